/*
 * Builds an editable Swing table for one distribution template, showing a department column and a
 * summed percentage column, with only the percentage editable. The recipe turns off grouping,
 * filtering, custom columns and row sums and averages before the factory creates the table. Any
 * change to the table's root model writes the whole template back through
 * DistributionUtil.saveTemplate.
 */
package com.garrevex.olfi.modules.regnskap.distribution;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.regnskap.distribution.model.Distribution;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class DistributionTableBuilder {

	public static JComponent getTable(final DistributionTemplate template){
		// Rows are the template's own distribution list, fetched once; the listener below saves
		// the template object, not a copy of the table contents.
		List<Distribution> rows = template.getDistributions() ;
		
		//first get the table recipe 
		GarrevexTablePersistableRecipe defaultGarrevexTableRecipe = new GarrevexTablePersistableRecipe("DistributionTable");

		//configure allowed columns 
		defaultGarrevexTableRecipe.getColumnSum().put("percentage", true);
		defaultGarrevexTableRecipe.getEditableColumns().add("percentage");
		defaultGarrevexTableRecipe.getVisibleColumnsInOrder().add("department");
		defaultGarrevexTableRecipe.getVisibleColumnsInOrder().add("percentage");
		defaultGarrevexTableRecipe.setAllowColumnGrouping(false);
		defaultGarrevexTableRecipe.setAllowCustomColumnLook(false);
		defaultGarrevexTableRecipe.setAllowCustomColumns(false);
		defaultGarrevexTableRecipe.setAllowFiltering(false);
		defaultGarrevexTableRecipe.setAllowRowAveraging(false);
		defaultGarrevexTableRecipe.setAllowRowGrouping(false);
		defaultGarrevexTableRecipe.setAllowRowSumming(false);
		
		//create the table using the factory
		GarrevexTable<Distribution> createTable = GarrevexTableFactory.createTable(defaultGarrevexTableRecipe, rows, new Distribution());
		// tableChanged runs for every model event, so each cell edit causes a full save of the
		// template.
		createTable.getRootModel().addTableModelListener(new TableModelListener(){

			public void tableChanged(TableModelEvent e) {
				DistributionUtil.saveTemplate(template);
				
			}
			
		});
		// Only the view component is returned, ready to be placed with setView by the caller.
		return createTable.getView();
	}
}
