package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.cms.PathDialog;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.actions.CreateImportJobAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.workflow.flow.db.InvoiceRow;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {

	private int reskposterid = 0;

	private PresentationModel dagbokModel;

	public JTextField referansenr;
	private JFormattedTextField fieldPeriode;
	private JButton add;

	private MvaPeriodeObject mvaperiode = null;

	private PathDialog pathDialog;

	private boolean warning = false;

	private void addWarningLabel() {

		// Reset before recounting so a refresh with no foreign posts drops the red text, the icon
		// and the click action; the mouse listener reads this field, not a captured copy.
		warning = false;
		String labelText = "Sist avsluttet regnskaps\u00e5r: {" + Workbench.getFirma().getAvsluttetregnskapsaar() +
				":b}, Siste godkjente mva termin: {" + mvaperiode.getTermin() +
				" : " + mvaperiode.getAar() + ":b} (periode: " + mvaperiode.getPeriode() +
				")";

		jData sql = new jData();
		try {
			sql.query("select count(*) as NUMBEROFPOSTS from dagbok where dagbok.LOGINID <> '" +
					Workbench.getUser().getDbkey() + "'");
			if (sql.gotoFirst()) {

				int posts = sql.getPropertyint("NUMBEROFPOSTS");
				if (posts > 0) {
					warning = true;
					labelText += " - {Det er " + posts +
							" bilag registrert av andre brukere som ikke er oppdatert! Trykk her for detaljer:f:red,b}";
				}

				while (sql.gotoNext()) {

				}
			}
		}
		finally {
			sql.close();
		}

		StyledLabel statusLabel2 = new StyledLabel();
		StyledLabelBuilder.setStyledText(statusLabel2, labelText);
		if (warning) {
			statusLabel2.setIcon(GarrevexIcons.getIcon("images/16/warning.png"));
		}

		statusLabel2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				if (warning) {
					DBService<dagbokObject> dbService = new DBService<dagbokObject>(dagbokObject.class);
					// The popup filters other users on getSelgerid, while the warning count above
					// compares LOGINID against getDbkey; if those two ids differ for a user, the
					// count and the listed rows can disagree, and an empty list opens no dialog.
					dbService.addPersistentWhere("loginid <> '" + Workbench.getUser().getSelgerid() + "'");
					List<dagbokObject> result = dbService.getResult();
					if (!result.isEmpty()) {
						GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("diaryOtherUsers");
						garrevexTablePersistableRecipe.getVisibleColumnsInOrder()
								.addAll(Arrays.asList(new String[]{"loginid", "art", "bilagsdato", "debet", "kredit", "belop"}));
						garrevexTablePersistableRecipe.setSortingColumn("loginid");
						final GarrevexTable<dagbokObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result);
						final StandardDialog standardDialog = new StandardDialog(statusLabel2, "Andre poster", null, GarrevexIcons.getIcon("images/32/user1.png"),
								true);
						standardDialog.setView(createTable.getView());
						standardDialog.addDefaultAbortButton("Lukk");
						standardDialog.addAffirmativeButton(new AbstractAction("Ta alle poster", GarrevexIcons.getIcon("images/16/transform.png")) {
							{
								putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
							}

							@Override
							public void actionPerformed(ActionEvent e) {
								ZDialog mb = MessageBox
										.createQuestionMessageBox(ResourceManager.getString("olfi.accounting.diary.setOwnership.title"),
												ResourceManager.getString("olfi.accounting.diary.setOwnership.message"));
								mb.showDialog();
								// Only a result of 2 from the question box takes ownership of
								// every record; any other answer leaves the dialog open and
								// nothing changed.
								if (mb.getResult() == 2) {
									regnskapUtil.getAllDagbokRecords(Workbench.getUser().getSelgerid());
									updateView();
									standardDialog.dispose();
								}

							}
						});
						createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<dagbokObject>() {

							@Override
							public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<dagbokObject> selectionData) {

								final dagbokObject focusedRow = selectionData.getFocusedRow();
								if (focusedRow != null) {
									menu.add(new AbstractAction("Hent postene til bruker " + focusedRow.getLoginid(),
											GarrevexIcons.getIcon("images/16/transform.png")) {
										@Override
										public void actionPerformed(ActionEvent e) {
											// Takes over only the records of the focused row's
											// login id, unlike the dialog button, which takes over
											// all of them.
											regnskapUtil.getAllDagbokRecords(Workbench.getUser().getSelgerid(), focusedRow.getLoginid());
											// Rows are removed later on the event queue rather
											// than inside this loop, so the row list being
											// iterated is not changed while it is walked.
											for (final dagbokObject d : createTable.getRowManager().getAllRows()) {
												if (d.getLoginid().equals(focusedRow.getLoginid())) {
													SwingUtilities.invokeLater(new Runnable() {

														@Override
														public void run() {
															createTable.getRowManager().removeRow(d);
														}
													});
												}
											}
											updateView();
										}
									});
								}
							}

						});
						standardDialog.setPreferredSize(new Dimension(640, 480));
						standardDialog.showDialogInCenter();
					}

				}
			}

		});
		replaceComponent("STATUS", statusLabel2);
	}

	protected void configureGrid() {
		Gridformat = "art,bilagsnr,bilagsdato,referansenr,debetreskontronr,debetmvakode,kreditreskontronr,kreditmvakode,forfallsdato,belop," +
				"tekst";
		formGrid.t.setEditable(false);
		formGrid.setShowAllRecords(true);
		formGrid.top.setVisible(false);
		// The grid shows only this user's own diary records; records of other users are reached
		// through the status label warning.
		data.addPersistentWhere("loginid", "'" + Workbench.getUser().getSelgerid() + "'", "=");
		formGrid.setReverseData(true);
		formGrid.UpdateGrid();

	}

	public void setReskposterid(int id) {
		this.reskposterid = id;

	}

	public int getReskposterid() {
		return this.reskposterid;
	}

	@Override
	public void deactivate() {
		super.deactivate();
		// The path dialog is closed and cleared when the view is deactivated, so a later
		// activation never finds a stale dialog.
		if (pathDialog != null) {
			pathDialog.dispose();
			pathDialog = null;
		}
	}

	@Override
	public void activate() {

		// The hint is shown from a short-lived thread that waits 250 ms and then hands back to the
		// event thread, so it appears after the view has been laid out; an interrupt just skips
		// the hint.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(250);
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							System.out.println("viser hint!");

							new HintShower(formRegnskapbokforing.this, "bookkeeping_autosearch").showHintIfAny(false);

						}
					});

				}
				catch (InterruptedException ex) {

				}
			}
		}).start();

		setVisible(true);
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				try {

					// Nested invokeLater calls push the focus request behind the events queued by
					// showing the view and refreshing the grid; focus goes to the period field
					// only when nothing inside this form already owns it.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {

									if (!UiUtils.isFocusOwnerRecursively(formRegnskapbokforing.this)) {
										fieldPeriode.requestFocusInWindow();
									}
								}
							});
						}
					});

					formGrid.UpdateGrid();

				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void updateView() {
		formGrid.UpdateGrid();
		getDiff();

	}

	/**
	 * Null or blank ids count as not passive and skip the query; any matching row means the
	 * project is passive.
	 */
	private boolean isProjectPassiv(String project) {
		if (project == null || project.trim().isEmpty()) {
			return false;
		}

		jData sql = new jData();
		try {

			// quotes are doubled so the id cannot end the SQL string literal
			sql.query("select 1 from prosjekt where passiv = 1 AND prosjektid = '" + project.replace("'", "''") + "'");
			boolean passiv = sql.gotoFirst();

			return passiv;
		}
		finally {
			sql.close();
		}
	}

	private void populateImportMenu(final JMenu importMenu) {
		// The menu is rebuilt from scratch each time, including after a new job is created, so
		// jobs never show up twice.
		importMenu.removeAll();

		importMenu.add(new AbstractAction("Ny jobb", GarrevexIcons.getIcon("images/16/magic-wand.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				new CreateImportJobAction().actionPerformed(e);
				populateImportMenu(importMenu);
			}
		});

		ImportMenuBuilder.buildMenu("Regnskap", new ImportMenuBuilderCallback() {

			@Override
			public void addImportAction(final Action action, final ImportJob job) {
				// With only the "Ny jobb" item present, a separator is added once before the first
				// job entry.
				if (importMenu.getItemCount() == 1) {
					importMenu.addSeparator();
				}

				importMenu.add(new AbstractAction(job.getName()) {
					{
						putValue(SHORT_DESCRIPTION, job.getDescription());
					}

					@Override
					public void actionPerformed(ActionEvent e) {

						action.actionPerformed(e);
						// The view is refreshed after each import job so new records and the
						// difference show at once.
						updateView();
					}
				});
			}
		});

		importMenu.updateUI();
	}

	private String getDocumentName(InvoiceRow s) {
		return "Bilag - " + s.getArt() + " - " + FormatHelper.formatDateAsDefault(s.getOpprettetdato());
	}

	/**
	 * When the debet account popup closes, the debet ledger number is checked; PopupKredit does
	 * the same for kredit.
	 */
	class PopupDebet implements PopupMenuListener {

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

			kontrollDebetReskontronr(true);

		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {

		}
	}

	class PopupKredit implements PopupMenuListener {

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

			kontrollKreditReskontronr(true);
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {

		}
	}

	private void search() {

		int artx, reskotype;

		artx = dagbokModel.getModel("art").intValue();
		// 99 marks an art with no bilagsart row; search then stops without opening anything.
		reskotype = 99;
		jData jdata = new jData();
		try {
			jdata.query("SELECT motposttypeid FROM bilagsart where bilagsartid=" + artx);
			if (jdata.gotoFirst()) {
				reskotype = jdata.getPropertyint("motposttypeid");
			}
		}
		finally {
			jdata.close();
		}

		// Only unpaid ledger entries (betalt = 0) are offered.
		List utvalgBetalt = new ArrayList();
		whereStatement w1 = new whereStatement("betalt", "0", "=");
		utvalgBetalt.add(w1);

		if (reskotype == 99) {
			return;
		}
		else if (reskotype == 10) { // Begge skal sendes med

		}
		else {

			whereStatement w2 = new whereStatement("reskontrotype", reskotype + "", "=");
			utvalgBetalt.add(w2);
		}

		UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
		Object[] b = new Object[1];
		b[0] = reskontroposterObject.class.getName();
		// The ledger type is passed with a leading underscore, e.g. type 1 gives "_1".
		SearchKeyListener.searchNow(b, dagbokModel.getModel("referansenr"), referansenr, null, utvalgBetalt, true, data, "referansenr", null, "_" + reskotype);

	}

}
