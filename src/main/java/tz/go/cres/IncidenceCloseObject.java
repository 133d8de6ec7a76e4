/*
 * Holds one closed incident's maintenance details as strings: activities, dates, officer or
 * vendor, cost, comments, the asset and its place, a photo and an approval value. It is
 * Serializable so that it can be put into an Intent as an extra and rebuilt on the receiving
 * screen.
 */
package tz.go.cres;

import java.io.Serializable;

public class IncidenceCloseObject implements Serializable {

    /**
     * Every field is a String, and String is serializable, so the whole object can travel in an
     * Intent with no extra handling. Adding a field of a non-serializable type would make that
     * fail at runtime.
     */
    String maintananceId, activities, startDate, closeDate, officer, maintananceCost, closeComment, disComment, vendor, assetTag, location, site, department, incidentPhoto, assetName, approvePermission;

    public String getMaintananceId() {
        return maintananceId;
    }

    public void setMaintananceId(String maintananceId) {
        this.maintananceId = maintananceId;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    /**
     * The cost is kept as text, so totals or comparisons need parsing by the caller.
     */
    public String getMaintananceCost() {
        return maintananceCost;
    }

    public void setMaintananceCost(String maintananceCost) {
        this.maintananceCost = maintananceCost;
    }

    public String getCloseComment() {
        return closeComment;
    }

    public void setCloseComment(String closeComment) {
        this.closeComment = closeComment;
    }

    public String getDisComment() {
        return disComment;
    }

    public void setDisComment(String disComment) {
        this.disComment = disComment;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getAssetTag() {
        return assetTag;
    }

    public void setAssetTag(String assetTag) {
        this.assetTag = assetTag;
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

    public String getIncidentPhoto() {
        return incidentPhoto;
    }

    public void setIncidentPhoto(String incidentPhoto) {
        this.incidentPhoto = incidentPhoto;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    /**
     * The approval value is returned exactly as stored; whatever it allows is decided by the code
     * that compares it.
     */
    public String getApprovePermission() {
        return approvePermission;
    }

    public void setApprovePermission(String approvePermission) {
        this.approvePermission = approvePermission;
    }
}
