/*
 * Builds the production-suggestion report screen when its content is requested. One ReportModel
 * made from the selected suggestions is shared by a merchandise table, the alternatives viewer and
 * the recipe viewer, stacked top to bottom in a vertical split.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.varer.productionsuggestion.MerchandiseProductionSuggestion;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.awt.Component;
import java.awt.Graphics;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class ReportViewer extends ProgressPanel
{

    private final List<MerchandiseProductionSuggestion> selectedAmountstoProduce;

    private ReportModel reportModel;

    public ReportViewer(List<MerchandiseProductionSuggestion> selectedAmountstoProduce)
    {
        this.selectedAmountstoProduce = selectedAmountstoProduce;
    }

    @Override
    public Component initializeContent()
    {
        // On first paint the two dividers are placed after layout. For a height of 800 px, the
        // first sits at 400 and the second at 640, leaving 160 px for the recipe viewer.
        SplitPane splitPane = new SplitPane(JSplitPane.VERTICAL_SPLIT)
        {
            boolean inited = false;

            @Override
            protected void paintComponent(Graphics g)
            {
                if (!inited) {
                    inited = true;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            setDividerLocation(0, getHeight() / 2);
                            setDividerLocation(1, getHeight() - 160);
                        }

                    });
                }
                super.paintComponent(g);
            }

        };

    
        // Objects are built in dependency order: the merchandise viewer needs the recipe viewer,
        // and the merchandise table needs the merchandise viewer. So they are created bottom-up
        // and then added top-down.
        reportModel = new ReportModel(selectedAmountstoProduce);
        RecipeViewer recipeViewer = new RecipeViewer(reportModel);
        MerchandiseProductionViewer merchandiseProductionViewer = new MerchandiseProductionViewer(reportModel, recipeViewer);
        
        splitPane.add(new ProductionReportMerchandiseTable(reportModel,merchandiseProductionViewer));
       
        splitPane.add(merchandiseProductionViewer);
        splitPane.add(recipeViewer);

        return splitPane;
    }

    /**
     * Returns null until initializeContent has run.
     */
    public ReportModel getReportModel()
    {
        return reportModel;
    }

}
