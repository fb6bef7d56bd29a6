/*
 * Dialog button panel built on the JIDE ButtonPanel. Each add method either wraps an Action in a
 * new button or takes a ready component, files it under one of the panel's four group constraints,
 * and returns that same object so the caller can keep configuring it. Plain buttons all go through
 * addButtonTo, while the styled help variant builds a JideButton instead.
 */
package com.garrevex.gui.components;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideButton;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Knappepanelet nederst i dialoger. Knapper og komponenter legges i en av gruppene
 * affirmative, cancel, help eller other, og gruppene plasseres etter ButtonPanel sin rekkefølge.
 */
public class ZButtonPanel extends ButtonPanel {

	public ZButtonPanel() {
		super();
		// A 5-point empty margin on every side keeps the buttons off the dialog edge.
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setSizeConstraint(NO_LESS_THAN);
	}

	public AbstractButton addAffirmativeButton(Action action) {
		return addButtonTo(action, AFFIRMATIVE_BUTTON);
	}

	public AbstractButton addCancelButton(Action action) {
		return addButtonTo(action, CANCEL_BUTTON);
	}

	public AbstractButton addHelpButton(Action action) {
		return addButtonTo(action, HELP_BUTTON);
	}

	/**
	 * Legger til en hjelpeknapp i den gitte stilen, for eksempel som lenke.
	 */
	public AbstractButton addHelpButton(Action action, ButtonStyle style) {
		// A JideButton is used here because it is the type that takes a button style value from
		// ButtonStyle, unlike the JButton made by addButtonTo.
		JideButton button = new JideButton(action);
		button.setButtonStyle(style.getJideValue());
		addButton(button, HELP_BUTTON);
		return button;
	}

	public AbstractButton addOtherButton(Action action) {
		return addButtonTo(action, OTHER_BUTTON);
	}

	public <T extends JComponent> T addAffirmativeComponent(T component) {
		// Components go in with add and the group name as constraint, and the component itself is
		// returned, so a caller can create and place it in one expression.
		add(component, AFFIRMATIVE_BUTTON);
		return component;
	}

	public <T extends JComponent> T addCancelComponent(T component) {
		add(component, CANCEL_BUTTON);
		return component;
	}

	public <T extends JComponent> T addHelpComponent(T component) {
		add(component, HELP_BUTTON);
		return component;
	}

	public <T extends JComponent> T addOtherComponent(T component) {
		add(component, OTHER_BUTTON);
		return component;
	}

	private AbstractButton addButtonTo(Action action, String group) {
		// Shared by the four single-argument button methods; the button takes its text, icon,
		// enabled state and handler from the action.
		JButton button = new JButton(action);
		addButton(button, group);
		return button;
	}
}
