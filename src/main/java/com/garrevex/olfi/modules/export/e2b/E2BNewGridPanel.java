/*
 * Shows unsent invoices as a read-only grid of E2B_node rows with invoice number, name and date
 * columns. Its context menu offers copying an invoice and building a batch file. After a batch is
 * made, the grid reloads itself from the e2bnew folder through updateData, which subclasses can
 * extend.
 */
package com.garrevex.olfi.modules.export.e2b;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.olfi.modules.export.e2b.actions.InvoiceCopyAction;
import com.garrevex.olfi.modules.export.e2b.actions.NewBatchFileAction;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTable;

public class E2BNewGridPanel extends JPanel {

    dataGrid d = null;

    public E2BNewGridPanel(E2B_node[] repnode, boolean tree) {
        setLayout(new BorderLayout());
        // Any failure while building the grid is only printed. The panel then stays empty, and d
        // can remain null if the grid itself could not be created.
        try {
            d = new dataGrid(E2B_node.class);
            // The column names match E2B_node's bean properties.
            d.t.formatString = "invoiceno,invoicename,invoicedate";
            d.setReadOnly(true);
            d.t.setExpand(false);
            d.UseFooterConfig(false);
            d.t.format();
            d.t.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            d.UpdateGridCustomData(repnode);
            d.t.unResizeTableColumns(d.t);
            addActions(d);
            add(d, BorderLayout.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addActions(dataGrid d) {
        d.t.getMouseMenu().addMouseMenu(new InvoiceCopyAction(d.t, 0));

        d.t.getMouseMenu().addMouseMenu(new NewBatchFileAction(d.t, 0) {

            @Override
            public void refresh() {
                // Reloading goes through the overridable updateData, so a subclass such as the
                // form's version can refresh the processed grid as well.
                E2BNewGridPanel.this.updateData();
                
                
            }
        });

    }

    public void updateData() {
        d.UpdateGridCustomData(E2bUtil.convertNodes(CmsDbTools.getChildDocuments("/ziriusRoot/ziriusClient/e2bnew")));
        d.t.unResizeTableColumns(d.t);
    }
}
