/*
 * Turns the invoice-history rows selected in the view into new orders through OrdreUtils.nyOrdre.
 * It first asks whether prices should be updated, then checks every selected row for attachments
 * and for rows in the melding table, and only if either is found asks which of them to carry over.
 * With one row selected it reports the new order number or a failure; with several it creates an
 * order for each and reports only the count. Each dialog's answer is read right after its show
 * call returns, so the questions come one after another in that order.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class CreateOrderFromInvoice extends AbstractAction {

	formFakturahistorikk view;

	public CreateOrderFromInvoice(formFakturahistorikk view) {
		this.putValue(Action.NAME, "Nytt ordregrunnlag");
		this.putValue(Action.SHORT_DESCRIPTION,
				"Klikk her for å oprette nytt ordregrunnlag");
		this.putValue(Action.SMALL_ICON, GarrevexIcons
				.getIcon("images/16/edit.png"));
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] selected = view.getData().t.getSelectedObjects();
		boolean updatePrice = false, includeMessages = false, includeAttachments = false;

		if (selected != null && selected.length != 0) {
			ZDialog dialog = MessageBox.createQuestionMessageBox(
					UpdateManager.mainFrame(), "Oppdatere prisavtaler",
					"Ønsker du å oppdatere priser?");
			dialog.showDialog();
			// A result of 2 is taken as yes; any other result leaves prices unchanged.
			if (dialog.getResult() == 2)
				updatePrice = true;
		}

		for (Object object : selected) {
			stathodeObject h = (stathodeObject) object;
			// Attachments are looked up by a key made of journal number and stat head id joined by
			// a colon, so journal 7 and id 42 give "7:42".
			boolean containsAttachments = !AttachmentUtil
					.getAttachmentsForStatHead(
							h.getJournalnr() + ":" + h.getStathodeid())
					.isEmpty();
			boolean notes = false;
			// The jData connection is closed by try-with-resources; on an SQLException the error
			// is logged and notes stays false, so that row counts as having no notes.
			try (jData sql = new jData()) {
				String query = "select 1 from melding where hodeid = ?";
				Object[] params = { h.getStathodeid() };
				ResultSet rs = sql.queryPreparedStatment(query, params);
				notes = rs.first();
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}
			// The two flags are OR-ed over all selected rows, so a single row with notes or
			// attachments is enough to trigger the inclusion question for the whole batch.
			if (notes) {
				includeMessages = true;
			}
			if (containsAttachments) {
				includeAttachments = true;
			}
		}
		if (includeMessages || includeAttachments) {
			final StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper
					.createQuestionDialogTemplate(Workbench.getMainFrame(),
							"Inkluder vedlegg og notater?", null,
							"Ønsker du å inkludere eventuelle vedlegg og notater i kopieringen?");

			// Preset to 0 so that, unless one of the option buttons below sets another value, both
			// flags decode to false.
			createQuestionDialogTemplate
					.setExitValue(0);
			createQuestionDialogTemplate
					.addAffirmativeButton(new AbstractAction("Begge") {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Exit values work like two bits: 1 means notes, 2 means attachments,
							// 3 means both.
							createQuestionDialogTemplate.setExitValue(3);
							createQuestionDialogTemplate.dispose();
						}
					});
			createQuestionDialogTemplate
					.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
						@Override
						public void actionPerformed(ActionEvent e) {
							createQuestionDialogTemplate.setExitValue(2);
							createQuestionDialogTemplate.dispose();
						}
					});
			createQuestionDialogTemplate
					.addAffirmativeButton(new AbstractAction("Bare notat") {
						@Override
						public void actionPerformed(ActionEvent e) {
							createQuestionDialogTemplate.setExitValue(1);
							createQuestionDialogTemplate.dispose();
						}
					});
			createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
			createQuestionDialogTemplate.showDialogInCenter();

			// An odd exit value (1 or 3) means notes and a value of 2 or more means attachments;
			// for example 2 gives notes false and attachments true. The answer replaces the
			// scanned flags for every row in the batch.
			includeMessages = (((Integer) createQuestionDialogTemplate
					.getExitValue()) % 2) == 1;
			includeAttachments = ((Integer) createQuestionDialogTemplate
					.getExitValue()) >= 2;
		}
		if (selected.length == 1) {
			stathodeObject stat = (stathodeObject) selected[0];
			// A null result from nyOrdre is treated as a failed copy and leads to the error box
			// below.
			hodeObject hode = OrdreUtils.nyOrdre((stathodeObject) selected[0],
					null, updatePrice, includeMessages, includeAttachments);
			if (hode != null) {
				final ZDialog dialog = MessageBox.createMessageBox(
						ResourceManager.getString("olfi.f.history.copy.title")
								+ " " + stat.getFakturanr(),
						ResourceManager
								.getString("olfi.f.history.createInvoice.success.message")
								+ " " + hode.getOrdrenr());
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/edit.png"));
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/edit.png"));
				dialog.showDialog();
			} else {
				MessageBox.createErrorMessageBox(
						Workbench.getMainFrame(),
						ResourceManager.getString("olfi.f.history.copy.title")
								+ " " + stat.getFakturanr(),
						ResourceManager
								.getString("olfi.f.history.createInvoice.fail.message"))
						.showDialog();
			}
		} else {
			// Results of nyOrdre are not checked here, so the message below shows selected.length,
			// the number of rows passed in, whatever each call returns.
			for (int i = 0; i < selected.length; i++) {
				OrdreUtils.nyOrdre((stathodeObject) selected[i], null,
						updatePrice, includeMessages, includeAttachments);
			}
			final ZDialog dialog = MessageBox.createMessageBox(
					ResourceManager.getString("olfi.f.history.copy.title"),
					selected.length
							+ " "
							+ ResourceManager
									.getString("olfi.f.history.copy.message"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/edit.png"));
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/edit.png"));
			dialog.showDialog();
		}
	}

}
