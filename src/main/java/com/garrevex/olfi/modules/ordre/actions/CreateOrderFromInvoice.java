/*
 * Creates new order bases from invoices selected in the invoice history. It drops any invoice
 * whose customer is credit-blocked and shows an error for each one. It asks once whether prices
 * should be updated. It checks whether any remaining invoice has notes or attachments, and only
 * then asks which of the two to copy. Each invoice is then copied through
 * OrdreUtils.nyOrdreMedKredittsperre. A single copy reports its new order number, and several
 * copies report how many succeeded.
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
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class CreateOrderFromInvoice extends AbstractAction {

	formFakturahistorikk view;
	public CreateOrderFromInvoice(formFakturahistorikk view) {
		super();
		this.putValue(Action.NAME, "Nytt ordregrunnlag");
		this.putValue(Action.SHORT_DESCRIPTION, "Klikk her for å oprette nytt ordregrunnlag");
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// With nothing selected the action does nothing.
		Model[] selected = view.getData().t.getSelectedObjects();
		if (selected == null || selected.length == 0) {
			return;
		}

		List<Model> allowed = new ArrayList<>();
		for (Model item : selected) {
			stathodeObject invoice = (stathodeObject) item;
			// The block check receives whether the invoice has a positive bestiltavid, so the rule
			// can treat ordered-by invoices differently.
			if (CustomerOrderBlockPolicy.isBlocked(invoice.getKundeid(), invoice.getBestiltavid() > 0)) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", "Kunde er sperret for kreditt. Kunde: " + invoice.getKundeid()).showDialog();
			} else {
				allowed.add(item);
			}
		}

		// From here on selected holds only the unblocked invoices; if every invoice was blocked,
		// no question is asked.
		selected = allowed.toArray(new Model[allowed.size()]);
		if (selected.length == 0) {
			return;
		}

		boolean updatePrice = false;
		boolean includeMessages = false;
		boolean includeAttachments = false;

		if (selected != null && selected.length != 0) {
			// One price answer applies to every invoice in the batch.
			ZDialog dialog = MessageBox.createQuestionMessageBox(UpdateManager.mainFrame(), "Oppdatere prisavtaler", "Ønsker du å oppdatere priser?");
			dialog.showDialog();
			if (dialog.getResult() == ZDialog.YES) {
				updatePrice = true;
			}
		}

		for (Object object : selected) {
			stathodeObject h = (stathodeObject) object;
			// Attachments are looked up under the key journalnr, a colon, then stathodeid.
			boolean containsAttachments = !AttachmentUtil.getAttachmentsForStatHead(h.getJournalnr() + ":" + h.getStathodeid()).isEmpty();
			boolean notes = false;
			try (jData sql = new jData()) {
				String query = "select 1 from melding where hodeid = ?";
				Object[] params = {h.getStathodeid()};
				ResultSet rs = sql.queryPreparedStatment(query, params);
				// first() is true when at least one melding row has this head id; an SQL error is
				// logged and leaves notes false.
				notes = rs.first();
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}

			// The flags are ORed across invoices, so one invoice with notes is enough to trigger
			// the question for the whole batch.
			if(notes) {
				includeMessages = true;
			}

			if(containsAttachments) {
				includeAttachments = true;
			}
		}

		if (includeMessages || includeAttachments) {
			StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate(Workbench.getMainFrame(), "Inkluder vedlegg og notater?", null, "Ønsker du å inkludere eventuelle vedlegg og notater i kopieringen?");
			// Zero means no notes and no attachments; it stands unless one of the three buttons
			// below sets another value before the dialog closes.
			createQuestionDialogTemplate.setExitValue(0);

			createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Begge") {
				@Override
				public void actionPerformed(ActionEvent e) {
					createQuestionDialogTemplate.setExitValue(3);
					createQuestionDialogTemplate.dispose();
				}
			});

			createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
				@Override
				public void actionPerformed(ActionEvent e) {
					createQuestionDialogTemplate.setExitValue(2);
					createQuestionDialogTemplate.dispose();
				}
			});
			createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare notat") {
				@Override
				public void actionPerformed(ActionEvent e) {
					createQuestionDialogTemplate.setExitValue(1);
					createQuestionDialogTemplate.dispose();
				}
			});

			createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
			createQuestionDialogTemplate.showDialogInCenter();
			// The exit value acts as two bits: 1 is notes, 2 is attachments, and 3 is both. So 3
			// gives notes (3 % 2 = 1) and attachments (3 >= 2), while 2 gives attachments only.
			// Both flags start as the detection result, so the chosen values overwrite them here.
			includeMessages = createQuestionDialogTemplate.getExitValue() % 2 == 1;
			includeAttachments = createQuestionDialogTemplate.getExitValue() >= 2;
		}

		if (selected.length == 1) {
			stathodeObject stat = (stathodeObject) selected[0];
			// A null return means no order was created, and the error box below is shown.
			hodeObject hode = OrdreUtils.nyOrdreMedKredittsperre((stathodeObject) selected[0], null, updatePrice, includeMessages, includeAttachments);
			if (hode != null) {
				ZDialog dialog = MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.copy.title") + " " + stat.getFakturanr(),
						ResourceManager.getString("olfi.f.history.createInvoice.success.message") + " " + hode.getOrdrenr());
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/edit.png"));
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/edit.png"));
				dialog.showDialog();
			} else {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.f.history.copy.title") + " " + stat.getFakturanr(),
						ResourceManager.getString("olfi.f.history.createInvoice.fail.message"))
						.showDialog();
			}
		} else {
			// Only non-null results are counted, so the message can report fewer orders than the
			// number of invoices.
			int created = 0;
			for (int i = 0; i < selected.length; i++) {
				if (OrdreUtils.nyOrdreMedKredittsperre((stathodeObject) selected[i], null, updatePrice, includeMessages, includeAttachments) != null) {
					created++;
				}
			}
			ZDialog dialog = MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.copy.title"), created + " " + ResourceManager.getString("olfi.f.history.copy.message"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/edit.png"));
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/edit.png"));
			dialog.showDialog();
		}
	}

}
