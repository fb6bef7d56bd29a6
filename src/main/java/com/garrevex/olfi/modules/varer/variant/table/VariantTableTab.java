/*
 * A table tab that shows VariantRows through a VariantTableModel and a footer totals model built
 * on that same model. Column and row lists are held both here and in the model: setColumns and
 * setRows update both together. getColumns sorts the dimension columns and renumbers their sort
 * values. It runs whenever a header menu opens and whenever the user drags a column, in which case
 * the renumbered list is passed to VariantUtil.swapDimensionSortColumn. Menus that need a
 * VariantForm are installed only when one was given. addCreateVariantMouseMenu separately adds
 * cell actions to create, add, edit or remove merchandise.
 */
package com.garrevex.olfi.modules.varer.variant.table;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.AbstractTableFilter;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.variant.VariantForm;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.table.actions.AddExistingMerchandiseAction;
import com.garrevex.olfi.modules.varer.variant.table.actions.AlterVariantAction;
import com.garrevex.olfi.modules.varer.variant.table.actions.CreateMerchandiseAction;
import com.garrevex.olfi.modules.varer.variant.table.actions.DeleteAction;
import com.garrevex.olfi.modules.varer.variant.table.actions.EditMerchandiseAction;
import com.garrevex.olfi.modules.varer.variant.table.actions.MoveAction;
import com.garrevex.olfi.modules.varer.variant.table.actions.RemoveExistingMerchandiseAction;
import com.garrevex.olfi.modules.varer.variant.varetab.VariantVareMasterTabController;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;

public class VariantTableTab extends TableTab<VariantRow> {
	/**
	 * Reassigned to the list returned by swapDimensionSortColumn after a drag; the model keeps the
	 * list it was last given through setColumns.
	 */
	private List<variantdimensjonObject> localColumns;
	private List<VariantRow> rows;
	private VariantTableModel tableModel;
	
	private VariantForm form;
	
	public void setColumns(List<variantdimensjonObject> columns) {
		this.localColumns = columns;
		tableModel.setColumns(columns);
	}
	
	public void setRows(List<VariantRow> rows) {
		this.rows = rows;
		tableModel.setRows(rows);
	}
	
	/**
	 * Sorts the columns by their sort value and renumbers them from 0.
	 */
	public List<variantdimensjonObject> getColumns() {
		Collections.sort(localColumns, new Comparator<variantdimensjonObject>() {

			@Override
			public int compare(variantdimensjonObject o1,variantdimensjonObject o2) {
				// Ascending order by sort value.
				return o1.getSort() - o2.getSort();
			}
			
		});
		// Renumbers the sort values to match list positions; for example, sort values 3, 7 and 10
		// become 0, 1 and 2.
		for (int i = 0; i < localColumns.size(); i++) {
			variantdimensjonObject column = localColumns.get(i);
			column.setSort(i);

		}
		return localColumns;
	}
	
	public VariantTableTab(List<variantdimensjonObject> columns, List<VariantRow> rows, VariantForm form) {
		super(null);
		
		setDisableConfigListener(true);
		
		this.localColumns = columns;
		this.rows = rows;
		this.form = form;
		
		tableModel = new VariantTableModel(columns, rows);

		// The footer wraps the same model instance, so its totals read the same rows and columns.
		setFooterTableModel(new VariantTotalBottomTableModel(tableModel));
		
	}
	
	@Override
	public void initializeData() {
		addTableScrollPaneCustomizer(createTableScrollPaneCustomizer());
		addTableCustomizer(createTableCustomizer());
		
		// The header and row menus build their actions from the form, so they are left out when
		// there is none.
		if ( form != null ) {
			addTableHeaderPopupMenuCustomizer(createTableHeaderPopupMenuCustomizer());
			addTablePopupMenuCustomizer(createTablePopupMenuCustomizer());
		}
		
		
		addFilter(createFilter());
		// The filter is registered but starts switched off.
		setFiltersApplied(false);
		
		if (form != null) {
			addTableCustomizer(new TableCustomizer() {
				private String lastColumn = "|";
				// from and too record the last move that was handled; lastColumn is not read.
				private int from = 0;
				private int too = 0;
				@Override
				public void customize(JTable table) {
					((JideTable) table).getTableHeader().getColumnModel().addColumnModelListener(new TableColumnModelListener() {
						
						@Override
						public void columnSelectionChanged(ListSelectionEvent e) {}
						
						@Override
						public void columnRemoved(TableColumnModelEvent e) {}
						
						@Override
						public void columnMoved(TableColumnModelEvent e) {
							if (e.getFromIndex() != e.getToIndex()) {
								// Skip repeated events for the same move
								if (e.getFromIndex() == from && e.getToIndex() == too) {
									// The second identical event resets the memory to -1, so a
									// third identical event would be handled again as a new move.
									from = -1;
									too = -1;
									
								}else{
									from = e.getFromIndex();
									too = e.getToIndex();
									System.out.println("lagrer");
									// getColumns runs first, so the swap works on a list whose
									// sort values equal their positions.
									localColumns = VariantUtil.swapDimensionSortColumn(getColumns(), e.getFromIndex(), e.getToIndex());
								}
							}
						}
						
						@Override
						public void columnMarginChanged(ChangeEvent e) {}
						
						@Override
						public void columnAdded(TableColumnModelEvent e) {}
					});
				}
			});
		}
	}
	
	
	
	private TableScrollPaneCustomizer createTableScrollPaneCustomizer() {
		return new TableScrollPaneCustomizer() {

			@Override
			public void customizeTableScrollPane(TableScrollPane scrollPane) {
				scrollPane.setAllowMultiSelectionInDifferentTable(false);
			}
		};
	}
	
	private TableCustomizer createTableCustomizer() {
		return new TableCustomizer() {
			
			@Override
			public void customize(JTable table) {
				table.setRowSelectionAllowed(false);
				table.setColumnSelectionAllowed(false);
				// Row and column selection are both off, and the selection model allows at most
				// one index at a time.
				table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
		};
	}
	
	private TableHeaderPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
		return new TableHeaderPopupMenuCustomizer() {

			@Override
			public void customizePopupMenu(JTableHeader tableHeader, JPopupMenu menu, int column) {
				JTable header = tableHeader.getTable();
				JTable main = getTableScrollPane().getMainTable();
				
				// Only the main table's header gets these entries, and the column index is used
				// directly as the position in the sorted dimension list.
				if (header==main) {
					List<variantdimensjonObject> dims = getColumns();
					if (column >= 0) {
						menu.add(new AlterVariantAction(getForm(), dims.get(column)));
						menu.add(new DeleteAction(getForm(), dims.get(column)));
					}
				}
			}
			
		};
	}
	
	private TablePopupMenuCustomizer createTablePopupMenuCustomizer() {
		return new TablePopupMenuCustomizer() {

			@Override
			public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
				JTable main = getTableScrollPane().getMainTable();
				// Row actions appear only in tables other than the main one, and only when column
				// 0 is clicked.
				if (main != table) {
					if (clickingColumn == 0) {
						VariantRow row = null;
						try {
							// When no row is selected the exception is ignored: the alter and
							// delete entries are left out, but both move entries are still added.
							row = getSelectedObject();
						}catch(NotFoundException ex) {}
						
						if (row != null) {
							popup.add(new AlterVariantAction(form, row.getVariant()));
						}
						// The first move action targets the row above the clicked one, and the
						// second targets the row below; each sets its name and icon in an instance
						// initializer.
						popup.add(new MoveAction(form, getRows(), clickingRow, clickingRow-1) {
							{
								putValue(NAME, "Flytt opp");
								putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/up.png"));
							}
						});
						popup.add(new MoveAction(form, getRows(), clickingRow, clickingRow+1) {
							{
								putValue(NAME, "Flytt ned");
								putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/down.png"));
							}
						});
						if (row != null) {
							popup.add(new DeleteAction(form, row.getVariant()));
						}
					}
				}
			}
			
		};
	}
	
	/**
	 * Filters out empty cells, text cells and zero amounts.
	 */
	private Filter createFilter() {
		return new AbstractTableFilter() {
			
			@Override
			public boolean isValueFiltered(Object value) {
				// Null cells, text cells and amounts equal to zero are filtered. compareTo ignores
				// scale, so 0.00 counts as zero, while items and non-zero amounts are kept.
				if (value == null)
					return true;
				
				if (value instanceof String)
					return true;
				
				if (value instanceof BigDecimal) {
					BigDecimal bd =(BigDecimal) value;
					boolean zero = bd.compareTo(BigDecimal.ZERO) == 0;
					return zero;
				}
				return false;
			}
		};
	}
	
	public void addCreateVariantMouseMenu(dataForm parentForm, VariantVareMasterTabController refresh) {

		
		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {

			@Override
			public void customizePopupMenu(JTable table, JPopupMenu menu, int rowIndex, int clickingColumn) {
				// Merchandise actions are offered only in the main table and only when the parent
				// form is a formVarer.
				if (table == getTableScrollPane().getMainTable() && clickingColumn >= 0) {
					if (parentForm instanceof formVarer) {
						try {
							VariantRow row = getSelectedObject();
							// The same clicked index is used both for the row's status lookup and
							// for the dimension list, with no shift for a label column.
							MerchandiseStatus vare = row.getCellMerchandiseStatus(clickingColumn);
							List<variantdimensjonObject> dim2 = localColumns;
							// An empty cell offers creating a new item or adding an existing one;
							// a filled cell offers editing the item or removing it from the cell.
							if (vare == null) {
								menu.add(new CreateMerchandiseAction(parentForm, row, dim2.get(clickingColumn), clickingColumn));
								menu.add(new AddExistingMerchandiseAction(parentForm, row, dim2.get(clickingColumn), clickingColumn));
							}else{
								menu.add(new EditMerchandiseAction(parentForm, vare.getMerchandise().getVareid(), refresh));
								menu.add(new RemoveExistingMerchandiseAction(vare, getVariantTableTab()));
							}
						}catch(NotFoundException ex) {
							// A failed lookup is printed, and the menu opens without these
							// entries.
							ex.printStackTrace();
						}
					}
				}
			}	
		});
	}
	
	/**
	 * Inside the anonymous menu classes, this refers to the anonymous instance, so this getter
	 * gives them the tab itself.
	 */
	public VariantTableTab getVariantTableTab() {
		return this;
	}

	public VariantForm getForm() {
		return form;
	}

	public void setForm(VariantForm form) {
		this.form = form;
	}
	
	@Override
	public List<VariantRow> getRows() {
		return rows;
	}
	
	@Override
	public MultiTableModel getTableModel() {
		return tableModel;
	}
	
}
