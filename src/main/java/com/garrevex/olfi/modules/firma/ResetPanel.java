/*
 * Builds a bordered panel with a warning label and icon on top and one reset button beneath; no
 * listener is attached here, so the button acts only once other code wires it.
 */
package com.garrevex.olfi.modules.firma;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The factory reset screen: a warning and the button (named "resetbutton") that FactoryReset
 * hooks up.
 */
public class ResetPanel extends JPanel {

	public ResetPanel() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JLabel warning = new JLabel("<html><b>Tilbakestill databasen</b><br>Alle tabeller slettes og bygges opp igjen tomme. "
				+ "Alle data i klienten går tapt.</html>", GarrevexIcons.getIcon("images/32/warning.png"), JLabel.LEFT);
		add(warning, BorderLayout.NORTH);
		JButton resetbutton = new JButton("Slett alle data");
		resetbutton.setName("resetbutton");
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(resetbutton);
		// The FlowLayout keeps the button at its natural size at the left, however much space the
		// centre region gives.
		add(buttons, BorderLayout.CENTER);
	}
}
