/*
 * Fills one row view for a purchase order line with labels for item id, name, ordered quantity and
 * requested date, plus the remaining quantity and a delivery date. The remaining quantity is the
 * ordered quantity minus the sum of the line's already confirmed delivery dates. With head id 0
 * the row is editable, with a count field, a date picker and an approve button that passes both
 * values to the subclass's confirm. Otherwise it shows them read-only, with a warning icon when
 * quantity remains. Everything is built once in the constructor.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate.controller;

import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateLinje;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.view.InnkjopLineView;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public abstract class InnkjopLinjeController {

	private InnkjopLineView view;

	/**
	 * The line being shown: its linjeObject supplies the labels, and its confirmed delivery dates
	 * supply the amount already confirmed.
	 */
	private DeliveryDateLinje innLinje;

	private JLabel id;
	private JLabel name;
	private JLabel count;
	private JLabel onsketdate;
	/**
	 * Values the editable fields are bound to; confirm reads them when the button is pressed.
	 */
	private ValueHolder deliveredCount;
	private ValueHolder date;

	private JButton confirm;
	
	private int hodeid;

	public InnkjopLinjeController(DeliveryDateLinje innLinje,
			InnkjopLineView view, int hodeid) {
		this.innLinje = innLinje;
		this.view = view;
		this.hodeid = hodeid;
		// A 2-pixel bottom gap separates stacked rows.
		view.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
		replace();
	}

	private void replace() {
		linjeObject linje = innLinje.getLinjeobject();
		BigDecimal linjeCount = linje.getAntall();
		id = new JLabel(linje.getVareid());
		name = new JLabel(linje.getVarenavn());

		FormatterTool.formatBigDecimal(linjeCount);
		count = new JLabel(linjeCount.toPlainString());
		count.setHorizontalAlignment(SwingConstants.RIGHT);

		String onsket = DateUtil.formatDate(linje.getLevdatoonsket());
		onsketdate = new JLabel(onsket);
		onsketdate.setHorizontalAlignment(SwingConstants.RIGHT);

		// Example: ordered 10 with confirmed dates summing to 4 gives rest 6, which becomes the
		// default delivered count.
		final BigDecimal total = DeliveryDateUtil
				.getTotalDeliveryDatesConfirmedCount(innLinje
						.getConfirmedDeliveryDates());

		final BigDecimal rest = linjeCount.subtract(total);
		FormatterTool.formatBigDecimal(rest);

		deliveredCount = new ValueHolder(rest);
		// Stock-controlled lines start from the delivery date, and other lines from the confirmed
		// delivery date.
		if (linje.getLagerstyring()) {
			date = new ValueHolder(linje.getLeveringsdato());
		} else {
			date = new ValueHolder(linje.getLeveringsdatobekr());
		}

		final JFormattedTextField deliveredCountField = CustomComponentFactory
				.createBigDecimalField(deliveredCount);

		final JDatePicker dateField = new JDatePicker(true);
		dateField.setAutoValidate(false);
		dateField.setDateFormat("dd-MM-yyyy");
		dateField.setName("dato");
		// Binds the picker to date, so edits land in the holder that confirm reads.
		DateEditComponentAdapter.bind(dateField, date, false);
		dateField.setEditable(true);
		// The cast relies on the picker's first child being its combo box, and the editor text
		// field reached through it gets the name and the Enter handling.
		JComboBox datePickerComboBox = (JComboBox) dateField.getComponent(0);
		JTextField editorField = (JTextField) datePickerComboBox.getEditor()
				.getEditorComponent();
		editorField.setName("dato");
		// Enter in the date text moves focus to the next component instead of staying in the
		// editor.
		editorField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager()
						.focusNextComponent();
			}
		});

		confirm = new JButton(new AbstractAction("Godkjenn",
				GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				confirm((BigDecimal) deliveredCount.getValue(),
						(Date) date.getValue());
			}

			// rest is fixed when the row is built, so the button stays disabled for a fully
			// confirmed line (rest 0) even if the count field is edited.
			@Override
			public boolean isEnabled() {
				return rest.compareTo(BigDecimal.ZERO) != 0;
			}
		});
		UiUtils.enterPressesWhenFocusedNoClear(new AbstractButton[]{confirm});
		
		GroupUtil.replaceComponent(view, "idLabel", id);
		GroupUtil.replaceComponent(view, "nameLabel", name);
		GroupUtil.replaceComponent(view, "countLabel", count);
		GroupUtil.replaceComponent(view, "onsketlevdato", onsketdate);
		// For a non-zero head id, read-only labels fill the same slots the editable mode uses.
		if (hodeid != 0 ) {
			JLabel delCount = new JLabel(deliveredCount.getValue().toString());
			delCount.setHorizontalAlignment(SwingConstants.RIGHT);
			GroupUtil.replaceComponent(view, "countField", delCount);
			GroupUtil.replaceComponent(view, "dateField", new JLabel(DateUtil.formatDate((Date) date.getValue())));
			JLabel confirmed = new JLabel(" ");
			// compareTo ignores the scale, so a zero stored as 0.00 does not show the unconfirmed
			// icon.
			if (((BigDecimal) deliveredCount.getValue()).compareTo(BigDecimal.ZERO) != 0) {
				confirmed.setIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));
				confirmed.setToolTipText("Datoen er ubekreftet");
			}
			GroupUtil.replaceComponent(view, "confirm", confirmed);
		} else {
			GroupUtil.replaceComponent(view, "countField", deliveredCountField);
			GroupUtil.replaceComponent(view, "dateField", dateField);
			GroupUtil.replaceComponent(view, "confirm", confirm);
		}
	}

	/**
	 * Receives the count and date read from the bound holders at the moment the button is pressed.
	 */
	public abstract void confirm(BigDecimal deliveredCount, Date date);
}
