package com.garrevex.core.client;

import java.io.Serializable;
import java.util.Date;

/**
 * The logged-in user's name and contact details, and when the user logged in.
 */
public class UserInformation implements Serializable {

  private static final long serialVersionUID = 1L;

  private String userLoginName = null;
  private String userRealName = null;
  private String userEmail = null;
  private String userPhone = null;
  private String userCellPhone = null;
  private Date userLoginTime = null;

  public String getUserLoginName() {
    return userLoginName;
  }

  public void setUserLoginName(String userLoginName) {
    this.userLoginName = userLoginName;
  }

  public String getUserRealName() {
    return userRealName;
  }

  public void setUserRealName(String userRealName) {
    this.userRealName = userRealName;
  }

  public String getUserEmail() {
    return userEmail;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }

  public String getUserPhone() {
    return userPhone;
  }

  public void setUserPhone(String userPhone) {
    this.userPhone = userPhone;
  }

  public String getUserCellPhone() {
    return userCellPhone;
  }

  public void setUserCellPhone(String userCellPhone) {
    this.userCellPhone = userCellPhone;
  }

  public Date getUserLoginTime() {
    return userLoginTime;
  }

  public void setUserLoginTime(Date userLoginTime) {
    this.userLoginTime = userLoginTime;
  }
}
