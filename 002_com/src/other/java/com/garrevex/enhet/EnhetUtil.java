/*
 * Static helpers that read and write an item's unit data. That data lives in three places: v_enhet
 * rows keyed by vareid and enhetid, the enhet master table, and the ENHETSALG and ENHETSSTYRING
 * columns of varer. Most methods build SQL by concatenating values passed through escape, run it
 * on a fresh jData, and close it in finally so early returns and exceptions still release it. The
 * item's basis unit is stored in varer.ENHETSALG: setBasisEnhet writes it, getBasisEnhetForVare
 * reads it, and isEnhetLagerstyrt leaves it out. Quantity conversions divide by the faktor of a
 * stocked (lagerfort=1) v_enhet row and fall back to 1 or to the unchanged amount when no such row
 * exists.
 */
package com.garrevex.enhet;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;

import java.math.BigDecimal;
import java.util.List;

public class EnhetUtil
{

    // Doubles single quotes so the value can be placed inside an SQL string literal
    private static String escape(String value)
    {
        if (value == null)
            return null;
        // For example a'b becomes a''b, which the SQL reads back as a'b; a null value stays null.
        return value.replace("'", "''");
    }

    /**
     * Saves a new enhet row holding only the given id and name via DBService.lagre.
     */
    public static void createEnhet(String enhetid, String navn)
    {
        enhetObject venhet = new enhetObject();
        venhet.setEnhetid(enhetid);
        venhet.setEnhetnavn(navn);
        DBService<enhetObject> service = new DBService<enhetObject>(enhetObject.class);
        service.lagre(venhet);
    }

    /**
     * Returns true for any non-null item and false only for null; no field of the item is read.
     */
    public static boolean isEnhetStyring(varerObject v)
    {
        if (v == null)
            return false;
        return true;
    }

    /**
     * Looks for a PAK row, the same test as doTrelast_PAK_EnhetExist.
     */
    public static boolean doTrelastEnhetExist(String varenr)
    {
        return doEnhetForVareExist(varenr, "PAK");
    }

    /**
     * Looks for an LM row, the unit that insertTrelastBaseEnhet creates and makes the basis unit.
     */
    public static boolean doTrelastBasisEnhetExist(String varenr)
    {
        return doEnhetForVareExist(varenr, "LM");
    }

    public static boolean doTrelast_FL_EnhetExist(String varenr)
    {
        return doEnhetForVareExist(varenr, "FL");
    }

    public static boolean doTrelast_PAK_EnhetExist(String varenr)
    {
        return doEnhetForVareExist(varenr, "PAK");
    }

    /**
     * Fills the line's venhetid from the v_enhet row that matches its vareid and unit. It returns
     * early when vareid is null or the text null in any case, or when the unit is null or a lone
     * single quote.
     */
    public static void setEnhetIdPaaLinje(linjeObject l)
    {
        if (l.getVareid() == null || l.getVareid().equalsIgnoreCase("null") || l.getEnhet() == null || l.getEnhet().equalsIgnoreCase("'"))
            return;
        // A line that already has a dbkey is only looked up again when its enhetsstyring flag is
        // set; a line without a dbkey is always looked up.
        if (l.getDbkey() != null && !l.getEnhetsstyring())
            return;
        jData data = new jData();
        try
        {
            data.query("select v_enhet.VENHETID  as id from v_enhet where vareid='" + escape(l.getVareid()) + "' and enhetid='" + escape(l.getEnhet()) + "'");
            // When no row matches, venhetid keeps its previous value.
            if (data.gotoFirst())
                l.setVenhetid(data.getPropertyint("id"));
        }
        finally
        {
            data.close();
        }
    }

    /**
     * Same lookup as setEnhetIdPaaLinje but without the dbkey/enhetsstyring check, so every stat
     * line with a usable item and unit is looked up.
     */
    public static void setEnhetIdPaaStatLinje(statlinjeObject l)
    {
        if (l.getVareid() == null || l.getVareid().equalsIgnoreCase("null") || l.getEnhet() == null || l.getEnhet().equalsIgnoreCase("'"))
            return;
        jData data = new jData();
        try
        {
            data.query("select v_enhet.VENHETID  as id from v_enhet where vareid='" + escape(l.getVareid()) + "' and enhetid='" + escape(l.getEnhet()) + "'");
            if (data.gotoFirst())
                l.setVenhetid(data.getPropertyint("id"));
        }
        finally
        {
            data.close();
        }
    }

    public static List<v_enhetObject> getEnhetForVare(varerObject v)
    {
        return getEnhetForVare(v.getVareid());
    }

    /**
     * Delegates to EnhetCache, which queries the database on each call.
     */
    public static List<v_enhetObject> getEnhetForVare(String vareid)
    {
        return EnhetCache.getEnhetForVare(vareid);
    }

    /**
     * Builds a combo bound to the presentation model's venhetid property, with one entry per
     * v_enhet row of the item pairing its venhetid with its enhetid. It returns null when the item
     * has no rows, and the item must be non-null because its vareid is read.
     */
    public static zCombo getComboComponent(PresentationModel p, varerObject v)
    {
        int index = 0;
        zCombo zcombo = new zCombo(p.getModel("venhetid"));
        List<v_enhetObject> liste = getEnhetForVare(v);
        if (liste == null || liste.size() == 0)
            return null;
        int size = liste.size();
        int teller = 0;
        // The do-while is only reached with at least one row, so the body runs size times. The
        // selected index is the last row whose standard flag is set, or 0 if none is: with flags
        // on rows 1 and 3 of four rows, index ends as 3.
        do
        {
            zcombo.addUnit(new comboUnit(Integer.valueOf(liste.get(teller).getVenhetid()), liste.get(teller).getEnhetid()));
            if (liste.get(teller).getStandard())
                index = teller;
        } while (++teller != size);
        zcombo.setSelectedIndex(index);
        return zcombo;
    }

    /**
     * Adds an active, stocked LM row with factor 1 if the item has none, then in every case makes
     * LM the item's basis unit in varer.ENHETSALG.
     */
    public static void insertTrelastBaseEnhet(String varenr)
    {
        if (!doVareHaveEnhet(varenr, "LM"))
        {
            v_enhetObject venhet = new v_enhetObject();
            venhet.setAktiv(true);
            venhet.setEnhetid("LM");
            venhet.setFaktor(new BigDecimal(1));
            venhet.setPakke_enhet(true);
            venhet.setFaktor(new BigDecimal("1"));
            venhet.setNavn("Løpemeter");
            venhet.setVareid(varenr);
            venhet.setLagerfort(true);
            DBService<v_enhetObject> service = new DBService<v_enhetObject>(v_enhetObject.class);
            service.lagre(venhet);
        }
        setBasisEnhet(varenr, "LM");
    }

    public static void insertTrelast_FL_Enhet(String varenr)
    {
        if (doVareHaveEnhet(varenr, "FL"))
            return;
    }

    /**
     * Creates a stocked PAK row with serial numbers for the item if it has none; the stderr
     * message is printed on every call, whether or not a row is created.
     */
    public static void insertPakkeEnhet(String varenr)
    {
        System.err.println("Her må vi importere fra NOBB om det er koblet opp.");
        if (!doVareHaveEnhet(varenr, "PAK"))
        {
            DBService<v_enhetObject> service = new DBService<v_enhetObject>(v_enhetObject.class);
            v_enhetObject venhet = service.ny();
            venhet.setFaktor(new BigDecimal(200));
            venhet.setAktiv(true);
            venhet.setEnhetid("PAK");
            venhet.setPakke_enhet(true);
            venhet.setFaktor(new BigDecimal("1"));
            venhet.setNavn("Trelast pakke");
            venhet.setVareid(varenr);
            venhet.setLagerfort(true);
            venhet.setSerienr(true);
            service.lagre(venhet);
        }
    }

    /**
     * Passes the line's unit first and its item second, matching the parameter order of the
     * two-string overload.
     */
    public static boolean isEnhetLagerstyrt(linjeObject l)
    {
        return isEnhetLagerstyrt(l.getEnhet(), l.getVareid());
    }

    /**
     * Sets how many packages the FIFO row's quantity makes. A PAK unit gives exactly one; any
     * other unit gives antall divided by the unit's stocked factor, to two decimals with rounding
     * mode 4 (ROUND_HALF_UP). For antall 10 and factor 4 that is 2.50, and with no stocked row the
     * factor is 1, so 10 gives 10.00.
     */
    public static void updatePackageAntallOnVarefifo(varefifoObject vfo)
    {
        try
        {
            if (vfo.getPackage_enhetid() != null && vfo.getPackage_enhetid().equalsIgnoreCase("PAK"))
            {
                vfo.setPackage_antall(BigDecimal.ONE);
            }
            else
            {
                BigDecimal factor = getEnhetFactorFromBaseUnit(vfo.getVareid(), vfo.getPackage_enhetid());
                vfo.setPackage_antall(vfo.getAntall().divide(factor, 2, 4));
            }
        }
        catch (Exception e)
        {
            // Any exception, such as an ArithmeticException from a zero factor or a
            // NullPointerException from a null antall, is printed and leaves package_antall
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Copies the unit's stocked factor onto the line, or 1 when the unit has no stocked row for
     * this item.
     */
    public static void setEnhetFactorFromUnit(linjeObject l)
    {
        BigDecimal enhetFactorFromBaseUnit = getEnhetFactorFromBaseUnit(l.getVareid(), l.getEnhet());
        l.setEnhetsfaktor(enhetFactorFromBaseUnit);
    }

    /**
     * Sets varer.ENHETSSTYRING to 1 for the item; the update count returned by queryUpdateInt is
     * ignored.
     */
    public static void setEnhetsstyring(String varenr)
    {
        jData jdata;
        jdata = new jData();
        try
        {
            jdata.queryUpdateInt("UPDATE varer SET ENHETSSTYRING=1 WHERE VAREID='" + escape(varenr) + "'");
        }
        finally
        {
            jdata.close();
        }
    }

    /**
     * The basis unit is stored in varer.ENHETSALG, which getBasisEnhetForVare reads back and
     * isEnhetLagerstyrt leaves out.
     */
    public static void setBasisEnhet(String varenr, String enhetid)
    {
        jData jdata;
        jdata = new jData();
        try
        {
            jdata.queryUpdateInt("UPDATE varer SET ENHETSALG='" + escape(enhetid) + "' WHERE VAREID='" + escape(varenr) + "'");
        }
        finally
        {
            jdata.close();
        }
    }

    /**
     * Finds the enhetid of a v_enhet row from its numeric venhetid; returns null when no row has
     * that id.
     */
    public static String getEnhet(int enhetid)
    {
        jData jdata;
        jdata = new jData();
        try
        {
            jdata.query("select enhetid  from v_enhet where venhetid=" + enhetid);
            if (!jdata.gotoFirst())
                return null;
            return jdata.getPropertyString("enhetid");
        }
        finally
        {
            jdata.close();
        }
    }

    /**
     * Returns null when no varer row has this vareid.
     */
    public static String getBasisEnhetForVare(String vareid)
    {
        jData data = new jData();
        try
        {
            data.query("select enhetsalg from varer where vareid ='" + escape(vareid) + "'");
            if (!data.gotoFirst())
                return null;
            return data.getPropertyString("enhetsalg");
        }
        finally
        {
            data.close();
        }
    }

    /**
     * True when the item has at least one v_enhet row with this enhetid.
     */
    public static boolean doEnhetForVareExist(String vareid, String enhetid)
    {
        jData data = new jData();
        try
        {
            data.query("select 1 FROM v_enhet where v_enhet.vareid='" + escape(vareid) + "' and enhetid='" + escape(enhetid) + "'");
            if (!data.gotoFirst())
                return false;

            return true;
        }
        finally
        {
            data.close();
        }
    }

    /**
     * Returns the venhetid of a v_enhet row with this GTIN, or 0 when none has it; if several rows
     * share the GTIN, the first row the query yields is used.
     */
    public static int getEnhetFromGTIN(String gtin)
    {
        jData data = new jData();
        try
        {
            data.query("select venhetid  from v_enhet where GTIN_NR='" + escape(gtin) + "'");
            if (!data.gotoFirst())
                return 0;

            return data.getPropertyint("venhetid");
        }
        finally
        {
            data.close();
        }
    }

    /**
     * Only rows with lagerfort=1 count. Without one the factor is BigDecimal.ONE, so callers that
     * divide by it leave quantities unchanged.
     */
    public static BigDecimal getEnhetFactorFromBaseUnit(String vareid, String enhetid)
    {
        jData data = new jData();
        try
        {
            data.query("select faktor FROM v_enhet where v_enhet.vareid='" + escape(vareid) + "' and enhetid='" + escape(enhetid) + "' and lagerfort=1");
            if (data.gotoFirst())
                return data.getPropertyBigDecimalNotNull("faktor");
            else
                return BigDecimal.ONE;
        }
        finally
        {
            data.close();
        }
    }

    /**
     * Converts antall into units of enhetid by dividing by the stocked factor, to two decimals,
     * rounding half up: 12 with factor 5 gives 2.40. With no stocked row, antall is returned as
     * given, without rescaling.
     */
    public static BigDecimal getEnhetCountFromBaseUnit(String vareid, String enhetid, BigDecimal antall)
    {
        jData data = new jData();
        BigDecimal factor;
        try
        {
            data.query("select faktor FROM v_enhet where v_enhet.vareid='" + escape(vareid) + "' and enhetid='" + escape(enhetid) + "' and lagerfort=1");
            if (!data.gotoFirst())
                return antall;
            factor = data.getPropertyBigDecimalNotNull("faktor");
            return antall.divide(factor, 2, BigDecimal.ROUND_HALF_UP);
        }
        finally
        {
            data.close();
        }
    }

    /**
     * True only when the item has a stocked row for this unit and that unit is not the item's
     * basis unit in varer.ENHETSALG; because of the join to varer, it is also false for an item
     * that has no varer row.
     */
    public static boolean isEnhetLagerstyrt(String enhetid, String vareid)
    {
        jData data = new jData();
        try
        {
            data.query("select v_enhet.enhetid from v_enhet,varer where v_enhet.VAREID='" + escape(vareid) + "' and v_enhet.LAGERFORT=1 and v_enhet.ENHETID='" + escape(enhetid) + "'" + " and v_enhet.VAREID=varer.VAREID and v_enhet.ENHETID!=varer.ENHETSALG");
            if (!data.gotoFirst())
                return false;
            else
                return true;
        }
        finally
        {
            data.close();
        }
    }

    /**
     * Same test as doEnhetForVareExist; the insert methods use it so they do not add a second row
     * for a unit.
     */
    private static boolean doVareHaveEnhet(String vareid, String enhet)
    {
        jData data = new jData();
        try
        {
            data.query("select enhetid from v_enhet where v_enhet.VAREID='" + escape(vareid) + "' and v_enhet.ENHETID='" + escape(enhet) + "'");
            if (!data.gotoFirst())
                return false;
            else
                return true;
        }
        finally
        {
            data.close();
        }
    }

    /**
     * Loads an enhet row by its id through DBService.getObjectbyId; the result is cast to
     * enhetObject.
     */
    public static enhetObject getEnhet(String enhetkode)
    {
        DBService<enhetObject> service = new DBService<enhetObject>(enhetObject.class);
        enhetObject objectbyId = (enhetObject) service.getObjectbyId(enhetkode);
        return objectbyId;
    }

    /**
     * Checks the enhet master table, not the per-item v_enhet rows.
     */
    public static boolean doEnhetExist(String enhetkode)
    {
        jData data = new jData();
        try
        {
            data.query("SELECT 1 from enhet where enhet.ENHETID='" + escape(enhetkode) + "'");
            if (!data.gotoFirst())
                return false;
            else
                return true;
        }
        finally
        {
            data.close();
        }
    }
}
