/*
 * On client logins outside developer mode, compares how many system users are stored with how many
 * the current license allows, and when too many are found reports the counts over HTTP and shows
 * an error. loggedIn starts a background thread that waits briefly and then runs the check, while
 * the other login callbacks do nothing. The check is public and static, so it can also be run
 * without a login event.
 */
package com.garrevex.core.license.usercheck;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * This class will be used to check and warn sales persons when current system has more
 * registered sales persons than licensed.
 */
public class UserCheckLoginListener implements LogListener {

    @Override
    public void loggedIn(LogEvent logEvent) {
        if (!Workbench.isServer() && !Workbench.isDeveloperMode()) {
            // The check runs on a new thread so the login callback returns at once; it first
            // sleeps 500 ms, and if that sleep is interrupted the interruption is logged and the
            // check still runs.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UserCheckLoginListener.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    checkAndWantUsersAboutExceedingLicenseUserCount();
                }
            }).start();

        }
    }

    @Override
    public void loggedOff(LogEvent logEvent) {
    }

    @Override
    public void loginStarted(LogEvent logEvent, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent logEvent) {
    }

    public static void checkAndWantUsersAboutExceedingLicenseUserCount() {
        // Licensed user count, read from the currently loaded license.
        int userCount = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getUserCount();

        DBService<selgerObject> saleDB = new DBService<>(selgerObject.class);
        // Only sales persons flagged as system users count, and the one with selgerid '69' is
        // excluded.
        saleDB.addPersistentWhere("systembruker = 1 and selgerid <> '69'");
        List<selgerObject> result = saleDB.getResult();

        // Strictly greater: with 5 licensed users, 5 system users pass silently and 6 trigger the
        // report and warning.
        if (result.size() > userCount) {
            // Any exception from the report is printed and swallowed, so the warning dialog is
            // still shown.
            try {
                doLog(result.size(), userCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MessageBox.createErrorMessageBox("For mange brukere", "Denne klienten har registerert " + result.size() + " systembrukere, men har kun lisens for " + userCount + "\n\nFjern systembrukere eller kontakt forhandler for å bestille flere brukere").showDialog();

        }

    }
    
    private static String URL ="https://services.vendor.example/services/antbrukerlog/LogServlet";

    /**
     * Sends the company name, organisation number, license number, database name and both user
     * counts as headers on a single GET to the logging service. A non-200 status is only printed
     * and an IOException is only logged, so the caller never sees a failed report.
     */
    private static void doLog(int brukere, int brukere_lisens) {

        HttpGet method = new HttpGet(URL);

        method.setHeader("klientFirmanavn", Workbench.getFirma().getNavn());
        // All non-digits are stripped from the organisation number, so "123 456 789 MVA" is sent
        // as "123456789".
        method.setHeader("klientOrgnr", Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));
        method.setHeader("rkode", LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber());
        method.setHeader("klientDbNavn", Constants.currentserver.getDatabaseName());
        method.setHeader("antallBrukere", Integer.toString(brukere));
        method.setHeader("antallBrukereLisens", Integer.toString(brukere_lisens));
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {

            CloseableHttpResponse execute = httpclient.execute(method);
            int executeMethod = execute.getStatusLine().getStatusCode();
            if (executeMethod != 200) {
                System.out.println("Får feil tilbake: " + executeMethod);
                
            }
            
        } catch (IOException ex) {
            Logger.getLogger(UserCheckLoginListener.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
