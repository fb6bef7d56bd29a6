/*
 * Read-only form showing an invoice's VAT bases, amounts and totals, taken from a
 * PresentationModel and laid out by the WF_VAT form file. The constructor builds labels from the
 * rounded rates and decimal fields bound to the model's properties. It then walks its own declared
 * fields by reflection and drops each component into the form placeholder of the same upper-case
 * name. Last, it makes all twelve text fields non-editable.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.Component;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class VATViewer extends dataForm {
    /**
     * Field names double as placeholder names once upper-cased, so mva_1_grl fills MVA_1_GRL.
     * Renaming a field means its component is no longer placed.
     */
    private final JLabel mva_1_prosent;
    private final JLabel mva_2_prosent;
    private final JLabel mva_3_prosent;
    private final JLabel mva_6_prosent;
    private final JTextField mva_1_grl;
    private final JTextField mva_2_grl;
    private final JTextField mva_3_grl;
    /**
     * Bases 4 and 5 get only a field, with no rate label or amount field.
     */
    private final JTextField mva_4_grl;
    private final JTextField mva_5_grl;
    private final JTextField mva_6_grl;
    private final JTextField mva_1_belop;
    private final JTextField mva_2_belop;
    private final JTextField mva_3_belop;
    private final JTextField mva_6_belop;
    private final JTextField mva_grl_sum;
    private final JTextField mva_sum;
    /**
     * The bean must be set and its four rates non-null, because each rate is rounded right away.
     */
    public VATViewer(PresentationModel<InvoiceRow> model) {
        super("", "", "forms/WF_VAT.jfrm");
        // The rate is rounded to whole percent, half up. For example, 12.5 gives "MVA 13%" and
        // 25.00 gives "MVA 25%".
        mva_1_prosent = new JLabel("MVA " + (model.getBean().getMva_1_prosent().setScale(0, BigDecimal.ROUND_HALF_UP)) + "%");
        mva_2_prosent = new JLabel("MVA " + (model.getBean().getMva_2_prosent().setScale(0, BigDecimal.ROUND_HALF_UP)) + "%");
        mva_3_prosent = new JLabel("MVA " + (model.getBean().getMva_3_prosent().setScale(0, BigDecimal.ROUND_HALF_UP)) + "%");
        mva_6_prosent = new JLabel("MVA " + (model.getBean().getMva_6_prosent().setScale(0, BigDecimal.ROUND_HALF_UP)) + "%");
        mva_1_grl = CustomComponentFactory.createBigDecimalField(model.getModel("mva_1_grl"));
        mva_2_grl = CustomComponentFactory.createBigDecimalField(model.getModel("mva_2_grl"));
        mva_3_grl = CustomComponentFactory.createBigDecimalField(model.getModel("mva_3_grl"));
        mva_4_grl = CustomComponentFactory.createBigDecimalField(model.getModel("mva_4_grl"));
        mva_5_grl = CustomComponentFactory.createBigDecimalField(model.getModel("mva_5_grl"));
        mva_6_grl = CustomComponentFactory.createBigDecimalField(model.getModel("mva_6_grl"));
        mva_1_belop = CustomComponentFactory.createBigDecimalField(model.getModel("mva_1_belop"));
        mva_2_belop = CustomComponentFactory.createBigDecimalField(model.getModel("mva_2_belop"));
        mva_3_belop = CustomComponentFactory.createBigDecimalField(model.getModel("mva_3_belop"));
        mva_6_belop = CustomComponentFactory.createBigDecimalField(model.getModel("mva_6_belop"));
        mva_grl_sum = CustomComponentFactory.createBigDecimalField(model.getModel("mva_grl_sum"));
        mva_sum = CustomComponentFactory.createBigDecimalField(model.getModel("mva_sum"));

        // Put each component field into the form placeholder named after the field in upper case
        for (Field f : this.getClass().getDeclaredFields()) {
            String componentName = f.getName();
            try {
                // The fields are private, so reflection needs setAccessible before reading them.
                // getDeclaredFields covers only this class, so fields inherited from dataForm are
                // never placed.
                f.setAccessible(true);
                final Object fieldValue = f.get(this);
                // Non-component or null fields are skipped. A failing field is logged, and the
                // loop moves on to the next one.
                if (fieldValue != null && fieldValue instanceof Component) {
                    replaceComponent(componentName.toUpperCase(), (Component) fieldValue);
                }

            } catch (Exception ex) {
                Logger.getLogger(GroupUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Only the text fields are made read-only here. The labels need no such step.
        UiUtils.setEditable(false, new JTextComponent[]{mva_1_grl, mva_2_grl, mva_3_grl, mva_4_grl, mva_5_grl, mva_6_grl, mva_1_belop, mva_2_belop, mva_3_belop, mva_6_belop, mva_grl_sum, mva_sum});
    }
}
