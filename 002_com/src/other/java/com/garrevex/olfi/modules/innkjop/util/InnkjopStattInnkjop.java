/*
 * Copies one purchase order into the purchase statistics tables. The order is loaded through
 * OrdreDAO, and its head is copied field by field into a new innkjopstathodeObject that is saved
 * first. Each order line is then copied into its own innkjopstatlinjeObject and saved. Last, the
 * CMS documents related to the order head are linked to the statistics head, and the order head's
 * relations are deleted. Any exception ends the transfer where it happens and is only printed.
 */
package com.garrevex.olfi.modules.innkjop.util;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.innkjopstatlinjeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.util.Calendar;
import java.util.Collection;

/**
 * Overfører et innkjøp med linjer og dokumenter til innkjøpsstatistikk.
 */
public class InnkjopStattInnkjop {

    /**
     * Same transfer with oppdateringsnr and bilagsnr both set to 0.
     */
    public static void overforInnkjopStatt(final int id) {
	overforInnkjopStatt(id, 0, 0);
    }

    public static void overforInnkjopStatt(final int id, int oppdateringsnr, int bilagsnr) {
	try {
	    OrdreDAO ordreDAO = new OrdreDAO();
	    //Les inn ordre øverst.
	    ordreDAO.hente(4, id + "");

	    DBService hodeService = new DBService<innkjopstathodeObject>(innkjopstathodeObject.class);
	    // ny() is called before getModel(), so the fields below are written into the model that
	    // lagre saves at the end of the head copy.
	    hodeService.ny();
	    hodeObject ordreHode = (hodeObject) ordreDAO.getModel();
	    innkjopstathodeObject statHode = (innkjopstathodeObject) hodeService.getModel();

	    statHode.setOppdateringsnr(oppdateringsnr);
	    statHode.setBilagsnr(bilagsnr);
	    statHode.setVfaktor(ordreHode.getVfaktor());
	    statHode.setBankkontoid(ordreHode.getBankkontoid());
	    statHode.setValutaenhettype(ordreHode.getValutaenhettype());
	    statHode.setAdresse1(ordreHode.getAdresse1());
	    statHode.setAdresse2(ordreHode.getAdresse2());
	    // The order's kundeid holds the supplier on purchase orders, so it becomes leverandorid in
	    // the statistics head.
	    statHode.setLeverandorid(ordreHode.getKundeid());
	    statHode.setAdresse3(ordreHode.getAdresse3());
	    statHode.setAnnenref1(ordreHode.getAnnenref1());
	    statHode.setAnnenref2(ordreHode.getAnnenref2());
	    statHode.setAntallkolli(ordreHode.getAntallkolli());
	    statHode.setAvdelingid(ordreHode.getAvdelingid());
	    statHode.setBankkontoid(ordreHode.getBankkontoid());
	    statHode.setBelopeks(ordreHode.getBelopeks());
	    statHode.setBetalingsbetid(ordreHode.getBetalingsbetid());
	    statHode.setBetalingsmateid(ordreHode.getBetalingsmateid());
	    statHode.setBetalingstekst(ordreHode.getBetalingstekst());
	    statHode.setBruttovekt(ordreHode.getBruttovekt());
	    statHode.setBruttovolum(ordreHode.getBruttovolum());
	    statHode.setDellevering(ordreHode.getDellevering());
	    statHode.setDimensjon1id(ordreHode.getDimensjon1id());
	    statHode.setDimensjon2id(ordreHode.getDimensjon2id());
	    statHode.setFakturadato(ordreHode.getFakturadato());
	    statHode.setLevfakturanr(ordreHode.getLevfakturanr());
	    statHode.setRekvirent(ordreHode.getRekvirent());
	    statHode.setRekvisisjonsnr(ordreHode.getRekvisisjonsnr());
	    statHode.setAktivitetid(ordreHode.getAktivitetid());
	    statHode.setAvsnittid(ordreHode.getAvsnittid());
	    statHode.setForfallsdato(ordreHode.getForfallsdato());
	    statHode.setPonumber(ordreHode.getPonumber());
	    statHode.setFremmedref(ordreHode.getFremmedref());
	    statHode.setHenteadresse1(ordreHode.getHenteadresse1());
	    statHode.setHenteadresse2(ordreHode.getHenteadresse2());
	    statHode.setHenteadresse3(ordreHode.getHenteadresse3());
	    statHode.setHentenavn(ordreHode.getHentenavn());
	    statHode.setHentepostnrid(ordreHode.getHentepostnrid());
	    statHode.setHentepoststed(ordreHode.getHentepoststed());
	    statHode.setProsjekt_autoinnmelding(ordreHode.getProsjekt_autoinnmelding());
	    statHode.setInnkjopsnr(ordreHode.getInnkjopsnr());
	    statHode.setInnkjopsutskriftkode(ordreHode.getInnkjopsutskriftkode());
	    statHode.setLagerid(ordreHode.getLagerid());
	    statHode.setLevdatobekreftet(ordreHode.getLevdatobekreftet());
	    statHode.setLeveringsbetid(ordreHode.getLeveringsbetid());
	    statHode.setLeveringsbettekst(ordreHode.getLeveringsbettekst());
	    statHode.setLeveringsdato(ordreHode.getLeveringsdato());
	    statHode.setLeveringsmateid(ordreHode.getLeveringsmateid());
	    statHode.setLeveringsmatetekst(ordreHode.getLeveringsmatetekst());
	    statHode.setLevertadresse1(ordreHode.getLevertadresse1());
	    statHode.setLevertadresse2(ordreHode.getLevertadresse2());
	    statHode.setLevertadresse3(ordreHode.getLevertadresse3());
	    statHode.setLevertnavn(ordreHode.getLevertnavn());
	    statHode.setLevertpostnrid(ordreHode.getLevertpostnrid());
	    statHode.setLevertpoststed(ordreHode.getLevertpoststed());
	    // The integer VAT code becomes a flag: 0 gives false and any other value, such as 2, gives
	    // true.
	    if (ordreHode.getMomskode() == 0) {
		statHode.setMomskode(false);
	    } else {
		statHode.setMomskode(true);
	    }
	    statHode.setMomskodefrakt(ordreHode.getMomskodefrakt());
	    statHode.setNavn(ordreHode.getNavn());
	    statHode.setOrdredato(ordreHode.getOrdredato());
	    statHode.setOrdrenr(ordreHode.getOrdrenr());
	    statHode.setPostnrid(ordreHode.getPostnrid());
	    statHode.setPoststed(ordreHode.getPoststed());
	    statHode.setPrisavtaleid(ordreHode.getPrisavtaleid());
	    statHode.setProsjektid(ordreHode.getProsjektid());
	    statHode.setRabattprosent(ordreHode.getRabattprosent());
	    Calendar calendar = Calendar.getInstance();
	    // The period and year come from the clock at transfer time, not from the order dates;
	    // Calendar.MONTH is zero-based, so March reads as 2 and is stored as period 3.
	    statHode.setRegnskapsperiode(calendar.get(Calendar.MONTH) + 1);
	    statHode.setRegnskapsaar(calendar.get(Calendar.YEAR));
	    statHode.setRestordre(ordreHode.getRestordre());
	    statHode.setSamlefaktura(ordreHode.getSamlefaktura());
	    statHode.setSelgerid(ordreHode.getSelgerid());
	    // The statistics head takes the order head's id, and the lines below are linked to it by
	    // the same id.
	    statHode.setInnkjopstathodeid(ordreHode.getHodeid());
	    statHode.setValutaid(ordreHode.getValutaid());
	    statHode.setValutakurs(ordreHode.getValutakurs());
	    statHode.setVaaresref(ordreHode.getVaaresref());
	    //lagre stat hode
	    hodeService.lagre(hodeService.getModel());

	    // legg inn alle linjer..
	    for (int i = 0; i < ordreDAO.getOrdreLinjer().getAntallLinjer(); i++) {

		linjeObject ordreLinje = ordreDAO.getOrdreLinjer().getLinje(i);
		// Each line gets its own DBService, and ny() gives it a new model before the fields are
		// set and the line is saved.
		DBService linjeService = new DBService<innkjopstatlinjeObject>(innkjopstatlinjeObject.class);
		linjeService.ny();
		innkjopstatlinjeObject statLinje = (innkjopstatlinjeObject) linjeService.getModel();
		statLinje.setInnkjopstathodeid(ordreHode.getHodeid());
		statLinje.setInnkjopstatlinjenr(ordreLinje.getLinjeid());
		// Journal number is always 0 in the statistics lines; it is set again to 0 further down.
		statLinje.setJournalnr(0);
		statLinje.setAntallbestilt(ordreLinje.getAntallbestilt());
		statLinje.setAntallbestiltopr(ordreLinje.getAntallbestiltopr());
		statLinje.setAntalllevert(ordreLinje.getAntalllevert());
		statLinje.setAntalllevertopr(ordreLinje.getAntalllevertopr());
		statLinje.setAntallrest(ordreLinje.getAntallrest());
		statLinje.setAntallrestopr(ordreLinje.getAntallrestopr());
		statLinje.setBehandling(ordreLinje.getBehandling());
		statLinje.setJournalnr(0);
		statLinje.setBelop(ordreLinje.getBelop());
		statLinje.setBelopinkmva(ordreLinje.getBelopinkmva());
		statLinje.setBelopmva(ordreLinje.getBelopmva());
		statLinje.setBredde(ordreLinje.getBredde());
		statLinje.setEnhet(ordreLinje.getEnhet());
		statLinje.setEnhetspris(ordreLinje.getEnhetspris());
		statLinje.setFremmedref1(ordreLinje.getFremmedref1());
		statLinje.setFremmedref2(ordreLinje.getFremmedref2());
		statLinje.setHoyde(ordreLinje.getHoyde());
		statLinje.setLeverandorvareid(ordreLinje.getLeverandorvareid());
		statLinje.setLinjeid(ordreLinje.getLinjeid());
		statLinje.setKostpris(ordreLinje.getKostpris());
		statLinje.setLeveringsdato(ordreLinje.getLeveringsdato());
		statLinje.setLeveringsdatobekr(ordreLinje.getLeveringsdatobekr());
		statLinje.setLeveringsdatostatus(ordreLinje.getLeveringsdatostatus());
		statLinje.setMvakodeid(ordreLinje.getMvakodeid());
		statLinje.setMvaprosent(ordreLinje.getMvaprosent());
		statLinje.setRabattkr(ordreLinje.getRabattkr());
		statLinje.setRabattprosent(ordreLinje.getRabattprosent());
		// This overwrites the head id set earlier with the line's own hodeid, which is the value
		// that is saved.
		statLinje.setInnkjopstathodeid(ordreLinje.getHodeid());
		// A line without an article id is stored with an empty string rather than null.
		if (ordreLinje.getVareid() == null) {
		    statLinje.setVareid("");
		} else {
		    statLinje.setVareid(ordreLinje.getVareid());
		}
		statLinje.setVarenavn(ordreLinje.getVarenavn());
		statLinje.setLagerid(ordreLinje.getLagerid());

		linjeService.lagre(linjeService.getModel());
	    }

	    //document
	    Collection<rep_nodeObject> documents = CmsDbTools.getRelatedNodesTooObject(ordreHode);
	    if (documents.size() != 0 && documents != null) {

		if (documents.size() > 0) {
		    for (rep_nodeObject document : documents) {
			// Each document is linked to the statistics head, and in the same pass the order
			// head's relations are deleted, so the order ends with its documents moved to the
			// statistics record.
			CmsDbTools.insertRelation(document, statHode);
			CmsDbTools.deleteRelationForObject(ordreHode);

		    }
		}
	    }
	} catch (Exception e) {
	    // Errors are printed and swallowed, and the method returns normally, so a caller cannot
	    // tell a failed transfer from a successful one. Rows saved before the failure are not
	    // removed here.
	    e.printStackTrace();
	    System.err.println("Gikk feil i statt ovg innkjop: " + e);
	}
    }
}
