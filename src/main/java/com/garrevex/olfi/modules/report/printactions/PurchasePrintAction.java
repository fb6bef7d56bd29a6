/*
 * An action that opens the purchase order linked to a stock movement. It first finds the hode row
 * whose innkjopsnr matches the movement's, then loads that record through DBService. Its model
 * goes to a PrintPurchase task run in a cancellable progress dialog. A missing order shows an
 * error box; an SQLException is only logged. The jData handle is closed in finally on every path.
 */
package com.garrevex.olfi.modules.report.printactions;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.PrintPurchase;

import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Shows the purchase order behind a stock movement (its innkjopsnr) as a report on screen.
 */
public class PurchasePrintAction extends AbstractAction {

	/**
	 * Read on each trigger, so the lookup uses the movement's innkjopsnr at that moment.
	 */
	private final varebevegelseObject movement;

	public PurchasePrintAction(varebevegelseObject movement) {
		super("Vis innkjøpsordre", GarrevexIcons.getIcon("images/16/printer.png"));
		this.movement = movement;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		jData sql = new jData();
		try {
			// The number is bound as a statement parameter rather than pasted into the SQL text.
			sql.queryPreparedStatment("select hodeid from hode where innkjopsnr = ?", movement.getInnkjopsnr());
			// gotoFirst is false when no row matched. If several rows match, only the first hodeid
			// is used.
			if (!sql.gotoFirst()) {
				MessageBox.createErrorMessageBox("Innkjøpsordre", "Fant ikke innkjøpsordre " + movement.getInnkjopsnr()).showDialog();
				return;
			}
			DBService<hodeObject> db = new DBService<hodeObject>(hodeObject.class);
			db.hente(ModelObject.DATA_EQUAL, sql.getPropertyint("hodeid"));
			ZProgressDialog dialog = MessageBox.createProgressBarCancel("Skriv ut");
			// Print type 1 shows the report on screen.
			dialog.addTask(new PrintPurchase(dialog, new Model[]{db.getModel()}, 1));
			dialog.showDialog();
		} catch (SQLException ex) {
			Logger.getLogger(PurchasePrintAction.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			// Also runs after the early return for a missing order, so the query handle is
			// released on that path too.
			sql.close();
		}
	}
}
