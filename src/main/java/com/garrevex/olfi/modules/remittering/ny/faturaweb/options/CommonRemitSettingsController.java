/*
 * Holds the panel for the firm's common remittance settings. The field initializers read
 * Workbench.getFirma() when the panel is built, so the firm must be loaded by then, and the fields
 * show its values from that moment. save copies the text fields and the selected combo ids back
 * onto the firm, stores the file remittance flag as a remembered setting, then persists the firm.
 * The three RememberingCheckBox fields are stored by the page's recursive save, not by save here.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class CommonRemitSettingsController extends CommonRemitSettingsView {

    private final JTextField organizationNumber = new JTextField(Workbench.getFirma().getRemforetaksnr());
    private final JTextField divisionNr = new JTextField(Workbench.getFirma().getRemdivisjon());
    private final JTextField operatorNr = new JTextField(Workbench.getFirma().getRemoperatorid());
    /**
     * The last argument gives the firm's stored int id as text. save reverses this with
     * Integer.parseInt on getSelectedId, so the id column has to hold whole numbers.
     */
    private final IdNameJDataComboTable bankAccountNorway = new IdNameJDataComboTable("bankkontoid", "navn", "bankkonto", false, GarrevexIcons.getIcon("images/16/money_envelope.png"), Integer.toString(Workbench.getFirma().getRembankkontoidinnland()));
    private final IdNameJDataComboTable bankAccountInternational = new IdNameJDataComboTable("bankkontoid", "navn", "bankkonto", false, GarrevexIcons.getIcon("images/16/money_envelope.png"), Integer.toString(Workbench.getFirma().getRembankkontoidutland()));
    private final IdNameJDataComboTable voucherTyper = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(Workbench.getFirma().getRembilagsart()));

    private final IdNameJDataComboTable commissionAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", false, GarrevexIcons.getIcon("images/16/book_blue.png"), Integer.toString(Workbench.getFirma().getRemhbkontogebyr()));
    private final IdNameJDataComboTable cashDiscountAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", false, GarrevexIcons.getIcon("images/16/book_blue.png"), Integer.toString(Workbench.getFirma().getKontrabkontoid()));
    private final ButtonGroup group = new ButtonGroup();
    /**
     * These keys match the static readers in BankSendPaymentOptionsPage. Their values are written
     * when the owning page runs saveNonAutosaveRecursively.
     */
    private final RememberingCheckBox useApproval = new RememberingCheckBox("useApproval", false, false, false, false, "Bruk kundegodkjenning");
    private final RememberingCheckBox autoBookkeep = new RememberingCheckBox("autoBookkeep", false, false, false, false, "Automatisk bokfør");
    private final RememberingCheckBox kontofromzerp = new RememberingCheckBox("kontofromzerp", false, false, false, false, "Bruk betal fra konto fra zerp.no/Dokumentflyt");

    /**
     * This is a plain JCheckBox, so it is set from the remembered value only at build time and
     * written back only by save. It is also left out of the Enter focus chain.
     */
    private final JCheckBox fileRemittance = new JCheckBox("Filremittering", BankSendPaymentOptionsPage.useFileRemittance());

    /**
     * The page argument of the other constructor is never used, so passing null changes nothing in
     * the shown code.
     */
    public CommonRemitSettingsController() {
        this(null);
    }

    CommonRemitSettingsController(BankSendPaymentOptionsPage bankSendPaymentOptionsPage) {
        // Focus moves through the components in this array order, and a component left out of the
        // array is not in the chain.
        UiUtils.enterNextFocus(new Component[]{
                organizationNumber, divisionNr, operatorNr, bankAccountNorway, bankAccountInternational,
                voucherTyper, commissionAccount, cashDiscountAccount, useApproval, autoBookkeep, kontofromzerp});
        // The same object is passed as both arguments, and the method name says it works by field
        // name, so keep field names in step with the view.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this, this);
    }

    /**
     * Each id combo has its own try. A NotFoundException is logged as SEVERE and leaves only that
     * firm field unchanged while the later fields are still set. A non-numeric id throws
     * NumberFormatException out of save, so every later step, including the firm save, is skipped.
     */
    public void save() {
        Workbench.getFirma().setRemforetaksnr(organizationNumber.getText());
        Workbench.getFirma().setRemdivisjon(divisionNr.getText());
        Workbench.getFirma().setRemoperatorid(operatorNr.getText());

        try {
            Workbench.getFirma().setRembankkontoidinnland(Integer.parseInt(bankAccountNorway.getSelectedId()));
        } catch (NotFoundException ex) {
            java.util.logging.Logger.getLogger(CommonRemitSettingsController.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            Workbench.getFirma().setRembankkontoidutland(Integer.parseInt(bankAccountInternational.getSelectedId()));
        } catch (NotFoundException ex) {
            java.util.logging.Logger.getLogger(CommonRemitSettingsController.class.getName()).log(Level.SEVERE, null, ex);
        }
        // This flag goes to remembered settings, not the firm, so it is stored even if
        // EntityService.save later fails.
        BankSendPaymentOptionsPage.setUseFileRemittance(fileRemittance.isSelected());
        try {
            Workbench.getFirma().setRembilagsart(Integer.parseInt(voucherTyper.getSelectedId()));
        } catch (NotFoundException ex) {
            java.util.logging.Logger.getLogger(CommonRemitSettingsController.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            Workbench.getFirma().setRemhbkontogebyr(Integer.parseInt(commissionAccount.getSelectedId()));
        } catch (NotFoundException ex) {
            java.util.logging.Logger.getLogger(CommonRemitSettingsController.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            Workbench.getFirma().setKontrabkontoid(Integer.parseInt(cashDiscountAccount.getSelectedId()));
        } catch (NotFoundException ex) {
            java.util.logging.Logger.getLogger(CommonRemitSettingsController.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The hash is cleared on every save, before EntityService.save persists the firm.
        Workbench.getFirma().setOrginalHash(null);
        EntityService.save(Workbench.getFirma());
    }
}
