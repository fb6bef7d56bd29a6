/*
 * Imports product-group rows from a ResultSet, one row per call to insertNewRecord. Column headers
 * are looked up in a static name map. The group type and the three level codes are held in fields,
 * and other mapped text columns go straight onto the DAO's current model. After the row is read,
 * setPrimaryKeyAndParentId builds the group id and parent id from the held codes. The record is
 * then either inserted, or its stored row gets the new name through update.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioVareGrupper extends Import
{
	/**
	 * Maps column headers to model property names; it is built once by the first constructor and
	 * shared by all instances.
	 */
	private static Hashtable map;

	private DBService varegruppeDao;

	/**
	 * These hold the current row's level codes and type; insertNewRecord clears them first, so a
	 * column missing from one row cannot carry over the previous row's value.
	 */
	private String varegr1Id;
	private String varegr2Id;
	private String varegr3Id;
	private String levels;

	public ImportScenarioVareGrupper()
	{
		if (map == null)
		{
			initMapping();
		}
		varegruppeDao = new DBService(varegruppeObject.class);

	}

	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		varegruppeDao.ny();
		
		varegr1Id = null;
		varegr2Id = null;
		varegr3Id = null;
		levels = null;
		
		try
		{
			int ant = resultSet.getMetaData().getColumnCount();

			for (int i = 0; i < ant; i++)
			{
				String name = resultSet.getMetaData().getColumnName(i + 1);
				try
				{
					String objectName = (String) map.get(name);
					if (name.equals("vgr-type"))
					{
						levels = resultSet.getString(name);
					}
					if ((objectName != null) && (resultSet.getObject(i + 1) != null))
					{
						// If the type lookup gives null, type.equals throws NullPointerException,
						// which the empty catch below swallows, skipping just that column.
						String type = (String) varegruppeDao.getFelttyper().get(objectName);

						// The level codes are held back instead of written, because the id and
						// parent id are composed from them after the loop.
						if (type.equals("varchar") || type.equals("char"))
						{
							if (name.equals("varegr1"))
							{
								varegr1Id = resultSet.getString(name);
							}else if (name.equals("varegr2")) 
							{
								varegr2Id = resultSet.getString(name);
							}else if (name.equals("varegr3")) 
							{
								varegr3Id = resultSet.getString(name);
							}
							else
							{
								varegruppeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
							}
						}
						else
							System.out.println(type);
					}
				}
				catch (java.lang.NullPointerException ex)
				{

				}
				catch (Exception ex)
				{
					System.out.println(name + "  " + ex);
				}
			}

			//Denne må gjøres når man har lest inn alle linja
			boolean success = false;
			varegruppeObject varegruppe = (varegruppeObject) varegruppeDao.getModel();
			varegruppe = setPrimaryKeyAndParentId(varegruppe);
			
			// A group not yet stored is saved only when its composed id is not "0"; an existing
			// one is updated instead.
			if (!exists(varegruppe.getVaregruppeid(), "varegruppeid", varegruppe.getTable()))
			{
				if(!varegruppe.getVaregruppeid().equals("0"))
				{
					varegruppeDao.getPresentation().resetChanged();
					success = varegruppeDao.lagre(varegruppe);
				}
			}
			else
			{
				varegruppeDao.getPresentation().resetChanged();
				success = varegruppeDao.lagre(update(varegruppe));
			}

			if (!success)
			{
				System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
			}

			return success;
		}
		catch (Exception e)
		{
			System.out.println(e);
		}

		return false;
	}

	/**
	 * Copies only the name onto the stored row with the same id, so its other stored columns keep
	 * their values.
	 */
	private Model update(varegruppeObject varegruppe)
	{
		varegruppeObject oldVaregruppe = null;
		if (varegruppe != null)
		{
			oldVaregruppe = new varegruppeObject();
			oldVaregruppe = (varegruppeObject) varegruppeDao.hent(ModelObject.DATA_EQUAL, varegruppe.getVaregruppeid(), oldVaregruppe);
			
			oldVaregruppe.setNavn(varegruppe.getNavn());
			return oldVaregruppe;		
		}
		throw new NullPointerException("ImportScenarioVareGrupper.update: varegruppe is null");
	}

	/**
	 * The ids are built by joining strings. For type "3" with codes "10", "05", "02", level2 is 5
	 * and level3 is 2, giving id "100502" and parent "1005". With code3 "00" the result is id
	 * "1005" and parent "10", and with code2 empty it is id "10" and parent "0".
	 */
	private varegruppeObject setPrimaryKeyAndParentId(varegruppeObject varegruppe)
	{
		int level2 = (varegr2Id == null || varegr2Id.trim().length() == 0) ? 0 : Integer.parseInt(varegr2Id);
		int level3 = (varegr3Id == null || varegr3Id.trim().length() == 0) ? 0 : Integer.parseInt(varegr3Id);
		if(levels != null)
		{
			if (levels.trim().equals("3"))
			{
				if (level2 > 0)
				{
					if (level3 > 0)
					{
						varegruppe.setVaregruppeid(varegr1Id + varegr2Id + varegr3Id);
						varegruppe.setParentid(varegr1Id + varegr2Id);
					}
					else
					{
						varegruppe.setVaregruppeid(varegr1Id + varegr2Id);
						varegruppe.setParentid(varegr1Id);
					}
				}
				else
				{
					varegruppe.setVaregruppeid(varegr1Id);
					varegruppe.setParentid("0");
				}
			}
			
			if (levels.trim().equals("1"))
			{
				varegruppe.setParentid("0");
				// Type "1" uses only the third code, parsed as a number, so "007" gives id "7".
				Integer id = new Integer(Integer.parseInt(varegr3Id));
				varegruppe.setVaregruppeid(id.toString());
			}
		}
		return varegruppe;
	}

	private void initMapping() 
	{
		map = new Hashtable();
		map.put("vgr-type", "levels");
		map.put("varegr1", "varegruppeid");
		map.put("varegr2", "parentid");
		map.put("varegr3", "parentid");
		map.put("Navn", "navn");
	}

}
