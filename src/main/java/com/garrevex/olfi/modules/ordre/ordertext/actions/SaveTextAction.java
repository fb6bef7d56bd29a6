/*
 * Saves the dialog's text area as an order-text template. If the combo table has no usable
 * selected id, it asks the user for a description, stores a new ordre_text record and refreshes
 * the dialog with the returned id. Otherwise it overwrites the TEXT column of the selected row
 * through a prepared statement.
 */
package com.garrevex.olfi.modules.ordre.ordertext.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.ordre_textObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.ordre.ordertext.OrderTextInserterDialog;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class SaveTextAction extends AbstractAction
{
	private static final String TITLE = "Lagre som mal";
	private static final String TOOLTIP = "Lagre som mal";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/disk_blue.png");
	/**
	 * Being null, the constructor skips registering an accelerator key.
	 */
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_M;
	private final OrderTextInserterDialog dialog;

	public SaveTextAction(OrderTextInserterDialog dialog)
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
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		JTextArea actualTextArea = dialog.getActualTextArea();
		IdNameJDataComboTable orderTextIdName = dialog.getOrderTextIdName();
		try
		{
			// A NotFoundException here leads to the same save-new path as a null or empty id,
			// handled in the outer catch.
			String selectedId = orderTextIdName.getSelectedId();
			System.out.println("selectedId = '" + selectedId + "'");
			if (selectedId == null || selectedId.isEmpty())
			{
				System.out.println("save new");
				int saveNew = saveNew(actualTextArea.getText());

				// -1 means the description prompt was cancelled, so the dialog is refreshed only
				// after a real insert.
				if (saveNew != -1)
				{
					dialog.refresh(saveNew);
				}
			}
			else
			{
				System.out.println("update");

				jData sql = new jData();
				try
				{
					// The text is bound as a parameter, so quotes and backslashes are stored as typed
					sql.updatePreparedStatment("update ordre_text set TEXT = ? where ORDRE_TEXT_ID = ?", actualTextArea.getText(), selectedId);
				}
				catch (SQLException ex)
				{
					// A failed update is only logged and the dialog is not refreshed.
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
				finally
				{
					// Runs whether or not the update throws.
					sql.close();
				}
			}
		}
		catch (NotFoundException ex)
		{
			System.out.println("save new!");
			int saveNew = saveNew(actualTextArea.getText());

			if (saveNew != -1)
			{
				dialog.refresh(saveNew);
			}
		}
	}

	private int saveNew(String text)
	{
		// The suggested description is at most the first 60 characters: a 25-character text is
		// offered whole, a 200-character text is cut to 60. Math.min keeps substring in range for
		// short text.
		String description = InputBox.showTextInputBoxSingleLine("Lagre ny ordretekst", "Velg en beskrivelse av ordreteksten", text.substring(0, Math.min(60, text.length())));

		if (description == null)
		{
			return -1;
		}

		ordre_textObject orderText = new ordre_textObject();
		orderText.setBeskrivelse(description);
		orderText.setText(text);
		new DBService<>(ordre_textObject.class).lagre(orderText);

		// The id is read from the object after lagre, so the caller gets whatever id it holds
		// after saving.
		return orderText.getOrdre_text_id();
	}
}
