package com.garrevex.olfi.view.forms;

import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.tool.forms_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Price lookup: the price a customer gets for a merchandise under the customer's price agreement,
 * with the calculated price, fixed price, line discount and cost price it comes from.
 */
public class formPrisoppslag extends dataForm {

	private final JTextField kundeid = new JTextField(10);
	private final JTextField vareid = new JTextField(15);
	private final JLabel pris = new JLabel();
	private final JLabel kalkulertpris = new JLabel();
	private final JLabel fastpris = new JLabel();
	private final JLabel linjerabatt = new JLabel();
	private final JLabel kostpris = new JLabel();
	private final JLabel melding = new JLabel();

	public formPrisoppslag() {
		super(false, forms_2.form_prisoppslag, forms_2.form_prisoppslag);

		JPanel panel = new JPanel(new GridBagLayout());
		int row = 0;
		addRow(panel, row++, "Kundenr", kundeid);
		addRow(panel, row++, "Varenr", vareid);
		AbstractAction finn = new AbstractAction("Finn pris") {
			@Override
			public void actionPerformed(ActionEvent e) {
				finnPris();
			}
		};
		// Enter in either field runs the same lookup as the button.
		kundeid.addActionListener(finn);
		vareid.addActionListener(finn);
		// The button sits between the input rows and the result rows. row++ keeps the grid rows
		// consecutive.
		panel.add(new JButton(finn), new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
		addRow(panel, row++, "Pris", pris);
		addRow(panel, row++, "Kalkulert pris", kalkulertpris);
		addRow(panel, row++, "Fastpris", fastpris);
		addRow(panel, row++, "Linjerabatt", linjerabatt);
		addRow(panel, row++, "Kostpris", kostpris);
		// The message spans both columns, so a long text is not squeezed into the label column.
		panel.add(melding, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		// An empty filler cell takes the spare space, keeping the rows packed at the top left.
		panel.add(new JLabel(" "), new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		hovedpanel.add(panel);
	}

	private static void addRow(JPanel panel, int row, String label, java.awt.Component component) {
		panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panel.add(component, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	private void finnPris() {
		// The old message is cleared first, so a fixed input does not keep showing the earlier
		// error.
		melding.setText("");
		try {
			// Both inputs are trimmed. The customer number must parse as an int: "12a", an empty
			// field or anything past the int range ends in the catch below. The merchandise number
			// is passed as typed.
			prisObject p = prisavtaleOppslag.getPris(vareid.getText().trim(), Integer.parseInt(kundeid.getText().trim()));
			pris.setText(format(p.getPris()));
			kalkulertpris.setText(format(p.getKalkulertpris()));
			fastpris.setText(format(p.getFastpris()));
			linjerabatt.setText(format(p.getLinjerabatt()));
			kostpris.setText(format(p.getKostpris()));
		} catch (NumberFormatException ex) {
			// After a bad customer number, the result labels keep the previous lookup's values.
			melding.setText("Kundenr må være et tall");
		}
	}

	private static String format(BigDecimal value) {
		// Null shows as an empty label. toPlainString avoids exponent form, so 1E+3 shows as
		// "1000".
		return value == null ? "" : value.toPlainString();
	}
}
