package com.garrevex.olfi.modules.purre.history.ui;

import com.garrevex.olfi.modules.purre.history.ui.controller.MainViewController;
import com.garrevex.olfi.modules.purre.history.ui.view.PurreHistoryMainView;
import com.garrevex.olfi.modules.purre.history.ui.view.PurreHistorySearchView;
import com.garrevex.olfi.modules.purre.history.ui.view.PurreHistoryTable;
import com.garrevex.olfi.modules.purre.history.ui.view.summary.PurreHistorySummaryView;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The reminder history screen (Purring → Purrehistorikk): the main view with its search, table and
 * summary parts, put together by MainViewController.
 */
public class PurreHistoryView extends JPanel {

    public PurreHistoryView() {
        super(new BorderLayout());
        PurreHistoryMainView mainView = new PurreHistoryMainView();
        // The controller is not kept in a field. Only mainView is added to this panel; the table,
        // summary and search views are handed to the controller alone.
        new MainViewController(new PurreHistoryTable(true), mainView, new PurreHistorySummaryView(), new PurreHistorySearchView());
        add(mainView, BorderLayout.CENTER);
    }
}
