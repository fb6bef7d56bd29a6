/*
 * Copies each CaseDetailsModel into a new SveaCase and shows those copies in a table above a
 * SveaCasePaymentView inside one split pane. The getters expose the table and the payment view to
 * the caller, which this class does not connect to each other.
 */
package com.garrevex.svea.ui;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.model.CaseDetailsModel;
import com.garrevex.svea.model.SveaCase;

import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class SveaCaseView extends ZPanel {

    private final SveaStartPage startPage;
    /**
     * For a pane 700 px high, the divider starts at 500, leaving about 200 px for the payment view
     * below.
     */
    private final SplitPane paymentSplitter = new SplitPane(0) {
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

    List<SveaCase> cases = new ArrayList<>();
    GarrevexTable<SveaCase> table;

    public SveaCaseView(SveaStartPage startPage, List<CaseDetailsModel> initList) throws ApiException {
        this.startPage = startPage;
        cases = new ArrayList<>();
        for (CaseDetailsModel caseDetailsModel : initList) {
            SveaCase s = new SveaCase();
            try {

                // Copies readable properties of the source onto matching writable properties of
                // the target.
                BeanUtils.copyProperties(s, caseDetailsModel);
            } catch (IllegalAccessException ex) {
                // On a reflection failure the error is logged and the partly filled SveaCase is
                // still added, so the table always has one row per input element.
                Logger.getLogger(SveaCaseView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(SveaCaseView.class.getName()).log(Level.SEVERE, null, ex);
            }
            cases.add(s);
        }

        add(paymentSplitter);

        paymentView = new SveaCasePaymentView(startPage);
        GarrevexTablePersistableRecipe receipe;
        receipe = new GarrevexTablePersistableRecipe("sveaCaseDetails2");

        // The table is built from the converted list, not from initList.
        table = GarrevexTableFactory.createTable(receipe, cases, new SveaCase());

        paymentSplitter.add(table.getView());
        paymentSplitter.add(paymentView);
    }

    public GarrevexTable<SveaCase> getSveaCaseTable() {
        return table;
    }

    public SveaCasePaymentView getPaymentView() {
        return paymentView;
    }

}
