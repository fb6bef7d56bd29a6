/*
 * Builds, entirely inside the constructor, an order dialog for an SMS module, and makes its
 * network calls while building. If product "40000" is not yet owned, its cost is fetched and shown
 * as price lines with a purchase checkbox. Then one OrderModuleRequest for module "40050" is
 * filled in and used to look up the per-SMS price, which adds the sender-number field and the
 * "Bestill" button. That button checks both checkboxes and the field length, sends the request
 * with SMS validation, and then either reports the server message or opens
 * SMSCodeValidationDialog, closing itself only after a successful validation.
 */
package com.garrevex.olfi.services.sms;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.PurchaseHTTPClient;
import com.garrevex.license.client.http.module.ModuleLicenseHTTPClient;
import com.garrevex.license.client.http.module.request.OrderModuleRequest;
import com.garrevex.license.client.http.module.response.Module;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;
import com.garrevex.license.client.http.responses.purchase.PriceResponseObject;
import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Order dialog for the SMS service: shows prices, takes a sender number, and starts SMS-code
 * validation; its own button panel is hidden, so "Bestill" is the only way to order.
 */
public class SMSOrderingDialog extends StandardDialog {
    
    /**
     * Read only by the "Bestill" action, which refuses to send anything until this is ticked.
     */
    private JCheckBox acceptLicense = new JCheckBox("Godta lisensvilkår SMS tjenester");
    /**
     * Second required checkbox; the constructor presets its selection from the ownership check
     * before any view is built.
     */
    private JCheckBox eniro = new JCheckBox("Godta kjøp av Garrevex Online modul");
    private final String user;
    /**
     * Holds the constructor's password argument as given and passes it unchanged to both price
     * lookups and the order request.
     */
    private final String passwordHash;
    /**
     * Supplies the license number that is copied into the order request.
     */
    private final GarrevexLicense license;
    
    /**
     * Exceptions declared here reach the caller, so no dialog is produced if the cost lookup for
     * "40000" fails with an IOException.
     */
    public SMSOrderingDialog(String user, String password, GarrevexLicense license) throws IOException, InvalidIDException, InvalidUserException {
        super("Bestilling av SMS tjenester", "Godta lisensavtalen og velg avtaletype", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        this.user = user;
        this.passwordHash = password;
        // When product "40000" is already bought the checkbox starts ticked and its price section
        // is skipped; the checkbox is then never added to the view but stays selected, so the
        // check in "Bestill" passes.
        boolean onlineBought = LicenseManager.isProductBought(license, "40000");
        this.license = license;
        eniro.setSelected(onlineBought);
        // Non-opaque checkboxes draw no background of their own, so the panel behind them shows
        // through.
        acceptLicense.setOpaque(false);
        eniro.setOpaque(false);

        UiUtils.enterNextFocus(new Component[]{acceptLicense, eniro});
        JPanel root = new JPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.TOP));
        // Gives the content a 10-pixel margin on every side.
        root.setBorder(new EmptyBorder(10, 10, 10, 10));
        // A button styled as a hyperlink that hands the terms address to UrlLauncher when clicked.
        JideButton jideButton = new JideButton(new AbstractAction("Trykk her for å lese lisensvilkår") {

            @Override
            public void actionPerformed(ActionEvent e) {
                UrlLauncher.openURL("https://licenses.example/sms-terms");
            }
        });
        jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        jideButton.setAlwaysShowHyperlink(true);
        jideButton.setForeground(Color.BLUE);
        jideButton.setHorizontalAlignment(SwingConstants.LEFT);

        // The link and the license checkbox are always the first two rows, ahead of any price
        // section.
        root.add(jideButton);
        root.add(acceptLicense);
            if (!onlineBought) {
                // Fetched only when "40000" is not yet owned; an IOException here propagates out
                // of the constructor.
                PriceResponseObject moduleCost = PurchaseHTTPClient.getModuleCost(SMSOptionPage.serverURL, user, passwordHash, "40000");
                
                // Lines are joined with "\n" and the MultilineLabel shows them as separate lines.
                StringBuilder stringBuilder = new StringBuilder();
                JLabel jLabel = new JLabel("");

                // The label has no text and only carries the titled border, so it acts as the
                // section heading.
                jLabel.setBorder(UiUtils.createTopTitleBorder("Bestilling av Eniro"));
                stringBuilder.append("I tillegg til SMS tjenesten vil et GarrevexOnline abonnement bli kjøpt.").append("\n\n");
                // A user count of zero suppresses every price line, leaving only the intro
                // sentence.
                if (moduleCost.getNumberOfUsersAffected() != 0) {
                    // A negative count is not zero, so the price lines below are still considered,
                    // but the count line itself is skipped; for example, -1 users yields prices
                    // with no "Antall brukere" line.
                    if (moduleCost.getNumberOfUsersAffected() > 0) {
                        stringBuilder.append("Antall brukere: ").append(moduleCost.getNumberOfUsersAffected()).append("\n");
                    }
                    // Each price line needs a non-null, strictly positive value. For example, a
                    // month cost of 0 and a year cost of 1200 produce only "Total årspris: 1200.00
                    // Kroner".
                    if (moduleCost.getCostPerMonth() != null && moduleCost.getCostPerMonth().compareTo(BigDecimal.ZERO) > 0) {
                        // setScale(2, 4) uses rounding mode 4, HALF_UP, so 12.345 shows as 12.35.
                        stringBuilder.append("Total månedspris: ").append(moduleCost.getCostPerMonth().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
                    }
                    if (moduleCost.getCostPerQuarter() != null && moduleCost.getCostPerQuarter().compareTo(BigDecimal.ZERO) > 0) {
                        stringBuilder.append("Total kvartalspris: ").append(moduleCost.getCostPerQuarter().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
                    }
                    if (moduleCost.getCostPerYear() != null && moduleCost.getCostPerYear().compareTo(BigDecimal.ZERO) > 0) {
                        stringBuilder.append("Total årspris: ").append(moduleCost.getCostPerYear().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
                    }
                    if (moduleCost.getOneTimeCost() != null && moduleCost.getOneTimeCost().compareTo(BigDecimal.ZERO) > 0) {
                        stringBuilder.append("Engangspris ").append(moduleCost.getOneTimeCost().setScale(2, BigDecimal.ROUND_HALF_UP)).append(" Kroner\n");
                    }
                }
                root.add(new JLabel(" "));
                root.add(jLabel);
                // trim drops the trailing "\n" of the last price line, or the "\n\n" after the
                // intro when no price line was added.
                root.add(new MultilineLabel(stringBuilder.toString().trim()));
                // The checkbox is added last in this section, so it is visible only when the
                // module is not already owned.
                root.add(eniro);
            }
        // One request object is shared by the price lookup, the validation request and
        // SMSCodeValidationDialog, which later adds the SMS code to it.
        OrderModuleRequest omr = new OrderModuleRequest();
        omr.setUserName(user);
        omr.setPasswordHash(passwordHash);
        omr.setOrderLicenseNumber(license.getLicenseDetails().getLicenseNumber());
        // Identifies the module both for the per-SMS price lookup and for the order sent by the
        // button.
        omr.setModuleNr("40050");
        
        try {
            Module modulePrice = ModuleLicenseHTTPClient.getModulePrice(SMSOptionPage.serverURL, omr);
            // Rounded to two decimals for display, e.g. 0.4950 becomes 0.50.
            BigDecimal price = modulePrice.getPrice().setScale(2, RoundingMode.HALF_UP);
            System.out.println("40050  XXXXXXXXXXXXXXXXXXX mndCost " + price);
            
            StringBuilder smsStringBuilder = new StringBuilder();
                JLabel smsLabel = new JLabel("");
                
                smsLabel.setBorder(UiUtils.createTopTitleBorder("Bestilling av SMS"));
                  smsStringBuilder.append("I tillegg til SMS tjenesten vil et GarrevexOnline abonnement bli kjøpt.").append("\n\n");
                  // Shows the rounded price, e.g. "Prisen pr SMS er 0.50".
                  smsStringBuilder.append("Prisen pr SMS er " + price).append("\n\n");
                
                root.add(new JLabel(" "));
                root.add(smsLabel);
                
             // Declared final so the anonymous action below can read its text on each click.
             final JTextField smsField = new JTextField();
             root.add(new JLabel("Tast inn avsendernummer"));
             UiUtils.enterNextFocus(smsField);
                root.add(smsField);                
                root.add(new JLabel("Du vil få en SMS med kode for validering"));    
                root.add(new MultilineLabel(smsStringBuilder.toString().trim()));                
                
                // The order button and sender field are added only if the price lookup succeeds;
                // on ExpectedFaultException the dialog shows no way to order.
                root.add(new JButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The checks run in a fixed order (license, then purchase checkbox, then
                        // field length); the first failure shows its message and returns before
                        // any request is made.
                        if (!acceptLicense.isSelected()) {
                            MessageBox.createErrorMessageBox("Lisens", "Du må godta lisensavtalen før du kan bestille SMS").showDialog();
                            return;
                        }
                        if (!eniro.isSelected()) {
                            MessageBox.createErrorMessageBox("Garrevex Online", "Du må godta kjøp av Garrevex Online for å benytte SMS").showDialog();
                            return;
                        }
                        // Only the length is checked: at least 8 characters, with no check on
                        // content.
                        if (smsField.getText().length() < 8) {
                            MessageBox.createErrorMessageBox("Avsender nummer", "Du må taste inne ett gyldig mobilnr").showDialog();
                            return;
                        }
                        
                        // Overwritten on every click, so a retry after a refusal sends the text
                        // currently in the field.
                        omr.setUserInput(smsField.getText());
                        System.out.println("SMSSender : " + omr.getUserInput());

                        try {
                            
                            // Runs inside the action listener on the Swing event thread, so the
                            // dialog does not respond until the server replies.
                            PurchaseResponseObject req = ModuleLicenseHTTPClient.requestModuleWithSmsValidation(SMSOptionPage.serverURL, omr);
                            String message = req.getMessage();
                            // Read back from the request, this is the same field text that was
                            // just stored.
                            String mobilNr = omr.getUserInput();
                            // Instruction value 1 is treated as a refusal; any other value opens
                            // code validation.
                            if (req.getInstructions() == 1) {
                                MessageBox.createMessageBox("Noe gikk feil", message).showDialog();
                            } else {
                                // Gets the server message, the sender number and the shared
                                // request object.
                                SMSCodeValidationDialog smsCodeValidationDialog = new SMSCodeValidationDialog(message, mobilNr, omr);  
                                smsCodeValidationDialog.showDialogInCenter();
                                // Unboxed directly, so this relies on the validation dialog
                                // holding a Boolean exit value even when it is aborted.
                                boolean validated = (Boolean) smsCodeValidationDialog.getExitValue(); 
                                // The ordering dialog stays open after an unsuccessful validation
                                // so the user can order again.
                                if (validated) SMSOrderingDialog.this.dispose();                                
                            }
                            
                            
                        } catch (IOException | ExpectedFaultException ex) {
                            // Logged and shown to the user; the ordering dialog stays open so the
                            // order can be retried.
                            Logger.getLogger(SMSOrderingDialog.class.getName()).log(Level.SEVERE, null, ex);
                            MessageBox.createMessageBox("Noe gikk feil", ex.getMessage()).showDialog();
                        }
                        
                        
                    }
                    
                }));
                
                
            
        } catch (ExpectedFaultException ex) {
            // Only logged: no message is shown, and the dialog opens with the license link, the
            // checkboxes and any module section, but with no sender field and no "Bestill" button.
            Logger.getLogger(SMSOrderingDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
       
        // The root panel becomes the dialog's only content, holding every section in the order it
        // was added.
        setView(root);
        setButtonPanelVisible(false);
        // Prints the preferred sizes of the panel and the dialog to standard output; this does not
        // affect the layout.
        System.out.println(root.getPreferredSize());
        System.out.println(this.getPreferredSize());
        
    }
    
}
