/*
 * Holder for one tenant row, filled by TenantListRecyclerActivity from the full_name, email,
 * phone, address, status and city keys. Every field is a string kept as set and is null until its
 * setter runs.
 */
package tz.go.cres;

public class TenantListObject {

    /**
     * Package-visible, so code in the same package may bypass the accessors.
     */
    String fullName, email, phone, address, status, city;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
