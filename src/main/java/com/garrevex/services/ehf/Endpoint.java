package com.garrevex.services.ehf;

/**
 * An EHF access point as the EHF util service describes it: name, description, contact e-mail and
 * phone, and the URL documents are sent to.
 */
public class Endpoint {

    /**
     * A plain holder; every field is null until set.
     */
    private String name;
    private String description;
    private String email;
    private String phone;
    /**
     * The address documents are sent to; no format is checked here.
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
