/*
 * Copies supplier name and address columns from one import row into the leverandor record keyed by
 * a ledger number. A missing record is inserted, and an existing one is rewritten only when asked.
 * A static map turns import column names into model field names, and exists picks insert or
 * update. getRow and isEqual find and compare a stored supplier by its six name and address
 * fields.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Importerer navn og adresse for leverandører fra dagbok.
 */
public class ImportDagbokLeverandor {

	/**
	 * Built by the first constructor call and shared by all instances.
	 */
	private static Hashtable map;


	public ImportDagbokLeverandor()
	{
		if(map == null)
		{
			this.initMapping();
		}
	}

	/**
	 * Setter inn et navn og adresse i tabellen leverandor.
	 */
	protected int insertNameAndAddress(ResultSet resultSet, int reskontro, boolean update)
	{
		// Stays -1 only when an exception escapes the body below; otherwise the result is
		// reskontro itself.
		int leverandorId = -1;

		DBService leverandorDao = new DBService(leverandorObject.class);
		leverandorDao.ny();
		leverandorObject leverandor = null;

		// When updating an existing supplier, the stored record is loaded first and the column
		// values written below go through the same DAO. Otherwise leverandor stays null here.
		if(update)
		if(this.exists(reskontro, "leverandorid", ((leverandorObject) leverandorDao.getModel()).getTable()))
		{
			leverandorDao.hente(ModelObject.DATA_EQUAL, reskontro);
			leverandor = (leverandorObject) leverandorDao.getModel();
		}

		try
		{
			int ant = resultSet.getMetaData().getColumnCount();

			for(int i=0;i<ant;i++)
			{
				String name = resultSet.getMetaData().getColumnName(i+1);
				try
				{
					String objectName = (String) map.get(name);

					if(objectName != null)
					if(resultSet.getObject(i+1) != null)
					{
						// A field with no entry in the type table gives a null type, and the
						// NullPointerException from it is swallowed by the catch below. Only
						// varchar fields are set, and null column values are skipped.
						String type = (String) leverandorDao.getFelttyper().get(objectName);
						if(type.equals("varchar"))
						{
							leverandorDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}
						else
						{
							System.err.println(type);

						}
					}
				}
				catch(NullPointerException e)
				{
					//ignorer feil
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}


			// A new supplier uses the DAO's fresh model with MalStore defaults applied. A failure
			// there is logged and the import continues.
			if(leverandor == null)
			{
				leverandor = (leverandorObject) leverandorDao.getModel();

				try {
					MalStore.setDefaultMalOnObject(leverandor);
				} catch (Exception ex) {
					Logger.getLogger(ImportDagbokLeverandor.class.getName()).log(Level.SEVERE, null, ex); }
			}

			
			leverandorDao.getPresentation().resetChanged();
			
			// Example: reskontro 1005 not yet in the table gets leverandorid 1005 and is saved. If
			// 1005 exists, it is saved again only when update is true and is otherwise left
			// untouched. Either way 1005 is returned.
			if(!this.exists(reskontro, "leverandorid", leverandor.getTable())) //Ny leverandør
			{
					leverandor.setLeverandorid(reskontro);
                    leverandorDao.getPresentation().resetChanged();
                    leverandorDao.lagre(leverandor);
			}
                        else if(update)
			{
                            leverandorDao.getPresentation().resetChanged();
                            leverandorDao.lagre(leverandorDao.getModel());
			}

            leverandorId = reskontro;

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return leverandorId;
	}

	/**
	 * Returns true when selecting the id from the given table yields at least one row. The jData
	 * connection is closed even if the query throws.
	 */
	private boolean exists(int kundeid, String idFieldName, String tableName)
	{

		String query = "SELECT " + idFieldName + " FROM " + tableName + " WHERE " + idFieldName + " = " + kundeid;
		jData jdata = new jData();

		boolean exsits = false;

		try
		{
			jdata.query(query,1);
			exsits = jdata.gotoFirst();
		}
		finally
		{
			jdata.close();
		}
		return exsits;
	}

	/**
	 * Dobler enkle anførselstegn slik at verdien kan stå i en SQL-streng.
	 */
	private static String escape(String value)
	{
		return value.replace("'", "''");
	}

	    
    /**
     * Returns the first stored supplier whose name, address lines, post code and place equal the
     * model's trimmed values, or null. Each of the six getters must return non-null, since all are
     * trimmed.
     */
    protected String[] getRow(Model leverandor)
    {
		leverandorObject leverand = ((leverandorObject) leverandor);
        String[] row = null;

		if(leverand != null)
		{
			jData jdata = new jData();
			
			try
			{
				String query = "SELECT LEVERANDORID, NAVN, ADRESSE1, ADRESSE2, ADRESSE3, POSTNRID,POSTSTED FROM leverandor WHERE " +
						"NAVN = " + "'" + escape(leverand.getNavn().trim()) + "'" +
						" AND ADRESSE1 = " + "'" + escape(leverand.getAdresse1().trim()) + "'" +
						" AND ADRESSE2 = " + "'" + escape(leverand.getAdresse2().trim()) + "'" +
						" AND ADRESSE3 = " + "'" + escape(leverand.getAdresse3().trim()) + "'" +
						" AND poststed = " + "'" + escape(leverand.getPoststed().trim()) + "'" +
						" AND postnrid = " + "'" + escape(leverand.getPostnrid().trim()) + "'";

				jdata.query(query,1);

				if(jdata.gotoFirst())
				{
					row = jdata.getRowAsString();
				}
			}
			finally
			{
				jdata.close();
			}
		}
		return row;
    }

    /**
     * Row indexes follow getRow's column order, with 0 as the id, so 5 is postnrid and 6 is
     * poststed. Returns false when either argument is null.
     */
    protected boolean isEqual(String[] row, Model leverandor)
    {
        if((row != null) && (leverandor != null))
        {
			leverandorObject leverand = ((leverandorObject) leverandor);

			if(	(row[1].trim().equals(leverand.getNavn().trim()))&&
				(row[2].trim().equals(leverand.getAdresse1().trim()))&&
				(row[3].trim().equals(leverand.getAdresse2().trim()))&&
				(row[4].trim().equals(leverand.getAdresse3().trim()))&&
				(row[5].trim().equals(leverand.getPostnrid().trim()))&&
				(row[6].trim().equals(leverand.getPoststed().trim())))
				{
				return true;
			}
		}
		return false;
    }



	protected void initMapping()
	{
		map = new Hashtable();

		map.put("kundenavn", "navn");
		map.put("kundeadresse1", "adresse1");
		map.put("kundeadresse2", "adresse2");
		map.put("kundeadresse3", "adresse3");
		map.put("postnrkunde", "postnrid");
		map.put("poststedkunde", "poststed");

	}
}
