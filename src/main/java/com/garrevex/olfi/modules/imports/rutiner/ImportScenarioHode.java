/*
 * Turns one row of an order-header import source into a hodeObject and saves it through a
 * DBService bound to that class. insertNewRecord walks the row's columns by index, translates each
 * source column name through the shared static map into a header field name, and picks a
 * conversion by that field name: integer, text, boolean, dd.MM.yyyy date or comma-decimal
 * BigDecimal. Each column converts inside its own try, so a bad value is logged and the loop goes
 * on. The map is built once by the first constructor that finds it null, and every instance reads
 * it afterwards. update builds a merged header by loading the stored row by hodeid and copying the
 * imported values onto it.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

/**
 * Imports order headers; unlike the other scenarios it fills a hodeObject through its setters
 * directly, and always saves as a new record.
 */
public class ImportScenarioHode extends Import {
	
	/**
	 * Source column header to hodeObject property name, such as "fakt-navn" to "navn"; static, so
	 * all instances share one table, and it is only read after initMapping fills it.
	 */
	private static Hashtable map;
	/**
	 * Used for the field type lookup, for saving in insertNewRecord, and for loading the stored
	 * header by id in update.
	 */
	private DBService hodeDao;
	
	public ImportScenarioHode(){
		// Only the first instance builds the table; later constructors see a non-null map and
		// reuse it unchanged.
		if (map == null) initMapping();
		hodeDao = new DBService(hodeObject.class);
	}

	/**
	 * Each column is converted in its own try block, so one bad value only loses that field and
	 * the header is still saved.
	 */
	public boolean insertNewRecord(ResultSet resultSet) {
		// A fresh header for each call, so fields missing from the row, or skipped because of a
		// bad value, keep hodeObject's defaults and never carry over from an earlier row.
		hodeObject hode = new hodeObject();
		try {
			// JDBC columns are numbered from 1, so the zero-based loop index is shifted by one for
			// getColumnName and getObject.
			int ant = resultSet.getMetaData().getColumnCount();
			for (int i = 0; i < ant; i++) {
				String name = resultSet.getMetaData().getColumnName(i+1);
				try {
					// A column with no entry in the map gives null here and is ignored, so extra
					// source columns do no harm.
					String objectName = (String) map.get(name);
					// SQL NULL values are skipped as well, so an empty source cell leaves the
					// field at its default instead of writing 0 or false.
					if (objectName !=  null && resultSet.getObject(i+1) != null) {
						// The field type is looked up but never used; the conversion is chosen by
						// the target field name.
						String type = (String) hodeDao.getFelttyper().get(objectName);
						
						if (objectName.equals("hodeid")){
							// Integer fields use getInt; a value the driver cannot convert throws,
							// the inner catch logs it, and only this field is lost.
							hode.setHodeid(resultSet.getInt(name));
						} else if (objectName.equals("kundeid")){
							hode.setKundeid(resultSet.getInt(name));
						} else if (objectName.equals("navn")){
							hode.setNavn(resultSet.getString(name));
						} else if (objectName.equals("adresse1")){
							hode.setAdresse1(resultSet.getString(name));
						} else if (objectName.equals("adresse2")){
							hode.setAdresse2(resultSet.getString(name));
						} else if (objectName.equals("adresse3")){
							hode.setAdresse3(resultSet.getString(name));
						} else if (objectName.equals("postnrid")){
							hode.setPostnrid(resultSet.getString(name));
						} else if (objectName.equals("poststed")){
							hode.setPoststed(resultSet.getString(name));
						} else if (objectName.equals("levertkundeid")){
							hode.setLevertkundeid(resultSet.getInt(name));
						} else if (objectName.equals("levertnavn")){
							hode.setLevertnavn(resultSet.getString(name));
						} else if (objectName.equals("levertadresse1")){
							hode.setLevertadresse1(resultSet.getString(name));
						} else if (objectName.equals("levertadresse2")){
							hode.setLevertadresse2(resultSet.getString(name));
						} else if (objectName.equals("levertadresse3")){
							hode.setLevertadresse3(resultSet.getString(name));
						} else if (objectName.equals("levertpostnrid")){
							hode.setLevertpostnrid(resultSet.getString(name));
						} else if (objectName.equals("levertpoststed")){
							hode.setLevertpoststed(resultSet.getString(name));
						} else if (objectName.equals("hentekundeid")){
							hode.setHentekundeid(resultSet.getInt(name));
						} else if (objectName.equals("hentenavn")){
							hode.setHentenavn(resultSet.getString(name));
						} else if (objectName.equals("henteadresse1")){
							hode.setHenteadresse1(resultSet.getString(name));
						} else if (objectName.equals("henteadresse2")){
							hode.setHenteadresse2(resultSet.getString(name));
						} else if (objectName.equals("henteadresse3")){
							hode.setHenteadresse3(resultSet.getString(name));
						} else if (objectName.equals("hentepostnrid")){
							hode.setHentepostnrid(resultSet.getString(name));
						} else if (objectName.equals("hentepoststed")){
							hode.setHentepoststed(resultSet.getString(name));
						} else if (objectName.equals("ordrenr")){
							hode.setOrdrenr(resultSet.getInt(name));
						} else if (objectName.equals("ordreutskriftkode")){
							hode.setOrdreutskriftkode(resultSet.getString(name));
						} else if (objectName.equals("ordredato")){
							// Dates must be in day.month.year form, for example "05.03.2021"; any
							// other form throws, is logged, and leaves the date unset.
							hode.setOrdredato(new SimpleDateFormat("dd.MM.yyyy").parse(resultSet.getString(name)));
						} else if (objectName.equals("leveringsdato")){
							// Every date branch builds its own lenient SimpleDateFormat, so
							// "32.01.2021" rolls over to 1 February 2021 instead of failing, and
							// trailing text after the year, as in "05.03.2021 10:00", is ignored.
							hode.setLeveringsdato(new SimpleDateFormat("dd.MM.yyyy").parse(resultSet.getString(name)));
						} else if (objectName.equals("fakturanr")){
							hode.setFakturanr(resultSet.getInt(name));
						} else if (objectName.equals("fakturadato")){
							hode.setFakturadato(new SimpleDateFormat("dd.MM.yyyy").parse(resultSet.getString(name)));
						} else if (objectName.equals("forfallsdato")){
							hode.setForfallsdato(new SimpleDateFormat("dd.MM.yyyy").parse(resultSet.getString(name)));
						} else if (objectName.equals("innkjopsnr")){
							hode.setInnkjopsnr(resultSet.getInt(name));
						} else if (objectName.equals("innkjopsutskriftkode")){
							hode.setInnkjopsutskriftkode(resultSet.getString(name));
						} else if (objectName.equals("betalingsmateid")){
							hode.setBetalingsmateid(resultSet.getInt(name));
						} else if (objectName.equals("betalingsbetid")){
							hode.setBetalingsbetid(resultSet.getInt(name));
						} else if (objectName.equals("betalingstekst")){
							hode.setBetalingstekst(resultSet.getString(name));
						} else if (objectName.equals("leveringsbetid")){
							hode.setLeveringsbetid(resultSet.getString(name));
						} else if (objectName.equals("leveringsbettekst")){
							hode.setLeveringsbettekst(resultSet.getString(name));
						} else if (objectName.equals("leveringsmateid")){
							hode.setLeveringsmateid(resultSet.getString(name));
						} else if (objectName.equals("leveringsmatetekst")){
							hode.setLeveringsmatetekst(resultSet.getString(name));
						} else if (objectName.equals("kundensref")){
							hode.setKundensref(resultSet.getString(name));
						} else if (objectName.equals("vaaresref")){
							hode.setVaaresref(resultSet.getString(name));
						} else if (objectName.equals("annenref1")){
							hode.setAnnenref1(resultSet.getString(name));
						} else if (objectName.equals("annenref2")){
							hode.setAnnenref2(resultSet.getString(name));
						} else if (objectName.equals("momskode")){
							// The source flag becomes tax code 2 when true and 0 when false;
							// nothing else is ever written here.
							if (resultSet.getBoolean(name)) 
								hode.setMomskode(2);
							else 
								hode.setMomskode(0);
						} else if (objectName.equals("momskodefrakt")){
							// Unlike momskode, this flag is stored as the boolean itself; which
							// source text counts as true is up to the driver's getBoolean.
							hode.setMomskodefrakt(resultSet.getBoolean(name));
						} else if (objectName.equals("rabattprosent")){
							// Decimal commas are turned into points before parsing, so "12,5"
							// becomes 12.5; a thousands separator would make BigDecimal throw.
							String rabattProsent = resultSet.getString(name);
							// Only one decimal comma is expected; the text is otherwise handed to
							// BigDecimal unchanged, so spaces or letters throw and the field stays
							// unset.
							rabattProsent = rabattProsent.replace(',', '.');
							hode.setRabattprosent(new BigDecimal(rabattProsent));
						} else if (objectName.equals("lagerid")){
							hode.setLagerid(resultSet.getInt(name));
						} else if (objectName.equals("selgerid")){
							hode.setSelgerid(resultSet.getString(name));
						} else if (objectName.equals("avdelingid")){
							hode.setAvdelingid(resultSet.getString(name));
						} else if (objectName.equals("prosjektid")){
							hode.setProsjektid(resultSet.getString(name));
						} else if (objectName.equals("dimensjon1id")){
							hode.setDimensjon1id(resultSet.getString(name));
						} else if (objectName.equals("dimensjon2id")){
							hode.setDimensjon2id(resultSet.getString(name));
						} else if (objectName.equals("valutaid")){
							hode.setValutaid(resultSet.getString(name));
						} else if (objectName.equals("fraktbrevnr")){
							hode.setFraktbrevnr(resultSet.getInt(name));
						} else if (objectName.equals("motpostregnskap")){
							hode.setMotpostregnskap(resultSet.getString(name));
						} else if (objectName.equals("klargjort")){
							hode.setKlargjort(resultSet.getBoolean(name));
						} else if (objectName.equals("samlefaktura")){
							hode.setSamlefaktura(resultSet.getBoolean(name));
						} else if (objectName.equals("restordre")){
							hode.setRestordre(resultSet.getBoolean(name));
						} else if (objectName.equals("bruttovekt")){
							String bruttoVekt = resultSet.getString(name);
							bruttoVekt = bruttoVekt.replace(',', '.');
							// Same comma-to-point rule as the discount: "1250,40" becomes the
							// BigDecimal 1250.40, keeping the two decimals as its scale.
							hode.setBruttovekt(new BigDecimal(bruttoVekt));
						} else if (objectName.equals("bruttovolum")){
							String bruttoVolum = resultSet.getString(name);
							bruttoVolum = bruttoVolum.replace(',', '.');
							// Volume follows the weight rule: "0,75" becomes 0.75, and an empty
							// string makes BigDecimal throw, which the inner catch logs.
							hode.setBruttovolum(new BigDecimal(bruttoVolum));
						} else if (objectName.equals("antallkolli")){
							hode.setAntallkolli(resultSet.getInt(name));
						} else if (objectName.equals("valutakurs")){
							String valuttakurs = resultSet.getString(name);
							valuttakurs = valuttakurs.replace(',', '.');
							// The exchange rate keeps every digit it is given, so "10,4321"
							// becomes 10.4321 with scale 4 and is not rounded.
							hode.setValutakurs(new BigDecimal(valuttakurs));
						} else if (objectName.equals("fremmedref")){
							hode.setFremmedref(resultSet.getInt(name));
						} else if (objectName.equals("kidreferanse")){
							hode.setKidreferanse(resultSet.getString(name));
						} else if (objectName.equals("avsluttet")){
							// A field name that matches none of the branches falls through here
							// and is dropped without a message, so a new map entry also needs its
							// own branch above.
							hode.setAvsluttet(resultSet.getBoolean(name));
						}
					}
				}catch (Exception e){
					// Logging and going on to the next column is what lets a header with some bad
					// values still reach lagre.
					e.printStackTrace();
				}
			}		
			// b is overwritten by lagre's result before it is read; false is returned only when
			// lagre reports failure or an exception reaches the outer catch.
			boolean b = false;
			// Every imported header gets order type 200, set after the column loop so the source
			// columns cannot change it.
			hode.setOrdretypeid(200);
			// The header is always saved as new; update is never called here, so importing the
			// same refnr again is left to the storage layer.
			b = hodeDao.lagre(hode);			
			// A failed save prints a message and returns false; nothing is retried or rolled back
			// here.
			if (b != true) System.err.println("Gikk feil under lagre - kan oppdatere hvis \u00f8nskelig! ");
			return b;
		} catch (Exception e) {
			// Errors outside the per-column try land here: reading the result set metadata, or an
			// exception thrown by lagre. In those cases the method returns false.
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Copies every imported field onto the stored header found by hodeid and sets order type 200;
	 * avsluttet and hodeid are not copied.
	 */
	private Model update(hodeObject hode){
		hodeObject oldHode = null;
		oldHode = new hodeObject();
		// The stored header is looked up by hodeid as text, so id 1042 becomes the key "1042" and
		// an unset id becomes "0". A null hode throws a NullPointerException at getHodeid, because
		// nothing checks it first.
		oldHode = (hodeObject) hodeDao.hent(ModelObject.DATA_EQUAL, String.valueOf(hode.getHodeid()), oldHode);
		// From here on the stored object is overwritten field by field, so a field the import left
		// at its default also replaces the stored value.
		oldHode.setKundeid(hode.getKundeid());
		oldHode.setNavn(hode.getNavn());
		oldHode.setAdresse1(hode.getAdresse1());
		oldHode.setAdresse2(hode.getAdresse2());
		oldHode.setAdresse3(hode.getAdresse3());
		oldHode.setPostnrid(hode.getPostnrid());
		oldHode.setPoststed(hode.getPoststed());
		oldHode.setLevertkundeid(hode.getLevertkundeid());
		oldHode.setLevertnavn(hode.getLevertnavn());
		oldHode.setLevertadresse1(hode.getLevertadresse1());
		oldHode.setLevertadresse2(hode.getLevertadresse2());
		oldHode.setLevertadresse3(hode.getLevertadresse3());
		oldHode.setLevertpostnrid(hode.getLevertpostnrid());
		oldHode.setLevertpoststed(hode.getLevertpoststed());
		oldHode.setHentekundeid(hode.getHentekundeid());
		oldHode.setHentenavn(hode.getHentenavn());
		oldHode.setHenteadresse1(hode.getHenteadresse1());
		oldHode.setHenteadresse2(hode.getHenteadresse2());
		oldHode.setHenteadresse3(hode.getHenteadresse3());
		oldHode.setHentepostnrid(hode.getHentepostnrid());
		oldHode.setHentepoststed(hode.getHentepoststed());
		oldHode.setOrdrenr(hode.getOrdrenr());
		// The order type is fixed at 200, the same value insertNewRecord sets, rather than taken
		// from the imported header.
		oldHode.setOrdretypeid(200);
		oldHode.setOrdreutskriftkode(hode.getOrdreutskriftkode());
		oldHode.setOrdredato(hode.getOrdredato());
		oldHode.setLeveringsdato(hode.getLeveringsdato());
		oldHode.setFakturanr(hode.getFakturanr());
		oldHode.setFakturadato(hode.getFakturadato());
		oldHode.setForfallsdato(hode.getForfallsdato());
		oldHode.setInnkjopsnr(hode.getInnkjopsnr());
		oldHode.setInnkjopsutskriftkode(hode.getInnkjopsutskriftkode());
		oldHode.setBetalingsmateid(hode.getBetalingsmateid());
		oldHode.setBetalingsbetid(hode.getBetalingsbetid());
		oldHode.setBetalingstekst(hode.getBetalingstekst());
		oldHode.setLeveringsbetid(hode.getLeveringsbetid());
		oldHode.setLeveringsbettekst(hode.getLeveringsbettekst());
		oldHode.setLeveringsmateid(hode.getLeveringsmateid());
		oldHode.setLeveringsmatetekst(hode.getLeveringsmatetekst());
		oldHode.setKundensref(hode.getKundensref());
		oldHode.setVaaresref(hode.getVaaresref());
		oldHode.setAnnenref1(hode.getAnnenref1());
		oldHode.setAnnenref2(hode.getAnnenref2());
		// momskode arrives already converted to 0 or 2 by insertNewRecord, so the stored header
		// receives the code and not the source flag.
		oldHode.setMomskode(hode.getMomskode());
		oldHode.setMomskodefrakt(hode.getMomskodefrakt());
		oldHode.setRabattprosent(hode.getRabattprosent());
		oldHode.setLagerid(hode.getLagerid());
		oldHode.setSelgerid(hode.getSelgerid());
		oldHode.setAvdelingid(hode.getAvdelingid());
		oldHode.setProsjektid(hode.getProsjektid());
		oldHode.setDimensjon1id(hode.getDimensjon1id());
		oldHode.setDimensjon2id(hode.getDimensjon2id());
		oldHode.setValutaid(hode.getValutaid());
		oldHode.setFraktbrevnr(hode.getFraktbrevnr());
		oldHode.setMotpostregnskap(hode.getMotpostregnskap());
		oldHode.setKlargjort(hode.getKlargjort());
		oldHode.setSamlefaktura(hode.getSamlefaktura());
		oldHode.setRestordre(hode.getRestordre());
		oldHode.setBruttovekt(hode.getBruttovekt());
		oldHode.setBruttovolum(hode.getBruttovolum());
		oldHode.setAntallkolli(hode.getAntallkolli());
		oldHode.setValutakurs(hode.getValutakurs());
		oldHode.setFremmedref(hode.getFremmedref());
		oldHode.setKidreferanse(hode.getKidreferanse());	
		// The loaded object is returned with the imported values on it; storing it is left to the
		// caller, as the other scenarios do with lagre(update(...)).
		return oldHode;
	}	
	
	private void initMapping() {
		// Keys must match the source headers exactly, case included, since Hashtable lookups
		// compare strings exactly; a header "Refnr" would find no entry and be skipped.
		map = new Hashtable();
		// refnr becomes hodeid, the value update uses to find the stored header.
		map.put("refnr","hodeid");	
		map.put("fakt-kundenr","kundeid");	
		map.put("fakt-navn","navn");	
        map.put("fakt-adr1","adresse1");	
        map.put("fakt-adr2","adresse2");	
        map.put("fakt-adr3","adresse3");	
        map.put("fakt-postnr","postnrid");	
        map.put("fakt-poststed","poststed");	
        map.put("lev-kundenr","levertkundeid");	
        map.put("lev-navn","levertnavn");	
        map.put("lev-adr1","levertadresse1");	
        map.put("lev-adr2","levertadresse2");	
        map.put("lev-adr3","levertadresse3");	
        map.put("lev-postnr","levertpostnrid");	
        map.put("lev-poststed","levertpoststed");	
        map.put("hent-kundenr","hentekundeid");	
        map.put("hent-navn","hentenavn");	
        map.put("hent-adr1","henteadresse1");	
        map.put("hent-adr2","henteadresse2");	
        map.put("hent-adr3","henteadresse3");	
        map.put("hent-postnr","hentepostnrid");	
        map.put("hent-poststed","hentepoststed");	
        map.put("ordrenr","ordrenr");	
        map.put("utskr-ordbekr","ordreutskriftkode");	
        // These four date columns reach the dd.MM.yyyy parsing branches; any other column holding
        // a date would need its own branch.
        map.put("ordre-dato","ordredato");	
        map.put("lev-dato","leveringsdato");	
        map.put("fakturanr","fakturanr");	
        map.put("fakt-dato","fakturadato");	
        map.put("forf-dato","forfallsdato");	
        map.put("bestill-nr","innkjopsnr");	
        map.put("bestill-utskr","innkjopsutskriftkode");	
        map.put("betalingsmaate","betalingsmateid");	
        map.put("betalingskode","betalingsbetid");	
        map.put("betalingstekst","betalingstekst");	
        map.put("leveringskode","leveringsbetid");	
        map.put("leveringstekst","leveringsbettekst");	
        map.put("sendtkode","leveringsmateid");	
        map.put("sendttekst","leveringsmatetekst");	
        map.put("ref-deres","kundensref");	
        map.put("ref-vaar","vaaresref");	
        map.put("ref-annen1","annenref1");	
        map.put("ref-annen2","annenref2");	
        // The source momskode column is read as a boolean, not copied as a number; it becomes 2 or
        // 0 in insertNewRecord.
        map.put("momskode","momskode");	
        map.put("momskode-frakt","momskodefrakt");	
        // rab-pros goes through the comma-to-point conversion before it becomes a BigDecimal.
        map.put("rab-pros","rabattprosent");	
        map.put("lagernr","lagerid");	
        map.put("selger","selgerid");	
        map.put("avdeling","avdelingid");	
        map.put("prosjekt","prosjektid");	
        // objekt fills the second dimension and aktivitet the first; the two are mapped the other
        // way round from their order.
        map.put("objekt","dimensjon2id");	
        map.put("aktivitet","dimensjon1id");	
        map.put("valuta-kode","valutaid");	
        map.put("fraktbrev","fraktbrevnr");	
        map.put("motpost","motpostregnskap");	
        map.put("klar","klargjort");	
        map.put("samle-fakt","samlefaktura");	
        map.put("restordre","restordre");	
        map.put("bruttovekt","bruttovekt");	
        map.put("bruttovolum","bruttovolum");	
        map.put("antall-kolli","antallkolli");	
        map.put("valutakurs","valutakurs");	
        map.put("webrefnr","fremmedref");	
        map.put("kid","kidreferanse");	
        // Each source key appears once; a second put with the same key would replace the earlier
        // target without warning.
        map.put("handyman-compl","avsluttet");
		
	}

}
