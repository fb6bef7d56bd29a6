/*
 * Looks up fixed prices (fastpris) for items, either through a customer's linked agreement or
 * directly by agreement id, and writes campaign and ordinary prices to an agreement. Every lookup
 * picks one row per item by the same rule: a campaign row beats a non-campaign row whatever its
 * fra_dato, and among rows of the same kind the strictly later fra_dato wins, so on ties the row
 * read first is kept. A single item uses the per-item queries, while lists of two or more run one
 * bulk query and pick in memory. getPriceForAgreement on a list fills only entries still at zero,
 * so running getPriceForCustomer first lets customer prices take precedence.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fixed-price (fastpris) lookup and upsert. Every select keeps only rows with AKTIV=1 whose
 * fra_dato..til_dato window contains today.
 */
public class FastprisOppslag
{
  /**
   * Customer lookup: reaches fastpris through the agreement id stored on the kunde row, so a
   * customer without one gets no rows. Parameters are kundeid, then VAREID.
   */
  private static String sql = "select fastprisavtale.valutaid, fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM kunde, fastpris, fastprisavtale "
          + "WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and  kundeid=?  "
          + "AND kunde.FASTPRISAVTALEID=fastpris.FASTPRISAVTALEID  AND fastpris.VAREID=? and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE";
  /**
   * Bulk form of the customer query with no VAREID filter; it adds VAREID to the select list so
   * rows can be grouped per item.
   */
  private static String sql_M = "select fastprisavtale.valutaid,fastpris.VAREID, fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM kunde, fastpris, fastprisavtale "
          + "WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and  kundeid=?  "
          + "AND kunde.FASTPRISAVTALEID=fastpris.FASTPRISAVTALEID  and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE";
  /**
   * Lookup by fastprisavtale id and VAREID, used by the single-item getPriceForAgreement.
   */
  private static String sql2 = "select fastprisavtale.valutaid,fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM  fastpris,fastprisavtale "
          + "WHERE  fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and fastprisavtale.FASTPRISAVTALEID=?  AND fastpris.VAREID=? and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE ";
  /**
   * Bulk agreement query returning every current row of one agreement with its VAREID, used by
   * getMapForAgreement.
   */
  private static String sql2_M = "select fastprisavtale.valutaid,fastpris.VAREID, fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM  fastpris,fastprisavtale "
          + "WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and fastpris.FASTPRISAVTALEID=?  and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE ";
  /**
   * Same filters as sql2, but it matches the agreement id on the fastpris column instead of the
   * fastprisavtale column.
   */
  private static String sql3 = "select fastprisavtale.valutaid,fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM  fastpris,fastprisavtale "
          + "WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and  fastpris.FASTPRISAVTALEID=? AND fastpris.VAREID=? and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE";

  /**
   * Upserts a campaign price: it reuses the first active campaign row matching agreement, item and
   * campaign id, or creates one with those keys set, then overwrites its window, price and
   * campaign name. On update only from, too, price and kampanjenavn change, and non-campaign rows
   * (kampanje=0) are never touched.
   */
  public static void setPriceOnKampanjeAvtale(int avtaleid, String vareid, BigDecimal price, String kampanjeid, String kampanjenavn, Date from, Date too)
  {
    DBService service = new DBService<>(fastprisObject.class);
    service.addPersistentWhere("fastprisavtaleid", avtaleid, "=");
    service.addPersistentWhere("vareid", vareid, "=");
    service.addPersistentWhere("aktiv", 1, "=");
    service.addPersistentWhere("kampanje", 1, "=");
    service.addPersistentWhere("kamanjeid", kampanjeid, "=");

    fastprisObject priceObject = null;
    // When several rows match, only the first one returned is updated; the others stay as they
    // are.
    List result = service.getResult();

    if (result != null && !result.isEmpty())
    {
      priceObject = (fastprisObject) result.get(0);
    }
    else
    {
      // The new row gets the same key values the lookup filtered on, so a repeat call with the
      // same agreement, item and campaign id finds and updates it instead of adding another.
      priceObject = (fastprisObject) service.ny();
      priceObject.setAktiv(true);
      priceObject.setFastprisavtaleid(avtaleid);
      priceObject.setVareid(vareid);
      priceObject.setKamanjeid(kampanjeid);
      priceObject.setKampanje(true);
    }

    priceObject.setFra_dato(from);
    priceObject.setTil_dato(too);
    priceObject.setPris(price);
    priceObject.setKampanje_navn(kampanjenavn);

    service.lagre(priceObject);
  }

  /**
   * Upserts the ordinary (non-campaign) price for an item on an agreement, restarting its validity
   * at the moment of the call and running it 100 years ahead. Campaign rows are left alone, and
   * because lookups prefer campaign rows, a current campaign price still wins over the price
   * written here.
   */
  public static void setPriceOnAvtale(int avtaleid, String vareid, BigDecimal price)
  {
    DBService service = new DBService<>(fastprisObject.class);
    service.addPersistentWhere("fastprisavtaleid", avtaleid, "=");
    service.addPersistentWhere("vareid", vareid, "=");
    service.addPersistentWhere("aktiv", 1, "=");
    service.addPersistentWhere("kampanje", 0, "=");

    fastprisObject priceObject = null;
    List result = service.getResult();

    if (result != null && !result.isEmpty())
    {
      priceObject = (fastprisObject) result.get(0);
    }
    else
    {
      priceObject = (fastprisObject) service.ny();
      priceObject.setAktiv(true);
      priceObject.setFastprisavtaleid(avtaleid);
      priceObject.setVareid(vareid);
    }

    // fra_dato is reset even on an existing row; lookups compare fra_dato between rows, so an
    // updated price now counts as the newest non-campaign price for the item.
    priceObject.setFra_dato(new Date());
    Calendar calendar = Calendar.getInstance();
    // Adding 100 years keeps the row inside the lookup queries' til_dato >= CURRENT_DATE filter,
    // making the price effectively open-ended.
    calendar.add(Calendar.YEAR, 100);
    priceObject.setTil_dato(calendar.getTime());

    priceObject.setPris(price);
    service.lagre(priceObject);
  }

  /**
   * Fills the fixed-price fields of one holder from the customer's agreement and converts
   * foreign-currency prices to NOK. Query or read errors are printed and whatever was chosen
   * before the error is used; with no rows the price stays ZERO and the currency falls back to
   * NOK.
   */
  private static void setFastprisOnPrisObject(VarePrisValueHolder priceHolder)
  {
    int kundeid = priceHolder.getKundeid();
    String vareid = priceHolder.getVarenr();

    BigDecimal pris = BigDecimal.ZERO;
    String valutaid = null;
    Date fra_dato = null;
    boolean kampanje = false;

    jData jdata = new jData();
    PreparedStatement stmt;
    try
    {
      stmt = jdata.conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setInt(1, kundeid);
      stmt.setString(2, vareid);
      ResultSet rs = stmt.executeQuery();

      // The scroll-insensitive result set allows rs.first(); the do/while then visits every row,
      // taking the first as the starting choice.
      if (rs.first())
      {
        do
        {
          if (fra_dato == null)
          {
            fra_dato = rs.getDate("fra_dato");
            kampanje = rs.getBoolean("kampanje");
            pris = rs.getBigDecimal("pris");
            valutaid = rs.getString("valutaid");
          }
          else
          {
            // A held campaign price blocks any non-campaign row, however new its fra_dato.
            if (kampanje == true && rs.getBoolean("kampanje") == false)
            {
              //Hvis forrige pris er en kampanje, kan ikke denne avtale-prisen overskrive kampanjeprisen
            }
            else
            {
              Date d = rs.getDate("fra_dato");
              // Replace when this row is strictly newer, or when it is a campaign row and the held
              // one is not. Example: a held non-campaign price from day 20 and a campaign row from
              // day 10 give the campaign price; a later non-campaign row from day 30 then hits the
              // block above and is skipped.
              if (d.after(fra_dato) || (kampanje == false && rs.getBoolean("kampanje") == true))
              {
                fra_dato = rs.getDate("fra_dato");
                pris = rs.getBigDecimal("pris");
                valutaid = rs.getString("valutaid");
                kampanje = rs.getBoolean("kampanje");
              }
            }
          }

        }
        while (rs.next());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      jdata.close();
    }

    // Set before the branch so the raw currency id is kept even if the conversion below throws; in
    // that case fastpris and the valutapris fields are not updated.
    priceHolder.setFastpris_valutaid(valutaid);

    // A null, empty or NOK (any case) currency is treated as NOK: fastpris and valutapris both get
    // the unconverted price and the status flag is false.
    if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK"))
    {
      priceHolder.setFastpris(pris);
      priceHolder.setFastpris_valutaid("NOK");
      priceHolder.setFastpris_valutapris_status(false);
      priceHolder.setFastpris_valutapris(pris);
    }
    else
    {
      try
      {
        // Foreign currency: fastpris holds the NOK amount from ValutaUtil, valutapris holds the
        // original agreement price, and the status flag marks that a conversion took place.
        priceHolder.setFastpris(ValutaUtil.getNOKAmount(pris, valutaid));
        priceHolder.setFastpris_valutaid(valutaid);
        priceHolder.setFastpris_valutapris_status(true);
        priceHolder.setFastpris_valutapris(pris);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

  }

  /**
   * Fills fastpris for each holder using the customer of the first entry; every entry is looked up
   * under that one kundeid. An empty list returns at once.
   */
  public static void getPriceForCustomer(List<VarePrisValueHolder> vpList)
  {
    if (vpList.isEmpty())
    {
      return;
    }

    // A single entry goes through setFastprisOnPrisObject, which also sets the currency fields and
    // converts to NOK. The bulk path sets fastpris alone, from the raw price, and leaves entries
    // without a match unchanged.
    if (vpList.size() == 1)
    {
      setFastprisOnPrisObject(vpList.get(0));
    }
    else
    {
      Map<String, Pair> map = getMapForCustomer(vpList.get(0).getKundeid());
      for (VarePrisValueHolder vp : vpList)
      {
        String vareid = vp.getVarenr();
        Pair entry = map.get(vareid);
        if (entry != null)
        {
          vp.setFastpris((BigDecimal) entry.getSecond());
        }
      }
    }
  }

  /**
   * Fills fastpris from the given agreement only for entries whose fastpris compares equal to
   * zero, so 0.00 counts too. Non-zero prices, such as ones already set by getPriceForCustomer,
   * are kept. An empty list goes to the bulk branch and still runs the query.
   */
  public static void getPriceForAgreement(List<VarePrisValueHolder> vpList, int avtaleid)
  {
    if (vpList.size() == 1)
    {
      if (vpList.get(0).getFastpris().compareTo(BigDecimal.ZERO) == 0)
      {
        vpList.get(0).setFastpris(getPriceForAgreement(vpList.get(0).getVarenr(), avtaleid));
      }
    }
    else
    {
      Map<String, Pair> map = getMapForAgreement(avtaleid);
      for (VarePrisValueHolder vp : vpList)
      {
        if (vp.getFastpris().compareTo(BigDecimal.ZERO) == 0)
        {
          String vareid = vp.getVarenr();
          Pair entry = map.get(vareid);
          if (entry != null)
          {
            vp.setFastpris((BigDecimal) entry.getSecond());
          }
        }
      }
    }
  }

  /**
   * Builds a VAREID -> (fra_dato, pris) map of every current fixed price reachable from the
   * customer, keeping one row per item by the campaign-first, newest-first rule. Pairs are updated
   * in place rather than replaced. SQL errors are logged and the rows read so far are returned.
   */
  private static Map<String, Pair> getMapForCustomer(int kundeid)
  {
    jData jdata = new jData();
    // <Vareid,<Dato,Pris>>
    Map<String, Pair> map = new HashMap<>();

    // Items whose held price came from a campaign row, keyed by the lowercased, trimmed VAREID,
    // while the map itself uses the raw VAREID.
    Set<String> campaignPrices = new HashSet<>();

    PreparedStatement stmt;
    try
    {
      stmt = jdata.conn.prepareStatement(sql_M, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setInt(1, kundeid);
      ResultSet rs = stmt.executeQuery();

      if (rs.first())
      {
        do
        {
          String vareid = rs.getString("VAREID");
          BigDecimal pris = rs.getBigDecimal("pris");
          Date fra_dato = rs.getDate("fra_dato");
          Pair pair = new Pair(fra_dato, pris);

          boolean kampanje = rs.getBoolean("kampanje");
          if (map.containsKey(vareid))
          {
            Pair pa = map.get(vareid);
            // A campaign row replaces a held non-campaign price even if its fra_dato is older.
            // Otherwise only a later fra_dato triggers replacement, and then only if the row is a
            // campaign row or no campaign is held yet.
            if (fra_dato.after((Date) pa.getFirst()) || (campaignPrices.contains(vareid.toLowerCase().trim()) == false && kampanje == true))
            {
              // Narrows the outer match: a newer non-campaign row passes only if no campaign price
              // is held. Example: with a campaign price from day 10 held and a non-campaign row
              // from day 30, the outer test passes on date, this one fails, and the campaign price
              // stays.
              if (kampanje == true || campaignPrices.contains(vareid.toLowerCase().trim()) == false)
              {
                if (kampanje == true)
                {
                  campaignPrices.add(vareid.toLowerCase().trim());
                }

                pa.setFirst(fra_dato);
                pa.setSecond(pris);
              }
            }
          }
          else
          {
            // The first row for an item is taken as is; if it is a campaign row, the item is
            // marked so later non-campaign rows cannot replace it.
            map.put(vareid, pair);
            if (kampanje == true)
            {
              campaignPrices.add(vareid.toLowerCase().trim());
            }
          }
        }
        while (rs.next());
      }

    }
    catch (SQLException ex)
    {
      Logger.getLogger(FastprisOppslag.class.getName()).log(Level.SEVERE, null, ex);
    }
    finally
    {
      jdata.close();
    }

    return map;
  }

  /**
   * Same selection as getMapForCustomer, but over one agreement's rows read with sql2_M;
   * getPriceForAgreement on a list is its only caller.
   */
  private static Map<String, Pair> getMapForAgreement(int avtaleid)
  {
    jData jdata = new jData();
    // <Vareid,<Dato,Pris>>
    Map<String, Pair> map = new HashMap<>();
    Set<String> campaignPrices = new HashSet<>();

    PreparedStatement stmt;
    try
    {
      stmt = jdata.conn.prepareStatement(sql2_M, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setInt(1, avtaleid);
      ResultSet rs = stmt.executeQuery();

      if (rs.first())
      {
        do
        {
          String vareid = rs.getString("VAREID");
          BigDecimal pris = rs.getBigDecimal("pris");
          Date fra_dato = rs.getDate("fra_dato");
          boolean kampanje = rs.getBoolean("kampanje");
          Pair pair = new Pair(fra_dato, pris);
          if (map.containsKey(vareid))
          {
            Pair pa = map.get(vareid);

            if (fra_dato.after((Date) pa.getFirst()) || (campaignPrices.contains(vareid.toLowerCase().trim()) == false && kampanje == true))
            {
              if (kampanje == true || campaignPrices.contains(vareid.toLowerCase().trim()) == false)
              {
                if (kampanje == true)
                {
                  campaignPrices.add(vareid.toLowerCase().trim());
                }

                pa.setFirst(fra_dato);
                pa.setSecond(pris);
              }
            }
          }
          else
          {
            map.put(vareid, pair);
            if (kampanje == true)
            {
              campaignPrices.add(vareid.toLowerCase().trim());
            }
          }
        }
        while (rs.next());
      }

    }
    catch (SQLException ex)
    {
      Logger.getLogger(FastprisOppslag.class.getName()).log(Level.SEVERE, null, ex);
    }
    finally
    {
      jdata.close();
    }

    return map;
  }

  /**
   * Returns the chosen fixed price of one item on one agreement, or ZERO when no row matches or
   * the query fails. Selection works as in setFastprisOnPrisObject, but no currency id is read, so
   * the amount comes back as stored, without conversion.
   */
  public static BigDecimal getPriceForAgreement(String vareid, int avtaleid)
  {
    BigDecimal pris = BigDecimal.ZERO;
    Date fra_dato = null;
    boolean kampanje = false;

    jData jdata = new jData();
    PreparedStatement stmt;
    try
    {
      stmt = jdata.conn.prepareStatement(sql2, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setInt(1, avtaleid);
      stmt.setString(2, vareid);
      ResultSet rs = stmt.executeQuery();

      if (rs.first())
      {
        do
        {
          if (fra_dato == null)
          {
            fra_dato = rs.getDate("fra_dato");
            pris = rs.getBigDecimal("pris");
            kampanje = rs.getBoolean("kampanje");
          }
          else
          {
            if (kampanje == true && rs.getBoolean("kampanje") == false)
            {
              //Hvis forrige pris er en kampanje, kan ikke siste avtale-prisen overskrive
            }
            else
            {
              Date d = rs.getDate("fra_dato");
              if (d.after(fra_dato) || (kampanje == false && rs.getBoolean("kampanje") == true))
              {
                fra_dato = rs.getDate("fra_dato");
                pris = rs.getBigDecimal("pris");
                kampanje = rs.getBoolean("kampanje");
              }
            }
          }
        }
        while (rs.next());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      jdata.close();
    }

    return pris;
  }
}
