/*
 * Middle table of the report: it lists the production alternatives of one merchandise and sends
 * the selected alternative to the RecipeViewer. Its rows are fixed at construction, so a new
 * merchandise choice gets a new instance rather than a reload. After loading it makes
 * amountToProduce editable, adds row-status styling and selects the first row.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProductionReportProductionAlternativesTable extends BeanTable<ProductionRow>
{
    private final ReportModel model;
    private final RecipeViewer viewer;
    /**
     * This is the list given by MerchandiseProductionViewer, which replaces null with an empty
     * list; initializeRows returns it unchanged.
     */
    private final List<ProductionRow> productionRowsForMerchandise;

    ProductionReportProductionAlternativesTable(ReportModel model, final RecipeViewer viewer, List<ProductionRow> productionRowsForMerchandise)
    {
        super("ProdReportProdAlternatesTable", new ProductionRow());
        this.model = model;
        this.viewer = viewer;
        this.productionRowsForMerchandise = productionRowsForMerchandise;
        addTableCustomizer(new TableCustomizer()
        {
            public void customize(JTable table)
            {
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
                {
                    @Override
                    public void valueChanged(ListSelectionEvent e)
                    {
                        // Acts only on settled selection changes. Each one passes the row with no
                        // document line, so the recipe viewer collects no fifo records; a
                        // NotFoundException clears the recipe viewer.
                        if (!e.getValueIsAdjusting()) {
                            try {

                                ProductionRow selectedObject = getSelectedObject();
                                viewer.setRowToShow(selectedObject, null);
                            }
                            catch (NotFoundException ex) {
                                viewer.setRowToShow(null, null);
                            }
                        }
                    }
                });
            }
        });

        addProgressListener(new ProgressAdapter()
        {
            @Override
            public void progressFinished()
            {
                try {
                    SortableTable table = (SortableTable) getTable();
                    tablePaneHolder.getTablePane();
                    TableProperties tableProperties = ConfigManager.getTableProperties();
                    // The column is registered as editable by its property name, and again by its
                    // translated name from the table properties for this config id.
                    getTableModel().addEditableColumn("amountToProduce");
                    getTableModel().addEditableColumnsAsTranslatedNames(tableProperties.getTranslatedName(getConfigId(), "amountToProduce"));

                    table.setTableStyleProvider(new RowStatusSupportTableStyleProvider(ProductionReportProductionAlternativesTable.this));
                    // Selecting row 0 fires the selection listener, so the recipe viewer shows the
                    // first alternative without a click. With no rows, the viewer stays cleared.
                    if (!getRows().isEmpty()) {
                        //select first row
                        setSelectionInterval(0, 0);
                    }
                }
                catch (IllegalAccessException ex) {
                    Logger.getLogger(ProductionReportProductionAlternativesTable.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

        });
    }

    @Override
    public List<ProductionRow> initializeRows()
    {
        return productionRowsForMerchandise;
    }
}
