/*
 * Runs the actions configured for an order header's status change and records the reports printed
 * along the way. StatusChangeToo looks up triggers tied to the status being entered, and
 * StatusChangeFrom those tied to the status being left. Each first runs a credit check when a KRED
 * trigger exists, then walks the UTSKRIFT list (web shop updates, freight and EDI exports, package
 * labels, or printing through the shared reportQue), then the FORSENDELSE list that queues archive
 * jobs and SMS. Printed reports go through logReport into CMS and CRM. Two local flags carry over
 * from the print loop, so the dispatch loop skips the confirmation and pick-list updates already
 * made.
 */
package com.garrevex.olfi.modules.klargjoring.util;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.crm.types.CRMEventType;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.eniro.sms.SmsUtil;
import com.garrevex.olfi.modules.export.axia.AxiaUtil;
import com.garrevex.olfi.modules.export.consignor.ConsignorUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.pakkeetikett.PakkeetikettUtil;
import com.garrevex.olfi.modules.export.tempus.TempusUtil;
import com.garrevex.olfi.modules.export.winedi.WinEdiUtil;
import com.garrevex.olfi.modules.klargjoring.OrdretypeTab;
import com.garrevex.olfi.modules.kunder.util.CreditCheckFactory;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.report.ReportEvents;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;
import com.garrevex.shopify.option.ShopifyOptionPage;
import com.garrevex.shopify.service.ShopifyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;

import net.sf.jasperreports.engine.JasperPrint;

public class OrdreStatusEvent {

	/**
	 * Print queue shared by both handlers; any trigger that matches none of the special names is
	 * queued here as a report, and the returned JasperPrint is passed to logReport.
	 */
	private reportQue reportPrinter;
	
	public OrdreStatusEvent(reportQue reportPrinter) {
		this.reportPrinter = reportPrinter;
	}

	/**
	 * Triggers come from ReportEvents for the target status til, with origFra and origTil passed
	 * along. A failed credit check or an exception from an export in the first loop reaches the
	 * caller. Report printing and each dispatch job catch and log their own failures.
	 */
	public void StatusChangeToo(hodeObject hode, int fra, int til, int origFra, int origTil) throws Exception {
		boolean plukklisteUpdated = false;
		boolean ordrebekreftelseUpdated = false;
		String[] actionTriggers = ReportEvents.getTilAction(til, "UTSKRIFT", origFra, origTil);
		String[] kred = ReportEvents.getTilAction(til, "KRED", origFra, origTil);
		// Any KRED trigger, whatever its name, enables the check against the invoice amount. A
		// refusal throws before anything is exported or printed.
		if(kred.length > 0) {
			if(!CreditCheckFactory.verifyCustomer(hode, hode.getFakturabelop()))
				throw new Exception("Kunden vil / har overskredet kredittgrensen\n");
		}
		JasperPrint addReport = null;
		// One parameters instance is shared by every report queued in this call.
		parameters p = new parameters();
			
		for(int i = 0; i < actionTriggers.length;i++) {
			// This check is a separate if, outside the else-if chain. A confirmation trigger
			// therefore continues into the chain and, unless it equals one of the special names,
			// also reaches the final else and is printed as a report.
			if(actionTriggers[i].equalsIgnoreCase(reportUtil.ordrebekreftelse)) {
				OrdretypeTab.updateOrdrebekreftelse(reportUtil.ordrebekreftelse, hode);
				ordrebekreftelseUpdated = true;
			}
			
			if(actionTriggers[i].equalsIgnoreCase(reportUtil.wooCommerceUpdate)) {
				WooCommerceFactory.completeOrder(hode, WooCommerceOptionPage.getClient(), WooCommerceOptionPage.getReturnOrderStatusImported());
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.shopifyFulfill)) {
				ShopifyService.fulfillOrder(ShopifyOptionPage.getUrl(), ShopifyOptionPage.getAccessToken(), hode, null);
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.tempus_0)) {
				TempusUtil.exportTempus_type_0(hode);
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.tempus_1)) {
				TempusUtil.exportTempus_type_1(hode);
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.winedi)) {
				WinEdiUtil.export(hode);
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.consignor)) {
				ConsignorUtil.export(hode);
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.axia_frakt)) {
				AxiaUtil.export(hode);
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.pakkeetikett)) {
				
				// Builds SSCC numbers and label data, prints the labels and saves the freight
				// record.
				createAndPrintPackageLables(hode);
				
				
			}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.sms_message)) {
				
				System.err.println("StatusChangeToo sms_message actionTriggers..  gjør ingen ting enda....bruk sms forsendelse");
				
				
			}else {
				// Any other trigger name is treated as a report name. The flag is set before the
				// work starts, so it stays true even if splitting or printing throws, and the
				// dispatch loop then skips its own pick-list update.
				try {
					plukklisteUpdated = true;
					// Runs before the pick-list update and the report, so both see the order as it
					// stands after this call.
					TrelastUtil.splitOrdrePakkeLinjer(hode);
					OrdretypeTab.updatePlukkliste(actionTriggers[i], hode);
					// The report is queued with the order's hodeid as the value for the
					// hode.hodeid key. A null result means nothing is logged to CMS or CRM.
					addReport = reportPrinter.addReport(actionTriggers[i],"hode.hodeid", hode.getHodeid(), p);
					if(addReport!=null)
						OrdreStatusEvent.logReport(hode, addReport, actionTriggers[i]);

				} catch (Exception ex1) {
					ex1.printStackTrace();
				}	
			}
		}

		
		// Each trigger runs in its own try, so one failed job is logged and the remaining triggers
		// still run.
		actionTriggers = ReportEvents.getTilAction(til, "FORSENDELSE", origFra, origTil);
		for(String trigger : actionTriggers) {
			try {
				// This name is compared with equals, while the others use equalsIgnoreCase, so it
				// must match exactly in case.
				if(trigger.equals("Ordrebekreftelse forsendelse")) {
					if(!ordrebekreftelseUpdated) {
						OrdretypeTab.updateOrdrebekreftelse(reportUtil.ordrebekreftelse, hode);
						ordrebekreftelseUpdated = true;
					}
					JobDispatcher.archiveOrdrebekreftelse(hode);
				}else if(trigger.equalsIgnoreCase("Plukkliste forsendelse")) {
					// Marks the pick list under the plukkliste report name, unless the print loop
					// already marked it.
					if(!plukklisteUpdated) {
						OrdretypeTab.updatePlukkliste(reportUtil.plukkliste, hode);
						plukklisteUpdated = true;
					}
					JobDispatcher.archiveNewPlukklisteJob(hode);
				}
	
				if(trigger.equalsIgnoreCase("Følgeseddel forsendelse")) {
					JobDispatcher.archiveNewOrderShipmentMessage(hode);
				}
				if(trigger.equalsIgnoreCase("Ordre forsendelse")) {
					JobDispatcher.archiveOrder(hode);
				}
				// The SMS is sent before the archive job is created; if sending throws, no SMS job
				// is archived.
				if(trigger.equalsIgnoreCase("SMS forsendelse")) {
					System.out.println("StatusChangeToo Sms forsendelse på ordre : " + hode.getOrdrenr());
					SmsUtil.sendSmsFromHode(hode);
					JobDispatcher.archiveSms(hode);
				}
			}catch (Exception e) {
				e.printStackTrace();
				
				Logger.getLogger(OrdreStatusEvent.class.getName()).log(Level.SEVERE, "Error occured during job generation", e);
			}
		}
	}
	
	/**
	 * Exports the rendered report to XML and stores it as a CMS node under /orderReports/<type>/.
	 * It then links the node to the order, customer and project, and posts a CRM event. For
	 * example, type Plukkliste and order 1234 gives
	 * /orderReports/Plukkliste/Plukkliste_1234.jrpxml. Every failure is caught and printed here,
	 * so callers never see an exception from this method.
	 */
	public static void logReport(hodeObject h, JasperPrint p, String type) {
		try {
			byte[] x = reportUtil.exportXML(p);
			rep_nodeObject document = new rep_nodeObject();
			
			document.setName(type+"_"+h.getOrdrenr()+".jrpxml");
			// The description holds the order number, hodeid and a dd/MM-yyyy HH:mm:ss timestamp,
			// passed through TextUtil.escapeIllegalJcrChars.
			document.setDescription(TextUtil.escapeIllegalJcrChars(type+" rapport for "+h.getOrdrenr()+" ("+h.getHodeid()+") tatt den "+
					(new SimpleDateFormat("dd/MM-yyyy HH:mm:ss")).format(new Date())));
			document.setParentpath("/orderReports/"+type+"/");
			// The path is the parent path plus the name, so a second report of the same type for
			// the same order gets the same path.
			document.setPath(document.getParentpath()+document.getName());
			
			// The node is saved before the category, relations and property below are attached to
			// it.
			CmsDbTools.saveCmsNode(document, x);
			CmsDbTools.addCategory(document, "ORDRERAPPORT");
			CmsDbTools.insertRelation(document, h);
			CmsDbTools.addRelation(document.getNode_id(), h.getKundeid()+"", "kunde");
			CmsDbTools.addProperty(document, "INVIOCENMBR", h.getFakturanr()+"");
	
			
			//CRM: Legg til hendelse om ordren har fått tatt ut rapport
			List<Pair<String,String>> targets = new ArrayList<>();
			List<rep_nodeObject> attachments = new ArrayList<>();
			attachments.add(document);
			targets.add(new Pair<>("hode", h.getDbkey()));
			// The customer target is added only for a non-zero kundeid, and the project target
			// only for a non-empty prosjektid.
			if(h.getKundeid()!=0)
				targets.add(new Pair<>("kunde", Integer.toString(h.getKundeid()) ));
			
			if(h.getProsjektid()!=null && h.getProsjektid().length()!=0 )
				targets.add(new Pair<>("prosjekt", h.getProsjektid() ));
			
			if(h!=null && h.getHodeid()!=0)
				targets.add(new Pair<>("hode", h.getDbkey() ));
			
			if(!targets.isEmpty()) {
				CRMEventType eventType = null;
				// Only these six type names map to a CRM event type. Any other type leaves
				// eventType null, and no event is posted. The match is exact and case-sensitive.
				switch(type) {
				case "Ordrebekreftelse":
					eventType = CRMSystemEventTypes.ORDER_CONFIRMATION.getEventType();
					break;
				case "Følgeseddel":
					eventType = CRMSystemEventTypes.SHIPMENT_MAINFEST.getEventType();
					break;
				case "Tilbud":
					eventType = CRMSystemEventTypes.OFFER.getEventType();
					break;
				case "Plukkliste":
					eventType = CRMSystemEventTypes.STORAGE_PICK_LIST.getEventType();
					break;
				case "Arbeidsodre":
					eventType = CRMSystemEventTypes.WORK_ORDER.getEventType();
					break;
				case "Timeliste":
					eventType = CRMSystemEventTypes.HOUR_LIST.getEventType();
					break;
				}
				if(eventType!=null) {
					// The event is logged with source Printer, the order number and invoice
					// amount, the CMS node as its attachment and all collected targets.
					CRMService.addEvent(eventType, "Printer", "Ordrenr: "+h.getOrdrenr()+" Beløp: "+h.getFakturabelop() +" (Ordrehendelse)", attachments, targets.toArray( new Pair[targets.size() ]) );
				}
			}
			
			// Looks the project up by prosjektid and relates the report to it when the loaded
			// record has a dbkey.
			if(h.getProsjektid()!=null && h.getProsjektid().length()!=0) {
				DBService s = new DBService<>(prosjektObject.class);
				s.hente(ModelObject.DATA_EQUAL, h.getProsjektid() );
				prosjektObject po = (prosjektObject)s.getModel();
				if (po.getDbkey() != null) {
					CmsDbTools.insertRelation(document, po);
				}
			}


		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Counterpart of StatusChangeToo for the status being left, with triggers looked up through
	 * getFraActionReports. Unlike the entry handler, its dispatch loop has no per-trigger catch. A
	 * failing job therefore stops the remaining triggers and reaches the caller. Leaving status
	 * 500 also runs fifoUtils before any report is printed.
	 */
	public void StatusChangeFrom(hodeObject hode, int fra, int til, int origFra, int origTil) throws Exception {
		System.out.println("StatusChangeFrom: "+fra+", "+til+", "+origFra+", "+origTil);
		boolean plukklisteUpdated = false;
		boolean ordrebekreftelseUpdated = false;
		boolean ordreUpdated = false;
		String[] actionTriggers = ReportEvents.getFraActionReports(fra, "UTSKRIFT", origFra, origTil);
		String[] kred = ReportEvents.getFraActionReports(fra, "KRED", origFra, origTil);
		if(kred.length > 0) {
			if(!CreditCheckFactory.verifyCustomer(hode, hode.getFakturabelop()))
				throw new Exception("Kunden vil / har overskredet kredittgrensen\n");
		}
		// Runs before the print loop, so reports queued below are rendered after this update.
		if(fra == 500) {
			//Setter utleveringsdato
			fifoUtils.setUtleveringsdato(hode);
		}
		JasperPrint addReport = null;
		parameters p = new parameters();
		
		if(actionTriggers.length != 0) {
			for(int i = 0; i < actionTriggers.length;i++) {
				if(actionTriggers[i].equalsIgnoreCase(reportUtil.ordrebekreftelse)) {
					OrdretypeTab.updateOrdrebekreftelse(reportUtil.ordrebekreftelse, hode);
					ordrebekreftelseUpdated = true;
				}
				
				
				if(actionTriggers[i].equalsIgnoreCase(reportUtil.wooCommerceUpdate)) {
					WooCommerceFactory.completeOrder(hode, WooCommerceOptionPage.getClient(), WooCommerceOptionPage.getReturnOrderStatusImported());
				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.shopifyFulfill)) {
					ShopifyService.fulfillOrder(ShopifyOptionPage.getUrl(), ShopifyOptionPage.getAccessToken(), hode, null);
				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.tempus_0)) {
					TempusUtil.exportTempus_type_0(hode);
				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.tempus_1)) {
					TempusUtil.exportTempus_type_1(hode);
				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.winedi)) {
					WinEdiUtil.export(hode);
				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.consignor)) {
					ConsignorUtil.export(hode);
				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.axia_frakt)) {	
					AxiaUtil.export(hode);
				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.pakkeetikett)) {
					
					createAndPrintPackageLables(hode);

				}else if(actionTriggers[i].equalsIgnoreCase(reportUtil.sms_message)) {
					
					System.err.println("StatusChangeFrom sms_message actionTriggers..  gjør ingen ting enda....");
					
					
				}else {
					// Here the pick list is updated before the flag is set. If the update throws,
					// the flag stays false and the dispatch loop updates it again. Package lines
					// are not split on this path.
					try {
						OrdretypeTab.updatePlukkliste(actionTriggers[i], hode);
						plukklisteUpdated = true;
						addReport = reportPrinter.addReport(actionTriggers[i],"hode.hodeid", hode.getHodeid(), p);
						if(addReport!=null)
							OrdreStatusEvent.logReport(hode, addReport, actionTriggers[i]);
					}catch(Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		
		
		actionTriggers = ReportEvents.getFraActionReports(fra, "FORSENDELSE", origFra, origTil);
		for(int i = 0; i < actionTriggers.length;i++) {
			System.out.println("event "+i+" - "+actionTriggers[i]);
			if(actionTriggers[i].equalsIgnoreCase("Plukkliste forsendelse")) {
				if(!plukklisteUpdated) {
					// Passes the trigger name itself, whereas the entry handler passes
					// reportUtil.plukkliste.
					OrdretypeTab.updatePlukkliste(actionTriggers[i], hode);
					plukklisteUpdated = true;
				}
				JobDispatcher.archiveNewPlukklisteJob(hode);
			}
			
			if(actionTriggers[i].equalsIgnoreCase("Følgeseddel forsendelse")) {
				JobDispatcher.archiveNewOrderShipmentMessage(hode);
			}
			
			if(actionTriggers[i].equalsIgnoreCase("Ordrebekreftelse forsendelse")) {
				if(!ordrebekreftelseUpdated) {
					// The flag is set only in the print loop, so this update runs unless that loop
					// already handled a confirmation trigger.
					OrdretypeTab.updateOrdrebekreftelse(actionTriggers[i], hode);
				}
				JobDispatcher.archiveOrdrebekreftelse(hode);		
			}
			if(actionTriggers[i].equalsIgnoreCase("Ordre forsendelse")) {
				JobDispatcher.archiveOrder(hode);
			}
			if(actionTriggers[i].equalsIgnoreCase("SMS forsendelse")) {
				System.out.println("StatusChangeFrom Sms forsendelse på ordre : " + hode.getOrdrenr());
				SmsUtil.sendSmsFromHode(hode);
				JobDispatcher.archiveSms(hode);
			}
		}
	}
	
	/**
	 * SSCC numbers are generated for the order lines first. The label text is then built from the
	 * freight record and the per-line map and sent to the printer. The freight record is saved
	 * only after printing, so a PrintException leaves it unsaved.
	 */
	private void createAndPrintPackageLables(hodeObject hode) throws PrintException {
		Pair<frakt_ssccObject, Map<linjeObject, Integer>> generateSSCCForLines = PakkeetikettUtil.generateSSCCForLines(hode);
		
		String generatePrintData = PakkeetikettUtil.generatePrintData(hode,
				generateSSCCForLines.getFirst(), generateSSCCForLines.getSecond());
		PakkeetikettUtil.print(generatePrintData);
		
		EntityService.save(generateSSCCForLines.getFirst());
	}


}
