/*
 * Lists ledger entries whose sperreremiter flag is 1 and offers three actions on the selected
 * rows: mark them paid, lift the block, or open the supplier. The two bulk actions run in a
 * progress dialog. When they succeed, they drop the handled rows from the table and clear the
 * selection, so the table keeps showing only blocked entries. A supplier form opens as an overlay
 * on the parent view.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.ModelBeanTable;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class BlockedTransactions extends ModelBeanTable<reskontroposterObject> {

	private final DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
	private final BanneredOverlayMenuView parent;

	public BlockedTransactions(BanneredOverlayMenuView parent) {
		super("SuggestedTransactions", new reskontroposterObject());
		this.parent = parent;
		// This persistent filter keeps only entries blocked from remittance, so a row whose flag
		// is cleared no longer belongs here.
		addPersistentWhere("sperreremiter", 1, "=");
		Action markAsPayed = new MarkLinesAsPayed();
		Action unblockLine = new UnBlockLine();
		Action openSupplier = new OpenSupplier();
		addVerticalBarMenuGroup("Funksjoner", GarrevexIcons.getIcon("images/32/table_selection_row.png"), markAsPayed, unblockLine, openSupplier);
		// The same action group is offered in the right-click menu, and the table's default menu
		// groups are left out of it.
		setAddVerticalBarMenuGroupsToMousePopup(true);
		setAddDefaultMenuGroupsToMousePopup(false);
	}

	@Override
	public int[] getGroupColumns() {
		return new int[]{1};
	}

	private class MarkLinesAsPayed extends AbstractProgressAction {

		public MarkLinesAsPayed() {
			putValue(NAME, "Merk betalt");
			putValue(SHORT_DESCRIPTION, "Merk postene som betalt");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
		}

		@Override
		public boolean isEnabled() {
			// Enablement is read from the live selection, so the action is off while nothing is
			// selected.
			return getSelectedObjects().size() > 0;
		}

		@Override
		public Runnable[] getRunnables(final ZProgressDialog dialog) {
			return new Runnable[]{
				new ProgressRunnable(dialog) {
				@Override
				public void run() {
					List<reskontroposterObject> selectedRows = getSelectedObjects();
					setProgressText("Merker alle reskontroposter som betalt");
					// Rows leave the table only when merkPoster returns true; otherwise the rows
					// and the selection stay as they were.
					if (regnskapUtil.merkPoster(selectedRows.toArray(new reskontroposterObject[selectedRows.size()]))) {
						removeRows(selectedRows);
						clearSelection();
					}
				}
			}
			};
		}
	}

	private class UnBlockLine extends AbstractProgressAction {

		public UnBlockLine() {
			putValue(NAME, "Opphev blokkering");
			putValue(SHORT_DESCRIPTION, "Krev inn penger for regnskapspost");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/money_envelope.png"));
		}

		@Override
		public boolean isEnabled() {
			return getSelectedObjects().size() > 0;
		}

		@Override
		public Runnable[] getRunnables(final ZProgressDialog dialog) {
			return new Runnable[]{
				new ProgressRunnable(dialog) {
				@Override
				public void run() {
					List<reskontroposterObject> selectedRows = getSelectedObjects();
					for (reskontroposterObject tpo : selectedRows) {
						// The flag is cleared on every selected object before the one save of the
						// whole list, so all of them are stored unblocked.
						tpo.setSperreremiter(false);
					}
					reskoDAO.lagre(selectedRows);

					// The notice is keyed by removeRemitBlock and tells the user that unblocked
					// entries reach a remittance proposal only after it is regenerated.
					MessageDialogHelper.showMessageBoxThatCanBeHidden("Opphev sperring",
						"Tillat remittering av post",
						"Du må regenerere remitteringsforslag for å få med de nye postene i forslaget",
						"removeRemitBlock");

					removeRows(selectedRows);
					clearSelection();
				}
			}
			};
		}
	}

	private class OpenSupplier extends AbstractOpenAction {

		public OpenSupplier() {
			super("leverandør");
		}

		@Override
		public boolean isEnabled() {
			// Exactly one row must be selected, because one supplier form is opened for it.
			return getSelectedObjects().size() == 1;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				reskontroposterObject row = getSelectedObject();
				formLeverandor form = new formLeverandor();
				((leverandorObject) form.data.getModel()).setLeverandorid(row.getReskontronr());
				form.activate();
				parent.showOverlay(form, "Leverandør", GarrevexIcons.getIcon("images/16/factory.png"));
			} catch (NotFoundException ex) {
				// ignored
			}
		}
	}
}
