/*
 * Dialog for matching an invoice against one or more purchases, covering partial delivery and
 * combined invoices. For the given purchase head it looks up the supplier, then builds one tab per
 * purchase, first the given one and then the supplier's other purchases of order type 10030. Each
 * tab holds an existing-purchase table feeding one shared new-purchase table on the right. A
 * middle column of arrow buttons moves selected or all lines between the selected tab and that
 * table, and the first tab moves all its lines across automatically.
 */
package com.garrevex.olfi.modules.innkjop.mergepurchase;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;

public class MergePurchaseDialog extends StandardDialog {

    /**
     * Three-part split of tabs, fixed button column and new-purchase table. Divider positions are
     * set once, on the first paint, when the width is known; at a width of 1000 the dividers go to
     * 490 and 510, leaving a 20-pixel middle column.
     */
    private final SplitPane rootView = new SplitPane() {

        boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            if (!inited) {
                inited = true;
                rootView.setDividerLocation(0, getWidth() / 2 - 10);
                rootView.setDividerLocation(1, getWidth() / 2 + 10);
            }
            super.paintComponent(g);
        }
    };
    /**
     * Holds one existing-purchase table per purchase, each titled by its order number.
     */
    private final TabbedPane purchaseTab = new TabbedPane("MergePurchase");
    /**
     * Shared right-hand table that every tab's table adds its lines to.
     */
    private final NewPurchaseTable table = new NewPurchaseTable();
    private final ZPanel buttonWrapper = new ZPanel();
    private final int hodeId;

    public MergePurchaseDialog(int hodeId) {
        super("Dellevering og samlefaktura", "Velg linjer som er inkludert i fakturaen", GarrevexIcons.getIcon("images/32/shoppingcart_full_oknew.png"));
        this.hodeId = hodeId;
        // buildTabs runs the queries for hodeId and fills the tab pane before it is added to the
        // split pane.
        buildTabs();
        buildButtonWrapper();
        rootView.add(purchaseTab, "flexible");
        rootView.add(buttonWrapper, "fix");
        rootView.add(table, "flexible");
        setView(rootView);
        // The OK override prints each new line's item id, quantity and source line to standard
        // output.
        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<NewPurchaseLine> rows = table.getRows();
                for(NewPurchaseLine l : rows){
                    System.out.println("ny linje: " + l.getVareid() + " - " + l.getAntall());
                    System.out.println("gammel linje: " + l.getSource());
                }
            }
        });
        addDefaultAbortButton();
        setPreferredSize(new Dimension(1000, 600));
    }

    private void buildButtonWrapper() {
        ZPanel zPanel = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 5));

        // Move-right buttons act on the tab currently selected; move-left buttons act on the
        // right-hand table.
        JideButton right = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("com/jidesoft/list/icons/moveRight.png")) {
            {
                // Only this single move-right button gets a mnemonic, the right-arrow key.
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_RIGHT);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                ExistingPurchaseTable selectedExistingTable = getSelectedExistingTable();
                selectedExistingTable.moveSelectedRight();
            }
        });
        right.setButtonStyle(JideButton.HYPERLINK_STYLE);
        zPanel.add(right);

        JideButton left = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("com/jidesoft/list/icons/moveLeft.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                table.moveSelectedLeft();
            }
        });
        left.setButtonStyle(JideButton.HYPERLINK_STYLE);
        zPanel.add(left);

        zPanel.add(new JLabel(" "));
        right = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("com/jidesoft/list/icons/moveAllRight.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ExistingPurchaseTable selectedExistingTable = getSelectedExistingTable();
                selectedExistingTable.moveAllRight();
            }
        });
        right.setButtonStyle(JideButton.HYPERLINK_STYLE);
        zPanel.add(right);
        left = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("com/jidesoft/list/icons/moveAllLeft.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                table.moveAllLeft();
            }
        });
        left.setButtonStyle(JideButton.HYPERLINK_STYLE);
        zPanel.add(left);

        buttonWrapper.add(zPanel);

    }

    /**
     * Builds the tabs from three queries, each closing its jData in a finally block. If no head
     * row is found, supplier stays 0 and the given purchase gets no tab of its own.
     */
    private void buildTabs() {

        //utfør query her!
        int supplier = 0;
        jData supplierSql = new jData();
        try {
            supplierSql.query("select kundeid from hode where hodeid = " + hodeId);
            if (supplierSql.gotoFirst()) {
                supplier = supplierSql.getPropertyint("kundeid");
                System.out.println("leverandor: " + supplier);
            }
        } finally {
            supplierSql.close();
        }

        List<Pair<Integer, Integer>> purchases = new ArrayList<>();

        jData orderSql = new jData();
        try {
            orderSql.query("select ordrenr from hode where hodeid = " + hodeId);
            if (orderSql.gotoFirst()) {
                purchases.add(new Pair<>(hodeId, orderSql.getPropertyint("ordrenr")));
            }
        } finally {
            orderSql.close();
        }

        jData purchasesSql = new jData();
        try {
            // Other purchases from the same supplier with order type 10030, leaving out the given
            // head so it is not listed twice.
            purchasesSql.query("select hodeid, ordrenr from hode where kundeid = " + supplier + " and ordretypeid  = 10030 and hodeid <> " + hodeId);
            if (purchasesSql.gotoFirst()) {
                do {
                    purchases.add(new Pair<>(purchasesSql.getPropertyint("hodeid"), purchasesSql.getPropertyint("ordrenr")));
                } while (purchasesSql.gotoNext());
            }
        } finally {
            purchasesSql.close();
        }

        // Only the first tab gets autoMoveAll, and that is the given purchase whenever its head
        // row was found.
        boolean first = true;
        for (Pair<Integer, Integer> p : purchases) {
            ExistingPurchaseTable existingPurchaseTable = new ExistingPurchaseTable(p.getFirst(), table);
            if (first) {
                existingPurchaseTable.setAutoMoveAll(true);
                first = false;
            }
            purchaseTab.addTab(Integer.toString(p.getSecond()), existingPurchaseTable);
        }
    }

    /**
     * Casts the selected tab, since every tab added by buildTabs is an ExistingPurchaseTable.
     */
    private ExistingPurchaseTable getSelectedExistingTable() {
        return (ExistingPurchaseTable) purchaseTab.getSelectedComponent();
    }
}
