/*
 * Saves a bean automatically whenever one of its changed properties matches a column of the data
 * object's table.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.beans.Model;
import com.garrevex.olfi.tool.UpdateManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.ddlutils.model.Table;

public class GridLagreListener implements PropertyChangeListener{
	private ObjectData data;
	public GridLagreListener(ObjectData data) {
		this.data = data;
				
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(data == null) return;
		
		// The column is matched without regard to case. If the table or the column is not found,
		// nothing is saved, so bean properties that are not columns do not trigger a save.
		Table table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(data.getTable());
		
		if(table != null)
		{
			if(table.findColumn(evt.getPropertyName(), false) != null)
			{
				data.lagre((Model)evt.getSource());
			}	
		}
			
		
	}
	
	

}
