/*
 * Checks whether an incoming invoice is fully matched and kontert before booking, and builds
 * locked posting entries (account, VAT code, lock type, amount) from the invoice's apportionment
 * rows. checkKonteringForBokforing is the entry point: if the supplier has the purchase matching
 * system it requires every matched_status row to be kontert, otherwise it deletes all of the
 * invoice's apportionment rows. generateKonteringFromInnkjop sums the invoice lines per account
 * and VAT code, then addSystemAccountList appends stock-change, goods-purchase, goods-receipt and
 * freight/customs entries. Every entry passes through generateLockedUserData, which merges entries
 * with equal account, VAT code and lock type. Each method opens its own jData and closes it in
 * finally.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseMatchingSystemUtilKontering {	
	
		
		
	/**
	 * Returns whether the supplier has the purchase matching system; when it does and the check
	 * finds a problem, the error text is thrown as an Exception instead. When it does not, the
	 * invoice's apportionment rows are deleted and nothing is thrown, so any earlier matching data
	 * for the invoice is lost.
	 */
	public static boolean checkKonteringForBokforing(int wf_invoice_id, int leverandorid) throws Exception {

		String errorInfo = "";
		
		final boolean isPOmatchingSystemAvailable = PurchaseMatchingSystemUtil.isPurchaseMatchingSystemAvailable(leverandorid);
		
		
		if(isPOmatchingSystemAvailable) {
			errorInfo = checkFullKontertFraPurchaseOrder(wf_invoice_id);
		}
		else {
			// make sure this invoice is not connected to any purchase order
			removeConnectionToPurchaseOrder(wf_invoice_id);
		}
		
		// errorInfo stays empty in the delete branch, so only the matching check can lead to a
		// throw; whitespace-only text counts as no error.
		if(!errorInfo.trim().equals("")) {			
			throw new Exception( errorInfo.trim() );
			
		}
		
		return isPOmatchingSystemAvailable;
	}
	
	/**
	 * Returns an empty string when the invoice has at least one apportionment row and no
	 * matched_status row whose note differs from kontert; otherwise returns a user message.
	 * Example: an invoice with no apportionment rows at all fails the first check, while one with
	 * a matched_status row noted "matched" fails the query below.
	 */
	public static String checkFullKontertFraPurchaseOrder(int wf_invoice_id) {	
		
		if(!checkInvoiceIsHandledOnSystem(wf_invoice_id)) {
			return "Fakturaen er enn\u00e5 ikke kontert.\nUtf\u00f8r matching/kontering f\u00f8rst, og pr\u00f8v deretter p\u00e5 nytt.";
		}
		
		String errorInfo = "";
		final jData jdata = new jData();
		try {
			
			// NB: a matched_status row whose note is not "kontert" means a line is not yet matched/kontert
			final String qr = " SELECT WF_INVOICE_ID " +
							  " FROM wf_invoice_apportionment " +
							  " WHERE WF_INVOICE_ID = " + wf_invoice_id + " and" +		
							  " APPORTIONMENT_UNIT_TYPE='" + "matched_status".trim() + "' " +
							  " and NOTE<>'" + "kontert".trim() + "' " +
							  " limit 1 ";
			
			
			//Do the query
			jdata.query(qr);		
			
			//Get the first record from the dataset
		    if (jdata.gotoFirst()) {	    
		    	// Noen av linjene er ennå ikke knyttet til Innkjøp/kontert.
			    errorInfo = "Noen av linjene er enn\u00e5 ikke knyttet til Innkj\u00f8p eller ikke kontert.\nUtf\u00f8r matching/kontering f\u00f8rst, og pr\u00f8v deretter p\u00e5 nytt.";
		    }    
		    
	  	} catch (Exception ex) {
	  		// A failed query is reported as the error text, so a database error also stops booking
	  		// in checkKonteringForBokforing.
	  		errorInfo = ex.getLocalizedMessage();
	  	} finally {
	  		jdata.close();
	  	}
		
		
		
		return errorInfo;
	}
	
	
	/**
	 * True when the invoice has an apportionment row of any type; a failed query leaves the result
	 * false, which the caller treats as not yet kontert.
	 */
	public static boolean checkInvoiceIsHandledOnSystem(int wf_invoice_id) {
		boolean isHandled = false;
		
		final jData jdata = new jData();
		try {


			final String qr = " SELECT WF_INVOICE_ID " +
							  " FROM wf_invoice_apportionment " +
							  " WHERE WF_INVOICE_ID = " + wf_invoice_id + 
							  " limit 1 ";	
			
			
			//Do the query
			jdata.query(qr);		
			
			
			//Get the first record from the dataset, and check if any records exists
		    isHandled =  jdata.gotoFirst() ;  
		    
		    
	  	} catch (Exception ex) {
	  		ex.getLocalizedMessage();
	  	} finally {
	  		jdata.close();
	  	}
		
		
		
		return isHandled;
	}
	
	
	
	/**
	 * Removes every apportionment row of the invoice, of all unit types; a failure is only printed
	 * and the caller carries on.
	 */
	private static void removeConnectionToPurchaseOrder(int wf_invoice_id) {
		final jData d = new jData();
		
		try {
			
			// delete wf_invoice_apportionment
			String qr = "DELETE FROM wf_invoice_apportionment " +
						"WHERE WF_INVOICE_ID = " + wf_invoice_id;
			d.queryUpdateInt(qr);
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			d.close();
		}
		
	}
	
	/**
	 * Returns ONE when the invoice currency matches the company currency after trimming and
	 * upper-casing; otherwise the factor comes from ValutaUtil using the currency's rate and unit
	 * type. Any exception, such as a null currency, falls back to ONE, so amounts are then used
	 * unconverted.
	 */
	public static BigDecimal getInvoiceValutaKursFactor(String invoiceValuta) {
		BigDecimal valutakursFactor = BigDecimal.ONE;
		try {
			final String firmaValuta = Workbench.getFirma().getValutaid();
			
			if(!invoiceValuta.trim().toUpperCase().equals(firmaValuta.trim().toUpperCase())) {
				final BigDecimal valutakurs =  ValutaUtil.getValutaKurs( invoiceValuta );
				valutakursFactor = ValutaUtil.getValutaFaktor( ValutaUtil.getValutaEnhetstype( invoiceValuta ), valutakurs );
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return valutakursFactor;
	}

	
	/**
	 * Builds the entry list in two passes: grouped invoice lines first, then the system accounts.
	 * A failing line query is swallowed, leaving only the system entries in the list.
	 */
	public static List<wf_att_user_dataObject> generateKonteringFromInnkjop(wf_invoiceObject invoiceObj) {	  
	  final BigDecimal valutakursFactor = getInvoiceValutaKursFactor(invoiceObj.getValutaid());
	  
	  //Define dataList
	  final List<wf_att_user_dataObject> updatedList = new ArrayList<wf_att_user_dataObject>();
	  
	  final jData jd = new jData();
	  try {
		  
		  
		  
			// The inner joins drop any line lacking a kontoid or mvakodeid apportionment row.
			// Grouping on the extra-cost line id keeps each extra-cost line in its own row, while
			// ordinary lines share id 0 and are summed. Example: two ordinary lines of 100 and 50
			// on the same account and VAT code give one row of 150.
			final String qr = " select " +
	                        	" konto.note as kontoid, " +
	                        	" mva.note as mvakodeid, " +
	                        	" ifnull(eksKst.wf_invoice_line_id, 0 ) as wf_invoice_line_id_ekskost, " +
	                        	" sum(l.line_amount) as sum_line_amount " +
	                        	" from wf_invoice_line l " +
	                        " join wf_invoice_apportionment konto " +
	                        " on ( " +
	                        " konto.wf_invoice_id = l.wf_invoice_id " +
	                        " and konto.wf_invoice_line_id = l.wf_invoice_line_id " +
	                        " and konto.apportionment_unit_type = '" + "kontoid" + "' " +
	                        " ) " +
	                        " join wf_invoice_apportionment mva " +
	                        " on ( " +
	                        " mva.wf_invoice_id = l.wf_invoice_id " +
	                        " and mva.wf_invoice_line_id = l.wf_invoice_line_id " +
	                        " and mva.apportionment_unit_type = '" + "mvakodeid" + "' " +
	                        " ) " +
	                        " left join wf_invoice_apportionment eksKst " +
	                        " on ( " +
	                        " eksKst.wf_invoice_id = l.wf_invoice_id " +
	                        " and eksKst.wf_invoice_line_id = l.wf_invoice_line_id " +
	                        " and eksKst.apportionment_unit_type = '" +  "ekstrakostnadsvare" + "' " +
	                        " ) " +
	                        " where l.wf_invoice_id = " + invoiceObj.getWf_invoice_id() +
	                        " group by konto.note, mva.note, ifnull(eksKst.wf_invoice_line_id, 0 ) " +
	                        " order by konto.note, mva.note, ifnull(eksKst.wf_invoice_line_id, 0 ) ";

	
			  //Do the query
			  jd.query(qr);
			  
			  //Get the first record from the dataset
			  if (jd.gotoFirst()) {
		
			      // Amounts are rounded to two decimals half-up; unlike the goods-receipt entries
			      // they are not multiplied by the currency factor.
			      do {    	  
			    	  // lock type 3 for extra cost goods lines, otherwise 2
			    	  generateLockedUserData(updatedList, jd.getPropertyint("kontoid"), 
			    			  					  		  jd.getPropertyint("mvakodeid"), 
			    			  					  		  (jd.getPropertyint("wf_invoice_line_id_ekskost")>0? 3 : 2), 
			    			  					  		  jd.getPropertyBigDecimal("sum_line_amount").setScale(2,BigDecimal.ROUND_HALF_UP) );
		
			      } while (jd.gotoNext());     
			   }
	  
     } catch (Exception ex) {
     } finally {
    	 jd.close();
   	}	
	
	// System entries are added after the line entries, so an entry with lock type 2 and the same
	// account and VAT code is folded into the line entry already in the list.
	addSystemAccountList(updatedList ,  invoiceObj.getWf_invoice_id(), valutakursFactor);

	return updatedList;
	}
	
	/**
	 * Runs the three system-account steps in a fixed order; each one catches its own errors, so a
	 * failure in one does not stop the others.
	 */
	private static void addSystemAccountList(List<wf_att_user_dataObject> updatedList , int invoiceid, BigDecimal valutakursFactor) {		
		
		try {			
			
			addBeholdingsendring_FraVaremottak_log_AccountList(updatedList, invoiceid, valutakursFactor);
			
			addBeholdingsendring_AccountList(updatedList , invoiceid);
			
			addFraktAndToll_AccountList(updatedList, invoiceid);
					
			
		} catch (Exception ex) {
		}
		
	}

	/**
	 * Builds SQL only, as a UNION of two parts that both take accounts and cost price from
	 * varemottak_log grouped per linjeid. fifo_vare rows join linje through note and use cost
	 * price times APPORTIONMENT_VALUES divided by ENHETSFAKTOR; fifo_pakke rows join varefifo
	 * through purchase line id and serial number and use cost price times ANTALL. Example: cost
	 * price 20, value 6 and factor 2 give 60. Missing VAT codes become 0.
	 */
	public static String getBeholdingsendring_FraVaremottak_log_Kontering(int invoiceid)  {
		
	    return  " SELECT " + 
				" kontoInfo.kontoid_beholdning AS kontoid_beholdning, " +
				" ifnull( kontoInfo.mvakodeid_beholdning, 0 ) AS mvakodeid_beholdning, " +
				" kontoInfo.kontoid_preregvarer AS kontoid_preregvarer, " +
				" ifnull( kontoInfo.mvakodeid_preregvare, 0 ) AS mvakodeid_preregvare, " +
				" SUM( (ifnull( kontoInfo.kostpris, 0 ) * wf_invoice_apportionment.APPORTIONMENT_VALUES ) / linje.ENHETSFAKTOR )  as belopTotal " +
				
				" FROM " +				
				" wf_invoice_apportionment, " +
				" linje, " +
				" ( " + 
				" select " +
				" varemottak_log.linjeid as linjeid, " +
				" varemottak_log.SALGBEHOLDNINGSENDRING_KONTO AS kontoid_beholdning, " +
				" konto_beholdning.MVABEHANDLINGSKODE as mvakodeid_beholdning, " +
				" varemottak_log.PREREGVARER_KONTO AS kontoid_preregvarer, " +
				" konto_preregvarer.MVABEHANDLINGSKODE AS mvakodeid_preregvare, " +
				" varemottak_log.KOSTPRIS as kostpris " +
				" from varemottak_log, " +
				" konto as konto_beholdning, " +
				" konto as konto_preregvarer " +
				" where varemottak_log.SALGBEHOLDNINGSENDRING_KONTO = konto_beholdning.KONTOID " +
				" and varemottak_log.PREREGVARER_KONTO = konto_preregvarer.KONTOID " +
				" group by varemottak_log.linjeid " +
				" ) as kontoInfo " +
				
				" WHERE wf_invoice_apportionment.wf_invoice_id = " + 	invoiceid + 
				" AND wf_invoice_apportionment.apportionment_unit_type = '" + "fifo_vare" + "' " + 
				" AND wf_invoice_apportionment.note = linje.LINJEID " +
				" AND linje.linjeid = kontoInfo.linjeid " +				
				" GROUP BY kontoid_beholdning,   " +
				"  mvakodeid_beholdning, " +
				"  kontoid_preregvarer,  " +
				"  mvakodeid_preregvare  " +
				
				" UNION " + 
				// fifo_pakke
				" SELECT " + 
				" kontoInfo.kontoid_beholdning AS kontoid_beholdning, " +
				" ifnull( kontoInfo.mvakodeid_beholdning, 0 ) AS mvakodeid_beholdning, " +
				" kontoInfo.kontoid_preregvarer AS kontoid_preregvarer, " +
				" ifnull( kontoInfo.mvakodeid_preregvare, 0 ) AS mvakodeid_preregvare, " +
				" SUM( ifnull( varefifo.kostpris, 0 ) * varefifo.ANTALL )  as belopTotal " +
				
				" FROM " + 
				" wf_invoice_apportionment, " +
				" varefifo, " +
				" ( " + 
				" select " +
				" varemottak_log.linjeid as linjeid, " +
				" varemottak_log.SALGBEHOLDNINGSENDRING_KONTO AS kontoid_beholdning, " +
				" konto_beholdning.MVABEHANDLINGSKODE as mvakodeid_beholdning, " +
				" varemottak_log.PREREGVARER_KONTO AS kontoid_preregvarer, " +
				" konto_preregvarer.MVABEHANDLINGSKODE AS mvakodeid_preregvare, " +
				" varemottak_log.KOSTPRIS as kostpris " +
				" from varemottak_log, " +
				" konto as konto_beholdning, " +
				" konto as konto_preregvarer " +
				" where varemottak_log.SALGBEHOLDNINGSENDRING_KONTO = konto_beholdning.KONTOID " +
				" and varemottak_log.PREREGVARER_KONTO = konto_preregvarer.KONTOID " +
				" group by varemottak_log.linjeid " +
				" ) as kontoInfo " +
				" WHERE wf_invoice_apportionment.wf_invoice_id = " + invoiceid + 
				" AND wf_invoice_apportionment.apportionment_unit_type = '" + "fifo_pakke" + "' " +
				" AND wf_invoice_apportionment.note = varefifo.INNKJOPLINJEID\t " +
				" AND varefifo.SERIENRID = wf_invoice_apportionment.APPORTIONMENT_VALUES " +
				" AND varefifo.INNKJOPLINJEID = kontoInfo.linjeid " +				
				" GROUP BY kontoid_beholdning,   " +
				"  mvakodeid_beholdning, " +
				"  kontoid_preregvarer,  " +
				"  mvakodeid_preregvare  ";
		
	}
	

	/**
	 * Each result row yields a pair of lock-type-2 entries that net to zero: the stock-change
	 * account with the negated amount and the pre-registered goods account with the positive one.
	 * Example: belopTotal 100 with factor 10.5 gives -1050.00 and 1050.00.
	 */
	public static void addBeholdingsendring_FraVaremottak_log_AccountList(List<wf_att_user_dataObject> updatedList, int invoiceid, BigDecimal valutakursFactor) {
		final jData jd = new jData();
	    try {	   			       	
	
	    	final String qr = getBeholdingsendring_FraVaremottak_log_Kontering(invoiceid);
		
			   //Do the query
		      jd.query(qr);
			  
		      //Get the first record from the dataset
			  if (jd.gotoFirst()) {		
			      do {  
			    	  // stock change account, negated amount
			    	  generateLockedUserData(updatedList, jd.getPropertyint("kontoid_beholdning"), 
			    			  					  		  jd.getPropertyint("mvakodeid_beholdning"), 
			    			  					  		  2, 
			    			  					  		  jd.getPropertyBigDecimal("belopTotal").multiply( valutakursFactor ).setScale(2,BigDecimal.ROUND_HALF_UP).negate() );
			    	  
			    	  // pre-registered goods account
			    	  generateLockedUserData(updatedList, jd.getPropertyint("kontoid_preregvarer"), 
									    	  					  		  jd.getPropertyint("mvakodeid_preregvare"), 
									    	  					  		  2, 
									    	  					  		  jd.getPropertyBigDecimal("belopTotal").multiply( valutakursFactor ).setScale(2,BigDecimal.ROUND_HALF_UP) );
			    	  
			    }
			    while (jd.gotoNext());	
		
	    	}
		  
      } catch (Exception ex) {
      } finally {
    	jd.close();  
      } 
		 
	}	
	

	
	/**
	 * Posts, per kontokode account, the line sum plus freight and customs values to the
	 * stock-change account, and the negated line sum to the goods-purchase account. Lines are
	 * linked to goods through the vareid apportionment note.
	 */
	public static void addBeholdingsendring_AccountList(List<wf_att_user_dataObject> updatedList, int invoiceid) {

		final jData jd = new jData();
		try {		
			
		// Freight and customs amounts are read from the note column of their apportionment rows;
		// accounts of zero or below are excluded by the > 0 filters.
		String qr = " select kontokode.SALGBEHOLDNINGSENDR as kontoid, " +
		" ifnull(konto.MVABEHANDLINGSKODE, 0) as mvakodeid, " +
		" (  " +		
		" sum(ifnull(l.line_amount, 0)) " +
		" + sum(ifnull(appVareFrakt.note, 0)) " +
		" + sum(ifnull(appVareToll.note, 0)) " +
		" ) as sum_line_amount " +
		
		" from varer,  " +
		" kontokode left join konto " +
		" on ( kontokode.SALGBEHOLDNINGSENDR = konto.kontoid ), " +
		" wf_invoice_line l " +
		" join wf_invoice_apportionment appVareid" +		
		" on ( " +
		"     appVareid.wf_invoice_id = l.wf_invoice_id " +
		" and appVareid.wf_invoice_line_id = l.wf_invoice_line_id " +
		" and appVareid.apportionment_unit_type = '" + "vareid" + "' " +
		" ) " +
		" left join wf_invoice_apportionment appVareFrakt" +
		" on ( " +
		" appVareFrakt.wf_invoice_id = l.wf_invoice_id " + 						 
		" and appVareFrakt.wf_invoice_line_id = l.wf_invoice_line_id  " + 
		" and appVareFrakt.apportionment_unit_type = '" + "vare_frakt" + "' " +
		" ) " +
		" left join wf_invoice_apportionment appVareToll" +
		" on ( " +
		" appVareToll.wf_invoice_id = l.wf_invoice_id " +
		" and appVareToll.wf_invoice_line_id = l.wf_invoice_line_id  " +
		" and appVareToll.apportionment_unit_type = '" + "vare_toll" + "' " +
		" ) " +
		" where l.wf_invoice_id = " + invoiceid + 
		" and  appVareid.note = varer.vareid " +
		" and varer.KONTOKODEID = kontokode.KONTOKODEID " +
		" and kontokode.SALGBEHOLDNINGSENDR > 0 " + 		
		" group by kontokode.SALGBEHOLDNINGSENDR " +
		
		" union " + 
		
		" select kontokode.KJOPVARER as kontoid, " +
		" ifnull(konto.MVABEHANDLINGSKODE, 0) as mvakodeid, " +
		" (-1)*sum(l.line_amount) as sum_line_amount " +
		" from varer,  " +
		" kontokode left join konto " +
		" on ( kontokode.KJOPVARER = konto.kontoid ), " +
		" wf_invoice_line l join wf_invoice_apportionment invoiceVare  " + 
		" on (    " +
		     " invoiceVare.wf_invoice_id = l.wf_invoice_id " +
		     " and invoiceVare.wf_invoice_line_id = l.wf_invoice_line_id " +
		     " and invoiceVare.apportionment_unit_type = '" + "vareid" + "' " +
		" ) " +
		" where l.wf_invoice_id = " + invoiceid + 
		" and  invoiceVare.note = varer.vareid " +
		" and varer.KONTOKODEID = kontokode.KONTOKODEID " +
		" and kontokode.KJOPVARER > 0 " +		
		" group by kontokode.KJOPVARER " ;
		
		 //Do the query
		 jd.query(qr);
		   	
		 //Get the first record from the dataset
		 if (jd.gotoFirst()) {		
		      do {     	  
		    	  // The VAT code column from the query is not used; every entry here gets VAT code
		    	  // 9 with lock type 2.
		    	  generateLockedUserData(updatedList, jd.getPropertyint("kontoid"), 
				  					  		  9,
				  					  		  2, 
				  					  		  jd.getPropertyBigDecimal("sum_line_amount").setScale(2,BigDecimal.ROUND_HALF_UP) );
		    	  
		    } while (jd.gotoNext());			       
	     }
	  
       } catch (Exception ex) {
       } finally {
      	jd.close();  
      } 
	   
}
	
	/**
	 * Sums freight and customs notes over lines where either is positive, and posts each positive
	 * sum negated to the company account returned by getFirmaKonto for 10 or 11. Example: freight
	 * notes 25 and 15 give one entry of -40.00, offsetting the freight added to the stock-change
	 * account.
	 */
	private static void addFraktAndToll_AccountList(List<wf_att_user_dataObject> updatedList, int invoiceid) {		

		try {
			// get sum of frakt and Toll
			BigDecimal frakt = BigDecimal.ZERO;
			BigDecimal toll = BigDecimal.ZERO;
			
			final jData jd = new jData();
			try {
				
				
				String qr = " SELECT " + 
							" sum(ifnull( frakt.note , 0 )) AS sum_frakt, " +
							" sum(ifnull( toll.note , 0 )) AS sum_toll " +
							" FROM wf_invoice_line l " +
							" LEFT JOIN wf_invoice_apportionment frakt " +
							"ON  ( " +
							"frakt.wf_invoice_id = l.wf_invoice_id " +
							"AND frakt.wf_invoice_line_id = l.wf_invoice_line_id " +
							"AND frakt.apportionment_unit_type = '" + "vare_frakt" + "' " +
							") " +
							" LEFT JOIN wf_invoice_apportionment toll " +
							"ON   ( " +
							"toll.wf_invoice_id = l.wf_invoice_id " +
							"AND toll.wf_invoice_line_id = l.wf_invoice_line_id " +
							"AND toll.apportionment_unit_type = '" + "vare_toll" + "' " +
							") " +
							" WHERE l.wf_invoice_id = " + invoiceid +
							" and (ifnull( frakt.note , 0 ) >0 or  ifnull( toll.note , 0 )>0) " ;
				
					
				 //Do the query
				 jd.query(qr);
				 
				 //Get the first record from the dataset
				 if (jd.gotoFirst()) {
					 frakt = jd.getPropertyBigDecimal("sum_frakt");
					 toll = jd.getPropertyBigDecimal("sum_toll");
				 }
				 
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				jd.close();
			}
			
			
			
			
			// An aggregate over no matching lines returns NULL, so both sums are defaulted to zero
			// before comparing.
			frakt = NotNull.notNull(frakt, BigDecimal.ZERO);
			toll = NotNull.notNull(toll, BigDecimal.ZERO);
			
			if(frakt.compareTo(BigDecimal.ZERO)>0) {
				
				// sum_frakt used Frakt Beholdningeskonto
				final kontoObject account = regnskapUtil.getKontoById(regnskapUtil.getFirmaKonto(10));
				regnskapUtil.getMvabehandlingskodeObjectById( account.getMvabehandlingskode() );
				
				generateLockedUserData(updatedList, account.getKontoid(), 
			  					  									9, 
							    									2, 
							    									frakt.setScale(2,BigDecimal.ROUND_HALF_UP).negate() );
				
			}
			
			if(toll.compareTo(BigDecimal.ZERO)>0) {
				// sum_toll used Toll Beholdningeskonto
				final kontoObject account = regnskapUtil.getKontoById(regnskapUtil.getFirmaKonto(11));
				regnskapUtil.getMvabehandlingskodeObjectById( account.getMvabehandlingskode() );
				
				generateLockedUserData(updatedList, account.getKontoid(), 
			    									9,  
							    					2, 
							    					toll.setScale(2,BigDecimal.ROUND_HALF_UP).negate() );
				
			}

			
		} catch (Exception ex) {
			ex.printStackTrace();
		}  
		
	}
	
	
	
	
	/**
	 * Adds the amount to the first entry with equal account, VAT code and lock type, or appends a
	 * new entry. Lock type 3 is never merged, so each extra-cost group stays separate. Example: an
	 * existing entry of 150 plus an incoming -50 on the same key becomes 100. Every call is also
	 * printed to standard output.
	 */
	private static void generateLockedUserData(List<wf_att_user_dataObject> updatedList,  
			int kontoid,
			int mvakodeid,
			int lock_type, 
			BigDecimal amount) {
		
		System.out.println("generateLockedUserData:" + 
				"   kontoid: " + kontoid + 
				"    mvakodeid: " + mvakodeid + 
				"   lock_type:  " + lock_type +
				"    amount: "  + amount);
		
		// search in the list for duplicated bokforing info. 
		// If found, add the amount to the belop (extra cost lines, lock type 3, are never merged)
		
		if (lock_type!=3 ) {
			
			for(wf_att_user_dataObject att_user_dataObj: updatedList) {
				
				if (  isDuplicated (att_user_dataObj , kontoid , mvakodeid, lock_type) ) {
					
					att_user_dataObj.setBelop( att_user_dataObj.getBelop().add(amount) );
					return; //quit
				}
			}	
		}
		
		// not found, create a new bokforing entry
		final wf_att_user_dataObject userData = new wf_att_user_dataObject();
		
		userData.setKontoid(kontoid);
		userData.setMvakodeid(mvakodeid);
		
		
		userData.setLock_type(lock_type);
		userData.setBelop(amount);
		
		updatedList.add(userData);
		
	}
	
	/**
	 * Compares only the three identifying fields; the amount plays no part in the match.
	 */
	private static boolean isDuplicated ( wf_att_user_dataObject userData , int kontoid , int mvakodeid, int lock_type )  {
		

		if ( userData.getKontoid() == kontoid 
				&& userData.getMvakodeid() == mvakodeid 
				&& userData.getLock_type() == lock_type) {
			
			return true;
		}
		//else
		return false;
		
		
	}
	
	
}
