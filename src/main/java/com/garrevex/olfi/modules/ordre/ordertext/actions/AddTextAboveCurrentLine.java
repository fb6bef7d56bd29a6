/*
 * Swing action that turns the text typed in an OrderTextInserterDialog into new order lines, added
 * at a fixed row index and the indexes after it. The constructor registers name, icon, tooltip,
 * Ctrl/Cmd+O accelerator and mnemonic. actionPerformed reads the dialog text, splits it, adds one
 * line per piece, refreshes the order lines through the event interface and closes the dialog.
 */
package com.garrevex.olfi.modules.ordre.ordertext.actions;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.ordre.ordertext.OrderTextInserterDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddTextAboveCurrentLine extends AbstractAction
{
	private static final String TITLE = "Legg til over linje";
	private static final String TOOLTIP = "Legg til over linje";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/up.png");
	/**
	 * getMenuShortcutKeyMask gives the platform's menu modifier, so the shortcut is Ctrl+O on most
	 * systems and Command+O on macOS.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_O;

	private final OrdreDAO ordreDAO;
	/**
	 * Row index where the first new line goes; it is fixed when the action is built, so a later
	 * change of selection has no effect on it.
	 */
	private final int index;
	private final OrderTextInserterDialog dialog;

	public AddTextAboveCurrentLine(OrdreDAO ordreDAO, int index, OrderTextInserterDialog dialog)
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
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String text = dialog.getActualTextArea().getText();
		int newIndex = index;
		// LineBreakUtil splits the text with width 60; each piece becomes its own linjeObject,
		// with the piece set through setVarenavn and setSynlig(true).
		for (String line : LineBreakUtil.breakTextIntoLines(text, 60))
		{
			linjeObject newLine = new linjeObject();
			newLine.setVarenavn(line);
			newLine.setSynlig(true);

			// Post-increment keeps the pieces in text order: with index 4 and three pieces they
			// are added at indexes 4, 5 and 6.
			ordreDAO.getOrdreLinjer().addLinje(newLine, newIndex++);
		}

		// The refresh runs only after every piece is added, and the dialog is disposed only after
		// the refresh.
		ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
		dialog.dispose();
	}
}
