/*
 * Plain holder of a task's fields, with one getter and one setter per field and no checks. Every
 * field is a string kept exactly as set, and the overdue and complete task holders extend it.
 */
package tz.go.cres;

public class TaskObject {

    /**
     * The fields are package-visible, so classes in tz.go.cres can read them without the getters;
     * a field is null until its setter runs.
     */
    String mId, propertyId, siteId, departmentId, assetName, description, vendor, type, hr, startTime, endTime, incidentPhoto;

    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    /**
     * Start and end times are stored as given; nothing here parses them or checks their order.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIncidentPhoto() {
        return incidentPhoto;
    }

    public void setIncidentPhoto(String incidentPhoto) {
        this.incidentPhoto = incidentPhoto;
    }
}
