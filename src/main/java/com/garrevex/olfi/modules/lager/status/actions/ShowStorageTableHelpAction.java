/*
 * Supplies the storage table's help action by extending the shared help-action base and overriding
 * the handler that runs when the action fires.
 */
package com.garrevex.olfi.modules.lager.status.actions;

import com.garrevex.gui.actions.AbstractHelpAction;

import java.awt.event.ActionEvent;

public class ShowStorageTableHelpAction extends AbstractHelpAction {

	@Override
	public void actionPerformed(ActionEvent evt) {
	    new Exception("Not implemented yet").printStackTrace();
	}
}
