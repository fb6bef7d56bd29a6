/*
 * Imports one brand row from a Scenario result set into a merkeObject and saves it. The
 * constructor builds the shared static column map once; insertNewRecord then fills a fresh model
 * through that map and the DAO's field types. exists on merkeid chooses between saving the new
 * model and saving the stored record as merged by update.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.merkeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioMerke extends Import {

	private static Hashtable map = null;
	private DBService merkeDao;
		
	public ImportScenarioMerke()
	{
		super();
		if(map == null)
			initMapping();
		merkeDao = new DBService<merkeObject>(merkeObject.class);
	}
	
	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		merkeDao.ny();
		try
		{
			int ant = resultSet.getMetaData().getColumnCount();
			for (int i=0; i<ant;i++)
			{
				String name=resultSet.getMetaData().getColumnName(i+1);
				try 
				{       
					String objectName = (String) map.get(name);
										
					if (objectName != null && resultSet.getObject(i+1) != null) 
					{	
						String type = (String) merkeDao.getFelttyper().get(objectName);
						
						if(type.equals("int")) 
						{
							// An empty text value such as "" is skipped, so getInt is only asked
							// to read a non-empty column.
							if (resultSet.getString(name).length() != 0)
							{
								merkeDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
							}
						}
						
						else if(type.equals("varchar") || type.equals("char")) 
						{
							merkeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}
						
						else
						{	
							// Fields of any type other than int and text are only printed, and the
							// column is left unset.
							System.out.println(type);
						}			
						
					}
				
				} 
				catch(Exception e)
				{
					System.out.println(name+ "  "+ e);
				}
			}
			
			merkeObject merke = (merkeObject)merkeDao.getModel(); 
			
			boolean success = true;
				
			if(!exists(merke.getMerkeid(), "merkeid", merke.getTable()))
			{
				merkeDao.getPresentation().resetChanged();
				success = merkeDao.lagre(merke);
			}
			else
			{
				merkeDao.getPresentation().resetChanged();
				success = merkeDao.lagre(update(merke));
			}
			if (success  == false)
			{
				System.out.println("Gikk feil under lagre - kan oppdatere hvis \u00f8nskelig! ");
			}
			
			return success;
		}
		catch(Exception e)
		{
			System.out.println(e);
			return false;
		}
		
	}
	
	private merkeObject update(merkeObject merke)
	{
		merkeObject oldMerke = null;
		if(merke != null)
		{
			//   Eksisterende merke hentes i fra databasen
			oldMerke = new merkeObject();
			// The stored record is looked up by the id as a string, e.g. 42 becomes "42".
			oldMerke = (merkeObject)merkeDao.hent(ModelObject.DATA_EQUAL, new Integer(merke.getMerkeid()).toString(), oldMerke);

			// Only navn and leverandorid are taken from the import, and they are copied as they
			// stand, null included; every other stored field is kept.
			oldMerke.setNavn(merke.getNavn());
			oldMerke.setLeverandorid(merke.getLeverandorid());
			
			return oldMerke;
		}
		else
			throw new NullPointerException("ImportScenarioMerke.update: merke is null");		
	}

	
	
	
	private void initMapping()
	{
		map = new Hashtable();	
		
		//  Scenario-kolonne             objektfelt
		//  +++++++++                    +++++++++
		map.put("Merke",					"merkeid");
		map.put("Navn",					"navn");
		map.put("Levkode",					"leverandorid");
		
		}}
