/*
 * Imports one source row as the company record. Mapped, non-null columns are converted by field
 * type (int/bigint, text, tinyint) and set on a fresh model in the DBService. The id is then
 * forced to 1, so every import targets one record. That record is inserted if absent; otherwise
 * ten fields are copied onto the stored version and saved. The column map is static and built once
 * by the first constructor.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioFirma extends Import {
	private DBService firmaDao;
	private static Hashtable map;
	
	public ImportScenarioFirma(){
		if (map == null) initMapping();
		firmaDao = new DBService(firmaObject.class);
	}

	public boolean insertNewRecord(ResultSet resultSet) {
		firmaDao.ny();
		try {
			int ant = resultSet.getMetaData().getColumnCount();
			for (int i = 0; i < ant; i++) {
				String name = resultSet.getMetaData().getColumnName(i+1);
				try {
					String objectName = (String) map.get(name);
					if (objectName != null && resultSet.getObject(i+1) != null) {
						String type = (String) firmaDao.getFelttyper().get(objectName);
						// A blank string in a numeric column is skipped, leaving the field as ny()
						// set it instead of reading it as an int.
						if (type.equals("int") || type.equals("bigint")){
							if (resultSet.getString(name).length() != 0)
								firmaDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
						}else if (type.equals("varchar") || type.equals("char")){
							firmaDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}else if (type.equals("tinyint")){
							// tinyint fields are set through the inherited getBooleanValue,
							// applied to the column's string value.
							firmaDao.getPresentation().getModel(objectName).setValue(this.getBooleanValue(resultSet.getString(name)));
						}else{
							// Any other field type is printed to stderr and its column is not
							// imported.
							System.err.println(type);
						}	
						
					}					
				}catch (Exception e){
					// Caught per column, so one failing column does not stop the rest of the row.
					e.printStackTrace();
				}
			}		
			
			
			firmaObject firma = (firmaObject) firmaDao.getModel();
			// The id is fixed to 1 before the existence check, so repeated imports update the same
			// record rather than adding new ones.
			firma.setFirmaid(1);
			boolean b = false;
			if (!exists(firma.getFirmaid(), "1", firma.getTable())){
				firmaDao.getPresentation().resetChanged();
				b = firmaDao.lagre(firma);				
			} else {
				firmaDao.getPresentation().resetChanged();
				b = firmaDao.lagre(update(firma));				
			}
			if (b != true) System.err.println("Gikk feil under lagre - kan oppdatere hvis \u00f8nskelig! ");
			return b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Loads the stored record with key "1" and overwrites only the ten name, address, contact,
	 * bank and organisation fields. Other stored fields keep their values. A null argument throws
	 * NullPointerException, which insertNewRecord catches and turns into false.
	 */
	private Model update(firmaObject firma){
		firmaObject oldFirma = null;
		if (firma != null){
			oldFirma = new firmaObject();
			oldFirma = (firmaObject) firmaDao.hent(ModelObject.DATA_EQUAL, "1", oldFirma);
			oldFirma.setNavn(firma.getNavn());
			oldFirma.setAdresse1(firma.getAdresse1());
			oldFirma.setAdresse2(firma.getAdresse2());
			oldFirma.setAdresse3(firma.getAdresse3());
			oldFirma.setPostnrid(firma.getPostnrid());		
			oldFirma.setPoststed(firma.getPoststed());
			oldFirma.setTelefon(firma.getTelefon());
			oldFirma.setTelefax(firma.getTelefax());
			oldFirma.setBankkontonr(firma.getBankkontonr());
			oldFirma.setOrgnr(firma.getOrgnr());			
		}else throw new NullPointerException("ImportScenarioFirma.update: lager is null"); 
		return oldFirma;
	}	
	
	/**
	 * Maps source column names on the left to model field names on the right. For example, "tlf"
	 * fills telefon.
	 */
	private void initMapping() {
		map = new Hashtable();
		map.put("navn","navn");
		map.put("adr1", "adresse1");
		map.put("adr2", "adresse2");
		map.put("adr3", "adresse3");
		map.put("postnr", "postnrid");
		map.put("poststed", "poststed");
		map.put("tlf", "telefon");
		map.put("fax", "telefax");
		map.put("bankkonto", "bankkontonr");
		map.put("orgnr", "orgnr");
	}
	
}
