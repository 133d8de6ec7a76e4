/*
 * Holds one tenancy report line as plain strings: counter, tenant name, property and part names,
 * rent price, status, start and end dates, and lease id. Every value is text, rent and dates
 * included, so any parsing or formatting is left to callers. Implementing Serializable lets an
 * instance be placed in an Intent or Bundle as a Serializable extra.
 */
package tz.go.cres;

import java.io.Serializable;

public class TenantReportObject implements Serializable {
    /**
     * Package-private, so other classes in tz.go.cres can reach the fields without the getters;
     * each stays null until its setter runs.
     */
    String counter, tenant_name, prop_name, part_name, rent_price, status, start_date, end_date, lease_id;

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getLease_id() {
        return lease_id;
    }

    public void setLease_id(String lease_id) {
        this.lease_id = lease_id;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    /**
     * The accessor names use camel case while the field keeps its underscore name.
     */
    public String getPropName() {
        return prop_name;
    }

    public void setPropName(String prop_name) {
        this.prop_name = prop_name;
    }

    public String getPartName() {
        return part_name;
    }

    public void setPartName(String part_name) {
        this.part_name = part_name;
    }

    public String getRentPrice() {
        return rent_price;
    }

    public void setRentPrice(String rent_price) {
        this.rent_price = rent_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return start_date;
    }

    public void setStartDate(String start_date) {
        this.start_date = start_date;
    }

    public String getEndDate() {
        return end_date;
    }

    public void setEndDate(String end_date) {
        this.end_date = end_date;
    }
}
