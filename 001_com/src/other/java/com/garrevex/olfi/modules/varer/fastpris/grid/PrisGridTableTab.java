/*
 * Shows active goods as rows in a filterable table whose data and model come from a PrisGridTool
 * built in initializeData. That method must run before getRows or getTableModel, since both read
 * fields set there. The constructor only wires view behaviour: a row popup for the selected item,
 * a styled row-header column and a column chooser in the header popup.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortTableHeaderRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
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

/**
 * Tabell med varer og deres faste priser per fastprisavtale. Radene er
 * varelisten fra prisGridTool, som opprettes i initializeData.
 */
public class PrisGridTableTab extends TableTab<varerObject> {
	private PrisGridTool prisGridTool;
	private PrisGridModel tableModel;
	private final dataForm parent;

	public PrisGridTableTab(dataForm parent) {
		super("PrisGridTableTab");
		this.parent = parent;
		setShowFilterPane(true);

		// Each time the popup opens, the selected item gets a sub-form entry followed by a
		// supplier action; if no row is selected the exception is printed and neither entry is
		// added.
		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
			public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
				try {
					varerObject vare = getSelectedObject();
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
			public void customizeTableScrollPane(TableScrollPane scrollPane) {

				// Makes the frozen row-header column look like a header and keeps it out of
				// sorting, so the running row number stays in place; the casts assume JIDE
				// sortable table and model types.
				scrollPane.getRowHeaderTable().getColumnModel().getColumn(0)
						.setCellRenderer(new SortTableHeaderRenderer());
				((SortableTableModel) scrollPane.getRowHeaderTable().getModel()).setColumnSortable(0, false);

				SortableTable rowHeaderTable = (SortableTable) scrollPane.getRowHeaderTable();
				// With the style provider cleared, the row header keeps the light gray background
				// set on the next line.
				rowHeaderTable.setTableStyleProvider(null);
				rowHeaderTable.setBackground(Color.LIGHT_GRAY);

				SortableTable mainTable = (SortableTable) scrollPane.getMainTable();
				mainTable.setTableStyleProvider(null);

			}
		});

		addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());

	}

	/**
	 * Initierer en prisGridTool, og modellen som henter data herfra.
	 */
	public void initializeData() {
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
