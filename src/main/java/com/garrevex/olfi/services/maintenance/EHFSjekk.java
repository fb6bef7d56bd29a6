/*
 * Login listener whose loggedIn callback decides whether to rebuild the EHF customer table and
 * whether to run the EHF check. Both decisions compare the whole days since the stored
 * EHFSjekkLastRunned date against a 30-day interval. The table is regenerated on a background
 * thread when its CMS node is missing, or when the interval has passed and EHF sending or a
 * recipient id is not set up. The check runs when the EHFSjekk flag is false or the interval has
 * passed; afterwards the flag and the current date are stored. The other callbacks are empty.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.CustomerInformation;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.CustomerInformationList;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.EhfCustomerTable;
import com.garrevex.olfi.services.ehf.ui.EhfRegistrationWizard;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

public class EHFSjekk implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
        // If the store hands back the supplied new Date(), diff is about zero and dager is 0.
        Date lastRunnedDate = ConfigManager.getPropertyStore().getDate(false, false, "EHFSjekkLastRunned", "AutomaticMaintenance", new Date());
         Date now = new Date();
         long diff = now.getTime() - lastRunnedDate.getTime();
        // Integer division by 86,400,000 ms truncates, so 47 hours gives 1 day and 23 hours gives
        // 0.
        long dager = (diff / (1000 * 60 * 60 * 24));
        System.out.println("EHFSjekk sist kjørt for " + dager + " dager siden.");

        int antDagerIntervall = 30; // tidsintervall for å sjekke, hvert 30 dag

        if (Workbench.isDeveloperMode()) {
        }

        System.out.println("Skal lage temp liste med mulige mottakere");
        rep_nodeObject documentTmp = CmsDbTools.getNodeByPath("EhfCustomerTable/EhfCustomerTable.xml");
        System.out.println("Sjekker node EhfCustomerTable/EhfCustomerTable.xml");
        //Lag listen hvis den ikke er i CMS eller hvis tid for nye sjekke
        if (documentTmp == null || (dager >= antDagerIntervall && (!EhfOptionsPage.isCanSendEHF() || EhfOptionsPage.getEhfRecipientId() == null))) {
            // Generation runs on its own thread, so loggedIn returns without waiting for it.
            // Failures are only printed.
            Runnable ru2 = new Runnable() {

                @Override
                public void run() {
                    try {
                        EhfCustomerTable.generateList(0, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            new Thread(ru2, "EhfCustomerTableInit").start();
        }

        System.err.println("EhfSjekk kjørt sist : " + (lastRunnedDate) + "  now : " + (now) + "  antall dager siden sist: " + dager);

        // With the supplied default of false, a flag that was never stored also triggers the
        // check.
        if (ConfigManager.getPropertyStore().getBoolean(false, false, "EHFSjekk", "AutomaticMaintenance", false) == false || dager >= antDagerIntervall) {

            AlertHandler.showDebug("EHF", "Sjekker EHF sendintog mottak");

            ehfSjekk();
            // These values are stored once ehfSjekk returns, although its client-side work has
            // only been queued on the Swing thread by then.
            ConfigManager.getPropertyStore().putBoolean(false, false, "EHFSjekk", true, "AutomaticMaintenance");
            ConfigManager.getPropertyStore().putDate(false, false, "EHFSjekkLastRunned", new Date(), "AutomaticMaintenance");
        }

        /* Denne vil sjekke med jevne intervaller;
         *  Er vi registrert klar til å sende og motta EDI
         *  Registrere motta EDI.
         */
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

    /**
     * Decodes the bytes with the platform default charset and maps the text onto
     * CustomerInformationList through CleanXMLBeanMapper.
     */
    public static List<CustomerInformation> getEhfCustomerTableFromXML(byte[] xml) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        CustomerInformationList cl = new CustomerInformationList();
        cl = (CustomerInformationList) xml2bean.createObject(new String(xml), CustomerInformationList.class);
        return cl.getList();
    }

    private static void ehfSjekk() {
        System.out.println("ehfSjekk()");
        // On a server nothing is queued. On a client the registration wizard is created on the
        // Swing event thread if the table node exists and EHF sending or a recipient id is
        // missing.
        if (Workbench.isServer() == false) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    System.out.println("EHF sending ---->" + EhfOptionsPage.isCanSendEHF());

                    System.out.println("EHF mottak  ---->" + EhfOptionsPage.getEhfRecipientId());
                    rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath("EhfCustomerTable/EhfCustomerTable.xml");
                    if (nodeByPath != null && (!EhfOptionsPage.isCanSendEHF() || EhfOptionsPage.getEhfRecipientId() == null)) {
                        System.out.println(" finner EhfCustomerTable node...");
                        EhfRegistrationWizard ehfRegData = new EhfRegistrationWizard();
                    }

                }
            });
        }
        System.err.println("ehfSjekk() done");
    }

}
