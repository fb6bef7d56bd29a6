/*
 * Wraps an existing Swing action behind the rights check of AbstractRightsAction. It copies the
 * wrapped action's display values at construction and passes every actionPerformed call on to the
 * wrapped action.
 */
package com.garrevex.core;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class RightsAction extends AbstractRightsAction {

	private final Action actionToRun;

	public RightsAction(Action actionToRun, String... rightsId) {
		super(rightsId);

		// The values are copied once, so later changes to the wrapped action do not show. Its
		// enabled state is not copied either, so enabling depends only on this wrapper's flag and
		// rights.
		putValue(Action.NAME, actionToRun.getValue(Action.NAME));
		putValue(Action.SHORT_DESCRIPTION, actionToRun.getValue(Action.SHORT_DESCRIPTION));
		putValue(Action.SMALL_ICON, actionToRun.getValue(Action.SMALL_ICON));
		putValue(Action.ACTION_COMMAND_KEY, actionToRun.getValue(Action.ACTION_COMMAND_KEY));
		putValue(Action.LONG_DESCRIPTION, actionToRun.getValue(Action.LONG_DESCRIPTION));
		putValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY, actionToRun.getValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY));
		putValue(Action.LARGE_ICON_KEY, actionToRun.getValue(Action.LARGE_ICON_KEY));
		putValue(Action.MNEMONIC_KEY, actionToRun.getValue(Action.MNEMONIC_KEY));

		this.actionToRun = actionToRun;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actionToRun.actionPerformed(e);
	}

}
