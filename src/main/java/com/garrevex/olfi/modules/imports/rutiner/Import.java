package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Et import-scenario: leser en rad fra importfilen og lagrer den i sin tabell.
 * ImportFactory gir riktig scenario for et filnavn.
 */
public abstract class Import {

	/**
	 * Lagrer raden resultSet står på; gir true når den ble lagret.
	 */
	public abstract boolean insertNewRecord(ResultSet resultSet);

	/**
	 * Sjekker om tabellen har en rad der idFieldName er lik id. Null og tom tekst finnes ikke.
	 */
	protected boolean exists(Object id, String idFieldName, String tableName)
	{
		// Null, and text that is empty before trimming, count as absent without a query.
		// Whitespace alone is still looked up.
		if (id == null || id.toString().length() == 0)
			return false;

		jData jdata = new jData();
		ZPreparedStatement pstmtx = null;
		try
		{
			pstmtx = new ZPreparedStatement("SELECT 1 FROM " + tableName + " WHERE " + idFieldName + " = ?");
			pstmtx.setObject(1, id);
			pstmtx.execute();
			// True only when the query returned a row. A SQLException is printed and also gives
			// false, the same as no row.
			return pstmtx.getResultSet().first();
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				if (pstmtx != null)
					pstmtx.close();
			}
			catch (Exception e)
			{
			}
			// jdata is closed on every path. It closes after the statement, and an error from
			// closing the statement is ignored.
			jdata.close();
		}
	}

	/**
	 * Leser et flagg fra importfilen: J, Ja, Y, Yes, True og 1 gir true, alt annet false.
	 */
	protected boolean getBooleanValue(String value)
	{
		if (value == null)
			return false;
		String v = value.trim();
		// Case and surrounding spaces are ignored: " JA " gives true, while "nei", "0" and "" give
		// false.
		return v.equalsIgnoreCase("j") || v.equalsIgnoreCase("ja") || v.equalsIgnoreCase("y")
				|| v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("true") || v.equals("1");
	}
}
