/*
 * Request to register a user under a company: customer id, login id, role id, user name and a list
 * of features.
 */
package com.garrevex.web.client.users;

import java.util.ArrayList;
import java.util.List;

public class RegisterUserWithCompanyDTO {
    /**
     * Element type is Object, as is roleId, so any value type can be stored.
     */
    private List<Object> userFeatures;
    private long customerId;
    private String loginId;
    private Object roleId;
    private String userName;

    /**
     * Creates the list on the first call and returns it for callers to fill, since there is no
     * setter.
     */
    public List<Object> getUserFeatures() {
        if (userFeatures == null) {
            userFeatures = new ArrayList<Object>();
        }
        return userFeatures;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setRoleId(Object roleId) {
        this.roleId = roleId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
