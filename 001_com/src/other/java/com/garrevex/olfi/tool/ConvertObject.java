/*
 * Static helpers copy customer data from a kundeObject into a new kundeObject, a firmaObject, a
 * leverandorObject or a kontaktpersObject, and copy a leverandorObject back into a kundeObject.
 * Each copy goes field by field through getters and setters. Each overload that takes only the
 * source builds a new target and hands it to the two-argument form. The firma copy keeps the
 * target's value wherever the source string is null or empty, while the leverandor and kontaktpers
 * copies overwrite every mapped field, nulls included. Adresse2 and Adresse3 trade places in the
 * kunde, firma and leverandor converters, so a round trip through leverandor puts them back.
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
	 * Builds the result from a fresh DBService model rather than with new, so it starts from what
	 * ny() set up and, unless lev is true, from the default "kunde" mal as well. It then copies
	 * orgnr, navn, kundeid, address, contact and bransje fields from k. Every field not listed
	 * below keeps the value the model started with.
	 */
	public static kundeObject setMalOnKunde (kundeObject k, boolean lev) {
		DBService d = null;
		kundeObject o = null;
		d = new DBService<kundeObject>(kundeObject.class);
		d.ny();
		if (!lev) {
			malData.getmal(MalStore.getDefaultMal("kunde"), d.getPresentation());
		}
		o = (kundeObject) d.getModel();
		// setOrgnr runs while dbkey holds "stopOrgNr", and dbkey is set back to null right after,
		// so keep setOrgnr between these two calls.
		o.setDbkey("stopOrgNr");
		try {
		BeanUtils.getProperty(k, "arg1");
		}catch (Exception e) {
			
		}
		BeanPropertyHelper.getFieldList(k);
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
		// Leveringsbetid is always set to an empty string here; it is neither copied from k nor
		// left to the mal.
		o.setLeveringsbetid("");
		
		return o;
	}

	/**
	 * Because the target starts new, any field the source leaves null or empty keeps the
	 * firmaObject default.
	 */
	public static firmaObject kundeObjectToFirmaObject(kundeObject from) {

		firmaObject too = new firmaObject();
		kundeObjectToFirmaObject(from, too);
		return too;

	}

	/**
	 * Merges from into too: each string is copied only when it is non-null and non-empty, and
	 * otherwise too keeps its own value. For example, from.navn "" with too.navn "X" leaves "X". A
	 * null from throws NullPointerException at the first getter.
	 */
	public static void kundeObjectToFirmaObject(kundeObject from, firmaObject too) {

		too.setAdresse1((from.getAdresse1() != null && !from.getAdresse1().isEmpty()) ? from.getAdresse1() : too.getAdresse1());
		// The source's Adresse3 goes into the target's Adresse2 and, on the next line, Adresse2
		// goes into Adresse3; the leverandor copies use the same swap.
		too.setAdresse2((from.getAdresse3() != null && !from.getAdresse3().isEmpty()) ? from.getAdresse3() : too.getAdresse2());
		too.setAdresse3((from.getAdresse2() != null && !from.getAdresse2().isEmpty()) ? from.getAdresse2() : too.getAdresse3());
		too.setEannr((from.getEannr() != null && !from.getEannr().isEmpty()) ? from.getEannr() : too.getEannr());
		too.setEmail((from.getEmail() != null && !from.getEmail().isEmpty()) ? from.getEmail() : too.getEmail());
		too.setNavn((from.getNavn() != null && !from.getNavn().isEmpty()) ? from.getNavn() : too.getNavn());
		too.setOrgnr((from.getOrgnr() != null && !from.getOrgnr().isEmpty()) ? from.getOrgnr() : too.getOrgnr());
		too.setPostnrid((from.getPostnrid() != null && !from.getPostnrid().isEmpty()) ? from.getPostnrid() : too.getPostnrid());
		too.setPoststed((from.getPoststed() != null && !from.getPoststed().isEmpty()) ? from.getPoststed() : too.getPoststed());
		too.setTelefax((from.getTelefax() != null && !from.getTelefax().isEmpty()) ? from.getTelefax() : too.getTelefax());
		too.setTelefon((from.getTelefon() != null && !from.getTelefon().isEmpty()) ? from.getTelefon() : too.getTelefon());
		too.setValutaid((from.getValutaid() != null && !from.getValutaid().isEmpty()) ? from.getValutaid() : too.getValutaid());
		too.setWebadresse((from.getWebadresse() != null && !from.getWebadresse().isEmpty()) ? from.getWebadresse() : too.getWebadresse());

	
	}
public static leverandorObject kundeObjectToLeverandorObject(kundeObject from) {
		
		leverandorObject lev = new leverandorObject();
		kundeObjectToLeverandorObject(from, lev);
		return lev;
		
	}

	/**
	 * Overwrites each mapped field of too with from's value unconditionally, so null or empty
	 * source values replace what too had. Adresse2 and Adresse3 are swapped as in the firma copy.
	 */
	public static void kundeObjectToLeverandorObject(kundeObject from, leverandorObject too) {
		too.setAdresse1(from.getAdresse1());
		too.setAdresse2(from.getAdresse3());
		too.setAdresse3(from.getAdresse2());
		too.setAvgiftsfritatt (from.getAvgiftsfritatt());
		too.setPadresse1(from.getPadresse1());
		too.setPadresse2(from.getPadresse2());
		too.setPadresse3(from.getPadresse3());
		too.setPpostnrid(from.getPpostnrid());
		too.setPpoststed(from.getPpoststed());  
		too.setLat(from.getLat());
		too.setLon(from.getLon());
		too.setLandsdelid(from.getLandsdelid());
		too.setFylke (from.getFylke());
		too.setKommunenr(from.getKommunenr()); 
		too.setKommunenavn(from.getKommunenavn() );
		too.setVirkekode (from.getVirkekode());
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
		too.setKontaktpersid(from.getKontaktpersid() ); 
		too.setKredittsjekk(from.getKredittsjekk()); 
		too.setKundegruppe1id(from.getKundegruppe1id() ); 
		too.setKundegruppe2id(from.getKundegruppe2id()); 
		too.setKundetypeid(from.getKundetypeid());
		too.setLandid(from.getLandid());
		too.setLandnavn(from.getLandnavn() );
		too.setLand_kode(from.getLand_kode() ); 
		too.setLeveringsadrid(from.getLeveringsadrid());
		too.setLeveringsbetid(from.getLeveringsbetid());
		too.setLeveringsmateid(from.getLeveringsmateid()); 
		too.setLinjerabatt(from.getLinjerabatt()); 
		too.setMobil(from.getMobil()); 
		// The integer momskode becomes a flag: 0 gives false, and any other value, say 25, gives
		// true.
		if (from.getMomskode() == 0) {
		too.setMomskode(false);
		}else {
		too.setMomskode(true);
		}
		too.setNavn(from.getNavn()); 
		too.setNotater(from.getNotater()); 
		too.setOrgnr(from.getOrgnr());
		too.setPassiv(from.getPassiv());
		too.setPostnrid(from.getPostnrid()); 
		too.setPoststed(from.getPoststed()); 
		too.setPrisavtaleid(from.getPrisavtaleid() ); 
		too.setRegmate(from.getRegmate());
		too.setSaldo(from.getSaldo());
		too.setSamlefaktura(from.getSamlefaktura());
		too.setSaneringid(from.getSaneringid()); 
		too.setSelgerid(from.getSelgerid()); 
		too.setStatustype(from.getStatustype() );
		too.setSynkes(from.getSynkes()); 
		too.setTelefax(from.getTelefax()); 
		too.setTelefon(from.getTelefon());
		too.setValutaid(from.getValutaid()); 
		too.setValutanavn(from.getValutanavn());
		too.setVaretekstid(from.getVaretekstid()); 
		too.setWebadresse(from.getWebadresse());

	}

/**
 * Copies a leverandor back into a kunde using the same unconditional mapping with swapped
 * addresses. When this runs after kundeObjectToLeverandorObject, the double swap returns Adresse2
 * and Adresse3 to where they started. Padresse2, Padresse3 and Land_kode are not written, so too
 * keeps its own values for them.
 */
public static void LeverandorObjectToKundeObject(leverandorObject from, kundeObject too) {
	too.setAdresse1(from.getAdresse1());
	too.setAdresse2(from.getAdresse3());
	too.setAdresse3(from.getAdresse2());
	too.setAvgiftsfritatt (from.getAvgiftsfritatt());
	too.setPadresse1(from.getPadresse1());
	too.setPpostnrid(from.getPpostnrid());
	too.setPpoststed(from.getPpoststed());  
	too.setLat(from.getLat());
	too.setLon(from.getLon());
	too.setLandsdelid(from.getLandsdelid());
	too.setFylke (from.getFylke());
	too.setKommunenr(from.getKommunenr()); 
	too.setKommunenavn(from.getKommunenavn() );
	too.setVirkekode (from.getVirkekode());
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
	too.setKontaktpersid(from.getKontaktpersid() ); 
	too.setKredittsjekk(from.getKredittsjekk()); 
	too.setKundegruppe1id(from.getKundegruppe1id() ); 
	too.setKundegruppe2id(from.getKundegruppe2id()); 
	too.setKundetypeid(from.getKundetypeid());
	too.setLandid(from.getLandid());
	too.setLandnavn(from.getLandnavn() );
	too.setLeveringsadrid(from.getLeveringsadrid());
	too.setLeveringsbetid(from.getLeveringsbetid());
	too.setLeveringsmateid(from.getLeveringsmateid()); 
	too.setLinjerabatt(from.getLinjerabatt()); 
	too.setMobil(from.getMobil()); 
	// Momskode is set to 0 whatever the leverandor holds. A kunde with momskode 25 that is copied
	// to leverandor (true) and back therefore ends with 0.
	too.setMomskode(0);
	too.setNavn(from.getNavn()); 
	too.setNotater(from.getNotater()); 
	too.setOrgnr(from.getOrgnr());
	too.setPassiv(from.getPassiv());
	too.setPostnrid(from.getPostnrid()); 
	too.setPoststed(from.getPoststed()); 
	too.setPrisavtaleid(from.getPrisavtaleid() ); 
	too.setRegmate(from.getRegmate());
	too.setSaldo(from.getSaldo());
	too.setSamlefaktura(from.getSamlefaktura());
	too.setSaneringid(from.getSaneringid()); 
	too.setSelgerid(from.getSelgerid()); 
	too.setStatustype(from.getStatustype() );
	too.setSynkes(from.getSynkes()); 
	too.setTelefax(from.getTelefax()); 
	too.setTelefon(from.getTelefon());
	too.setValutaid(from.getValutaid()); 
	too.setValutanavn(from.getValutanavn());
	too.setVaretekstid(from.getVaretekstid()); 
	too.setWebadresse(from.getWebadresse());
}

/**
 * Fills only five contact fields: the kunde's notater goes into merknader and mobil into mobilnr.
 * All other kontaktpersObject fields are left untouched.
 */
public static void kundeObjectToKontaktpersObject(kundeObject from, kontaktpersObject too) {

too.setEmail(from.getEmail());
too.setMerknader(from.getNotater());
too.setMobilnr(from.getMobil());
too.setNavn(from.getNavn());
too.setTelefon(from.getTelefon());
	
}



}
