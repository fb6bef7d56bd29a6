/*
 * Builds a display-only panel for one ocr_transObject payment, showing payee name, reference,
 * remittance date, amount, kid and free text. Most fields are bound through a PresentationModel to
 * the source bean's properties, while the payee field holds the name as read at construction. The
 * fields are then placed into a PaymentDetailsView by field name, so renaming a field here
 * detaches it from the view layout.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class PaymentDetailsComponent extends JPanel {

    private final ocr_transObject source;
    private final PaymentDetailsView view = new PaymentDetailsView();
    private final JTextField payee;
    private final JTextField invoiceNo;
    private final JTextField paymentDate;
    private final JTextField amount;
    private final JTextField kid;
    private final JTextArea messageArea;
    private final JScrollPane message;

    public PaymentDetailsComponent(ocr_transObject source) {
        super(new BorderLayout());
        this.source = source;

        PresentationModel presentationModel = new PresentationModel(source);
        // Plain text copy rather than a binding, so later changes to the sender name are not
        // shown.
        payee = new JTextField(source.getC_avsender_navn());
        invoiceNo = CustomComponentFactory.createTextField(presentationModel.getModel("c_ref"));
        paymentDate = CustomComponentFactory.createDateField(presentationModel.getModel("remittance_date"));
        amount = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("amount"));
        kid = CustomComponentFactory.createTextField(presentationModel.getModel("kid"));
        messageArea = CustomComponentFactory.createTextArea(presentationModel.getModel("c_free_text"));
        message = new JScrollPane(messageArea);


        // Keyboard focus is removed but mouse focus remains. The scroll pane is listed here, while
        // setEditable takes the inner text area, since only text components have an editable flag.
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{payee, invoiceNo, paymentDate, amount, kid, message});
        UiUtils.setEditable(false, new JTextComponent[]{payee, invoiceNo, paymentDate, amount, kid, messageArea});

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        add(view);

    }
}
