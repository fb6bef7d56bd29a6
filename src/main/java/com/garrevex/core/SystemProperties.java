/*
 * Static holder for session and environment state shared across the process: login flag and time,
 * the signed-in user, the main frame, the key dispatcher, machine, company and license
 * information, the database name and three mode flags. Each value is a plain static field with a
 * getter and setter, with no validation or synchronization, so readers see null or false until
 * something sets it. getUserInformation is the only derived value: it builds a new UserInformation
 * from the current user and login time on every call.
 */
package com.garrevex.core;

import com.garrevex.core.client.CompanyInformation;
import com.garrevex.core.client.LicenseDescriptor;
import com.garrevex.core.client.MachineInformation;
import com.garrevex.core.client.UserInformation;
import com.garrevex.core.ui.GlobalKeyListenerDispatcher;
import com.garrevex.dataObjects.selgerObject;

import java.awt.Frame;
import java.util.Date;

public class SystemProperties {

    /**
     * Set independently of user and loginTime; setting one of these does not change the others.
     */
    private static boolean loggedIn = false;
    private static GlobalKeyListenerDispatcher keyDispatcher = null;
    private static Frame mainFrame = null;
    private static MachineInformation machineInformation = null;
    private static CompanyInformation companyInformation = null;
    private static LicenseDescriptor licenseDescriptor = null;
    private static String databaseName = null;
    private static selgerObject user = null;
    /**
     * Read only by its getter and by getUserInformation, which copies it only when a user is set.
     */
    private static Date loginTime = null;
    /**
     * The three mode flags default to false and are only changed through their setters.
     */
    private static boolean developerMode = false;
    private static boolean server = false;
    private static boolean netbeansMode = false;

    public static void setMainFrame(Frame window) {
        mainFrame = window;
    }

    public static Frame getMainFrame() {
        return mainFrame;
    }

    public static CompanyInformation getCompanyInformation() {
        return companyInformation;
    }

    public static void setCompanyInformation(CompanyInformation companyInformation) {
        SystemProperties.companyInformation = companyInformation;
    }

    public static LicenseDescriptor getLicenseDescriptor() {
        return licenseDescriptor;
    }

    public static void setLicenseDescriptor(LicenseDescriptor licenseDescriptor) {
        SystemProperties.licenseDescriptor = licenseDescriptor;
    }

    public static MachineInformation getMachineInformation() {
        return machineInformation;
    }

    public static void setMachineInformation(MachineInformation machineInformation) {
        SystemProperties.machineInformation = machineInformation;
    }

    public static Date getLoginTime() {
        return loginTime;
    }

    public static void setLoginTime(Date loginTime) {
        SystemProperties.loginTime = loginTime;
    }

    /**
     * Copies email, login name, phones, real name and loginTime into a new object on each call, so
     * edits to the result never reach the stored user. When no user is set it returns an empty
     * UserInformation rather than null, and loginTime is then not copied even if it was set.
     */
    public static UserInformation getUserInformation() {
        if (user != null) {
            UserInformation userInformation = new UserInformation();
            userInformation.setUserEmail(user.getEmail());
            userInformation.setUserLoginName(user.getBrukernavn());
            userInformation.setUserCellPhone(user.getMobil());
            userInformation.setUserPhone(user.getTelefon());
            userInformation.setUserRealName(user.getNavn());
            userInformation.setUserLoginTime(loginTime);
            return userInformation;
        } else {
            return new UserInformation();
        }
    }

    public static boolean isDeveloperMode() {
        return developerMode;
    }

    public static void setDeveloperMode(boolean developerMode) {
        SystemProperties.developerMode = developerMode;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        SystemProperties.loggedIn = loggedIn;
    }

    public static String getDatabaseName() {
        return databaseName;
    }

    public static void setDatabaseName(String databaseName) {
        SystemProperties.databaseName = databaseName;
    }

    public static GlobalKeyListenerDispatcher getKeyDispatcher() {
        return keyDispatcher;
    }

    public static void setKeyDispatcher(GlobalKeyListenerDispatcher keyDispatcher) {
        SystemProperties.keyDispatcher = keyDispatcher;
    }

    public static boolean isNetbeansMode() {
        return netbeansMode;
    }

    public static void setNetbeansMode(boolean netbeansMode) {
        SystemProperties.netbeansMode = netbeansMode;
    }

    public static boolean isServer() {
        return server;
    }

    public static void setServer(boolean server) {
        SystemProperties.server = server;
    }

    public static selgerObject getUser() {
        return user;
    }

    public static void setUser(selgerObject user) {
        SystemProperties.user = user;
    }                
}
