/*
 * Imports remote assignments as local orders and writes an acknowledgement back to the remote
 * side. importOrderList finds each assignment's existing hode row and skips any that another user
 * holds locked. It claims the rest as one batch through OrderLockerUtil, imports them one by one,
 * releases the claims in a finally block, and then reports the locked ones. importOrder loads or
 * creates the order through OrdreDAO and fills it via setCustomerOnHode. It then writes notes,
 * dimensions and participants, runs the line, attachment, checklist and time imports, recalculates
 * and saves. Each remote read or write goes through the V2 or V1 utilities, as
 * PrilarenOptionsPage.isApiV2() chooses.
 */
package com.prilaren.imports;

import com.garrevex.dataObjects.utils.ModelObject;
import com.velreza.imports.orderline.OrderLineUtil;
import com.velreza.utils.HandymanImportUtil;
import com.prilaren.model.Assignment;
import com.prilaren.model.AssignmentParticipant;
import com.prilaren.model.DimensionLink;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Holds only static methods and no fields, so each call works only on the orders it loads or
 * creates.
 */
public class PrilarenOrderToGarrevex {
	/**
	 * Runs with forced and isLocked both false: completed assignments with invoice status 1 are
	 * only acknowledged, and orders locked by others are skipped.
	 */
	public static void importOrderList(List<Assignment> l, boolean all, PropertyChangeSupport pcs) throws Exception {
		importOrderList(l, all,pcs,false,false);
	}

	/**
	 * Lets the caller force the import of completed assignments with invoice status 1, while lock
	 * checking still runs.
	 */
	public static void importOrderList(List<Assignment> l, boolean all, PropertyChangeSupport pcs,boolean forced) throws Exception {
		importOrderList(l, all,pcs,forced,false);	
	}
	/**
	 * With isLocked true, the lock check is skipped and every assignment in l counts as free. With
	 * a null l, freeOrders stays empty, so nothing is claimed, imported or released.
	 */
	public static void importOrderList(List<Assignment> l, boolean all, PropertyChangeSupport pcs,boolean forced,boolean isLocked) throws Exception {
		List<Assignment> freeOrders = new ArrayList<>();
		// Gets hodeids only for assignments that already have a local order, so new assignments
		// are in freeOrders with nothing to claim and the two lists can differ in length.
		List<Integer> freeOrdersHodeIds = new ArrayList<>();
		// Maps a locked hodeid to the second value from isOrderFree, which the report later shows
		// as the holder's id and passes to RecordNameUtil.getSelgerNavn.
		Map<Integer,String> lockedOrders = new HashMap<>();
		if (l != null) {
			if (!isLocked) {
				for (Assignment a : l) {
					
					// The status event is fired only when a listener support object was given.
					if (pcs != null)
					pcs.firePropertyChange("status", "Sjekker ordre :" + a.getAssignmentID()+ "-" + a.getSiteName(),
							PrilarenSyncState.PARSING_HANDYMAN_DATA);

					String assignmentIDExt = a.getAssignmentIDExt();
					int hodeidEXT = 0;
					try {
						// A missing or non-numeric external id such as "abc" leaves hodeidEXT at
						// 0, which makes doOrderExist match on the assignment id instead.
						hodeidEXT =   Integer.parseInt(assignmentIDExt);
					} catch (Exception e) {
					}
					int doOrderExist = doOrderExist(a.getAssignmentID(), hodeidEXT);
					// A non-zero result is an existing local order. It is free-checked before
					// import, and a locked one is recorded and skipped.
					if(doOrderExist!=0) {
						Pair<Boolean, String> orderFree = OrderLockerUtil.isOrderFree(doOrderExist);
						if(!orderFree.getFirst()) {
							System.err.println("XXXXXXXXXXXXXXXXXX Ordre er låst hodeid: "+doOrderExist);	
							lockedOrders.put(doOrderExist, orderFree.getSecond());							
							continue;
						}
						freeOrders.add(a);
						freeOrdersHodeIds.add(doOrderExist);
						continue;
					} 
					freeOrders.add(a);
				}
			}else {
				// No hodeids are collected on this path, so claimOrders is later called with an
				// empty list.
				freeOrders.addAll(l);
			}
		}
		Map<String, String> claimOrders=null;
		// Claiming happens once for the whole batch, before any import. If it fails, the run stops
		// before anything is imported, after a dialog on non-server runs.
		if(!freeOrders.isEmpty()) {
			try {
			claimOrders = OrderLockerUtil.claimOrders(freeOrdersHodeIds);
			} catch (Exception e) {
				if(!Workbench.isServer()) {
					MessageBox.createErrorMessageBox("Noen av ordrene er i bruk", e.getMessage()).showDialog();
				}
				throw new Exception(e);
			}
		}
		System.err.println("ANT LEDIGE/NYE ORDRE FRA JSON : " +	freeOrders.size());
		// The finally block releases the claims even when an import throws. Such an exception
		// still ends the loop, so later assignments and the locked-order report are skipped.
		try {
					
			for (Assignment order : freeOrders) {
				int hodeidEXT = 0;
				try {
					// Parsed again here because only the assignments, not their parsed ids, were
					// kept from the first pass.
					hodeidEXT =   Integer.parseInt(order.getAssignmentIDExt());
				} catch (Exception e) {				
				}
				System.err.println("Skal Importerer ordre!!Speedy AssignmentID : " +	order.getAssignmentID() +" hodeidEXT:"+hodeidEXT+ " completed : "+order.isAssignmentComplete()+ " invoicestatus : "+ order.getInvoiceStatusID());
								
				if (pcs != null)
				pcs.firePropertyChange("status", "Importerer ordre :" + order.getAssignmentID() + "-" + order.getSiteName(),
						PrilarenSyncState.IMPORTING);

				// A completed assignment with invoice status 1 is not imported unless forced.
				// Otherwise it is only acknowledged remotely, by zeroing its update info and
				// clearing its status ext.
				if ((order.isAssignmentComplete())
						&& (order.getInvoiceStatusID().intValue() == 1)) {
					System.err.println("###### \n\nOrdren er ferdigstilt og skal ikke hentes ned hodeid:  " + hodeidEXT + "\n\n###");			
					if(forced) {
						System.err.println("###### Er tvungen og kommer fra ordre som ligger i GUI i Garrevex###");
						importOrder(order,hodeidEXT,all);						
					}else {
						order.setUpdateInfoExt(BigDecimal.ZERO);
						order.setAssignmentStatusIDExt(null);
						if (PrilarenOptionsPage.isApiV2()) {
							PrilarenUtilV2.saveOrdrehode(order, PrilarenOptionsPage.getPrilarenClientV2());
						}else {	
							PrilarenUtilV1.saveOrdrehode(order, PrilarenOptionsPage.getPrilarenClient());
						}
					}
				} else {
					PrilarenOrderToGarrevex.importOrder(order,hodeidEXT,all);
				}	
			}
		} finally {
			if(claimOrders!=null)
			OrderLockerUtil.releaseOrders(claimOrders);	
		}
		// Builds one line per locked hodeid with its ordrenr and holder name. The lines are shown
		// in a dialog, or printed when running as server.
		if(!lockedOrders.isEmpty()) {
			String ex = "";
			for(Integer i : lockedOrders.keySet()) {
				String get = lockedOrders.get(i);		
				ex+="Ordre med ordrenr "+OrdreUtils.getordrenrForHode(i)+" og hodeid "+i+" er låst av en annen bruker ( "+get+" "+RecordNameUtil.getSelgerNavn(get)+" )\n";	
			}
			if(!Workbench.isServer()) {
				MessageBox.createErrorMessageBox("Noen av ordrene er låst. Resten er importert.", ex).showDialog();
			}else {
				System.err.println(ex);					
			}
			
		}
		
		
	}

	/**
	 * hodeid is the assignment's external id, 0 when unknown, and is used only to find an existing
	 * order and in log lines. all widens the update-info filter passed to the sub-imports.
	 */
	public static void importOrder(Assignment o,int hodeid,boolean all) throws Exception {


		OrdreDAO	d = new OrdreDAO();
		int hodeidExists = doOrderExist(o.getAssignmentID(),hodeid);
		boolean ny = false;

		if (hodeidExists != 0) {
			d.hente(ModelObject.DATA_EQUAL, hodeidExists);
			// An existing annenref1 is kept; it is filled from the assignment id only when empty.
			if((d.getHodeModel().getAnnenref1()==null)|| (d.getHodeModel().getAnnenref1().isEmpty())){
				d.getHodeModel().setAnnenref1(o.getAssignmentID()+"");
			}			
		} else {
			// A new order gets the handyman order type, annenref1 set to the assignment id and
			// kilde "SC".
			d.ny();
			d.getHodeModel().setOrdretypeid(OrderVisualController.getHandymanOrderType());
			d.getHodeModel().setAnnenref1(o.getAssignmentID()+"");
			d.getHodeModel().setKilde("SC");

			ny = true;
		}

		// Customer data is set before the ordrenr and the first save, so both new and existing
		// orders are saved with current assignment data.
		setCustomerOnHode(o, d.getHodeModel(),ny);

		int garrevexOrdrenrEXT = 0;
		try {
			// For a new order, an AssignmentIDText of "1234" gives ordrenr 1234. Text that fails
			// to parse, such as "1234-5678" as written back at the end, or a value of 0 or less,
			// draws the next id from IDBroker. Existing orders keep their ordrenr.
			garrevexOrdrenrEXT = Integer.parseInt(o.getAssignmentIDText());
		} catch (Exception e) {
		}
		if (ny) {
			if (garrevexOrdrenrEXT > 0) {
				d.getHodeModel().setOrdrenr(garrevexOrdrenrEXT);
			} else {
				d.getHodeModel().setOrdrenr(IDBroker.getInstance().getNextOrdreID());
			}
		}

		// Saved here so the hode has a hodeid before notes, dimension links and deltager rows
		// refer to it.
		d.lagre(d.getHodeModel());

		String selgerid =  o.getEmployeeInChargeIDExt();
		String invoiceComment = o.getInvoiceComment();
		if ((invoiceComment != null) && (invoiceComment.trim().length() > 0)) {
			// Reuses the order's first non-internal melding, so a repeated import overwrites that
			// note with type 1001 rather than adding another.
			meldingObject invoiceFirst = EntityService.getFirst(meldingObject.class, " melding.hodeid=" + d.getHodeModel().getHodeid() + " and internt=0");
			if(invoiceFirst==null) {
				invoiceFirst = new meldingObject();
			}
			changeNotat(invoiceFirst,d.getHodeModel().getHodeid(), 1001, "Faktura kommentar", invoiceComment,selgerid, false);	
		}

		String jobDescription =  o.getJobDescription();
		if ((jobDescription != null) && (jobDescription.trim().length() > 0)) {
			// Same approach for the job description, using the first internal melding and type
			// 1002.
			meldingObject jobFirst = EntityService.getFirst(meldingObject.class, " melding.hodeid=" + d.getHodeModel().getHodeid() + " and internt=1");
			if(jobFirst==null) {
				jobFirst = new meldingObject();
			}		
			changeNotat(jobFirst,d.getHodeModel().getHodeid(), 1002, "Jobb beskrivelse", jobDescription,selgerid, true);	
		}

		// API v2 expects '|' as separator, v1 expects ','
		String UpdateinfoEXT = "1,2";
		// The filter goes to the participant, line, attachment, checklist and time imports.
		// Without all it asks for update info 1 and 2; with all it asks for 0 through 3.
		if (PrilarenOptionsPage.isApiV2()) {
			UpdateinfoEXT = "1|2";
			if(all)
				UpdateinfoEXT = "0|1|2|3";
		}else {
			UpdateinfoEXT = "1,2";
			if(all)
				UpdateinfoEXT = "0,1,2,3";
		}

		// Dimension failures are printed and do not stop the rest of the import.
		try {
			List<DimensionLink> dimensionLinkList = new ArrayList<>();
			if (PrilarenOptionsPage.isApiV2()) {
				dimensionLinkList = PrilarenUtilV2.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClientV2(),"2",2,o.getAssignmentID());
			} else {
				dimensionLinkList = PrilarenUtilV1.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClient(),"2",2,o.getAssignmentID());
			}
			// Fetched links are applied and acknowledged only when dimensions are enabled.
			if (PrilarenOptionsPage.useDimensions()) {
				for (DimensionLink dl : dimensionLinkList) {					
					String dimensionIDExt = dl.getDimensionIDExt();					
					// For "P:1000;A:1" the parts are "P:1000" and "A:1", giving prosjektid "1000"
					// and avdelingid "1". The prefixes include the colon, so "AV:7" and "AK:7" do
					// not match "A:".
					String[] split = dimensionIDExt.split(";");

					for(String dimmId:split) {
						// A part without a colon yields itself whole, since indexOf gives -1, but
						// then no prefix matches and it is ignored.
						String id = dimmId.substring(dimmId.indexOf(":")+1).trim();
						if(dimmId.startsWith("A:")) {
							d.getHodeModel().setAvdelingid(id);
							// Each matched dimension is saved immediately, so a later failure in
							// the loop leaves earlier dimensions stored.
							d.lagre(d.getHodeModel());
						}						
						if(dimmId.startsWith("P:")) {
							d.getHodeModel().setProsjektid(id);
							d.lagre(d.getHodeModel());
						}
						if(dimmId.startsWith("AV:")) {
							d.getHodeModel().setAvsnittid(id);
							d.lagre(d.getHodeModel());
						}
						if(dimmId.startsWith("AK:")) {
							d.getHodeModel().setAktivitetid(id);
							d.lagre(d.getHodeModel());
						}
						if(dimmId.startsWith("I:")) {
							d.getHodeModel().setIndividid(id);
							d.lagre(d.getHodeModel());
						}
					}			
					// The link is written back with "H:<hodeid>;" prepended, using the hodeid of
					// the order saved above, and its update flag cleared, so it is not delivered
					// again.
					dl.setDimensionLinkIDExt("H:"+d.getHodeModel().getHodeid()+";"+dimensionIDExt);
					dl.setUpdateInfoExt(0);
					if (PrilarenOptionsPage.isApiV2()) {
						PrilarenUtilV2.saveObject(dl,PrilarenOptionsPage.getPrilarenClientV2());
					} else {
						PrilarenUtilV1.saveObject(dl,PrilarenOptionsPage.getPrilarenClient());
					}						
				}		
			}
		}catch (Exception e) {
			e.printStackTrace();
		}


		// Set by any participant failure and checked at the end to hold back the assignment's
		// acknowledgement.
		boolean participantFailed = false;
		try {
			System.err.println("### ORDERSYNC DELTAGERE");
			List<AssignmentParticipant> deltagere = new ArrayList<>();
			if (PrilarenOptionsPage.isApiV2()) {
				deltagere = PrilarenUtilV2.getDeltagereForAssignmentV2(o.getAssignmentID(), 
						PrilarenOptionsPage.getPrilarenClientV2() ,UpdateinfoEXT);
			} else {				
				deltagere = PrilarenUtilV1.getDeltagere(o.getAssignmentID().intValue(), PrilarenOptionsPage.getPrilarenClient() ,UpdateinfoEXT);
			}
			if(deltagere!=null && !deltagere.isEmpty()) {
				System.err.println("xxxxxxxxxxxxxxxxxxxxxx size  : " +deltagere.size() );
				for (AssignmentParticipant scDeltager : deltagere) {
					try {
					// Finds the local deltager row by hodeid and employee id, with single quotes
					// doubled inside the SQL literal.
					deltagerObject zDeltager = EntityService.getFirst(deltagerObject.class, "deltager.HODEID=" + d.getHodeModel().getHodeid() + " and selgerid='" + StringUtils.replace(scDeltager.getEmployeeIDExt(), "'", "''") + "'");
					BigDecimal autoStatus = scDeltager.getAutoStatus();
					System.err.println(scDeltager.getEmployeeIDExt()+"  --> autoStatus : "+autoStatus);
					
					// autostatus 8 = participant removed, 9 = already deleted
					if((zDeltager==null) && (autoStatus.compareTo(new BigDecimal("8.00")) <0)) { 
						// Created only when no local row exists and autostatus is below 8. It gets
						// bas true only when its employee id equals the employee in charge,
						// ignoring case.
						deltagerObject d1 = new deltagerObject();
						d1.setSelgerid(scDeltager.getEmployeeIDExt());
						d1.setHodeid(d.getHodeModel().getHodeid());
						if((o.getEmployeeInChargeIDExt()!=null) && (scDeltager.getEmployeeIDExt()!=null) && 
								(o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt()))) {
							d1.setBas(true);
						}else {
							d1.setBas(false);		
						}
						EntityService.save(d1);
						// Writes the local deltagerid back so the remote participant points at
						// this row.
						scDeltager.setAssignmentParticipantIDExt(d1.getDeltagerid() + "");
						System.err.println("Oppretter ny deltager i liste selgerid :" +d1.getSelgerid() + "  BAS: "+d1.getBas() + " deltagerid : "+d1.getDeltagerid());			
					} else{
						// Autostatus 8 deletes an existing local row, and 9 changes nothing. Any
						// other value with an existing row refreshes its bas flag. A missing row
						// with autostatus 10 or more is left alone.
						if(autoStatus.compareTo(new BigDecimal("8.00")) == 0) {
							if(zDeltager!=null) {
								EntityService.del(zDeltager);
								System.err.println("Sletter deltager som har autostatus =8 selgerid : "+zDeltager.getSelgerid());
							}
						}else if(autoStatus.compareTo(new BigDecimal("9.00")) == 0) {
							System.err.println("Autostatus = 9 deltager er alledrede slettet");					
						}else	if(zDeltager!=null)   {
							System.err.println(zDeltager.getSelgerid() + " deltagre finnes fra før oppdaterer BAS: " + zDeltager.getBas());
							if((o!=null) && (o.getEmployeeInChargeIDExt() != null) && 
									(o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt())) ) {
								zDeltager.setBas(true);
							}else {
								zDeltager.setBas(false);		
							}
							EntityService.save(zDeltager);
							scDeltager.setAssignmentParticipantIDExt(zDeltager.getDeltagerid() + "");
						}	
					}
					// Every participant that gets here, including those with autostatus 8 and 9,
					// is acknowledged. One that threw above is not, so it comes back on the next
					// fetch.
					scDeltager.setUpdateInfoExt(0);
					if (PrilarenOptionsPage.isApiV2()) {
						PrilarenUtilV2.saveObject(scDeltager,PrilarenOptionsPage.getPrilarenClientV2());
					}else {	
						PrilarenUtilV1.saveObject(scDeltager,PrilarenOptionsPage.getPrilarenClient());
					}
					} catch (Exception e) {
						// A failing participant is logged and the rest are still handled.
						participantFailed = true;
						System.err.println("DELTAGERE ........................ error : " +	e.getMessage());
						e.printStackTrace();
					}
				}	
			}else if(ny){
				// A new order with no participants returned gets the employee in charge as its
				// only deltager, with bas true. Existing orders are left unchanged in that case.
				deltagerObject d1 = new deltagerObject();
				d1.setSelgerid(o.getEmployeeInChargeIDExt());
				d1.setHodeid(d.getHodeModel().getHodeid());			
				d1.setBas(true);

				System.err.println("NY ordre deltagre finnes IKKE fra før oppdaterer BAS: " + d1.getBas()+ "  deltagerSelgerId : "+o.getEmployeeInChargeIDExt());				
				EntityService.save(d1);
			}
		} catch (Exception e) {
			// Catches failures outside the per-participant block, such as fetching the list.
			participantFailed = true;
			System.err.println("DELTAGERE ........................ error : " +	e.getMessage());
			e.printStackTrace();
		}

		System.out.println("\n111#########START-Importerer sideregister hodeid/ordrenr/fremmedref --> "+hodeid+" / "+ d.getHodeModel().getOrdrenr()+" / "+d.getHodeModel().getFremmedref()+" #########");
		try {
			// Line import failures are printed, and the rest of the import continues.
			OrderLineImporter.doImport(d, UpdateinfoEXT);			
		}catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("Bruker sjekkliste/vedlegg : " + PrilarenOptionsPage.useChecklist()+"/"+ PrilarenOptionsPage.useAttachments());

		// The attachment and checklist imports are not wrapped, so an exception there leaves
		// importOrder before the recalculation and the acknowledgement.
		if(PrilarenOptionsPage.useAttachments()) {
			System.err.println("#Henter  vedlegg hodeid: "+hodeid);
			VedleggImport.doImport(d.getHodeModel(), UpdateinfoEXT);
		}
		if(PrilarenOptionsPage.useChecklist()) {
			System.err.println("#Henter  sjekkliste hodeid: "+hodeid);
			SjekklisteImport.doImport(d.getHodeModel(), UpdateinfoEXT);
		}
		System.out.println("#Henter  timer hodeid: "+hodeid);	
		try {
			// fremmedref holds the assignment id, set in setCustomerOnHode, and is the key the
			// time import gets.
			int fremmedref = d.getHodeModel().getFremmedref();
			TimeImport.doImport(d, fremmedref, UpdateinfoEXT);
		}catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("#########SLUTT-Importerer sideregister hodeid/ordrenr/fremmedref --> "+hodeid+" / "+ d.getHodeModel().getOrdrenr()+" / "+d.getHodeModel().getFremmedref()+" #########");

		// Recalculated only after lines and time are imported, so the totals include them.
		d.calculateOrdre();
		d.getHodeModel().setSynket(true);
		d.lagre(d.getHodeModel());

		String txt = d.getHodeModel().getOrdrenr()+"-"+d.getHodeModel().getFremmedref();
		// Order type 20000 is labelled by project instead of ordrenr-fremmedref. abbreviate caps
		// the label at 50 characters, using an ellipsis when it cuts.
		if(d.getHodeModel().getOrdretypeid()==20000) txt = "P: "+ d.getHodeModel().getProsjektid()+"-"+d.getHodeModel().getProsjektnavn();
		o.setAssignmentIDText(StringUtils.abbreviate(txt, 50));
		// The assignment is acknowledged only when every participant was handled, so one that
		// failed is fetched again.
		if (!participantFailed) {
			o.setUpdateInfoExt(BigDecimal.ZERO);
		}
		// The status ext is cleared even when participant failures held back the update-info
		// acknowledgement.
		o.setAssignmentStatusIDExt(null);

		if (PrilarenOptionsPage.isApiV2()) {
			PrilarenUtilV2.saveOrdrehode(o, PrilarenOptionsPage.getPrilarenClientV2());
		} else {
			PrilarenUtilV1.saveOrdrehode(o, PrilarenOptionsPage.getPrilarenClient());
		}
	}

	/**
	 * Copies assignment fields onto h without saving; importOrder saves afterwards.
	 * firstTimeCreation limits the creator fields and the price agreement to new orders.
	 */
	private static void setCustomerOnHode(Assignment o, hodeObject h,boolean firstTimeCreation) {
		String custid = com.garrevex.core.util.StringUtils.extractNumbers(o.getCustomerIDExt());
		try {
			// If custid does not parse as an int, such as an empty string, kundeid becomes 0 and
			// the site data also fills the order's own name and address fields.
			h.setKundeid(Integer.parseInt(custid));
			h.setLevertnavn(o.getSiteName());
			h.setLevertadresse1(o.getSiteAddress());
			h.setLevertpostnrid(o.getSitePostalNumber());
			h.setLevertpoststed(o.getSitePostalPlace());
		}catch (Exception e) {
			System.err.println("Kundeid er ugyldig: "+custid);
			h.setKundeid(0);
			h.setNavn(o.getSiteName());
			h.setAdresse1(o.getSiteAddress());
			h.setPostnrid(o.getSitePostalNumber());
			h.setPoststed(o.getSitePostalPlace());
			
			h.setLevertnavn(o.getSiteName());
			h.setLevertadresse1(o.getSiteAddress());
			h.setLevertpostnrid(o.getSitePostalNumber());
			h.setLevertpoststed(o.getSitePostalPlace());
		}
		if(firstTimeCreation) {
			System.out.println("NY ordre setter reg selger som saksbehandler : "+o.getRegEmployeeIDExt());
			h.setSaksbehandler(o.getRegEmployeeIDExt());
			h.setSelgerid(o.getRegEmployeeIDExt());
			h.setOpprettetav(o.getRegEmployeeIDExt());
		}
		h.setFremmedref(o.getAssignmentID());
		h.setVaaresref(StringUtils.defaultString(o.getOurReferenceCode()));
		h.setContract(StringUtils.defaultString(o.getDescription()));
		h.setPonumber(StringUtils.defaultString(o.getReference()));
		h.setKundensref(StringUtils.defaultString(o.getContact()));
		h.setEpost(StringUtils.defaultString(o.getEmail()));
		h.setTelefon(StringUtils.defaultString(o.getPhone())); 
		h.setMobil(StringUtils.defaultString(o.getMobile()));
		h.setAvsluttet(o.isAssignmentComplete());

		// Runs after the first-time block, so saksbehandler ends as the office clerk id on every
		// import.
		h.setSaksbehandler(o.getOfficeClerkIDExt());
		h.setEstimerttid(o.getTimeEstimate().intValue()); 

		// The price agreement is set only on creation, while both discounts are refreshed on each
		// import. All three are skipped when kundeid is 0.
		if (h.getKundeid()>0) {
			if(firstTimeCreation)
				h.setPrisavtaleid(OrderLineUtil.getPriceAgreementId(h.getKundeid()));

			h.setLinjerabatt(HandymanImportUtil.getOrderLineDiscount(h.getKundeid()));
			h.setRabattprosent(HandymanImportUtil.getInvoiceDiscount(h.getKundeid()));
		}

		// For a new order, ordretypeid was set before this call, so the check sees the handyman
		// order type.
		if (h.getOrdretypeid() != 20000) {
			h.setFakturatype("F");
		} else {
			h.setFakturatype("P");
		}


		h.setSynkes(true);
		h.setSynket(true);

		// Dates that are present but fail to parse become the current time through getParsedDate.
		if (o.getAssignmentDate()!=null)
			h.setOrdredato(getParsedDate(o.getAssignmentDate()));

		if (o.getFromDate()!=null)
			h.setStartdato(new Timestamp(getParsedDate(o.getFromDate()).getTime()));

		if (o.getToDate()!=null) 
			h.setSluttdato(new Timestamp(getParsedDate(o.getToDate()).getTime()));

		try {
			// With this option, the department comes from the registering employee. A bank account
			// is set only when that department exists, uses bank accounts and returns a non-zero
			// account. Errors are printed and ignored.
			if(PrilarenOptionsPage.isUseDepartmentFromEmployee()) {
				String selgerid = o.getRegEmployeeIDExt();
				selgerObject selgerObj = EntityService.get(selgerObject.class, selgerid);
				if(selgerObj!=null) {
					String departmentID = selgerObj.getAvdelingid();
					h.setAvdelingid(departmentID);
					if((AvdelingUtils.doAvdelingExsist(h.getAvdelingid()))&&(AvdelingUtils.doAvdelingUseBankaccount(h.getAvdelingid()))){
						int konto = AvdelingUtils.getBankaccountForAvdeling(h.getAvdelingid());
						if(konto!=0)
							h.setBankkontoid(konto);
					}	
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}

		String orderType = o.getAssignmentTypeIDExt();
		String orderStatus = o.getAssignmentStatusIDExt();
		
		System.err.println("AssignmentStatusIDExt/AssignmentTypeIDExt : " + orderStatus +" / " + orderType);

	}


	/**
	 * Parses local date-times in the default time zone. parse(String) reads from the start and
	 * ignores trailing text such as fractions or zones, and input that cannot be read returns the
	 * current time.
	 */
	public static Date getParsedDate(String fromDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			return sdf.parse(fromDate);
		} catch (Exception e) {
		}
		return new Date();
	}

	/**
	 * The external id takes precedence and is matched as a hodeid with type below 600 or 20000.
	 * Otherwise the assignment id is matched against fremmedref with type below 600 only. The
	 * result is 0 when both ids are 0 or less or nothing matches.
	 */
	public static int doOrderExist(int assignmentID, int assignmentIDExt) {
		if (assignmentIDExt > 0) {
			jData d = new jData();
			try {
				d.query("select hodeid from hode where hodeid=" + assignmentIDExt
						+ " and ( hode.ORDRETYPEID < 600 or ordretypeid=20000)");
				if (d.gotoFirst()) {
					return d.getPropertyint("hodeid");
				}
			} finally {
				// The query object is closed on both the found and not-found paths.
				d.close();
			}
		} else if (assignmentID > 0) {
			jData d = new jData();
			try {
				d.query("select hodeid from hode where fremmedref='" + assignmentID
						+ "' and ( hode.ORDRETYPEID < 600)");
				if (d.gotoFirst()) {
					return d.getPropertyint("hodeid");
				}
			} finally {
				d.close();
			}
		}
		return 0;
	}

	/**
	 * Reuses the first melding with the same hodeid, type and selgerid, or a new one. It then sets
	 * its fields and saves, so repeated calls update one note per employee and type.
	 */
	public static void createNotat(int hodeid, int meldingstypeid, String headerMsg, String msg,String selgerid, boolean intern) {
		meldingObject meldingObject = new meldingObject();
		meldingObject first = EntityService.getFirst(meldingObject.class, " melding.hodeid=" + hodeid
				+ " and melding.meldingstypeid=" + meldingstypeid+" and melding.selgerid='" + StringUtils.replace(selgerid, "'", "''") + "' ");
		if (first != null) {
			meldingObject = first;
			
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String melding =  "----------------------------------------------\n";
		melding += headerMsg+sf.format(new Date())+"\n";
		melding += "----------------------------------------------\n";

		meldingObject.setHodeid(hodeid);
		meldingObject.setTekst(msg);
		meldingObject.setInternt(intern);
		meldingObject.setMeldingstypeid(meldingstypeid);
		meldingObject.setSelgerid(selgerid);
		EntityService.save(meldingObject);
	}
	/**
	 * Overwrites every field on the given melding, loaded or new, and saves it. The caller decides
	 * which existing note is reused.
	 */
	public static void changeNotat(meldingObject meldingObject,int hodeid, int meldingstypeid, String headerMsg, String msg,String selgerid, boolean intern) {
		
		meldingObject.setHodeid(hodeid);
		meldingObject.setTekst(msg);
		meldingObject.setInternt(intern);
		meldingObject.setMeldingstypeid(meldingstypeid);
		meldingObject.setSelgerid(selgerid);
		EntityService.save(meldingObject);
	}
	public static void main(String[] args) {
		String x = "P:1000;A:1";
		String[] split = x.split(";");
		for(String dimmId:split) {
			 if(dimmId.startsWith("A:")) {
				 String substring = dimmId.substring(dimmId.indexOf(":"));
			 }
		}
	}
	
}
