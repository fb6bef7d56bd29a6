/*
 * Shows six caption and value pairs in one left-aligned flow row, spaced 6 pixels apart
 * horizontally and 2 pixels vertically. Each setter replaces the text of exactly one value label
 * and touches nothing else.
 */
package com.garrevex.olfi.modules.varer.serienr.ui;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One line of totals under the package list: packages, boards, running metres, average length and
 * the nominal and actual volume.
 */
public class TrelastSummary extends JPanel {

	/**
	 * The value labels start empty; callers pass already formatted text, and the panel does no
	 * parsing or arithmetic.
	 */
	private final JLabel packages = new JLabel();
	private final JLabel boards = new JLabel();
	private final JLabel meters = new JLabel();
	private final JLabel averageMeters = new JLabel();
	private final JLabel nominalVolume = new JLabel();
	private final JLabel actualVolume = new JLabel();

	public TrelastSummary() {
		// FlowLayout places children in the order they are added, so the add order below is the
		// on-screen order. A panel too narrow for all twelve labels wraps the rest onto further
		// lines.
		super(new FlowLayout(FlowLayout.LEFT, 6, 2));
		add(new JLabel("Pakker:"));
		add(packages);
		add(new JLabel("Bord:"));
		add(boards);
		add(new JLabel("Løpemeter:"));
		add(meters);
		add(new JLabel("Snittlengde:"));
		add(averageMeters);
		add(new JLabel("Nominelt volum:"));
		add(nominalVolume);
		add(new JLabel("Aktuelt volum:"));
		add(actualVolume);
	}

	public void setPackages(String value) {
		packages.setText(value);
	}

	public void setBoards(String value) {
		boards.setText(value);
	}

	public void setMeters(String value) {
		meters.setText(value);
	}

	public void setAverageMeters(String value) {
		averageMeters.setText(value);
	}

	public void setNominalVolume(String value) {
		nominalVolume.setText(value);
	}

	public void setActualVolume(String value) {
		actualVolume.setText(value);
	}
}
