/*
 * Sends analytics hits through JGoogleAnalyticsTracker. Each public method builds a tracker and
 * wraps the event in a FocusPoint path. It attaches a LoggingAdapter and fires the hit with
 * trackAsynchronously. logLogin builds its own tracker from version, license, organization number
 * and user data. The other methods use getDefaultTracker with their free-text argument and a
 * tracking id, and logMemory and the invoice helpers route through logGeneralEvent. Exceptions
 * thrown while building or sending are caught inside each method.
 */
package com.garrevex.googleanalytics;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.dataObjects.selgerObject;

public class GoogleLogger {

    /**
     * Returns "NA" unless the license descriptor and its user id exist. Otherwise it joins user id
     * and user name with ";", and adds ";" plus getNavn when a Workbench user is set. For example,
     * id "7", name "admin" and no Workbench user give "7;admin".
     */
    private static String getUserId() {
        String res = "NA";
        if (SystemProperties.getLicenseDescriptor() != null && SystemProperties.getLicenseDescriptor().getUserid() != null) {
            selgerObject userObject = Workbench.getUser();
            res = SystemProperties.getLicenseDescriptor().getUserid() + ";";
            res += SystemProperties.getLicenseDescriptor().getUsername();
            if (userObject != null) {
                res += ";" + userObject.getNavn();
            }
        }

        return res;
    }

    public static void logLogin(String productname) {
        try {
            // The serial string is the license holder name and the serial joined by one space.
            String serial = LicenseManagerHelper.getLicenseHolderName() + " " + LicenseManagerHelper.getSerial();
            String user = getUserId();
            String orgnr = null;
            if (SystemProperties.getCompanyInformation() != null && SystemProperties.getCompanyInformation().getOrganizationNumber() != null) {
                // Strips every non-digit, so "NO 123 456 789 MVA" becomes "123456789". A missing
                // company or number yields "NA" instead.
                orgnr = SystemProperties.getCompanyInformation().getOrganizationNumber().replaceAll("[^0-9]", "");
            } else {
                orgnr = "NA";
            }
            JGoogleAnalyticsTracker tracker = new JGoogleAnalyticsTracker(SystemProperties.getMachineInformation().getMainGarrevexVersion(), serial, orgnr, user, "UA-XXXXXXXX-2");
            FocusPoint focusPoint = new FocusPoint("Login");
            // Tracker errors are printed to standard output and plain messages are dropped.
            tracker.setLoggingAdapter(new LoggingAdapter() {
                @Override
                public void logError(String msg) {
                    System.out.println("Her gikk det feil " + msg);
                }

                @Override
                public void logMessage(String msg) {
                }
            });
            tracker.trackAsynchronously(focusPoint);
        } catch (Exception ex) {
            // The failure is printed, not rethrown, so the caller carries on.
            ex.printStackTrace();
        }
    }

    /**
     * The info text puts xmx first, so "1024m" and "256m" give "1024m,256m" under
     * general/memory/startup.
     */
    public static void logMemory(String maxPermSpace, String xmx) {
        logGeneralEvent("memory", "startup", xmx + "," + maxPermSpace);
    }

    public static void logOcrTolk(String orgnumber) {
        try {

            // The organization number is the tracker argument, and the path is always "OCR".
            JGoogleAnalyticsTracker t = JGoogleAnalyticsTracker.getDefaultTracker(orgnumber, "UA-XXXXXXXX-3");
            FocusPoint focus = new FocusPoint("OCR");
            t.setLoggingAdapter(new LoggingAdapter() {
                @Override
                public void logError(String msg) {
                    System.out.println("Her gikk det feil " + msg);
                }

                @Override
                public void logMessage(String msg) {
                }
            });
            t.trackAsynchronously(focus);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Format "csv" in group "text" gives "Export/text/csv", with deliveryMethod as the tracker
     * argument. Exceptions here are dropped without printing.
     */
    public static void logExport(String format, String formatGroup, String deliveryMethod) {
        try {

            JGoogleAnalyticsTracker t = JGoogleAnalyticsTracker.getDefaultTracker(deliveryMethod, "UA-XXXXXXXX-7");
            FocusPoint focus = new FocusPoint("Export/" + formatGroup + "/" + format);
            t.setLoggingAdapter(new LoggingAdapter() {
                @Override
                public void logError(String msg) {
                    System.out.println("Her gikk det feil " + msg);
                }

                @Override
                public void logMessage(String msg) {
                }
            });
            t.trackAsynchronously(focus);
        } catch (Exception ex) {
        }
    }

    /**
     * Same shape as logExport but with a lowercase "import/" prefix and readMethod as the tracker
     * argument.
     */
    public static void logImport(String format, String formatGroup, String readMethod) {
        try {

            JGoogleAnalyticsTracker t = JGoogleAnalyticsTracker.getDefaultTracker(readMethod, "UA-XXXXXXXX-7");
            FocusPoint focus = new FocusPoint("import/" + formatGroup + "/" + format);
            t.setLoggingAdapter(new LoggingAdapter() {
                @Override
                public void logError(String msg) {
                    System.out.println("Her gikk det feil " + msg);
                }

                @Override
                public void logMessage(String msg) {
                }
            });
            t.trackAsynchronously(focus);
        } catch (Exception ex) {
        }
    }

    public static void logActionEvent(String eventId, String info) {
        try {

            // Action, option and general events share one tracking id, distinguished only by the
            // path prefix.
            JGoogleAnalyticsTracker t = JGoogleAnalyticsTracker.getDefaultTracker(info, "UA-XXXXXXXX-8");
            FocusPoint focus = new FocusPoint("action/" + eventId);
            t.setLoggingAdapter(new LoggingAdapter() {
                @Override
                public void logError(String msg) {
                    System.out.println("Her gikk det feil " + msg);
                }

                @Override
                public void logMessage(String msg) {
                }
            });
            t.trackAsynchronously(focus);
        } catch (Exception ex) {
        }
    }

    /**
     * Same as logActionEvent but under option/eventId, with the value as the tracker argument.
     */
    public static void logOptionEvent(String eventId, String value) {
        try {

            JGoogleAnalyticsTracker t = JGoogleAnalyticsTracker.getDefaultTracker(value, "UA-XXXXXXXX-8");
            FocusPoint focus = new FocusPoint("option/" + eventId);
            t.setLoggingAdapter(new LoggingAdapter() {
                @Override
                public void logError(String msg) {
                    System.out.println("Her gikk det feil " + msg);
                }

                @Override
                public void logMessage(String msg) {
                }
            });
            t.trackAsynchronously(focus);
        } catch (Exception ex) {
        }
    }

    /**
     * Both invoice helpers send fixed order events with info "created".
     */
    public static void logCreatedInvoiceEvent() {
        logGeneralEvent("order", "newInvoice", "created");
    }

    public static void logCreatedInvoicePrintEvent() {
        logGeneralEvent("order", "invoicePrint", "created");
    }

    public static void logGeneralEvent(String type, String eventId, String infoText) {
        try {

            JGoogleAnalyticsTracker t = JGoogleAnalyticsTracker.getDefaultTracker(infoText, "UA-XXXXXXXX-8");
            // Type "order" and eventId "newInvoice" give "general/order/newInvoice".
            FocusPoint focus = new FocusPoint("general/" + type + "/" + eventId);
            t.setLoggingAdapter(new LoggingAdapter() {
                @Override
                public void logError(String msg) {
                    System.out.println("Her gikk det feil " + msg);
                }

                @Override
                public void logMessage(String msg) {
                }
            });
            t.trackAsynchronously(focus);
        } catch (Exception ex) {
        }
    }
}
