/*
 * Carries the input for InitTask: the license email, the plain password that InitTask hashes
 * before sending, and the product numbers the license must contain. Calling the varargs
 * constructor with no products gives an empty array, which InitTask treats like null, so the
 * product check is skipped.
 */
package com.garrevex.ziriusasaservice.tasks.defaulttasks.init;

/**
 *
 * @see InitTask
 */
public class InitModel {

    private String licenseEmail;
    private String licensePassword;
    private String[] requiredProducts;

    public InitModel() {
    }

    public InitModel(String licenseEmail, String licensePassword, String... requiredProducts) {
        this.licenseEmail = licenseEmail;
        this.licensePassword = licensePassword;
        this.requiredProducts = requiredProducts;
    }

    public String getLicenseEmail() {
        return licenseEmail;
    }

    public void setLicenseEmail(String licenseEmail) {
        this.licenseEmail = licenseEmail;
    }

    public String getLicensePassword() {
        return licensePassword;
    }

    public void setLicensePassword(String licensePassword) {
        this.licensePassword = licensePassword;
    }

    public String[] getRequiredProducts() {
        return requiredProducts;
    }

    public void setRequiredProducts(String[] requiredProducts) {
        this.requiredProducts = requiredProducts;
    }
}
