/*
 * Imports delivery addresses from an SQL result, one row per insertNewRecord call, reusing one DAO
 * per instance. Mapped columns are set on the model by field type, except kode, which only decides
 * whether the row is skipped. The filled address is saved only when no stored address of the same
 * kundeid matches it field by field, so importing the same rows again adds nothing. A skipped row
 * or a duplicate still returns true.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ImportScenarioLeveringsAdresse extends Import {

	private static Hashtable map;
	private DBService leveringsadrDao;

	public ImportScenarioLeveringsAdresse(){

		if(map == null)
			initMapping();
		// Created once and reused for every row; change tracking is cleared and ny() is called at
		// the start of each row.
		leveringsadrDao = new DBService(leveringsadrObject.class);

	}

	public boolean insertNewRecord(ResultSet resultSet) {

		leveringsadrDao.getPresentation().resetChanged();
		leveringsadrDao.ny();

		try {

			int ant = resultSet.getMetaData().getColumnCount();
			for (int i =0; i< ant; i++){  //kolonner

				String name = resultSet.getMetaData().getColumnName(i+1);

				try {

					String objectName = (String)map.get(name);

					if(objectName != null){  //er mapping mellom navn i importfil og DB

						if(resultSet.getObject(i+1) == null)
							continue;

						// The kode column is never stored: a trimmed value of "2" ends the row at
						// once and returns true without saving, even though earlier columns may
						// already be set on the model; any other value just continues the loop.
						if(name.equals("kode")){
							
							if(resultSet.getString(name).trim().equals("2")){
								return true;  //hopper over rader med kode 2
							}
							
						}

						else{

							//hent aktuell feltype og legg verdien til riktig felt
	
							String type = (String)leveringsadrDao.getFelttyper().get(objectName);
	
							// Only int, bigint, text and tinyint fields are set; other types are
							// ignored without a message.
							if(type.equals("int") || type.equals("bigint")){
								String check = resultSet.getString(name);
								if(check.length()!= 0)
								leveringsadrDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
							}
	
							else if(type.equals("varchar") || type.equals("char")){
								leveringsadrDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
							}
	
							else if(type.equals("tinyint")) {
								leveringsadrDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
							}
						}
					}
				}

				catch (Exception e) {e.printStackTrace();}

			}

			//hent hentet objektet
			leveringsadrObject leveringsadr = (leveringsadrObject) leveringsadrDao.getModel();
			// Starts true so that a duplicate address counts as success without a save.
			boolean success = true;

			if(!exists(leveringsadrDao, leveringsadr)){

				leveringsadrDao.getPresentation().resetChanged();
				success = leveringsadrDao.lagre(leveringsadr);

			}


			return success;


		} catch (Exception e) { e.printStackTrace();}

		return false;
	}

	/**
	 * Loads every stored address with the same KUNDEID and returns true at the first one that
	 * equals accepts, or false when there are none or no match.
	 */
	private boolean exists(DBService dao, leveringsadrObject leveringsadr) {

		boolean exist = false;
		dao.setWhere("KUNDEID", leveringsadr.getKundeid());
		List addressList = dao.getAll(false).getLinjer();
		// The filter is cleared before comparing so that later queries on this DAO are not
		// restricted to this kundeid.
		dao.clearWhere();

		if(addressList != null && addressList.size()>0){

			Iterator i = addressList.iterator();

			while(i.hasNext()){

				leveringsadrObject address = (leveringsadrObject)i.next();

				if(equals(leveringsadr, address))
					return true;

			}

		}

		return exist;
	}


	/**
	 * Compares kundeid, then navn, adresse1, adresse2, adresse3, poststed, postnrid and landid in
	 * turn. For each text field two nulls count as equal and one null as different, while two
	 * values are compared after trim and case-sensitively, so "Storgata 1 " matches "Storgata 1"
	 * but null does not match "".
	 */
	public boolean equals(leveringsadrObject address1, leveringsadrObject address2){

		if (address1.getKundeid() != address2.getKundeid())
			return false;

		else if( (address1.getNavn() == null && address2.getNavn() != null) ||
				(address1.getNavn() != null && address2.getNavn() == null) )
			return false;

		else if((address1.getNavn() != null && address2.getNavn() != null) && !address1.getNavn().trim().equals(address2.getNavn().trim()))
			return false;

		else if((address1.getAdresse1() == null && address2.getAdresse1() != null) ||
				(address1.getAdresse1() != null && address2.getAdresse1() == null))
			return false;

		else if( (address1.getAdresse1() != null && address2.getAdresse1() != null) && !address1.getAdresse1().trim().equals(address2.getAdresse1().trim()))
			return false;

		else if((address1.getAdresse2() == null && address2.getAdresse2() != null) ||
				(address1.getAdresse2() != null && address2.getAdresse2() == null))
			return false;

		else if((address1.getAdresse2() != null && address2.getAdresse2() != null)
				&& !address1.getAdresse2().trim().equals(address2.getAdresse2().trim()))
			return false;

		else if((address1.getAdresse3() == null && address2.getAdresse3() != null) ||
				(address1.getAdresse3() != null && address2.getAdresse3() == null))
			return false;

		else if((address1.getAdresse3() != null && address2.getAdresse3() != null) &&
				!address1.getAdresse3().trim().equals(address2.getAdresse3().trim()))
			return false;

		else if((address1.getPoststed() == null && address2.getPoststed() != null) ||
				(address1.getPoststed() != null && address2.getPoststed() == null))
			return false;

		else if((address1.getPoststed() != null && address2.getPoststed() != null) &&
				!address1.getPoststed().trim().equals(address2.getPoststed().trim()))
			return false;

		else if((address1.getPostnrid() == null && address2.getPostnrid() != null) ||
				(address1.getPostnrid() != null && address2.getPostnrid() == null))
			return false;

		else if((address1.getPostnrid() != null && address2.getPostnrid() != null) &&
				!address1.getPostnrid().trim().equals(address2.getPostnrid().trim()))
			return false;

		else if((address1.getLandid() == null && address2.getLandid() != null) ||
				(address1.getLandid() != null && address2.getLandid() == null))
			return false;

		else if((address1.getLandid() != null && address2.getLandid() != null) &&
				!address1.getLandid().trim().equals(address2.getLandid().trim()))
			return false;

		// All compared fields agree; fields outside that list play no part.
		return true;
	}

	private void initMapping(){

		map = new Hashtable();

		// Mapped to itself only so the lookup passes the null check; the value is handled by
		// column name in insertNewRecord.
		map.put("kode", "kode");
		map.put("nummer", "kundeid");
		map.put("navn", "navn");
		map.put("adresse1", "adresse1");
		map.put("adresse2", "adresse2");
		map.put("adresse3", "adresse3");
		map.put("postnr", "postnrid");
		map.put("poststed", "poststed");
		map.put("land", "landid");
	}

}//end ImportScenarioLeveringsAdresse
