package app.driving.license.details;

import java.io.Serializable;

/**
 * One Islamabad or KPK licence as read from the server's page; it travels to the result screen as
 * the "data" extra. Islamabad fills lastRenewalDate, KPK fills issueDistrict.
 */
public class LicenseInfo implements Serializable {
    public String name;
    public String fatherName;
    public String cnic;
    public String licenseNo;
    public String licenseType;
    public String issueDate;
    public String expiryDate;
    public String lastRenewalDate;
    public String issueDistrict;
}
