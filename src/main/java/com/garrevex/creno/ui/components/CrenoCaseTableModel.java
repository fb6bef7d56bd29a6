/*
 * A read-only table model that shows a filtered copy of a CaseCache's case list. The constructor
 * registers it as a cache listener, so each cache change reruns setCases. setCases rebuilds the
 * rows from the cache using the current date range and customer filter, then notifies the table.
 * The filter setters only store values; a caller must call setCases afterwards for them to apply.
 * Cells are computed on demand from the stored case. Name and phone come from the customer cache,
 * the outstanding amount from the accounting utility, and the last event from the end of the
 * case's event list.
 */
package com.garrevex.creno.ui.components;

import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.cache.CacheListener;
import com.garrevex.creno.data.cache.CaseCache;
import com.garrevex.creno.data.cache.CustomerCache;
import com.garrevex.creno.utils.CrenoAccountingUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CrenoCaseTableModel extends AbstractTableModel implements CacheListener {

	private final CaseCache cache;
	private final CustomerCache customerCache;
	private final List<CrenoCase> cases = new ArrayList<CrenoCase>();
	/**
	 * Column count comes from this array, so its order must match the cases in getValueAt.
	 */
	private final String[] headerTitles = new String[]{
			"Saksnr",
			"Kundenr",
			"Kundenavn",
			"Telefon",
			"Utestående",
			"Sist Hendelse",
			"Sist oppdatert", };
	private Date fromDate;
	private Date toDate;
	private int customerId;

	public CrenoCaseTableModel(CaseCache caseCache, Date fromDate, Date toDate, int customerId, CustomerCache customerCache) {

		this.cache = caseCache;
		// A null customer cache falls back to a private new one instead of the shared instance.
		if(customerCache == null){
			this.customerCache = new CustomerCache();
		}else{
			this.customerCache = customerCache;
		}
		// Registering before the first setCases means later cache changes refresh the rows;
		// nothing in this class removes the registration.
		this.cache.addCacheListener(this);
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.customerId = customerId;
		setCases();
	}

	public int getCustomerId() {

		return customerId;
	}

	public void setCustomerId(int customerId) {

		this.customerId = customerId;
	}

	public Date getFromDate() {

		return fromDate;
	}

	public void setFromDate(Date fromDate) {

		this.fromDate = fromDate;
	}

	public Date getToDate() {

		return toDate;
	}

	public void setToDate(Date toDate) {

		this.toDate = toDate;
	}

	/**
	 * A null date or a customer id of 0 turns that filter off. Both date bounds are inclusive
	 * because before and after are strict. With fromDate at 1 March, a case stamped 28 February is
	 * dropped and one stamped exactly 1 March is kept.
	 */
	public void setCases() {

		cases.clear();
		for(CrenoCase cCase : this.cache.getCaseList()) {
			boolean add = true;
			if(fromDate != null) {
				if(add && cCase.getTimestamp().before(fromDate)) {
					add = false;
				}
			}
			if(toDate != null) {
				if(add && cCase.getTimestamp().after(toDate)) {
					add = false;
				}
			}
			if(customerId != 0) {
				if(add && cCase.getCustomerId() != customerId) {
					add = false;
				}
			}
			if(add) {
				cases.add(cCase);
			}
		}
		// A full data-change event makes the table re-read every row and column class after the
		// rebuild.
		fireTableDataChanged();
	}

	public String getColumnName(int column) {

		return headerTitles[column];
	}

	public int getColumnCount() {

		return headerTitles.length;
	}

	public int getRowCount() {

		return cases.size();
	}

	public Object getValueAt(int row, int col) {

		switch (col) {
			case 0:
				return getCrenoCaseId(row);

			case 1:
				return getCustomerNumberValue(row);

			case 2:
				return getCustomerNameValue(row);

			case 3:
				return getCustomerPhoneNumber(row);

			case 4:
				return getRemaindingHovedstol(row);

			case 5:
				return getCrenoLastAction(row);

			case 6:
				return getLastUpdated(row);

			// Any column past 6 shows this placeholder text.
			default:
				return "Ukjent";
		}
	}

	public Integer getCustomerNumberValue(int row) {

		return cases.get(row).getCustomerId();
	}

	public String getCustomerNameValue(int row) {

		return this.customerCache.getName(cases.get(row).getCustomerId());
	}

	public String getCustomerPhoneNumber(int row) {

		return this.customerCache.getPhoneNumber(cases.get(row).getCustomerId());
	}

	public BigDecimal getRemaindingHovedstol(int row) {

		return CrenoAccountingUtil.calcRemainingPrincipal(cases.get(row));
	}

	public Date getLastUpdated(int row) {

		return cases.get(row).getLastUpdate();
	}

	public String getCaseStatus(int row) {

		return cases.get(row).getStatus().getVisualName();
	}

	/**
	 * Shows the short description of the event at the end of the list, or a fixed text when the
	 * case has no events.
	 */
	public String getCrenoLastAction(int row) {

		if(cases.get(row).getCaseEvent().size() > 0) {
			return cases.get(row).getCaseEvent().get(cases.get(row).getCaseEvent().size() - 1).getShortDescription();
		}
		return "Ingen hendelser";
	}

	public int getCrenoCaseId(int row) {

		return cases.get(row).getCaseId();
	}

	/**
	 * A negative index, such as an empty selection's -1, gives null instead of throwing; an index
	 * at or past the row count still throws.
	 */
	public CrenoCase getCaseAtRow(int rowIndex) {

		if(rowIndex > -1) {
			return cases.get(rowIndex);
		}
		return null;
	}

	/**
	 * The class is taken from row 0's value, so column 4 reports BigDecimal and column 6 reports
	 * Date for sorting and rendering; with no rows or a null value it falls back to Object.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {

		if(getRowCount() == 0 || getValueAt(0, columnIndex) == null) {
			return Object.class;
		}
		return getValueAt(0, columnIndex).getClass();
	}

	public boolean isCellEditable(int rowIndex, int columnIndex){

		return false;
	}

	@Override
	public void cacheChanged() {

		setCases();

	}

}
