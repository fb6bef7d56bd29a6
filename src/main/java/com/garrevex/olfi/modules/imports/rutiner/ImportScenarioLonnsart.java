/*
 * Imports one pay-type row from a Scenario result set into a lonnsartObject and saves it. The
 * constructor builds the static column map once and gives each instance its own DBService.
 * insertNewRecord starts a blank model with ny, fills it column by column through the map and the
 * DAO's field types, and then calls exists on lonnsartid. If no row exists it saves the model as
 * it is; otherwise it saves the stored record after update has merged the imported values into it.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class ImportScenarioLonnsart extends Import {

	/**
	 * Maps Scenario column names to lonnsartObject property names; being static, it is shared by
	 * every instance and built by the first constructor call.
	 */
	private static Hashtable map = null;
	private DBService lonnsartDao;
		
	public ImportScenarioLonnsart()
	{
		super();
		if(map == null)
			initMapping();
		lonnsartDao = new DBService<lonnsartObject>(lonnsartObject.class);
	}
	
	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		lonnsartDao.ny();
		try
		{
			int ant = resultSet.getMetaData().getColumnCount();
			for (int i=0; i<ant;i++)
			{
				String name=resultSet.getMetaData().getColumnName(i+1);
				
				try 
				{       
					// The lookup is exact and case-sensitive, so unmapped columns and SQL NULL
					// values are passed over. A mapped field with no entry in getFelttyper leaves
					// type null, and the equals call throws into the catch below, skipping only
					// that column.
					String objectName = (String) map.get(name);
										
					if (objectName != null && resultSet.getObject(i+1) != null) 
					{	
						String type = (String) lonnsartDao.getFelttyper().get(objectName);
																
						// Only char, varchar and tinyint fields are written in this loop; a column
						// whose field has any other type is not set.
						if(type.equals("varchar") || type.equals("char")) 
						{
							//  lonnsartid lagres som heltall i tekstform
							if(objectName.equalsIgnoreCase("lonnsartid"))
							{
								try
								{
									// Parsing normalises the id: "007" becomes 7 and is stored as
									// "7". A non-numeric value such as "A1" throws, and this
									// column sets nothing.
									int id = Integer.parseInt(resultSet.getString(name));
									lonnsartDao.getPresentation().getModel(objectName).setValue(id+"");								
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
								else
							{
								lonnsartDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
							}
						}
						
						else if(type.equals("tinyint")) 
						{
							lonnsartDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
						}
						
					}
				
				} 
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			lonnsartObject lonnsart = (lonnsartObject)lonnsartDao.getModel(); 
			
			boolean success = false;
				
			// An existing pay type is merged through update instead of being saved as a second
			// row.
			if(!exists(lonnsart.getLonnsartid(), "lonnsartid", lonnsart.getTable()))
			{
				lonnsartDao.getPresentation().resetChanged();
				success = lonnsartDao.lagre(lonnsart);
			}
			else
			{
				lonnsartDao.getPresentation().resetChanged();
				success = lonnsartDao.lagre(update(lonnsart));
			}
			
			return success;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
	}
	
	private Model update(lonnsartObject lonnsart)
	{
		// Loads the stored record by lonnsartid into a fresh object and returns it with the merged
		// values. A reflection failure is printed, and the object is still returned with whatever
		// had been copied up to that point.
		lonnsartObject oldLonnsart = null;
		if(lonnsart != null)
		{
			//   Eksisterende lønnsart hentes i fra databasen
			oldLonnsart = new lonnsartObject();
			oldLonnsart = (lonnsartObject)lonnsartDao.hent(ModelObject.DATA_EQUAL, lonnsart.getLonnsartid(), oldLonnsart);
			
			try 
			{
				// Copies the mapped properties that are not null in the imported object onto the
				// stored one; all other stored fields are kept. The prices (BigDecimal.ZERO) and
				// mvakodeid (int) are never null, so they are always copied, as 0 when not imported.
				for (Object property : map.values())
				{
					Object value = PropertyUtils.getProperty(lonnsart, (String) property);
					if (value != null)
						BeanUtils.copyProperty(oldLonnsart, (String) property, value);
				}
			} 
			catch (IllegalAccessException ex) 
			{
				ex.printStackTrace();
			} 
			catch (NoSuchMethodException ex) 
			{
				ex.printStackTrace();
			} 
			catch (InvocationTargetException ex) 
			{
				ex.printStackTrace();
			}
			
			return oldLonnsart;
		}
		else
			throw new NullPointerException("ImportScenarioLand.update: land is null");		
	}

	
	
	
	private void initMapping()
	{
		map = new Hashtable();	
		
		//  Scenario-kolonne             objektfelt
		//  +++++++++                    +++++++++
		map.put("lonnsartnr",			"lonnsartid");
		map.put("navn",					"navn");
		map.put("pris",					"salgspris");
		map.put("kostpris",				"kostpris");
		map.put("art_hl",				"eksternlonnsart");
		map.put("kontokode",			"kontokodeid");
		map.put("mkode",					"mvakodeid");
		
		}}
