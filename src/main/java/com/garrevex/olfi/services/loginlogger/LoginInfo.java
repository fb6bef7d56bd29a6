/*
 * Immutable record of one login: user id and name plus login and logoff times, where a null
 * logoffTime means no logoff entry was found for that login.
 */
package com.garrevex.olfi.services.loginlogger;

import java.util.Date;

public class LoginInfo{
    
    private final String                            userId;
    private final String                            userName;
    private final Date                              loginTime;
    private final Date                              logoffTime;

    public LoginInfo(String userId, String userName, Date loginTime, Date logoffTime) {
        this.userId = userId;
        this.userName = userName;
        this.loginTime = loginTime;
        this.logoffTime = logoffTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getLoginTime() {
        return loginTime;
    }

    public Date getLogoffTime() {
        return logoffTime;
    }

}
