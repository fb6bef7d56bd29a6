/*
 * Swing action that asks the user to pick a bank from a combo box. For the NETS_NAME choice it
 * runs the dialog in CreateNewNetsAgreement. For each other listed bank it opens a bank-specific
 * help page under OpenHelpAction.helpUrl in the system browser. The outcome is kept in the success
 * field, which isSuccess reports to callers through SuccessSupport. Two static helpers store an
 * Agreement as XML in the client configuration under one fixed key and read it back, so
 * getLastUsedAgreement returns whatever saveAgreementAsLastUsed stored last.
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

public class CreateNewBankAgreement extends AbstractAction implements SuccessSupport
{
    private boolean success = false;
    
    /**
     * Display labels for the combo box; actionPerformed matches the selected item against these
     * same constants with equals, so changing a label's text changes both what is shown and which
     * branch runs.
     */
    private static final String NETS_NAME="Nets";
    private static final String NORDEA_NAME="Nordea";
    private static final String DNB_NAME="DNB";
    private static final String EIKA_NAME="Eika";
    private static final String HANDELSBANKEN_NAME="Handelsbanken";
    private static final String NETS_ISO_NAME="Nets Iso";
    private static final String SPARE_BANK_NAME="Sparebank1";
    private static final String SPAREBANKEN_VEST_NAME="Sparebanken Vest";

    
    
    public CreateNewBankAgreement()
    {
        
        // The string passed to super becomes the action's name, which buttons and menu items bound
        // to this action show as their text.
        super("Ny avtale");
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The array order sets the order in the combo box, and the first entry, NORDEA_NAME, is
        // the one selected when the dialog opens.
        JComboBox jComboBox = new JComboBox(new Object[]{NORDEA_NAME,NETS_NAME,DNB_NAME,SPARE_BANK_NAME,EIKA_NAME,HANDELSBANKEN_NAME,SPAREBANKEN_VEST_NAME});
        // The branches below run only when showComponentInputBox returns true; when it returns
        // false the method ends without running any branch.
        if(InputBox.showComponentInputBox(null, "Velg avtaletype", "Har du en av bankene listet opp under velg denne, for generell avtale velg nets",jComboBox))
        {
            Object selectedItem = jComboBox.getSelectedItem();
            
            // Calling equals on the constant rather than on selectedItem means a null selection
            // falls through every branch instead of throwing.
            if(NETS_NAME.equals(selectedItem))
            {
                // The result of the separate agreement dialog becomes this action's success
                // directly.
                success = CreateNewNetsAgreement.showNetsAgreement();
            }
            else if (NORDEA_NAME.equals(selectedItem))
            {
                // The help URL is the base from OpenHelpAction.helpUrl plus a bank-specific path;
                // the combined text must be valid URI syntax or the URI constructor below throws
                // URISyntaxException.
                String urlNordeaGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/nordea-oppsett-onlinebank/";
                try
                {
                    Desktop.getDesktop().browse(new URI(urlNordeaGarrevex));
                    // success is set only after browse returns without an exception, so it means
                    // the page was handed to the browser, not that an agreement now exists.
                    success = true;
                }
                catch (URISyntaxException | IOException ex)
                {
                    // A failure to parse the URI or to open the browser is logged at SEVERE and
                    // reported as no success; the user sees no dialog.
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }else if (DNB_NAME.equals(selectedItem))
            {
                // The remaining bank branches follow the same pattern with their own path and set
                // success the same way.
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/dnb-oppsett-onlinebank/";
                try
                {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                }
                catch (URISyntaxException | IOException ex)
                {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }else if (SPARE_BANK_NAME.equals(selectedItem))
            {
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/sparebank1-oppsett-onlinebank/";
                try
                {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                }
                catch (URISyntaxException | IOException ex)
                {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            else if (HANDELSBANKEN_NAME.equals(selectedItem))
            {
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/handelsbanken-oppsett-onlinebank/";
                try
                {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                }
                catch (URISyntaxException | IOException ex)
                {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            else if (EIKA_NAME.equals(selectedItem))
            {
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/eika-oppsett-onlinebank/";
                try
                {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                }
                catch (URISyntaxException | IOException ex)
                {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }else if (SPAREBANKEN_VEST_NAME.equals(selectedItem))
            {
                String urlDnbGarrevex = OpenHelpAction.helpUrl + "kobling-til-garrevex-portal/aktivere-onlinebank/sparebanken-vest-oppsett-onlinebank/";
                try
                {
                    Desktop.getDesktop().browse(new URI(urlDnbGarrevex));
                    success = true;
                }
                catch (URISyntaxException | IOException ex)
                {
                    success = false;
                    Logger.getLogger(CreateNewBankAgreement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
    
    
    /**
     * Returns the flag left by the last branch that ran in actionPerformed; it starts false.
     */
    @Override
    public boolean isSuccess()
    {
        return success;
    }
    
    /**
     * Key shared by the save and load helpers; both also pass false as the first argument, so they
     * address the same client config entry.
     */
    private static final String LAST_CREATED_NETS_AGREEMENT = "lastCreatedNetsAgreement";
    
    
    public static void saveAgreementAsLastUsed(Agreement agreement)
    {
        // The Agreement is stored as the XML bytes produced by XMLSerialization.
        byte[] xmlFromBean = XMLSerialization.getXMLFromBean(agreement);
        ConfigManager.getConfigStore().putClientConfig(xmlFromBean, false, LAST_CREATED_NETS_AGREEMENT);
    }
    
    /**
     * Reverses saveAgreementAsLastUsed: reads the bytes stored under the same key and deserializes
     * them.
     */
    public static Agreement getLastUsedAgreement()
    {
        byte[] clientConfig = ConfigManager.getConfigStore().getClientConfig(false, LAST_CREATED_NETS_AGREEMENT);
        // Returns null both when nothing has been stored and when the stored value is empty, so
        // callers must handle null.
        if(clientConfig != null && clientConfig.length > 0)
        {
            // The cast assumes the stored XML describes an Agreement; other content would fail
            // with a ClassCastException here.
            return (Agreement) XMLSerialization.getObjectFromXML(clientConfig);
        }
        return null;
    }
    

}
