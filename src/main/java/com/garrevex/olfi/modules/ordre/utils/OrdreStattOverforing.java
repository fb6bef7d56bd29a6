/*
 * Turns each finished order into saved stathode and statlinje records under one journal number,
 * then runs the follow-up bookings for that order. stattovf drives the process: for each order it
 * maps the header with getStathodeFromHode and saves it, then maps and saves each line with
 * getStatlinjeForlinje. It also books stock movements and serial-number history per line. After
 * the lines it handles factoring, invoice-copy links, subscriptions, interest notes, hours and CMS
 * document relations. No state is kept between calls; everything passes through parameters and the
 * database.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abohistorikkObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.hierarki.HierarkiLedgerFactory;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.factoring.FactoringOppdatering;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class OrdreStattOverforing {
	
	
	/**
	 * Creates a new stathodeObject through DBService.ny() and fills it with the three-argument
	 * overload; nothing is saved here, the caller must save the result.
	 */
	public static stathodeObject getStathodeFromHode(hodeObject f, int journalnr) {
		DBService s = new DBService<stathodeObject>(stathodeObject.class);
		s.ny();
		stathodeObject x = (stathodeObject)s.getModel();
		return getStathodeFromHode(f, journalnr, x);
	}
	
	
	/**
	 * Copies the header fields of f onto x and returns x. Each try block swallows its own
	 * exceptions, so a failing getter or setter skips only the rest of that group and the mapping
	 * goes on. Stathodeid is taken from hodeid, so the new header shares the order header's key.
	 */
	public static stathodeObject getStathodeFromHode(hodeObject f, int journalnr, stathodeObject x) {
		x.setVfaktor(f.getVfaktor());
		x.setBankkontoid(f.getBankkontoid());
		x.setValutaenhettype(f.getValutaenhettype());
		x.setAdresse1(f.getAdresse1());
		x.setAdresse2(f.getAdresse2());
		x.setAdresse3(f.getAdresse3());
		x.setAnnenref1(f.getAnnenref1());
		x.setRentenota(f.getRentenota());
		x.setAnnenref2(f.getAnnenref2());
		x.setAntallkolli(f.getAntallkolli());
		x.setAvdelingid(f.getAvdelingid());
		x.setBelopeks(f.getBelopeks());
		x.setBetalingsbetid(f.getBetalingsbetid());
		x.setBetalingsmateid(f.getBetalingsmateid());
		x.setBetalingstekst(f.getBetalingstekst());
		x.setBruttovekt(f.getBruttovekt());
		x.setBruttovolum(f.getBruttovolum());
		x.setDellevering(f.getDellevering());
		x.setDimensjon1id(f.getDimensjon1id());
		x.setDimensjon2id(f.getDimensjon2id());
		x.setAnleggsregisterid(f.getAnleggsregisterid());
		x.setIndividid(f.getIndividid());
		x.setPonumber(f.getPonumber());
		x.setFakturadato(f.getFakturadato());
		x.setFakturanr(f.getFakturanr());
		x.setFakturabelop(f.getFakturabelop());
		x.setForfallsdato(f.getForfallsdato());
		x.setFraktbrevnr(f.getFraktbrevnr());
		x.setFremmedref(f.getFremmedref());
		x.setHenteadresse1(f.getHenteadresse1());
		x.setFactoringknr(f.getFactoringknr());
		x.setFastpris(f.getFastpris());
		x.setFastprisstatus(f.getFastprisstatus());
		x.setFastpristxt(f.getFastpristxt());
		x.setHenteadresse2(f.getHenteadresse2());
		x.setHenteadresse3(f.getHenteadresse3());
		x.setHentetland(f.getHentetland());
		x.setHentekundeid(f.getHentekundeid());
		x.setHentenavn(f.getHentenavn());
		try {
			x.setSpeditorid(f.getSpeditorid());
			x.setGrenseovergangid(f.getGrenseovergangid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			x.setLagerid_intern(f.getLagerid_intern());
			x.setSelgerid_intern(f.getSelgerid_intern());
			x.setAvdelingid_intern(f.getAvdelingid_intern());
			x.setProsjektid_intern(f.getProsjektid_intern());
			x.setAktivitetid_intern(f.getAktivitetid_intern());
			x.setAvsnittid_intern(f.getAvsnittid_intern());
			x.setDimensjon1id_intern(f.getDimensjon1id_intern());
			x.setDimensjon2id_intern(f.getDimensjon2id_intern());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			x.setKundeid_intern(f.getKundeid_intern());
			x.setLass_frakt(f.getLass_frakt());
			x.setSpedisjon_notat(f.getSpedisjon_notat());
			x.setSpedisjon_regnr(f.getSpedisjon_regnr());
			// Runs on the source header f, not on x, inside a catch that discards errors silently.
			OrdreFraktUtils.setSpeditorData(f);
		} catch (Exception e) {
		}
		
		x.setHentepostnrid(f.getHentepostnrid());
		x.setHentepoststed(f.getHentepoststed());
		x.setInnkjopsnr(f.getInnkjopsnr());
		x.setInnkjopsutskriftkode(f.getInnkjopsutskriftkode());
		x.setJournalnr(journalnr);
		x.setSertifisering(f.getSertifisering());
		x.setBestiltavid(f.getBestiltavid());
		x.setKidreferanse(f.getKidreferanse());
		x.setLevfakturanr(f.getLevfakturanr());
		x.setProsjektordre(f.getProsjektordre());
		x.setSaksbehandler(f.getSaksbehandler());
		x.setBelopkontant(f.getBelopkontant());
		x.setBelopkort(f.getBelopkort());
		
		try {
			x.setIssuerid(f.getIssuerid());
			x.setEpost(f.getEpost());
			x.setFax(f.getFax());
			x.setEndretdato(f.getEndretdato());
			x.setOpprettetdato(f.getOpprettetdato());
			x.setOpprettetav(f.getOpprettetav());
			x.setEndretav(f.getEndretav());
			x.setWorkstationid(f.getWorkstationid());
			x.setPaymentstatus(f.getPaymentstatus());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			x.setTilbudutlopsdato(f.getTilbudutlopsdato());
			x.setRekvirent(f.getRekvirent());
			x.setRekvisisjonsnr(f.getRekvisisjonsnr());
			x.setAvsnittid(f.getAvsnittid());
			x.setAktivitetid(f.getAktivitetid());
			x.setProsjekt_autoinnmelding(f.getProsjekt_autoinnmelding());
			x.setAntall_pakker(f.getAntall_pakker());
			x.setEdilokasjon(f.getEdilokasjon());
			x.setOrder_response(f.getOrder_response());
			x.setHentetedilokasjon(f.getHentetedilokasjon());
			x.setLevertedilokasjon(f.getLevertedilokasjon());
			x.setKilde(f.getKilde());
			x.setFaktura_timestamp(f.getFaktura_timestamp());
			x.setContract(f.getContract());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		x.setKundeid(f.getKundeid());
		x.setKundensref(f.getKundensref());
		
		// Negative amount means credit note, otherwise invoice
		if(f.getFakturatype() == null) {
			if(f.getFakturabelop().compareTo(BigDecimal.ZERO) == -1) {
				f.setFakturatype("K");
			} else {
				f.setFakturatype("F");
			}
		}
		x.setFakturatype(f.getFakturatype());
		
		x.setLagerid(f.getLagerid());
		x.setLevdatobekreftet(f.getLevdatobekreftet());
		x.setLevdatoonsket(f.getLevdatoonsket());
		x.setLeveringsbetid(f.getLeveringsbetid());
		x.setLeveringsbettekst(f.getLeveringsbettekst());
		x.setLeveringsdato(f.getLeveringsdato());
		x.setLeveringsmateid(f.getLeveringsmateid());
		x.setLeveringsmatetekst(f.getLeveringsmatetekst());
		x.setLevertadresse1(f.getLevertadresse1());
		x.setLevertadresse2(f.getLevertadresse2());
		x.setLevertadresse3(f.getLevertadresse3());
		x.setLevertland(f.getLevertland());
		x.setLand_kode(f.getLand_kode());
		x.setLand(f.getLand());
		x.setLevertkundeid(f.getLevertkundeid());
		x.setLevertnavn(f.getLevertnavn());
		x.setLevertpostnrid(f.getLevertpostnrid());
		x.setLevertpoststed(f.getLevertpoststed());
		x.setLevertland_kode(f.getLevertland_kode());
		x.setHentetland_kode(f.getHentetland_kode());
		x.setMomskode(f.getMomskode());
		x.setMomskodefrakt(f.getMomskodefrakt());
		x.setMotpostregnskap(f.getMotpostregnskap());
		x.setNavn(f.getNavn());
		x.setOrdredato(f.getOrdredato());
		x.setOrdrenr(f.getOrdrenr());
		x.setOrdretypeid(f.getOrdretypeid());
		x.setOrdreutskriftkode(f.getOrdreutskriftkode());
		x.setPostnrid(f.getPostnrid());
		x.setPoststed(f.getPoststed());
		x.setPrisavtaleid(f.getPrisavtaleid());
		x.setProsjektid(f.getProsjektid());
		x.setRabattprosent(f.getRabattprosent());
		
		// Fakturadato must be non-null or setTime fails and no header is returned. Calendar.MONTH
		// is zero-based, hence the +1: an invoice dated in March gives period 3 and the year of
		// that date.
		Calendar b = Calendar.getInstance();
		b.setTime(f.getFakturadato());
		
		int mnd = b.get(Calendar.MONTH)+1;
		int aar = b.get(Calendar.YEAR);
		
		x.setRegnskapsperiode(mnd);
		x.setRegnskapsaar(aar);
		
		x.setRestordre(f.getRestordre());
		x.setInternkunde(f.getInternkunde());
		x.setSamlefaktura(f.getSamlefaktura());
		x.setSelgerid(f.getSelgerid());
		x.setStathodeid(f.getHodeid());
		x.setFastprisstatus(f.getFastprisstatus());
		x.setFastpris(f.getFastpris());
		x.setFastpristxt(f.getFastpristxt());
		x.setTilbudsnr(f.getTilbudsnr());
		x.setValutaid(f.getValutaid());
		x.setValutakurs(f.getValutakurs());
		x.setVaaresref(f.getVaaresref());
		try {
			x.setSessionid(f.getSessionid());
			x.setLock_id(f.getLock_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return x;
	}
	
	/**
	 * Builds a new unsaved statlinjeObject from an order line. Statlinjenr comes from linjenr and
	 * stathodeid from the line's hodeid, which links it to the header that getStathodeFromHode
	 * keyed the same way.
	 */
	public static statlinjeObject getStatlinjeForlinje(linjeObject l, int journalnr) {
		DBService d = new DBService<statlinjeObject>(statlinjeObject.class);
		d.ny();
		statlinjeObject y = (statlinjeObject)d.getModel();
		y.setAntallbestilt(l.getAntallbestilt());
		y.setAntallbestiltopr(l.getAntallbestiltopr());
		y.setAntalllevert(l.getAntalllevert());
		y.setAntalllevertopr(l.getAntalllevertopr());
		y.setAntallrest(l.getAntallrest());
		y.setAntallrestopr(l.getAntallrestopr());
		y.setBehandling(l.getBehandling());
		y.setJournalnr(journalnr);
		y.setBelop(l.getBelop());
		y.setBelopinkmva(l.getBelopinkmva());
		y.setBelopmva(l.getBelopmva());
		y.setBredde(l.getBredde());
		y.setGruppeid(l.getGruppeid());
		y.setStrukturid(l.getStrukturid());
		y.setStrukturtypeid(l.getStrukturtypeid());
		y.setAboid(l.getAboid());
		y.setAboperiodefra(l.getAboperiodefra());
		y.setAboperiodetil(l.getAboperiodetil());
		y.setAvgiftkode(l.getAvgiftkode());
		y.setSynlig(l.getSynlig());
		y.setLeverandorvareid(l.getLeverandorvareid());
		y.setVenhetid(l.getVenhetid());
		y.setLeverandorid(l.getLeverandorid());
		y.setLevdatoonsket(l.getLevdatoonsket());
		y.setPefc(l.getPefc());
		y.setAntall_1(l.getAntall_1());
		y.setAntall_2(l.getAntall_2());
		y.setAntall_3(l.getAntall_3());
		y.setAntall(l.getAntall());
		y.setSalgsenhetspris(l.getSalgsenhetspris());
		y.setPaaslagprosent(l.getPaaslagprosent());
		y.setEnhetsfaktor(l.getEnhetsfaktor());
		y.setRabattprosent2(l.getRabattprosent2());
		// Fields in this and the next two try blocks are optional. Any exception is discarded and
		// leaves the remaining fields of that block at their defaults.
		try {
			y.setBelopeksrabatt(l.getBelopeksrabatt());
			y.setRabattprosent(l.getRabattprosent());
			y.setFakturarabattprosent(l.getFakturarabattprosent());
			y.setRentemotpostnr(l.getRentemotpostnr());
			y.setFremmedreflinjenr(l.getFremmedreflinjenr());
			y.setFremmedrefordrenr(l.getFremmedrefordrenr());
			y.setBatchnr(l.getBatchnr());
		} catch (Exception e) {
			
		}
		y.setEnhet(l.getEnhet());
		y.setEnhetspris(l.getEnhetspris());
		y.setFremmedref1(l.getFremmedref1());
		y.setFremmedref2(l.getFremmedref2());
		y.setHoyde(l.getHoyde());
		y.setLaasmva(l.getLaasmva());
		y.setPakkenr(l.getPakkenr());
		try {
			y.setAvdelingid(l.getAvdelingid());
			y.setDimensjon1id(l.getDimensjon1id());
			y.setDimensjon2id(l.getDimensjon2id());
			y.setAnleggsregisterid(l.getAnleggsregisterid());
			y.setIndividid(l.getIndividid());
			y.setAktivitetid(l.getAktivitetid());
			y.setAvsnittid(l.getAvsnittid());
			y.setProsjektid(l.getProsjektid());
			y.setSelgerid(l.getSelgerid());
			y.setVaretype(l.getVaretype());
		} catch (Exception e) {

		}
		try {
			y.setProsjektres(l.getProsjektres());
			y.setPakkenrid(l.getPakkenrid());
			y.setSscc(l.getSscc());
		} catch (Exception e) {

		}
		y.setKostpris(l.getKostpris());
		y.setLeveringsdato(l.getLeveringsdato());
		y.setLeveringsdatobekr(l.getLeveringsdatobekr());
		y.setLeveringsdatostatus(l.getLeveringsdatostatus());
		y.setLaastkostpris(l.getLaastkostpris());
		y.setMvakodeid(l.getMvakodeid());
		y.setMvaprosent(l.getMvaprosent());
		y.setRabattprosent(l.getRabattprosent());
		y.setStathodeid(l.getHodeid());
		y.setStatlinjenr(l.getLinjenr());
		y.setLinjeid(l.getLinjeid());
		y.setVareid(l.getVareid());
		y.setVarenavn(l.getVarenavn());
		y.setLagerid(l.getLagerid());
		y.setLagerstyring(l.getLagerstyring());
		
		try {
			// Runs last because it reads the already filled line y. If it throws, the trace is
			// printed and avregningsbelop keeps its default.
			y.setAvregningsbelop(HierarkiLedgerFactory.getAvregningForLine(y, journalnr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return y;
	}
	
	/**
	 * Entry point: ordreliste must hold OrdreOppdateringObject items, and each is processed on its
	 * own with no rollback across orders.
	 */
	public static void stattovf(List ordreliste, int journalnr) {	
		
		for(int i=0;i<ordreliste.size();i++) {
			// Reset for each order; set when any of its lines carries a subscription id.
			boolean abo = false;
			
			OrdreOppdateringObject o = ((OrdreOppdateringObject)ordreliste.get(i));
			// Called before the header is read, so the mapping sees the order as calc() leaves it.
			o.calc();
			
			DBService s = new DBService<stathodeObject>(stathodeObject.class);
			stathodeObject x = null;
			
			hodeObject f = o.hode;
			x = getStathodeFromHode(f, journalnr);
			boolean res = s.lagre(x);
			// If the header save returns false, the whole order is skipped silently. No lines,
			// stock movements or follow-up bookings are written for it.
			if(res) {
				
				// Payment method 3 is factoring
				if(f.getBetalingsmateid() == 3) {					
					FactoringOppdatering.transferStattHodeToFactoring(x);
				}
				
				// Collects the keys of the stock movements booked for this order, which are linked
				// to the invoice copy once all lines are done.
				List<ObjectDataKey> vb = new ArrayList<ObjectDataKey>();
				
				for(int u=0;u<o.linjer.getAntLinjer();u++) {
					
					linjeObject l = (linjeObject)o.linjer.getLinje(u);
					if(l.getAboid() != 0) {
						abo = true;
					}
					statlinjeObject y = getStatlinjeForlinje(l, journalnr);					
					
					// In spedisjon mode, and only when the order itself is not a freight order,
					// each line gets its share of freight as a supplement.
					if(Workbench.isSpedisjon()&& !OrdreFraktUtils.isFrakt(f)){
						BigDecimal x_totalbelop = OrdreFraktUtils.getFraktbelopForLinje(f, l, o.getLinjeList(),false);
						y.setFrakt_tillegg(x_totalbelop);
					}
					
					DBService d = new DBService<statlinjeObject>(statlinjeObject.class);
					
					d.lagre(y);
					
					// Serial history is kept only for lines with lagerstyring2 and a product id.
					// The statlinje number read back from the saved model equals the order line's
					// linjenr set during mapping.
					if(l.getLagerstyring2() && l.getVareid() != null && l.getVareid().length() != 0) {
						int stathodeid = x.getStathodeid();
						int statlinjeid = ((statlinjeObject)d.getModel()).getStatlinjenr();
						registerSerienrHistorikk(o.hode, l, stathodeid, statlinjeid, journalnr);
					}
					
					// Lines without a product id book no stock movement. A normal customer gets
					// one movement. An internal customer gets one with the delivered quantity, and
					// under the new internal routine also a reversing one first: delivered 5 books
					// -5 and then +5.
					if(l.getVareid() != null && l.getVareid().length() != 0) {
						if(f.getInternkunde() != true) {
							varebevegelseObject vbn = vareBevegelse.registrerBevegelseFraFaktura(f, l, false, journalnr);
							// Only movements that came back with a database key are linked to the
							// invoice copy.
							if(vbn != null && vbn.getDbkey() != null) {
								vb.add(vbn);
							}
						} else {
							if(CustomerOptions.useNewInternkunderutine()) {
								varebevegelseObject vbn = vareBevegelse.registrerBevegelseFraFaktura(f, l, false, journalnr, l.getAntalllevert().negate());
								if(vbn != null && vbn.getDbkey() != null) {
									vb.add(vbn);
								}
							}
							
							varebevegelseObject vbn = vareBevegelse.registrerBevegelseFraFaktura(f, l, false, journalnr, l.getAntalllevert());
							if(vbn != null && vbn.getDbkey() != null) {
								vb.add(vbn);
							}
						}
					}
					
					// Timber package products are marked as sold against the new header and line.
					if(TrelastUtil.isTrelastPakkeVare(y.getVareid(), y.getVenhetid())){
						TrelastPackageUtil.setPackageAsSold(x, y);
					}
				}
				
				// Called even when no movement was collected, so the list may be empty.
				FakturaKopi.addRelationToFakturakopi(f, vb);
				
				
				if(abo) {
				 	registrerAbo(f, o.linjer);
				}
				
				if(f.getRentenota()) {
					registrerRenteNota(x, o.linjer);
				}
				
				if(TimerUtil.isOrdreTimer(f.getHodeid())) {
					oppdaterTimer(f);
				}
				
				// Moves CMS document relations from the order header to the new stathode: each
				// document is related to x, and the relations held by f are deleted.
				Collection<rep_nodeObject> documents = CmsDbTools.getRelatedNodesTooObject(f);

				if(documents.size() != 0 && documents != null) {
					if(documents.size() > 0) {

						for(rep_nodeObject document : documents) {
							CmsDbTools.insertRelation(document, x);
							CmsDbTools.deleteRelationForObject(f);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Updates the hour entries tied to this order by hodeid. Approved entries (godkjent=1) get the
	 * order number and status 100. Unapproved ones (godkjent=0) are detached with hodeid=0 and
	 * also set to status 100. The connection is closed even if an update fails.
	 */
	public static void oppdaterTimer(hodeObject hode) {

		jData jdata = new jData();

		try {
			String sql = null;
			sql = "UPDATE timer SET ordrenr="+hode.getOrdrenr()+", status=100 where hodeid = "+hode.getHodeid()+" and godkjent=1";
			jdata.queryUpdateIntNoWarning(sql);

			sql = "UPDATE timer SET hodeid=0, status=100 where hodeid = "+hode.getHodeid()+" and godkjent=0";
			jdata.queryUpdateIntNoWarning(sql);
		} finally {
			jdata.close();
		}
	}
	
	/**
	 * For each order line, marks the ledger entries of the header's customer whose MOTPOSTNR
	 * matches the line's rentemotpostnr as interest calculated. It also records the stathode id
	 * and journal number on them. One UPDATE runs per line, so lines sharing a motpostnr repeat
	 * the same update.
	 */
	private static void registrerRenteNota(stathodeObject stathode, ModelList linjer){
		jData jdata = new jData();
		
		try {
			int kundeid = stathode.getKundeid();
			int stathodeid = stathode.getStathodeid();
			int journalnr = stathode.getJournalnr();
			Iterator i = linjer.getLinjer().iterator();

			while (i.hasNext()){
				linjeObject data = (linjeObject) i.next();
				int motpostnr = data.getRentemotpostnr();
				String sqlUpdate  = "" +
	            		" UPDATE reskontroposter SET RENTEBEREGNET=1," +
	            		"RENTEHODEID="+stathodeid+"" +
	            				" ,RENTEJOURNALNR="+journalnr+" WHERE RESKONTRONR="+kundeid+"" +
	            						" and "+
	            						" MOTPOSTNR="+motpostnr+"";
				jdata.queryUpdateIntNoWarning(sqlUpdate);
			}
		} finally {
			jdata.close();
		}
	}
	
	/**
	 * Handles each distinct aboid once, among lines that have a product id. The lista set of ids
	 * seen blocks repeats. For each id it updates the subscription (periods from the first
	 * matching line, invoiced count +1) and writes one history row.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	private static void registrerAbo(hodeObject hode, ModelList linjer) {
		List lista = new ArrayList();
		
		for(int u=0;u<linjer.getAntLinjer();u++) {
			linjeObject l = (linjeObject)linjer.getLinje(u);
			
			if(l.getVareid() != null && l.getVareid().length() != 0) {
				if(l.getAboid() != 0) {
					// The cast makes contains compare boxed Integers with equals, matching the
					// values added to lista at the end of the block.
					if(!lista.contains((Integer)l.getAboid())) {
						
						DBService d = new DBService<aboObject>(aboObject.class);
				 		d.hente(ModelObject.DATA_EQUAL, l.getAboid()+"");
						// The subscription is updated only if the lookup found a stored record.
						// The history row below is written either way.
						if(((aboObject)d.getModel()).getDbkey() != null) {
							((aboObject)d.getModel()).setPeriodefra(l.getAboperiodefra());
							((aboObject)d.getModel()).setPeriodetil(l.getAboperiodetil());
							((aboObject)d.getModel()).setFakturert(((aboObject)d.getModel()).getFakturert() + 1);
							d.lagre(d.getModel());
						}
							
						DBService h = new DBService<abohistorikkObject>(abohistorikkObject.class);
						h.ny();
						abohistorikkObject historikk = (abohistorikkObject)h.getModel();
						historikk.setAboid(l.getAboid());
						
						BigDecimal sum = BigDecimal.ZERO;
						
						// Sums belop over every line with the same aboid, including lines without
						// a product id, and treats null amounts as zero. For example, lines of
						// subscription 7 with 100 and 250 give a history amount of 350.
						for(int ux=0;ux<linjer.getAntLinjer();ux++) {
							linjeObject ls = (linjeObject)linjer.getLinje(ux);
							
							if(ls.getAboid() == l.getAboid()) {
								if(ls.getBelop() != null) {
									sum = sum.add(ls.getBelop());
								}
							}
						}
						
						historikk.setBelop(sum);
						historikk.setFakturanr(hode.getFakturanr());
						historikk.setHodeid(hode.getHodeid());
						historikk.setKundeid(hode.getKundeid());
						historikk.setPeriodefra(l.getAboperiodefra());
						historikk.setPeriodetil(l.getAboperiodetil());
						historikk.setFakturadato(hode.getFakturadato());
						h.lagre(h.getModel());
						
						lista.add(l.getAboid());
					}
				}
			}
		}
	}
	
	/**
	 * Records serial-number history for a sold line. Timber package products update the existing
	 * open row for the package number, meaning the row with fakturanr 0. Other products walk the
	 * FIFO rows of this header and line, and update or create one history row per serial number
	 * found.
	 */
	public static void registerSerienrHistorikk(hodeObject hode, linjeObject linje, int stathodeid, int statlinjeid, int journalnr) {

		DBService sd = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);

		if(TrelastUtil.isTrelastPakkeVare(linje.getVareid(), linje.getVenhetid())) {
			sd.addPersistentWhere("serienr", linje.getPakkenr(), "=");
			sd.addPersistentWhere("vareid", linje.getVareid(), "=");
			sd.addPersistentWhere("fakturanr", 0, "=");

			Model[] m = sd.getListFromModel();

			// Only the first matching row is updated. With no match, an error is printed and no
			// history is written.
			if(m.length>0){

				// Internal customers get the internal-sale movement text, others the sale text.
				// Both branches set the same invoice, journal, customer, date and stat references.
				if(hode.getInternkunde() == true) {
					serienrhistorikkObject so = (serienrhistorikkObject)m[0];
					so.setSerienrhistorikktype(1);
					so.setBevegtxtid(vareUtil.bevegtxtid_internsalg);
					so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internsalg));
					so.setFakturanr(hode.getFakturanr());
					so.setJournalnr(journalnr);
					so.setKundeid(hode.getKundeid());
					so.setSerienrhistorikkdato(new Timestamp(hode.getFakturadato().getTime()));
					so.setStathodeid(stathodeid);
					so.setStatlinjenr(statlinjeid);
					sd.lagre(so);

				} else {
					serienrhistorikkObject so = (serienrhistorikkObject)m[0];
					so.setSerienrhistorikktype(1);
					so.setBevegtxtid(vareUtil.bevegtxtid_salg);
					so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_salg));
					so.setFakturanr(hode.getFakturanr());
					so.setJournalnr(journalnr);
					so.setKundeid(hode.getKundeid());
					so.setSerienrhistorikkdato(new Timestamp(hode.getFakturadato().getTime()));
					so.setStathodeid(stathodeid);
					so.setStatlinjenr(statlinjeid);
					sd.lagre(so);
				}
			}else{
				System.err.println("Datafeil: mangler serienrhistorikk objekt!");
			}
			return;
		} else {
			// FIFO rows are found by the order's hodeid and the line's linjeid, so only stock
			// drawn by this line is considered.
			DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
			vfd.addWhere("HODEID", Integer.toString(hode.getHodeid()), "=");
			vfd.addWhere("LINJEID", Integer.toString(linje.getLinjeid()), "=");

			String serienr = null;

			try {
				ModelList list = vfd.getAll(false);
				List linjer = list.getLinjer();

				// An exception on any FIFO row prints the trace and abandons the remaining rows of
				// this line.
				for(int i=0;i<linjer.size();i++) {
				varefifoObject vfo = (varefifoObject)linjer.get(i);
				serienr = vfo.getSerienrid();

				if(serienr != null) {
					// Drops the previous row's lookup conditions so each serial number is searched
					// on its own.
					sd.clearPersistentWhere();
					sd.addPersistentWhere("serienr", serienr, "=");
					sd.addPersistentWhere("vareid", linje.getVareid(), "=");
					sd.addPersistentWhere("fakturanr", 0, "=");

					Model[] m = sd.getListFromModel();

					// No open history row for this serial number, so a new one is created.
					if(m.length == 0){
						sd.getPresentation().resetChanged();
						sd.ny();
						serienrhistorikkObject so = (serienrhistorikkObject)sd.getModel();

						// An empty serial number leaves the new model unsaved.
						if(serienr.length() != 0) {
							so.setSerienrhistorikktype(1);
							if(hode.getInternkunde() == true) {
								so.setBevegtxtid(vareUtil.bevegtxtid_internsalg);
								so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internsalg));
							} else {
								so.setBevegtxtid(vareUtil.bevegtxtid_salg);
								so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_salg));
							}
							so.setFakturanr(hode.getFakturanr());
							so.setJournalnr(journalnr);
							so.setKundeid(hode.getKundeid());
							so.setSerienr(serienr);
							so.setSerienrhistorikkdato(new Timestamp(hode.getFakturadato().getTime()));
							so.setStathodeid(stathodeid);
							so.setStatlinjenr(statlinjeid);
							so.setVareid(linje.getVareid());
							so.setVarenavn(linje.getVarenavn());
							sd.lagre(so);
						}
					} else {
						// An existing open row is updated in place rather than duplicated, and
						// only the first match is changed.
						serienrhistorikkObject so = (serienrhistorikkObject)m[0];
						so.setSerienrhistorikktype(1);

						if(hode.getInternkunde() == true) {
							so.setBevegtxtid(vareUtil.bevegtxtid_internsalg);
							so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internsalg));

						} else {
							so.setBevegtxtid(vareUtil.bevegtxtid_salg);
							so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_salg));
						}

						so.setFakturanr(hode.getFakturanr());
						so.setJournalnr(journalnr);
						so.setKundeid(hode.getKundeid());
						so.setSerienrhistorikkdato(new Timestamp(hode.getFakturadato().getTime()));
						so.setStathodeid(stathodeid);
						so.setStatlinjenr(statlinjeid);
						sd.lagre(so);
					
					}
				}
			}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}	
}
