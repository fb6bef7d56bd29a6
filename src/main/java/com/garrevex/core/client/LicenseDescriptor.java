package com.garrevex.core.client;

import java.io.Serializable;

/**
 * Who uses the licence in this session: the licence serial and holder, the logged-in user, the client (database) and where support is reached.
 */
public class LicenseDescriptor implements Serializable {

  private static final long serialVersionUID = 1L;

  private String serial = null;
  private String holderName = null;
  private String userid = null;
  private String username = null;
  private String client = null;
  private String supportEmail = null;

  public String getSerial() {
    return serial;
  }

  public void setSerial(String serial) {
    this.serial = serial;
  }

  public String getHolderName() {
    return holderName;
  }

  public void setHolderName(String holderName) {
    this.holderName = holderName;
  }

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getClient() {
    return client;
  }

  public void setClient(String client) {
    this.client = client;
  }

  public String getSupportEmail() {
    return supportEmail;
  }

  public void setSupportEmail(String supportEmail) {
    this.supportEmail = supportEmail;
  }
}
