/*
 * Table tab that lists the productions of one merchandise item. The constructor wires edit, create
 * and delete actions to keys and double click, and adds set-as-standard and copy actions to the
 * vertical bar and the popup menu. Rows come from initializeRows, which reads the productions of
 * the current item. setMerchandise stores the item and refreshes, so the rows follow whichever
 * item is set.
 */
package com.garrevex.olfi.modules.varer.production.productiontab.ui;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.AddNewProductionAction;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.CopyProductionAction;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.DeleteProductionAction;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.EditProductionAction;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.actions.SetProductionAsStandardAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class MerchandiseViewProductionTab extends BeanTableTab<produksjonObject> {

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

        // Each action is passed in its own array, giving two separate menu groups.
        addDefaultVerticalBarMenuGroupAction(new Action[]{new SetProductionAsStandardAction(this)});
        addDefaultVerticalBarMenuGroupAction(new Action[]{new CopyProductionAction(this)});

        setAddDefaultMenuGroupsToMousePopup(true);
        setAddDefaultMenuGroupToVerticalBar(true);

    }

    @Override
    public List<produksjonObject> initializeRows() {
        varerObject merchandise = getMerchandise();
        // With no item set, for example before setMerchandise is first called, the table gets an
        // empty list.
        if (merchandise != null) {
            return MerchandiseProductionService.getProductionsForMerchandise(merchandise.getVareid());
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * @return the merchandise
     */
    public varerObject getMerchandise() {
        return merchandise;
    }

    /**
     * @param merchandise the merchandise to set
     */
    public void setMerchandise(varerObject merchandise) {
        // The field is set before refresh, so the refresh works from the new item.
        this.merchandise = merchandise;
        refresh();
        updateUI();
    }

}
