/*
 * Holder for one transaction in an asset report. It keeps from, to, status, assignedBy, date and
 * returnDate as strings exactly as set, each null until its setter runs, in package-visible fields
 * beside their accessors.
 */
package tz.go.cres;

public class TransactionAssetReportObject {

    String from, to, status, assignedBy, date, returnDate;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(String assignedBy) {
        this.assignedBy = assignedBy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Like the other fields, returnDate is stored as given; nothing checks it against date.
     */
    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }
}
