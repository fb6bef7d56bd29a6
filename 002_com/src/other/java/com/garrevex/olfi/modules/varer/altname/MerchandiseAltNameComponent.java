/*
 * Shows a merchandise's alternative names per form (blankett) in an editable table and writes
 * every name edit straight to the database. Each stored vare_blankett_navnObject is copied into a
 * BlankettNameRow, and one shared listener on the rows saves a non-blank varenavn and deletes the
 * stored record when the name is cleared. The delete action only clears names, so deletion also
 * goes through that listener. The static helpers build the input list: for a merchandise they
 * split stored records into valid, new and invalid; for a blankett they return its stored records.
 */
package com.garrevex.olfi.modules.varer.altname;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.blankettObject;
import com.garrevex.dataObjects.vare_blankett_navnObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.apache.commons.beanutils.PropertyUtils;

public class MerchandiseAltNameComponent extends JPanel {

	/**
	 * Passed to the table factory as its data; every row built in the constructor has the shared
	 * listener attached before it is added.
	 */
	private final List<BlankettNameRow> rows;
	/**
	 * A single instance serves every row. createRow does not attach it, so rows made later only
	 * persist if the caller registers this instance from getPresistListener.
	 */
	private final PersistancePropertyChangeListener presist = new PersistancePropertyChangeListener();
	private final GarrevexTable<BlankettNameRow> createTable;
	private final boolean showMerchandiseName;
	private final boolean showBlankettName;

	/**
	 * Which columns are shown depends on showMerchandiseName, and each layout uses its own table
	 * id. Only varenavn is editable in either layout.
	 */
	public MerchandiseAltNameComponent(List<vare_blankett_navnObject> elements, boolean showMerchandiseName, boolean showBlankettName) {
		super(new BorderLayout());
		this.showBlankettName = showBlankettName;
		this.showMerchandiseName = showMerchandiseName;
		rows = new ArrayList<BlankettNameRow>(elements.size());
		for (vare_blankett_navnObject element : elements) {
			BlankettNameRow blankettNameRow = createRow(element);
			addPersistListener(blankettNameRow);
			rows.add(blankettNameRow);
		}
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe;
		if (showMerchandiseName) {
			garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipeImpl("altNameTableV");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "realName", "varenavn"));
		} else {
			garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipeImpl("altNameTableB");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("blankettName", "varenavn"));
		}
		garrevexTablePersistableRecipe.getEditableColumns().add("varenavn");
		createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new BlankettNameRow());
		createTable.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Selected rows stay in the table; only their names are cleared, and the listener
				// removes the stored records.
				ZProgressDialog dialog = MessageBox.createProgressBar("Sletter");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/gears.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/gears.png"));
				dialog.addTask(new ProgressRunnable(dialog) {
					@Override
					public void run() {
						// clearing the name lets the persist listener delete the stored row
						for (BlankettNameRow selectedRow : createTable.getRowManager().getSelectedRows()) {
							selectedRow.setVarenavn(null);
						}
					}
				});
				dialog.showDialog();
			}
		});
		add(createTable.getView());
	}

	public GarrevexTable<BlankettNameRow> getTable() {
		return createTable;
	}

	public PersistancePropertyChangeListener getPresistListener() {
		return presist;
	}

	private void addPersistListener(BlankettNameRow row) {
		row.addPropertyChangeListener(presist);
	}

	/**
	 * Single quotes in vareid are doubled so the value fits inside the SQL string literal.
	 * Example: blankett ids {2,3,5} and stored records for 3 and 7 give existing [3], invalid [7]
	 * and new rows for 2 and 5. If two records share blankett 3, the first consumes id 3 and the
	 * second becomes invalid.
	 */
	public static RowGenerationReply genereateRowsForVare(String vareid) {
		String escapedVareid = vareid == null ? null : vareid.replace("'", "''");
		List<vare_blankett_navnObject> all = new ArrayList<vare_blankett_navnObject>(EntityService.getAll(vare_blankett_navnObject.class, "vareid = '" + escapedVareid + "'"));
		List<Integer> allIntegersFromFirstColumn = new ArrayList<Integer>(SqlUtil.getAllIntegersFromFirstColumn("select blankettid from blankett where blankettid <> 1"));
		// Sorting means new rows are created in ascending blankett id order.
		Collections.sort(allIntegersFromFirstColumn);
		RowGenerationReply rowGenerationReply = new RowGenerationReply();
		for (Iterator<vare_blankett_navnObject> iterator = all.iterator(); iterator.hasNext();) {
			vare_blankett_navnObject nameObject = iterator.next();
			// Invalid records are removed from the list so that existingRows holds only records
			// whose blankett still exists.
			if (!allIntegersFromFirstColumn.contains(nameObject.getBlankettid())) {
				rowGenerationReply.getInvalidRows().add(nameObject);
				iterator.remove();
			} else {
				// The cast selects remove(Object), so the id value is removed rather than the
				// element at that index.
				allIntegersFromFirstColumn.remove((Integer) nameObject.getBlankettid());
			}
		}
		rowGenerationReply.existingRows.addAll(all);
		for (Integer blankettId : allIntegersFromFirstColumn) {
			vare_blankett_navnObject newRow = new vare_blankett_navnObject();
			newRow.setVareid(vareid);
			newRow.setBlankettid(blankettId);
			rowGenerationReply.newRows.add(newRow);
		}
		return rowGenerationReply;
	}

	/**
	 * Returns every stored record for the blankett, with no check against the blankett table.
	 */
	public static List<vare_blankett_navnObject> genereateRowsForBlankett(int blankettId) {
		return EntityService.getAll(vare_blankett_navnObject.class, "blankettid = " + blankettId);
	}

	/**
	 * A name lookup runs only when its column is shown; otherwise the field is an empty string.
	 */
	public BlankettNameRow createRow(vare_blankett_navnObject element) {
		return new BlankettNameRow(
						  element,
						  showMerchandiseName ? EntityService.getName(varerObject.class, element.getVareid()) : "",
						  showBlankettName ? EntityService.getName(blankettObject.class, (Integer) element.getBlankettid()) : "");
	}

	public static class RowGenerationReply {

		private final List<vare_blankett_navnObject> existingRows = new ArrayList<vare_blankett_navnObject>();
		private final List<vare_blankett_navnObject> newRows = new ArrayList<vare_blankett_navnObject>();
		private final List<vare_blankett_navnObject> invalidRows = new ArrayList<vare_blankett_navnObject>();

		public List<vare_blankett_navnObject> getExistingRows() {
			return existingRows;
		}

		public List<vare_blankett_navnObject> getNewRows() {
			return newRows;
		}

		public List<vare_blankett_navnObject> getInvalidRows() {
			return invalidRows;
		}
	}

	/**
	 * Row type for the table: it holds the record's own properties plus two read-only display
	 * names, which are fixed at construction.
	 */
	public static class BlankettNameRow extends vare_blankett_navnObject {

		private final String realName;
		private final String blankettName;

		public BlankettNameRow() {
			super();
			this.realName = null;
			this.blankettName = null;
		}

		/**
		 * The record's properties are copied onto this row. If the copy fails, the error is logged
		 * and the row keeps its default values instead of throwing.
		 */
		public BlankettNameRow(vare_blankett_navnObject source, String varenavn, String blankettName) {
			super();
			this.realName = varenavn;
			try {
				PropertyUtils.copyProperties(this, source);
			} catch (IllegalAccessException ex) {
				Logger.getLogger(MerchandiseAltNameComponent.class.getName()).log(Level.SEVERE, null, ex);
			} catch (InvocationTargetException ex) {
				Logger.getLogger(MerchandiseAltNameComponent.class.getName()).log(Level.SEVERE, null, ex);
			} catch (NoSuchMethodException ex) {
				Logger.getLogger(MerchandiseAltNameComponent.class.getName()).log(Level.SEVERE, null, ex);
			}
			this.blankettName = blankettName;
		}

		public String getRealName() {
			return realName;
		}

		public String getBlankettName() {
			return blankettName;
		}
	}

	/**
	 * Acts only on varenavn changes. A null or blank name deletes the record, but only if it has
	 * been stored (the dbkey is set). The key and id are then reset so the row no longer points at
	 * the deleted record. An unsaved row with a blank name is left alone. Any other value saves
	 * the row.
	 */
	public static class PersistancePropertyChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// This cast works only if the listener is attached to BlankettNameRow instances.
			BlankettNameRow row = ((BlankettNameRow) evt.getSource());
			System.err.println("evt.getPropertyName(): " + evt.getPropertyName());
			if ("varenavn".equals(evt.getPropertyName())) {
				String newValue = (String) evt.getNewValue();
				System.err.println("newValue = '" + newValue + "'");
				if (newValue == null || newValue.trim().isEmpty()) {
					if (row.getDbkey() != null) {
						System.out.println("sletter!");
						EntityService.del(row, vare_blankett_navnObject.class);
						row.setDbkey(null);
						row.setVare_blankett_navn_id(0);
					}
				} else {
					EntityService.save(row);
				}
			}
		}
	}

	private class GarrevexTablePersistableRecipeImpl extends GarrevexTablePersistableRecipe {

		public GarrevexTablePersistableRecipeImpl(String tableId) {
			super(tableId);
		}

		/**
		 * The editable varenavn column is shown as "Blankett varenavn"; any column not matched
		 * here takes its header from the superclass.
		 */
		@Override
		public String translateColumnName(String column) {
			if ("realname".equals(column)) {
				return "Varenavn";
			} else if ("varenavn".equals(column)) {
				return "Blankett varenavn";
			}
			return super.translateColumnName(column);
		}
	}
}
