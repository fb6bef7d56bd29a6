/*
 * Lists six order, purchase and invoice figures for the project in a two-column name/value table,
 * rebuilt on each refresh of the content pane. initializeContent reads the header and the project
 * object from the ProjectComponent and asks ProjectUtil for each count or total. It wraps each
 * figure in a NameNumberRow and passes the list to GarrevexTableFactory. The recipe fixes the
 * columns and turns off the row count and custom configuration. After the table is built, the code
 * hides its filter field, stripes and header.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.RefreshablePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class KeyFiguresOrder extends LazyRefreshableGadget {

    /**
     * Supplies the header and the project object read on each rebuild.
     */
    private final ProjectComponent details;

    public KeyFiguresOrder(ProjectComponent details) {
        super("Ordre, Faktura og Innkjøp", "Viser hva som ligger i ordre og er fakturert", GarrevexIcons.getIcon("images/16/edit.png"), GarrevexIcons.getIcon("images/16/edit.png"));
        this.details = details;
    }

    @Override
    protected void configProgressPanel(ProgressPanel progressPanel) {
        // Gives the progress panel a fixed preferred size of 400 x 115 pixels.
        progressPanel.setPreferredSize(new Dimension(400, 115));
    }

    @Override
    public Component createContentPane() {
        return new RefreshablePanel(new BorderLayout()) {
            {
                // Fills the panel while it is being constructed, so the first display already
                // shows the table.
                refresh();
            }

            @Override
            public void refresh() {
                removeAll();
                add(initializeContent());
                revalidate();
                repaint();
            }

            @Override
            public boolean isRefreshable() {
                return true;
            }

            @Override
            public Component initializeContent() {
                // Recipe keyed by "projectOrderTable3". The visible columns "name" and "value"
                // correspond to NameNumberRow's getName and getValue.
                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projectOrderTable3");
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "value"));
                garrevexTablePersistableRecipe.setShowRowCount(false);
                garrevexTablePersistableRecipe.setAllowCustomConfig(false);

                garrevexTablePersistableRecipe.setVisualizeZero(true);

                List<NameNumberRow> rows = new ArrayList<NameNumberRow>();

                hodeObject h = details.getProjectHode();
                prosjektObject p = details.getProsjektObject();
                // The inputs differ between calls. Order and purchase counts take the header's
                // project id. Order, purchase and invoice totals, and the invoice count, take the
                // project object. The invoice total takes the project id with the flag true.
                rows.add(new NameNumberRow("Antall ordre:", ProjectUtil.getOrdreCountsForProject(h.getProsjektid())));
                rows.add(new NameNumberRow("Totalt ordrebeløp:", ProjectUtil.getOrdreTotalsForProject(p)));
                rows.add(new NameNumberRow("Antall innkjøp:", ProjectUtil.getPurchaseCountsForProject(h.getProsjektid())));
                rows.add(new NameNumberRow("Totalt innkjøpsbeløp:", ProjectUtil.getPurchaseTotalsForProject(p)));
                rows.add(new NameNumberRow("Antall faktura:", ProjectUtil.getInvoiceCountsForProject(p)));
                rows.add(new NameNumberRow("Totalt fakturabeløp:", ProjectUtil.getInvoiceTotalsForProject(p.getProsjektid(), true)));

                final GarrevexTable<NameNumberRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows);

                // Queued with invokeLater, so the header is removed in a later pass on the
                // event-dispatch thread rather than while the table is being built.
                SwingUtilities.invokeLater(new Runnable(){
		
					public void run() {
		                createTable.getMainTable().setTableHeader(null);
					}
				});

                createTable.getQuickTableFilterField().setVisible(false);
                createTable.getCellStyler().setPaintRowStripe(false);

                return createTable.getView();
            }

        };
    }

    /**
     * Immutable table row holding a label and a Number, so integer counts and amounts can share
     * one value column.
     */
    public static class NameNumberRow {
        private final String name;
        private final Number value;

        public NameNumberRow(String name, Number value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return this.name;
        }

        public Number getValue() {
            return this.value;
        }

    }
}
