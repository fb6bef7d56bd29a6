/*
 * Shows processed E2B batches as a read-only grid of folder nodes with name, creation time and
 * creator columns. When tree is set, each row expands into a nested invoice grid, built on
 * expansion from that folder's child documents. The grid's refresh re-reads the folders under
 * e2bprocessed, which lets the unsent panel update this view after a new batch is filed.
 * Context-menu actions create batch files, copy invoices and delete history.
 */
package com.garrevex.olfi.modules.export.e2b;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.e2b.actions.DeleteE2BHistory;
import com.garrevex.olfi.modules.export.e2b.actions.InvoiceCopyAction;
import com.garrevex.olfi.modules.export.e2b.actions.NewBatchFileAction;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;

public class E2BProcessedGridPanel extends JPanel {

    dataGrid d = null;

    public E2BProcessedGridPanel(Object[] repnode, boolean tree) {
        setLayout(new BorderLayout());
        try {
            // refresh is overridden so callers can reload the folder list from storage without
            // knowing the folder path.
            d = new dataGrid(rep_nodeObject.class) {

                @Override
                public void refresh() {
                    UpdateGridCustomData(CmsDbTools.getChildFolders("/ziriusRoot/ziriusClient/e2bprocessed").toArray());
                    t.unResizeTableColumns(t);
                }
            };
            d.t.formatString = "name,created,createdby";
            
            d.setReadOnly(true);
            // Expansion is switched on in both cases, but a component factory that supplies child
            // content is installed only when tree is true.
            d.t.setExpand(true);
            if (tree) {
                // The first column holds the expand control.
                d.t.setHierarchicalColumn(0);
                d.t.setComponentFactory(new HierarchicalTableComponentFactory() {

                    // Nothing is released when a child row goes away.
                    public void destroyChildComponent(HierarchicalTable table, Component component,
                            int row) {
                    }

                    // Runs when a row expands. value is that row's folder node, and its documents
                    // become a nested read-only invoice grid inside a scroll pane fitted to the
                    // content, with its own copy action.
                    public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                        // A null row value gives an empty placeholder panel instead of a grid.
                        if (value == null) {
                            return new JPanel();
                        }
                        else {
                            try {
                                rep_nodeObject o2 = (rep_nodeObject) value;
                                dataGrid gr2 = new dataGrid(E2B_node.class);
                                gr2.t.formatString = "invoiceno,invoicename,invoicedate";
                                gr2.setReadOnly(true);
                                gr2.UpdateGridCustomData(E2bUtil.convertNodes(CmsDbTools.getChildDocuments(o2)));
                                FitScrollPane ss2 = new FitScrollPane(gr2.t);
                                ss2.getViewport().setBackground(Color.white);
                                TreeLikeHierarchicalPanel p2 = new TreeLikeHierarchicalPanel(ss2);
                                gr2.t.getMouseMenu().addMouseMenu(new InvoiceCopyAction(gr2.t, 0));
                                return p2;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return new JPanel();
                        }

                    }
                });
            }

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
        d.t.getMouseMenu().addMouseMenu(new NewBatchFileAction(d.t, 1));
        d.t.getMouseMenu().addMouseMenu(new InvoiceCopyAction(d.t, 1));
        d.t.getMouseMenu().addMouseMenu(new DeleteE2BHistory(d.t));

    }
}
