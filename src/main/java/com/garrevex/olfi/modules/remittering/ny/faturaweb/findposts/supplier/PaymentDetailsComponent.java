/*
 * Shows one telepay row as a read-only panel with payee, invoice number, due date, amount, KID and
 * message. All fields except payee are bound to the row's properties through a PresentationModel.
 * All of them are then made non-editable and placed into a PaymentDetailsView.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.telepayObject;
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

@SuppressWarnings("serial")
public class PaymentDetailsComponent extends JPanel {

	private final telepayObject source;

	private final PaymentDetailsView view = new PaymentDetailsView();
	private final JTextField payee;
	private final JTextField invoiceNo;
	private final JTextField paymentDate;
	private final JTextField amount;
	private final JTextField kid;
	private final JTextArea messageArea;
	private final JScrollPane message;

	public PaymentDetailsComponent(telepayObject source) {
		super(new BorderLayout());

		this.source = source;

		PresentationModel presentationModel = new PresentationModel(source);

		// Payee is a plain text field filled once from the supplier id, not bound like the fields
		// below.
		payee = new JTextField(source.getLeverandorid());
		invoiceNo = CustomComponentFactory.createTextField(presentationModel.getModel("fakturanr"));
		paymentDate = CustomComponentFactory.createDateField(presentationModel.getModel("forfallsdato"));
		amount = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("belop"));
		kid = CustomComponentFactory.createTextField(presentationModel.getModel("kid"));
		messageArea = CustomComponentFactory.createTextArea(presentationModel.getModel("melding1"));
		message = new JScrollPane(messageArea);

		// The message is passed here as its scroll pane but to setEditable as the text area, since
		// only the text area is a JTextComponent.
		UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[] { payee, invoiceNo, paymentDate, amount, kid,
		        message });

		UiUtils.setEditable(false, new JTextComponent[] { payee, invoiceNo, paymentDate, amount, kid, messageArea });

		// Runs after every field is assigned, so every component taken from this panel already
		// exists.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

		add(view);
	}

}
