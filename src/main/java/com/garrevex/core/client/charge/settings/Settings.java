/*
 * Reads charge-client settings from a ResourceBundle that is loaded once, when the class
 * initializes.
 */
package com.garrevex.core.client.charge.settings;

import java.util.ResourceBundle;

/**
 * A class for encapsulating settings for the charge client
 */
public class Settings {

    /**
     * If the bundle cannot be found, class initialization fails.
     */
    private static final ResourceBundle resourceAccess = ResourceBundle.getBundle("com.garrevex.core.client.charge.settings/Constants");

    public static String getDeveloperServerAddress(){
        return getValue("developerServerAddress");
    }

    /**
     * Any failure, including a missing key, returns null instead of throwing, so callers must
     * check for null.
     */
    private static String getValue(String value){
        try{
            return resourceAccess.getString(value);
        }catch(Exception e){
            return null;
        }
    }
}
