/*
 * Dual-list editor for choosing which of a table's columns are stored in one recipe property. The
 * constructor reads every root-model column, maps real names to translated names and back, and
 * shows the translated names sorted alphabetically. It preselects the columns already stored under
 * the property key. Each later selection change writes the selected columns, converted back to
 * real names, into the recipe Properties.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.ui;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;

import com.jidesoft.swing.PartialSide;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ColumnDualListController extends DualList
{
    private final Properties recipeProperties;
    private final String propertyKey;
    
    /**
     * Real column name to display name, used to turn stored names into list entries.
     */
    private final Map<String, String> columnNameToTranslatedColumnNameMap = new HashMap<String, String>();
    /**
     * Display name back to real name; if two columns translate to the same text, the later column
     * wins.
     */
    private final Map<String, String> translatedNameToRealNameMap = new HashMap<String, String>();
    /**
     * The list's entries; indexes into this list are the selection indexes.
     */
    private final List<String> allTranslatedColumns = new ArrayList<String>();
    
    public ColumnDualListController(Properties recipeProperties, GarrevexTable table, String propertyKey, String unselectedTitle, String selectedTitle)
    {
        this.recipeProperties = recipeProperties;
        this.propertyKey = propertyKey;
        
        
        BasicTableModel rootModel = table.getRootModel();
        GarrevexTableRecipe tableRecipe = table.getTableRecipe();
        for(int i=0;i<rootModel.getColumnCount();i++)
        {
            String columnName = rootModel.getColumnName(i);
            String translateColumnName = tableRecipe.translateColumnName(columnName);
            columnNameToTranslatedColumnNameMap.put(columnName, translateColumnName);
            translatedNameToRealNameMap.put(translateColumnName, columnName);
            allTranslatedColumns.add(translateColumnName);
        }

        this.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), unselectedTitle));
        this.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), selectedTitle));
        
        // Sorting must come before the preselection loop, because the indexes used there refer to
        // the sorted order.
        Collections.sort(allTranslatedColumns);
        
        // The stored list holds real column names, not translated ones.
        List<String> stringList = TablePersistance.getStringList(recipeProperties, propertyKey);

        this.setModel(new ColumnDualListModel());

        for(String columnToShow : stringList)
        {
            String columnToShowTranslatedName = columnNameToTranslatedColumnNameMap.get(columnToShow);
            
            // Stored names are converted to translated names first, because the list contains only
            // translated entries.
            int indexOf = allTranslatedColumns.indexOf(columnToShowTranslatedName);
            addSelectionInteval(indexOf, indexOf);
        }
        
        
        // The listener is attached after the preselection, so restoring the saved state does not
        // write it back again.
        getModel().addListSelectionListener(new ListSelectionListener()
        {
            
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                persistSelectedColumns();
            }
        });
    }
    
    /**
     * Backs both sides of the dual list with the shared sorted list of translated names.
     */
    private class ColumnDualListModel extends AbstractDualListModel
    {
        @Override
        public int getSize()
        {
            return allTranslatedColumns.size();
        }

        @Override
        public Object getElementAt(int index)
        {
            return allTranslatedColumns.get(index);
        }
        
    }
    
    private void persistSelectedColumns()
    {
        // Selected values are display names and are mapped back to real names so the stored value
        // does not depend on translation.
        Object[] selectedValues = getSelectedValues();
        List<String> strings = new ArrayList<String>();
        for(Object o : selectedValues)
            strings.add(translatedNameToRealNameMap.get(o));
        
        
        String stringListToString = TablePersistance.stringListToString(strings);
        // Overwrites the whole property on every change and only updates the Properties object.
        recipeProperties.put(propertyKey, stringListToString);
    }
    
}
