/*
 * Swing action that moves the rows selected in an order grid into a purchase by running a
 * TransferLineToInnkjop task inside a progress dialog. Either constructor stores the grid and sets
 * the label, tooltip, icon and G shortcuts. The draft constructor also changes the status handed
 * to the task. When triggered, the action reads the selection, queues the task, shows the dialog,
 * then clears the form's changed state and reactivates the grid.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.TransferLineToInnkjop;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGridLinjeGodkjent;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGridLinjeKladd;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Transfers the selected order lines into a purchase; the target status depends on which grid
 * built the action.
 */
public class TransferLineToInnkjopAction extends AbstractAction{

	/**
	 * Typed as OrdreForm so both grid kinds share one field; actionPerformed uses its ordreTable
	 * and data.
	 */
	private OrdreForm view;
	/**
	 * Approved-line grids keep 10010, a purchase order; the draft constructor sets 10001, a
	 * purchase draft.
	 */
	private int status = 10010;


	public TransferLineToInnkjopAction(InnkjopGridLinjeGodkjent view) {
		super();
		this.view = view;

		putValue(NAME, "Overfør til innkjøpsordre");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Klikk her for å overføre til innkjøpsordre");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));

		// Pairs G with the platform menu modifier from the default toolkit, for example Ctrl+G on
		// Windows or Cmd+G on macOS.
		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_G;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	public TransferLineToInnkjopAction(InnkjopGridLinjeKladd view) {
		super();
		this.view = view;

		// The field initializer has already run before this body, so this assignment replaces the
		// default.
		status = 10001;
		
		
		putValue(NAME, "Overfør til innkjøpskladd");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Klikk her for å overføre til innkjøpskladd");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));

		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_G;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		// The selection is passed on unchecked, so an empty selection still starts the transfer
		// task.
		Model [] selected = view.ordreTable.getSelectedObjects();

		ZProgressDialog progress = MessageBox.createProgressBar("Overfører");

		progress.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
		progress.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_ok.png"));
		// The task reports progress into the same dialog that runs it.
		progress.addTask(new TransferLineToInnkjop(progress,false,status,selected));
		progress.showDialog();
		// Runs only after showDialog returns.
		view.data.getPresentation().resetChanged();
		view.activate();
	}

	@Override
	public boolean isEnabled() {

		// Only delegates, so enablement follows setEnabled and not whether rows are selected.
		return super.isEnabled();
	}

}
