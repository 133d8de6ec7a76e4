/*
 * Holds one asset's list details as plain strings, each read and written through a matching getter
 * and setter with no checks or conversion. Purchase cost is kept as text too, so any sum or
 * comparison needs its own parsing by the caller.
 */
package tz.go.cres;

public class AssetListObject {

    /**
     * The fields are package-private, so code in the same package can read or write them directly
     * and bypass the setters. Every value, the photo included, stays null until something sets it.
     */
    String assetTag, assetName, assetCategory, location, site, department, manufacture, purchaseCost, depreciationClass, assetPhoto;

    public String getAssetTag() {
        return assetTag;
    }

    public void setAssetTag(String assetTag) {
        this.assetTag = assetTag;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetCategory() {
        return assetCategory;
    }

    public void setAssetCategory(String assetCategory) {
        this.assetCategory = assetCategory;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getPurchaseCost() {
        return purchaseCost;
    }

    public void setPurchaseCost(String purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public String getDepreciationClass() {
        return depreciationClass;
    }

    public void setDepreciationClass(String depreciationClass) {
        this.depreciationClass = depreciationClass;
    }

    public String getAssetPhoto() {
        return assetPhoto;
    }

    public void setAssetPhoto(String assetPhoto) {
        this.assetPhoto = assetPhoto;
    }
}
