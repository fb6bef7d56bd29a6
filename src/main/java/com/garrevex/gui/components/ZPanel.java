package com.garrevex.gui.components;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Standard panel i Garrevex. Bruker BorderLayout når ingen layout er gitt, slik at add uten
 * constraint legger komponenten i midten.
 */
public class ZPanel extends JPanel {

	public ZPanel() {
		// A fresh BorderLayout per panel, since a layout manager holds per-container state.
		this(new BorderLayout());
	}

	public ZPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Spørres før panelet lukkes i et skjema. Returnerer false for å hindre lukking.
	 */
	public boolean close() {
		return true;
	}
}
