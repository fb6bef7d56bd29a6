package com.garrevex.gui.components;

import com.jidesoft.swing.JideButton;

import javax.swing.Action;

/**
 * Knappepanel med knapper i verktøylinjestil, en JideButton per action.
 */
public class ZToolbarButtonPanel extends ZButtonPanel {

	/**
	 * Legger til en knapp med den gitte stilen for hver action, etter knappene som er der fra før.
	 */
	public void addButtons(ButtonStyle style, Action[] actions) {
		for (Action action : actions) {
			JideButton button = new JideButton(action);
			button.setButtonStyle(style.getJideValue());
			// Added without a group, unlike the ZButtonPanel add methods; a null actions array
			// throws.
			addButton(button);
		}
	}
}
