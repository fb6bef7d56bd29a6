package com.garrevex.gui.components.dashboard2.gadgets;

import com.jidesoft.dashboard.CollapsiblePaneGadget;
import com.jidesoft.dashboard.Gadget;
import com.jidesoft.pane.CollapsiblePaneTitleButton;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Komponenten en gadget vises i: en sammenleggbar rute med gadgetens tittel, der knapper kan
 * legges i tittellinjen.
 */
public class CollapsiblePaneGadgetComponent extends CollapsiblePaneGadget {

	public CollapsiblePaneGadgetComponent(Gadget gadget) {
		super(gadget);
	}

	/**
	 * Legger knappen først i tittellinjen.
	 */
	public void addButton(AbstractButton button) {
		// Index 0 puts each new button before those added earlier, so the last one added stands
		// first.
		addButton(button, 0);
	}

	public void addButton(AbstractButton button, int index) {
		getTitlePane().addButton(button, index);
	}

	public void addButton(Action action) {
		addButton(action, 0);
	}

	/**
	 * Lager en tittelknapp med ikonet til actionen, og navnet som tooltip.
	 */
	public void addButton(Action action, int index) {
		// Icon and name are read once. Later changes to the action's SMALL_ICON or NAME do not
		// reach the button.
		CollapsiblePaneTitleButton button = new CollapsiblePaneTitleButton(this,
				(Icon) action.getValue(Action.SMALL_ICON));
		button.setToolTipText((String) action.getValue(Action.NAME));
		button.addActionListener(action);
		addButton(button, index);
	}
}
