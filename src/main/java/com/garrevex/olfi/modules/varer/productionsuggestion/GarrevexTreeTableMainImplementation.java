/*
 * Extends the base table so that each time a look is applied, two columns found by name get a
 * summary type on the group table model.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;

import java.awt.Window;
import java.util.List;

public class GarrevexTreeTableMainImplementation<T> extends GarrevexTableImplementation {

	public GarrevexTreeTableMainImplementation(GarrevexTableRecipe tableConfig,Window ownerWindow,List<T> rows,Object rowTemplate) {
		super(tableConfig,ownerWindow,rows,rowTemplate);
	}
	
	@Override
	public void setLook(GarrevexTableLook tableLook) {
		super.setLook(tableLook);
		// Summary types are reapplied on every look change, after the base look is in place.
		setSummaryColumns();
	}
	
	
	public void setSummaryColumns(){
		
		for(int i = 0;i< this.getRootModel().getColumnCount();i++){
			
			
			// A failure on one column is printed and the loop moves on to the next column.
			try {
				String columnName = this.getRootModel().getColumnName(i);
				
				if(columnName.equalsIgnoreCase("rawMaterial_antall_Behov_PAK")){
					// The values 0 and 2 are passed as given to setSummaryType, and name matching
					// ignores case.
					this.getGroupTableModel().setSummaryType(i, 0);
				}
				
				if(columnName.equalsIgnoreCase("rawMaterial_antall_Disponibelt_PAK")){
					this.getGroupTableModel().setSummaryType(i, 2);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

}
