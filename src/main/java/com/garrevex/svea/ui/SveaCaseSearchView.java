/*
 * Lays out a case table above a SveaCasePaymentView in one split pane, built from the given list
 * of CaseDetailsModel rows. The two getters expose the table and the payment view, and the class
 * sets up no selection listener between them.
 */
package com.garrevex.svea.ui;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.model.CaseDetailsModel;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

public class SveaCaseSearchView extends ZPanel {

    private final SveaStartPage startPage;
    /**
     * For a pane 700 px high, the divider starts at 500, leaving about 200 px for the payment view
     * below.
     */
    private final SplitPane caseSplitter = new SplitPane(0) {
        boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            // place the divider once, when the real height is known
            if (!inited) {
                inited = true;
                setDividerLocation(0, getHeight() - 200);
            }
            super.paintComponent(g);
        }

    };
    private final SveaCasePaymentView paymentView;

    List<CaseDetailsModel> cases = new ArrayList<>();
    GarrevexTable<CaseDetailsModel> table;

    public SveaCaseSearchView(SveaStartPage startPage, List<CaseDetailsModel> initList) throws ApiException {
        this.startPage = startPage;
        // The given list is passed straight to the table factory.
        cases = initList;

        add(caseSplitter);

        paymentView = new SveaCasePaymentView(startPage);
        GarrevexTablePersistableRecipe receipe;
        receipe = new GarrevexTablePersistableRecipe("sveaCaseDetails222");

        table = GarrevexTableFactory.createTable(receipe, cases, new CaseDetailsModel());

        caseSplitter.add(table.getView());
        caseSplitter.add(paymentView);
    }

    public GarrevexTable<CaseDetailsModel> getSveaCaseTable() {
        return table;
    }

    public SveaCasePaymentView getPaymentView() {
        return paymentView;
    }

}
