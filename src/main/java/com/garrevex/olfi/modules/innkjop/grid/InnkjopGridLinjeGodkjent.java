/*
 * A purchase-line grid form built on OrdreForm that saves lines automatically. On activation it
 * adds actions to the table's right-click menu: transfer a line, transfer a line as new, change
 * supplier, open the item, and delete lines. A delete from the top menu, or the "delete" command,
 * runs the same delete action that the popup uses.
 */
package com.garrevex.olfi.modules.innkjop.grid;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.innkjop.actions.DeleteInnkjopLinesAction;
import com.garrevex.olfi.modules.innkjop.actions.TransferLineToInnkjopAction;
import com.garrevex.olfi.modules.innkjop.actions.TransferLineToInnkjopAsNewAction;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.view.actions.OpenMerchandise;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.event.ActionEvent;

public class InnkjopGridLinjeGodkjent extends OrdreForm {
    /**
     * Field initialisers run before the constructor body, so these actions already exist when the
     * constructor calls activate.
     */
    private TransferLineToInnkjopAction transferLine = new TransferLineToInnkjopAction(this);
    private TransferLineToInnkjopAsNewAction transferLineAsNew = new TransferLineToInnkjopAsNewAction(this, 10010);
    private DeleteInnkjopLinesAction deleteInnkjopLines = new DeleteInnkjopLinesAction(this);

    public InnkjopGridLinjeGodkjent(InnkjopMainForm mainz) {
        super("innkjoplinjer", "linjer", 10011);
        hodedata.setAutoLagreLinje(true);
        activate();
    }

    @Override
    public void activate() {
        // resetChanged runs after the parent's activation so that the state just loaded counts as
        // unchanged; forste is called next.
        super.activate();
        data.getPresentation().resetChanged();
        forste();
        tablePopupMenu.add(transferLine);
        tablePopupMenu.add(transferLineAsNew);
        // This entry is added by its command key "endrelev" and a caption, not as an Action object
        // like the other entries.
        tablePopupMenu.addMenuItem("endrelev", "Endre leverandør", GarrevexIcons.getIcon("images/16/shoppingcart_full_factory.png"));
        tablePopupMenu.addSeparator();
        tablePopupMenu.add(new OpenMerchandise(this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Before the parent action opens the item, the id of the item on the selected
                // table row is set on it.
                linjeObject o = (linjeObject)ordreTable.getSelectedObject();
                setId(o.getVareid());
                super.actionPerformed(e);
            }
        });

        tablePopupMenu.addSeparator();
        tablePopupMenu.add(deleteInnkjopLines);
    }



    @Override
    public void menuAction(String action) {

        // Both the top-menu delete constant and the literal "delete" start the popup's delete
        // action, with a built ActionEvent (id 1, empty command); every other command is passed to
        // the parent form.
        if (action.equals(TopMenu.menuButton_delete) || action.equals("delete")) {
            deleteInnkjopLines.actionPerformed(new ActionEvent(this, 1, ""));

        }else super.menuAction(action);
    }

}
