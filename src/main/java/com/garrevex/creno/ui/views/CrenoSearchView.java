package com.garrevex.creno.ui.views;

import com.garrevex.creno.ui.components.CrenoCaseTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Lays out one tab of the Creno cases: the search fields on top, the case list, and below it the
 * events and the transactions of the selected case.
 */
public class CrenoSearchView extends JPanel {

    public CrenoSearchView(CrenoCaseSearchView searchView, CrenoCaseTable tableView, CrenoEventView eventView, CrenoTransactionView transactionView) {
        super(new BorderLayout());
        add(searchView, BorderLayout.NORTH);
        JSplitPane details = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, eventView, new JScrollPane(transactionView));
        // Extra width is shared evenly: 100 more pixels gives 50 to the events and 50 to the
        // transactions.
        details.setResizeWeight(0.5);
        JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tableView), details);
        // The case list gets 60% of extra height and the details 40%. For example, 200 more pixels
        // gives 120 and 80.
        main.setResizeWeight(0.6);
        add(main, BorderLayout.CENTER);
    }
}
