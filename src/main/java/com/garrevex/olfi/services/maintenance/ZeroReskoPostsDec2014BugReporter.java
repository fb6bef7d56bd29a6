/*
 * Checks at login, outside developer mode, for zero-amount unpaid reskontroposter of art 10 in one
 * fixed posting year, and mails a report when any exist. loggedIn reads a boolean from the config
 * property store and runs runCheck on the calling thread only while that flag is false. runCheck
 * sets the flag when no rows match or after the mail is sent. A failed send or any exception
 * leaves it false, so the check repeats at the next login. The other callbacks do nothing.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.emailer.Attachment;
import com.garrevex.emailer.EmailMessage;
import com.garrevex.emailer.SendMailFromGarrevexClient;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * for å avdekke at noen kunder har nullposter på reskontro fra 2014
 *
 */

public class ZeroReskoPostsDec2014BugReporter implements LogListener {

    /**
     * These two strings together address the stored flag in the read and in both writes, so they
     * must stay in step.
     */
    public static final String RESKO2014_DEC_BUG_TESTED = "resko2014DecBugTested3";
    public static final String RESKO2014_DEC_BUG = "resko2014DecBug";

    @Override
    public void loggedIn(LogEvent event) {
        if (Workbench.isDeveloperMode()) {
            // ingen mening å vite det hos deg.
            return;
        }
        // Hvis sjekken allerede er kjørt, så slipper vi dette.
        boolean alreadyTested = ConfigManager.getPropertyStore().getBoolean(false, false, RESKO2014_DEC_BUG_TESTED, RESKO2014_DEC_BUG, false);
        // The last argument makes a missing flag read as false, so an install with no stored value
        // runs the check.
        if (!alreadyTested) {
            runCheck();
        }
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    private void runCheck() {
        System.out.println("kjøre reskosjekk!");

        try {
            DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);
            // vi er ikke interessert i reskoposter som har beløp.
            String where = "reskontroposter.foringsaar = 2014 and reskontroposter.belop = 0 and reskontroposter.art = 10 and reskontroposter.betalt = 0";
            // The clause is also kept in where so it can be attached to the mail as where.txt.
            dbService.addPersistentWhere(where);
            List<reskontroposterObject> result = dbService.getResult();
            if (!result.isEmpty()) {
                // Only the ids go into the body; the full objects are sent as XML below.
                List<Integer> idsWithError = new ArrayList<>(result.size());
                for (reskontroposterObject r : result) {
                    idsWithError.add(r.getReskontroposterid());
                }

                StringBuilder builder = new StringBuilder();
                // The timestamp uses a per-thread formatter instance, fetched with get() on each
                // call.
                String currentDate = FormatHelper.SORTABLE_DATE_TIME_THREADED_INSTANCE.get().format(new Date());
                builder.append("Bilagsrapport feilføring 2014 generert ").append(currentDate).append("\r\n\r\n");
                builder.append("Reskontroposter med 0 i beløp:\r\n").append(Arrays.toString(idsWithError.toArray())).append("\r\n\r\n");

                // The firm name is added to the body only when a firm is set.
                if (Workbench.getFirma() != null) {
                    builder.append("Firma: ").append(Workbench.getFirma().getNavn());
                }

                // The subject combines the license number, the firm's org number and name, and the
                // count of matching rows.
                EmailMessage emailMessage = new EmailMessage("support@vendor.example", "[" + LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber() + "] " + Workbench.getFirma().getOrgnr() + " - " + Workbench.getFirma().getNavn() + " har " + result.size() + " reskontroposter med 0 i beløp på art10 ikke betalt", builder.toString());
                byte[] xmlFromBean = XMLSerialization.getXMLFromBean(result);
                List<Attachment> t = new ArrayList<>();

                t.add(new Attachment("reskontroliste.xml", xmlFromBean));
                t.add(new Attachment("user.xml", toPlainxml(SystemProperties.getUserInformation())));
                t.add(new Attachment("company.xml", toPlainxml(SystemProperties.getCompanyInformation())));
                t.add(new Attachment("machine.xml", toPlainxml(SystemProperties.getMachineInformation())));
                t.add(new Attachment("licenseinfo.xml", toPlainxml(SystemProperties.getLicenseDescriptor())));
                // getBytes encodes the clause with the platform default charset.
                t.add(new Attachment("where.txt", where.getBytes()));
                emailMessage.setAttachments(t.toArray(new Attachment[t.size()]));

                try {
                    SendMailFromGarrevexClient.sendMail(emailMessage);
                    // rapporten er sendt, så sjekken markeres som utført.
                    ConfigManager.getPropertyStore().putBoolean(false, false, RESKO2014_DEC_BUG_TESTED, true, RESKO2014_DEC_BUG);
                } catch (IOException ex) {
                    // A failed send is only logged and the flag stays unset, so the next login
                    // tries again.
                    Logger.getLogger(ZeroReskoPostsDec2014BugReporter.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                // Finding nothing also counts as done, so the query is not run again.
                ConfigManager.getPropertyStore().putBoolean(false, false, RESKO2014_DEC_BUG_TESTED, true, RESKO2014_DEC_BUG);
            }

        } catch (Exception e) {
            // Any other failure, such as a query or serialization error, is printed and leaves the
            // flag unset.
            e.printStackTrace();
        }
    }

    /**
     * Serializes the object through a CleanXMLBeanMapper. When the mapper yields no XML, a single
     * zero byte is returned rather than an empty array.
     */
    private byte[] toPlainxml(Object o) {
        XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(o);
        if (xml != null) {
            return xml.getBytes();
        }
        return new byte[]{0};
    }

}
