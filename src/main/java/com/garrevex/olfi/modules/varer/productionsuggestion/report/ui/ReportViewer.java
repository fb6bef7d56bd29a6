/*
 * A progress panel that builds the production-suggestion report only when its content is
 * requested. initializeContent creates the ReportModel from the selected suggestions and the
 * approval flag, then stacks three panes in a split: the merchandise table, the merchandise
 * production viewer and the recipe viewer, each upper pane receiving the pane below it.
 * getReportModel returns null until initializeContent has run.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.varer.productionsuggestion.MerchandiseProductionSuggestion;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.awt.Component;
import java.awt.Graphics;
import java.util.List;

import javax.swing.SwingUtilities;

public class ReportViewer extends ProgressPanel {

    private final List<MerchandiseProductionSuggestion> selectedAmountstoProduce;
    private ReportModel reportModel;
    private boolean approved;

    public ReportViewer(List<MerchandiseProductionSuggestion> selectedAmountstoProduce, boolean approved) {
        this.selectedAmountstoProduce = selectedAmountstoProduce;
        this.approved = approved;
    }

    @Override
    public Component initializeContent() {
        SplitPane splitPane = new SplitPane(0) {

            boolean inited = false;

            @Override
            protected void paintComponent(Graphics g) {
                // Divider positions are set once, after the first paint, when the height is known;
                // a height of 800 puts them at 400 and 640.
                if (!inited) {
                    inited = true;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            setDividerLocation(0, getHeight() / 2);
                            setDividerLocation(1, getHeight() - 160);
                        }
                    });
                }
                super.paintComponent(g);
            }
        };
        // Built here rather than in the constructor, so the model exists only after the content
        // has been initialized.
        reportModel = new ReportModel(selectedAmountstoProduce, approved);
        RecipeViewer recipeViewer = new RecipeViewer(reportModel);
        MerchandiseProductionViewer merchandiseProductionViewer = new MerchandiseProductionViewer(reportModel, recipeViewer);
        // Adding order sets the pane order: the merchandise table first, the production viewer
        // second, the recipe viewer last.
        splitPane.add(new ProductionReportMerchandiseTable(reportModel, merchandiseProductionViewer));
        splitPane.add(merchandiseProductionViewer);
        splitPane.add(recipeViewer);
        return splitPane;
    }

    public ReportModel getReportModel() {
        return reportModel;
    }
}
