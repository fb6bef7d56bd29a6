/*
 * Builds varebevegelseObject records and saves each one through a new DBService. The sources are a
 * varejusteringObject, an order or invoice linjeObject with its hodeObject, an ItemCountUnit, or a
 * trelast_pakkeObject. The linjeObject entry points copy line fields into a varejusteringObject
 * and pass it to registrerBevegelse or the private registrerBestillingBevegelse. Those two stamp
 * current quantities from lager, supplier fields from an innkjopsnr and a selger id.
 * registrerBevegelseFraFaktura picks the text id from the quantity sign, the internal-customer
 * option and the project flag. For credits it may also save varefifoObject rows, update
 * serienrhistorikkObject rows and commit a varejusteringObject.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class vareBevegelse {
	private static int hodeid;
	
	
	/**
	 * 
	 * Registrerer en bevegelse for antallet som er bestilt ved oppretting av ordre
	 * 
	 * @param linje
	 */
	public static void registrerBestillingBevegelse(linjeObject linje) {
		// Uses the line's full ordered quantity; the two-argument overload returns early when that
		// quantity is zero.
		registrerBestillingBevegelse(linje, linje.getAntallbestilt());
	}
	
	
	/**
	 * 
	 * Registrerer en bevegelse med samme pris som i linje
	 * 
	 * @param linje
	 * @param antall
	 */
	public static void registrerBestillingBevegelse(linjeObject linje, BigDecimal antall) {
		// A zero quantity writes nothing. antall must not be null, or compareTo throws.
		if (antall.compareTo(BigDecimal.ZERO)==0) return;
		varejusteringObject justering = new varejusteringObject();
		
		// A failure while copying fields is printed, and the adjustment is still registered with
		// whatever fields were set.
		try {
			justering.setAntall(antall);
			// The line's cost price goes into belop, which registrerBevegelse copies into
			// bevegverdi.
			justering.setBelop(linje.getKostpris());
			justering.setBevegtxtid(vareUtil.bevegtxtid_bestilt);
			justering.setLagerid(linje.getLagerid());
			justering.setVareid(linje.getVareid());			
			justering.setVarenavn(linje.getVarenavn());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Price recalculation is on and there is no invoice number. The purchase number is looked
		// up from the line's hodeid, so the supplier fields are filled whenever that number is
		// non-zero.
		registrerBevegelse(justering, true, 0, InnkjopUtils.getInnkjopsnr(linje.getHodeid()), Workbench.getUser().getSelgerid());
	}
	
	public static void registrerMottattFraInnkjopBevegelse(linjeObject linje, BigDecimal antall, String serienr) {
		// Passing -1 for both tells the five-argument overload to take the warehouse from the line
		// and not set lokasjon.
		registrerMottattFraInnkjopBevegelse(linje, antall, -1, -1, serienr);
	}
	
	/**
	 * Registrer mottatt fra innkjop bevegelse
	 * 
	 * @param linje		InnkjopLinje
	 * @param antall	Antall som skal være mottatt
	 * @param lokasjon	Storage id
	 * @param lager		Warehouse id
	 */
	public static void registrerMottattFraInnkjopBevegelse(linjeObject linje, BigDecimal antall, int lokasjon, int lager, String serienr) {
		varejusteringObject justering = new varejusteringObject();
		justering.setAntall(antall);
		justering.setBelop(linje.getKostpris());		
		justering.setBevegtxtid(vareUtil.bevegtxtid_mottak);
		// A lager of -1 means none was given. lokasjon is only applied together with an explicit
		// lager, so a lokasjon passed with lager -1 is ignored.
		if (lager!=-1) {
			justering.setLagerid(lager);
			justering.setLokasjonid(lokasjon);
		} else {
			justering.setLagerid(linje.getLagerid());
		}
		justering.setVareid(linje.getVareid());			
		justering.setVarenavn(linje.getVarenavn());
		justering.setSerienrid(serienr);
		// The unit is the article's base unit, and enhetsfaktor is not set on this adjustment.
		justering.setEnhet(EnhetUtil.getBasisEnhetForVare(linje.getVareid()));
		justering.setBeskrivelse("Varemottak");
		registrerBevegelse(justering, true, 0, InnkjopUtils.getInnkjopsnr(linje.getHodeid()), Workbench.getUser().getSelgerid());
	}
	
	
	/**
	 * Registrer varebevegelse
	 * 
	 * @param justering	Justeringslinje som skal registreres
	 * 
	 * @return Varebevegelsesobjektet som ble meldt inn
	 */
	public static varebevegelseObject registrerBevegelse(varejusteringObject justering) {
		// Defaults are price recalculation on, no invoice or purchase number, and the current
		// user's selger id.
		return registrerBevegelse(justering, true, 0,0,Workbench.getUser().getSelgerid());
	}
	
	
	/**
	 * Registrer varebevegelse
	 * 
	 * @param justering			Justeringslinje som skal registreres
	 * @param calculatePrice	Calculate new price for the goods
	 * 
	 * @return Varebevegelsesobjektet som ble meldt inn
	 */
	public static varebevegelseObject registrerBevegelse(varejusteringObject justering, boolean calculatePrice) {		
		return registrerBevegelse(justering, calculatePrice, 0,0,Workbench.getUser().getSelgerid());
	}
	
	/**
	 * Registrer varebevegelse
	 * 
	 * @param justering			Justeringslinje som skal registreres
	 * @param calculatePrice	Calculate new price for the goods
	 * @param innkjopsnr		Report to supplier
	 * 
	 * @return Varebevegelsesobjektet som ble meldt inn
	 */
	public static varebevegelseObject registrerBevegelse(varejusteringObject justering, boolean calculatePrice, int innkjopsnr) {		
		
		// An innkjopsnr of 0 skips the supplier fields in the five-argument overload.
		return registrerBevegelse(justering, calculatePrice, 0,innkjopsnr,Workbench.getUser().getSelgerid());
	}
	
	/**
	 * Registrer varebevegelse
	 * 
	 * @param justering			Justeringslinje som skal registreres
	 * @param calculatePrice	Calculate new price for the goods
	 * @param fakturanr			Faktuationr
	 * @param innkjopsnr		Report to supplier
	 * @param selgerid			Selger id
	 * 
	 * @return Varebevegelsesobjektet som ble meldt inn*/
	 
	public static varebevegelseObject registrerBevegelse(varejusteringObject justering, boolean calculatePrice, int fakturanr, int innkjopsnr, String selgerid) {		
		
		String vareid = justering.getVareid();

		// bevegelse is the model from getModel() after ny(), and the same getModel() result is
		// what lagre receives at the end.
		DBService service = new DBService(varebevegelseObject.class);
		service.ny();
		varebevegelseObject bevegelse = (varebevegelseObject) service.getModel();
		
		
		// Only gammelkost is taken from the FifoKost result, and nykost is not set on this path. A
		// null result leaves gammelkost unset.
		if (calculatePrice) {
			vareKost kost = FifoKost.calculateNewPrice(justering.getVareid());
			try {
				if (kost!=null) bevegelse.setGammelkost(kost.getGammelKost());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		

		// A non-zero innkjopsnr fills the ledger fields with the id and name looked up from that
		// purchase. reskontrotype is true here, while the invoice path sets it false with customer
		// ids.
		if (innkjopsnr!=0) {
			bevegelse.setInnkjopsnr(innkjopsnr);
			bevegelse.setReskontronr(InnkjopUtils.getReskontroIdFromInnkjopsnr(innkjopsnr));
			bevegelse.setReskontrotype(true);
			bevegelse.setReskontronavn(InnkjopUtils.getReskontroNavnFromInnkjopsnr(innkjopsnr));
		}
		
		// Batch and serial fields are copied only when non-empty, so empty strings never overwrite
		// the model's values.
		if ((justering.getBatchnr() != null) && (justering.getBatchnr().length()!=0)) bevegelse.setBatch(justering.getBatchnr());
		if ((justering.getBatchnr2() != null) && (justering.getBatchnr2().length()!=0)) bevegelse.setBatch2(justering.getBatchnr2());
		if ((justering.getSerienrid() != null) && (justering.getSerienrid().length()!=0)) bevegelse.setSerienr(justering.getSerienrid());
		
		bevegelse.setVaretellingid(justering.getVaretellingid());
		bevegelse.setBevegtxtid(justering.getBevegtxtid());
		
		// Quantities are read before this movement is saved. nyantall is stock without purchases
		// plus reserved without purchases, so 10 in stock and 3 reserved gives 13.
		BigDecimal antallPaaLagerUtenInnkjop = lager.antallPaaLagerUtenInnkjop(justering.getVareid(),-1);
		BigDecimal antallReservertUtenInnkjop = lager.getAntallReservertUtenInnkjop(justering.getVareid(), -1);
		
		BigDecimal antLager = antallPaaLagerUtenInnkjop.add(antallReservertUtenInnkjop);

		bevegelse.setNyantall(antLager);
		bevegelse.setNyinnkjop(lager.antallPaaInnkjop(justering.getVareid(),-1));
		
		// Lets check if we need to use the enhetsfaktor and set the amounts accordingly
		
		if (!((justering.getEnhetsfaktor() == null) || (justering.getEnhetsfaktor().compareTo(BigDecimal.ONE)==0) ||  (justering.getEnhetsfaktor().compareTo(BigDecimal.ZERO)==0))) {
			if (justering.getAntall().compareTo(BigDecimal.ZERO ) == -1) {
				bevegelse.setBevegantall(justering.getAntall());
				bevegelse.setEnhetid(justering.getEnhet());
				bevegelse.setAntall_enhet(BigDecimal.ONE);				
				
			} else {
				bevegelse.setBevegantall(justering.getAntall().multiply(justering.getEnhetsfaktor()));
				bevegelse.setEnhetid(justering.getEnhet());
				bevegelse.setAntall_enhet(justering.getAntall());				
			}
		} else {
			// Without a usable factor, bevegantall and antall_enhet both equal antall.
			bevegelse.setEnhetid(justering.getEnhet());
			bevegelse.setAntall_enhet(justering.getAntall());
			bevegelse.setBevegantall(justering.getAntall());
		}
		
		
		bevegelse.setLagerid(justering.getLagerid());
		bevegelse.setLokasjonid(justering.getLokasjonid());
		bevegelse.setBevegrefnr(justering.getVarejusteringid());
		bevegelse.setVareid(justering.getVareid());		
		// bevegpris and bevegkost both take the adjustment's kostpris, and bevegverdi takes belop.
		bevegelse.setBevegpris(justering.getKostpris());
		bevegelse.setBevegkost(justering.getKostpris());
		bevegelse.setBevegverdi(justering.getBelop());
		// getDato() must be non-null or this throws. regdato is the adjustment's date, not the
		// time of saving.
		bevegelse.setRegdato(new java.sql.Timestamp(justering.getDato().getTime()));
		bevegelse.setBeskrivelse(justering.getBeskrivelse());
		// bruker comes from the selgerid argument, so callers can record a seller other than the
		// current user.
		bevegelse.setBruker(selgerid);
		service.lagre(service.getModel());
		
		return bevegelse;
	}
	
	
	
	
	/**
	 * Registrerer en bevegelse for antallet som er bestilt ved oppretting av ordre
	 * 
	 * @param linjeObj
	 */
	public static void registrerBestillingBevegelse(linjeObject linjeObj, BigDecimal antall, int bevegID, String bevegDescription) {
		// Same zero-quantity rule as the two-argument overload: nothing is written and antall must
		// be non-null.
		if (antall.compareTo(BigDecimal.ZERO)==0) return;
		varejusteringObject justering = new varejusteringObject();
		
		try {
			justering.setAntall(antall);
			// Unit and enhetsfaktor are copied so the private overload can divide antall by the
			// factor for antall_enhet.
			justering.setEnhet(linjeObj.getEnhet());
			justering.setEnhetsfaktor(linjeObj.getEnhetsfaktor());
			justering.setBelop(linjeObj.getKostpris());
			justering.setBevegtxtid(bevegID);
			justering.setBeskrivelse(bevegDescription);
			justering.setLagerid(linjeObj.getLagerid());
			justering.setVareid(linjeObj.getVareid());			
			justering.setVarenavn(linjeObj.getVarenavn());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Goes to the private variant, which divides by the factor where registrerBevegelse
		// multiplies.
		registrerBestillingBevegelse(justering, true, 0, InnkjopUtils.getInnkjopsnr(linjeObj.getHodeid()), Workbench.getUser().getSelgerid());
		
	}
	
	/**
	 * 
	 * Registrerer en bevegelse for antallet som er bestilt ved oppretting av ordre
	 * 
	 * 
	 * @param justering
	 */
	private static void registrerBestillingBevegelse(varejusteringObject justering, boolean calculatePrice, int fakturanr, int innkjopsnr, String selgerid) {		

		// Follows registrerBevegelse, except bevegantall is always antall, antall_enhet is antall
		// divided by enhetsfaktor, and the saved model is not returned.
		DBService service = new DBService(varebevegelseObject.class);
		service.ny();
		varebevegelseObject bevegelse = (varebevegelseObject) service.getModel();
		
		
		if (calculatePrice) {
			vareKost kost = FifoKost.calculateNewPrice(justering.getVareid());
			try {
				if (kost!=null) bevegelse.setGammelkost(kost.getGammelKost());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		if (innkjopsnr!=0) {
			bevegelse.setInnkjopsnr(innkjopsnr);
			bevegelse.setReskontronr(InnkjopUtils.getReskontroIdFromInnkjopsnr(innkjopsnr));
			bevegelse.setReskontrotype(true);
			bevegelse.setReskontronavn(InnkjopUtils.getReskontroNavnFromInnkjopsnr(innkjopsnr));
		}
		
		if ((justering.getBatchnr() != null) && (justering.getBatchnr().length()!=0)) bevegelse.setBatch(justering.getBatchnr());
		if ((justering.getBatchnr2() != null) && (justering.getBatchnr2().length()!=0)) bevegelse.setBatch2(justering.getBatchnr2());
		if ((justering.getSerienrid() != null) && (justering.getSerienrid().length()!=0)) bevegelse.setSerienr(justering.getSerienrid());
		
		bevegelse.setVaretellingid(justering.getVaretellingid());
		
		BigDecimal antallPaaLagerUtenInnkjop = lager.antallPaaLagerUtenInnkjop(justering.getVareid(),-1);
		BigDecimal antallReservertUtenInnkjop = lager.getAntallReservertUtenInnkjop(justering.getVareid(), -1);
		
		BigDecimal antLager = antallPaaLagerUtenInnkjop.add(antallReservertUtenInnkjop);

		bevegelse.setNyantall(antLager);
		bevegelse.setNyinnkjop(lager.antallPaaInnkjop(justering.getVareid(),-1));
		
		bevegelse.setBevegantall(justering.getAntall());
		bevegelse.setEnhetid(justering.getEnhet());
		// Rounded half-up to 2 decimals, so 10 with factor 4 gives 2.50 and 10 with factor 3 gives
		// 3.33. enhetsfaktor must be non-null and non-zero, or divide throws.
		bevegelse.setAntall_enhet(justering.getAntall().divide(justering.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
		
		bevegelse.setVareid(justering.getVareid());
		bevegelse.setLagerid(justering.getLagerid());
		bevegelse.setLokasjonid(justering.getLokasjonid());
		bevegelse.setBevegrefnr(justering.getVarejusteringid());
		bevegelse.setBevegtxtid(justering.getBevegtxtid());
		bevegelse.setBeskrivelse(justering.getBeskrivelse());
		bevegelse.setBevegpris(justering.getKostpris());
		bevegelse.setBevegkost(justering.getKostpris());
		bevegelse.setBevegverdi(justering.getBelop());
		bevegelse.setRegdato(new java.sql.Timestamp(justering.getDato().getTime()));
		bevegelse.setBruker(selgerid);
		
		service.lagre(service.getModel());
		
	}
	
	/**
	 * Writes a counting record with text id 21. nyantall is the counted stock and bevegantall is
	 * zero; this method sets no user, date or price.
	 */
	public static void registrerVaretelling(ItemCountUnit telling, String varetellingid) {
		DBService service = new DBService(varebevegelseObject.class);
		service.ny();
		varebevegelseObject bevegelse = (varebevegelseObject) service.getModel();
		bevegelse.setVaretellingid(varetellingid);
		bevegelse.setBevegtxtid(21);
		bevegelse.setNyantall(telling.getStockCount());
		bevegelse.setBevegantall(BigDecimal.ZERO);
		bevegelse.setLagerid(telling.getWarehouseId());
		bevegelse.setVareid(telling.getStockId());
		service.lagre(service.getModel());
		
	}
	
	/**
	 * 
	 * 
	 * @param hode			hodeObject
	 * @param linje			linjeObject
	 * @return Varebevegelsejobjektet som ble registrert
	 */
	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject hode, linjeObject linje) {
		// Non-project and journal -1, using the full delivered quantity through the chained
		// overloads.
		return registrerBevegelseFraFaktura(hode, linje, false);
	}
	
	
	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject hode, linjeObject linje, boolean prosjekt) {
		// The prosjekt flag is passed on; this overload always registers with journal -1.
		return registrerBevegelseFraFaktura(hode, linje, prosjekt, -1);
	}
	

	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject hode, linjeObject linje, boolean prosjekt, int journalnr) {
		// Uses the delivered quantity. Callers that split a line pass their own antall to the
		// five-argument overload instead.
		return registrerBevegelseFraFaktura(hode, linje, prosjekt, journalnr, linje.getAntalllevert());
	}
	


	/**
	 * 
	 * 
	 * @param hode					hodeObject (ordren)
	 * @param linje					linjeObject som parametrer til varekaløftet
	 * @param prosjekt				er det et prosjektuttak
	 * @param journalnr				journalnummer
	 * @param antall				Antallet som skal benyttes (splittet)
	 * 
	 * @return varebevegelseobjektet som ble registrert
	 */
	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject hode, linjeObject linje, boolean prosjekt, int journalnr, BigDecimal antall) {
		// intern stays false unless the new internal-customer option is on; then the header
		// decides.
		boolean intern = false;
		
		if (CustomerOptions.useNewInternkunderutine()) intern = hode.getInternkunde();
		
		DBService service = new DBService(varebevegelseObject.class);
		service.ny();
		varebevegelseObject varebevegelse = (varebevegelseObject) service.getModel();
		// The text id is chosen in three cases. A negative quantity on a non-internal header is a
		// credit. Any internal header is an internal purchase (antall ≥ 0) or an internal sale
		// (negative). Everything else is a plain invoice.
		if (antall.compareTo(BigDecimal.ZERO)==-1 && intern==false) {
			varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_kreditnota);
			varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_kreditnota));
			// A package number is stored as the serial together with the line's location.
			if (linje.getPakkenr() != null && (linje.getPakkenr().length()!=0)) {
				varebevegelse.setSerienr(linje.getPakkenr());
				varebevegelse.setLokasjonid(linje.getLokasjonid());
			}
			
			// Return-to-stock work runs for stock-controlled lines when either the company's or
			// the header's credit action is non-zero.
			int kreditlagervareaction = hode.getKreditlagervareaction();
			
			if (linje.getLagerstyring() && (Workbench.getFirma().getKreditlagervareaction()!=0 || kreditlagervareaction!=0)) {
				try {
					// motpostregnskap is parsed as the original invoice number. A non-numeric
					// value leaves 0, which skips the serial-number branch.
					String motpost = hode.getMotpostregnskap();
					int fakturanr = 0;
					try {
						fakturanr = Integer.parseInt(motpost);
					} catch (Exception f) {
						f.printStackTrace();
					}

					
					varefifoObject fifo = new varefifoObject();
					// The returned quantity comes from the antall argument made positive, so a
					// split credit returns only its own part.
					fifo.setAntall(antall.abs());


					// The FIFO row gets the fixed text id 20, not the movement's credit text id.
					fifo.setBevegtxtid(20);

					fifo.setKostpris(linje.getKostpris());
					fifo.setLagerid(linje.getLagerid());
					// The line's location is kept if it still exists; otherwise LagerUtil supplies
					// the article's location in that warehouse.
					if (LagerUtil.doLokasjonExist(linje.getLokasjonid())) {
						fifo.setLokasjonid(linje.getLokasjonid());
					} else {
						int lokasjon = LagerUtil.getStorageLocationForMerchandise(fifo.getLagerid(),linje.getVareid());
						fifo.setLokasjonid(lokasjon);
						
					}

					// Project returns are dated from the line's delivery date and others from the
					// invoice date; the chosen date must be non-null.
					if (prosjekt) {
							fifo.setRegdato(new java.sql.Timestamp(linje.getLeveringsdato().getTime()));
					} else {
						fifo.setRegdato(new java.sql.Timestamp(hode.getFakturadato().getTime()));
					}
					fifo.setVareid(linje.getVareid());

					// Purchase line and status fields are zeroed and motatt is set true, so the
					// row links to no purchase line.
					fifo.setInnkjoplinjeid(0);
					fifo.setInnkjopstatus(0);
					fifo.setStatus2(0);
					fifo.setMotatt(true);
					fifo.setBatchid(linje.getBatchnr());
					
					// Serial-controlled articles with a known invoice get one quantity-1 FIFO row
					// per returned unit. Each row takes the serial from the i-th history row of
					// that invoice and article; that history row is then cleared and saved with
					// text id 7. With 3 units and 2 history rows, the third row gets "Ukjent".
					// intValue truncates, so 2.5 gives 2 rows.
					if (vareUtil.isSerienrStyrt(linje.getVareid()) && fakturanr!=0) {
						// Now update all the serienummer to be stored again
						DBService historikkService = new DBService(serienrhistorikkObject.class);
						historikkService.addPersistentWhere("fakturanr", fakturanr, "=");
						historikkService.addPersistentWhere("vareid", fifo.getVareid(), "=");
						List result = historikkService.getResult();
							System.out.println("Jeg fant "+result.size()+"  serienr fra lista");
							for (int i = 0;i<fifo.getAntall().intValue();i++) {
								System.out.println("Her kjører vi en loop.... ");
								// cloneBean copies fifo's bean properties, so each row keeps
								// location, date, cost and batch. A failure here skips the
								// remaining units through the outer catch.
								varefifoObject serieFifo = (varefifoObject) org.apache.commons.beanutils.BeanUtils.cloneBean(fifo);
								
								
								 
								serieFifo.setAntall(BigDecimal.ONE);
								
								try {
									serienrhistorikkObject historikk = (serienrhistorikkObject) result.get(i);
									serieFifo.setSerienrid(historikk.getSerienr());
									
									historikk.setFakturanr(0);
									historikk.setStathodeid(0);
									historikk.setBevegtxtid(7);
									historikk.setBevegtxt("Kreditert");
									historikk.setJournalnr(0);
									historikk.setKundeid(0);
									
									historikkService.lagre(historikk);
								} catch (Exception e) {
									serieFifo.setSerienrid("Ukjent");
								}
								DBService fifodb = new DBService(varefifoObject.class);
								fifodb.lagre(serieFifo);
							}
							fifo.setSerienrid("UKJENT - KREDITNOTA");
						
						
					} else {
						// Without serial handling, the whole returned quantity goes back as one
						// FIFO row.
						DBService fifodb = new DBService(varefifoObject.class);
						fifodb.lagre(fifo);
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The effective action is 2 when the header says 2, or when the company says 2 and
				// the header says 0. Company 1 with header 2 books the adjustment; company 2 with
				// header 1 does not. The adjustment uses the negative antall and the invoice date.
				if ((Workbench.getFirma().getKreditlagervareaction()==2 && kreditlagervareaction==0) || kreditlagervareaction==2) {

					DBService justeringService = new DBService(varejusteringObject.class);
					justeringService.ny();
					varejusteringObject justering = (varejusteringObject) justeringService.getModel();
					justering.setAntall(antall);
					justering.setVareid(linje.getVareid());
					justering.setVarenavn(linje.getVarenavn());
					justering.setKostpris(linje.getKostpris());
					justering.setOpprettetdato(new java.sql.Timestamp(hode.getFakturadato().getTime()));
					justering.setLagerid(linje.getLagerid());
					justering.setBevegtxtid(vareUtil.bevegtxtid_svinn);
					justering.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_svinn));

					justeringService.lagre(justeringService.getModel());
					// The adjustment is saved first so that getVarejusteringid has the id that the
					// commit needs.
					LagerJusteringUtil.commitLagerAutoJustering(((varejusteringObject)justeringService.getModel()).getVarejusteringid(), false);
				}

			}


		} else if (intern==true) {
			// Non-negative quantities go to the header's internal warehouse and negative ones to
			// the line's warehouse. The later lagerid copy is skipped for internal headers, so
			// these values stay.
			if (antall.compareTo(BigDecimal.ZERO)!=-1) {
				varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_internkjop);
				varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internkjop));
				varebevegelse.setLagerid(hode.getLagerid_intern());
			} else {
				varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_internsalg);
				varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internsalg));	
				varebevegelse.setLagerid(linje.getLagerid());
			}
			
		} else {
			varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_faktura);
			varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_faktura));	
		}
		
		// The project flag overrides the text id chosen above, including credits and internal
		// cases.
		if (prosjekt) {
			varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_prosjekt);
			varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_prosjekt));
		}

		// nykost and gammelkost both take the article's FIFO cost when it is non-zero, else its
		// kostpris. getKostprisveidfifo must be non-null.
		DBService varerDb = new DBService(varerObject.class);
		varerDb.hente(ModelObject.DATA_EQUAL, linje.getVareid());

		if (((varerObject)varerDb.getModel()).getKostprisveidfifo().compareTo(BigDecimal.ZERO)!=0) {
			varebevegelse.setNykost(((varerObject)varerDb.getModel()).getKostprisveidfifo());
			varebevegelse.setGammelkost(((varerObject)varerDb.getModel()).getKostprisveidfifo());
		} else {
			varebevegelse.setNykost(((varerObject)varerDb.getModel()).getKostpris());
			varebevegelse.setGammelkost(((varerObject)varerDb.getModel()).getKostpris());
		}



		// nyantall starts as stock plus reserved. It then drops positive quantities already logged
		// for this journal and the line's positive ordered quantity, e.g. 20 + 5 − 4 − 6 = 15.
		BigDecimal antLager = lager.antallPaaLagerUtenInnkjop(linje.getVareid(), -1);
		antLager = antLager.add(lager.getAntallReservertUtenInnkjop(linje.getVareid(), -1));

		BigDecimal antallLagervarerReservertMotHode = lager.getAntallPaaOppdateringTidligereLogget(linje.getVareid(), journalnr);
		// The logged quantity is read before this line's FIFO rows are tagged with journalnr.
		lager.setJournalnummerOnVarefifo(journalnr, linje.getHodeid(), linje.getLinjeid());

		if (antallLagervarerReservertMotHode.compareTo(BigDecimal.ZERO)==1) {
			antLager = antLager.subtract(antallLagervarerReservertMotHode);
		}

		if(linje.getAntallbestilt().compareTo(BigDecimal.ZERO)>0) {
			antLager = antLager.subtract(linje.getAntallbestilt());
		}

		varebevegelse.setNyantall(antLager);

		varebevegelse.setNyinnkjop(lager.antallPaaInnkjop(linje.getVareid(),-1));
		// service.getModel() is the varebevegelse being filled. A resulting stock count of zero
		// resets the article's FIFO cost to zero and saves the article, after the costs above have
		// already been copied.
		if (((varebevegelseObject)service.getModel()).getNyantall().compareTo(BigDecimal.ZERO)==0) {
			((varerObject)varerDb.getModel()).setKostprisveidfifo(BigDecimal.ZERO);
			varerDb.lagre(varerDb.getModel());

		}

		varebevegelse.setBevegantall(antall);

		// For internal headers, lagerid stays as chosen above and lokasjon is not set here.
		if (intern==false) {
			varebevegelse.setLagerid(linje.getLagerid());
			varebevegelse.setLokasjonid(linje.getLokasjonid());			
		}
		
		varebevegelse.setBevegrefnr(linje.getHodeid());
		varebevegelse.setVareid(linje.getVareid());
		// Invoice movements carry the line's sale price, cost, discount and amount, whereas
		// registrerBevegelse uses cost for both price fields.
		varebevegelse.setBevegpris(linje.getEnhetspris());
		varebevegelse.setBevegkost(linje.getKostpris());
		varebevegelse.setBevegrabatt(linje.getRabattkr());
		varebevegelse.setBevegverdi(linje.getBelop());
		if (linje.getPakkenr() != null && (linje.getPakkenr().length()!=0)) {
			varebevegelse.setSerienr(linje.getPakkenr());
			varebevegelse.setLokasjonid(linje.getLokasjonid());
		}
		// regdato is the moment of registering, not the invoice date.
		varebevegelse.setRegdato(new java.sql.Timestamp(new Date().getTime()));
		varebevegelse.setBruker(Workbench.getUser().getSelgerid());
		varebevegelse.setProsjektid(linje.getProsjektid());

		try {
			if (antall.compareTo(BigDecimal.ZERO)!=-1) {
				varebevegelse.setFakturanr(hode.getFakturanr());
				
			} else {
				varebevegelse.setFakturanr(hode.getFakturanr());
				
			}

			varebevegelse.setOrdrenr(hode.getOrdrenr());
			varebevegelse.setHodeid(hode.getHodeid());
			varebevegelse.setReskontrotype(false);
			// Internal headers with a non-negative quantity name the internal customer as the
			// ledger. Internal sales and all other cases use the header's customer.
			if (intern) {
				if (antall.compareTo(BigDecimal.ZERO)!=-1) {				
					varebevegelse.setReskontronr(hode.getKundeid_intern());
					varebevegelse.setReskontronavn(RecordNameUtil.getKundenavn(hode.getKundeid_intern()));
				} else {
					varebevegelse.setReskontronr(hode.getKundeid());		
					varebevegelse.setReskontronavn(hode.getNavn());	
				}				
			} else {
				varebevegelse.setReskontronr(hode.getKundeid());
				varebevegelse.setReskontronavn(hode.getNavn());
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}	

		// Batch numbers come from the first FIFO row for this article, header and line; with no
		// row the batch fields stay unset. The query is always closed.
		jData fifoData = new jData();
		try {
			fifoData.query("SELECT batchid, batchid2 FROM varefifo where vareid='"+linje.getVareid()+"' and hodeid="+linje.getHodeid()+" and linjeid="+linje.getLinjeid());
			if (fifoData.gotoFirst()) {
				varebevegelse.setBatch(fifoData.getPropertyString("batchid"));
				varebevegelse.setBatch2(fifoData.getPropertyString("batchid2"));

			}
		} finally {
			fifoData.close();
		}



		// Saved after every field is set, and the same object is returned.
		service.lagre(varebevegelse);

		return varebevegelse;
	}

	
	/**
	 * A null package writes nothing. Otherwise it writes one movement of quantity 1 in unit PAK;
	 * isReserv picks the reserved or released text id and description, and ordrenr appears only in
	 * the description.
	 */
	public static void registrerBevegelsePakkeReservasjon(trelast_pakkeObject pakke, String selgerid, int ordrenr, boolean isReserv) {
		if (pakke==null) return;
		try {
			varebevegelseObject storageMovement = new varebevegelseObject();
			storageMovement.setBruker(selgerid);
			storageMovement.setRegdato(new java.sql.Timestamp(new Date().getTime()));
			storageMovement.setVareid(pakke.getVareid());
			storageMovement.setBevegantall(BigDecimal.ONE);
			storageMovement.setAntall_enhet(BigDecimal.ONE);
			storageMovement.setEnhetid("PAK");
			storageMovement.setLagerid(pakke.getLagerid());
			storageMovement.setLokasjonid(pakke.getLokasjonid());
			storageMovement.setSone_id(pakke.getSone_id());
			storageMovement.setPakkeid(pakke.getPakkeid());
			storageMovement.setSerienr(pakke.getPakkenr());

			if (isReserv) {
				storageMovement.setBeskrivelse("Pakke reservert på ordre: "+ordrenr);
				storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakke_reservert);
				storageMovement.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_pakke_reservert));
			} else {
				storageMovement.setBeskrivelse("Pakke frigitt fra ordre: "+ordrenr);
				storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakke_frigitt);
				storageMovement.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_pakke_frigitt));
			}

			// Saved directly without ny(). Errors are printed and not passed to the caller.
			DBService pakkeDB = new DBService(varebevegelseObject.class);
			pakkeDB.lagre(storageMovement);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
}
