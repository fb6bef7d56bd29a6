/*
 * Builds a dashboard gadget that lists, per salesperson, the invoiced sales, cost, their
 * difference and the freight amounts for a chosen year and month, or for the whole year when month
 * is 0. The panel made in createContentPane holds a year/month selector and back, forward and show
 * buttons. Back and forward move the selection and then click show. Show swaps in a ProgressPanel
 * whose content comes from createContent. createContent sums query rows into per-user maps, turns
 * them into SalespersonTurnoverRow objects and hands them to a GarrevexTable.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.salespersonturonvergadget;

import com.garrevex.db.jData;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingYearAndMonthSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SalesPersonTurnoverGadget extends GarrevexGadget{
	private final Overlayable masterView;

	public SalesPersonTurnoverGadget(Overlayable masterView) {
		super("Selgeromsettning", "Liste over omsetning per selger",GarrevexIcons.getIcon("images/32/cashier.png"), GarrevexIcons.getIcon("images/16/cashier.png"));
		this.masterView=masterView;
		setContent(createContentPane());
	}

	private Component createContentPane() {
		JPanel wrapper = new JPanel(new BorderLayout());
		JPanel topWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
		final JPanel tableWrapper=new JPanel(new BorderLayout());
		// Date.getYear() counts from 1900 and Date.getMonth() from 0, so the added 1900 and 1
		// preselect the current calendar year and month.
		final RememberingYearAndMonthSelector rememberingYearAndMonthSelector = new RememberingYearAndMonthSelector(true,false,false, "salespersonTurnoverDate", new Date().getYear()+1900,new Date().getMonth()+1,true,"Alle");
		topWrapper.add(rememberingYearAndMonthSelector);
		final JButton show = new JButton(new AbstractAction("Vis",GarrevexIcons.getIcon("images/16/view.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				rememberingYearAndMonthSelector.getRememberingYearSelector().requestFocusInWindow();
				// Clears the previous result so that each click shows only one table; Swing needs
				// revalidate and repaint after the children of a visible container change.
				tableWrapper.removeAll();
				tableWrapper.add(new ProgressPanel() {
					@Override
					public Component initializeContent() {
						// The year and month are read when the progress panel builds its content,
						// so they reflect the selection at that moment rather than at
						// construction.
						int year=(Integer) rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedItem();
						int month=rememberingYearAndMonthSelector.getRememberingMonthSelector().getSelectedMonth();
						return createContent(year, month);
					}
				});
				tableWrapper.revalidate();
				tableWrapper.repaint();
			}
		});
		final JButton forward = new JButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/media_step_forward.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A month of 0 matches no month filter in createContent, so stepping from it
				// changes only the year index and keeps the whole-year view.
				int month=rememberingYearAndMonthSelector.getRememberingMonthSelector().getSelectedMonth();
				if (month==12){
					// This steps the year combo box by index, not by value, so the effect depends
					// on the order of the selector's year items.
					int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
					rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year+1);
					rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(1);
				} else if (month==0){
					int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
					rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year+1);
				} else {
					rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(month+1);
				}
				show.doClick();
			};


		});
		final JButton back = new JButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/media_step_back.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				int month=rememberingYearAndMonthSelector.getRememberingMonthSelector().getSelectedMonth();
				if (month==1){
					int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
					rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year-1);
					rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(12);
				} else if (month==0){
					int year = rememberingYearAndMonthSelector.getRememberingYearSelector().getSelectedIndex();
					rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedIndex(year-1);
				} else {
					rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedMonth(month-1);
				}
				show.doClick();
			};
		});
		topWrapper.add(back);
		topWrapper.add(forward);
		topWrapper.add(show);
		// The enter-key helper is applied only to show; the step buttons react to clicks alone.
		UiUtils.enterPressesWhenFocused(show);
		back.setFocusable(false);
		wrapper.add(topWrapper, BorderLayout.NORTH);
		wrapper.add(tableWrapper);
		return wrapper;
	}
	/**
	 * The connection opened here is closed in the finally block on both the table path and the
	 * SQLException path, which returns an ErrorPanel instead.
	 */
	private JComponent createContent(int year, int month) {
		jData sql = new jData();
		try{
			// Grouping by seller, journal and head gives one row per seller per invoice head, so
			// the loop below adds those rows up per seller.
			String query="SELECT \n" +
					"l.selgerid as user, \n" +
					"sum(l.BELOP) as income, \n" +
					"sum(KOSTPRIS*ANTALL) as cost,\n" +
					"h.STATHODEID as headId,\n" +
					"h.JOURNALNR as journalId,\n" +
					"h.RABATTPROSENT as headDiscountPercentage\n" +
					"FROM \n" +
					"statlinje l \n" +
					"join \n" +
					"stathode h on h.STATHODEID=l.STATHODEID and h.JOURNALNR = l.JOURNALNR\n" +
					"WHERE\n" +
					"l.SELGERID <> '' and \n" +
					"l.SELGERID is not null and\n" +
					(month>0?"month(h.FAKTURADATO) = ? and\n":"\n") +
					"year(h.FAKTURADATO) = ?\n"+
					"group by \n" +
					"l.selgerid, l.JOURNALNR, l.stathodeid\n"+
					"order by\n" +
					"user";
			// The parameter order must follow the placeholders: with month 3 the array is {3,
			// year}, because the month condition comes before the year condition; with month 0
			// only {year} is passed.
			Object[] params=month>0?new Object[]{month,year}:new Object[]{year};
			ResultSet rs = sql.queryPreparedStatment(query,params);
			Map<String, BigDecimal> salesMap = new HashMap<String, BigDecimal>();
			Map<String, BigDecimal> costMap = new HashMap<String, BigDecimal>();

			Map<String, BigDecimal> freightIncomeMap = new HashMap<String, BigDecimal>();
			Map<String, BigDecimal> freightCostMap = new HashMap<String, BigDecimal>();
			Set<String> allUsersInReport = new HashSet<String>();
			if (rs.first()){
				do {
					// Seller ids are trimmed and lowercased, so "ABC " and "abc" add up under a
					// single key.
					String user = rs.getString("user").trim().toLowerCase();
					BigDecimal income = rs.getBigDecimal("income");
					BigDecimal get = salesMap.get(user);
					if (get==null){
						get=BigDecimal.ZERO;
					}
					get=get.add(income);
					{
						// The discounted value goes only into the local income, and income is not
						// read again after this block, so the map keeps the sum taken before it.
						BigDecimal discountPercentage = rs.getBigDecimal("headDiscountPercentage");
						if (discountPercentage.signum()!=0) {
							BigDecimal factor = BigDecimal.ONE.subtract(discountPercentage.divide(new BigDecimal("100"),4, RoundingMode.HALF_UP));
							income=income.multiply(factor);
						}
					}
					salesMap.put(user, get);
					//COST
					BigDecimal cost = rs.getBigDecimal("cost");
					get = costMap.get(user);
					if (get==null){
						get=BigDecimal.ZERO;
					}
					get=get.add(cost);
					costMap.put(user, get);
				} while (rs.next());
			}

			//freight charge
			query="select vareid from varer where FRAKTVARE=1";

			params=new Object[]{};
			rs = sql.queryPreparedStatment(query,params);
			StringBuilder freightQuery=new StringBuilder();
			List<Object> paramList=new ArrayList<Object>();
			if (rs.first()){
				// Month and year go into paramList before any item id, matching the placeholder
				// order in the text built next.
				if (month> 0) {
					paramList.add(month);
				}
				paramList.add(year);
				freightQuery.append("SELECT \n" +
						"l.selgerid as user, \n" +
						"sum(l.BELOP) as income, \n" +
						"sum(KOSTPRIS*ANTALL) as cost,\n" +
						"h.STATHODEID as headId,\n" +
						"h.JOURNALNR as journalId,\n" +
						"h.RABATTPROSENT as headDiscountPercentage\n" +
						"FROM \n" +
						"statlinje l \n" +
						"join \n" +
						"stathode h on h.STATHODEID=l.STATHODEID and h.JOURNALNR = l.JOURNALNR\n" +
						"WHERE\n" +
						"l.SELGERID <> '' and \n" +
						"l.SELGERID is not null and\n" +
						(month>0 ?"month(h.FAKTURADATO) = ? and\n":"\n") +
				"year(h.FAKTURADATO) = ? and\n" +
				"l.vareid in (?");
				// The first id fills the "(?" already written; each further row adds ",?" and its
				// id, so three freight items give "in (?,?,?)".
				paramList.add(rs.getString("vareid"));
				while (rs.next()){
					paramList.add(rs.getString("vareid"));
					freightQuery.append(",?");
				}
				freightQuery.append(")\n" +
						"group by\n" +
						"l.selgerid, l.JOURNALNR, l.stathodeid\n" +
						"order by\n" +
						"user");

			}
			// paramList is non-empty only when at least one freight item was found, because year
			// is always added in that case; with no freight items the freight maps stay empty.
			if (!paramList.isEmpty()){
			rs = sql.queryPreparedStatment(freightQuery.toString(),paramList.toArray());
			if (rs.first()){
				do {
					String user = rs.getString("user").trim().toLowerCase();
					BigDecimal income = rs.getBigDecimal("income");
					BigDecimal get = freightIncomeMap.get(user);
					if (get==null){
						get=BigDecimal.ZERO;
					}
					get=get.add(income);
					{
						BigDecimal discountPercentage = rs.getBigDecimal("headDiscountPercentage");
						if (discountPercentage.signum()!=0) {
							BigDecimal factor = BigDecimal.ONE.subtract(discountPercentage.divide(new BigDecimal("100"),4, RoundingMode.HALF_UP));
							income=income.multiply(factor);
						}
					}
					freightIncomeMap.put(user, get);
					//COST
					BigDecimal cost = rs.getBigDecimal("cost");
					get = freightCostMap.get(user);
					if (get==null){
						get=BigDecimal.ZERO;
					}
					get=get.add(cost);
					freightCostMap.put(user, get);
				} while (rs.next());
			}
			}
			// The report covers the union of users found in any of the four maps.
			allUsersInReport.addAll(salesMap.keySet());
			allUsersInReport.addAll(costMap.keySet());
			allUsersInReport.addAll(freightIncomeMap.keySet());
			allUsersInReport.addAll(freightCostMap.keySet());
			List<SalespersonTurnoverRow> salesPersonTurnoverRows=new ArrayList<SalespersonTurnoverRow>();
			for (String user : allUsersInReport) {
				BigDecimal sales = salesMap.get(user);
				BigDecimal cost = costMap.get(user);
				// Profit is sales minus cost when both exist, or sales alone when there is no
				// cost. With sales 500 and cost 320 the income column gets 180.00.
				BigDecimal profit=null;
				if (sales!=null){
					if (cost!=null){
						profit=sales.subtract(cost);
					} else {
						profit=sales;
					}
				}else{
					profit=cost.negate();
				}
				// Sales, cost and profit are rounded half-up to two decimals; the freight values
				// are passed as summed, and they are null for users without freight rows.
				salesPersonTurnoverRows.add(new SalespersonTurnoverRow(user, RecordNameUtil.getSelgerNavn(user),year, month, sales.setScale(2, RoundingMode.HALF_UP),cost.setScale(2, RoundingMode.HALF_UP),profit.setScale(2, RoundingMode.HALF_UP),freightIncomeMap.get(user),freightCostMap.get(user)));
			}


			// The recipe key names the stored table settings. The visible columns are set in
			// order, and the table sorts by income in descending order.
			GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("salesPersonTurnoverPerMonth");
			recipe.getVisibleColumnsInOrder().addAll(Arrays
					.asList(new String[] { "userId","userName","sales","cost","income","freightCharge","freightCost" }));
			recipe.setSortingColumn("income");
			recipe.setSortingAscending(false);
			// Every BigDecimal field of the row class gets a column sum, so the sales, cost,
			// income and freight columns show totals.
			for (String s : GarrevexTableHelper
					.listAllBigDecimalFields(SalespersonTurnoverRow.class)) {
				recipe.getColumnSum().put(s, true);
			}
			GarrevexTable<SalespersonTurnoverRow> createTable = GarrevexTableFactory
					.createTable(recipe, salesPersonTurnoverRows, new SalespersonTurnoverRow("","",0, 0, BigDecimal.ZERO,BigDecimal.ZERO,BigDecimal.ZERO,BigDecimal.ZERO,BigDecimal.ZERO));
			return createTable.getView();

		} catch (SQLException ex){
			return new ErrorPanel(ex);
		} finally{
			sql.close();

		}

	}

	/**
	 * One table row per user; the property names here match the column names in the recipe. The
	 * id, name and period are final, while the amount fields have setters.
	 */
	public static class SalespersonTurnoverRow {
		private final String userId;
		private final String userName;
		private final String userIdAndName;
		private final int year;
		private final int month;
		private final String yearAndMonth;
		private BigDecimal sales;
		private BigDecimal cost;
		private BigDecimal income;
		private BigDecimal freightCharge;
		private BigDecimal freightCost;
		public SalespersonTurnoverRow(String userId,String userName, int year, int month, BigDecimal sales,
				BigDecimal cost, BigDecimal income, BigDecimal freightCharge, BigDecimal freightCost) {
			super();
			this.userId=userId;
			this.userName=userName;
			// Prebuilt display texts: id "abc" with name "N" gives "abc - N".
			this.userIdAndName=userId+" - "+userName;
			this.year = year;
			this.month = month;
			// The month is zero-padded to two digits, so month 4 gives "Y 04" and the whole-year
			// value 0 gives "Y 00".
			this.yearAndMonth=year+" "+(month<10?"0":"") +month;
			this.sales = sales;
			this.cost = cost;
			this.income = income;
			this.freightCharge=freightCharge;
			this.freightCost=freightCost;
		}
		public String getUserId() {
			return userId;
		}
		public String getUserName() {
			return userName;
		}
		public String getUserIdAndName() {
			return userIdAndName;
		}
		public int getYear() {
			return year;
		}
		public int getMonth() {
			return month;
		}
		public String getYearAndMonth() {
			return yearAndMonth;
		}
		public BigDecimal getSales() {
			return sales;
		}
		public BigDecimal getCost() {
			return cost;
		}
		public BigDecimal getIncome() {
			return income;
		}
		public BigDecimal getFreightCharge() {
			return freightCharge;
		}
		public BigDecimal getFreightCost() {
			return freightCost;
		}
		public void setSales(BigDecimal sales) {
			this.sales = sales;
		}
		public void setCost(BigDecimal cost) {
			this.cost = cost;
		}
		public void setIncome(BigDecimal income) {
			this.income = income;
		}

		public void setFreightCharge(BigDecimal freightCharge) {
			this.freightCharge = freightCharge;
		}
		public void setFreightCost(BigDecimal freightCost) {
			this.freightCost = freightCost;
		}

	}
}
