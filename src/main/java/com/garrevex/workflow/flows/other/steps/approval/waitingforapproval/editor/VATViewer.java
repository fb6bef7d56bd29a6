/*
 * Read-only VAT panel for an invoice row, laid out by a form definition. Four rates appear as
 * percentage labels. Six bases, four amounts and two sums appear as decimal fields bound to the
 * row's model. Reflection places each component field into the form slot named after it.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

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

    private final JLabel mva_1_prosent;
    private final JLabel mva_2_prosent;
    private final JLabel mva_3_prosent;
    private final JLabel mva_6_prosent;

    private final JTextField mva_1_grl;
    private final JTextField mva_2_grl;
    private final JTextField mva_3_grl;
    private final JTextField mva_4_grl;
    private final JTextField mva_5_grl;
    private final JTextField mva_6_grl;

    private final JTextField mva_1_belop;
    private final JTextField mva_2_belop;
    private final JTextField mva_3_belop;
    private final JTextField mva_6_belop;

    private final JTextField mva_grl_sum;
    private final JTextField mva_sum;

    public VATViewer(PresentationModel<InvoiceRow> model) {
        super("", "", "forms/WF_VAT.jfrm");

        // Each percentage is rounded half-up to a whole number, so 25.00 shows as "MVA 25%" and
        // 12.5 as "MVA 13%"; a null percentage would throw here.
        mva_1_prosent = new JLabel("MVA " + model.getBean().getMva_1_prosent().setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
        mva_2_prosent = new JLabel("MVA " + model.getBean().getMva_2_prosent().setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
        mva_3_prosent = new JLabel("MVA " + model.getBean().getMva_3_prosent().setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
        mva_6_prosent = new JLabel("MVA " + model.getBean().getMva_6_prosent().setScale(0, BigDecimal.ROUND_HALF_UP) + "%");

        // Bases exist for rates 1 to 6, but amounts and labels only for rates 1, 2, 3 and 6.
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

        // place each component field into the form slot named after it
        for (Field f : getClass().getDeclaredFields()) {
            // Fields must be assigned before this loop, because null fields are skipped. The name
            // is upper-cased to find its slot, so mva_grl_sum goes to MVA_GRL_SUM. A failure is
            // logged per field, and the loop continues with the rest.
            String componentName = f.getName();
            try {
                f.setAccessible(true);

                Object o = f.get(this);

                if (o != null && o instanceof Component) {
                    replaceComponent(componentName.toUpperCase(), (Component) o);
                }

            } catch (Exception ex) {
                Logger.getLogger(GroupUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // All bound fields are made read-only, so the panel only displays values and never edits
        // them.
        UiUtils.setEditable(false, new JTextComponent[]{mva_1_grl, mva_2_grl, mva_3_grl, mva_4_grl, mva_5_grl, mva_6_grl,
            mva_1_belop, mva_2_belop, mva_3_belop, mva_6_belop, mva_grl_sum, mva_sum});
    }
}
