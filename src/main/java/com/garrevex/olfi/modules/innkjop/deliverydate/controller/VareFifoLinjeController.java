/*
 * Fills one row view for a single confirmed delivery date: the item columns stay blank, and the
 * count and date are shown either as editable fields (head id 0) or as read-only labels with a
 * confirmed icon. Any change to the count or date value goes straight to the subclass's update
 * with the current pair of values, and the remove button sends zero and the current time. The
 * button is disabled while either field has focus.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate.controller;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.NullLabel;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDate;
import com.garrevex.olfi.modules.innkjop.deliverydate.view.InnkjopLineView;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public abstract class VareFifoLinjeController {

	private InnkjopLineView view;

	/**
	 * The delivery date shown; its count and date seed the holders.
	 */
	private DeliveryDate confirmedDates;

	private JLabel id;
	private JLabel name;
	private JLabel count;
	private JLabel fdate;

	private JFormattedTextField deliveredCountField;
	private ValueHolder deliveredCount;
	private ValueHolder date;
	private JComponent datesField;

	private JButton confirm;
	
	private int hodeid;

	public VareFifoLinjeController(DeliveryDate confirmedDates,
			InnkjopLineView view, int hodeid) {
		this.confirmedDates = confirmedDates;
		this.view = view;
		this.hodeid = hodeid;

		BigDecimal linjeCount = confirmedDates.getCount();
		FormatterTool.formatBigDecimal(linjeCount);

		deliveredCount = new ValueHolder(linjeCount);
		Date confDate = confirmedDates.getDeliveryDate();
		// A missing date falls back to the current time, so the holder and the read-only label
		// start with a date.
		if (confDate == null) {
			confDate = new Date();
		}
		date = new ValueHolder(confDate);

		// Empty labels keep the item columns blank in this row.
		id = new NullLabel();
		name = new NullLabel();
		count = new NullLabel();
		fdate = new NullLabel();

		deliveredCountField = CustomComponentFactory
				.createBigDecimalField(deliveredCount);

		// The button is disabled while the count field has focus. confirm is read only when the
		// event fires, so assigning it later in the constructor works as long as no focus event
		// arrives first.
		deliveredCountField.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				confirm.setEnabled(true);
			}

			@Override
			public void focusGained(FocusEvent e) {
				confirm.setEnabled(false);
			}
		});

		// Every change to the count is reported at once, paired with the current date, without
		// waiting for the button.
		deliveredCount.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				update((BigDecimal) evt.getNewValue(),
						(Date) date.getValue());
			}
		});

		datesField = CustomComponentFactory.createDateComboBox(date, "date");

		datesField.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				confirm.setEnabled(true);
			}

			@Override
			public void focusGained(FocusEvent e) {
				confirm.setEnabled(false);
			}
		});

		// Date changes are reported the same way, paired with the current count.
		date.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				update((BigDecimal) deliveredCount.getValue(),
						(Date) evt.getNewValue());
			}
		});

		// Removing means reporting a count of zero dated now; the holders themselves are not
		// changed.
		confirm = new JButton(new AbstractAction("fjern",
				GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				update(BigDecimal.ZERO, new Date());
			}
		});
		UiUtils.enterPressesWhenFocusedNoClear(new AbstractButton[]{confirm});
		
		replace();
	}

	private void replace() {
		GroupUtil.replaceComponent(view, "idLabel", id);
		GroupUtil.replaceComponent(view, "nameLabel", name);
		GroupUtil.replaceComponent(view, "countLabel", count);
		GroupUtil.replaceComponent(view, "onsketlevdato", fdate);
		// For a non-zero head id, the count and date are shown read-only with the confirmed icon.
		if (hodeid != 0 ) {
			JLabel delCount = new JLabel(deliveredCount.getValue().toString());
			delCount.setHorizontalAlignment(SwingConstants.RIGHT);
			GroupUtil.replaceComponent(view, "countField", delCount);
			GroupUtil.replaceComponent(view, "dateField", new JLabel(DateUtil.formatDate((Date) date.getValue())));
			JLabel confirmed = new JLabel(" ");
			confirmed.setIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
			confirmed.setToolTipText("Bekreftet dato");
			GroupUtil.replaceComponent(view, "confirm", confirmed);
		} else {
			GroupUtil.replaceComponent(view, "countField", deliveredCountField);
			GroupUtil.replaceComponent(view, "dateField", datesField);
			GroupUtil.replaceComponent(view, "confirm", confirm);
		}

	}

	/**
	 * Called with the new count and date on each value change, and with zero and the current time
	 * when the button is pressed.
	 */
	public abstract void update(BigDecimal count, Date date);

}
