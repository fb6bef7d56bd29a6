/*
 * Swing action that opens an OrderTextInserterDialog for the line selected in the order form's
 * table. The constructor sets name, icon, tooltip and mnemonic. actionPerformed reads the selected
 * line object and its row index and hands both, with the DAO, to a new dialog shown in the centre.
 */
package com.garrevex.olfi.modules.ordre.ordertext.actions;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.ordertext.OrderTextInserterDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowInsertTextDialogAction extends AbstractAction
{
	private static final String TITLE = "Legg til tekst";
	private static final String TOOLTIP = "Legg til tekst (CTRL + T)";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/note.png");
	/**
	 * Null, so the constructor's guard skips ACCELERATOR_KEY and this action registers no
	 * accelerator; only the T mnemonic is set.
	 */
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_T;

	private final OrdreDAO ordreDAO;
	private final OrdreForm ordreForm;

	public ShowInsertTextDialogAction(OrdreDAO ordreDAO, OrdreForm ordreForm)
	{
		if (TITLE != null)
		{
			putValue(Action.NAME, TITLE);
		}
		if (ICON != null)
		{
			putValue(Action.SMALL_ICON, ICON);
		}
		if (TOOLTIP != null)
		{
			putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null)
		{
			putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
		}
		putValue(Action.MNEMONIC_KEY, MNEMONIC);
		this.ordreDAO = ordreDAO;
		this.ordreForm = ordreForm;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The cast expects the table's selected object to be a linjeObject.
		linjeObject selectedObject = (linjeObject) ordreForm.ordreTable.getSelectedObject();
		int row = ordreForm.ordreTable.getSelectedRow();
		// With no selected object nothing happens, so the dialog never opens without a selected
		// line.
		if (selectedObject != null)
		{
			new OrderTextInserterDialog(ordreDAO, selectedObject, row).showDialogInCenter();
		}
	}
}
