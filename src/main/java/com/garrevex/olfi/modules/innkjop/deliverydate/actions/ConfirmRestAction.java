/*
 * Swing action that confirms, on one chosen date, only the part of each line's quantity that is
 * not yet confirmed. The dialog setup matches ConfirmAllAction: a date picker bound to a shared
 * ValueHolder, prefilled from the first line. On OK, each line's existing confirmations are kept.
 * A new date is set for getAntall minus the sum of the line's confirmed counts, and the view is
 * refreshed once at the end.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateLinje;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.controller.DeliveryDateController;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class ConfirmRestAction extends AbstractAction {

		/**
		 * Kept between invocations, so with no lines the dialog shows the date chosen last time,
		 * or the creation time on first use.
		 */
		private ValueHolder date = new ValueHolder(new Date());
	private DeliveryDateController view;

    /**
     * ConfirmRestAction.
     * @param view
     */
    public ConfirmRestAction(DeliveryDateController view) {
		super();
		this.view = view;
		putValue(NAME, "Bekreft resten");
		putValue(SHORT_DESCRIPTION, "Bekreft leveringsdato for alle ubekreftede varer i listen");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_oknew.png"));
		// The menu shortcut mask gives Ctrl+F on most platforms and Cmd+F on macOS.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(MNEMONIC_KEY, KeyEvent.VK_F);

	}

    /**
     * Action performed.
     *
     * @param evt ActionEvent
     */
	@Override
    public void actionPerformed(ActionEvent evt) {

        DeliveryDateLinje[] innLines = view.getAllObjects();
        InputDialog diag = InputBox.createInputBox("Bekreft leveringsdato");

		diag.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_oknew.png"));
		diag.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_oknew.png"));

		JDatePicker dateField = new JDatePicker(true);
		dateField.setAutoValidate(false);
		dateField.setDateFormat("dd-MM-yyyy");
		dateField.setName("dato");
		DateEditComponentAdapter.bind(dateField, date, false);
		dateField.setEditable(true);

		JComboBox datePickerComboBox2 = (JComboBox)dateField.getComponent(0);
        JTextField yx = (JTextField) datePickerComboBox2.getEditor().getEditorComponent();
        yx.setName("dato");

        yx.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
            }
        });
		// Prefill comes from the first line only and is set before the field joins the dialog.
		if (innLines.length > 0) {
			date.setValue(innLines[0].getLinjeobject().getLeveringsdato());
		}

		diag.addInputField("Leveringsdato: ", dateField);

		if (diag.showDialog() == ZDialog.OK) {
			for (int i = 0; i < innLines.length; i++) {
				DeliveryDateLinje linje = innLines[i];
				// These steps run outside the try block, so an exception here ends the loop and
				// skips view.refresh().
				BigDecimal linjeCount = linje.getLinjeobject().getAntall();
				BigDecimal total = DeliveryDateUtil.getTotalDeliveryDatesConfirmedCount(linje.getConfirmedDeliveryDates());
				// For example, a quantity of 10 with 6 already confirmed gives 4. A fully
				// confirmed line gives 0, and an over-confirmed line gives a negative value; both
				// are passed on unchanged.
				BigDecimal rest = linjeCount.subtract(total);
				try {

					// Existing dates are not released, so the rest is added next to them.
					DeliveryDateUtil.setDeliveryDate(linje, rest, (Date) date.getValue());
				}
				catch (Exception ex) {
					// The failure is printed and the remaining lines are still processed.
					System.err.println("err: " + ex);
				}
			}
			view.refresh();
		}
	}
   

    @Override
    public boolean isEnabled() {
        // Always reports enabled, so a call to setEnabled(false) has no effect on this action.
        return true;
    }
    
}
