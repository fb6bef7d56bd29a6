/*
 * Mirrors every customer's special prices into the prisliste table and tags each written row with
 * an update ID, so that changed rows and stale rows can be found afterwards. generatePriceTable
 * takes the next update ID (max + 1), walks the customers, prices each agreement item one at a
 * time, and inserts or updates one row per customer and item. Rows that the run does not touch
 * keep their older update ID. getDeletedPrices lists those rows and deleteOldPrices removes them,
 * together with rows whose update ID is null. The expected order of calls is: generate, then read
 * changed and deleted prices with the returned ID, then delete old prices.
 */
package com.garrevex.olfi.modules.varer.pris.customer;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prislisteObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.pris.customer.xml.CustomersPrices;
import com.garrevex.olfi.modules.varer.pris.customer.xml.MerchandisePrice;
import com.garrevex.olfi.modules.varer.pris.customer.xml.PriceAgreement;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lager tabeller for wincor sitt program
 * 
 */
public class WincorPriceUtil
{

	/**
	 * Unlike CustomerPriceUtil, no customer object is attached and every item is priced with its
	 * own lookup.
	 */
	public static PriceAgreement getPricingAgreement(int... customerID)
	{
		PriceAgreement pa = new PriceAgreement();

		for ( int i : customerID )
		{
			CustomersPrices cp = new CustomersPrices();

			for ( MerchandisePrice mp : getAgreementMerchandises(i) )
			{
				cp.addMerchandisePrices(mp);

				fillPriceInfo(mp, i);

			}

			pa.addCustomersPrices(cp);
		}

		return pa;
	}

	/**
	 * The same agreement/fixed-price UNION as in CustomerPriceUtil, without group or EAN columns.
	 * Only the item ID and name are mapped.
	 */
	private static List<MerchandisePrice> getAgreementMerchandises(int customer)
	{
		List<MerchandisePrice> merchandise = new ArrayList<MerchandisePrice>();

		jData sql = new jData();
		try
		{
			StringBuffer query = new StringBuffer(1500);

			query
				.append("SELECT DISTINCT prisavtale.PRISAVTALEID as avtaleid, prisavtale.NAVN as prisavtalenavn, priser.PRISGRUPPEID as prisgruppeid, prisgruppe.NAVN as prisgruppenavn, varer.VAREID as vareid, varer.VARENAVN as varenavn, priser.PRISERID FROM kunde Inner Join prisavtale ON (kunde.PRISAVTALEID = prisavtale.PRISAVTALEID)");
			query.append("Inner Join priser ON (priser.PRISAVTALEID = prisavtale.PRISAVTALEID) ");
			query.append("Inner Join varer ON (varer.PRISGRUPPEID = priser.PRISGRUPPEID) ");
			query.append("Inner Join prisgruppe ON (prisgruppe.PRISGRUPPEID = priser.PRISGRUPPEID) where kunde.KUNDEID=");
			query.append(customer);
			query.append(" and (priser.LINJERABATT !=0  or priser.fastpris!=0 or priser.PAASLAG!=0 ) ");
			query.append("union ");
			query
				.append("select 0 as PRISAVTALEID, 'Kunde fastpris' as prisavtalenavn, 0 as PRISGRUPPEID, 'Kunde fastpris' prisgruppenavn, priser.VAREID, varer.VARENAVN, priser.PRISERID from priser,varer where kundeid=");
			query.append(customer);
			query.append(" and varer.VAREID=priser.VAREID ");
			query.append("and priser.AKTIV=1");

			sql.query(query.toString());

			if ( sql.gotoFirst() )
			{
				do
				{
					MerchandisePrice price = new MerchandisePrice();
					price.setMerchandiseId(sql.getPropertyString("vareid"));
					price.setMerchandiseName(sql.getPropertyString("varenavn"));

					merchandise.add(price);
				} while ( sql.gotoNext() );
			}
		}
		finally
		{
			sql.close();
		}

		return merchandise;
	}

	/**
	 * One price lookup per item, by item ID and customer.
	 */
	private static void fillPriceInfo(MerchandisePrice price, int customer)
	{
		price.setPriceObject(prisavtaleOppslag.getPris(price.getMerchandiseId(), customer));
	}

	private static int generatePriceTable(boolean onlyActive)
	{
		// The ID is taken before any row is written. Every row saved by this run carries it.
		int updateid = getNextUpdateID();

		jData sql = new jData();
		DatabaseService<prislisteObject> db = new DatabaseServiceImplementation<prislisteObject>(prislisteObject.class);
		try
		{
			StringBuffer query = new StringBuffer(150);
			query.append("SELECT KUNDEID FROM kunde");
			// With onlyActive, passive customers are skipped, so their existing rows keep old
			// update IDs and count as deleted.
			if ( onlyActive )
				query.append(" WHERE PASSIV = 0");

			sql.query(query.toString());

			if ( sql.gotoFirst() )
			{
				do
				{
					int customerID = sql.getPropertyint("KUNDEID");
					PriceAgreement pa = getPricingAgreement(customerID);
					for ( CustomersPrices p : pa.getCustomersPrices() )
					{
						for ( MerchandisePrice mp : p.getMerchandisePrices() )
						{
							String merchandiseID = mp.getMerchandiseId();

							BigDecimal v = vareUtil.getVeiledendePris(merchandiseID);
							// Skipped when the price equals the suggested price and there is no
							// discount. Such pairs get no new update ID, so a row written earlier
							// becomes stale and will be deleted.
							if ( mp.getPriceObject().getPris().compareTo(v) == 0
								&& mp.getPriceObject().getLinjerabatt().compareTo(BigDecimal.ZERO) == 0 )
								continue;

							try
							{
								prislisteObject po = db.getFirst("KUNDEID = " + customerID + " AND VAREID = '" + merchandiseID
									+ "'");

								// Prices are compared after rounding to whole units, half up, so a
								// stored 99.6 and a new 100.4 both round to 100 and count as
								// unchanged. Discounts are compared with compareTo, so 10 and
								// 10.00 are equal.
								if ( po.getPris().setScale(0, RoundingMode.HALF_UP).compareTo(
									mp.getPriceObject().getPris().setScale(0, RoundingMode.HALF_UP)) != 0
									|| po.getRabatt().compareTo(mp.getPriceObject().getLinjerabatt()) != 0 )
								{
									po.setPris(mp.getPriceObject().getPris());
									po.setDato(new Timestamp(System.currentTimeMillis()));
									po.setRabatt(mp.getPriceObject().getLinjerabatt());
									po.setUpdateid(updateid);

									db.saveModel(po);
								}
								else
								{
									// gammel pris er den samme, oppdater updatetid da.
									po.setUpdateid(updateid);
									db.saveModel(po);
								}
							}
							catch (NotFoundException ex)
							{
								prislisteObject po = new prislisteObject();
								po.setKundeid(customerID);
								po.setDato(new Timestamp(System.currentTimeMillis()));
								po.setVareid(mp.getMerchandiseId());
								po.setPris(mp.getPriceObject().getPris());
								po.setRabatt(mp.getPriceObject().getLinjerabatt());
								po.setUpdateid(updateid);

								db.saveModel(po);
							}
						}
					}
				} while ( sql.gotoNext() );
			}
		}
		finally
		{
			sql.close();
		}

		return updateid;

	}

	/**
	 * Genererer hele prisliste, og inkluderer kun aktive kunder (ikke passive).
	 */
	public static int generatePriceTableForActiveCustomers()
	{
		return generatePriceTable(true);
	}

	/**
	 * Lager prisliste for alle kunder
	 */
	public static int generatePriceTableForAllCustomers()
	{
		return generatePriceTable(false);
	}

	/**
	 * Returns every row whose update ID differs from the given one. useLimit(false) lifts the row
	 * limit. Under SQL comparison rules, rows with a null update ID do not match "!=" and are not
	 * returned here, although deleteOldPrices removes them.
	 */
	public static List<prislisteObject> getDeletedPrices(int currentupdateid)
	{
		DBService<prislisteObject> service = new DBService<prislisteObject>(prislisteObject.class);
		service.useLimit(false);
		service.addPersistentWhere("updateid", currentupdateid, "!=");

		Model[] models = service.getListFromModel();

		List<prislisteObject> result = new ArrayList<prislisteObject>();

		for ( Model object : models )
		{
			result.add((prislisteObject) object);
		}

		System.out.println("her er antall slettes: " + result.size());

		return result;
	}

	/**
	 * Returns the rows stamped with the given update ID. When lastchange is non-null, only rows
	 * whose date is later than that time are returned, with the time passed as a quoted Timestamp
	 * string.
	 */
	public static List<prislisteObject> getChangedPrices(Date lastchange, int updateid)
	{

		DBService<prislisteObject> service = new DBService<prislisteObject>(prislisteObject.class);
		service.useLimit(false);
		if ( lastchange != null )
		{
			System.out.println(new Timestamp(lastchange.getTime()).toString());
			service.addPersistentWhere("dato", "'" + new Timestamp(lastchange.getTime()).toString() + "'", ">");
		}

		service.addPersistentWhere("updateid", updateid, "=");

		Model[] models = service.getListFromModel();

		List<prislisteObject> result = new ArrayList<prislisteObject>();

		for ( Model object : models )
		{
			result.add((prislisteObject) object);
		}

		return result;
	}

	public static void deleteOldPrices(int currentupdate)
	{
		jData data = new jData();
		try
		{
			// Removes every row not written by the given update, including rows without an update
			// ID.
			data.queryUpdateInt("delete from prisliste where updateid != " + currentupdate + " or updateid is null");
			System.out.println("Slettet gamle ");
		}
		finally
		{
			data.close();
		}
	}

	/**
	 * Next ID = the highest stored update ID + 1. It returns 1 only when the query yields no row.
	 */
	public static int getNextUpdateID()
	{
		jData data = new jData();
		try
		{
			data.query("select max(updateid) as ids from prisliste");
			if ( data.gotoFirst() )
			{
				System.out.println("Ny id: " + (data.getPropertyint("ids") + 1));
				return data.getPropertyint("ids") + 1;

			}
			else
			{
				System.out.println("Finner ikke id");
				return 1;
			}
		}
		finally
		{
			data.close();
		}
	}
}
