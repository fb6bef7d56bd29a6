/*
 * Shows a project's expenses in three tabs: account postings, goods lines and registered hours.
 * The scope is a project, optionally narrowed to a section and an activity, and optionally capped
 * at a cut-off date. The caller builds the dialog with the date and then calls setLevel, which
 * stores the level, sets the banner subtitle and installs a tabbed pane. Each tab's getComponent
 * builds its table from a query that shares ProjectBalanceBuilder's where-clause. On the account
 * tab, the default open action fills a reused details dialog, and focus changes update the shared
 * preview window.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance.drilldown;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.FilteredPreviewObjectType;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProjectBalanceBuilder;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExpensesDrilldownDialog extends StandardDialog {

	/**
	 * Level used by every table builder; setLevel assigns it before the tabs are built, and
	 * section and activity may be null or empty.
	 */
	private String projectId;
	private String sectionId;
	private String activityId;

	/**
	 * Details dialog shared by all open actions; the constructor creates it, and it is rebuilt
	 * only if found null.
	 */
	private StandardDialog drilldownDialog;
	/**
	 * When null, no date condition is added to any of the three queries.
	 */
	private final Date toDate;

	public ExpensesDrilldownDialog(JComponent parent, Date toDate) {
		super(parent, "Utgifter", null, GarrevexIcons.getIcon("images/32/money_envelope.png"), false);
		this.toDate = toDate;
		addDefaultAbortButton("Lukk");
		setPreferredSize(new Dimension(800, 600));
		setRememberWindowPreferences("ExpensesDrilldownDialog");
		setRememberSize(true);
		setRememberLocation(true);
		initDrilldownDialog();
	}

	/**
	 * Null or empty parts are left out of the subtitle, so project "P1", section "S" and an empty
	 * activity give "Prosjekt: P1 - S".
	 */
	public void setLevel(String projectId, String sectionId, String activityId) {
		this.projectId = projectId;
		this.sectionId = sectionId;
		this.activityId = activityId;
		ZBanner banner = getBanner();
		banner.setSubtitle("Prosjekt: " + projectId);
		if (sectionId != null && !sectionId.isEmpty()) {
			banner.setSubtitle(banner.getSubtitle() + " - "
					+ sectionId);
		}
		if (activityId != null && !activityId.isEmpty()) {
			banner.setSubtitle(banner.getSubtitle() + " - "
					+ activityId);
		}

		// Tab order is accounts, goods, hours; each constructor defers table creation to its
		// getComponent.
		List<TabComponentConstructor> tabs = new ArrayList<>();
		tabs.add(new DefaultTabComponentConstructor("Kontoposter", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {
			@Override
			public Component getComponent(StaticTabbedPane sourceTab) {
				return ExpensesDrilldownDialog.this.getAccountPostTable();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Varer", ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons.getIcon("images/16/package.png")) {
			@Override
			public Component getComponent(StaticTabbedPane sourceTab) {
				return ExpensesDrilldownDialog.this.getMerchandiseTable();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Timer", ColorConstants.getOneNoteColorByIndex(2), Color.BLACK, GarrevexIcons.getIcon("images/16/clock.png")) {
			@Override
			public Component getComponent(StaticTabbedPane sourceTab) {
				return ExpensesDrilldownDialog.this.getHourTable();
			}
		});

		StaticTabbedPane staticTabbedPane = new StaticTabbedPane("ExpensesDrilldownDialog");
		staticTabbedPane.initStaticTabbedPane(tabs);
		setView(staticTabbedPane);
	}

	/**
	 * Loads hour rows through the shared project/section/activity condition on column prosjektid,
	 * keeping only rows with KOSTNADSFORT = 1.
	 */
	private Component getHourTable() {
		StringBuilder sqlBuilder = new StringBuilder();
		ProjectBalanceBuilder.appendExpensesIncurredAmountCustomWhere(sqlBuilder, "timer", "prosjektid", projectId, sectionId, activityId);
		sqlBuilder.append(" and timer.KOSTNADSFORT = 1");
		// Adds the clause from getDateString on REGDATO; its leading text must join onto the
		// preceding condition.
		if(toDate != null) {
			sqlBuilder.append(ProjectBalanceBuilder.getDateString(true, "timer.REGDATO", new java.sql.Date(toDate.getTime())));
		}
		// The recipe key identifies the stored table settings, and every decimal field of
		// timerObject gets a column sum.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectExpensesHoursDD");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selgerid", "selgernavn", "lonnsartid", "lonnsartnavn", "regdato", "kostpris", "antall", "sumkost", "info"));
		GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, timerObject.class);

		GarrevexTable<timerObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, EntityService.<timerObject>getAll(timerObject.class, sqlBuilder.toString()), new timerObject());

		return createTable.getView();
	}

	/**
	 * Loads order lines for the level, excluding the company's hour item so hours appear only on
	 * the Timer tab.
	 */
	private Component getMerchandiseTable() {
		StringBuilder sqlBuilder = new StringBuilder();
		String hourMerchandise = Workbench.getFirma().getTimevarenr();

		// Ends with "and " because the shared helper appends the next condition directly.
		sqlBuilder.append("linje.prosjektres = 0 and ");
		ProjectBalanceBuilder.appendExpensesIncurredAmountCustomWhere(sqlBuilder, "linje", "prosjektid", projectId, sectionId, activityId);
		// Also restricts the lines to hode.ordretypeid = 20000; the id is compared as a quoted
		// string literal.
		sqlBuilder.append(" and ")
				.append("linje.vareid <> '")
				.append(hourMerchandise)
				.append("' and ")
				.append("hode.ordretypeid = 20000");
		// The cut-off applies to the line's delivery date (LEVERINGSDATO).
		if(toDate != null) {
			sqlBuilder.append(ProjectBalanceBuilder.getDateString(true, "linje.LEVERINGSDATO", new java.sql.Date(toDate.getTime())));
		}
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectExpensesMerchDD");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "leveringsdato", "enhet", "kostpris", "antall", "sumkostpris"));
		GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, linjeObject.class);
		
		
		List<linjeObject> all = EntityService.<linjeObject>getAll(linjeObject.class, sqlBuilder.toString());
		System.out.println(sqlBuilder.toString());
		GarrevexTable<linjeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, all, new linjeObject());

		return createTable.getView();
		
	}

	/**
	 * Works in two steps: a raw query collects matching kontoposterid values, then DBService loads
	 * those rows with an IN list.
	 */
	private Component getAccountPostTable() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectExpensesAccounts");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "kontonavn", "bilagsnr", "referansenr", "foringsdato", "belop", "mengde", "tekst"));
		List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(kontoposterObject.class);
		// Marks every BigDecimal field of kontoposterObject for a column sum, which has the same
		// effect as the helper call the other tables use.
		for (String listAllBigDecimalField : listAllBigDecimalFields) {
			garrevexTablePersistableRecipe.getColumnSum().put(listAllBigDecimalField, true);
		}
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("navn", "bilagsartnavn", "foring"));

		StringBuilder sqlBuilder = new StringBuilder();
		// Joins postings to accounts and kontosort, keeping accounts whose report group's PARENT
		// lies between 400 and 999. With a date, FORINGSDATO must be on or before it. Both
		// variants end in "and " for the shared condition.
		if (toDate != null) {
			sqlBuilder.append("select kontoposterid from kontoposter,konto,kontosort  where  kontoposter.kontoid = konto.kontoid and  konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and kontosort.PARENT between 400 and 999  and kontoposter.FORINGSDATO <= '"
					+ new java.sql.Date(toDate.getTime())
					+ "' and ");
		} else {
			sqlBuilder.append("select kontoposterid from kontoposter,konto,kontosort  where  kontoposter.kontoid = konto.kontoid and  konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and kontosort.PARENT between 400 and 999   and ");
		}
		ProjectBalanceBuilder.appendExpensesIncurredAmountCustomWhere(sqlBuilder, "kontoposter", "prosjekt", projectId, sectionId, activityId);
		jData sql = new jData();
		try {
			sql.query(sqlBuilder.toString());
			// The builder is cleared and reused as a comma-separated id list; ids 5, 9 and 12
			// become "5,9,12".
			sqlBuilder.setLength(0);
			boolean first = true;
			if(sql.gotoFirst()){
				do {
					if(!first){
						sqlBuilder.append(",");
					} else {
						first = false;
					}
					sqlBuilder.append(sql.getPropertyint("kontoposterid"));
				} while(sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		List<kontoposterObject> rows;
		// An empty id list gives an empty table instead of an "in ()" clause.
		if(sqlBuilder.length() == 0) {
			rows = new ArrayList<>();
		} else {
			DBService<kontoposterObject> dbService = new DBService<>(kontoposterObject.class);
			dbService.addPersistentWhere("kontoposterid in (" 
					+  sqlBuilder.toString() + ")");
			rows =   dbService.getResult();
		}
		GarrevexTable<kontoposterObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new kontoposterObject());

		// The table's default open action takes its name, icon and Enter accelerator from
		// detailsAction through getValue; the work itself is done by the runnable, not by
		// actionPerformed.
		createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<kontoposterObject>() {
			final Action detailsAction = new AbstractAction("Se detaljer", GarrevexIcons.getIcon("images/16/view.png")) {
				{
					putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
				}

				@Override
				public void actionPerformed(ActionEvent ae) {
				}
			};

			@Override
			public Object getValue(String key) {
				return detailsAction.getValue(key);
			}

			@Override
			public boolean isWithProgress() {
				return true;
			}

			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData) {
				return true;
			}

			@Override
			public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData, ProgressWorker worker) {
				return new ProgressRunnable(worker) {
					@Override
					public void run() {
						kontoposterObject selectedObject = selectionData.getFocusedRow();
						if (selectedObject != null) {
							dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(selectedObject);

							// Recreates the details dialog if it is null, so later views can still
							// be set.
							if (drilldownDialog == null) {
								initDrilldownDialog();
							}
							// Subtitle example: voucher 1001, text "Rent" and amount 500 give
							// "1001 - Rent - 500".
							drilldownDialog.getBanner().setSubtitle(selectedObject.getBilagsnr()+" - "+selectedObject.getTekst()+" - "+selectedObject.getBelop());
							drilldownDialog.setView(detailsForm);
						}
					}
				};
			}

			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData, Runnable runnable) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						drilldownDialog.showDialog();
					}
				});
			}
		});

		// Refreshes the preview window for the focused posting. Selection changes reach it through
		// saveEventReceived, while a single click calls save directly.
		final AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer(200L, 40L) {
			@Override
			public void save() {
				kontoposterObject focusObject = createTable.getRowManager().getFocusedRow();
				if (focusObject != null) {
					// Does nothing unless the user setting for the preview window is on.
					if(UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
						PreviewDialog previewDialog = PreviewDialog.getPreviewDialog();
						Object lastPreviewId = previewDialog.getPreviewId();
						// Skips reloading when the preview is already showing this same posting.
						if(previewDialog.isShowing() && lastPreviewId != null && lastPreviewId.equals(focusObject)) {
							return;
						}

						// Gathers the CMS nodes related to the posting and an enhanced list built
						// from them. The preview title joins the table name, the posting field
						// prefix and the voucher number.
						List<rep_nodeObject> imagesForObject = CmsDbTools.getRelatedNodesTooObject(focusObject);
						List<rep_nodeObject> tiffImages = PreviewDialog.createEnhancedListFromImagesForList(imagesForObject);
						previewDialog.setDocumentToDisplay(
								focusObject.getTable() + " " + FilteredPreviewObjectType.KONTOPOSTER.getFieldDisplayPrefix() + " " + focusObject.getBilagsnr(),
								focusObject, imagesForObject, tiffImages);
						// With no related images, the preview is refreshed only if already
						// visible, so it does not open empty; with images it is always shown.
						if (imagesForObject.isEmpty()) {
							if (previewDialog.isShowing()) {
								previewDialog.showPreview();
							}
						} else {
							previewDialog.showPreview();
						}
					}
				}
			}
		};

		createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				storer.saveEventReceived();
			}
		});
		createTable.getMainTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A single click calls save right away, so clicking the already focused row shows
				// its preview again without a selection change.
				if (e.getClickCount() == 1) {
					storer.save();
				}
			}
		});
		return createTable.getView();
	}

	/**
	 * Owned by this dialog, with its own preference key so its size and location are stored apart
	 * from the main dialog's.
	 */
	private void initDrilldownDialog() {
		drilldownDialog = new StandardDialog(this, "Detaljer", "", GarrevexIcons.getIcon("images/32/money_envelope.png"), false);
		drilldownDialog.setRememberWindowPreferences("ExpensesDrilldownDialog2");
		drilldownDialog.setRememberLocation(true);
		drilldownDialog.setRememberSize(true);
		drilldownDialog.addDefaultAbortButton("Lukk");
		drilldownDialog.setPreferredSize(new Dimension(800, 600));
	}

}
