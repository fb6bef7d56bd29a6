/*
 * Copies one row of an SQL result into a leverandorObject and saves it as a supplier record.
 * Columns named in the shared static map are converted by the field type the DAO reports: int and
 * bigint, text, tinyint and decimal are handled, and other types are only printed. A conversion
 * failure is caught per column, so the rest of the row is still imported. After the loop the
 * supplier is inserted when exists finds no row with its leverandorid; otherwise update copies the
 * new values onto the stored record, which is saved instead.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioLeverandor extends Import {

	private static Hashtable map;
	/**
	 * Assigned anew by each insertNewRecord call, so update relies on insertNewRecord having run
	 * first.
	 */
	private DBService leverandorDao;

	public ImportScenarioLeverandor(){
		// The map is static, so only the first instance fills it.
		if(map == null)
			initMapping();

	}

	public boolean insertNewRecord(ResultSet resultSet) {

		// A new DAO is created for each row, and its change tracking is cleared before ny() starts
		// the record.
		leverandorDao = new DBService(leverandorObject.class);
		leverandorDao.getPresentation().resetChanged();
		leverandorDao.ny();

		try {

			int ant = resultSet.getMetaData().getColumnCount();
			for (int i =0; i< ant;i++){

				String name = resultSet.getMetaData().getColumnName(i+1);

				try {

					String objectName = (String)map.get(name);
	
					if(objectName != null){

						if(resultSet.getObject(i+1) == null)
							continue;

						//hent aktuell feltype og legg verdien til riktig felt

						String type = (String)leverandorDao.getFelttyper().get(objectName);

						// The text is read first so an empty value leaves the field unset instead
						// of reaching getInt; "42" sets 42, while "" sets nothing.
						if(type.equals("int") || type.equals("bigint")){
							String check = resultSet.getString(name);
							if(check.length()!= 0)
							leverandorDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
						}

						else if(type.equals("varchar") || type.equals("char")){
							leverandorDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}

						else if(type.equals("tinyint")) {
							leverandorDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
						}

						else if(type.equals("decimal")){

							String b = resultSet.getString(name);
							// A decimal comma becomes a point, so "12,50" is parsed as 12.50; text
							// that BigDecimal cannot parse throws and is logged by the column
							// catch below, leaving the field unset.
							b = b.replace(',','.');

							leverandorDao.getPresentation().getModel(objectName).setValue(new BigDecimal(
									b));
						}

						else
							System.out.println(type);
					}
				}

				catch (Exception e) {System.out.println(name+"  "+e);}

			}

			//hent hentet objektet
			boolean success = false;
			leverandorObject leverandor = (leverandorObject) leverandorDao.getModel();
			// Insert or update is decided by the supplier id alone.
			if(!exists(leverandor.getLeverandorid(), "leverandorid", leverandor.getTable())){
				leverandorDao.getPresentation().resetChanged();
				success = leverandorDao.lagre(leverandor);
			}
			else{
				leverandorDao.getPresentation().resetChanged();
				leverandorObject update = update(leverandor);
				success = leverandorDao.lagre(update);
			}

			if(!success)
				System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");

			// Returns the save result; an exception anywhere outside the column loop is printed
			// and gives false.
			return success;

		} catch (Exception e) {System.out.println(e);}

		return false;
	}

	/**
	 * Fetches the stored supplier by its id, passed as a String, and overwrites every mapped field
	 * except the id with the imported value. Fields the row left unset are copied too, so they
	 * replace stored values with whatever the new model holds.
	 */
	private leverandorObject update(leverandorObject leverandor){

		leverandorObject oldLeverandor = null;
		oldLeverandor = new leverandorObject();
		oldLeverandor = (leverandorObject)leverandorDao.hent(ModelObject.DATA_EQUAL, String.valueOf(leverandor.getLeverandorid()), oldLeverandor);

		oldLeverandor.setNavn(leverandor.getNavn());
		oldLeverandor.setAdresse1(leverandor.getAdresse1());
		oldLeverandor.setAdresse2(leverandor.getAdresse2());
		oldLeverandor.setAdresse3(leverandor.getAdresse3());
		oldLeverandor.setPostnrid(leverandor.getPostnrid());
		oldLeverandor.setPoststed(leverandor.getPoststed());
		oldLeverandor.setTelefon(leverandor.getTelefon());
		oldLeverandor.setTelefax(leverandor.getTelefax());
		oldLeverandor.setMobil(leverandor.getMobil());
		oldLeverandor.setOrgnr(leverandor.getOrgnr());
		oldLeverandor.setLandid(leverandor.getLandid());
		oldLeverandor.setKundetypeid(leverandor.getKundetypeid());
		oldLeverandor.setSelgerid(leverandor.getSelgerid());
		oldLeverandor.setBetalingsbetid(leverandor.getBetalingsbetid());
		oldLeverandor.setLeveringsbetid(leverandor.getLeveringsbetid());
		oldLeverandor.setLeveringsmateid(leverandor.getLeveringsmateid());
		oldLeverandor.setKjedenr(leverandor.getKjedenr());
		oldLeverandor.setPassiv(leverandor.getPassiv());
		oldLeverandor.setFactoring(leverandor.getFactoring());
		oldLeverandor.setFactoringknr(leverandor.getFactoringknr());
		oldLeverandor.setKredittsjekk(leverandor.getKredittsjekk());
		oldLeverandor.setKredittbelop(leverandor.getKredittbelop());
		oldLeverandor.setKid(leverandor.getKid());
		oldLeverandor.setRemittering(leverandor.getRemittering());
		oldLeverandor.setValutaid(leverandor.getValutaid());
		oldLeverandor.setKontantarabatt(leverandor.getKontantarabatt());
		oldLeverandor.setKontantantdager(leverandor.getKontantantdager());
		oldLeverandor.setSaneringid(leverandor.getSaneringid());
		oldLeverandor.setLinjerabatt(leverandor.getLinjerabatt());
		oldLeverandor.setFakturarabatt(leverandor.getFakturarabatt());
		oldLeverandor.setSaldo(leverandor.getSaldo());
		oldLeverandor.setSamlefaktura(leverandor.getSamlefaktura());
		oldLeverandor.setEannr(leverandor.getEannr());
		oldLeverandor.setFakturagebyr(leverandor.getFakturagebyr());

		return oldLeverandor;
	}

	private void initMapping(){
		map = new Hashtable();
		// Keys are the source's column names, matched exactly; the Kundenr column supplies the
		// supplier id.
		map.put("Kundenr", "leverandorid");
		map.put("Navn", "navn");
		map.put("Adresse1", "adresse1");
		map.put("Adresse2", "adresse2");
		map.put("Adresse3", "adresse3");
		map.put("Postnr", "postnrid");
		map.put("Possted", "poststed");
		map.put("Telefon", "telefon");
		map.put("Telefax", "telefax");
		map.put("Mobil", "mobil");
		map.put("Landkode", "landid");
		map.put("Kundetype", "kundetypeid");
		map.put("Selger", "selgerid");
		map.put("Bet-bet", "betalingsbetid");
		map.put("Lev-bet", "leveringsbetid");
		map.put("Lev-måte", "leveringsmateid");
		map.put("Kjedenr", "kjedenr");
		map.put("Passiv", "passiv");
		map.put("Factoring", "factoring");
		map.put("Fact-knr", "factoringknr");
		map.put("Kredittsjekk", "kredittsjekk");
		map.put("Kredittsjekk-beløp", "kredittbelop");
		map.put("kid", "kid");
		map.put("remittering", "remittering");
		map.put("resko-valuta", "valutaid");
		map.put("kontrab-pro", "kontantarabatt");
		map.put("kontrab-respitt", "kontantantdager");
		map.put("sanering", "saneringid");
		map.put("Linjerab", "linjerabatt");
		map.put("Fakturarab", "fakturarabatt");
		map.put("saldo", "saldo");
		map.put("samlefaktura", "samlefaktura");
		map.put("eannr", "eannr");
		map.put("faktgebyr", "fakturagebyr");
		map.put("Orgnr", "orgnr");
		
	}

}//end ImportScenarioLeverandor
