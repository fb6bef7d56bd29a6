/*
 * Fits the fixed-price grid into the generic TableTab framework. The tab takes its rows and table
 * model from this class, and this class adds popup and layout settings. initializeData builds a
 * PrisGridTool and a PrisGridModel, and it must run before getRows or getTableModel, which read
 * those fields. The right-click menu acts on the tab's selected product, and the scroll pane
 * customizer styles the row header and hides some of its columns.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortTableHeaderRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.SubForm;

import java.awt.Color;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class PrisGridTableTab extends TableTab<varerObject> {

	private PrisGridTool prisGridTool;
	private PrisGridModel tableModel;
	
	private final dataForm parent;

	public PrisGridTableTab(final dataForm parent) {
		super("PrisGridTableTab");
		this.parent = parent;
		
		setShowFilterPane(true);
		// Filter lists for Leverandør, Varegruppe and Varekatalog, which are the model's columns 5
		// to 7.
		setFilterPaneColumns(new int[] { 5,6,7 });
		
		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
			
			@Override
			public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
				
				try {
					// The selected product, not the clicked row, drives the menu. If none is
					// found, the stack trace is printed and the popup gets no items from here.
					final varerObject vare = getSelectedObject();
					
					SubForm subForm = new SubForm(vare, parent);
					VareLevAction levAction = new VareLevAction(vare, parent);
					
					popup.add(subForm);
					popup.add(levAction);
					
				} catch (NotFoundException ex) {
					ex.printStackTrace();
				}
			}
		});
		
		addTableScrollPaneCustomizer(new TableScrollPaneCustomizer() {

			@Override
			public void customizeTableScrollPane(TableScrollPane scrollPane) {

				scrollPane.getRowHeaderTable().getColumnModel().getColumn(0).setCellRenderer(new SortTableHeaderRenderer());
				((SortableTableModel) scrollPane.getRowHeaderTable().getModel()).setColumnSortable(0, false);
				
				SortableTable header = (SortableTable) scrollPane.getRowHeaderTable();
				// Style providers are cleared on both tables, and the row header is then coloured
				// light grey.
				header.setTableStyleProvider(null);
				header.setBackground(Color.LIGHT_GRAY);
				
				SortableTable mainTable = (SortableTable) scrollPane.getMainTable();
				mainTable.setTableStyleProvider(null);
                
                // Columns 5 to 7 of the row header table are hidden. The header menu added below
                // lets the user choose which columns to show.
                TableColumnChooser.hideColumns(scrollPane.getRowHeaderTable(), new int[] { 5, 6, 7 });
				
			}
			
		});
		
        addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());
		
	}

	public void initializeData() {
		// A new tool reloads all products, agreements and prices from the database each time this
		// runs.
		prisGridTool = new PrisGridTool();
		tableModel = new PrisGridModel(prisGridTool);
	}

	@Override
	public List<varerObject> getRows() {
		return prisGridTool.getVarer();
	}

	@Override
	public MultiTableModel getTableModel() {
		return tableModel;
	}
}
