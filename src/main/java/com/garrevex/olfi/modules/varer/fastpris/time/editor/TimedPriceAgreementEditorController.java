/*
 * Binds one timed price agreement to an edit panel, building each field from a property model of
 * the agreement, so edits write straight into the agreement object. The net price and VAT price
 * stay linked through two listeners: a change to either recomputes the other through
 * TimedPriceAgreementService and refreshes margin and coverage. Margin and coverage are shown
 * read-only. The finished components replace named placeholders in the view, which getView hands
 * to the caller.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.editor;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreement;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreementService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TimedPriceAgreementEditorController {
    private final TimedPriceAgreement agreement;
    private final PresentationModel presentationModel;
    /**
     * Created at field initialisation, so the view already exists when the constructor body swaps
     * components into it.
     */
    private final TimedPriceAgreementEditorView view = new TimedPriceAgreementEditorView();

    public TimedPriceAgreementEditorController(TimedPriceAgreement agreement) {
        this.agreement = agreement;
        // Each getModel call below looks up a bean property by name, so the string names must
        // match the agreement's property names.
        presentationModel = new PresentationModel(agreement);

        JTextField description = CustomComponentFactory.createTextField(
                presentationModel.getModel("beskrivelse"));

        JComponent fromDate = CustomComponentFactory.createDateComboBox(
                presentationModel.getModel("fra_dato"), "toDate");
        JComponent toDate = CustomComponentFactory.createDateComboBox(
                presentationModel.getModel("til_dato"), "FromDate");

        JFormattedTextField priceNoVAT =
                CustomComponentFactory.createBigDecimalField(
                        presentationModel.getModel("pris"));
        JFormattedTextField priceWithVAT =
                CustomComponentFactory.createBigDecimalField(
                        presentationModel.getModel(TimedPriceAgreement.PROPERTYNAME_amountWithVAT));

        JFormattedTextField margin =
                CustomComponentFactory.createBigDecimalField(
                        presentationModel.getModel(TimedPriceAgreement.PROPERTYNAME_margin));
        JFormattedTextField coverage =
                CustomComponentFactory.createBigDecimalField(
                        presentationModel.getModel(TimedPriceAgreement.PROPERTYNAME_coverage), CustomComponentFactory.FORMAT_PERCENT);


        JCheckBox active =
                CustomComponentFactory.createCheckBox(
                        presentationModel.getModel("aktiv"), "Aktiv");

        // Editing the VAT price recomputes the net price. That fires the "pris" listener, which
        // recomputes the VAT price again.
        presentationModel.getModel(TimedPriceAgreement.PROPERTYNAME_amountWithVAT).addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        Object newValue = evt.getNewValue();
                        // A value that is not a BigDecimal, such as null when the field is
                        // cleared, is ignored, so the net price stays as it was.
                        if (newValue instanceof BigDecimal) {
                            BigDecimal newAmount = (BigDecimal) newValue;
                            // This exits when the value did not change, which ends the loop
                            // between the two listeners once rounding settles. A null old value
                            // always counts as a change.
                            if (evt.getOldValue() instanceof BigDecimal
                                    && newAmount.compareTo((BigDecimal) evt.getOldValue()) == 0) {
                                return;
                            }
                            // For example, with 25% VAT, entering 125.00 gives a net price of
                            // 100.00. The "pris" listener then computes 125.00 again, which equals
                            // the current value, so the cycle stops.
                            agreement.setPris(TimedPriceAgreementService.calcPriceFromVATPrice(newAmount, agreement.masterMerchandise()));
                            // Margin and coverage are derived from the new net price and the
                            // master merchandise's cost price.
                            TimedPriceAgreementService.recalcDBDG(agreement);
                        }
                    }
                });
        presentationModel.getModel("pris").addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        Object newValue = evt.getNewValue();
                        if (newValue instanceof BigDecimal) {
                            BigDecimal newAmount = (BigDecimal) newValue;
                            // This is the same guard in the other direction. Without it, the two
                            // listeners would keep triggering each other.
                            if (evt.getOldValue() instanceof BigDecimal
                                    && newAmount.compareTo((BigDecimal) evt.getOldValue()) == 0) {
                                return;
                            }
                            // For example, a net price of 80.00 with 25% VAT gives 80.00 × 1.25 =
                            // 100.00.
                            agreement.setAmountWithVAT(TimedPriceAgreementService.calcVATPrice(newAmount, agreement.masterMerchandise()));
                            // This runs after the VAT price is set, so margin and coverage follow
                            // the new net price.
                            TimedPriceAgreementService.recalcDBDG(agreement);
                        }
                    }
                });

        // Each name has to match a placeholder in the view, or that component is not shown.
        GroupUtil.replaceComponent(view, "description", description);
        GroupUtil.replaceComponent(view, "fromDate", fromDate);
        GroupUtil.replaceComponent(view, "toDate", toDate);
        GroupUtil.replaceComponent(view, "noVAT", priceNoVAT);
        GroupUtil.replaceComponent(view, "withVAT", priceWithVAT);
        GroupUtil.replaceComponent(view, "db", margin);
        GroupUtil.replaceComponent(view, "dg", coverage);
        GroupUtil.replaceComponent(view, "active", active);
        // Margin and coverage are derived from the price, so they are shown read-only and skipped
        // in focus traversal.
        margin.setEditable(false);
        margin.setFocusable(false);

        coverage.setEditable(false);
        coverage.setFocusable(false);
    }

    /**
     * This returns the same panel on every call, with all components already bound to the
     * agreement.
     */
    public JPanel getView() {
        return view;
    }
}
