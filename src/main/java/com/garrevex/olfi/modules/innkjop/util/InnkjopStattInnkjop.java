/*
 * Copies a purchase order, loaded through OrdreDAO by header id, into a new innkjopstathode record
 * and one innkjopstatlinje record per order line. It then moves CMS document relations from the
 * order header to the new record and relates any supplied attachments to it. The shorter overloads
 * default oppdateringsnr and bilagsnr to 0 and the attachment list to null. Exceptions are caught
 * and printed rather than passed to the caller.
 */
package com.garrevex.olfi.modules.innkjop.util;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.innkjopstatlinjeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingException;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class InnkjopStattInnkjop {

	/**
	 * Convenience form with both oppdateringsnr and bilagsnr set to 0 and no attachments.
	 */
	public static void overforInnkjopStatt(int id) {
		overforInnkjopStatt(id, 0, 0);
	}

	/**
	 * Convenience form that passes no attachment list, which attachDocumentListToInnkjopstat
	 * treats as nothing to attach.
	 */
	public static void overforInnkjopStatt(int id, int oppdateringsnr, int bilagsnr) {
		overforInnkjopStatt(id, oppdateringsnr, bilagsnr, null);
	}

	public static void overforInnkjopStatt( int id, int oppdateringsnr, int bilagsnr, List<AttachmentObject> attachmentsList){
            try {
                OrdreDAO ordreDAO = new OrdreDAO();
                // The id is matched as a string with DATA_EQUAL, so the DAO holds both the header
                // model and its lines afterwards.
                ordreDAO.hente(ModelObject.DATA_EQUAL, id + "");
                DBService s = new DBService<innkjopstathodeObject>(innkjopstathodeObject.class);
                // ny() must run before getModel() so the cast below receives a fresh, empty
                // innkjopstathode model.
                s.ny();
                hodeObject f = (hodeObject) ordreDAO.getModel();
                innkjopstathodeObject x = (innkjopstathodeObject) s.getModel();
                x.setOppdateringsnr(oppdateringsnr);
                x.setBilagsnr(bilagsnr);
                x.setVfaktor(f.getVfaktor());
                x.setBankkontoid(f.getBankkontoid());
                x.setValutaenhettype(f.getValutaenhettype());
                x.setAdresse1(f.getAdresse1());
                x.setAdresse2(f.getAdresse2());
                // The supplier is stored in the order's kundeid and becomes leverandorid on the
                // statistics header.
                x.setLeverandorid(f.getKundeid());
                x.setAdresse3(f.getAdresse3());
                x.setAnnenref1(f.getAnnenref1());
                x.setAnnenref2(f.getAnnenref2());
                x.setAntallkolli(f.getAntallkolli());
                x.setAvdelingid(f.getAvdelingid());
                x.setBankkontoid(f.getBankkontoid());
                x.setBelopeks(f.getBelopeks());
                x.setBetalingsbetid(f.getBetalingsbetid());
                x.setBetalingsmateid(f.getBetalingsmateid());
                x.setBetalingstekst(f.getBetalingstekst());
                x.setBruttovekt(f.getBruttovekt());
                x.setBruttovolum(f.getBruttovolum());
                x.setDellevering(f.getDellevering());
                x.setDimensjon1id(f.getDimensjon1id());
                x.setDimensjon2id(f.getDimensjon2id());
                x.setFakturadato(f.getFakturadato());
                x.setLevfakturanr(f.getLevfakturanr());
                x.setRekvirent(f.getRekvirent());
                x.setRekvisisjonsnr(f.getRekvisisjonsnr());
                x.setAktivitetid(f.getAktivitetid());
                x.setAvsnittid(f.getAvsnittid());
                // Mapper forfallsdato
                x.setForfallsdato(f.getForfallsdato());
                // Mapper po nummer
                x.setPonumber(f.getPonumber());
                x.setFremmedref(f.getFremmedref());
                x.setHenteadresse1(f.getHenteadresse1());
                x.setHenteadresse2(f.getHenteadresse2());
                x.setHenteadresse3(f.getHenteadresse3());
                x.setHentenavn(f.getHentenavn());
                x.setHentepostnrid(f.getHentepostnrid());
                x.setHentepoststed(f.getHentepoststed());

                x.setProsjekt_autoinnmelding(f.getProsjekt_autoinnmelding());
                x.setInnkjopsnr(f.getInnkjopsnr());
                x.setInnkjopsutskriftkode(f.getInnkjopsutskriftkode());
                x.setLagerid(f.getLagerid());
                x.setLevdatobekreftet(f.getLevdatobekreftet());
                x.setLeveringsbetid(f.getLeveringsbetid());
                x.setLeveringsbettekst(f.getLeveringsbettekst());
                x.setLeveringsdato(f.getLeveringsdato());
                x.setLeveringsmateid(f.getLeveringsmateid());
                x.setLeveringsmatetekst(f.getLeveringsmatetekst());
                x.setLevertadresse1(f.getLevertadresse1());
                x.setLevertadresse2(f.getLevertadresse2());
                x.setLevertadresse3(f.getLevertadresse3());
                x.setLevertnavn(f.getLevertnavn());
                x.setLevertpostnrid(f.getLevertpostnrid());
                x.setLevertpoststed(f.getLevertpoststed());
                // MomsKode (int){0} ep boolean (boolean){1}
                if (f.getMomskode() == 0) {
                    x.setMomskode(false);
                } else {
                    x.setMomskode(true);
                }
                x.setMomskodefrakt(f.getMomskodefrakt());
                x.setNavn(f.getNavn());
                x.setOrdredato(f.getOrdredato());
                x.setOrdrenr(f.getOrdrenr());
                x.setPostnrid(f.getPostnrid());
                x.setPoststed(f.getPoststed());
                x.setPrisavtaleid(f.getPrisavtaleid());
                x.setProsjektid(f.getProsjektid());
                x.setRabattprosent(f.getRabattprosent());
                // The accounting period comes from the current clock, not from the order dates;
                // Calendar.MONTH is 0-based, so a run in March reads 2 and stores period 3.
                Calendar b = Calendar.getInstance();
                x.setRegnskapsperiode(b.get(Calendar.MONTH) + 1);
                x.setRegnskapsaar(b.get(Calendar.YEAR));
                x.setRestordre(f.getRestordre());
                x.setSamlefaktura(f.getSamlefaktura());
                x.setSelgerid(f.getSelgerid());
                // The statistics header reuses the order's hodeid as its own id, and the lines
                // below point to that same id.
                x.setInnkjopstathodeid(f.getHodeid());
                x.setValutaid(f.getValutaid());
                x.setValutakurs(f.getValutakurs());
                x.setVaaresref(f.getVaaresref());

                // The header is saved before any line, so it exists even if a later line save
                // throws.
                s.lagre(s.getModel());
                // Walks the lines by index from 0 up to getAntallLinjer() - 1, with one separate
                // DBService and save per line.
                for (int u = 0; u < ordreDAO.getOrdreLinjer().getAntallLinjer(); u++) {
                    linjeObject l = ordreDAO.getOrdreLinjer().getLinje(u);
                    DBService d = new DBService<innkjopstatlinjeObject>(innkjopstatlinjeObject.class);
                    d.ny();
                    innkjopstatlinjeObject y = (innkjopstatlinjeObject) d.getModel();
                    // Set again from the line's own hodeid further down; that later value is the
                    // one saved.
                    y.setInnkjopstathodeid(f.getHodeid());
                    // The line's linjeid serves as its line number in the statistics record.
                    y.setInnkjopstatlinjenr(l.getLinjeid());
                    y.setJournalnr(0);
                    y.setAntallbestilt(l.getAntallbestilt());
                    y.setAntallbestiltopr(l.getAntallbestiltopr());
                    y.setAntalllevert(l.getAntalllevert());
                    y.setAntalllevertopr(l.getAntalllevertopr());
                    y.setAntallrest(l.getAntallrest());
                    y.setAntallrestopr(l.getAntallrestopr());
                    y.setBehandling(l.getBehandling());
                    y.setJournalnr(0);
                    y.setBelop(l.getBelop());
                    y.setBelopinkmva(l.getBelopinkmva());
                    y.setBelopmva(l.getBelopmva());
                    y.setBredde(l.getBredde());
                    y.setEnhet(l.getEnhet());
                    y.setEnhetspris(l.getEnhetspris());
                    y.setFremmedref1(l.getFremmedref1());
                    y.setFremmedref2(l.getFremmedref2());
                    y.setHoyde(l.getHoyde());
                    y.setLeverandorvareid(l.getLeverandorvareid());
                    y.setLinjeid(l.getLinjeid());
                    y.setKostpris(l.getKostpris());
                    y.setLeveringsdato(l.getLeveringsdato());
                    y.setLeveringsdatobekr(l.getLeveringsdatobekr());
                    y.setLeveringsdatostatus(l.getLeveringsdatostatus());
                    y.setMvakodeid(l.getMvakodeid());
                    y.setMvaprosent(l.getMvaprosent());
                    y.setRabattkr(l.getRabattkr());
                    y.setRabattprosent(l.getRabattprosent());
                    y.setInnkjopstathodeid(l.getHodeid());
                    // A null item id is stored as an empty string.
                    if (l.getVareid() == null) {
                        y.setVareid("");
                    } else {
                        y.setVareid(l.getVareid());
                    }
                    y.setVarenavn(l.getVarenavn());
                    y.setLagerid(l.getLagerid());
                    d.lagre(d.getModel());
                }

                // Only documents related to the order header are moved; each one is related to the
                // new statistics header, and the order's relations are removed inside the same
                // loop, once per document.
                Collection<rep_nodeObject> documents = CmsDbTools.getRelatedNodesTooObject(f);
                if(documents.size() != 0 && documents != null && documents.size() > 0) {
                    for (rep_nodeObject document : documents) {
                        CmsDbTools.insertRelation(document,x);
                        CmsDbTools.deleteRelationForObject(f);
                    }
                }
                // Attachments are linked after the document move; a null list returns at once.
                attachDocumentListToInnkjopstat(attachmentsList,x);
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println("Gikk feil i statt ovg innkjop: " + e);
            }

	}

	/**
	 * Relates each attachment's node to the statistics header. An exception inside the loop is
	 * caught and printed, which also stops the remaining attachments from being linked, so nothing
	 * reaches the declared throws clause.
	 */
	public static void attachDocumentListToInnkjopstat( List<AttachmentObject> attachmentsList
														, innkjopstathodeObject innkjsthodeObj ) throws AccountingException, Exception {

	    if (attachmentsList == null) {
	    	return;
		}

	    try {
	        for (AttachmentObject attachmentObject : attachmentsList) {
                CmsDbTools.insertRelation(attachmentObject.getNode(), innkjsthodeObj);
            }
        } catch (Exception ex) {
			ex.printStackTrace();
        }
	}
}
