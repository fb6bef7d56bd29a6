/*
 * Dashboard gadget controller listing reskontroposter rows with sperrepurre=1 and betalt=0 in a
 * table grouped by customer id and name, with sums for every BigDecimal column. getView creates
 * the wrapper panel once and builds the table into it. refreshGadget rebuilds the table and relies
 * on getView having created the wrapper first. The table's open action clears SPERREPURRE for the
 * selected rows in one update, then removes those rows from the table on the event thread.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers.blocked;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.purre.gadgets.AbstractRefreshableGadgetController;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class BlockedPostsController extends AbstractRefreshableGadgetController {

	private final Overlayable overlayable;
	/**
	 * Created once by getView. Each buildTable call replaces its contents.
	 */
	private  JPanel wrapper = null;
	
	public BlockedPostsController(Overlayable overlayable) {
		super("BlockedPostsController");
		this.overlayable = overlayable;
	}
	
	@Override
	public void refreshGadget(Container container) {
		buildTable();
	}

	@Override
	public Container getView() {
		// The wrapper must exist before buildTable runs, because buildTable adds the table to it.
		if (wrapper == null) {
			wrapper = new JPanel(new BorderLayout());
			buildTable();
			wrapper.setPreferredSize(new Dimension(300, 300));
		}
		return wrapper;
	}

	private void buildTable() {
		DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
		// The filter is applied to the query behind getResult.
		dbService.addPersistentWhere("sperrepurre=1 and betalt=0");
		List<reskontroposterObject> result = dbService.getResult();
		
		// Rows are copied into ReskontroRow so the table also sees the derived customerIdAndName
		// property used for grouping.
		List<ReskontroRow> rows = new ArrayList<ReskontroRow>(result.size());
		for (reskontroposterObject r : result) {
			rows.add(new ReskontroRow(r));
		}
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("PurreBlockedPostsTable");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("bilagsnr", "referansenr", "tekst", "foringsdato", "forfallsdato", "belop", "purreantnivaa", "purrenivaa"));
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("customerIdAndName");
		// Every BigDecimal field of ReskontroRow gets a column sum, whatever the visible column
		// list says.
		List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(ReskontroRow.class);
		for (String s : listAllBigDecimalFields) {
			garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
		}
		// new ReskontroRow(null) skips the property copy, so it acts as an empty prototype row for
		// the table.
		final GarrevexTable<ReskontroRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ReskontroRow(null));
		createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ReskontroRow>() {
			
			// Only supplies name and icon for the default open action
			Action template = new AbstractAction("Opphev sperring", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
				
				@Override
				public void actionPerformed(ActionEvent e) {

				}
			};
			
			// Name and icon are taken from the template action.
			@Override
			public Object getValue(String key) {
				return template.getValue(key);
			}
			
			@Override
			public boolean isWithProgress() {
				return true;
			}
			
			// Always proceeds, with no confirmation step before the update runs.
			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ReskontroRow> selectionData) {
				return true;
			}
			
			@Override
			public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<ReskontroRow> selectionData, ProgressWorker worker) {
				return new ProgressRunnable(worker) {
					
					@Override
					public void run() {
						List<ReskontroRow> selectedObjects = selectionData.getSelectedObjects();
						// The IN list starts with -1 so the SQL stays valid with an empty
						// selection. Selected ids 5 and 9 give " where RESKONTROPOSTERID in
						// (-1,5,9)".
						StringBuilder where = new StringBuilder();
						where.append(" where RESKONTROPOSTERID in (-1");
						for(ReskontroRow r : selectedObjects) {
							where.append(",").append(r.getReskontroposterid());
						}
						where.append(")");
						// All selected rows are cleared in a single update statement. The
						// connection is closed in finally even if it fails.
						jData sql = new jData();
						try {
							sql.queryUpdateInt("update reskontroposter set SPERREPURRE = 0 " + where);
						}
						finally {
							sql.close();
						}
					}
				};
			}
			
			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ReskontroRow> selectionData, Runnable runnable) {
				// The selection is captured before scheduling. Removal goes through invokeLater so
				// the table is changed on the Swing event thread. The update count is not
				// consulted.
				final List<ReskontroRow> selectedObjects = selectionData.getSelectedObjects();
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						createTable.getRowManager().removeRows(selectedObjects);
					}
				});
			}
		});
		// With both listeners off, the open action is not fired by the default mouse and key
		// handling.
		createTable.getFunctionManager().setDefaultOpenMouseListenerEnabled(false);
		createTable.getFunctionManager().setDefaultOpenKeyListenerEnabled(false);
		
		// Clearing first keeps a refresh from stacking a second table in the panel. updateUI then
		// refreshes the display.
		this.wrapper.removeAll();
		this.wrapper.add(createTable.getView());
		this.wrapper.updateUI();
	}
	
	/**
	 * Bean subclass whose only addition is the derived grouping property.
	 */
	private static class ReskontroRow extends reskontroposterObject {

		public ReskontroRow(reskontroposterObject parent) {
			if (parent != null) {
				try {
					// Copies the parent's bean properties onto this row. On failure the error is
					// logged and the row keeps default values.
					BeanUtils.copyProperties(this, parent);
				} catch (IllegalAccessException ex) {
					Logger.getLogger(BlockedPostsController.class.getName()).log(Level.SEVERE, null, ex);
				} catch (InvocationTargetException ex) {
					Logger.getLogger(BlockedPostsController.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		
		/**
		 * Reskontronr 1001 with kundenavn "X" gives "1001 - X".
		 */
		public String getCustomerIdAndName() {
			return getReskontronr() + " - " + getKundenavn();
		}

		/**
		 * Paired setter that discards its value, so the property always comes from the getter's
		 * two fields.
		 */
		@SuppressWarnings("unused")
		public void setCustomerIdAndName(String idAndName) {
			// NOP
		}
	}
}
