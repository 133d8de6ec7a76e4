/*
 * Holds one payment row as plain strings (counter, receipt number, amount paid, valid-until and
 * total), filled from server JSON by PaymentHistory and read by PaymentReportRecyclerViewAdapter.
 * Fields stay null until set, and being Serializable the object can go into an Intent or Bundle
 * extra.
 */
package tz.go.cres;

import java.io.Serializable;

public class PaymentReportObject implements Serializable {

    String counter;
    String receiptNo;

    String amountPaid;

    String validUntil;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    String total;

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }



}
