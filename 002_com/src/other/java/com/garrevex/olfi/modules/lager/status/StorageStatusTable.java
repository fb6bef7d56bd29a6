/*
 * Shows the storage status tree of one merchandise as a tab with popup and toolbar actions. The
 * constructor stores the rows and merchandise id, creates a StorageStatusModel, and registers
 * table, scroll-pane and action setup. Nothing is loaded until initializeData, which hands the
 * rows to the model, refreshes it, optionally expands the top level, then reports progress
 * finished. setMerchandiseId swaps the id and rows, and refreshes at once only after that first
 * load has finished.
 */
package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TreeTableModel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.components.view.table.actions.RefreshTableAction;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.ziriusview.GarrevexView;
import com.garrevex.olfi.modules.lager.status.actions.OpenKlargjoringAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenSelectedOrderAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenSelectedPurchaseAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenStorageStatusDeliveryDateAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenSupplierAction;
import com.garrevex.olfi.modules.lager.status.actions.ReleaseMerchandiseFromOrdersAction;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;

public class StorageStatusTable extends TreeTableTab<StorageStatusMultiRow> implements GarrevexView {

	private TreeTableModel storageStatusModel;
	
	private List<StorageStatusMultiRow> storageStatus;
	private String merchandiseId;
	
	/**
	 * Held weakly so this table does not keep the parent overlay alive; getParentOverlay may
	 * return null once it is collected.
	 */
	private final WeakReference<Overlayable> parentOverlay;
	
	private boolean expandFirstLevel;
	
	public StorageStatusTable(Overlayable parent, List<StorageStatusMultiRow> storageStatus, String currentMerchandise) {
		super(null);
		
		this.setShouldRequestFocus(false);
		
		this.storageStatus = storageStatus;
		this.merchandiseId = currentMerchandise;
		
		storageStatusModel = new StorageStatusModel();
		
		parentOverlay = new WeakReference<>(parent);
		
		// Must be changed through setExpandFirstLevel before initializeData or a refresh runs for
		// it to take effect.
		this.expandFirstLevel = true;
		
		this.addTableCustomizer(new TableCustomizer() {
			@Override
			public void customize(JTable table) {
				// The cast assumes the customized table is a SortableTable; any other table throws
				// ClassCastException here.
				SortableTable sort = (SortableTable) table;
				sort.setAutoResizeMode(260);
			}
		});
		
		this.addTableScrollPaneCustomizer(new TableScrollPaneCustomizer() {

			public void customizeTableScrollPane(TableScrollPane scrollPane) {
				// Any failure here, such as a missing row header table or column, is swallowed so
				// the minimum widths of 150 and 75 are simply skipped.
				try {
					scrollPane.getRowHeaderTable().getColumnModel().getColumn(0).setMinWidth(150);
					scrollPane.getMainTable().getColumnModel().getColumn(0).setMinWidth(75);
				} catch (Exception e) {
					// Do nothing
				}
			}
		});
		
		// Runs after merchandiseId is assigned because OpenKlargjoringAction is given the id value
		// current at construction.
		this.addActions();
	}
	
	private void addActions() {
		if (this.parentOverlay != null) {
			this.addMousePopupMenuGroup(new Action[]{
				new OpenSelectedOrderAction(this.getParentOverlay(), this),
				new OpenSelectedPurchaseAction(this),
				new OpenSupplierAction(this),
				new OpenStorageStatusDeliveryDateAction(this),
				new OpenKlargjoringAction(this.getParentOverlay(), this, this.merchandiseId),
				new ReleaseMerchandiseFromOrdersAction(this)
			});
			
			ShowOptionsAction showOptions = new ShowOptionsAction(GarrevexOptionsCategory.MERCHANDISE, "Lagerstatus", true);
			// Clears the action's text so its toolbar button shows no label.
			showOptions.putValue(Action.NAME, "");
			
			this.addToolBarComponentMenuGroup("Refresh", new Action[]{
				new RefreshTableAction(this),
				showOptions});
		}
	}
	
	/**
	 * Must be called after construction; until then the model holds no rows.
	 */
	public void initializeData() {
		init();
	}
	
	private void init() {
		// Rows are set, then refreshed, then expanded, and only then is progress reported
		// finished, which is the state setMerchandiseId checks.
		this.storageStatusModel.setOriginalRows(this.storageStatus);
		this.storageStatusModel.refresh();
		
		if (this.isExpandFirstLevel()) {
			this.storageStatusModel.expandFirstLevel();
		}
		
		fireProgressFinished();
	}

	@Override
	public TreeTableModel getTableModel() {
		// Always the same StorageStatusModel created in the constructor.
		return this.storageStatusModel;
	}

	public String getMerchandiseId() {
		return this.merchandiseId;
	}
	
	public void setMerchandiseId(String merchandiseId, List<StorageStatusMultiRow> storageStatus) {
		this.merchandiseId = merchandiseId;
		this.storageStatus = storageStatus;
		
		// Before the first load finishes, the new list is only stored, and init picks it up when
		// it runs.
		if (this.isProgressFinished()) {
			this.refresh();
		}
	}

	public boolean isExpandFirstLevel() {
		return this.expandFirstLevel;
	}

	public void setExpandFirstLevel(boolean expandFirstLevel) {
		this.expandFirstLevel = expandFirstLevel;
	}
	
	public Overlayable getParentOverlay() {
		return this.parentOverlay.get();
	}

	public Icon getIcon() {
		// No tab icon.
		return null;
	}
	
	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public void activate() {}

	@Override
	public void deactivate() {}

	@Override
	public void close() {}
}
