/*
 * A TaskObject for the Complete list that also holds a status string.
 */
package tz.go.cres;

public class TaskCompleteObject extends TaskObject {

    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
