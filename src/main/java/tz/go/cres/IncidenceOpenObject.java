/*
 * Serializable holder for one open incident, filled through its setters and passed whole to
 * another screen in an Intent. Several accessors have names unlike the fields they touch, so go by
 * the field each one reads or writes.
 */
package tz.go.cres;

import java.io.Serializable;

public class IncidenceOpenObject implements Serializable {

    /**
     * Fields are package-private, so any class in tz.go.cres can read or write them directly
     * without the setters.
     */
    int incidentId;
    String propertyName;
    String siteName;
    String departmentName;
    String assetName;
    String description;
    String incidentPhoto;
    String reportedBy;
    String createdAt;
    String incidentStatus;
    /**
     * Kept as a string; the open-list adapter acts only on exactly true or false.
     */
    String assignPermission;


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

    public String getIncidentPhoto() {
        return incidentPhoto;
    }

    public void setIncidentPhoto(String incidentPhoto) {
        this.incidentPhoto = incidentPhoto;
    }

    public String getReportedBy() {
        return reportedBy;
    }

    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Writes createdAt, though the setter name differs from the getter getCreatedAt.
     */
    public void setCreated_at(String created_at) {
        this.createdAt = created_at;
    }

    public String getIncidentStatus() {
        return incidentStatus;
    }

    public void setIncidentStatus(String incidentStatus) {
        this.incidentStatus = incidentStatus;
    }

    public int getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(int incidentId) {
        this.incidentId = incidentId;
    }

    /**
     * Returns propertyName, the same field setPropertyId writes; the adapter shows it in the
     * property id view.
     */
    public String getPropertyId() {
        return propertyName;
    }

    public void setPropertyId(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Returns siteName, the field setSiteId writes.
     */
    public String getSiteId() {
        return siteName;
    }

    public void setSiteId(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Returns departmentName, the field setDepartmentId writes.
     */
    public String getDepartmentId() {
        return departmentName;
    }

    public void setDepartmentId(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getAssignPermission() {
        return assignPermission;
    }

    public void setAssignPermission(String assignPermission) {
        this.assignPermission = assignPermission;
    }
}
