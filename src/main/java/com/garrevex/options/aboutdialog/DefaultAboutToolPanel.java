package com.garrevex.options.aboutdialog;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.MachineInformation;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The first tab of the about dialog: the product with its version and build, and the Java and
 * operating system it runs on. build() fills it.
 */
public class DefaultAboutToolPanel extends JPanel {

	private int row = 0;

	public DefaultAboutToolPanel() {
		super(new GridBagLayout());
	}

	public void build() {
		// Clearing and resetting the row let build run again without doubling the rows.
		removeAll();
		row = 0;
		JLabel title = new JLabel(Workbench.getGlobals().getProductName(), GarrevexIcons.getIcon("images/logos/logo_48x48.png"), JLabel.LEFT);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
		add(title, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));

		MachineInformation machine = SystemProperties.getMachineInformation();
		// Without machine information the version rows are left out; the Java and system rows
		// still show.
		if (machine != null) {
			addRow("Versjon", machine.getGarrevexVersion());
			addRow("Bygg", machine.getGarrevexBuild());
			addRow("Byggdato", machine.getGarrevexBuildDate());
			addRow("Databaseversjon", Integer.toString(machine.getDbBuild()));
		}
		// Concatenation turns a missing property into the text "null".
		addRow("Java", System.getProperty("java.vendor") + " " + System.getProperty("java.version"));
		addRow("Operativsystem", System.getProperty("os.name") + " " + System.getProperty("os.version"));
		// An empty filler cell takes the spare space, keeping the rows packed at the top left.
		add(new JLabel(" "), new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Revalidate, so an already shown panel lays out the new rows.
		revalidate();
	}

	private void addRow(String label, String value) {
		add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		// A null value shows as an empty label. row advances only after the value cell, so label
		// and value share a row.
		add(new JLabel(value == null ? "" : value), new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
	}
}
