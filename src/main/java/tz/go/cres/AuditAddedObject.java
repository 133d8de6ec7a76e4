/*
 * Adds location, site and department as text to the name, tag and photo inherited from
 * AuditMissingObject, each with a plain getter and setter.
 */
package tz.go.cres;

public class AuditAddedObject extends AuditMissingObject {

    String location, site, department;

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
}
