/*
 * Turns a login time and the current time into display text, and names itself for menus.
 */
package com.garrevex.olfi.view.loggedintime;

import java.util.Date;

public interface LoggedInTimeRenderer {

    

    public String getValue(Date loginTime, Date currentTime);

    public String getName();
}
