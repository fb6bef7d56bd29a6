/*
 * Loads a supplier's purchase-order lines from their FIFO stock rows into one static in-memory
 * list, then marks which rows are already tied to invoice lines, and lets the invoice-matching
 * editor split, match and unmatch those rows. The constructor triggers the load: the first query
 * rebuilds the list and restarts the row-id counter, then getConnectionInfo reads the stored
 * apportionments and attaches each to a row, splitting off a cloned row when only part of a line's
 * quantity was apportioned. The list and counter are static, so every instance and every static
 * lookup shares them, and building a new instance replaces what the static getters return.
 * Unmatching merges a quantity row back into its line's unlinked rest row, while package rows with
 * a serial are only cleared.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseItemListFromFifoList {
	/**
	 * Supplier id; both queries filter purchase headers by hode.KUNDEID with this value.
	 */
	int leverandorid = 0;
	int invoiceid = 0;
	/**
	 * Shared by all static methods, which scan it in order; a new instance swaps in a fresh list.
	 */
	private static List<PurchaseItemListFromFifoObject> purchaseItemListFromFifo = new ArrayList<PurchaseItemListFromFifoObject>();
	/**
	 * Source of matchListLineId values; restarted at 1 on each load and bumped for every loaded
	 * row and every split clone, so ids stay unique within one load.
	 */
	static int matchListLineId = 1;
	static int linjeStatus_NONE = 0;
	static int linjeStatus_SPLIT = 2;
	
	/**
	 * Loading happens inside the constructor, so creating an instance replaces the shared static
	 * list as a side effect.
	 */
	public PurchaseItemListFromFifoList(int _leverandorid, int _invoiceid) {
		this.leverandorid = _leverandorid;
		this.invoiceid = _invoiceid;
		
		getPurchaseItemListFromFifoMain();
	}
	
	private void getPurchaseItemListFromFifoMain() {
		String qr = "";
		// Starting a new list and restarting the counter keeps rows and ids from an earlier load
		// out of this one.
		purchaseItemListFromFifo = new ArrayList<PurchaseItemListFromFifoObject>();
		matchListLineId = 1;
		
		jData sql = new jData();
		try {
			// Joins headers of order type 10030 for the supplier to their lines, items, warehouses
			// and FIFO rows; grouping by order number, line, effective package unit (the item's
			// sale unit when the package unit is blank) and serial makes each serial-marked
			// package its own row with summed quantities.
			qr = " select  " +
				 " concat( 'lnnkjøpsnr: ' , hode.ordrenr) AS innkjopsInfo, " +
					
				 " varer.vareid as  "             	   +	"vareid" + ", " +
				 " varer.VARENAVN as "                     + "vareNavn" + ", " + 	 
				 " hode.hodeid as "                        + "hodeid" + ", " + 	 
				 " hode.ordrenr as "                       + "innkjopsnr" + ", " + 	 
				 " linje.linjeid as "                      + "linjeid" + ", " + 	
				 " varer.vareid as  "             	       + "vareid" + ", " + 	 
				 " varer.VARENAVN as "                     + "vareNavn" + ", " +
				 " lager.lagerid as "                      + "lagerid" + ", " +
				 " lager.navn as "                      + "lagerNavn" + ", " +

				 " varefifo.kostpris as "                  + "kostpris_fifo" + ", " + 	 
				 		
				 " sum(varefifo.antall) as "               + "antall_basis" + ", " + 	 
				 " varer.ENHETSALG "                       + "enhet_basis" + ", " + 	 	
				 " sum(varefifo.PACKAGE_ANTALL) as "       + "antall_package" + ", " + 
				 "  ( case when (rtrim(ltrim(ifnull (varefifo.PACKAGE_ENHETID, ''))) = '') " + 
				 " then varer.ENHETSALG else varefifo.PACKAGE_ENHETID end ) "   + "as " + "enhet_package" + ", " +
				 " ifnull(varefifo.serienrid, '') as "     + "serienrid" + ", " +	//Serienr is prefered fifo package marker.
				 " ifnull(varefifo.batchid, '') as "       + "batchid" + ", " +
				 				 
				 " (linje.enhetspris/linje.valutafaktor) as "     + "innkj_kostpris_enhet" + ", " +
				 " linje.rabattprosent as "                + "innkj_rabatt_percent" + ", " + 
				 		 
				 " hode.valutaid as "                      + "innkj_valuta_code" + ", " +
				 " linje.valutafaktor as "                 + "innkj_valuta_kurs_factor" + " " +
				 		 
				 		 
				 " from hode, linje, varer, lager, varefifo " +
		   		 " where hode.ORDRETYPEID = " + 10030 + " and hode.KUNDEID = " + leverandorid + " " +
		   		 
		   		 " and hode.hodeid = linje.hodeid  " +
		   		 " and linje.vareid = varer.VAREID  " +
		   		 " and linje.linjeid = varefifo.INNKJOPLINJEID " +
		   		 " and varefifo.lagerid = lager.lagerid " +
		   		 		 
		   		 " group by " +
		   		 " hode.ordrenr, linje.linjeid, " +
		   		 " (CASE " +
                 " WHEN ( rtrim( ltrim( ifnull ( varefifo.PACKAGE_ENHETID, '' ))) = '' ) THEN  varer.ENHETSALG " +
		   		 " ELSE varefifo.PACKAGE_ENHETID END), " +
		   		 " ifnull( varefifo.serienrid, '' ) " +
		   		 
		   		 " order by hode.ordrenr, linje.linjeid; ";
			
			sql.query(qr);
			
			// An empty result leaves the list empty, but getConnectionInfo below still runs.
			if (sql.gotoFirst()) {
				do {
					
					PurchaseItemListFromFifoObject purchaseLine = new PurchaseItemListFromFifoObject();
					// Ids follow the query's order by order number then line id.
					purchaseLine.setMatchListLineId(matchListLineId++);
					purchaseLine.setInnkjopsInfo(sql.getPropertyString("innkjopsInfo"));
					
					purchaseLine.setHodeid(sql.getPropertyint("hodeid"));
					purchaseLine.setInnkjopsnr(sql.getPropertyint("innkjopsnr"));
					purchaseLine.setLinjeid(sql.getPropertyint("linjeid"));
					purchaseLine.setVareid(sql.getPropertyString("vareid"));
					purchaseLine.setVareNavn(sql.getPropertyString("vareNavn"));
					purchaseLine.setLagerid(sql.getPropertyint("lagerid"));
					purchaseLine.setLagerNavn(sql.getPropertyString("lagerNavn"));
					
					purchaseLine.setKostpris_fifo(sql.getPropertyBigDecimalNotNull("kostpris_fifo"));
					
					// The origin value keeps the loaded total, while antall_basis below is later
					// reduced or increased by splits and merges.
					purchaseLine.setAntall_basis_origin(sql.getPropertyBigDecimalNotNull("antall_basis"));
					purchaseLine.setAntall_basis(sql.getPropertyBigDecimalNotNull("antall_basis"));
					purchaseLine.setEnhet_basis(sql.getPropertyString("enhet_basis"));
					purchaseLine.setAntall_package(sql.getPropertyBigDecimalNotNull("antall_package"));
					purchaseLine.setEnhet_package(sql.getPropertyString("enhet_package"));
					
					purchaseLine.setSerienrid(sql.getPropertyString("serienrid")); //serienrid is prefered fifo package marker.
					purchaseLine.setBatchid(sql.getPropertyString("batchid"));
					
					// The unit price was already divided by the currency factor in SQL; prices and
					// discounts are rounded to 2 decimals, the factor to 4.
					purchaseLine.setInnkj_kostpris_enhet(sql.getPropertyBigDecimalNotNull("innkj_kostpris_enhet").setScale(2, BigDecimal.ROUND_HALF_UP));
					purchaseLine.setInnkj_rabatt_percent(sql.getPropertyBigDecimalNotNull("innkj_rabatt_percent").setScale(2, BigDecimal.ROUND_HALF_UP));
					purchaseLine.setInnkj_valuta_code(sql.getPropertyString("innkj_valuta_code"));
					purchaseLine.setInnkj_valuta_kurs_factor(sql.getPropertyBigDecimalNotNull("innkj_valuta_kurs_factor").setScale(4, BigDecimal.ROUND_HALF_UP));
					
					purchaseItemListFromFifo.add(purchaseLine);
					
				} while (sql.gotoNext());
			}
			// Must run after the list is filled, since it looks rows up in it; if loading throws,
			// it is skipped.
			getConnectionInfo();
		} catch (Exception ex) {
			// Errors are only printed, leaving whatever rows were added before the failure.
			ex.printStackTrace();
		} finally {
			sql.close();
		}
	}
	
	private void getConnectionInfo() {
		String qr = "";
		jData sql = new jData();
		try {
			// Reads stored apportionments of type fifo_pakke or fifo_vare whose NOTE column holds
			// the purchase line id, together with the invoice, invoice line and invoice number
			// they belong to.
			qr = " select  " +
		   		 " wf_invoice_apportionment.WF_INVOICE_ID AS " + "wf_invoiceid" + ", " +
		   		 " wf_invoice_apportionment.WF_INVOICE_LINE_ID AS " + "wf_invoicelineid" + ", " +
				 " ifnull( wf_invoice.fakturanr, '' ) AS " + "wf_invoicenr" + ", " +
				 		 
				 " hode.hodeid as " + "hodeid" + ", " +
				 " linje.linjeid as " + "linjeid" + ", " +
				 " wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE as " + "unit_type" + ", " +
				 " wf_invoice_apportionment.APPORTIONMENT_VALUES as " + "unit_value" + ", " +
				 " wf_invoice_line.unit_price as " + "faktura_pris" + ", " +
				 " wf_invoice.valutaid as " + "faktura_valuta" + " " +
				 		 
		   		 " from hode, linje, wf_invoice_apportionment, wf_invoice_line, wf_invoice " +
		   		 " where hode.ORDRETYPEID = " + 10030 + " and hode.KUNDEID = " + leverandorid + " " +
		   		 
		   		 " and hode.hodeid = linje.hodeid  " +
		   		 " and linje.linjeid = wf_invoice_apportionment.NOTE " +
		   		 " and (" + 
		   		 "     wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE='" + "fifo_pakke".trim() + "' " +
		   		 " or wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE='" + "fifo_vare".trim() + "' ) " +
		   		 
		   		 " and wf_invoice_apportionment.WF_INVOICE_ID = wf_invoice_line.WF_INVOICE_ID " +
		   		 " and wf_invoice_apportionment.WF_INVOICE_LINE_ID = wf_invoice_line.WF_INVOICE_LINE_ID " +
		   		 " and wf_invoice_apportionment.WF_INVOICE_ID = wf_invoice.WF_INVOICE_ID ";
			
			sql.query(qr);
			
			if (sql.gotoFirst()) {
				do {
					String pakkenr = "";
					// For a package apportionment the value is the serial that picks the exact
					// package row; for fifo_vare pakkenr stays empty so any unselected row of that
					// line qualifies.
					if (sql.getPropertyString("unit_type").trim().equals("fifo_pakke".trim())) {
						pakkenr = sql.getPropertyString("unit_value"); //Serienr is prefered fifo package marker.
					}
					
					PurchaseItemListFromFifoObject mainLine = 
							findMainOrderLine(sql.getPropertyint("linjeid"), pakkenr);
					
					if (mainLine != null) {
						PurchaseItemListFromFifoObject splitLine = add_SplitLine(mainLine, sql.getPropertyString("unit_type"), sql.getPropertyString("unit_value"));
						// Selecting the returned row hides it from later findMainOrderLine calls,
						// so a second apportionment on the same line lands on the reduced main
						// row. Example: main 10, apportion 4 gives a selected clone of 4 and main
						// 6; apportion 6 next then returns main itself.
						splitLine.setSelected(true);
						splitLine.setWf_invoicelineid(sql.getPropertyint("wf_invoicelineid"));
						splitLine.setWf_invoiceid(sql.getPropertyint("wf_invoiceid"));
						splitLine.setWf_invoicenr(sql.getPropertyString("wf_invoicenr"));
					}
				} while (sql.gotoNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			sql.close();
		}
	}

	/**
	 * Returns the first unselected row of the line whose serial equals pakkenr, or any such row
	 * when pakkenr is blank; null when none fits.
	 */
	public static PurchaseItemListFromFifoObject findMainOrderLine(int linjeid, String pakkenr) {
		try {
			for(PurchaseItemListFromFifoObject mainFromFifoLine : purchaseItemListFromFifo) {
				//Serienr is prefered fifo package marker.
				if (mainFromFifoLine.getLinjeid() == linjeid && !mainFromFifoLine.isSelected() &&
					(pakkenr.trim().equals("") || mainFromFifoLine.find_Serienrid_NotNull().trim().equals(pakkenr.trim())) ) {
					return mainFromFifoLine;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A package apportionment returns the main row unchanged; fifo_vare either takes the whole
	 * main row when the quantity equals its remaining amount, or clones a new row with the
	 * apportioned quantity and lowers the main row by the same amount.
	 */
	public static PurchaseItemListFromFifoObject add_SplitLine(PurchaseItemListFromFifoObject mainLine,
			String unit_type,
			String unit_value) {
		BigDecimal antallSplit;
		try {
			if (unit_type.trim().equals("fifo_pakke".trim())) {
				return mainLine; //Return Same line as package. PackageMarker is in database
			}
			if (!unit_type.trim().equals("fifo_vare".trim())) {
				return null; //Unknown unit type.
			}
			
			// unit_value must parse as a decimal; otherwise the exception is printed and null
			// returned.
			antallSplit = new BigDecimal(unit_value.trim());
					
			if (antallSplit.compareTo(mainLine.getAntall_basis()) == 0) {
				return mainLine; //Return Same line. Same quantity. No generation og new
			}
			
			PurchaseItemListFromFifoObject splitLine = fifoRow_add_SplitLine(mainLine,antallSplit);
			// Example: main 10, split 3 gives a clone of 3 and main 7, with package quantity then
			// set equal to the basis quantity.
			mainLine.setAntall_basis(mainLine.getAntall_basis().subtract(antallSplit));  //update quantity on old line
			mainLine.setAntall_package(mainLine.getAntall_basis());
			return splitLine;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Hands out the shared list itself, so callers see and cause later changes.
	 */
	public static List<PurchaseItemListFromFifoObject> getPOitemListFromFifo() {
		return purchaseItemListFromFifo;
	}	

	/**
	 * Rows not linked to any invoice carry 0 here, so passing 0 returns all unlinked rows.
	 */
	public static List<PurchaseItemListFromFifoObject> getPOitemListFromFifoForInvoiceID(int invoiceid) {
		List<PurchaseItemListFromFifoObject> itemListFromFifoPerInvoiceLine = new ArrayList<PurchaseItemListFromFifoObject>();

		try {
			for (PurchaseItemListFromFifoObject fifoItemList : purchaseItemListFromFifo) {
				if (fifoItemList.getWf_invoiceid() == invoiceid) {
					itemListFromFifoPerInvoiceLine.add(fifoItemList);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return itemListFromFifoPerInvoiceLine;
	}

	public static List<PurchaseItemListFromFifoObject> getPOitemListFromFifoPerInvoiceLine(int invoiceLineid) {
		List<PurchaseItemListFromFifoObject> itemListFromFifoPerInvoiceLine = new ArrayList<PurchaseItemListFromFifoObject>();

		try {
			for (PurchaseItemListFromFifoObject fifoItemList : purchaseItemListFromFifo) {
				if (fifoItemList.getWf_invoicelineid() == invoiceLineid) {
					itemListFromFifoPerInvoiceLine.add(fifoItemList);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return itemListFromFifoPerInvoiceLine;
	}


	
	/**
	 * Returns only the match-list ids of rows tied to the given invoice line, in list order.
	 */
	public static List<Integer> getMatchedItemListPerInvoiceLine(int invoiceLineID) {
		List<Integer> itemListFromFifoPerInvoiceLine = new ArrayList<Integer>();

		try {
			for (PurchaseItemListFromFifoObject fifoItemList : purchaseItemListFromFifo) {
				if (fifoItemList.getWf_invoicelineid() == invoiceLineID) {
					itemListFromFifoPerInvoiceLine.add(fifoItemList.getMatchListLineId());
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return itemListFromFifoPerInvoiceLine;
	}
	
	public static PurchaseItemListFromFifoObject findLineByMatchListLineId(int findMatchListLineId) {
		try {
			for(PurchaseItemListFromFifoObject mainFromFifoLine : purchaseItemListFromFifo) {
				if (mainFromFifoLine.getMatchListLineId() == findMatchListLineId) {
					return mainFromFifoLine;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * A rest row is one of the line that is unselected and tied to no invoice line; unmatched
	 * quantities merge into it.
	 */
	public static PurchaseItemListFromFifoObject findRestLine(int linjeid) {
		try {
			for(PurchaseItemListFromFifoObject mainFromFifoLine : purchaseItemListFromFifo) {
				if (mainFromFifoLine.getLinjeid() == linjeid && !mainFromFifoLine.isSelected() && 
					mainFromFifoLine.getWf_invoicelineid() == 0) {
					return mainFromFifoLine;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Ignores the selected flag, so it returns the first row of the line linked to that invoice
	 * line either way.
	 */
	public static PurchaseItemListFromFifoObject findAlreadySplitLine(int linjeid, int wf_invoicelineid) {
		try {
			for(PurchaseItemListFromFifoObject mainFromFifoLine : purchaseItemListFromFifo) {
				if (mainFromFifoLine.getLinjeid() == linjeid && 
						mainFromFifoLine.getWf_invoicelineid() == wf_invoicelineid) {
					return mainFromFifoLine;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The clone gets a new id and both quantities set to the split amount, and is appended at the
	 * end of the shared list; the caller adjusts the main row.
	 */
	public static PurchaseItemListFromFifoObject fifoRow_add_SplitLine(PurchaseItemListFromFifoObject mainLine, BigDecimal antallSplit) {
		try {
			PurchaseItemListFromFifoObject splitLine = mainLine.clone();
			
			splitLine.setMatchListLineId(matchListLineId++);
			splitLine.setAntall_basis(antallSplit);
			splitLine.setAntall_package(antallSplit);
			
			purchaseItemListFromFifo.add(splitLine);
			
			return splitLine;
		} catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returning right after the removal avoids continuing a for-each over a list that was just
	 * changed, which would throw.
	 */
	public static void removeSplitLine(int findMatchListLineId) {
		try {
			for(PurchaseItemListFromFifoObject mainFromFifoLine : purchaseItemListFromFifo) {
				if (mainFromFifoLine.getMatchListLineId() == findMatchListLineId) {
					
					purchaseItemListFromFifo.remove(mainFromFifoLine);
					return;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Flags the editor as edited before unmatching each listed row.
	 */
	public static void removePurchaseLineListFromMatchInvoice(List <Integer> matchinglineidList) {
		try {
			PurchaseMatchingSystemUtil.setEdited(true);
			
			for (int matchListLineId : matchinglineidList) {
				removePurchaseLineListFromMatchInvoice(matchListLineId);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private static void removePurchaseLineListFromMatchInvoice(int matchListLineId) {
		try {
			PurchaseItemListFromFifoObject lineToUnmatch = findLineByMatchListLineId(matchListLineId);
			
			// Rows with a serial are whole packages and are never merged; they are only unlinked.
			// An unknown id gives a null row, and the resulting exception is printed.
			if (!lineToUnmatch.find_Serienrid_NotNull().trim().equals("")) {
				//Package line: mark fifo row as not matched. - Serienr is prefered fifo package marker.
				setFifoRowUnMatched(lineToUnmatch);
				
				return;
			}
			
			// Example: rest row 6, unmatched row 4 gives the unmatched row removed and the rest
			// row 10.
			PurchaseItemListFromFifoObject mainRestLine = findRestLine(lineToUnmatch.getLinjeid());
			if (mainRestLine == null) {
				//No rest line to merge into: mark fifo row as not matched.
				setFifoRowUnMatched(lineToUnmatch);
				
				return;
			}
			
			BigDecimal antallUnmatch = lineToUnmatch.getAntall_basis();
			
			purchaseItemListFromFifo.remove(lineToUnmatch);
			
			mainRestLine.setAntall_basis(mainRestLine.getAntall_basis().add(antallUnmatch));
			mainRestLine.setAntall_package(mainRestLine.getAntall_basis());//Antall_Package = Antall_Basis
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Clearing the selected flag and invoice links makes the row findable again as a rest row and
	 * by findMainOrderLine.
	 */
	private static void setFifoRowUnMatched(PurchaseItemListFromFifoObject fromFifoObjectRow) {
		try {
			fromFifoObjectRow.setSelected(false);
			fromFifoObjectRow.setWf_invoicelineid(0);
			fromFifoObjectRow.setWf_invoiceid(0);
			fromFifoObjectRow.setWf_invoicenr("");
			
			PurchaseMatchingSystemUtil.removeInvoiceInfo(fromFifoObjectRow);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Flags the editor as edited, then for each id passes the row and its full current basis
	 * quantity to PurchaseMatchingSystemUtil for splitting and linking to the invoice line.
	 */
	public static void setFifoRowMatched(InvoiceItemListObject selectedInvoiceLine, 
			List <Integer> matchinglineidList, String invoicenr) {
		try {
			PurchaseMatchingSystemUtil.setEdited(true);
			
			for (int matchListLineId : matchinglineidList) {
				PurchaseItemListFromFifoObject lineToMatch = findLineByMatchListLineId(matchListLineId);
				PurchaseMatchingSystemUtil.add_SplitLine_and_Match(selectedInvoiceLine, lineToMatch, lineToMatch.getAntall_basis(), invoicenr);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
