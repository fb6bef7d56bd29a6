/*
 * Holds the header fields of a Nelfo discount file together with its discount lines, and writes
 * them to the database. setHodeStringDataV3 fills the header fields from one semicolon-separated
 * line. Where each field sits depends on whether the version field is "4.0". Lines are collected
 * with addLinje. lagreIDb then deletes the supplier's stored agreements, saves each line, and
 * reuses or creates the mapping that keeps the id for each agreement id and discount type pair.
 * Finally it copies the agreement dates, id and version onto the supplier record. setZiriuslevid
 * must be called before lagreIDb, because every query there is keyed on that id.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.nelforabattavtaleObject;
import com.garrevex.dataObjects.nelforabattavtalemappingObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class nelfoRabattHode {

	/**
	 * Starts true. The discount reader sets it false when a line has a discount id type or
	 * discount type that is not accepted, so callers can reject the whole file.
	 */
	private boolean gyldig = true;
	/**
	 * Raw list holding nelforabattavtaleObject lines in file order; addLinje fills it, and
	 * lagreIDb and getLinjer read it.
	 */
	List linjer = new ArrayList();
	private String PostType;
	private String format;
	private String versjon; //4 tegn float 2 = versjon 2.0
	private String valuta = "NOK";
	private String firmaorgnr;	//UH-Firmaets orgnr
	private String kundenrhosleverandor; //UH-kundenummer hos leverandør
	private Date fradato;
	private Date tildato;
	private String avtaleid;
	private String orgnr;
	/**
	 * Supplier key used by lagreIDb both to delete old agreements and to find or create mappings.
	 * With the default 0 those queries use supplier 0.
	 */
	private int ziriuslevid = 0;
	private String garrevexOrgnr;
	private String levnavn;
	private String errorMessage = null;

	public void lagreIDb() {

		// With no lines nothing is deleted, so an empty file, or one whose lines were all
		// rejected, leaves the supplier's stored agreements as they were.
		if (linjer.size() == 0) {
			return;
		}

		jData jdata = new jData();
		// The delete runs before any new line is saved, and the connection is closed in finally
		// even if the delete fails.
		try {
			//Slette alt for leverandøren!
			jdata.queryUpdateIntNoWarning("DELETE FROM nelforabattavtale WHERE leverandorid = " + getZiriuslevid());
		} finally {
			jdata.close();
		}

		//Henter eksisterende mappinger for leverandøren
		DBService<nelforabattavtalemappingObject> s = new DBService(nelforabattavtalemappingObject.class);
		// Mappings are loaded once, before the loop; mappings saved inside the loop are not added
		// to this list.
		s.addPersistentWhere("leverandorid", ziriuslevid, "=");
		List<nelforabattavtalemappingObject> result = s.getResult();

		//nelforabattavtaleObject
		DBService r = new DBService(nelforabattavtaleObject.class);
		for (int i = 0; i < linjer.size(); i++) {
			nelforabattavtaleObject ro = (nelforabattavtaleObject) linjer.get(i);
			//finn en som stemmer:

			nelforabattavtalemappingObject mapping = null;
			for (nelforabattavtalemappingObject object : result) {
				// The loop stops at the first mapping whose avtaleid and rabattype both match; a
				// mapping with the same avtaleid but another rabattype is skipped.
				if (object.getAvtaleid()!=null) 
					if (object.getAvtaleid().equals(ro.getRabattid())) {
						//Funnet en mapping..
						if (object.getRabattype() == ro.getRabattidtype()) {
							//Ja da har traff en riktig..
							mapping = object;
							// The line takes the mapping's stored id before it is saved, so it is
							// stored under the id the matched pair already had.
							ro.setNelforabattavtaleid(object.getNelforabattavtaleid());
							break;
						}
					}				
			}
			
			// When no stored pair matched, a new mapping is built with id 0, so the check below
			// saves it once the line has an id.
			if (mapping == null) {
				//Vi må lagre et nytt..
				mapping = new nelforabattavtalemappingObject();
				mapping.setAvtaleid(ro.getRabattid());
				mapping.setLeverandorid(ziriuslevid);
				mapping.setRabattype(ro.getRabattidtype());
			}
			
			ro.setLeverandorid(getZiriuslevid());
			r.lagre(ro);
			// A mapping without an id takes the id the line was just saved with, so the next
			// import gives the line of this avtaleid and rabattype the same id again.
			if (mapping.getNelforabattavtaleid() == 0) {
				mapping.setNelforabattavtaleid(ro.getNelforabattavtaleid());
				s.lagre(mapping);
			}
		}

		// The supplier is looked up with ziriuslevid as a string key. A null dbkey means no record
		// was found, and the supplier update is skipped.
		DBService ld = new DBService(leverandorObject.class);
		ld.hente(ModelObject.DATA_EQUAL, getZiriuslevid() + "");
		if (((ObjectDataKey) ld.getModel()).getDbkey() != null) {
			((leverandorObject) ld.getModel()).setNelfoavtalefra(getFradato());
			((leverandorObject) ld.getModel()).setNelfoavtaletil(getTildato());
			// When the header has no agreement id, the customer number at the supplier is stored
			// in its place.
			if (getAvtaleid() != null) {
				((leverandorObject) ld.getModel()).setNelfoavtaleid(getAvtaleid());
			} else {
				((leverandorObject) ld.getModel()).setNelfoavtaleid(getKundenrhosleverandor());
			}
			((leverandorObject) ld.getModel()).setNelforabattlestinn(new Date());
			((leverandorObject) ld.getModel()).setNelfoversjon(getVersjon());
			ld.lagre((leverandorObject) ld.getModel());
		}


	}

	/**
	 * Copies the lines into an array, casting each element, so a list entry of another type throws
	 * ClassCastException.
	 */
	public Model[] getLinjer() {
		nelforabattavtaleObject[] x = new nelforabattavtaleObject[linjer.size()];
		for (int i = 0; i < linjer.size(); i++) {
			x[i] = (nelforabattavtaleObject) linjer.get(i);
		}
		return x;
	}

	public void addLinje(nelforabattavtaleObject linje) {
		linjer.add(linje);
	}

	public nelfoLinje getLinje(int i) {
		return (nelfoLinje) linjer.get(i);
	}

	public void setPostType(String PostType) {
		this.PostType = PostType;
	}

	public String getPostType() {
		return PostType;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setVersjon(String versjon) {
		this.versjon = versjon;
	}

	public void setOrgnr(String orgnr) {
		this.orgnr = orgnr;
	}
	/**
	 * Parses the header's eight-digit year-month-day dates for the String setters below.
	 */
	SimpleDateFormat db = new SimpleDateFormat("yyyyMMdd");

	public void setValuta(String valuta) {
		this.valuta = valuta;
	}

	public void setZiriuslevid(int ziriuslevid) {
		this.ziriuslevid = ziriuslevid;
	}

	public void setLevnavn(String levnavn) {
		this.levnavn = levnavn;
	}

	public void setFirmaorgnr(String firmaorgnr) {
		this.firmaorgnr = firmaorgnr;
	}

	public void setKundenrhosleverandor(String kundenrhosleverandor) {
		this.kundenrhosleverandor = kundenrhosleverandor;
	}

	public void setFradato(Date fradato) {
		this.fradato = fradato;
	}

	/**
	 * If parsing fails, the stack trace is printed and fradato keeps its previous value.
	 */
	public void setFradato(String proddato) {
		try {
			fradato = db.parse(proddato);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTildato(Date tildato) {
		this.tildato = tildato;
	}

	/**
	 * Unlike setFradato, a parse failure here is ignored without any output, and tildato keeps its
	 * previous value.
	 */
	public void setTildato(String t) {
		try {
			tildato = db.parse(t);
		} catch (Exception e) {
		}
	}

	public void setAvtaleid(String avtaleid) {
		this.avtaleid = avtaleid;
	}

	public void setGarrevexOrgnr(String garrevexOrgnr) {
		this.garrevexOrgnr = garrevexOrgnr;
	}

	public void setGyldig(boolean gyldig) {
		this.gyldig = gyldig;
	}

	public String getFormat() {
		return format;
	}

	public String getVersjon() {
		return versjon;
	}

	public String getOrgnr() {
		return orgnr;
	}

	public String getValuta() {
		return valuta;
	}

	public int getZiriuslevid() {
		return ziriuslevid;
	}

	public String getLevnavn() {
		return levnavn;
	}

	public String getFirmaorgnr() {
		return firmaorgnr;
	}

	public String getKundenrhosleverandor() {
		return kundenrhosleverandor;
	}

	public Date getFradato() {
		return fradato;
	}

	public Date getTildato() {
		return tildato;
	}

	public String getAvtaleid() {
		return avtaleid;
	}

	public String getGarrevexOrgnr() {
		return garrevexOrgnr;
	}

	public boolean isGyldig() {
		return gyldig;
	}

	public int getAntalllinjer() {
		return linjer.size();
	}

	/**
	 * Splits a header line on ';'. For version "4.0", fields 3 to 9 are orgnr, garrevex orgnr,
	 * customer number, agreement id, from-date, to-date and currency, and an empty date is
	 * skipped. Any other version has the dates at 6 and 7, currency at 8 and agreement id at 9.
	 * Too few fields, including trailing empty ones that String.split drops, throw inside the try;
	 * the exception is printed and the fields set so far are kept.
	 */
	public void setHodeStringDataV3(String s) {
		try {
			String[] b = s.split(";");
			setPostType(b[0]);
			setFormat(b[1]);
			if (b[2].equalsIgnoreCase("4.0")) {
				setVersjon(b[2]);
				setOrgnr(b[3]);
				setGarrevexOrgnr(b[4]);
				setKundenrhosleverandor(b[5]);
				setAvtaleid(b[6]);
				if (b[7].length() != 0) {
					setFradato(b[7]);
				}
				if (b[8].length() != 0) {
					setTildato(b[8]);
				}
				setValuta(b[9]);

			} else {
				setVersjon(b[2]);
				setOrgnr(b[3]);
				setGarrevexOrgnr(b[4]);
				setKundenrhosleverandor(b[5]);
				setFradato(b[6]);
				setTildato(b[7]);
				setValuta(b[8]);
				setAvtaleid(b[9]);//Kanskje dette ikke er riktig feltnummer..
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
