/*
 * Imports one project row from a Scenario result set into a prosjektObject and saves it. The first
 * constructor call builds the shared static column map. insertNewRecord converts each mapped
 * column by its field type: int, text, tinyint or datetime. The Aktivt code is turned into the
 * passiv flag. exists on prosjektid then chooses between inserting the model and saving the stored
 * record as merged by update.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioProsjekt extends Import {

	private static Hashtable map = null;
	private DBService prosjektDao;
		
	public ImportScenarioProsjekt()
	{
		super();
		if(map == null)
			initMapping();
		prosjektDao = new DBService<prosjektObject>(prosjektObject.class);
	}
	
	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		prosjektDao.ny();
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
						String type = (String) prosjektDao.getFelttyper().get(objectName);
						
						if(type.equals("int")) 
						{
							// An empty text value is skipped, so an int field is only set from a
							// non-empty column.
							if (resultSet.getString(name).length() != 0)
							{
								prosjektDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
							}
						}

							
						else if(type.equals("varchar") || type.equals("char")) 
						{
							prosjektDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}
						else if(type.equals("tinyint")) 
						{
							//  Spesialhåndtering av objektet passiv
							if (objectName.equals("passiv"))
								prosjektDao.getPresentation().getModel(objectName).setValue(convertScenarioAktivCode(resultSet.getString(name)));
							else
								prosjektDao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
						}
						else if(type.equals("datetime")) 
						{
							// datetime columns are read as text and passed through
							// DateFormatter.format before being set.
							prosjektDao.getPresentation().getModel(objectName).setValue(DateFormatter.format(resultSet.getString(name)));
						}
						else
						{	
							System.out.println(type);
						}			
						
					}
				
				} 
				catch(Exception e)
				{
					System.out.println(name+ "  "+ e);
				}
			}
			
			prosjektObject prosjekt = (prosjektObject)prosjektDao.getModel(); 
			
			boolean success = true;
				
			// prosjektid, from the Prosjekt column, is the key that decides between insert and
			// merge.
			if(!exists(prosjekt.getProsjektid(), "prosjektid", prosjekt.getTable()))
			{
				prosjektDao.getPresentation().resetChanged();
				success = prosjektDao.lagre(prosjekt);
			}
			else
			{
				prosjektDao.getPresentation().resetChanged();
				success = prosjektDao.lagre(update(prosjekt));
			}
			
			if (success  == false)
			{
				System.out.println("Gikk feil under lagring!");
			}
			
			return success;
		}
		catch(Exception e)
		{
			System.out.println(e);
			
			return false;
		}
		
	}
	
	private prosjektObject update(prosjektObject prosjekt)
	{
		prosjektObject oldProsjekt = null;
		if(prosjekt != null)
		{
			oldProsjekt = new prosjektObject();
			oldProsjekt = (prosjektObject)prosjektDao.hent(ModelObject.DATA_EQUAL, prosjekt.getProsjektid(), oldProsjekt);
			
			// Eleven fields are copied as they stand, null included. ansvarlig, which is filled
			// from Oppdragsgiver, is not among them, so an existing project keeps its stored
			// ansvarlig.
			oldProsjekt.setNavn(prosjekt.getNavn());
			oldProsjekt.setAdresse1(prosjekt.getAdresse1());	
			oldProsjekt.setAdresse2(prosjekt.getAdresse2());	
			oldProsjekt.setAdresse3(prosjekt.getAdresse3());	
			oldProsjekt.setPostnrid(prosjekt.getPostnrid());	
			oldProsjekt.setPoststed(prosjekt.getPoststed());	
			oldProsjekt.setTelefon(prosjekt.getTelefon());	
			oldProsjekt.setTelefax(prosjekt.getTelefax());	
			oldProsjekt.setMobil(prosjekt.getMobil());				
			oldProsjekt.setEmail(prosjekt.getEmail());				
			oldProsjekt.setPassiv(prosjekt.getPassiv());				
			
			return oldProsjekt;
		}
		else
			throw new NullPointerException("ImportScenarioProsjekt.update: prosjekt is null");		
	}
	
	/**
	 * The comparison ignores case: "P" or "p" gives true, meaning passive. Any other code, such as
	 * "A", and null both give false.
	 */
	private boolean convertScenarioAktivCode(String aktivCode)
	{
		boolean passivCode = false;
		
		if (aktivCode != null)
			if (aktivCode.toUpperCase().equals("P"))
				passivCode = true;
		
		return passivCode;
	}
	
	
	
	
	private void initMapping()
	{
		map = new Hashtable();	
		
		//  Scenario-kolonne             objektfelt
		//  +++++++++                    +++++++++
		map.put("Prosjekt",				"prosjektid");
		map.put("Navn",					"navn");
		map.put("Adresse1",					"adresse1");
		map.put("Adresse2",				"adresse2");
		map.put("Adresse3",					"adresse3");      
		map.put("Postnr",					"postnrid");      
		map.put("Poststed",				"poststed");
		map.put("Oppdragsgiver",			"ansvarlig");	
		map.put("Telefon",				"telefon");
		map.put("Telefax",					"telefax");
		map.put("Mobil",					"mobil");		
		map.put("Aktivt",					"passiv");
		
	}}
