/*
 * Holds one row of a maintenance report as strings: a counter, a description, a cost and a closing
 * date, each with a getter and setter. MaintenanceReportObject extends it with a total.
 */
package tz.go.cres;

public class MaintenanceAssetReportObject {

    String counter, description, cost, closed_date;

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getClosed_date() {
        return closed_date;
    }

    public void setClosed_date(String closed_date) {
        this.closed_date = closed_date;
    }
}
