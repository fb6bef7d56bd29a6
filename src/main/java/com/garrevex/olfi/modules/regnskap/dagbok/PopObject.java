/*
 * JLabel standing for one DagbokFelt: its header becomes the text and its felt becomes the
 * component name. It also holds a synlig flag, true by default.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import java.awt.Color;

import javax.swing.JLabel;

public class PopObject extends JLabel {

	
	private DagbokFelt felt = null;
	private boolean synlig = true; //om listefeltet er synlig;
	
	/**
	 * felt must not be null, because getHeader and getFelt are read at once.
	 */
	public PopObject(DagbokFelt felt){
	this.felt = felt;
	setText(felt.getHeader());
	setName(felt.getFelt());
	setBackground(Color.red);
	setForeground(Color.red);
	}
		

	public DagbokFelt getFelt() {
		return felt;
	}

	public boolean isSynlig() {
		return synlig;
	}

	public void setFelt(DagbokFelt felt) {
		this.felt = felt;
	}

	public void setSynlig(boolean synlig) {
		this.synlig = synlig;
	}
	
}
