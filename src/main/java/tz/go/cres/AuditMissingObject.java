/*
 * Holds the name, tag and photo of one audited asset as strings, each with a getter and setter.
 * AuditAddedObject extends it, so both audit lists share these three fields.
 */
package tz.go.cres;

public class AuditMissingObject {

    String assetName, assetTag, assetPhoto;

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetTag() {
        return assetTag;
    }

    public void setAssetTag(String assetTag) {
        this.assetTag = assetTag;
    }

    public String getAssetPhoto() {
        return assetPhoto;
    }

    public void setAssetPhoto(String assetPhoto) {
        this.assetPhoto = assetPhoto;
    }
}
