/*
 * Shows a month-by-month comparison of one customer's summed BELOPEKS amounts for the previous and
 * the current calendar year. customerChanged parses the id, and refreshTableWithCustomer swaps a
 * new progress panel into the wrapper. That panel looks up the customer's kjedenr and runs one
 * grouped query per year. It then hands both twelve-value lists to YearlySumCompareTableModel. The
 * sortableTable field, set when that panel builds its content, is what the toolbar export action
 * reads, together with currentCustomer for the document title.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.customersalessum;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.ExportTableToExcelToolbarAction;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.salessum.YearlySumCompareTableModel;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * This gadget will show the sales sum for the current calendar year and
 * previous calendar year for the selected customer.
 */
public class CustomerSalesSumGadget extends GarrevexGadget implements CustomerChangeListener {
    private static final String name = "Salgsstatistikk";
    private static final String description = "Viser og sammenligner fjoråret og årets salgsummer mot denne kunden";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/money_envelope.png");
    /**
     * Stays the gadget's content for its whole life; only its children are replaced on each
     * customer change.
     */
    private final JPanel wrapper = new JPanel(new BorderLayout());
    
    private SortableTable sortableTable;

    private int currentCustomer = 0;

    public CustomerSalesSumGadget() {
        super(name, description, GarrevexIcons.getIcon("images/32/money_envelope.png"), icon);
        setContent(wrapper);
        // Table and title are set at click time, so the export uses whichever table and customer
        // id were set most recently.
        addButton(new ExportTableToExcelToolbarAction() {
            public void actionPerformed(ActionEvent ae) {
                setTableToExport(sortableTable);
                setDocumentTitle("Salgsstatistikk for kundeid " + currentCustomer);
                super.actionPerformed(ae);
            }
        }, 0);
    }

    /**
     * Returns twelve sums, index 0 for month 1 through index 11 for month 12, with zero for a
     * month without rows. With chain zero, only rows whose kundeid is the customer count.
     * Otherwise UNION ALL also adds rows whose KUNDEID is the chain number and whose BESTILTAVID
     * is the customer. Both halves can return a row for the same month.
     */
    private List<BigDecimal> getDataForYearAndCustomer(int customerId, int year, int chain) {
        ArrayList<BigDecimal> data = new ArrayList<>();
        jData sql = new jData();
        try {
            if (chain == 0) {
            sql.query(
                    "select YEAR(stathode.fakturadato) as aar, "
                    + " MONTH(stathode.fakturadato) as mnd, "
                    + " sum(stathode.BELOPEKS) as amount from stathode where kundeid="
                    + customerId + " and YEAR(stathode.fakturadato)=" + year + " "
                    + "group by MONTH(stathode.fakturadato), YEAR(stathode.fakturadato)");
            } else {
                sql.query(""
                    + "select YEAR(stathode.fakturadato) as aar, "
                    + "MONTH(stathode.fakturadato) as mnd, "
                    + "sum(stathode.BELOPEKS) as amount from stathode "
                    + "where YEAR(stathode.fakturadato)=" + year + " and stathode.KUNDEID=" + customerId + " "
                    + "group by MONTH(stathode.fakturadato), YEAR(stathode.fakturadato) "
                    + "UNION ALL "
                    + "select YEAR(stathode.fakturadato) as aar, "
                    + "MONTH(stathode.fakturadato) as mnd, "
                    + "sum(stathode.BELOPEKS) as amount "
                    + "from stathode where YEAR(stathode.fakturadato)=" + year + " "
                    + " and stathode.KUNDEID=" + chain + " and stathode.BESTILTAVID=" + customerId + " "
                    + "group by MONTH(stathode.fakturadato), YEAR(stathode.fakturadato)");
                
            }
            // findValue restarts from the first row for every month, so the result is scanned
            // twelve times.
            for (int i = 1; i <= 12; i++) {
                data.add(findValue(sql, i));
            }

        } finally {
            sql.close();
        }
        return data;
    }

    public void refreshTableWithCustomer(final int customerId) {
        currentCustomer = customerId;
        wrapper.removeAll();
        wrapper.add(new ProgressPanel() {
            
            @Override
            public Component initializeContent() {
              // chain stays zero when no kunde row matches, which selects the single-query branch.
              int chain = 0;  
              jData sql = new jData();
              try {
                sql.query("select kjedenr from kunde where kundeid =" + customerId);
                if (sql.gotoFirst()) {
                  chain = sql.getPropertyint("kjedenr");
                }
              } finally {
                sql.close();
              }
                // With current year Y, the table compares Y-1 as template against Y as compare,
                // and the strings of both years become the column headers.
                int compareYear = Calendar.getInstance().get(Calendar.YEAR);
                int templateYear = compareYear - 1;
                List<BigDecimal> template;
                List<BigDecimal> compare;
                // Customer id zero skips the sum queries and gives two empty lists, though the
                // kjedenr lookup above still runs.
                if (customerId == 0) {
                    template = new ArrayList<>();
                    compare = new ArrayList<>();
                } else {
                    template = getDataForYearAndCustomer(customerId, templateYear, chain);
                    compare = getDataForYearAndCustomer(customerId, compareYear, chain);
                }
                sortableTable = new SortableTable(new YearlySumCompareTableModel(template, compare,
                        Integer.toString(templateYear), Integer.toString(compareYear)));
                customizeTable(sortableTable);
                return new WhiteScroll(sortableTable);
            }
        });
        // Forces the wrapper to lay out and repaint with the newly added progress panel.
        wrapper.updateUI();
    }

    private void customizeTable(SortableTable sortable) {
        sortable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        RowStripeTableStyleProvider style = new RowStripeTableStyleProvider(
                new Color[]{ColorConstants.TABLE_BACKGROUND_COLOR,
                    ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR});
        sortable.setTableStyleProvider(style);

        sortable.setFillsViewportWithStripe(false);
        sortable.setColumnResizable(true);
        sortable.setColumnAutoResizable(true);
    }

    @Override
    public void customerChanged(String newCustomer) {
        // A non-numeric id makes parseInt throw NumberFormatException, which is not caught here,
        // so the table is left unchanged.
        refreshTableWithCustomer(Integer.parseInt(newCustomer));
    }

    /**
     * Adds up every row whose mnd equals the given month, starting from zero. For example, 100
     * from the direct query and 40 from the chain query for month 3 give 140.
     */
    private BigDecimal findValue(jData sql, int mont) {
        BigDecimal amount = BigDecimal.ZERO;
        if (sql.gotoFirst()) {
            do {
                if (sql.getPropertyint("mnd") == mont) {
                    amount = amount.add(sql.getPropertyBigDecimalNotNull("amount"));
                }
            } while (sql.gotoNext());
        }
        return amount;
    }

}
