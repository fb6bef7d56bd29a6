/*
 * Shows the current user's remittance suggestion lines (telepay rows with the suggestion status)
 * in a grid, with actions to edit, delete, block or mark lines as paid, generate a new suggestion,
 * build a remittance file and print a suggestion report. The constructor fixes the grid filter to
 * the suggestion status and the logged-in user, puts the row actions in a side bar group that also
 * serves as the mouse popup, and adds an attachment submenu to that popup. Row-changing actions
 * read the selected telepay objects, load each linked reskontroposter record through reskoDAO
 * where needed, write through the DAOs, then remove the rows from the grid and clear the
 * selection. When the first load ends with an empty grid, the suggestion dialog opens by itself,
 * and lines owned by other users can be taken over from a side panel.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.actions.AbstractReportAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.ModelBeanTable;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.actions.GenerateRemitFileAction;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class SuggestedTransactions extends ModelBeanTable<telepayObject> {
	/**
	 * Deletes telepay rows by id in MarkLinesAsPayed.
	 */
	private final DBService telepayDAO;
	/**
	 * Loads one reskontroposter record at a time: hente fetches it and getModel returns it, so the
	 * loops read the model straight after each fetch.
	 */
	private final DBService reskoDAO;
	/**
	 * Hosts the supplier overlay opened by OpenSupplier and is returned by getOverlayable.
	 */
	private final Overlayable parent;

	public SuggestedTransactions(final Overlayable parent) {
		super("telepay", new telepayObject());
		telepayDAO = new DBService(telepayObject.class);
		reskoDAO = new DBService(reskontroposterObject.class);
		this.parent = parent;

		// Persistent filters apply to every refresh, so the grid only holds suggestion-status rows
		// whose BRUKERID is the logged-in user's selger id; both values become strings by
		// appending "".
		addPersistentWhere("STATUS", RemitteringUtils.STATUS_FORSLAG + "", "=");
		addPersistentWhere("BRUKERID", Workbench.getUser().getSelgerid() + "", "=");

		final Action showSuggestion = new ShowNewSuggestionDialog();
		addDefaultVerticalBarMenuGroupAction(new Action[] { showSuggestion, new GenerateRemitFileAction(this), new ReportAction() });
		final Action changeLine = new ChangeLine();
		final Action markAsPayed = new MarkLinesAsPayed();
		final Action deleteLine = new DeleteLine();
		final Action blockLine = new BlockLine();
		final Action openSupplier = new OpenSupplier();

		addVerticalBarMenuGroup("Funksjoner", GarrevexIcons.getIcon("images/32/table_selection_row.png"),
				new Action[] { changeLine, markAsPayed, blockLine, deleteLine, openSupplier });
		setAddVerticalBarMenuGroupsToMousePopup(true);
		setAddDefaultMenuGroupsToMousePopup(false);

		// The listener removes itself after its first call, so the dialog opens at most once,
		// after the initial load; later refreshes that end with zero rows do not reopen it.
		addProgressListener(new ProgressAdapter() {
			public void progressFinished() {
				if (getTableModel().getRowCount() == 0)
					showSuggestion.actionPerformed(null);
				removeProgressListener(this);
			}
		});
		// getSelectedObject throws NotFoundException when no row is selected, and then no
		// attachment menu is added; otherwise the menu is appended on a later event-queue turn and
		// the popup is repacked to fit it.
		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
			@Override
			public void customizePopupMenu(JTable table, final JPopupMenu popup, int clickingRow, int clickingColumn) {
				try {
					final telepayObject selectedObject = getSelectedObject();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							JideSwingUtilities.addSeparatorIfNecessary(popup);
							// Attachments are looked up by the row's reskontroposter id as a
							// string, under the type "reskontroposter".
							popup.add(JcrGridMenu.getVedleggMenu(selectedObject.getReskontroposterid() + "", "reskontroposter"));
							popup.revalidate();
							popup.pack();
							popup.updateUI();
						}
					});
				} catch (NotFoundException e) {
				}
			}
		});

		// Runs once, after the filters and menus are set up.
		checkForForeignSuggestions();
	}

	/**
	 * Rows are grouped by model column 1.
	 */
	public int[] getGroupColumns() {
		return new int[] { 1 };
	}

	public Overlayable getOverlayable() {
		return parent;
	}

	// Offers to take over suggestion lines that belong to other users
	private void checkForForeignSuggestions() {
		// The same text is used as the side panel's group name below, which lets
		// removeMenuGroup(title) find and remove the panel after a takeover.
		final String title = "Andre forslag";
		jData sql = new jData();
		try {
			// Counts suggestion-status rows whose BRUKERID is not the current user's; the panel is
			// shown only when that count is above zero.
			sql.query("select count(telepayid) as amount from telepay where brukerid <> '" + Workbench.getUser().getSelgerid()
					+ "' and status=" + RemitteringUtils.STATUS_FORSLAG);
			if (sql.gotoFirst()) {
				int propertyint = sql.getPropertyint("amount");
				if (propertyint > 0) {
					ZPanel content = new ZPanel();
					MultilineLabel label = new MultilineLabel("Det er " + sql.getPropertyint("amount") + " forslagslinjer på andre brukere");
					content.add(label);
					ZPanel wrapper = new ZPanel();
					JideButton button = new JideButton(new AbstractAction("Hent inn", GarrevexIcons.getIcon("images/16/import.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							jData sql = new jData();
							try {
								// Moves every suggestion-status row to the current user, not only
								// the counted ones, then removes the panel and reloads the grid so
								// the new rows appear; this jData is closed in its own finally.
								sql.queryUpdateInt("update telepay set brukerid = '" + Workbench.getUser().getSelgerid() + "' where status="
										+ RemitteringUtils.STATUS_FORSLAG);
								getMenuGroupHolder().removeMenuGroup(title);
								refresh();
							} finally {
								sql.close();
							}
						}
					});
					button.setButtonStyle(JideButton.HYPERLINK_STYLE);
					wrapper.add(button, BorderLayout.WEST);
					content.add(wrapper, BorderLayout.SOUTH);
					addVerticalBarComponentGroup("Andre forslag", new JComponent[] { content });
				}
			}
		} finally {
			// Closes the count query even when the query or panel setup throws.
			sql.close();
		}
	}

	private class MarkLinesAsPayed extends AbstractProgressAction {
		public MarkLinesAsPayed() {
			putValue(AbstractAction.NAME, "Merk betalt");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Merk postene som betalt");
			putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
		}

		@Override
		public boolean isEnabled() {
			// Enabled while at least one row is selected.
			return getSelectedObjects().size() > 0;
		}

		@Override
		public Runnable[] getRunnables(ZProgressDialog dialog) {
			return new Runnable[] { new ProgressRunnable(dialog) {

				@Override
				public void run() {
					// Answering no returns before any record is fetched or changed.
					if (!QuestionDialogHelper.showQuestionMessageBox("Advarsel",
							"Dersom du merker en post som betalt vil den ikke komme med i remitteringsforslaget.\n\n"
									+ "Ønsker du å fortsette?"))
						return;

					List<telepayObject> selectedRows = getSelectedObjects();
					// posts[i] holds the reskontroposter record for selectedRows.get(i).
					reskontroposterObject[] posts = new reskontroposterObject[selectedRows.size()];
					for (int i = 0; i < selectedRows.size(); i++) {
						telepayObject tpo = selectedRows.get(i);
						setProgressText("Henter opp reskontro " + tpo.getReskontroposterid());
						reskoDAO.hente(ModelObject.DATA_EQUAL, tpo.getReskontroposterid() + "");
						posts[i] = (reskontroposterObject) reskoDAO.getModel();
					}

					setProgressText("Merker alle reskontroposter som betalt");
					// The telepay rows are deleted only when merkPoster returns true; on false the
					// grid and database rows stay as they were.
					if (regnskapUtil.merkPoster(posts)) {
						setProgressText("Sletter remitteringsdata");
						for (int i = 0; i < selectedRows.size(); i++) {
							telepayObject tpo = selectedRows.get(i);
							// Deletes by telepay id, one call per selected row.
							telepayDAO.slett(tpo.getTelepayid());
						}
						removeRows(selectedRows);
						clearSelection();
					}
				}
			} };
		}
	}

	private class ChangeLine extends AbstractAction {
		public ChangeLine() {
			putValue(AbstractAction.NAME, "Endre");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Endre valgte linje");
			putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		}

		@Override
		public boolean isEnabled() {
			// Enabled only when exactly one row is selected.
			return getSelectedObjects().size() == 1;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// With no selection getSelectedObject throws NotFoundException, which is ignored,
				// so no dialog opens.
				new ChangeTelepayPostDialog(getSelectedObject()).showDialog();
			} catch (NotFoundException e1) {
			}
		}
	}

	private class DeleteLine extends AbstractProgressAction {
		public DeleteLine() {
			putValue(AbstractAction.NAME, "Slett");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Slett valgte linjer");
			putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		}

		@Override
		public boolean isEnabled() {
			// Enabled while at least one row is selected.
			return getSelectedObjects().size() > 0;
		}

		@Override
		public Runnable[] getRunnables(ZProgressDialog dialog) {
			return new Runnable[] { new ProgressRunnable(dialog) {
				@Override
				public void run() {
					// Deletes without a confirmation question, one slett call per row by its
					// dbkey.
					List<telepayObject> selectedObjects = getSelectedObjects();

					setProgressText("Sletter linjer");
					for (telepayObject row : selectedObjects)
						telepayDAO.slett(row.getDbkey());

					removeRows(selectedObjects);
					clearSelection();
				}

			} };
		}
	}

	private class BlockLine extends AbstractProgressAction {
		public BlockLine() {
			putValue(AbstractAction.NAME, "Blokker betaling");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Blokker betaling av post");
			putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/stop.png"));
		}

		@Override
		public boolean isEnabled() {
			// Enabled while at least one row is selected.
			return getSelectedObjects().size() > 0;
		}

		@Override
		public Runnable[] getRunnables(ZProgressDialog dialog) {
			return new Runnable[] { new ProgressRunnable(dialog) {
				@Override
				public void run() {
					// A copy of the selection is used, so removing rows from the grid does not
					// change the list that is passed on to the delete call.
					List<telepayObject> selectedRows = new ArrayList<telepayObject>(getSelectedObjects());
					for (telepayObject tpo : selectedRows) {
						setProgressText("behandler reskontro " + tpo.getReskontroposterid());
						reskoDAO.hente(ModelObject.DATA_EQUAL, tpo.getReskontroposterid() + "");
						reskontroposterObject resko = (reskontroposterObject) reskoDAO.getModel();
						// Sets the block flag on each linked reskontroposter record and saves it
						// before the telepay lines go.
						resko.setSperreremiter(true);
						reskoDAO.lagre(resko);
					}
					removeRows(selectedRows);
					// The blocked lines are removed from the grid first, then deleted as entities.
					EntityService.del(selectedRows);
					clearSelection();
				}

			} };
		}
	}

	private class ShowNewSuggestionDialog extends AbstractAction {
		public ShowNewSuggestionDialog() {
			putValue(AbstractAction.NAME, "Generer forslag");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Generer nytt forslag");
			putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Also called from the progress listener with a null event, which is never read; the
			// grid is refreshed after showDialog returns.
			new GenerateNewSuggestionDialog().showDialog();
			try {
				refresh();
			} catch (IllegalStateException ex) {
				// An IllegalStateException from refresh is printed and not passed on, so the
				// action always completes.
				System.out.println("could not refresh remitview due to exception:" + ex.getMessage());
			}
		}
	}

	private class OpenSupplier extends AbstractOpenAction {
		public OpenSupplier() {
			super("leverandør");
		}

		@Override
		public boolean isEnabled() {
			// Enabled only when exactly one row is selected.
			return getSelectedObjects().size() == 1;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				telepayObject row = getSelectedObject();

				formLeverandor form = new formLeverandor();
				((leverandorObject) form.data.getModel()).setLeverandorid(row.getLeverandorid());
				form.activate();

				// The form is shown as an overlay on the parent passed to the constructor.
				parent.showOverlay(form, "Leverandør", GarrevexIcons.getIcon("images/16/factory.png"));
			} catch (NotFoundException e1) {
			}
		}
	}

	private class ReportAction extends AbstractReportAction {
		public ReportAction() {
			super("Vis forslagsrapport");
		}

		@Override
		public boolean isEnabled() {
			// Enabled while the grid holds any rows, whatever is selected.
			return getRows().size() > 0;
		}

		@Override
		public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
			return new ProgressRunnable(dialog) {
				@Override
				public void run() {
					setProgressText("Genererer rapport");
					reportQue rep = new reportQue();
					// The report filter lists status 1 lines with OPPDRAGSNR 0 for the current
					// user's BRUKERID; the result is shown on screen under the title
					// "Remitteringsforslag".
					rep.addReport(reportUtil.oppdragsliste, "WHERE telepay.STATUS=1"
							+ " AND telepay.OPPDRAGSNR=0 AND  BRUKERID='" + Workbench.getUser().getSelgerid() + "'",
							3);
					JasperPrint print1 = rep.getReport();
					reportUtil.visRapportTilSkjerm(print1, "Remitteringsforslag");
				}

			};
		}
	}
}
