/*
 * Builds the Creno case screen as two tabs, one for active and one for archived cases, each a
 * CaseUIWrapper, and both share one CustomerCache. Each tab connects a search view, a case table,
 * an event view and a transaction view through a CrenoCaseSearchController. Each time a tab is
 * viewed, it runs a data task in a progress dialog and then rebuilds its content. The active tab
 * runs a full data update and handles its report, while the archived tab only reloads the archived
 * case cache.
 */
package com.garrevex.creno.ui.controllers;

import com.garrevex.creno.data.cache.CaseCache;
import com.garrevex.creno.data.cache.CustomerCache;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.ui.components.CrenoCaseTable;
import com.garrevex.creno.ui.components.CrenoCaseTableModel;
import com.garrevex.creno.ui.views.CrenoCaseSearchView;
import com.garrevex.creno.ui.views.CrenoEventView;
import com.garrevex.creno.ui.views.CrenoPurreView;
import com.garrevex.creno.ui.views.CrenoSearchView;
import com.garrevex.creno.ui.views.CrenoTransactionView;
import com.garrevex.creno.utils.CrenoUpdateUtil;
import com.garrevex.gui.components.InitializerPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Color;

import javax.swing.BorderFactory;

public class CrenoPurreController {

    private final CrenoPurreView view;
    /**
     * One cache serves the table models of both tabs.
     */
    private final CustomerCache customerCache = new CustomerCache();

    public CrenoPurreController(CrenoPurreView view) {
        this.view = view;
        addTabs();
    }

    private void addTabs() {
        view.addTab("Aktive saker", new CaseUIWrapper(true));
        view.addTab("Arkiverte saker", new CaseUIWrapper(false));
    }

    public class CaseUIWrapper extends InitializerPanel {

        private final CrenoCaseSearchView searchView = new CrenoCaseSearchView();
        private final CrenoCaseTableModel caseModel;
        private final CrenoCaseTable tableView;
        private final CrenoTransactionView transactionView = new CrenoTransactionView();
        private final CrenoEventView eventViewer = new CrenoEventView();
        private final boolean activeCases;
        /**
         * Stays true until the first update() adds the search view, so that step happens once per
         * panel.
         */
        private boolean init = true;

        public CaseUIWrapper(boolean activeCases) {
            this.activeCases = activeCases;
            // The flag picks the static active or archived CaseCache, so each tab's table shows
            // the cases of that shared cache.
            caseModel = new CrenoCaseTableModel(activeCases ? CaseCache.ACTIVE_CASE_CACHE : CaseCache.ARCHIVED_CASE_CACHE,
                    null, null, 0, customerCache);
            tableView = new CrenoCaseTable(caseModel);

            // The controller is built with all four views and this panel and is not stored in a
            // field.
            new CrenoCaseSearchController(searchView, tableView, eventViewer, transactionView, this);
            tableView.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));

            setUpdateOnNextView(true);
        }

        public void update() {

            // On the first call the search view is added before the progress dialog opens, so the
            // panel has content while the data task runs.
            if (init) {
                add(new CrenoSearchView(searchView, tableView, eventViewer, transactionView));
                updateUI();
                init = false;
            }

            ZProgressDialog progressDialog = MessageBox.createProgressBar("Oppdaterer data");
            progressDialog.addTask(new Runnable() {
                @Override
                public void run() {
                    // Exceptions from the full update or the report handling are printed and not
                    // rethrown, so update() still goes on to rebuild the panel.
                    if (activeCases) {
                        try {
                            CrenoCaseReport report = CrenoUpdateUtil.fullDataUpdate();
                            CrenoUpdateUtil.handleReport(report);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CaseCache.ARCHIVED_CASE_CACHE.loadCases(null);
                    }
                }
            });
            progressDialog.showDialog();

            // Everything is removed, including the view added on the first call, and a new
            // CrenoSearchView is built around the same component instances.
            removeAll();
            add(new CrenoSearchView(searchView, tableView, eventViewer, transactionView));
            updateUI();
        }

        /**
         * Every time the tab is viewed, update() runs again, so each view of the active tab
         * repeats the full data update.
         */
        @Override
        public void onView() {
            update();
        }
    }
}
