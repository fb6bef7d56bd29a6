/*
 * Reads one source row per call into a reskontro entry: each column name is looked up in the
 * static column-to-field map, the value is converted according to the field type that the
 * DBService reports, and it is set on the DAO's presentation model. After all columns, motpostnr
 * is normalised, copied to referansenr, and the model is saved. insertNewRecord calls ny() on the
 * DAO before any field is set. A column that fails is logged and skipped; any other exception
 * makes the call return false. The map is static and shared by all instances, while the date field
 * belongs to each instance.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;

/**
 * Imports one reskontro entry per call. Every row is saved as a new record; the update method is
 * not called from here.
 */
public class ImportScenarioReskontroPoster extends Import {

	private static Hashtable map = null;
	private DBService reskontroDao;
	/**
	 * Holds the last date parsed, shared by all datetime columns of this instance.
	 */
	private Date date;
	
	public ImportScenarioReskontroPoster()
	{
		super();
		// The null check is not synchronized, so two threads constructing the first instances at
		// once may both build the map.
		if(map == null)
			initMapping();
		reskontroDao = new DBService<reskontroposterObject>(reskontroposterObject.class);
		// This starting value is never read here, because the datetime branch assigns date before
		// it uses it.
		date = new Date();
	}
	
	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		reskontroDao.ny();
		try
		{
			// JDBC column indices start at 1, which is why the loop reads column i+1.
			int ant = resultSet.getMetaData().getColumnCount();
			for (int i=0; i<ant;i++)
			{
				String name=resultSet.getMetaData().getColumnName(i+1);
				try 
				{       
					String objectName = (String) map.get(name);
										
					// Unmapped columns and SQL NULL values are skipped, so the field keeps
					// whatever value it had after ny().
					if (objectName != null && resultSet.getObject(i+1) != null) 
					{							
						// If the field has no type entry, type is null and the equals call below
						// throws; the catch at the end of the loop logs this and moves on to the
						// next column.
						String type = (String) reskontroDao.getFelttyper().get(objectName);
						
						if(type.equals("int") || type.equals("bigint"))
						{
							// An empty value is skipped so that it is never read as a number.
							if (resultSet.getString(name).length() != 0)
							{
								// The name motpostnrXX is in no mapping, so this branch never runs
								// and motpostnr goes through the general int branch.
								if (objectName.equals("motpostnrXX"))
								{
									String postnr = resultSet.getString(name);
									if (postnr != null)
									{
										if(!postnr.equals(""))
										{
											if(postnr.length() > 9)
											{
												// For codes longer than 9 characters, characters 2
												// to 10 are used, e.g. "X000012345..." gives 12345.
												int number = Integer.valueOf(postnr.substring(1,10));
												reskontroDao.getPresentation().getModel(objectName).setValue(number+"");
												reskontroDao.getPresentation().getModel("referansenr").setValue(number+"");
											}
											else 
											{
												reskontroDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name)+"");
												reskontroDao.getPresentation().getModel("referansenr").setValue(resultSet.getInt(name)+"");
											}
										}
									}									
								}
								else if (objectName.equals("antallpurret"))
								{
									String value = resultSet.getString(name);
									if (value != null)
									{
										if (!value.equals(""))
										{
											// Source reminder codes are reduced to the 0..3 scale
											// before saving, see convertPurre.
											int purreNivaa = convertPurre(value);
											// For example, "5" becomes purre level 2 and "i"
											// becomes 3.
											reskontroDao.getPresentation().getModel(objectName).setValue(purreNivaa);
										}
									}
								}
								else 
									reskontroDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
							}
						}
						
						else if(type.equals("varchar") || type.equals("char")) 
						{
							reskontroDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}
						
						else if(type.equals("tinyint")) 
						{
							reskontroDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
						}
						
						else if(type.equals("decimal")) 
						{			
							String b = resultSet.getString(name);
							// The source uses a decimal comma, e.g. "12,50" becomes 12.50;
							// BigDecimal accepts only a point.
							b = b.replace(',', '.');				
							// Text with both separators fails here. For example, "1.234,50"
							// becomes "1.234.50", BigDecimal rejects it, and the column is logged
							// and skipped.
							reskontroDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
						}
						else if(type.equals("datetime")) 
						{
							String dateString = resultSet.getString(name);
							if(dateString != null)
							{
								if(!dateString.equals(""))
								{
									// Date parsing is in parseScenarioDate, which also maps the
									// special 99.99.9999 and 00.00.0000 dates.
									date = parseScenarioDate(dateString);
									
									reskontroDao.getPresentation().getModel(objectName).setValue(date);
								}								
							}
						}
						else
						{	
							System.out.println(type);
						}			
						
					}
				
				} 
				catch(Exception e)
				{
					// The column is skipped and the remaining columns of the row are still read.
					System.out.println(name+ "  "+ e);
				}
			}			
			boolean success = false;
			// This is the model that received all the setValue calls above.
			reskontroposterObject reskontropost = (reskontroposterObject)reskontroDao.getModel(); 
						
				try
				{
				
					// Normalises motpostnr as an integer and copies it to referansenr, e.g.
					// "00123" gives "123" for both.
					reskontropost.setMotpostnr(Integer.parseInt(reskontropost.getMotpostnr()) + "");
					// This parses the already-normalised motpostnr again. If motpostnr is null,
					// parseInt throws before either field changes, and both keep their values.
					reskontropost.setReferansenr(Integer.parseInt(reskontropost.getMotpostnr()) + "");
				}
				catch (Exception e)
				{
					//  motpostnr som ikke er et tall beholdes uendret
				}
				reskontroDao.getPresentation().resetChanged();
				// No exists check is made, so lagre always receives the freshly built object.
				success = reskontroDao.lagre(reskontropost);
			if (success  == false)
			{
				System.out.println("Gikk feil under lagre - kan oppdatere hvis \u00f8nskelig! ");
			}
			
			// A false result from lagre is logged above and returned unchanged.
			return success;
		}
		catch(Exception e)
		{
			// Reached only when reading the metadata or saving throws; nothing is counted as
			// imported.
			System.out.println(e);
			return false;
		}
		
	}
	
	
	/**
	 * 99.99.9999 becomes 1 Jan 2099 and 00.00.0000 becomes 1 Jan 1900; any other value is read as
	 * dd.MM.yyyy.
	 */
	private Date parseScenarioDate(String scenarioDate)
	{
		Date parsedDate = null;
		
		// The special dates are matched as exact strings before the general pattern is tried. Any
		// other value, such as "15.03.2020", goes to DateFormatter with dd.MM.yyyy.
		if(scenarioDate.equals("99.99.9999"))
			parsedDate = DateFormatter.format("20990101");
		else if(scenarioDate.equals("00.00.0000"))
			parsedDate = DateFormatter.format("19000101");
		else
			parsedDate = DateFormatter.format(scenarioDate, "dd.MM.yyyy");				
			 
		return parsedDate;
	}
	
	
	private Model update(reskontroposterObject reskontropost)
	{
		// There is no null check on the argument, so a null entry fails at the lookup below.
		reskontroposterObject oldReskontropost = null;
		
			
			oldReskontropost = new reskontroposterObject();
			// The stored entry is looked up by reskontroposterid as text and then gets every
			// imported field.
			oldReskontropost = (reskontroposterObject)reskontroDao.hent(ModelObject.DATA_EQUAL, String.valueOf(reskontropost.getReskontroposterid()), oldReskontropost);
		
			// Every mapped field except reskontroposterid, the lookup key, is overwritten with
			// what the import object holds, including null values.
			oldReskontropost.setReskontrotype(reskontropost.getReskontrotype());
			oldReskontropost.setReskontronr(reskontropost.getReskontronr());
			oldReskontropost.setForing(reskontropost.getForing());
			oldReskontropost.setForingsaar(reskontropost.getForingsaar());
			oldReskontropost.setForingsperiode(reskontropost.getForingsperiode());
			oldReskontropost.setForingsdato(reskontropost.getForingsdato());
			oldReskontropost.setBilagsnr(reskontropost.getBilagsnr());
			oldReskontropost.setArt(reskontropost.getArt());
			oldReskontropost.setTekst(reskontropost.getTekst());
			oldReskontropost.setKontoid(reskontropost.getKontoid());
			oldReskontropost.setAvdeling(reskontropost.getAvdeling());
			oldReskontropost.setProsjekt(reskontropost.getProsjekt());
			oldReskontropost.setDimensjon1(reskontropost.getDimensjon1());
			oldReskontropost.setDimensjon2(reskontropost.getDimensjon2());
			oldReskontropost.setMotpostnr(reskontropost.getMotpostnr());
			oldReskontropost.setBelop(reskontropost.getBelop());
			oldReskontropost.setMengde(reskontropost.getMengde());
			oldReskontropost.setValutabelop(reskontropost.getValutabelop());
			oldReskontropost.setValutakode(reskontropost.getValutakode());
			oldReskontropost.setForfallsdato(reskontropost.getForfallsdato());
			oldReskontropost.setAntallpurret(reskontropost.getAntallpurret());
			oldReskontropost.setPurretdato(reskontropost.getPurretdato());
			oldReskontropost.setRentedato(reskontropost.getRentedato());
			oldReskontropost.setKid(reskontropost.getKid());
			oldReskontropost.setSperreremiter(reskontropost.getSperreremiter());
			oldReskontropost.setKontantrabattpros(reskontropost.getKontantrabattpros());
			oldReskontropost.setKontanrabbatbelop(reskontropost.getKontanrabbatbelop());
			oldReskontropost.setKontantrabattdato(reskontropost.getKontantrabattdato());
			oldReskontropost.setFakturajournalnr(reskontropost.getFakturajournalnr());
			
			return oldReskontropost;
		
	}
	
	
	private int convertPurre(String scenarioValue)
	{
		// result starts at 0, so any code outside 1..7 and I, for example "8" or "X", gives level
		// 0.
		int result = 0;
		//  Scenario purrenivå 1..7 og I omregnes til purrenivå 0..3
		
		if (scenarioValue.equals("1"))
			result = 0;
		
		// The checks are independent ifs, but at most one of them can match a given string, so
		// their order does not matter.
		if (scenarioValue.equals("2") || scenarioValue.equals("3"))
			result = 1;
		
		if (scenarioValue.equals("4") || scenarioValue.equals("5") || scenarioValue.equals("6") || scenarioValue.equals("7"))
			result = 2;
		
		if (scenarioValue.equalsIgnoreCase("I"))
			result = 3;
		
		return result;
	}
	
	
	
	
	
	private void initMapping()
	{
		// Keys must equal the names returned by getColumnName exactly, since Hashtable lookups are
		// case-sensitive; a source column named "Belop" would not match "belop".
		map = new Hashtable();	
		
		//  Scenario-kolonne             objektfelt
		//  +++++++++                    +++++++++
		map.put("reskoid",				"reskontroposterid");
		map.put("kode",					"reskontrotype");
		map.put("numer",					"reskontronr");
		map.put("foring",					"foring");
		map.put("f-aar",		         "foringsaar");      
		map.put("f-per",	            "foringsperiode");      
		map.put("dato",					"foringsdato");      
		map.put("bilag",					"bilagsnr");
		map.put("art",						"art");
		map.put("tekst",		         "tekst");
		map.put("konto",	            "kontoid");
		map.put("avdeling",				"avdeling");
		map.put("prosjekt",				"prosjekt");
		map.put("objekt",					"dimensjon1");
		map.put("aktivitet",				"dimensjon2");
		// postnr is read into motpostnr and later copied to referansenr as well.
		map.put("postnr",					"motpostnr");
		map.put("belop",					"belop");
		map.put("mengde",		         "mengde");      
		map.put("valutabel",	         "valutabelop");      
		map.put("valutakode",			"valutakode");      
		map.put("forf-dato",				"forfallsdato");
		map.put("purret-ant",			"antallpurret");
		map.put("purret-dato",			"purretdato");
		map.put("rente-dato",			"rentedato");
		map.put("kid",						"kid");
		map.put("remsperre",				"sperreremiter");
		map.put("kontrab-pro",			"kontantrabattpros");      
		map.put("kontrab-belop",		"kontanrabbatbelop");      
		map.put("kontrab-dato",			"kontantrabattdato");		
		map.put("fs-faktjourn",			"fakturajournalnr");		
	
		
}}
