/*
 * Shows detailed order lines in a bean table. The constructor hands BeanTable its titles, an icon
 * and a prototype DetailedLineObject, and registers a customizer that attaches the
 * delivery-information click listener. initializeRows loads line records through the database
 * service and converts them into detailed lines with DetailedLineUtil.
 */
package com.garrevex.olfi.modules.ordre.detailedline.ui;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.detailedline.DetailedLineObject;
import com.garrevex.olfi.modules.ordre.detailedline.DetailedLineUtil;

import java.util.List;

import javax.swing.JTable;

public class DetailedLineBeanTable extends BeanTable<DetailedLineObject> {

    public DetailedLineBeanTable() {
        super("test", "Dette er en test", "yeah!", GarrevexIcons.getIcon("images/32/edit.png"), new DetailedLineObject());
        addTableCustomizer(new TableCustomizer() {

            @Override
            public void customize(JTable table) {
                // The listener is bound to the table handed to customize, so releasing the mouse
                // over a delivery-information cell opens its pie chart.
                table.addMouseListener(new DetailedLineDeliveryInformationRendererMouseListener(table));
            }
        });
    }

    public List<DetailedLineObject> initializeRows() {
        DatabaseService<linjeObject> db = new DatabaseServiceImplementation<linjeObject>(linjeObject.class);
        // Caps the query, so at most 100 line records are fetched and converted.
        db.setLimit(100);
        List<linjeObject> allModels = db.getAllModels();
        // The list is copied into an array sized to the list because DetailedLineUtil takes an
        // array.
        return DetailedLineUtil.getDetailedLines(allModels.toArray(new linjeObject[allModels.size()]));
    }

}
