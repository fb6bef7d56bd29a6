/*
 * Copies customer data between the kunde, firma, leverandor and kontaktpers data objects field by
 * field, and builds a new kunde object prefilled from a template. Most converters come in pairs: a
 * returning form allocates a new target and delegates to an in-place form that writes into a
 * caller-supplied object. The firma converter overwrites a target field only when the source value
 * is non-null and non-empty. The leverandor and kontaktpers converters copy every mapped field
 * unconditionally, nulls included. All methods are static and share no state.
 */
package com.garrevex.olfi.tool;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.malData;

import org.apache.commons.beanutils.BeanUtils;

public class ConvertObject {

	/**
	 * Create a kunde object for storing in temp mal from lase object
	 */
	public static kundeObject setMalOnKunde(kundeObject k,boolean lev) {
		DBService d = null;
		kundeObject o = null;
		// A DBService typed to kundeObject supplies a new blank record through ny(). The default
		// kunde template is applied to its presentation only when lev is false, so supplier
		// conversions start from the blank record without template values.
		d = new DBService<kundeObject>(
				kundeObject.class);
		d.ny();

		if(!lev){
			malData.getmal(MalStore.getDefaultMal("kunde"), d.getPresentation());
		}



		// The model is read after the template step, so o already carries any template defaults
		// before the copied fields overwrite them.
		o = (kundeObject) d.getModel();

		// The dbkey holds this marker only while the fields up to setOrgnr are set, and is cleared
		// immediately afterwards.
		o.setDbkey("stopOrgNr");

		try {
			BeanUtils.getProperty(k, "arg1");
		} catch (Exception ex) {

		}
		BeanPropertyHelper.getFieldList(k);

		// Only identity and contact fields are copied from k. Every other field keeps its blank or
		// template value, and the delivery-terms id is forced to an empty string.
		o.setOrgnr(k.getOrgnr());
		o.setDbkey(null);
		o.setNavn(k.getNavn());
		o.setKundeid(k.getKundeid());
		o.setAdresse1(k.getAdresse1());
		o.setPostnrid(k.getPostnrid());
		o.setPoststed(k.getPoststed());
		o.setEmail(k.getEmail());
		o.setBransjeid(k.getBransjeid());
		o.setWebadresse(k.getWebadresse());
		o.setTelefon(k.getTelefon());
		o.setMobil(k.getMobil());
		o.setTelefax(k.getTelefax());
		o.setLeveringsbetid("");

		return o;
	}
	
	//*******************************************************************************************************************************
	//------------------------------------------------------LOCAL UTILS-------------------------------------------------------------
	//*******************************************************************************************************************************
	
	//----------------------------------------------------- KUNDE <-> FIRMA -------------------------------------------------------
	public static firmaObject kundeObjectToFirmaObject(kundeObject from){
		// Allocates a new firmaObject and fills it through the in-place overload.
		firmaObject too = new firmaObject();
		kundeObjectToFirmaObject(from, too);
		return too;
	}
	/**
	 * Merges rather than copies. Each target field is replaced only when the source value is
	 * non-null and non-empty. For example, a source navn of "" leaves a target navn of "A" as "A",
	 * while a source navn of "B" replaces it. Fields of firmaObject that are not listed here are
	 * never touched.
	 */
	public static void kundeObjectToFirmaObject(kundeObject from, firmaObject too){
		too.setAdresse1(from.getAdresse1()!=null && !from.getAdresse1().isEmpty() ? from.getAdresse1() : too.getAdresse1());
		too.setAdresse2(from.getAdresse3()!=null && !from.getAdresse3().isEmpty() ? from.getAdresse3() : too.getAdresse2()); 		// adresse2 and 3 swapped????
		too.setAdresse3(from.getAdresse2()!=null && !from.getAdresse2().isEmpty() ? from.getAdresse2() : too.getAdresse3()); 	
		too.setEannr(from.getEannr()!=null && !from.getEannr().isEmpty() ? from.getEannr() : too.getEannr());
		too.setEmail(from.getEmail()!=null && !from.getEmail().isEmpty() ? from.getEmail() : too.getEmail());
		too.setNavn(from.getNavn()!=null && !from.getNavn().isEmpty() ? from.getNavn() : too.getNavn());
		too.setOrgnr(from.getOrgnr()!=null && !from.getOrgnr().isEmpty() ? from.getOrgnr() : too.getOrgnr());
		too.setPostnrid(from.getPostnrid()!=null && !from.getPostnrid().isEmpty() ? from.getPostnrid() : too.getPostnrid());
		too.setPoststed(from.getPoststed()!=null && !from.getPoststed().isEmpty() ? from.getPoststed() : too.getPoststed());
		too.setTelefax(from.getTelefax()!=null && !from.getTelefax().isEmpty() ? from.getTelefax() : too.getTelefax());
		too.setTelefon(from.getTelefon()!=null && !from.getTelefon().isEmpty() ? from.getTelefon() : too.getTelefon());
		too.setValutaid(from.getValutaid()!=null && !from.getValutaid().isEmpty() ? from.getValutaid() : too.getValutaid());
		too.setWebadresse(from.getWebadresse()!=null && !from.getWebadresse().isEmpty() ? from.getWebadresse() : too.getWebadresse());
	
	}
	//----------------------------------------------------- KUNDE <-> LEVERANDOR -------------------------------------------------------
	public static leverandorObject kundeObjectToLeverandorObject(kundeObject from){
		// Allocates a new leverandorObject and fills it through the in-place overload.
		leverandorObject lev = new leverandorObject();
		kundeObjectToLeverandorObject(from, lev);
		return lev;
	}

	/**
	 * Copies each mapped field unconditionally, so a null or empty source value overwrites the
	 * target, unlike the merge in kundeObjectToFirmaObject.
	 */
	public static void kundeObjectToLeverandorObject(kundeObject from, leverandorObject too){
		too.setAdresse1(from.getAdresse1());
		too.setAdresse2(from.getAdresse3()); 		// adresse2 and 3 swapped????
		too.setAdresse3(from.getAdresse2()); 	
		too.setAvgiftsfritatt(from.getAvgiftsfritatt());
		too.setPadresse1(from.getPadresse1());
		too.setPadresse2(from.getPadresse2());
		too.setPadresse3(from.getPadresse3());
		too.setPpostnrid(from.getPpostnrid());
		too.setPpoststed(from.getPpoststed());
		too.setLat(from.getLat());
		too.setLon(from.getLon());
		too.setLandsdelid(from.getLandsdelid());
		too.setFylke(from.getFylke());
		too.setKommunenr(from.getKommunenr());
		too.setKommunenavn(from.getKommunenavn());
		too.setVirkekode(from.getVirkekode());
		too.setStiftelsesdato(from.getStiftelsesdato());
		too.setBetalingsbetid(from.getBetalingsbetid());
		too.setBlankettid(from.getBlankettid());
		too.setBlankettnavn(from.getBlankettnavn());
		too.setDelleveranse(from.getDelleveranse());
		too.setDiverse(from.getDiverse());
		too.setEannr(from.getEannr());
		too.setEmail(from.getEmail());
		too.setFactoring(from.getFactoring());
		too.setFakturagebyr(from.getFakturagebyr());
		too.setFakturarabatt(from.getFakturarabatt());
		too.setHovedbok(from.getHovedbok());
		too.setHovedkontor(from.getHovedkontor());
		too.setKjedenr(from.getKjedenr());
		too.setKontaktpersid(from.getKontaktpersid());
		too.setKredittsjekk(from.getKredittsjekk());
		too.setKundegruppe1id(from.getKundegruppe1id());
		too.setKundegruppe2id(from.getKundegruppe2id());
		too.setKundetypeid(from.getKundetypeid());
		too.setLandid(from.getLandid());
		too.setLandnavn(from.getLandnavn());
		too.setLeveringsadrid(from.getLeveringsadrid());
		too.setLeveringsbetid(from.getLeveringsbetid());
		too.setLeveringsmateid(from.getLeveringsmateid());
		too.setLinjerabatt(from.getLinjerabatt());
		too.setMobil(from.getMobil());
		// The kunde side stores momskode as an int and the leverandor side as a boolean. 0 becomes
		// false and any other value, including negatives, becomes true.
		if(from.getMomskode() == 0) too.setMomskode(false);
		else too.setMomskode(true);
		too.setNavn(from.getNavn());
		too.setNotater(from.getNotater());
		too.setOrgnr(from.getOrgnr());
		too.setPassiv(from.getPassiv());
		too.setPostnrid(from.getPostnrid());
		too.setPoststed(from.getPoststed());
		too.setPrisavtaleid(from.getPrisavtaleid());
		too.setRegmate(from.getRegmate());
		too.setSaldo(from.getSaldo());
		too.setSamlefaktura(from.getSamlefaktura());
		too.setSaneringid(from.getSaneringid());
		too.setSelgerid(from.getSelgerid());
		too.setStatustype(from.getStatustype());
		too.setSynkes(from.getSynkes());
		too.setTelefax(from.getTelefax());
		too.setTelefon(from.getTelefon());
		too.setValutaid(from.getValutaid());
		too.setValutanavn(from.getValutanavn());
		too.setVaretekstid(from.getVaretekstid());
		too.setWebadresse(from.getWebadresse());
	}
	
	/**
	 * Mirrors kundeObjectToLeverandorObject in the other direction, except that padresse2 and
	 * padresse3 are not copied, so the target keeps its own values for those two fields.
	 */
	public static void LeverandorObjectToKundeObject (leverandorObject from, kundeObject too){
		too.setAdresse1(from.getAdresse1());
		too.setAdresse2(from.getAdresse3()); 		// adresse2 and 3 swapped????
		too.setAdresse3(from.getAdresse2()); 	
		too.setAvgiftsfritatt(from.getAvgiftsfritatt());
		too.setPadresse1(from.getPadresse1());		//postadresse 1
		too.setPpostnrid(from.getPpostnrid());		//postnrnr gateadr
		too.setPpoststed(from.getPpoststed());		//poststed gateadr
		too.setLat(from.getLat());
		too.setLon(from.getLon());
		too.setLandsdelid(from.getLandsdelid());
		too.setFylke(from.getFylke());
		too.setKommunenr(from.getKommunenr());
		too.setKommunenavn(from.getKommunenavn());
		too.setVirkekode(from.getVirkekode());
		too.setStiftelsesdato(from.getStiftelsesdato());
		too.setBetalingsbetid(from.getBetalingsbetid());
		too.setBlankettid(from.getBlankettid());
		too.setBlankettnavn(from.getBlankettnavn());
		too.setDelleveranse(from.getDelleveranse());
		too.setDiverse(from.getDiverse());
		too.setEannr(from.getEannr());
		too.setEmail(from.getEmail());
		too.setFactoring(from.getFactoring());
		too.setFakturagebyr(from.getFakturagebyr());
		too.setFakturarabatt(from.getFakturarabatt());
		too.setHovedbok(from.getHovedbok());
		too.setHovedkontor(from.getHovedkontor());
		too.setKjedenr(from.getKjedenr());
		too.setKontaktpersid(from.getKontaktpersid());
		too.setKredittsjekk(from.getKredittsjekk());
		too.setKundegruppe1id(from.getKundegruppe1id());
		too.setKundegruppe2id(from.getKundegruppe2id());
		too.setKundetypeid(from.getKundetypeid());
		too.setLandid(from.getLandid());
		too.setLandnavn(from.getLandnavn());
		too.setLeveringsadrid(from.getLeveringsadrid());
		too.setLeveringsbetid(from.getLeveringsbetid());
		too.setLeveringsmateid(from.getLeveringsmateid());
		too.setLinjerabatt(from.getLinjerabatt());
		too.setMobil(from.getMobil());
		// The supplier's momskode flag is not read here. For example, a kunde with momskode 1
		// converted to leverandor (true) and back ends with momskode 0.
		too.setMomskode(0);
		too.setNavn(from.getNavn());
		too.setNotater(from.getNotater());
		too.setOrgnr(from.getOrgnr());
		too.setPassiv(from.getPassiv());
		too.setPostnrid(from.getPostnrid());
		too.setPoststed(from.getPoststed());
		too.setPrisavtaleid(from.getPrisavtaleid());		
		too.setRegmate(from.getRegmate());
		too.setSaldo(from.getSaldo());
		too.setSamlefaktura(from.getSamlefaktura());
		too.setSaneringid(from.getSaneringid());
		too.setSelgerid(from.getSelgerid());
		too.setStatustype(from.getStatustype());
		too.setSynkes(from.getSynkes());
		too.setTelefax(from.getTelefax());
		too.setTelefon(from.getTelefon());
		too.setValutaid(from.getValutaid());
		too.setValutanavn(from.getValutanavn());
		too.setVaretekstid(from.getVaretekstid());
		too.setWebadresse(from.getWebadresse());
	}
	
	//----------------------------------------------------- KUNDE -> KONTAKTPERS -------------------------------------------------------
	public static void kundeObjectToKontaktpersObject(kundeObject from, kontaktpersObject too){
		// Maps the customer's notater into the contact's merknader and mobil into mobilnr. Any
		// other contact fields are left as they were.
		too.setEmail(from.getEmail());
		too.setMerknader(from.getNotater());
		too.setMobilnr(from.getMobil());
		too.setNavn(from.getNavn());
		too.setTelefon(from.getTelefon());
	}


}
