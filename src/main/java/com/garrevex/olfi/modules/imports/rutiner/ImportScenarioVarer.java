/*
 * Imports article rows from a ResultSet. For each row it also makes sure a stock location exists,
 * records stock quantity through VarefifoInsertUpdate, and stores an EAN code. The warehouse
 * number, quantity, EAN and location name columns are captured into locals, and the other mapped
 * columns are written to the article model by field type. calculate then derives the markup, and
 * locations are looked up or created. The article is then handled one of three ways: inserted if
 * new, overwritten through update if it exists and the row is for the main warehouse, or left as
 * stored with only stock added. setMainStorageId must be called before any row for an existing
 * article is imported.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.varefifo.VarefifoInsertUpdate;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

public class ImportScenarioVarer extends Import
{
	/**
	 * Maps column headers to model property names; the first constructor builds it, and all
	 * instances share it.
	 */
	private static Hashtable map;

	private DBService varerDao;
	private DBService fifoDao;
	private DBService lokasjonDao;
	private DBService eanDao;

	/**
	 * This is compared with each row's warehouse to decide whether an existing article may be
	 * overwritten.
	 */
	private Integer mainStorageId;

	public ImportScenarioVarer()
	{
		if (map == null)
		{
			initMapping();
		}
		varerDao = new DBService(varerObject.class);
		lokasjonDao = new DBService(lokasjonObject.class);
		fifoDao = new DBService(varefifoObject.class);
		eanDao = new DBService(eanObject.class);
	}

	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{
		varerDao.getPresentation().resetChanged();
		varerDao.ny();
		varerObject vare = new varerObject();
		// Warehouse 1 is used when the column is missing or empty.
		int lagerId = 1;
		String vareId = "0";
		int lokasjonId = 0;
		String antall = "0";
		String eanId = "";
		String lokasjonNavn = "";

		try
		{
			int ant = resultSet.getMetaData().getColumnCount();

			for (int i = 0; i < ant; i++)
			{
				String name = resultSet.getMetaData().getColumnName(i + 1);

				try
				{
					String objectName = (String) map.get(name);

					if (name.equals("lagernr"))
					{
						String id = resultSet.getString(name);
						// An empty warehouse cell also falls back to 1 instead of failing in
						// getInt.
						if (id.equals(""))
						{
							lagerId = 1;
						}
						else
							lagerId = resultSet.getInt(name);
					}
					else if (name.equals("ant-lager"))
					{
						antall = resultSet.getString(name);
						// The decimal comma becomes a point so Double.valueOf can parse the
						// quantity later.
						antall = antall.replace(',', '.');
					}
					else if (name.equals("Ean"))
					{
						eanId = "";
						eanId = resultSet.getString(name);
					}
					else
					{
						if (name.equals("lokasjon"))
						{
							// The location name is captured here, and the column still goes
							// through the mapped handling below.
							lokasjonNavn = resultSet.getString(name);
						}
						if ((objectName != null) && (resultSet.getObject(i + 1) != null))
						{
							String type = (String) varerDao.getFelttyper().get(objectName);

							if ((type.equals("int")) || (type.equals("bigint")))
							{
								if (!resultSet.getString(name).equals(""))
								{
									varerDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
								}
							}
							else if (type.equals("varchar") || type.equals("char"))
							{
								if (objectName.equals("vareid"))
								{
									// Backslashes in the article number become slashes, and an
									// empty number is not written to the model; the local copy is
									// what gets passed to the stock insert.
									vareId = resultSet.getString(name);
									if ((vareId != null) && (!vareId.equals("")))
									{
										vareId = vareId.replace("\\", "/");
										varerDao.getPresentation().getModel(objectName).setValue(vareId);
									}
								}
								else
								{
									varerDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
								}
							}
							else if (type.equals("tinyint"))
							{
								varerDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
							}
							else if (type.equals("decimal"))
							{
								String b = resultSet.getString(name);
								b = b.replace(',', '.');
								varerDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
							}
							else if (type.equals("datetime"))
							{
								// Dates must follow the day.month.year pattern, or the parse
								// exception is printed and the field left unset.
								varerDao.getPresentation().getModel(objectName).setValue(new SimpleDateFormat("dd.MM.yyyy").parse(resultSet.getString(name)));
							}
							else
							{
								System.out.println(type);
							}
						}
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
			//After all columns are read, check if the record already exists.
			//insert record into lokasjon table 
			boolean success = false;
			vare = (varerObject) varerDao.getModel();
			vare = calculate(vare);

			// The "Standard" location for the row's warehouse is looked up and created if absent,
			// even when a named location then replaces lokasjonId below.
			lokasjonId = lokasjonExist("Standard", lagerId);
			if (lokasjonId == 0)
			{
				lokasjonId = insertLokasjon("Standard", lagerId);
			}

			if ((lokasjonNavn != null) && (!lokasjonNavn.equals("")))
			{
				lokasjonId = lokasjonExist(lokasjonNavn, lagerId);
				if (lokasjonId == 0)
				{
					lokasjonId = insertLokasjon(lokasjonNavn, lagerId);
				}
			}

			boolean exists = exists(vare.getVareid(), "vareid", vare.getTable());

			if (!exists)
			{
				// New articles are stored with type 1, whatever the skaffevare column held.
				vare.setVaretypeid(1);
				varerDao.getPresentation().resetChanged();
				success = varerDao.lagre(vare);
				if (success == true)
				{
					// Stock is recorded only for a positive quantity and only after a successful
					// save; the default "0" records nothing.
					if (Double.valueOf(antall) > 0)
					{
						VarefifoInsertUpdate.insertIntoVarefifoFromScenario(antall, lagerId, vareId, lokasjonId, vare.getKostpris());
					}
				}
			}
			else if (exists == true && lagerId == mainStorageId.intValue())
			{
				varerDao.getPresentation().resetChanged();
				success = varerDao.lagre(update(vare));
				if (success == true)
				{
					if (Double.valueOf(antall) > 0)
					{
						VarefifoInsertUpdate.insertIntoVarefifoFromScenario(antall, lagerId, vareId, lokasjonId, vare.getKostpris());
					}
				}
			}
			else
			{
				// The article exists but the row is for another warehouse, so the stored article
				// is left unchanged. It is only reloaded to take its stored cost price for the
				// stock insert, and the row counts as a success.
				if (Double.valueOf(antall) > 0)
				{
					varerDao.getPresentation().resetChanged();
					vare = (varerObject) varerDao.hent(ModelObject.DATA_EQUAL, vare.getVareid(), vare);
					VarefifoInsertUpdate.insertIntoVarefifoFromScenario(antall, lagerId, vareId, lokasjonId, vare.getKostpris());
				}
				success = true;
			}

			// The EAN is stored for any non-empty value after the branches above, whether or not
			// the article save succeeded.
			if (!eanId.equals(""))
			{
				insertEan(eanId, vare.getVareid());
			}

			if (!success)
			{
				System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
			}

			return success;
		}
		catch (NullPointerException n)
		{
			System.out.println(n);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
		return false;
	}

	private void insertEan(String eanId, String vareId)
	{
		// The result of lagre is not checked, so a failed EAN insert does not change the row's
		// result.
		eanDao.ny();
		eanObject ean = new eanObject();
		ean.setEanid(eanId);
		ean.setVareid(vareId);
		eanDao.getPresentation().resetChanged();
		eanDao.lagre(ean);
	}

	/**
	 * Creates a location for the warehouse and returns the id the object holds after lagre.
	 */
	private int insertLokasjon(String name, int lagerId)
	{
		lokasjonObject lokasjon = new lokasjonObject();

		lokasjonDao.ny();
		lokasjon.setNavn(name);
		lokasjon.setLagerid(lagerId);
		lokasjonDao.lagre(lokasjon);
		return lokasjon.getLokasjonid();
	}

	/**
	 * Returns the id of the first location with this exact name in the warehouse, or 0 if there is
	 * none; the query object is closed even when the query throws.
	 */
	private int lokasjonExist(String lokasjonNavn, int lagerid)
	{
		jData jdata = new jData();
		int id = 0;
		try
		{
			// escape the name so it cannot break out of the SQL string literal
			String safeNavn = lokasjonNavn == null ? null : lokasjonNavn.replace("\\", "\\\\").replace("'", "''");
			jdata.query("SELECT LOKASJONID FROM lokasjon WHERE " + "NAVN = " + "'" + safeNavn + "'" + " AND LAGERID = " + lagerid);
			if (jdata.gotoFirst())
			{
				id = jdata.getPropertyint("LOKASJONID");
			}
		}
		finally
		{
			jdata.close();
		}
		return id;
	}

	/**
	 * Discount is applied as a whole percent, since longValue drops decimals. With purchase price
	 * 200 and discount 10, the net price is 180; a cost price of 225 then gives diff 45 and markup
	 * 45*100/180 = 25. With purchase price 0, the discount is cleared and the cost price is used
	 * as the purchase price.
	 */
	private varerObject calculate(varerObject vare)
	{
		if (vare != null)
		{
			double innkjopPris = 0.0d;
			if (vare.getInnkjopspris().compareTo(new BigDecimal(0)) > 0)
			{
				innkjopPris = vare.getInnkjopspris().doubleValue() - ((vare.getInnkjopspris().doubleValue() * vare.getInnkjoprabatt().longValue()) / 100);
				if (vare.getKostpris().compareTo(new BigDecimal(innkjopPris)) > 0)
				{
					double diff = vare.getKostpris().doubleValue() - innkjopPris;
					double lagerPaslag = ((diff * 100d) / innkjopPris);
					vare.setLagerpaaslag(new BigDecimal(lagerPaslag));
				}
			}
			else if (vare.getInnkjopspris().compareTo(new BigDecimal(0)) == 0)
			{
				vare.setInnkjoprabatt(new BigDecimal(0));
				vare.setInnkjopspris(vare.getKostpris());
			}
		}

		varerDao.getPresentation().resetChanged();
		return vare;
	}

	/**
	 * Loads the stored article with the same id and copies the imported values onto it, with the
	 * type forced to 1. Fields not copied, such as innkjopsprisvaluta, keep their stored values.
	 */
	protected Model update(varerObject vare)
	{
		varerObject oldVare = null;
		oldVare = new varerObject();
		oldVare = (varerObject) varerDao.hent(ModelObject.DATA_EQUAL, (vare).getVareid(), oldVare);
		oldVare.setVaretypeid(1);
		oldVare.setVarenavn((vare).getVarenavn());
		oldVare.setSokegruppe1id((vare).getSokegruppe1id());
		oldVare.setSokegruppe2id((vare).getSokegruppe2id());
		oldVare.setLagerstyring((vare).getLagerstyring());
		oldVare.setHoydebreddekode((vare).getHoydebreddekode());
		oldVare.setHyllenavn((vare).getHyllenavn());
		oldVare.setRabattvare((vare).getRabattvare());
		oldVare.setVaretjeneste((vare).getVaretjeneste());
		oldVare.setKontokodeid((vare).getKontokodeid());
		oldVare.setEnhetsalg((vare).getEnhetsalg());
		oldVare.setVekt((vare).getVekt());
		oldVare.setVolum((vare).getVolum());
		oldVare.setMinbestilling((vare).getMinbestilling());
		oldVare.setMaxbestilling((vare).getMaxbestilling());
		oldVare.setPassivkode((vare).getPassivkode());
		oldVare.setPassivdato((vare).getPassivdato());
		oldVare.setLeverandorid((vare).getLeverandorid());
		oldVare.setLeverandorvarenr((vare).getLeverandorvarenr());
		oldVare.setLeverandorvarenavn((vare).getLeverandorvarenavn());
		oldVare.setBestillingdager((vare).getBestillingdager());
		oldVare.setValutaid((vare).getValutaid());
		oldVare.setInnkjopspris((vare).getInnkjopspris());
		oldVare.setInnkjoprabatt((vare).getInnkjoprabatt());
		oldVare.setEnhetkjop((vare).getEnhetkjop());
		oldVare.setKostpris((vare).getKostpris());
		oldVare.setSalgspris((vare).getSalgspris());
		oldVare.setMvakodeid((vare).getMvakodeid());
		oldVare.setPrisfaktor((vare).getPrisfaktor());
		oldVare.setGarantikost((vare).getGarantikost());
		oldVare.setFraktkost((vare).getFraktkost());
		oldVare.setBestillkode((vare).getBestillkode());
		oldVare.setBestillantall((vare).getBestillantall());
		oldVare.setSeravgift((vare).getSeravgift());
		oldVare.setFaktorkjop((vare).getFaktorkjop());
		oldVare.setHoyde((vare).getHoyde());
		oldVare.setBredde((vare).getBredde());
		oldVare.setHoydebredde((vare).getHoydebredde());
		oldVare.setAntipakning((vare).getAntipakning());
		oldVare.setEnhetpakning((vare).getEnhetpakning());
		oldVare.setAntienhet((vare).getAntienhet());
		oldVare.setVaregruppeid((vare).getVaregruppeid());
		oldVare.setMerkeid((vare).getMerkeid());
		oldVare.setLagerpaaslag((vare).getLagerpaaslag());
		oldVare.setSokenavn((vare).getSokenavn());
		oldVare.setSalgspris((vare).getSalgspris());
		oldVare.setInnkjopspris((vare).getInnkjopspris());

		varerDao.getPresentation().resetChanged();
		return oldVare;

	}

	private void initMapping()
	{
		// The lagernr, ant-lager and Ean entries are never read, because insertNewRecord handles
		// those columns by header name before it uses the mapped name.
		map = new Hashtable();
		map.put("Varenr", "vareid");
		map.put("Navn", "varenavn");
		map.put("sokegr1", "sokegruppe1id");
		map.put("sokegr2", "sokegruppe2id");
		map.put("lagerstyrin", "lagerstyring");
		map.put("hoyde-bredd", "hoydebreddekode");
		map.put("vrabatt", "rabattvare");
		map.put("tjeneste", "varetjeneste");
		map.put("skaffevare", "varetypeid");
		map.put("kontokode", "kontokodeid");
		map.put("Enhet", "enhetsalg");
		map.put("vekt", "vekt");
		map.put("volum", "volum");
		map.put("min-best", "minbestilling");
		map.put("max-best", "maxbestilling");
		map.put("passiv", "passivkode");
		map.put("passiv-dato", "passivdato");
		map.put("levnr", "leverandorid");
		map.put("lev-varenr", "leverandorvarenr");
		map.put("lev-varenav", "leverandorvarenavn");
		map.put("best-tid", "bestillingdager");
		map.put("valuta", "valutaid");
		map.put("innkjopspri", "innkjopsprisvaluta");
		map.put("rabatt", "innkjoprabatt");
		map.put("kjop-enh", "enhetkjop");
		map.put("kostpris", "kostpris");
		map.put("pris1", "salgspris");
		map.put("mva1", "mvakodeid");
		map.put("garantigj", "garantikost");
		map.put("frakt", "fraktkost");
		map.put("bestille", "bestillkode");
		map.put("bestille-an", "bestillantall");
		map.put("seravgift", "seravgift");
		map.put("kjop-faktor", "faktorkjop");
		map.put("hoyde", "hoyde");
		map.put("bredde", "bredde");
		map.put("hoy-bre-vis", "hoydebredde");
		map.put("ant-i-pkn", "antipakning");
		map.put("pkn-enhet", "enhetpakning");
		map.put("ant-i-enh", "antienhet");
		map.put("varegruppe", "varegruppeid");
		map.put("merkenr", "merkeid");
		map.put("innprisnok", "innkjopspris");

		map.put("Sokenavn", "sokenavn");
		map.put("lokasjon", "lokasjon");
		map.put("lagernr", "lagerid");
		map.put("ant-lager", "antall");
		map.put("Ean", "Ean");
	}

	public Integer getMainStorageId()
	{
		return mainStorageId;
	}

	public void setMainStorageId(Integer mainStorageId)
	{
		this.mainStorageId = mainStorageId;
	}
}
