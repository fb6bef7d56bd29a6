/*
 * Counts logins per client installation in a file in the user's home folder and warns when more
 * active clients use the current license than it allows. A login whose event carries a server
 * finds or adds the entry for the organisation number and license number, drops entries unused for
 * 52 weeks and saves the list; every client login then counts clients with over 20 logins in the
 * last 30 days. The list is loaded once and kept in memory. Server instances skip all of this.
 */
package com.garrevex.core.license;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.db.Server;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class LicenseLogger implements LogListener {
    private static File clientListFile = new File(System.getProperty("user.home"), "garrevexClientList.check");

    /**
     * Null until loadList runs; afterwards never null, even if the file is missing or unreadable.
     */
    private List<ClientLogInfo> clientsLoggedIn = null;

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void loggedIn(LogEvent event) {
        System.out.println("kjører");
        if (Workbench.isServer()) {
            return;
        }
        loadList();
        Server originsServer = event.getServer();
        // Without a server on the event the list is not updated, but the client count check below
        // still runs.
        if (originsServer != null) {
            boolean found = false;
            String clientsOrganizationNumber = getClientsOrganizationNumber();
            String rcode = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber();
            for (ClientLogInfo l : clientsLoggedIn) {
                // Entries match on both organisation number and license number, so the same
                // company under a different license gets its own entry.
                if (l.getOrganizationNumber() != null && l.getOrganizationNumber().equals(clientsOrganizationNumber) &&
                        l.getLicenseId() != null && l.getLicenseId().equals(rcode)) {
                    l.setLastLogin(new Date());
                    l.setLoggedInTimes(l.getLoggedInTimes() + 1);
                    found = true;
                    break;
                }
            }

            if (!found) {
                System.out.println("fant ikke adder ny: " + clientsOrganizationNumber);
                ClientLogInfo clientLogInfo = new ClientLogInfo();
                clientLogInfo.setLastLogin(new Date());
                clientLogInfo.setLoggedInTimes(1);
                clientLogInfo.setOrganizationNumber(clientsOrganizationNumber);
                clientLogInfo.setLicenseId(rcode);
                clientsLoggedIn.add(clientLogInfo);
            }
            purgeStaleEntires();
            saveList();
        }
        checkNumberOfClients();
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    /**
     * Reads the file only on the first call; any read or parse error is logged and leaves an empty
     * list, which a later save writes over the file.
     */
    private synchronized List<ClientLogInfo> loadList() {
        if (this.clientsLoggedIn == null) {
            try {
                if (clientListFile.exists()) {
                    byte[] readBytes = FileUtil.readBytes(clientListFile);
                    if (readBytes[0] != '<') {
                    }
                    clientsLoggedIn = (List<ClientLogInfo>) XMLSerialization.getObjectFromXML(readBytes);
                }
            } catch (Exception ex) {
                Logger.getLogger(LicenseLogger.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (clientsLoggedIn == null) {
                clientsLoggedIn = new ArrayList<>();
            }
        }
        return clientsLoggedIn;
    }

    /**
     * User names and passwords are cleared on the in-memory server objects before serialising, so
     * they do not reach the file; the objects themselves lose them too.
     */
    private void saveList() {

        for (ClientLogInfo l : clientsLoggedIn) {
            Server server = l.getServer();
            if (server != null) {
                server.setUserName(null);
                server.setPassword(null);
            }
        }

        try {
            FileUtil.writeBytes(clientListFile, XMLSerialization.getXMLFromBean(clientsLoggedIn));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void purgeStaleEntires() {
        List<ClientLogInfo> clientsToRemove = new ArrayList<>();
        // 3,600,000 ms per hour times 24 times 7 times 52 is 31,449,600,000 ms, which is 364 days.
        long staleTime = 3600000L * 24 * 7 * 52; // 1 aar
        for (ClientLogInfo l : clientsLoggedIn)
            if (l.getLastLogin().getTime() < System.currentTimeMillis() - staleTime) {
                clientsToRemove.add(l);
            }
        clientsLoggedIn.removeAll(clientsToRemove);
    }

    private void checkNumberOfClients() {
        if (Workbench.isServer()) {
            return;
        }
        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
        StringBuilder licenseReport = new StringBuilder();
        // A client counts as active when it logged in more than 20 times (so at least 21) and its
        // last login falls within the last 30 days.
        long days = 30;
        int minLoginsToCount = 20;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        licenseReport.append("Aktive klienter med mer enn ").append(minLoginsToCount).append(" logins og i bruk siste ").append(days).append(" dager:\n");
        // 1000*60*60*24 is 86,400,000 ms per day, and days being long keeps the product
        // 2,592,000,000 in range.
        List<ClientLogInfo> clientsLoggedInMoreThanNTimesAndLoggedinSince = getClientsLoggedInMoreThanNTimesAndLoggedinSince(minLoginsToCount, System.currentTimeMillis() - (1000 * 60 * 60 * 24 * days), currentLicense.getLicenseDetails().getLicenseNumber());
        for (ClientLogInfo l : clientsLoggedInMoreThanNTimesAndLoggedinSince) {
            licenseReport.append("\t").append(l.getOrganizationNumber()).append(" ; ").append(l.getLoggedInTimes()).append(" ; ").append(simpleDateFormat.format(l.getLastLogin())).append(" ; ").append(l.getServer()).append("\n");
        }
        System.out.println(licenseReport);
        // The warning is skipped in developer mode; the report is printed either way.
        if (!Workbench.isDeveloperMode()) {
            final int clients = currentLicense.getLicenseDetails().getClients();
            System.out.println("clients: " + clients);
            int allowedOverflow = 1;
            // One client above the licensed number is tolerated: with 5 licensed clients, the
            // warning appears at 7 active clients but not at 6.
            if (clientsLoggedInMoreThanNTimesAndLoggedinSince.size() > clients + allowedOverflow) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog waits 3.5 seconds on its own thread and is then shown on
                            // the Swing event thread, so the login path is not blocked.
                            Thread.sleep(3500);
                            final StringBuilder licenseReport2 = licenseReport;
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    MessageBox.createWarningMessageBox("For mange klienter", "Du har for mange klienter i forhold til din lisens. Din lisens tillater " + clients + " men du har " + clientsLoggedInMoreThanNTimesAndLoggedinSince.size() + " aktive klienter.\n\nVennligst ta kontakt med din forhandler og juster antallet lisenser du trenger", licenseReport2.toString()).showDialog();
                                }

                            });
                        } catch (InterruptedException ex) {
                            Logger.getLogger(LicenseLogger.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }


                }).start();
            }
        }
    }

    private List<ClientLogInfo> getClientsLoggedInMoreThanNTimesAndLoggedinSince(int minLogins, long firstDate, String licenseCodeToCheck) {
        List<ClientLogInfo> loadList = loadList();
        List<ClientLogInfo> activeList = new ArrayList<>();
        for (ClientLogInfo l : loadList) {
            // Entries without a license id or organisation number are never counted; both
            // thresholds are strict comparisons.
            if (l.getLicenseId() != null && l.getOrganizationNumber() != null && l.getLicenseId().equals(licenseCodeToCheck) && l.getOrganizationNumber() != null && l.getLastLogin().getTime() > firstDate && l.getLoggedInTimes() > minLogins) {
                activeList.add(l);
            }
        }
        return activeList;
    }


    /**
     * Keeps only digits, so a value such as AB 12-34 becomes 1234; a null or digitless number
     * becomes "0", which all such clients then share.
     */
    private String getClientsOrganizationNumber() {
        String orgnr = Workbench.getFirma().getOrgnr();
        if (orgnr != null) {
            orgnr = orgnr.replaceAll("[^0-9]", "");
        }
        if (orgnr == null || orgnr.isEmpty()) {
            orgnr = "0";
        }
        return orgnr;
    }

}
