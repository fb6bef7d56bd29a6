/*
 * Shows one variant record, or any of them, in a database-backed form and edits its dimensions in
 * a grid that replaces the form's "GRID" component. The ADD button saves an unsaved variant first,
 * then asks a dialog for a new dimension. A type 1 dimension becomes a grid column; any other type
 * becomes a row. A listener on the presentation's "ID" property reloads the grid whenever the
 * current record changes, and refresh() falls back to the form's current model when it is given no
 * variant.
 */
package com.garrevex.olfi.modules.varer.variant;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.grid.TableUtils;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.variant.dialog.AddDimensionDialog;
import com.garrevex.olfi.modules.varer.variant.table.VariantRow;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableModel;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableTab;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

public class VariantForm extends dataForm implements VariantRefresh{
    private VariantTableWrapper table;
    
    /**
     * Value herfra hentes fra database
     */
    public VariantForm(){
        this(null);
    }
    
    @Override
    public VariantTableWrapper getTable(){
        return table;
    }
    
    /**
     * Value herfra hentes fra database
     */
    public VariantForm(String variantId){
        super("forms/VARIANT.jfrm",new DBService(variantObject.class),"Variant","Variant");
        // A null id leaves the service unfiltered, so the form can move through all variants; a
        // given id pins every query to that single record.
        if(variantId != null)data.addPersistentWhere("id", variantId, "=");
        // Loads the first record before the grid and the ID listener exist, so this first load is
        // not passed to the grid through that listener.
        forste();
        setFocus();
        
        JButton addButton = this.getJButton("ADD");
        // The listener reads the table field only when clicked, by which time the constructor has
        // assigned it further down.
        addButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // A null dbkey means the variant has not been stored yet; it is saved so the
                // dialog works on a stored variant that a new dimension can refer to.
                if(((variantObject) data.getModel()).getDbkey() == null){
                    data.lagre(data.getModel());
                }
                AddDimensionDialog dialog = new AddDimensionDialog((variantObject) data.getModel());
                if(dialog.showDialog() == ZDialog.OK){
                    variantdimensjonObject variant = dialog.getVariantDimensjon();
                    if(variant != null){
                        VariantTableTab tab = table.getTableTab();
                        // dimension type 1 is a column dimension
                        if(variant.getDimensjontype() == 1){
                            VariantTableModel vtm = (VariantTableModel) tab.getTableModel();
                            // Changing the table structure rebuilds its columns. The named table
                            // preference is captured before the change and reapplied afterwards so
                            // the user's column layout survives the new column.
                            String tablePref = TableUtils.getTablePreferenceByName(tab.getTableScrollPane());
                            vtm.addColumn(variant);
                            vtm.fireTableStructureChanged();
                            TableUtils.setTablePreferenceByName(tab.getTableScrollPane(), tablePref);
                        }else{
                            tab.addRows(new VariantRow[]{new VariantRow(variant)});
                        }
                    }
                }
            }
        });
       
        table = new VariantTableWrapper(this); 
        replaceComponent("GRID", table);
        table.setName("GRID");
        // Sets the table tab's config-listener flag before any data is loaded into the grid.
        table.getTableTab().setDisableConfigListener(true);
        data.getPresentation().addPropertyChangeListener("ID", new PropertyChangeListener(){
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    //refresh table
                    refresh((variantObject) data.getModel(),null);
                }
            });
    }
    
    public VariantForm getVariantForm(){
        return this;
    }

    @Override
    public void refresh(variantObject variant, varerObject vare) {
        if(variant == null){
            // Callers pass null to mean "the record the form is showing now", which is what the ID
            // listener relies on.
            variant = (variantObject) data.getModel();
        }
        this.table.refresh(variant,vare);
    }

}
