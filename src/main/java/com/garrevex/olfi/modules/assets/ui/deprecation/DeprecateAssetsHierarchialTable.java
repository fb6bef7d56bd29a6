/*
 * Shows depreciation entries as an expandable table with one parent row per asset register id and,
 * under each, a child table of that asset's periods and amounts. The constructor groups the raw
 * entries into parent objects once. The outer model, the child component factory and every child
 * model then read that same list and the shared year field. Parent rows are read-only, unsortable
 * and always expandable, and expanding row n builds a fresh child table from the period list of
 * parent n.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleProvider;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.HierarchicalTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DeprecateAssetsHierarchialTable extends HierarchicalTable {

	/**
	 * Built once in the constructor and not changed afterwards. Its index is the row index used by
	 * both the outer model and the child factory.
	 */
	private final List<DeprecationParentObject> deprecationOverTime;

	/**
	 * Year shown in every child row, shared by all assets. It is set while grouping from the first
	 * entry with a nonzero year, so it stays 0 for an empty list.
	 */
	private int year;

	public DeprecateAssetsHierarchialTable(List<anleggsregisteravskrivingObject> deprecationOverTime) {

		// Grouping must run before setModel, since the model's row count reads this list.
		this.deprecationOverTime = createDeprecationObjects(deprecationOverTime);

		setAutoRefreshOnRowUpdate(false);
		setFillsViewportWithStripe(true);
		setModel(new DetailsTableModel());
		setSortable(false);
		setFillsViewportHeight(true);
		setFillsViewportWithStripe(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column widths are measured from the model's content, so this has to follow setModel.
		TableUtils.autoResizeAllColumns(this);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setComponentFactory(new PeriodHierarchicalTableComponentFactory());
	}

	/**
	 * Merges entries by asset register id. The first entry of an asset supplies its month amount,
	 * and every entry, the first included, is appended to its period list and added to its total.
	 * For example, entries for asset A in periods 1, 2 and 3 with amounts 100, 100 and 120 give
	 * month amount 100, three periods and total 320. Row order follows HashMap iteration, not
	 * input order.
	 */
	private List<DeprecationParentObject> createDeprecationObjects(List<anleggsregisteravskrivingObject> deprecationOverTime) {
		HashMap<String, DeprecationParentObject> map = new HashMap<String, DeprecationParentObject>();

		for (anleggsregisteravskrivingObject entry : deprecationOverTime) {

			// Holds only until some entry reports a nonzero year; later entries never overwrite
			// it.
			if (year == 0) {
				year = entry.getAar();
			}

			DeprecationParentObject get = map.get(entry.getAnleggsregisterid());

			if (get == null) {
				get = new DeprecationParentObject();
				get.setMonthAmount(entry.getBelop());

				map.put(entry.getAnleggsregisterid(), get);
				get.setId(entry.getAnleggsregisterid());
				get.setName(RecordNameUtil.getAnleggsregisterName(entry.getAnleggsregisterid()));
			}

			get.addMonthAmounts(entry.getPeriode(), entry.getBelop());

			get.setTotalAmount(get.getTotalAmount().add(entry.getBelop()));
		}

		return new ArrayList<DeprecationParentObject>(map.values());
	}

	/**
	 * Outer model with one read-only row per grouped asset. The period count column is the size of
	 * the period list, so a repeated period is counted each time.
	 */
	private class DetailsTableModel extends AbstractTableModel implements CellStyleProvider, HierarchicalTableModel {

		private final String[] headerTitles = new String[] {
				"Anleggsmiddelid", "Navn", "Månedsbeløp", "Antall måneder", "Totalbeløp"};

		private final Class[] classes = new Class[] {
				String.class, String.class, BigDecimal.class, Integer.class, BigDecimal.class};

		@Override
		public int getRowCount() {
			return deprecationOverTime.size();
		}

		@Override
		public int getColumnCount() {
			return headerTitles.length;
		}

		@Override
		public Class<?> getColumnClass(int c) {
			return classes[c];
		}

		@Override
		public String getColumnName(int column) {
			return headerTitles[column];
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			DeprecationParentObject item = deprecationOverTime.get(rowIndex);

			if (columnIndex == 0) {
				return item.getId();
			} else if (columnIndex == 1) {
				return item.getName();
			} else if (columnIndex == 2) {
				return item.getMonthAmount();
			} else if (columnIndex == 3) {
				return item.getMonthAmounts().size();
			} else if (columnIndex == 4) {
				return item.getTotalAmount();
			}

			return "";
		}

		@Override
		public CellStyle getCellStyleAt(TableModel model, int rowIndex, int columnIndex) {
			CellStyle cs = new CellStyle();
			// Even indices are the first, third and fifth visible rows, and so on; these get the
			// stripe colour, and the others keep the default background.
			if (rowIndex % 2 == 0) {
				cs.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
			}

			return cs;
		}

		@Override
		public boolean hasChild(int row) {
			return true;
		}

		@Override
		public boolean isHierarchical(int row) {
			return true;
		}

		@Override
		public Object getChildValueAt(int row) {
			// Handed to the factory as its value argument; the factory looks the parent up again
			// by row instead.
			return deprecationOverTime.get(row);
		}

		@Override
		public boolean isExpandable(int row) {
			return true;
		}
	}

	private class DeprecationParentObject {

		private String id;
		private String name;
		private BigDecimal monthAmount;
		private BigDecimal totalAmount;
		/**
		 * One period and amount pair per entry in input order, with duplicates kept.
		 */
		private List<Pair<Integer, BigDecimal>> monthAmounts;

		public DeprecationParentObject() {
			super();
			this.totalAmount = BigDecimal.ZERO;
			this.monthAmounts = new ArrayList<Pair<Integer, BigDecimal>>();
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public BigDecimal getMonthAmount() {
			return monthAmount;
		}

		public void setMonthAmount(BigDecimal monthAmount) {
			this.monthAmount = monthAmount;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public BigDecimal getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(BigDecimal totalAmount) {
			this.totalAmount = totalAmount;
		}

		public boolean addMonthAmounts(int month, BigDecimal amount) {
			return monthAmounts.add(new Pair<Integer, BigDecimal>(month, amount));
		}

		public List<Pair<Integer, BigDecimal>> getMonthAmounts() {
			return monthAmounts;
		}
	}

	class PeriodHierarchicalTableComponentFactory implements HierarchicalTableComponentFactory {
		public Component createChildComponent(HierarchicalTable table, Object value, int row) {
			// The child model gets the parent's own period list, not a copy made here, plus the
			// shared year.
			SortableTable st = new SortableTable(new DetailedModel(year, deprecationOverTime.get(row).getMonthAmounts()));
			st.setSortable(false);

			st.setFillsViewportHeight(false);
			st.setFillsViewportWithStripe(true);
			st.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			TableUtils.autoResizeAllColumns(st);

			FitScrollPane scrollPane = new FitScrollPane(st);
			scrollPane.getViewport().setBackground(Color.white);
			scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
			// The 13-pixel left border indents the child table under its parent row.
			scrollPane.setBorder(new EmptyBorder(0, 13, 0, 0));

			return scrollPane;
		}

		/**
		 * Nothing is released when a child component is removed.
		 */
		public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
		}
	}

	/**
	 * Child model with one row per period pair and the table-wide year repeated in the first
	 * column.
	 */
	private class DetailedModel extends AbstractTableModel implements CellStyleProvider {

		private final String[] headerTitles = new String[] {
				"År", "Periode", "Beløp"};

		private final Class[] classes = new Class[] {
				String.class, Integer.class, BigDecimal.class};

		private final int year;
		private List<Pair<Integer, BigDecimal>> months;

		public DetailedModel(int year, List<Pair<Integer, BigDecimal>> months) {
			super();
			this.year = year;
			this.months = months;
		}

		@Override
		public int getRowCount() {
			return months.size();
		}

		@Override
		public int getColumnCount() {
			return headerTitles.length;
		}

		@Override
		public Class<?> getColumnClass(int c) {
			return classes[c];
		}

		@Override
		public String getColumnName(int column) {
			return headerTitles[column];
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			Pair<Integer, BigDecimal> item = months.get(rowIndex);

			if (columnIndex == 0) {
				return year;
			} else if (columnIndex == 1) {
				return item.getFirst();
			} else if (columnIndex == 2) {
				return item.getSecond();
			}

			return "";
		}

		@Override
		public CellStyle getCellStyleAt(TableModel model, int rowIndex, int columnIndex) {
			CellStyle cs = new CellStyle();
			// Same striping rule as the parent rows, counted within the child table.
			if (rowIndex % 2 == 0) {
				cs.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
			}

			return cs;
		}
	}
}
