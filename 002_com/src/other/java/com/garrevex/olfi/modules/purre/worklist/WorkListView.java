/*
 * Shows the purring work list tab above a details panel in a vertical split, inside an overlay
 * panel whose content is a white border-layout wrapper. setSplitViews rebuilds that wrapper on
 * each call and wires the tab's table so that every selection change passes the tab's selected
 * objects to the details panel.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.white.WhitePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WorkListView extends OverlayPanel {

    private final JPanel wrapper=new WhitePanel(new BorderLayout());

    public WorkListView() {
        super();
        setContentPane(wrapper);
    }

    public void setSplitViews(final PurreWorkListTableTab tab, final PurreWorkListTableTabDetails details) {
        // Clearing first lets a repeated call replace the previous split instead of adding a
        // second one beside it.
        wrapper.removeAll();
        final SplitPane splitPane = new SplitPane("WorklistSplit2", JSplitPane.VERTICAL_SPLIT);
        wrapper.add(splitPane);

        SplitMenuView tabWrapper=new SplitMenuView();
        tabWrapper.setView(tab);

        splitPane.add(tabWrapper, "vary");
        splitPane.add(details, "flexible");
        // Gives the details pane a starting preferred size of 200 by 200 pixels in the split.
        details.setPreferredSize(new Dimension(200, 200));
        
        // The listener is attached through a table customizer, so it is hooked to whatever table
        // the tab hands to the customizer rather than to a table looked up here.
        tab.addTableCustomizer(new TableCustomizer() {

            public void customize(JTable table) {

                table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                    public synchronized void valueChanged(ListSelectionEvent e) {
                        details.rowSelected(tab.getSelectedObjects());
                    }
                });

            }
        });
    }
}
