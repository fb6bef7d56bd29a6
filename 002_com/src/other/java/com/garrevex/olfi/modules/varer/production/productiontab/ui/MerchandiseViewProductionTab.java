/*
 * Shows in a table the productions of one merchandise item, and reloads them from
 * MerchandiseProductionService whenever a new item is set. The constructor wires the edit, create
 * and delete actions to the BeanTableTab base's default open, create and delete slots, with their
 * key and mouse triggers. It also adds a set-as-standard action to the popup and vertical-bar
 * menus. Each action keeps a reference to this tab and calls refresh and updateUI after it changes
 * data. Rows come from initializeRows, which reads the merchandise field, so that field must be
 * set before any refresh.
 */
package com.garrevex.olfi.modules.varer.production.productiontab.ui;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.AddNewProductionAction;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.DeleteProductionAction;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.EditProductionAction;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.SetProductionAsStandardAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class MerchandiseViewProductionTab extends BeanTableTab<produksjonObject> {

    /**
     * Null until setMerchandise is called, and while null the table has no rows.
     */
    private varerObject merchandise = null;

    public MerchandiseViewProductionTab() {
        super("ProductionTable", produksjonObject.class);
        setDefaultOpenAction(new EditProductionAction(this));
        setDefaultCreateAction(new AddNewProductionAction(this));
        setDefaultDeleteAction(new DeleteProductionAction(this));
        setAddDefaultOpenKeyListener(true);
        setAddDefaultCreateKeyListener(true);
        setAddDefaultDeleteKeyListener(true);
        setAddDefaultOpenMouseListener(true);
        addDefaultVerticalBarMenuGroupAction(new Action[]{new SetProductionAsStandardAction(this)});
        setAddDefaultMenuGroupsToMousePopup(true);
        setAddDefaultMenuGroupToVerticalBar(true);
    }

    /**
     * The base calls this on refresh. With no merchandise it returns an empty list and does not
     * query the service, so a new tab shows zero rows before setMerchandise.
     */
    @Override
    public List<produksjonObject> initializeRows() {
        varerObject merchandise = getMerchandise();
        if (merchandise != null) {
            return MerchandiseProductionService.getProductionsForMerchandise(merchandise.getVareid());
        }
        return new ArrayList<produksjonObject>(0);
    }

    public varerObject getMerchandise() {
        return merchandise;
    }

    public void setMerchandise(varerObject merchandise) {
        // The field is assigned before refresh because refresh rebuilds the rows from it through
        // initializeRows.
        this.merchandise = merchandise;
        refresh();
        updateUI();
    }
}
