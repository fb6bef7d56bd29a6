/*
 * Lets the user pick a bank from a combo box in an input dialog, then either runs the Nets
 * agreement dialog or opens that bank's setup page in the desktop browser. Each browser branch
 * builds its address by appending a fixed relative path to OpenHelpAction.helpUrl. The outcome is
 * stored in a success flag that callers read through isSuccess. Two static helpers, independent of
 * the dialog, store an Agreement as XML in client config under one key and read it back.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.patterns.SuccessSupport;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.netsocr.ws.Agreement;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets.CreateNewNetsAgreement;
import com.garrevex.olfi.view.actions.OpenHelpAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

public class CreateNewBankAgreement extends AbstractAction implements SuccessSupport {

    /**
     * Starts false and is overwritten only when the user confirms the dialog with a matching item.
     * Cancelling leaves the value from the previous invocation, so a reused instance can still
     * report an earlier outcome.
     */
    private boolean success = false;
    private static final String NETS_NAME = "Nets";
    private static final String NORDEA_NAME = "Nordea";
    private static final String DNB_NAME = "DNB";
    private static final String EIKA_NAME = "Eika";
    private static final String HANDELSBANKEN_NAME = "Handelsbanken";
    private static final String NETS_ISO_NAME = "Nets Iso";
    private static final String SPARE_BANK_NAME = "Sparebank1";
    private static final String SPAREBANKEN_VEST_NAME = "Sparebanken Vest";

    private static final String ZTL_NAME = "ZTL";
    private static final String DANSKE_BANK_NAME = "Danske Bank";
    /**
     * Config key used by both saveAgreementAsLastUsed and getLastUsedAgreement. Both calls also
     * pass false as the first argument, so a change to the key or the flag has to be made in both
     * places.
     */
    private static final String LAST_CREATED_NETS_AGREEMENT = "lastCreatedNetsAgreement";

    public CreateNewBankAgreement() {
        super("Ny avtale");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The array fixes the order shown in the combo box, and NORDEA_NAME is preselected because
        // it comes first. Each entry needs a matching equals branch below; otherwise confirming it
        // does nothing and success keeps its old value.
        JComboBox bankTypeBox = new JComboBox(new Object[]{NORDEA_NAME, NETS_NAME, DNB_NAME, SPARE_BANK_NAME, EIKA_NAME, HANDELSBANKEN_NAME, SPAREBANKEN_VEST_NAME, ZTL_NAME, DANSKE_BANK_NAME});
        // Returns true only when the user confirms; on cancel nothing below runs and success is
        // left unchanged.
        if (InputBox.showComponentInputBox(null, "Velg avtaletype", "Har du en av bankene listet opp under velg denne, for generell avtale velg nets", bankTypeBox)) {
            Object selectedItem = bankTypeBox.getSelectedItem();
            // The constant is on the left of every comparison, so a null selection falls through
            // all branches without throwing.
            if (NETS_NAME.equals(selectedItem)) {
                // Here success is the Nets dialog's own result rather than the result of opening a
                // browser.
                success = CreateNewNetsAgreement.showNetsAgreement();
            } else if (NORDEA_NAME.equals(selectedItem)) {
                // The relative path starts without a slash, so any separator between it and the
                // help base has to come from the end of helpUrl.
                String urlNordeaGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/nordea-oppsett-onlinebank/";
                try {
                    // success becomes true only after browse returns. Desktop.getDesktop throws
                    // UnsupportedOperationException where desktop support is missing; neither
                    // catch below handles it, so it propagates out of actionPerformed.
                    Desktop.getDesktop().browse(new URI(urlNordeaGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (DNB_NAME.equals(selectedItem)) {
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/dnb-oppsett-onlinebank/";
                try {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (SPARE_BANK_NAME.equals(selectedItem)) {
                // This path and the Handelsbanken and Eika paths sit directly under
                // kobling-til-garrevex-portal, without the aktivere-onlinebank segment used by the
                // others.
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/sparebank1-oppsett-onlinebank/";
                try {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (HANDELSBANKEN_NAME.equals(selectedItem)) {
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/handelsbanken-oppsett-onlinebank/";
                try {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (EIKA_NAME.equals(selectedItem)) {
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/eika-oppsett-onlinebank/";
                try {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (SPAREBANKEN_VEST_NAME.equals(selectedItem)) {
                // Unlike the two branches just above, this path keeps the aktivere-onlinebank
                // segment.
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/sparebanken-vest-oppsett-onlinebank/";
                try {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (ZTL_NAME.equals(selectedItem)) {
                // This page name is the bare bank name, without the "-oppsett-onlinebank" suffix
                // the other pages use.
                String urlZtlGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/ztl/";
                try {
                    Desktop.getDesktop().browse(new URI(urlZtlGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (DANSKE_BANK_NAME.equals(selectedItem)) {
                // This page ends in "direkteintegrasjon" rather than the "-oppsett-onlinebank"
                // suffix.
                String urlZtlGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/danske-bank-direkteintegrasjon/";
                try {
                    Desktop.getDesktop().browse(new URI(urlZtlGarrevex));
                    success = true;
                } catch (URISyntaxException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    @Override
    public boolean isSuccess() {
        // Gives the outcome of the most recent confirmed choice, or false if nothing has been
        // confirmed yet.
        return success;
    }

    public static void saveAgreementAsLastUsed(Agreement agreement) {
        // Serializes the bean to XML bytes and stores them under LAST_CREATED_NETS_AGREEMENT,
        // replacing whatever getLastUsedAgreement returned before.
        byte[] xmlFromBean = XMLSerialization.getXMLFromBean(agreement);
        ConfigManager.getConfigStore().putClientConfig(xmlFromBean, false, LAST_CREATED_NETS_AGREEMENT);
    }

    public static Agreement getLastUsedAgreement() {
        byte[] clientConfig = ConfigManager.getConfigStore().getClientConfig(false, LAST_CREATED_NETS_AGREEMENT);
        // Null or zero-length config means nothing was saved, and the method reports that as null,
        // so callers must handle a null result.
        if (clientConfig != null && clientConfig.length > 0) {
            // The cast assumes the stored XML deserializes to an Agreement; any other object
            // stored under this key throws ClassCastException.
            return (Agreement) XMLSerialization.getObjectFromXML(clientConfig);
        }
        return null;
    }

}
