/*
 * Swing action that asks for one delivery date and confirms the full quantity of every line the
 * controller lists on that date. It takes the lines from the controller and shows a dialog whose
 * date picker is bound to a ValueHolder. The picker is prefilled with the first line's delivery
 * date. On OK, each line's dates are released and a single date is set for the line's whole
 * getAntall quantity, then the view is refreshed once.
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
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class ConfirmAllAction extends AbstractAction {

	/**
	 * Kept between invocations, so with an empty line list the dialog shows the date chosen last
	 * time, or the creation time on first use.
	 */
	private ValueHolder date = new ValueHolder(new Date());
	private DeliveryDateController view;

	/**
	 * ConfirmAllAction.
	 * @param view 
	 */
	public ConfirmAllAction(DeliveryDateController view) {
		super();
		this.view = view;
		putValue(NAME, "Bekreft alle");
		putValue(SHORT_DESCRIPTION, "Bekreft leveringsdato for alle i listen");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
		// The menu shortcut mask gives Ctrl+B on most platforms and Cmd+B on macOS.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(MNEMONIC_KEY, KeyEvent.VK_B);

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

		diag.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_ok.png"));
		diag.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));

		JDatePicker dateField = new JDatePicker(true);
		dateField.setAutoValidate(false);
		dateField.setDateFormat("dd-MM-yyyy");
		dateField.setName("dato");
		DateEditComponentAdapter.bind(dateField, date, false);
		dateField.setEditable(true);

		// Relies on the picker's first child being a combo box with a text field editor; any other
		// layout fails here with a ClassCastException.
		JComboBox datePickerComboBox2 = (JComboBox)dateField.getComponent(0);
        JTextField yx = (JTextField) datePickerComboBox2.getEditor().getEditorComponent();
        yx.setName("dato");
        yx.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enter in the date text moves focus to the next component.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
            }
        });

		diag.addInputField("Leveringsdato: ", dateField);

		// Only the first line's date is used as the default, even when the lines have different
		// dates.
		if (innLines.length > 0) {
			date.setValue(innLines[0].getLinjeobject().getLeveringsdato());
		}

		if (diag.showDialog() == ZDialog.OK) {
			for (int i = 0; i < innLines.length; i++) {
				DeliveryDateLinje linje = innLines[i];
				try {
					// Releasing first means the line ends with only the date set on the next line,
					// rather than adding to what was confirmed before.
					DeliveryDateUtil.releaseAllDeliveryDates(linje);
					DeliveryDateUtil.setDeliveryDate(linje, linje.getLinjeobject().getAntall(), (Date)date.getValue());
				}
				catch (Exception ex) {
					System.err.println("err: " + ex);
				}
			}
			// Runs after all lines, including when some of them failed.
			view.refresh();
		}
	}
   

    @Override
    public boolean isEnabled() {
        // Always reports enabled, so a call to setEnabled(false) has no effect on this action.
        return true;
    }
    
}
