/*
 * Holds one supplier's ledger totals for the remittance table and builds the full list of them.
 * getRows runs six grouped queries: balance, cash discount, due, not yet due, blocked and
 * remitted. Their results are merged into a map keyed by supplier id. Each query either sets one
 * field on a row already in the map or creates a row from its supplier and supplierName columns.
 * Fields that no query sets keep their zero default.
 */
package com.garrevex.olfi.modules.remittering.ny.gui.table;

import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class ReskontroRow {

	/**
	 * The amounts start at ZERO, so a supplier missing from a query shows 0 instead of null.
	 * supplierName stays null until a query sets it.
	 */
	private int supplierId =0;
	private String supplierName;
	private BigDecimal balance = BigDecimal.ZERO;
	private BigDecimal paymentsWaiting = BigDecimal.ZERO;
	private BigDecimal paymentsOverdue = BigDecimal.ZERO;
	private BigDecimal paymentsBlocked = BigDecimal.ZERO;
	private BigDecimal paymentsRemitted = BigDecimal.ZERO;
	/**
	 * Cash discount amount filled by the second query in getRows.
	 */
	private BigDecimal kontantrabatt = BigDecimal.ZERO;

	
	
	
	public BigDecimal getKontantrabatt(){
		return kontantrabatt;
	}
	
	public void setKontantrabatt(BigDecimal value){
		this.kontantrabatt=value;
	}
	
	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public BigDecimal getPaymentsOverdue() {
		return paymentsOverdue;
	}
	public void setPaymentsOverdue(BigDecimal paymentsOverdue) {
		this.paymentsOverdue = paymentsOverdue;
	}
	public BigDecimal getPaymentsRemitted() {
		return paymentsRemitted;
	}
	public void setPaymentsRemitted(BigDecimal paymentsRemitted) {
		this.paymentsRemitted = paymentsRemitted;
	}
	public BigDecimal getPaymentsWaiting() {
		return paymentsWaiting;
	}
	public void setPaymentsWaiting(BigDecimal paymentsWaiting) {
		this.paymentsWaiting = paymentsWaiting;
	}
	public int getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(int supplierid) {
		this.supplierId = supplierid;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public BigDecimal getPaymentsBlocked() {
		return paymentsBlocked;
	}

	public void setPaymentsBlocked(BigDecimal paymentsBlocked) {
		this.paymentsBlocked = paymentsBlocked;
	}
	
	public static ArrayList<ReskontroRow> getRows(){
		
		// Keyed by supplier id, so later queries update the row created by an earlier one instead
		// of adding duplicates.
		HashMap<Integer,ReskontroRow> data = new HashMap<>();
		
		//Balance
		{
			jData sql = new jData();
			try{
				// The balance is the sum of all unpaid, non-preregistered postings, whatever their
				// remitted, blocked or reskontro-type state. The join keeps only postings whose
				// RESKONTRONR matches a supplier.
				sql.query("select "
						+ "reskontroposter.RESKONTRONR as supplier,"
						+ " leverandor.navn as supplierName, "
						+ "sum(reskontroposter.BELOP) as balance "
				+ "              from reskontroposter,leverandor "
				+ "where reskontroposter.BETALT=0 and reskontroposter.PREREG=0 and leverandor.leverandorid=reskontroposter.RESKONTRONR "
				+ "group by reskontroposter.RESKONTRONR ");
				// When gotoFirst returns false, the result is empty and the loop is skipped. The
				// do/while handles the first row before gotoNext moves on.
				if(sql.gotoFirst()) {
					
					do {
						ReskontroRow reskontroRow = createRowFromSql(sql);
						reskontroRow.setBalance(sql.getPropertyBigDecimal("balance"));
						data.put(reskontroRow.getSupplierId(), reskontroRow);

					}while(sql.gotoNext());
				}
			} finally {
				sql.close();
			}
		}
		

		{
			jData sql = new jData();

			try{
				// For suppliers with a non-zero discount rate, this sums the unpaid, unremitted,
				// unblocked, type-1 postings whose FORINGSDATO plus kontantantdager days is still
				// after today. It takes that sum divided by 100, times the rate. For example, a
				// sum of 10000 at rate 2 gives 200. With no matching posting the sum is null, and
				// the HAVING clause drops the supplier.
				sql.query("select leverandorid as  supplier," + 
						" navn supplierName,"
						+"kontantarabatt,"
						+"  kontantantdager, "
						+ "date_sub(curdate(),interval "
						+ " leverandor.kontantantdager day) ," + 
						
						"(select ((sum(belop)/100)*leverandor.kontantarabatt) from reskontroposter where reskontroposter.betalt=0 and curdate() < date_add(reskontroposter.FORINGSDATO,interval " + 
						" leverandor.kontantantdager day)"
						+ " and reskontroposter.remittert=0"
						+ " and reskontroposter.PREREG=0"
						+ " and reskontroposter.RESKONTRONR=leverandor.leverandorid "
						+ " and reskontroposter.reskontrotype=1 "
						+ "and reskontroposter.SPERREREMITER = 0) "
						+ " as kontantrabattbelop "
						+ "from leverandor "
						+ "where  kontantarabatt!=0 "
						+ " having kontantrabattbelop is not null");
				if(sql.gotoFirst()) {
					
					do {
						
						// If the supplier already has a row, only the discount is set on it;
						// otherwise a row is created from this query's supplier and supplierName
						// aliases.
						ReskontroRow reskontroRow = data.get(sql.getPropertyint("supplier")); 
						if(reskontroRow!=null){
							reskontroRow.setKontantrabatt(sql.getPropertyBigDecimal("kontantrabattbelop"));
						}
						else{
							reskontroRow = createRowFromSql(sql);
							reskontroRow.setKontantrabatt(sql.getPropertyBigDecimal("kontantrabattbelop"));
							data.put(reskontroRow.getSupplierId(), reskontroRow);
						}

					}while(sql.gotoNext());
				}
			} finally {
				sql.close();
			}
		}
		

		{
			jData sql = new jData();
			try{
				// Sums unpaid, unremitted, non-preregistered postings whose due date is today or
				// earlier into paymentsWaiting.
				sql.query("select "
						+ "reskontroposter.RESKONTRONR as supplier,"
						+ " leverandor.navn as supplierName, "
						+ "sum(reskontroposter.BELOP) as paymentsWaiting "
						+ " from reskontroposter,leverandor "
						+ "where reskontroposter.BETALT=0 and reskontroposter.FORFALLSDATO <= (curdate()) and reskontroposter.REMITTERT=0 and reskontroposter.PREREG=0 and leverandor.leverandorid=reskontroposter.RESKONTRONR "
						+ "group by reskontroposter.RESKONTRONR");
				if(sql.gotoFirst()) {
					
					do {
						
						ReskontroRow reskontroRow = data.get(sql.getPropertyint("supplier")); 
						if(reskontroRow!=null){
							reskontroRow.setPaymentsWaiting(sql.getPropertyBigDecimal("paymentsWaiting"));
						}
						else{
							reskontroRow = createRowFromSql(sql);
							reskontroRow.setPaymentsWaiting(sql.getPropertyBigDecimal("paymentsWaiting"));
							data.put(reskontroRow.getSupplierId(), reskontroRow);
						}

					}while(sql.gotoNext());
				}
			} finally {
				sql.close();
			}
		}
		
		{
			jData sql = new jData();
			try{
				// Sums the same kind of postings whose due date is after today into
				// paymentsOverdue. Together with the previous query, this splits the open postings
				// by due date. Under SQL comparison rules, a posting with a NULL FORFALLSDATO
				// falls into neither total.
				sql.query("select "
						+ "reskontroposter.RESKONTRONR as supplier,"
						+ " leverandor.navn as supplierName, "
						+ "sum(reskontroposter.BELOP) as overduePayments "
				+ "      from reskontroposter,leverandor "
				+ "where reskontroposter.BETALT=0 and reskontroposter.FORFALLSDATO > (curdate()) and reskontroposter.REMITTERT=0 and leverandor.leverandorid=reskontroposter.RESKONTRONR and reskontroposter.PREREG=0 "
				+ "group by reskontroposter.RESKONTRONR");

				if(sql.gotoFirst()) {
					
					do {
						
						ReskontroRow reskontroRow = data.get(sql.getPropertyint("supplier")); 
						if(reskontroRow!=null){
							reskontroRow.setPaymentsOverdue(sql.getPropertyBigDecimal("overduePayments"));
						}
						else{
							reskontroRow = createRowFromSql(sql);
							reskontroRow.setPaymentsOverdue(sql.getPropertyBigDecimal("overduePayments"));
							data.put(reskontroRow.getSupplierId(), reskontroRow);
						}

					}while(sql.gotoNext());
				}
			} finally {
				sql.close();
			}
		}
		
		{
			jData sql = new jData();
			try{
				// The blocked total includes every unpaid, non-preregistered posting with
				// SPERREREMITER set, whether or not it is remitted.
				sql.query("select "
						+ "reskontroposter.RESKONTRONR as supplier,"
						+ " leverandor.navn as supplierName, "
						+ "sum(reskontroposter.BELOP) as blockedFromRemittance "
				+ "from reskontroposter,leverandor "
				+ "where reskontroposter.BETALT=0 and reskontroposter.SPERREREMITER = 1 "
				+ "and leverandor.leverandorid=reskontroposter.RESKONTRONR and reskontroposter.PREREG=0 "
				+ "group by reskontroposter.RESKONTRONR");

				
				if(sql.gotoFirst()) {
					
					do {
						
						ReskontroRow reskontroRow = data.get(sql.getPropertyint("supplier")); 
						if(reskontroRow!=null){
							reskontroRow.setPaymentsBlocked(sql.getPropertyBigDecimal("blockedFromRemittance"));
						}
						else{
							reskontroRow = createRowFromSql(sql);
							reskontroRow.setPaymentsBlocked(sql.getPropertyBigDecimal("blockedFromRemittance"));
							data.put(reskontroRow.getSupplierId(), reskontroRow);
						}

					}while(sql.gotoNext());
				}
			} finally {
				sql.close();
			}
		}
		
		{
			jData sql = new jData();
			
			try{
				// Sums unpaid postings already marked as remitted, which are therefore counted in
				// the balance as well.
				sql.query("select "
						+ "reskontroposter.RESKONTRONR as supplier,"
						+ " leverandor.navn as supplierName, "
						+ "sum(reskontroposter.BELOP) as remitted"
				+ "\t\t     from reskontroposter,leverandor "
				+ "where reskontroposter.BETALT=0 and reskontroposter.REMITTERT=1 and leverandor.leverandorid=reskontroposter.RESKONTRONR and reskontroposter.PREREG=0 "
				+ "group by reskontroposter.RESKONTRONR");
				if(sql.gotoFirst()) {
					
					do {
						
						ReskontroRow reskontroRow = data.get(sql.getPropertyint("supplier")); 
						if(reskontroRow!=null){
							reskontroRow.setPaymentsRemitted(sql.getPropertyBigDecimal("remitted"));
						}
						else{
							reskontroRow = createRowFromSql(sql);
							reskontroRow.setPaymentsRemitted(sql.getPropertyBigDecimal("remitted"));
							data.put(reskontroRow.getSupplierId(), reskontroRow);
						}

					}while(sql.gotoNext());
				}
			}
			finally {
				sql.close();
			}
		}
		
		// Row order follows the HashMap's iteration order, not query order or supplier name.
		ArrayList<ReskontroRow> rows = new ArrayList<>();
		
		for(Integer i :data.keySet()){
			rows.add(data.get(i));
		}
		
		return rows;
	}
	
	/**
	 * Works only for queries that expose the aliases supplier and supplierName, which each query
	 * in getRows does.
	 */
	private static ReskontroRow createRowFromSql(jData sql){
		ReskontroRow row = new ReskontroRow();
		row.setSupplierId(sql.getPropertyint("supplier"));
		row.setSupplierName(sql.getPropertyString("supplierName"));
		return row;
	}
	
	/**
	 * Builds a complete row from one result row. It reads the column supplierId rather than
	 * supplier, and it leaves kontantrabatt at zero.
	 */
	private static ReskontroRow getRowFromJData(jData data){
		ReskontroRow row = new ReskontroRow();
		row.setSupplierId(data.getPropertyint("supplierId"));
		row.setSupplierName(data.getPropertyString("supplierName"));
		row.setBalance(data.getPropertyBigDecimal("balance"));
		row.setPaymentsWaiting(data.getPropertyBigDecimal("paymentsWaiting"));
		row.setPaymentsOverdue(data.getPropertyBigDecimal("overduePayments"));
		row.setPaymentsRemitted(data.getPropertyBigDecimal("remitted"));
		row.setPaymentsBlocked(data.getPropertyBigDecimal("blockedFromRemittance"));
		return row;
	}
}
