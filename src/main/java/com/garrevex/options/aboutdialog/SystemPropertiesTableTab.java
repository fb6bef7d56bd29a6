/*
 * Shows the extended system properties from the JGoodies utility as a table with id and name
 * columns, one row per property key, in sorted order. The constructor loads the data and builds
 * the table in one step, and keeps the rows in a field.
 */
package com.garrevex.options.aboutdialog;

import com.jgoodies.util.Utilities;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.swing.JPanel;

public class SystemPropertiesTableTab extends JPanel {
	private List<IdNameRow<String>> rows;
	
	public SystemPropertiesTableTab() {
		super(new BorderLayout());
		initializeData();
		setPreferredSize(new Dimension(500, 500));
	}

	public void initializeData() {
		
		Properties prop = Utilities.getExtendedSystemProperties();
		rows = setData(prop);
		
		GarrevexTableDefaultRecipeImplementation rec = new GarrevexTableDefaultRecipeImplementation();
		rec.setVisibleColumnsInOrder(Arrays.asList("id", "name"));
		add(GarrevexTableFactory.createTable(rec, rows).getView());
	}

	/**
	 * Each key becomes one row, with the key as the second constructor argument and the value's
	 * string form as the third. A null value stays null instead of failing, and because keys are
	 * cast to String, a key of another type throws.
	 */
	public List<IdNameRow<String>> setData(Properties properties) {
        
        List<IdNameRow<String>> properti = new ArrayList<IdNameRow<String>>();
        // One row per property, sorted by key
        for (Enumeration e = sort(properties.keys()); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            Object get = properties.get(key);
            String value = null;
            if(get!=null){
            	value = get.toString();
            }
            IdNameRow<String> row = new DefaultIdNameRow<String>(null, key, value, null);
            properti.add(row);
        }
        return properti;
    }
	
     /**
      * Copies the enumeration into a list and sorts it by natural order, so all keys must be
      * mutually comparable; the capacity of 20 is only a starting size.
      */
     private Enumeration sort(Enumeration enumx) {
         List list = new ArrayList(20);
         for (Enumeration e = enumx; e.hasMoreElements();) 
             list.add(e.nextElement());

         Collections.sort(list);
         return Collections.enumeration(list);
     }
}
