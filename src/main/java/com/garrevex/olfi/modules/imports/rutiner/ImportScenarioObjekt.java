/*
 * Imports one object row (a dimensjon1Object) from a Scenario result set and saves it. The static
 * column map is built by the first constructor call and shared by all instances. insertNewRecord
 * fills a fresh model through that map, accepting text-typed fields only. exists on dimensjon1id
 * then decides whether the model is saved as new or whether the stored record, with its address
 * and contact fields overwritten by update, is saved instead.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioObjekt extends Import {

	private static Hashtable map = null;
	private DBService dimensjon1Dao;
		
	public ImportScenarioObjekt()
	{
		super();
		if(map == null)
			initMapping();
		dimensjon1Dao = new DBService<dimensjon1Object>(dimensjon1Object.class);
	}
	
	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		dimensjon1Dao.ny();
		try
		{
			int ant = resultSet.getMetaData().getColumnCount();
			for (int i=0; i<ant;i++)
			{
				String name=resultSet.getMetaData().getColumnName(i+1);
				try 
				{       
					String objectName = (String) map.get(name);
										
					// Columns that are not in the map, and SQL NULL values, leave the model field
					// untouched.
					if (objectName != null && resultSet.getObject(i+1) != null) 
					{	
						String type = (String) dimensjon1Dao.getFelttyper().get(objectName);
						
						// Every mapped field, the id and postnrid included, is written only when
						// its type is char or varchar; any other type is printed and skipped.
						if(type.equals("varchar") || type.equals("char")) 
						{
							dimensjon1Dao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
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
			
			dimensjon1Object dimensjon1 = (dimensjon1Object)dimensjon1Dao.getModel(); 
			
			boolean success = false;
				
			// dimensjon1id, read from the objekt column, decides whether the row is inserted or
			// merged into the stored one.
			if(!exists(dimensjon1.getDimensjon1id(), "dimensjon1id", dimensjon1.getTable()))
			{
				dimensjon1Dao.getPresentation().resetChanged();
				success = dimensjon1Dao.lagre(dimensjon1);
			}
			else
			{
				dimensjon1Dao.getPresentation().resetChanged();
				success = dimensjon1Dao.lagre(update(dimensjon1));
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
	
	private Model update(dimensjon1Object dimensjon1)
	{
		dimensjon1Object oldDimensjon1 = null;
		if(dimensjon1 != null)
		{
			oldDimensjon1 = new dimensjon1Object();
			// Loads the stored record with the same dimensjon1id. The seven name, address and
			// contact fields below are then copied from the import as they stand, null included,
			// while the id and any unmapped fields keep their stored values.
			oldDimensjon1 = (dimensjon1Object)dimensjon1Dao.hent(ModelObject.DATA_EQUAL, dimensjon1.getDimensjon1id(), oldDimensjon1);
			
			oldDimensjon1.setNavn(dimensjon1.getNavn());
			oldDimensjon1.setAdresse1(dimensjon1.getAdresse1());	
			oldDimensjon1.setAdresse2(dimensjon1.getAdresse2());	
			oldDimensjon1.setPostnrid(dimensjon1.getPostnrid());	
			oldDimensjon1.setPoststed(dimensjon1.getPoststed());	
			oldDimensjon1.setTelefon(dimensjon1.getTelefon());	
			oldDimensjon1.setTelefax(dimensjon1.getTelefax());	
			
			return oldDimensjon1;
		}
		else
			throw new NullPointerException("ImportScenarioObjekt.update: dimensjon2 is null");		
	}

	
	
	
	private void initMapping()
	{
		map = new Hashtable();	
		
		//  Scenario-kolonne             objektfelt
		//  +++++++++                    +++++++++
		map.put("objekt",					"dimensjon1id");
		map.put("Navn",					"navn");
		map.put("Adresse1",					"adresse1");
		map.put("Adresse2",					"adresse2");
		map.put("Postnr",					"postnrid");      
		map.put("Poststed",					"poststed");
		map.put("Telefon",					"telefon");
		map.put("Telefax",					"telefax");
		
	}}
