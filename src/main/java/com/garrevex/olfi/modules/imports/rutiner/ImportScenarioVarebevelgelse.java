/*
 * Imports stock-movement rows from a ResultSet and inserts one new record per row. It makes no
 * existence check. Each column header is mapped to a model property, and the value is converted by
 * that property's field type before it is written through the DAO's presentation. After all
 * columns are read, the model is saved and the save result is returned.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioVarebevelgelse extends Import
{
	/**
	 * Maps column headers to model property names; the first constructor builds it, and all
	 * instances share it.
	 */
	private static Hashtable map;

	private DBService varebevegelseDao;

	public ImportScenarioVarebevelgelse()
	{
		if (map == null)
		{
			initMapping();
		}

		varebevegelseDao = new DBService(varebevegelseObject.class);

	}

	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		varebevegelseDao.getPresentation().resetChanged();

		varebevegelseDao.ny();
		try
		{
			int ant = resultSet.getMetaData().getColumnCount();

			for (int i = 0; i < ant; i++)
			{
				String name = resultSet.getMetaData().getColumnName(i + 1);
				try
				{
					String objectName = (String) map.get(name);

					// Columns with no mapping or a SQL NULL value are skipped; any exception from
					// one column is printed, and the loop moves on to the next column.
					if ((objectName != null) && (resultSet.getObject(i + 1) != null))
					{
						String type = (String) varebevegelseDao.getFelttyper().get(objectName);

						if (type.equals("int") || type.equals("bigint"))
						{
							// An empty string for an integer field is skipped rather than read as
							// a number.
							if (!resultSet.getString(name).equals(""))
							{
								varebevegelseDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
							}
						}
						else if (type.equals("varchar") || type.equals("char"))
						{
							varebevegelseDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}
						else if (type.equals("tinyint"))
						{
							varebevegelseDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
						}
						else if (type.equals("decimal"))
						{
							String b = resultSet.getString(name);
							// A decimal comma is turned into a point so BigDecimal can parse it,
							// for example "12,5" becomes "12.5".
							b = b.replace(',', '.');
							// The new quantity is cut down to its integer part when it is below
							// 99999, so "12,7" stores 12. Above 99999, for example 150000, it
							// stores -99999, and exactly 99999 is kept as parsed.
							if (objectName.equals("nyantall"))
							{
								BigDecimal nyantall = new BigDecimal(b);

								if ((nyantall != null) && (nyantall.intValue() < 99999))
								{
									varebevegelseDao.getPresentation().getModel(objectName).setValue(new BigDecimal(nyantall.intValue()));
								}
								else
								{
									if ((nyantall != null) && (nyantall.intValue() > 99999))
									{
										varebevegelseDao.getPresentation().getModel(objectName).setValue(new BigDecimal(-99999));
									}
									else
									{
										varebevegelseDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
									}
								}
							}
							else
							{
								varebevegelseDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
							}
						}
						else if (type.equals("datetime"))
						{
							varebevegelseDao.getPresentation().getModel(objectName).setValue(DateFormatter.format(resultSet.getString(name)));
						}
						else
						{
							System.out.println(type);
						}
					}
				}

				catch (Exception ex)
				{
					System.out.println(name + "  " + ex);
				}
			}

			//Denne må gjøres når man har lest inn alle linja
			boolean success = false;
			varebevegelseObject varebevegelse = (varebevegelseObject) varebevegelseDao.getModel();

			// The save happens even if some columns failed to convert, so those fields keep
			// whatever value ny() left.
			success = varebevegelseDao.lagre(varebevegelse);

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

	private void initMapping()
	{
		map = new Hashtable();
		map.put("Lager", "lagerid");
		map.put("Varenr", "vareid");
		map.put("Dato", "regdato");
		map.put("Refnr", "bevegrefnr");
		map.put("Pris", "bevegpris");
		map.put("Kost", "bevegkost");
		map.put("Antall", "bevegantall");
		map.put("Rabatt", "bevegrabatt");
		map.put("Verdi", "bevegverdi");
		map.put("Tekst", "navn");
		map.put("Bruker", "bruker");
		map.put("Antall ny", "nyantall");
		map.put("gml-Kost", "gammelkost");
		map.put("ny-Kost", "nykost");
	}

}
