/*
 * Imports one source row as an EAN record. Mapped, non-null text columns are copied into a fresh
 * model held by the DBService. The record is then inserted, or merged into the stored one when its
 * eanid already exists. The column map is static, built by the first constructor and shared by
 * every instance.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioEanVarer extends Import{
	
	/**
	 * Keys are source column names and values are model field names; columns not listed here are
	 * ignored.
	 */
	private static Hashtable map;
	private DBService eanDao;
	
	public ImportScenarioEanVarer(){
		if (map == null) initMapping();
		eanDao = new DBService(eanObject.class);
	}

	public boolean insertNewRecord(ResultSet resultSet) {
		// Resets the DAO's model before each row so that values from the previous row do not carry
		// over.
		eanDao.ny();
		
		try {
			int ant = resultSet.getMetaData().getColumnCount();
			for (int i = 0; i < ant; i++) {
				String name = resultSet.getMetaData().getColumnName(i+1);
				try {
					String objectName = (String) map.get(name);
					// Unmapped columns and SQL NULL values are skipped, so those fields keep the
					// values set by ny().
					if (objectName != null && resultSet.getObject(i+1) != null) {
						String type = (String) eanDao.getFelttyper().get(objectName);
						// Only varchar and char fields are filled. Other types are printed to
						// stderr and left unset. Per-column errors are caught, so the remaining
						// columns still load.
						if (type.equals("varchar") || type.equals("char")){
							eanDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}else {
							System.err.println(type);
						}
					}	
				}catch (Exception e){
					e.printStackTrace();
				}
			}
						
			eanObject ean = (eanObject) eanDao.getModel();
			boolean b = false;			
			// The eanid lookup decides between saving the new model and saving a merged copy of
			// the stored one.
			if (!exists(ean.getEanid(), "eanid", ean.getTable())){
				eanDao.getPresentation().resetChanged();
				b = eanDao.lagre(ean);				
			}else {
				eanDao.getPresentation().resetChanged();
				b = eanDao.lagre(update(ean));				
			}	
			if (b != true) System.err.println("Gikk feil under lagring!");
			return b;
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
		
	/**
	 * Loads the stored record whose key equals the imported eanid and copies only vareid onto it,
	 * so all other stored fields are kept.
	 */
	private Model update(eanObject ean){
		eanObject oldEan = null;
		if (ean != null){			
			oldEan = new eanObject();
			oldEan = (eanObject) eanDao.hent(ModelObject.DATA_EQUAL, ean.getEanid(), oldEan);
			oldEan.setVareid(ean.getVareid());
			
		}else throw new NullPointerException("ImportScenarioEanVarer.update: ean is null");
		return oldEan;
	}	
	
	private void initMapping() {
		map = new Hashtable();
		map.put("Eannr","eanid");
		map.put("varenr","vareid");
	}

}
