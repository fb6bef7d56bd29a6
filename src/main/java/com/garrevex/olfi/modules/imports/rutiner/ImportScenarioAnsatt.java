/*
 * Imports employee rows into the selger table. insertNewRecord fills a fresh model from the mapped
 * columns, converting each by its field type. It then inserts the employee stamped with the
 * logged-in user and flagged as an employee. If the id already exists, it re-saves the stored
 * record with only the employee flag set. The static column map is built once, and the DAO is per
 * instance and reused for each row.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioAnsatt extends Import {

	private static Hashtable map;
	private DBService selgerDao;

	public ImportScenarioAnsatt()
	{
		if(this.map == null)
		{
			this.initMapping();
		}
		this.selgerDao = new DBService(selgerObject.class);
	}

	/**
	 * Returns the save result. A failing column is printed and skipped, and any other exception
	 * gives false.
	 */
	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
            
                selgerDao.ny();

		try
		{
			int ant = resultSet.getMetaData().getColumnCount();
                        boolean success = false;

			for(int i=0;i<ant;i++)
			{
				String name = resultSet.getMetaData().getColumnName(i+1);
                                try
				{
					String objectName = (String) map.get(name);

					if(objectName != null)
					if(resultSet.getObject(i+1) != null)
					{
						String type = (String) selgerDao.getFelttyper().get(objectName);
                                                if(type.equals("int")) {
                                                    // An empty int column is skipped instead of being
                                                    // read as a number.
                                                    if(resultSet.getString(name).length() != 0) {
                                                        selgerDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                                    }
                                                }
						else if(type.equals("varchar") || type.equals("char")) { 
                            // The employee id passes through Integer, so '007' is stored as '7'. A
                            // non-numeric id throws, the column is skipped and the id stays unset.
                            if(!objectName.equals("selgerid")) {
                                selgerDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                            }
                            else {
                                selgerDao.getPresentation().getModel(objectName).setValue(new Integer(resultSet.getString(name)).toString());
                            }
						}
                                                else if(type.equals("tinyint")) {
                                                    selgerDao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
                                                }
						else 
						{
							System.err.println(type);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			//Ser om ansatten eksisterer i systemet, hvis ikke vil vi lage en ny!
			selgerObject ansatt = (selgerObject) selgerDao.getModel();
			// New employees get opprettetav from the current user's selgerid and ansatt set to
			// true. Existing ones keep all stored fields except that flag.
			if(!this.exists(ansatt.getSelgerid(), "selgerid", ansatt.getTable())) { //Skal lage nytt skrev
                            ansatt.setOpprettetav(this.getLogonId());
                            ansatt.setAnsatt(true);
                            selgerDao.getPresentation().resetChanged();
                            success = selgerDao.lagre(ansatt);
			}
                        else {
                            selgerDao.getPresentation().resetChanged();
                            success = selgerDao.lagre(this.update(ansatt));
			}
                        if(!success) {
                            System.err.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
                        }
                        return success;
                }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
			return false;
        
	}


    /**
     * Fetches the stored employee by id and sets only ansatt. Imported name, address and phone
     * values are therefore not applied to an existing employee.
     */
    private Model update(selgerObject ansatt) {
        selgerObject oldAnsatt = null;
        if(ansatt != null) {
            oldAnsatt = new selgerObject();
            oldAnsatt = (selgerObject) selgerDao.hent(ModelObject.DATA_EQUAL, ansatt.getSelgerid(), oldAnsatt); //Henter den vi har av denne
            
            //Markerer som ansatt
            oldAnsatt.setAnsatt(true);
            
            return oldAnsatt;
        }
        else {
            throw new NullPointerException("ImportScenarioAnsatt.update: ansatt is null");
        }
        
        
    }
    
    /**
     * Returns the selgerid of the user currently logged in to the Workbench.
     */
    private String getLogonId() {
        return Workbench.getUser().getSelgerid();
        
    }
        
	
	
	/**
	 * Maps the import's lowercase column names to selger fields; ansattnr is the primary key.
	 */
	private void initMapping()
	{
		this.map = new Hashtable();
		map.put("ansattnr", "selgerid"); //PK
		map.put("avd", "avdelingid");
		map.put("navn", "navn");
		map.put("adr1", "adresse1");
		map.put("adr2", "adresse2");
		map.put("postnr", "postnrid");
		map.put("poststed", "poststed");
		map.put("tlf", "telefon");
		map.put("mob", "mobil");
		map.put("fax", "telefax");
	}
}
