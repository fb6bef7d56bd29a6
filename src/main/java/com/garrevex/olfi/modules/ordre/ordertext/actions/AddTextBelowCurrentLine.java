/*
 * Swing action that turns the text from an OrderTextInserterDialog into new order lines placed
 * after a given row index, or appended when that row is the last one. The constructor registers
 * name, icon, tooltip, Ctrl/Cmd+U accelerator and mnemonic. actionPerformed splits the dialog text
 * with width 60, adds one line per piece, refreshes the order lines through the event interface
 * and disposes the dialog.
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
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddTextBelowCurrentLine extends AbstractAction
{
	private static final String TITLE = "Legg til under linje";
	private static final String TOOLTIP = "Legg til under linje";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/down.png");
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_U;

	private final OrdreDAO ordreDAO;
	private final int index;
	private final OrderTextInserterDialog dialog;

	public AddTextBelowCurrentLine(OrdreDAO ordreDAO, int index, OrderTextInserterDialog dialog)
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
		List<linjeObject> linjer = ordreDAO.getOrdreLinjer().getLinjer();

		int newIndex = index;
		// Decided once, before any line is added, so every piece takes the same branch even if the
		// list size changes while lines are added.
		final boolean last = newIndex == linjer.size() - 1;

		System.out.println("linje trykket på index: " + newIndex);
		for (String line : LineBreakUtil.breakTextIntoLines(text, 60))
		{
			linjeObject newLine = new linjeObject();
			newLine.setVarenavn(line);
			newLine.setSynlig(true);

			if (last)
			{
				// For the last row the index-free addLinje is used for every piece, so each piece
				// is handed over in text order with no position.
				ordreDAO.getOrdreLinjer().addLinje(newLine);
			}
			else
			{
				// Pre-increment puts the first piece right after the clicked row: with index 3 and
				// three pieces they are added at indexes 4, 5 and 6.
				ordreDAO.getOrdreLinjer().addLinje(newLine, ++newIndex);
			}
			System.out.println("ny linje index: " + newIndex);
		}

		// The refresh runs only after all pieces are added; the dialog is disposed last.
		ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
		dialog.dispose();
	}
}
