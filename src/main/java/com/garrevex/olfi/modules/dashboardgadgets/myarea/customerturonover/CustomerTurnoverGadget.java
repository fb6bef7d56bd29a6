/*
 * Builds a dashboard gadget that lists, per customer, sales, cost, income (sales minus cost) and
 * freight figures for the invoices of a chosen year and month. The constructor lays out a
 * year/month selector with back, forward and show buttons. Show swaps in a progress panel whose
 * content comes from createContent; back and forward move the selection and then click show.
 * createContent runs four queries on one jData connection: invoice keys per customer, summed sales
 * per customer, line cost per invoice, and freight income and cost per invoice. It folds these
 * into CustomerTurnover rows for a table whose open action shows the customer form in the master
 * view's overlay.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.customerturonover;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingYearAndMonthSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CustomerTurnoverGadget extends GarrevexGadget
{
    /**
     * Host whose overlay receives the customer form opened from a table row.
     */
    private final Overlayable masterView;

    public CustomerTurnoverGadget(Overlayable masterView)
    {
        super("Kundeomsetning", "Liste over omsetning mot kunder innenfor en m\u00e5ned", GarrevexIcons.getIcon("images/32/businessmen_order.png"), GarrevexIcons.getIcon("images/16/businessmen_order.png"));
        this.masterView = masterView;
        JPanel wrapper = new JPanel(new BorderLayout());
        JPanel topWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        JPanel tableWrapper = new JPanel(new BorderLayout());

        // Date.getYear counts years since 1900 and Date.getMonth is zero-based, so the defaults
        // are the current calendar year and the 1-based current month.
        RememberingYearAndMonthSelector rememberingYearAndMonthSelector = new RememberingYearAndMonthSelector(true, false, false, "turnoverDate", 1900 + new Date().getYear(), 1 + new Date().getMonth(), true, "Alle");
        topWrapper.add(rememberingYearAndMonthSelector);
        JButton show = new JButton(new AbstractAction("Vis", GarrevexIcons.getIcon("images/16/view.png"))
        {
            @Override public void actionPerformed(ActionEvent e)
            {
                rememberingYearAndMonthSelector.getRememberingYearSelector().requestFocusInWindow();
                // Any earlier table or error panel is removed so only the latest result shows;
                // revalidate and repaint below make Swing lay out and draw the new child.
                tableWrapper.removeAll();
                tableWrapper.add(new ProgressPanel()
                {
                    @Override public Component initializeContent()
                    {
                        // The selection is read when the progress panel builds its content, not
                        // when the button is clicked. The month index is passed unchanged: 0 makes
                        // createContent query the whole year, and any positive index adds a month
                        // filter.
                        int year = (Integer) rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedItem();
                        int month = rememberingYearAndMonthSelector.getRememberingMonthSelector().getSelectedIndex();
                        return createContent(year, month);
                    }
                });
                tableWrapper.revalidate();
                tableWrapper.repaint();
            }
        });
        JButton forward = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_forward.png"))
        {
            @Override public void actionPerformed(ActionEvent e)
            {
                // The month is read as a month value, but the year selector is moved by list
                // index, so the resulting year depends on the order of its items.
                int month = rememberingYearAndMonthSelector.getRememberingMonthSelector().getSelectedMonth();
                // At month 12 the year index is advanced and the month set to 0; at month 0 only
                // the year index moves; otherwise the month steps up by one.
                if (month == 12)
                {
                    int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
                    rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year + 1);
                    rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(0);
                }
                else if (month == 0)
                {
                    int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
                    rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year + 1);
                }
                else
                {
                    rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(month + 1);
                }
                // Clicking show rebuilds the table for the new selection.
                show.doClick();
            }
        });

        JButton back = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_back.png"))
        {
            @Override public void actionPerformed(ActionEvent e)
            {
                int month = rememberingYearAndMonthSelector.getRememberingMonthSelector().getSelectedMonth();
                // Mirrors forward: month 1 moves the year index back and sets month 12, month 0
                // only moves the year index back, and any other month steps down by one.
                if (month == 1)
                {
                    int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
                    rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year - 1);
                    rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(12);
                }
                else if (month == 0)
                {
                    int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
                    rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year - 1);
                }
                else
                {
                    rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(month - 1);
                }
                show.doClick();
            }
        });
        topWrapper.add(back);
        topWrapper.add(forward);
        topWrapper.add(show);
        UiUtils.enterPressesWhenFocused(show);
        back.setFocusable(false);

        wrapper.add(topWrapper, BorderLayout.NORTH);
        wrapper.add(tableWrapper);
        setContent(wrapper);
    }

    /**
     * Returns the table view, or an ErrorPanel if any query throws SQLException. A month of 0
     * means no month filter.
     */
    private JComponent createContent(int year, int month)
    {

        jData sql = new jData();
        // Maps customer id to its invoice keys (stathodeid, journalnr) for the period. Its key set
        // decides which customers get a row, and its values drive both per-invoice queries.
        SetMap<Integer, Pair<Integer, Integer>> customerWithHeads = new SetMap<Integer, Pair<Integer, Integer>>();

        Map<Integer, BigDecimal> customerIncome = new HashMap<Integer, BigDecimal>();

        // Summed KOSTPRIS*ANTALL per invoice, keyed by the same pair as customerWithHeads.
        Map<Pair<Integer, Integer>, BigDecimal> costPerHead = new HashMap<Pair<Integer, Integer>, BigDecimal>();
        // Freight totals per invoice as (income, cost): first is summed belop, second is summed
        // KOSTPRIS*ANTALL over freight items only.
        Map<Pair<Integer, Integer>, Pair<BigDecimal, BigDecimal>> freightIncomeAndCostForInvoice = new HashMap<Pair<Integer,Integer>, Pair<BigDecimal,BigDecimal>>();

        try
        {
            // The month clause and the params array are chosen by the same test, so placeholders
            // and values always match: one value for a whole year, two for a single month.
            String query = "select kundeid, stathodeid, journalnr from stathode where YEAR(FAKTURADATO) = ? " + (month > 0 ? "and MONTH(fakturadato) = ?" : "");
            Object[] params = (month > 0 ? new Object[] {year, month} : new Object[] {year});
            ResultSet rs = sql.queryPreparedStatment(query, params);
            // first() returns false on an empty result, so the do-while never reads a missing row;
            // every query below uses the same pattern.
            if (rs.first())
            {
                do
                {
                    customerWithHeads.add(rs.getInt("kundeid"), new Pair<Integer, Integer>(rs.getInt("stathodeid"), rs.getInt("journalnr")));
                }
                while (rs.next());
            }

            // Reuses params because this query has the same placeholders in the same order. The
            // result has one total per kundeid.
            query = "select kundeid, sum(belopeks) as turnover from stathode where YEAR(FAKTURADATO) = ? " + (month > 0 ? "and MONTH(FAKTURADATO) = ?" : "") + " group by kundeid";
            rs = sql.queryPreparedStatment(query, params);
            if (rs.first())
            {
                do
                {
                    customerIncome.put(rs.getInt("kundeid"), rs.getBigDecimal("turnover"));
                }
                while (rs.next());
            }

            StringBuilder queryBuilder = new StringBuilder();
            // 1=0 seeds the where clause so every appended or-term is valid SQL, and with no
            // invoices the query matches nothing. Two invoices give where 1=0 or (stathodeid=? and
            // journalnr=?) or (...) with params h1, j1, h2, j2.
            queryBuilder.append("select stathodeid, journalnr, sum(KOSTPRIS*ANTALL) as cost  from statlinje where 1=0");
            List<Object> paramList = new ArrayList<Object>();

            for (Pair<Integer, Integer> i : customerWithHeads.getAllValues())
            {
                queryBuilder.append(" or (stathodeid=? and journalnr=?)");
                paramList.add(i.getFirst());
                paramList.add(i.getSecond());
            }
            queryBuilder.append(" group by stathodeid,journalnr");

            rs = sql.queryPreparedStatment(queryBuilder.toString(), paramList.toArray());
            if (rs.first())
            {
                do
                {
                    costPerHead.put(new Pair<Integer, Integer>(rs.getInt("stathodeid"), rs.getInt("journalnr")), rs.getBigDecimal("cost"));
                }
                while (rs.next());
            }

            paramList.clear();
            queryBuilder.setLength(0);
            // 1=1 lets the optional vareid filter and the invoice filter each start with and.
            queryBuilder.append("select stathodeid, journalnr, sum(KOSTPRIS*ANTALL) as cost, sum(belop) as income from statlinje where 1=1");
            // Freight item ids are read first because their placeholders come before the invoice
            // placeholders, and paramList must follow that order.
            rs = sql.queryPreparedStatment("select vareid from varer where FRAKTVARE=1");
            if (rs.first())
            {
                // Three freight items give and vareid in (?,?,?), with their three ids added in
                // the same order.
                queryBuilder.append(" and  vareid in (?");
                paramList.add(rs.getString("vareid"));
                while (rs.next())
                {
                    queryBuilder.append(",?");
                    paramList.add(rs.getString("vareid"));
                }
                queryBuilder.append(")");
            }

            // Uses the same 1=0 seed as the cost query, wrapped in parentheses so the or-terms
            // stay inside the preceding and.
            queryBuilder.append(" and (1=0");
            for (Pair<Integer, Integer> i : customerWithHeads.getAllValues())
            {
                queryBuilder.append(" or (stathodeid = ? and journalnr = ?)");
                paramList.add(i.getFirst());
                paramList.add(i.getSecond());
            }
            queryBuilder.append(") group by stathodeid, journalnr");

            rs = sql.queryPreparedStatment(queryBuilder.toString(), paramList.toArray());
            if (rs.first())
            {
                do
                {
                    // Pair order is income first, then cost, as the row-building loop reads it.
                    freightIncomeAndCostForInvoice.put(new Pair<Integer, Integer>(rs.getInt("STATHODEID"),rs.getInt("journalnr")),new  Pair<BigDecimal, BigDecimal>(rs.getBigDecimal("income"), rs.getBigDecimal("cost")));
                }
                while(rs.next());
            }
        }
        catch (SQLException ex)
        {
            // Returning inside try still runs finally, so the connection is closed before the
            // error panel is shown.
            return new ErrorPanel(ex);
        }
        finally
        {
            sql.close();
        }

        List<CustomerTurnover> rows = new ArrayList<CustomerTurnover>();
        // Only customers with at least one invoice in the period get a row.
        for (Integer customerId : customerWithHeads.keySet())
        {
            String customerName = RecordNameUtil.getKundenavn(customerId);
            BigDecimal sales = customerIncome.get(customerId);
            // A customer with invoices but no stored sum shows zero sales. CustomerTurnover needs
            // this because it subtracts cost from sales.
            if (sales==null)
                sales = BigDecimal.ZERO;

            BigDecimal cost = BigDecimal.ZERO;
            // Costs are summed over the customer's invoices: invoices costing 100 and 50 give 150.
            // Invoices with no cost row add nothing.
            for (Pair<Integer, Integer> order : customerWithHeads.get(customerId))
            {
                BigDecimal get = costPerHead.get(order);
                if (get != null)
                {
                    cost = cost.add(get);
                }
            }
            
            BigDecimal freightCost = BigDecimal.ZERO;
            BigDecimal freightCharge = BigDecimal.ZERO;
            // Freight is summed the same way, skipping invoices without freight lines and null
            // income or cost sums.
            for (Pair<Integer, Integer> order : customerWithHeads.get(customerId))
            {
                Pair<BigDecimal, BigDecimal> get = freightIncomeAndCostForInvoice.get(order);
                if (get!=null)
                {
                	if (get.getFirst() != null)
                		freightCharge = freightCharge.add(get.getFirst());
                	if (get.getSecond() != null)
                		freightCost = freightCost.add(get.getSecond());
                }
            }

            rows.add(new CustomerTurnover(customerId, customerName, year, month, sales, cost, freightCharge, freightCost));
        }

        // Table settings are stored under customerTurnoverPerMonth. Rows are sorted by income,
        // highest first.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("customerTurnoverPerMonth");
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("customerId", "customerName", "sales", "cost", "income", "freightCharge", "freightCost"));
        recipe.getColumnBoldness().put("yearAndMonth", true);
        recipe.setSortingColumn("income");
        recipe.setSortingAscending(false);
        // Each BigDecimal field the helper reports for CustomerTurnover gets a column sum.
        for (String s : GarrevexTableHelper.listAllBigDecimalFields(CustomerTurnover.class))
        {
            recipe.getColumnSum().put(s, true);
        }

        GarrevexTable<CustomerTurnover> createTable = GarrevexTableFactory.createTable(recipe, rows, new CustomerTurnover(month, "", year, month, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO));
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<CustomerTurnover>()
        {
            // Supplies only the name and icon through getValue; its actionPerformed is empty, and
            // the work happens in beforeRunnable.
            Action template = new AbstractAction("\u00c5pne kunde", GarrevexIcons.getIcon("images/16/businessmen.png"))
            {
                @Override public void actionPerformed(ActionEvent e)
                {

                }
            };

            @Override public Object getValue(String key)
            {
                return template.getValue(key);
            }
            @Override public boolean isWithProgress()
            {

                return false;
            }
            // Opens the customer form for the focused row in the master view's overlay, titled
            // with the row's id and name; without a focused row nothing opens. It returns false,
            // and getRunnableForRows returns null, so no runnable is supplied for the rows.
            @Override public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<CustomerTurnover> selectionData)
            {
                if (selectionData.getFocusedRow() != null)
                {
                    formKunde form = new formKunde();
                    form.activate();
                    form.data.hente(4, selectionData.getFocusedRow().getCustomerId());
                    masterView.showOverlay(form, "Kunde: " + selectionData.getFocusedRow().getCustomerIdAndName());
                }
                return false;
            }
            @Override public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<CustomerTurnover> selectionData, ProgressWorker worker)
            {
                return null;
            }
            @Override public void afterRunnable(GarrevexTableFunctionManagerSelectionData<CustomerTurnover> selectionData, Runnable runnable)
            {

            }
        });

        return createTable.getView();
    }

    /**
     * Immutable table row for one customer and period. The table reads its columns through the
     * getters.
     */
    public static class CustomerTurnover
    {
        private final int customerId;
        private final String customerName;
        private final String customerIdAndName;
        private final int year;
        private final int month;
        private final String yearAndMonth;
        private final BigDecimal sales;
        private final BigDecimal cost;
        private final BigDecimal income;
        private final BigDecimal freightCharge;
        private final BigDecimal freightCost;
        
        /**
         * sales and cost must be non-null because income is computed here by subtraction.
         * customerIdAndName and yearAndMonth are built once: id 42 with name N gives 42 - N, and
         * month 3 gives the year followed by 03, while month 11 gives the year followed by 11.
         */
        public CustomerTurnover(int customerId, String customerName, int year, int month, BigDecimal sales, BigDecimal cost, BigDecimal freightCharge, BigDecimal freightCost)
        {
            this.customerId = customerId;
            this.customerName = customerName;
            this.customerIdAndName = customerId + " - " + customerName;
            this.year = year;
            this.month = month;
            this.yearAndMonth = year + " " + (month < 10 ? "0" : "") + month;
            this.sales = sales;
            this.cost = cost;
            this.income = sales.subtract(cost);
            this.freightCharge = freightCharge;
            this.freightCost = freightCost; 
        }

        /**
         * income is sales minus cost, computed in the constructor: sales 400 and cost 150 give
         * 250.
         */
        public BigDecimal getIncome()
        {
            return income;
        }
        public BigDecimal getSales()
        {
            return sales;
        }
        public BigDecimal getCost()
        {
            return cost;
        }
        public BigDecimal getFreightCharge()
        {
            return freightCharge;
        }
        public BigDecimal getFreightCost()
        {
            return freightCost;
        }
        public int getCustomerId()
        {
            return customerId;
        }
        public String getCustomerName()
        {
            return customerName;
        }
        public String getCustomerIdAndName()
        {
            return customerIdAndName;
        }
        public int getYear()
        {
            return year;
        }
        public int getMonth()
        {
            return month;
        }
        public String getYearAndMonth()
        {
            return yearAndMonth;
        }
    }
}
