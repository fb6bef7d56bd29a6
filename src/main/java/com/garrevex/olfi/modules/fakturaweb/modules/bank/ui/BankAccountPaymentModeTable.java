/*
 * Turns a mapping from bank accounts to sets of payment modes into a small panel holding a table.
 * The mapping is flattened into one row per account and mode pair, labelled through
 * TelepayService. The rows are handed to the table factory under a persistable recipe that shows
 * two columns, and the panel height grows with the row count.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

public class BankAccountPaymentModeTable extends JPanel {

    /**
     * Rows are built from this map once, in the constructor, so later changes to the map do not
     * show in the table.
     */
    private final SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping;

    public BankAccountPaymentModeTable(SetMap<bankkontoObject, PaymentModeEnum> pMap) {
        super(new BorderLayout());

        paymentModeMapping = pMap;

        List<BankAccountPaymentRow> rows = new ArrayList<>();
        // An account with three modes yields three rows, each repeating the account number; an
        // account with an empty set yields no row.
        for (Map.Entry<bankkontoObject, Set<PaymentModeEnum>> entry : pMap.entrySet()) {
            bankkontoObject bk = entry.getKey();
            Set<PaymentModeEnum> value = entry.getValue();
            for (PaymentModeEnum paymentModeEnum : value) {
                rows.add(new BankAccountPaymentRow(bk.getBankkontonr(), paymentModeEnum, TelepayService.getNameOfPaymentMode(paymentModeEnum)));
            }
        }

        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("bankaccountpaymentagreements");
        // These column ids match the getters getBankAccountNo and getPaymentModeName; paymentMode
        // has a getter but no visible column.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("bankAccountNo", "paymentModeName"));
        recipe.setShowRowCount(false);

        GarrevexTable<BankAccountPaymentRow> table = GarrevexTableFactory.createTable(recipe, rows, new BankAccountPaymentRow("", PaymentModeEnum.PRE_PAID, ""));
        add(table.getView());
        
        // Width 200; height is 150 plus 20 per row, e.g. 3 rows give 150 + 60 = 210 pixels.
        setPreferredSize(new Dimension(200, 150 + rows.size()*20));
    }

    /**
     * Immutable value holding one table line; its getter names must keep matching the recipe's
     * column ids.
     */
    private static class BankAccountPaymentRow {

        private final String bankAccountNo;
        private final PaymentModeEnum paymentMode;
        private final String paymentModeName;

        public BankAccountPaymentRow(String bankAccountNo, PaymentModeEnum paymentMode, String paymentModeName) {
            this.bankAccountNo = bankAccountNo;
            this.paymentMode = paymentMode;
            this.paymentModeName = paymentModeName;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public PaymentModeEnum getPaymentMode() {
            return paymentMode;
        }

        public String getPaymentModeName() {
            return paymentModeName;
        }

    }
}
