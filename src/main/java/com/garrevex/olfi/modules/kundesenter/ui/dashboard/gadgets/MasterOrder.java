/*
 * Shows the order lines of one EDI order in a table whose content is built eagerly in the
 * constructor, unlike the lazy gadgets next to it on the dashboard.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

public class MasterOrder extends GarrevexGadget {

    private EdiOrder edi;

    public MasterOrder(EdiOrder edi) {
        super("Orginale ordrelinjer",
                "",
                GarrevexIcons.getIcon("images/32/edit.png"),
                GarrevexIcons.getIcon("images/16/edit.png"));
        this.edi = edi;
        setContent(createContentPane());
    }

    public Component createContentPane() {

        List<EanLineObject> lines = edi.getOrderLines();

        // The recipe, keyed ediOrdreLinesGadget, limits the table to these six columns, shown in
        // the order listed here.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("ediOrdreLinesGadget");
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "avdelingid", "lagerid", "antall", "antalllevert"));

        // The factory gets the recipe, the line list and a fresh EanLineObject. The table's view,
        // not the table itself, becomes the gadget content.
        GarrevexTable<EanLineObject> table = GarrevexTableFactory.createTable(recipe, lines, new EanLineObject());
        table.setExportTitle("Org.lines");
        return table.getView();
    }
}
