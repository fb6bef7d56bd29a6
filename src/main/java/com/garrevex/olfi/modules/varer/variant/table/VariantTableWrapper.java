/*
 * Builds the variant grid for a variantObject and shows it with its dimension names as labels: the
 * second dimension across the top and the first dimension written vertically on the left.
 * VariantUtil splits the variant's dimensions into columns and rows, loads the master item's
 * merchandise with storage when a master item is known, and builds the VariantRows handed to a
 * VariantTableTab. refresh repeats the same build for a new variant and master item. It swaps the
 * results into the existing tab and keeps the user's table layout.
 */
package com.garrevex.olfi.modules.varer.variant.table;

import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.JideLabel;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.varer.variant.VariantForm;
import com.garrevex.olfi.modules.varer.variant.VariantRefresh;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * A panel that wraps a VariantTableTab with a north and a west label.
 */
public class VariantTableWrapper extends ZPanel implements VariantRefresh {
	private varerObject masterVare;
	private variantObject variant;
	private JideLabel topLabel;
	private JideLabel westLabel;
	private VariantTableTab tableTab;
	
	private VariantForm form;
	
	public VariantTableWrapper(varerObject masterVare, variantObject variant) {
		this.masterVare = masterVare;
		this.variant = variant;
		
		// No form is passed, so the tab gets no form-based header or row menus.
		initializeComponents(null);
	}
	
	public VariantTableWrapper(VariantForm form) {
		this.masterVare = null;
		// The form's model is cast to variantObject. The master item is null here, so the rows are
		// built from an empty merchandise list.
		this.variant = (variantObject)form.data.getModel();
		this.form = form;
		
		initializeComponents(form);
	}
	
	public VariantTableTab getTableTab() {
		return tableTab;
	}
	
	private VariantTableTab createTab(VariantForm form) {
		List<variantdimensjonObject> dimensions = VariantUtil.getVariantDimensjon(variant);
		
		List<variantdimensjonObject> columnList = VariantUtil.getVariantColumns(dimensions);
		List<variantdimensjonObject> rowList = VariantUtil.getVariantRows(dimensions);
		
		List<MerchandiseStatus> merchandiseSlave = new ArrayList<MerchandiseStatus>();
		if (masterVare != null)
			merchandiseSlave = VariantUtil.getVariantVarerSlaveWithStorage(masterVare.getVareid(), 0);
		
		List<VariantRow> rows = VariantUtil.createVariantRows(columnList, rowList, merchandiseSlave);
		
		return new VariantTableTab(columnList, rows, form);
	}
	
	
	private void initializeComponents(VariantForm form) {
		tableTab = createTab(form);
		
		topLabel = new JideLabel(variant.getDimensjon2navn());
		westLabel = new JideLabel(variant.getDimensjon1navn());
		westLabel.setOrientation(SwingConstants.VERTICAL);
		// Turns the left label to run vertically, reading counter-clockwise.
		westLabel.setClockwise(false);
		
		add(JideSwingUtilities.createCenterPanel(topLabel), BorderLayout.NORTH);
		add(JideSwingUtilities.createCenterPanel(westLabel), BorderLayout.WEST);
		add(tableTab);
		
	}
	
	@Override
	public void refresh(variantObject variant, varerObject masterVare) {
		this.variant = variant;
		this.masterVare = masterVare;
		
		this.topLabel.setText(variant.getDimensjon2navn());
		this.westLabel.setText(variant.getDimensjon1navn());
		
		List<variantdimensjonObject> dimensions = VariantUtil.getVariantDimensjon(variant);
		List<variantdimensjonObject> columnList = VariantUtil.getVariantColumns(dimensions);
		List<variantdimensjonObject> rowList = VariantUtil.getVariantRows(dimensions);
		
		List<MerchandiseStatus> merchandiseSlave = new ArrayList<MerchandiseStatus>();
		if (masterVare != null)
			merchandiseSlave = VariantUtil.getVariantVarerSlaveWithStorage(masterVare.getVareid(), 0);
		
		List<VariantRow> rows = VariantUtil.createVariantRows(columnList, rowList, merchandiseSlave);
		
		// The tab returns the VariantTableModel it built itself, so this cast matches.
		VariantTableModel vtm = (VariantTableModel) tableTab.getTableModel();
		
		// Without a scroll pane only the labels change; the new columns and rows are not applied
		// to the tab.
		if (tableTab.getTableScrollPane() != null) {
		
			// Keep the user's table layout across the structure change
			String tablePref = TableUtils.getTablePreferenceByName(tableTab.getTableScrollPane());
			// Both lists are set on the tab and the model before the event fires, so the rebuilt
			// structure reads the new data.
			tableTab.setColumns(columnList);
			tableTab.setRows(rows);
				
			try {
			// Any exception thrown while firing is swallowed, so the saved preference is still
			// restored afterwards.
			try {
				vtm.fireTableStructureChanged();
			}catch(Exception e) {
			}
			}catch(ArrayIndexOutOfBoundsException ex) {
				System.err.println(ex);
			}
			
			// Reapplies the layout saved before the structure change, since rebuilding the columns
			// would otherwise reset it.
			TableUtils.setTablePreferenceByName(tableTab.getTableScrollPane(), tablePref);
		}
	}
}
