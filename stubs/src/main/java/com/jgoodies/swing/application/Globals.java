/*
 * Stand-in for com.jgoodies.swing.application.Globals from the JGoodies Swing Suite, which no
 * registry serves. The fixed facts of the application: names, version, vendor and the paths of
 * its resources. The one made last is the application's.
 */
package com.jgoodies.swing.application;

public class Globals {

    private static Globals current;

    private final String productName;
    private final String id;
    private final String version;
    private final String date;
    private final String vendor;
    private final String toolPath;
    private final String vendorURL;
    private final String vendorMail;

    public Globals(String productName, String id, String version, String date, String text, String copyright, String vendor,
                   String toolPath, String helpSetPath, String tipIndexPath, String vendorURL, String vendorMail) {
        this.productName = productName;
        this.id = id;
        this.version = version;
        this.date = date;
        this.vendor = vendor;
        this.toolPath = toolPath;
        this.vendorURL = vendorURL;
        this.vendorMail = vendorMail;
        current = this;
    }

    /** The globals made last, or null. */
    public static Globals current() {
        return current;
    }

    public String getProductName() {
        return productName;
    }

    public String getWindowTitle() {
        return productName;
    }

    public String getFullVersion() {
        return version + " " + date;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVendorURL() {
        return vendorURL;
    }

    public String getVendorMail() {
        return vendorMail;
    }

    /** The folder, on the class path, of the application's resources. */
    public String getToolPath() {
        return toolPath;
    }

    public String getResourcesBundlePath() {
        return toolPath + "Resource";
    }

    public String getActionsBundlePath() {
        return toolPath + "Action";
    }

    /** The node, under the user root, of the application's preferences. */
    public String getPreferencesNode() {
        return id;
    }
}
