package com.garrevex.core.client;

import java.io.Serializable;

/**
 * Contact details of the company that is logged in to, sent along with feedback and requests.
 */
public class CompanyInformation implements Serializable {

  private static final long serialVersionUID = 1L;

  private String name = null;
  private String organizationNumber = null;
  private String email = null;
  private String phone = null;
  private String fax = null;
  private String webAddress = null;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getOrganizationNumber() {
    return organizationNumber;
  }

  public void setOrganizationNumber(String organizationNumber) {
    this.organizationNumber = organizationNumber;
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

  public String getFax() {
    return fax;
  }

  public void setFax(String fax) {
    this.fax = fax;
  }

  public String getWebAddress() {
    return webAddress;
  }

  public void setWebAddress(String webAddress) {
    this.webAddress = webAddress;
  }
}
