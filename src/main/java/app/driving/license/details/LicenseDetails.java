package app.driving.license.details;

import java.io.Serializable;

/**
 * One Punjab licence as label/value pairs in the order of the server's "User Information" list;
 * it travels to the result screen as the "data" extra. A short page leaves the later pairs null.
 */
public class LicenseDetails implements Serializable {
    public String emailLabel;
    public String emailValue;
    public String expiryLabel;
    public String expiryValue;
    public String licenseLabel;
    public String licenseValue;
    public String licenseNatureLabel;
    public String licenseNatureValue;
    public String driverNameLabel;
    public String driverNameValue;
    public String fatherNameLabel;
    public String fatherNameValue;
    public String driverCnicLabel;
    public String driverCnicValue;
    public String contactNumLabel;
    public String contactNumValue;
    public String cityLabel;
    public String cityValue;
    public String bloodGroupLabel;
    public String bloodGroupValue;
}
