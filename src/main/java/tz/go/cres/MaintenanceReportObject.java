/*
 * Adds a total, kept as text, to the maintenance report row it inherits.
 */
package tz.go.cres;

public class MaintenanceReportObject extends MaintenanceAssetReportObject {

    String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
