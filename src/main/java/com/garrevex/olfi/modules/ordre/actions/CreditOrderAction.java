/*
 * Credits the invoice-history rows selected in the view. Before anything is credited, each row is
 * checked for earlier credit invoices in stathode and for orders in hode whose MOTPOSTREGNSKAP
 * equals the row's invoice number for the same customer. If any turn up they are listed and the
 * user must agree to go on; then a CreditNote task runs in a progress dialog on the current
 * selection.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.actions.runnable.CreditNote;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class CreditOrderAction extends AbstractAction {

	private formFakturahistorikk view;

	public CreditOrderAction(formFakturahistorikk view) {
		this.putValue(Action.NAME, "Krediter ordre");
		this.putValue(Action.SHORT_DESCRIPTION,
				"Klikk her for å kreditere de valgte ordrene");
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/undo.png"));
		this.putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_K);
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] selectedObjects = view.getData().t.getSelectedObjects();
		// Both maps group results per selected row: the first holds dates of earlier credit
		// invoices, the second pairs of order number and order type.
		SetMap<stathodeObject, Date> previouslyCredited = new SetMap<>();
		SetMap<stathodeObject, Pair<Integer, Integer>> previouslyCreditedOrder = new SetMap<>();
		for (Model m : selectedObjects) {
			stathodeObject h = (stathodeObject) m;
			try (jData sql = new jData()) {
				String query = "select fakturadato from stathode where MOTPOSTREGNSKAP =? and kundeid = ?";
				// The same two parameters, invoice number and customer id, are reused for the
				// second query.
				Object[] params = { h.getFakturanr(), h.getKundeid() };
				ResultSet rs = sql.queryPreparedStatment(query, params);
				// first() positions on the first row and the do-while then reads it and every
				// following row; an empty result adds nothing for this row.
				if (rs.first()) {
					do {
						previouslyCredited.add(h, rs.getDate("fakturadato"));
					} while (rs.next());
				}
				query = "select ordrenr, ordretypeid from hode where MOTPOSTREGNSKAP =? and kundeid = ?";
				rs = sql.queryPreparedStatment(query, params);
				if (rs.first()) {
					do {
						previouslyCreditedOrder.add(h,
								new Pair<>(rs.getInt("ordrenr"),
										rs.getInt("ordretypeid")));
					} while (rs.next());
				}
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}
		}
		if (!previouslyCredited.isEmpty() || !previouslyCreditedOrder.isEmpty()) {
			StringBuilder b = new StringBuilder();
			b.append("Tidligere kreditert:");
			if (!previouslyCreditedOrder.isEmpty()) {
				// Each row adds one line, for example invoice 1001 found in order 55 of type 3
				// gives "Fakturanr: 1001 er allerede i Ordre med Ordrenr / Ordretype: 55 / 3 ".
				for (stathodeObject h : previouslyCreditedOrder.keySet()) {
					b.append("\n Fakturanr: ").append(h.getFakturanr())
							.append(" er allerede i Ordre med Ordrenr / Ordretype: ");
					for (Pair<Integer, Integer> d : previouslyCreditedOrder
							.get(h)) {
						b.append(d.getFirst()).append(" / ")
								.append(d.getSecond()).append(" ");
					}
				}
			}
			if (!previouslyCredited.isEmpty()) {
				for (stathodeObject h : previouslyCredited.keySet()) {
					b.append("\n Fakturanr: ").append(h.getFakturanr())
							.append(" er tidligere kreditert på dato: ");
					for (Date d : previouslyCredited.get(h)) {
						b.append(FormatHelper.formatDateAsDefault(d)).append(
								" ");
					}
				}
			}
			b.append("\n\nØnsker du å fortsette?");
			// A no here returns before any crediting starts.
			if (!QuestionDialogHelper.showQuestionMessageBox(
					"Tidligere kreditert", b.toString())) {
				return;
			}
		}
		ZProgressDialog dialog = MessageBox.createProgressMessageBox(
				"Kreditere ordre", "Er du sikker på at du vil kreditere ordre?");
		// The selection is read again from the table rather than reusing selectedObjects.
		dialog.addTask(new CreditNote(view.getData().t.getSelectedObjects(), dialog));
		dialog.showDialog();
	}

}
