/*
 * Non-sortable JIDE table that shows the depreciation summary of the asset the shared AssetModel
 * currently displays, and rebuilds its model each time that model reports a change.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation.components;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateFactory;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.Color;

import javax.swing.JTable;

public class DetailsTableView extends SortableTable implements AssetModel.AssetModelUpdatedListener
{

    private final AssetModel model;

    public DetailsTableView(AssetModel model)
    {
        this.model = model;
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setSortable(false);
        // Builds the first table model directly before registering as a listener, so the table has
        // content before any change event arrives.
        currentAssetObjectChanged(model.getCurrentDisplayedAssetObject());
        model.addAssetModelUpdatedListener(this);
        getTableHeader().setOpaque(true);
        getTableHeader().setBackground(Color.white);
        setFillsViewportHeight(true);
        setFillsViewportWithStripe(false);
    }

    @Override
    public void currentAssetObjectChanged(anleggsregisterObject newCurrentAnleggsregisterObject)
    {
        // Ignores the event argument and recomputes the details from the shared model. The same
        // object is installed as the cell style provider so striping follows the new rows, and the
        // columns are resized to fit the new values.
        DetailsTableModel planTableModel = new DetailsTableModel(DeprecateFactory.getDeprecateDetailsObject(model));
        setModel(planTableModel);
        setCellStyleProvider(planTableModel);
        TableUtils.autoResizeAllColumns(this);
    }

}
