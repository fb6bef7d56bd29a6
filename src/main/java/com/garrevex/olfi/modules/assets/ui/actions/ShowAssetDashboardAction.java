/*
 * Opens an asset's dashboard through AssetsGridView from one of three sources: a fixed AssetModel,
 * the selected row of an asset table, or the selected row of the rented-out table. Each
 * constructor sets exactly one source and sets the other two to null; actionPerformed checks them
 * in the order model, asset table, rented-out table. Only the asset-table source limits enabling,
 * to exactly one selected row.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.AssetsGridView;
import com.garrevex.olfi.modules.assets.ui.rent.AssetsRentedOutTable;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowAssetDashboardAction extends AbstractAction 
{
    private final BeanTableTab<anleggsregisterObject> table;
    private final AssetModel presentationModel;
    private final AssetsRentedOutTable rentedOutTable;
    private final AssetsGridView view;
    
    public ShowAssetDashboardAction(BeanTableTab<anleggsregisterObject> table, final AssetsGridView view) 
    {
        // init only sets action properties, so calling it before the final fields are assigned has
        // no effect on them.
        init();
        this.presentationModel = null;
        this.rentedOutTable = null;
        this.table = table;
        this.view = view;
    }
    
    public ShowAssetDashboardAction(AssetsRentedOutTable rentedOutTable, final AssetsGridView view) 
    {
        init();
        this.presentationModel = null;
        this.table = null;
        this.rentedOutTable = rentedOutTable;
        this.view = view;
    }    

    public ShowAssetDashboardAction(AssetModel presentationModel, final AssetsGridView view) 
    {
        init();
        this.table = null;
        this.rentedOutTable = null;
        this.presentationModel = presentationModel;
        this.view = view;
    }    
    
    private void init()
    {
        putValue(NAME, "Åpne anleggsmiddel");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
        putValue(SHORT_DESCRIPTION, "Vis anleggsmiddelets data (ALT + O)");
        putValue(MNEMONIC_KEY, KeyEvent.VK_O);
    }
    
    @Override
    public boolean isEnabled()
    {
        // With an asset-table source the action is enabled only for a single selected row: 0 or 2
        // selected rows give false, 1 gives true.
        if (table != null)
        {
            return table.getSelectedObjects().size() == 1;
        }
        else
        {
            // The model and rented-out sources are always enabled, because they do not depend on a
            // row count.
            return true;
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) 
    {
        if (presentationModel != null)
        {
            // A fixed model is passed straight to the grid view, which reuses the same AssetModel
            // instance.
            view.showAsset(presentationModel);
        }
        else if (table != null)
        {
            try 
            {
                // The asset row is passed as is, and the grid view builds a new AssetModel from
                // it; a NotFoundException leaves the action doing nothing.
                view.showAsset(table.getSelectedObject());
            } 
            catch (NotFoundException ex) 
            {
            }
        }
        else if (rentedOutTable != null)
        {
            try 
            {
                // A rented-out row goes to the rental overload, which opens the asset by the asset
                // id held in the rental record.
                view.showAsset(rentedOutTable.getSelectedObject());
            } 
            catch (NotFoundException ex) 
            {
            }            
        }
    }    
}
