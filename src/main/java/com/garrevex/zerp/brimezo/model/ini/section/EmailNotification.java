/*
 * Plain bean of eight String settings for notification emails, with one getter and one setter per
 * field. No field is validated or defaulted, so unset values stay null.
 */
package com.garrevex.zerp.brimezo.model.ini.section;

/**
 * When filled through IniConfigUtil.parse, the implicit no-argument constructor creates the
 * instance and each private field is set via its public setter, so renaming a field without its
 * setter breaks that mapping.
 */
public class EmailNotification {

    /**
     * Every field is a String, so IniConfigUtil.getPropertyValue would take its final cast branch
     * and pass the raw INI text through unconverted.
     */
    private String resourceBucket;

    private String resourceLocation;

    private String headerImage;

    private String logoImage;

    private String subject;

    private String adminEmail;

    private String fromAddress;

    private String templateFailure;

    public String getResourceBucket() {
        return resourceBucket;
    }

    public void setResourceBucket(String resourceBucket) {
        this.resourceBucket = resourceBucket;
    }

    public String getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(String resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAdminEmail() {
        return adminEmail;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getTemplateFailure() {
        return templateFailure;
    }

    public void setTemplateFailure(String templateFailure) {
        this.templateFailure = templateFailure;
    }
}
