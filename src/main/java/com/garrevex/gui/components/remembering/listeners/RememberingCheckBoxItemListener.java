/*
 * Saves a check box's selected state through a RememberingComponent on each item state change, as
 * the string "true" or "false". An optional save toggle gates the save: with none, every change is
 * saved; with one, only changes made while it reports autosave are saved.
 */
package com.garrevex.gui.components.remembering.listeners;

import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingSaveToggle;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class RememberingCheckBoxItemListener implements ItemListener {
	
	private final RememberingComponent rememberer;
	
	/**
	 * Stays null when the one-argument constructor is used, which the null check in
	 * itemStateChanged treats as always saving.
	 */
	private RememberingSaveToggle rememberingSaveToggle;

	public RememberingCheckBoxItemListener(RememberingComponent rememberer) {
		this.rememberer = rememberer;
	}

	public RememberingCheckBoxItemListener(RememberingComponent rememberer, RememberingSaveToggle rememberingSaveToggle) {
		this.rememberer = rememberer;
		this.rememberingSaveToggle = rememberingSaveToggle;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (rememberingSaveToggle == null || rememberingSaveToggle.isAutosave()) {
			// The event source is assumed to be a JCheckBox; another ItemSelectable would fail
			// this cast.
			JCheckBox source = (JCheckBox) e.getItemSelectable();
			rememberer.saveValue(Boolean.toString(source.isSelected()));
		}
	}
	
}
