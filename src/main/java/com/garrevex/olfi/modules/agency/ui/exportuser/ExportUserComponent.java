/*
 * Shows a table of users in which rows can be ticked for export, and reports which rows were
 * ticked. Each incoming user is copied into a SelectableUser, which adds a selected flag that
 * starts out false. The table is built from a stored recipe under the key "exportAgencyUsers",
 * with a fixed column order. Only the selected column can be edited. getSelectedUsers later reads
 * the flags back from the table's rows.
 */
package com.garrevex.olfi.modules.agency.ui.exportuser;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.beanutils.PropertyUtils;

public class ExportUserComponent extends JPanel {

    private final GarrevexTable<SelectableUser> table;
    
    public ExportUserComponent(List<selgerObject> validRowsForExport) {
        super(new BorderLayout());
        
        // The list is sized to the input, and the input's order is kept in the table.
        List<SelectableUser> users = new ArrayList<>(validRowsForExport.size());
        
        for (selgerObject s : validRowsForExport) {
            
            users.add(new SelectableUser(s));
        }
        
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("exportAgencyUsers");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selected", "selgerid", "navn", "systembruker", "brukernavn", "telefon", "email"));
        garrevexTablePersistableRecipe.getEditableColumns().add("selected");
        
        // The empty SelectableUser passed last describes the row type for the table.
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, users, new SelectableUser());
        
        add(table.getView());
    
    }
    
    /**
     * Returns an empty list when nothing is ticked; the rows come from the table itself, so edits
     * made in the table are included.
     */
    public List<ExportUserComponent.SelectableUser> getSelectedUsers(){
        List<SelectableUser> allRows = table.getRowManager().getAllRows();
        
        List<SelectableUser> selectedUsers = new ArrayList<>();
        for(SelectableUser u : allRows){
            if(u.isSelected()) {
                selectedUsers.add(u);
            }
        }
        
        return selectedUsers;
    }
    
    public static class SelectableUser extends selgerObject{
        
        /**
         * False by default, so a user is exported only after being ticked explicitly.
         */
        private boolean selected = false;

        /**
         * Needed to build an empty row instance, as used when the table is created.
         */
        public SelectableUser() {
        }

        public SelectableUser(selgerObject user) {
            try {
                // Copies the bean properties of the given user onto this row; any copy failure
                // becomes an unchecked exception and stops the table from being built.
                PropertyUtils.copyProperties(this, user);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        
        
       
    }
}
