/*
 * Top table of the report: it lists the model's merchandise rows and passes the single selected
 * item to the MerchandiseProductionViewer. Rows come from initializeRows, row-status styling is
 * added after loading finishes, and a rawMaterialAvailable event on the model redraws the table.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionMerchandise;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProductionReportMerchandiseTable extends BeanTable<ProductionMerchandise> implements PropertyChangeListener
{
    private final ReportModel reportModel;
    private final MerchandiseProductionViewer productionViewer;

    public ProductionReportMerchandiseTable(ReportModel reportModel, final MerchandiseProductionViewer productionViewer)
    {
        super("ProdReportProdMerchandiseTable", new ProductionMerchandise());
        this.reportModel = reportModel;
        this.productionViewer = productionViewer;
        // Customization runs against the underlying JTable; single selection lets
        // getSelectedObject resolve to exactly one merchandise.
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
                        // Events that are still adjusting are skipped, so the alternatives panel
                        // is rebuilt once per settled selection. When no object can be resolved
                        // (NotFoundException), the viewer gets null, the same state it starts in.
                        if (!e.getValueIsAdjusting()) {
                            try {
                                productionViewer.setMerchandiseToShow(getSelectedObject());
                            }
                            catch (NotFoundException ex) {
                                productionViewer.setMerchandiseToShow(null);
                            }

                        }
                    }
                });
            }
        });
        // The style provider is installed only after loading finishes, using this table itself. An
        // IllegalAccessException from that step is logged, and the table is left without
        // row-status styling.
        addProgressListener(new ProgressAdapter()
        {

            @Override
            public void progressFinished()
            {
                try {
                    SortableTable table = (SortableTable) getTable();
                    tablePaneHolder.getTablePane();
                    ConfigManager.getTableProperties();

                    table.setTableStyleProvider(new RowStatusSupportTableStyleProvider(ProductionReportMerchandiseTable.this));

                }
                catch (IllegalAccessException ex) {
                    Logger.getLogger(ProductionReportProductionAlternativesTable.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

        });

        reportModel.addPropertyChangeListener(this);
    }

    /**
     * Supplies the rows when the table loads by handing back the model's list as returned.
     */
    @Override
    public List<ProductionMerchandise> initializeRows()
    {
        return reportModel.getMerchandiseRows();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only rawMaterialAvailable triggers a redraw; other model events are ignored.
        if ("rawMaterialAvailable".equals(evt.getPropertyName())) {
            updateUI();
        }
    }

}
