/*
 * Loads storages and locations from the database and wraps each record as a StorageRow or
 * LocationRow for the combo tables. The merchandise variants first collect distinct ids from
 * varelokasjon with raw SQL, closing the jData in a finally block. They then load each record by
 * id through DBService.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.util.ArrayList;

public class StorageLocationDBUtil
{

	public static ArrayList<IdNameRow> getStorages()
	{
		DBService db = new DBService(lagerObject.class);
		ModelList dbList = db.getAll(false, 0);
		// Capacity is preset to the record count, and an empty table yields an empty list.
		ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(dbList.getAntLinjer());
		for (int i = 0; i < dbList.getAntLinjer(); i++)
		{
			rows.add(new StorageRow((lagerObject) dbList.getLinje(i)));
		}
		return rows;
	}

	public static ArrayList<IdNameRow> getStoragesForMerchandise(String merchandiseID)
	{
		ArrayList<String> storageIDs = new ArrayList<String>();
		jData sql = new jData();
		try
		{
			// Single quotes in the id are doubled so the literal stays closed; a null id becomes
			// the text null through String.valueOf.
			sql.query("SELECT DISTINCT LAGERID FROM varelokasjon WHERE vareid = '" + String.valueOf(merchandiseID).replace("'", "''") + "'");
			if (sql.gotoFirst())
			{
				do
				{
					storageIDs.add(sql.getPropertyString("LAGERID"));
				} while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
		DBService db = new DBService(lagerObject.class);
		ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(storageIDs.size());
		for (String storage : storageIDs)
		{
			// The same DBService is reused, so each model is read right after its own hente call.
			db.hente(4, storage);
			rows.add(new StorageRow((lagerObject) db.getModel()));
		}
		return rows;
	}

	public static ArrayList<IdNameRow> getLocationForStorage(StorageRow row)
	{
		return getLocationForStorage(Integer.parseInt(row.getId()));
	}

	public static ArrayList<IdNameRow> getLocationForStorage(int storageID)
	{
		DBService db = new DBService(lokasjonObject.class);
		// Only locations whose lagerid equals the given storage are returned.
		db.setWhere("lagerid", storageID);
		ModelList dbList = db.getAll(false, 0);
		ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(dbList.getAntLinjer());
		for (int i = 0; i < dbList.getAntLinjer(); i++)
		{
			rows.add(new LocationRow((lokasjonObject) dbList.getLinje(i)));
		}
		return rows;
	}

	public static ArrayList<IdNameRow> getLocationForStorageAndMerchandise(int storageID, String merchandiseID)
	{
		ArrayList<String> locationIDs = new ArrayList<String>();
		jData sql = new jData();
		try
		{
			// The storage id is an int, so it is appended without quotes.
			sql.query("SELECT DISTINCT LOKASJONID FROM varelokasjon WHERE vareid = '" + String.valueOf(merchandiseID).replace("'", "''") + "' AND LAGERID=" + storageID);
			if (sql.gotoFirst())
			{
				do
				{
					locationIDs.add(sql.getPropertyString("LOKASJONID"));
				} while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
		DBService db = new DBService(lokasjonObject.class);
		ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(locationIDs.size());
		for (String location : locationIDs)
		{
			db.hente(4, location);
			rows.add(new LocationRow((lokasjonObject) db.getModel()));
		}
		return rows;
	}

}
