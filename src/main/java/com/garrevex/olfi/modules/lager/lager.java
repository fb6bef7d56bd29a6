/*
 * Keeps stock bookkeeping in the varefifo table, where each row holds a quantity of one product in
 * one warehouse and location, and is tied to an order line through hodeid and linjeid.
 * Reservations are made by claiming whole rows or splitting them, oldest first by innkjopstatus
 * then regdato. They are released by resetting hodeid, linjeid, serienr_selected, FRAKT_SSCC_ID
 * and status2 to zero. setLinjeTilPlukket is the main path: it reconciles rows already on a line,
 * reserves the remainder through setIOrdre and substractFromLager, then rewrites the line's
 * delivered and rest fields in memory. The remaining methods sum quantities under various filters,
 * move stock between warehouses and locations while registering movements through vareBevegelse,
 * and create auto-adjustments; all shared state lives in the database, and the firm settings from
 * Workbench.getFirma() decide which rows may be reserved.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.util.lagerstatusObject;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.server.db.DbUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;

public class lager {

    public static final int LEVERINGSPROSENT_KRONER = 1;
    public static final int LEVERINGSPROSENT_ANTALL = 2;
    /**
     * Reservation type codes passed as type to the reserve and release methods. _LAGER limits the
     * SQL to innkjopstatus < 2 and _INNKJOP to innkjopstatus > 2, while _ALLE adds no filter, so
     * rows with innkjopstatus exactly 2 are only reached with _ALLE.
     */
    public static int _ALLE = 0;
    public static int _LAGER = 1;
    public static int _INNKJOP = 2;

    /**
     * Maps the firm's two auto-reserve switches to a type code: only purchase enabled gives
     * _INNKJOP, only stock enabled gives _LAGER, and both on or both off give _ALLE.
     */
    public static int getReserverType() {
        int status = lager._ALLE;
        if (Workbench.getFirma().getAutoreserverinnkjop() && !Workbench.getFirma().getAutoreserverlager()) {
            status = lager._INNKJOP;
        }
        if (!Workbench.getFirma().getAutoreserverinnkjop() && Workbench.getFirma().getAutoreserverlager()) {
            status = lager._LAGER;
        }
        return status;
    }

    /**
     * Frees up to antall from one reserved varefifo row and returns the amount actually freed. If
     * the whole row is covered it is unlinked in place; otherwise an unreserved copy carrying
     * antall is inserted and the original keeps the rest, still reserved. Example: row of 10,
     * antall 4 gives a free row of 4 and leaves 6 reserved; antall 15 is clamped to 10 and the
     * whole row is freed.
     */
    public static BigDecimal tilbakeforVarer(int varefifoID, BigDecimal antall) {
        // compareTo != 1 means antall is zero or negative, so nothing is touched.
        if (antall.compareTo(BigDecimal.ZERO) != 1) {
            return BigDecimal.ZERO;
        }
        DBService dd = new DBService(varefifoObject.class);
        dd.hente(ModelObject.DATA_EQUAL, varefifoID + "");
        // A null dbkey means no row with this id was loaded, which falls through to the zero
        // result at the end.
        if (((ObjectDataKey) dd.getModel()).getDbkey() != null) {
            varefifoObject y = ((varefifoObject) dd.getModel());
            // Clamp to the row's quantity so a request larger than the row frees the whole row
            // instead of creating a negative remainder.
            if (y.getAntall().compareTo(antall) == -1) {
                antall = y.getAntall();
            }
            if (y.getAntall().compareTo(antall) == 0) {
                y.setStatus2(0);
                y.setHodeid(0);
                y.setLinjeid(0);
                dd.lagre(y);
                return antall;
            }

            try {
                DBService d = new DBService(varefifoObject.class);
                d.ny();
                varefifoObject vf = ((varefifoObject) d.getModel());

                // copyProperties also copies the key fields, so dbkey and varefifoid are cleared
                // next; that makes lagre insert a new row instead of overwriting the original.
                BeanUtils.copyProperties(vf, y);
                vf.setDbkey(null);
                vf.setVarefifoid(0);
                vf.setAntall(antall);
                vf.setStatus2(0);
                vf.setHodeid(0);
                vf.setLinjeid(0);
                
                // Package counts depend on antall, so they are recalculated on both the new row
                // and the reduced original after their quantities change.
                EnhetUtil.updatePackageAntallOnVarefifo(vf);
                
                d.lagre(vf);
                y.setAntall(y.getAntall().subtract(antall));
                EnhetUtil.updatePackageAntallOnVarefifo(y);
                
                // dd.getModel() is the same object as y, so this saves the reduced quantity of the
                // original row.
                dd.lagre(dd.getModel());
                return antall;
            } catch (IllegalAccessException ex) {
                Logger.getLogger(lager.class.getName()).log(Level.SEVERE, null, ex);
                return BigDecimal.ZERO;
            } catch (InvocationTargetException ex) {
                Logger.getLogger(lager.class.getName()).log(Level.SEVERE, null, ex);
                return BigDecimal.ZERO;
            }
        }
        return BigDecimal.ZERO;
    }

    public static void setLinjeTilSlettet(int hodeid, linjeObject l) {
        setLinjeTilSlettet(hodeid, l, lager._ALLE);
    }

    /**
     * Releases every varefifo row reserved against one order line, narrowed by the type code to
     * stock rows or purchase rows. Each row is released one by one through the private id-based
     * release.
     */
    public static void setLinjeTilSlettet(int hodeid, linjeObject l, int type) {
        String ww = "";
        if (type == lager._INNKJOP) {
            ww = "and innkjopstatus > 2";
        } else if (type == lager._LAGER) {
            ww = "and innkjopstatus < 2";
        }
        jData jdata = new jData();
        try {

            int linjeid = l.getLinjeid();
            jdata.query("SELECT * FROM varefifo where hodeid=" + hodeid + " and linjeid = " + linjeid + " " + ww);
            if (jdata.gotoFirst()) {
                do {
                    tilbakeforLinjeFraTilPlukking(jdata.getPropertyint("VAREFIFOID"));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Releases every row reserved against the whole order, including serial-numbered items.
     */
    public static void setLinjeTilSlettet(int hodeid) {
        setLinjeTilSlettet(hodeid, false);
    }
    
    /**
     * With leaveSerialnumbers, the join to varer keeps only products with SERIENR=0, so rows of
     * serial-numbered products stay reserved to the order.
     */
    public static void setLinjeTilSlettet(int hodeid, boolean leaveSerialnumbers) {
        jData jdata = new jData();
        String sql = "SELECT varefifoid FROM varefifo where hodeid=" + hodeid + "";
        if (leaveSerialnumbers) {
            sql = "SELECT varefifoid FROM varefifo,varer where hodeid=" + hodeid + " and varefifo.vareid=varer.vareid and varer.SERIENR=0";
        }
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                do {
                    tilbakeforLinjeFraTilPlukking(jdata.getPropertyint("VAREFIFOID"));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Converts the line's ordered quantity to the base unit and reserves it. A zero enhetsfaktor
     * is first replaced by 1 on the line itself, since multiplying by zero would request nothing.
     * Example: antall 3 with enhetsfaktor 12 asks for 36 base units.
     */
    public static void setLinjeTilPlukket(linjeObject linje, boolean innkjop, int reserverMot, boolean auto) {
        if (linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
            linje.setEnhetsfaktor(BigDecimal.ONE);
        }
        BigDecimal antall = linje.getAntall();
        String pakkenr = linje.getPakkenr();
        if (pakkenr != null && pakkenr.length() == 0) {
            pakkenr = null;
        }
        if (TrelastUtil.isTrelastPakkeVare(linje.getVareid())) {
            if (linje.getEnhet() != null && linje.getEnhet().equalsIgnoreCase("PAK")) {

                if (pakkenr == null) {
                }

            }
        }
        antall = linje.getAntall().multiply(linje.getEnhetsfaktor());
        setLinjeTilPlukket(linje, innkjop, reserverMot, auto, antall);
    }

    /**
     * Reconciles a line's reservations with ant_best_basisenhet, the base-unit quantity it needs,
     * in three phases: drop rows that no longer match the line and subtract the matching ones from
     * the need, reserve or give back the difference, then set antalllevert and antallrest. The
     * line fields are only changed on the object; this method issues no save for the line.
     */
    public static void setLinjeTilPlukket(linjeObject linje, boolean innkjop, int type, boolean auto, BigDecimal ant_best_basisenhet) {
        jData jdata = new jData();

        try {


            // org_ant keeps the requested base quantity, while ant_best_basisenhet is reduced as
            // matching rows are found.
            BigDecimal org_ant = ant_best_basisenhet;
            int lager1 = linje.getLagerid();
            String vareid = linje.getVareid();
            int linjeid = linje.getLinjeid();
            String batchid = linje.getBatchnr();
            BigDecimal nullen = BigDecimal.ZERO;
            // A null product or a negative quantity leaves stock untouched. A negative quantity
            // with a product marks the line as fully delivered with no rest; a null product
            // changes nothing.
            if (vareid == null || ant_best_basisenhet.compareTo(nullen) == -1) {
                {
                    if (vareid != null && ant_best_basisenhet.compareTo(nullen) == -1) {

                        linje.setAntalllevert(linje.getAntallbestilt());
                        linje.setAntallrest(BigDecimal.ZERO);

                    }
                }

                return;
            }

            // First pass over rows already on this line. Rows in another warehouse, of another
            // product, with another package number in serienrid, or of another batch when the line
            // has one are released. Every other row reduces the need. Example: need 10, matching
            // rows of 4 and 3 leave 3 to reserve.
            jdata.query("SELECT * FROM varefifo where hodeid=" + linje.getHodeid() + " and linjeid = " + linjeid + "");
            if (jdata.gotoFirst()) {

                do {
                    if (jdata.getPropertyint("LAGERID") == lager1) {
                        if (jdata.getPropertyString("VAREID").equals(vareid)) {
                            //sjekke om det er pakkenr....
                            if (linje.getPakkenr() != null && linje.getPakkenr().length() != 0
                                    && !linje.getPakkenr().equalsIgnoreCase(jdata.getPropertyNotNull("serienrid"))) {
                                tilbakeforLinjeFraTilPlukking(jdata.getPropertyint("VAREFIFOID"));
                            } else if (batchid != null && linje.getBatchnr().length() != 0) {
                                if (batchid.equalsIgnoreCase(jdata.getPropertyNotNull("BATCHID"))) {
                                    ant_best_basisenhet = ant_best_basisenhet.subtract(jdata.getPropertyBigDecimalNotNull("ANTALL"));
                                } else {
                                    tilbakeforLinjeFraTilPlukking(jdata.getPropertyint("VAREFIFOID"));
                                }
                            } else {
                                ant_best_basisenhet = ant_best_basisenhet.subtract(jdata.getPropertyBigDecimalNotNull("ANTALL"));
                            }
                        } else {
                            tilbakeforLinjeFraTilPlukking(jdata.getPropertyint("VAREFIFOID"));
                        }
                    } else {
                        tilbakeforLinjeFraTilPlukking(jdata.getPropertyint("VAREFIFOID"));
                    }
                } while (jdata.gotoNext());
            }

            //endre statuser..
            if (vareUtil.isLagerstyring(vareid) && linje.getStrukturtypeid() != 3 && linje.getBehandling() != 70) {

                // A negative need means more is reserved than ordered. The query runs again on
                // each pass because a released row drops out of the result once its hodeid is
                // reset. Example: need 5 with 8 reserved gives -3; releasing a row of 6 leaves +3,
                // which the next block reserves again.
                if (ant_best_basisenhet.compareTo(BigDecimal.ZERO) == -1) {
                    // frigjør reserverte fifo-linjer til det ikke lenger er reservert mer enn bestilt
                    do {
                        jdata.query("SELECT * FROM varefifo where hodeid=" + linje.getHodeid() + " and linjeid = " + linjeid + "");

                        if (jdata.gotoFirst()) {
                            BigDecimal ant = jdata.getPropertyBigDecimal("ANTALL");
                            ant_best_basisenhet = ant_best_basisenhet.add(ant);
                            tilbakeforLinjeFraTilPlukking(jdata.getPropertyint("VAREFIFOID"));
                        }
                    } while (ant_best_basisenhet.compareTo(BigDecimal.ZERO) == -1);
                }
                // A positive need is reserved through setIOrdre, which returns the part it could
                // not cover. The location variant is used only when the line has a location that
                // LagerUtil confirms exists.
                if (ant_best_basisenhet.compareTo(BigDecimal.ZERO) == 1) {
                    //ordrelinjen har rest...
                    //setter antallet i ordrelinjen..            
                    BigDecimal rest = BigDecimal.ZERO;
                    if (linje.getLokasjonid() != 0 && LagerUtil.doLokasjonExist(linje.getLokasjonid())) {
                        rest = setIOrdre(vareid, ant_best_basisenhet, linje.getHodeid(), linjeid, lager1, type, auto, batchid, linje.getLokasjonid(), linje.getEnhet(), linje.getPakkenr(), linje);
                    } else {
                        rest = setIOrdre(vareid, ant_best_basisenhet, linje.getHodeid(), linjeid, lager1, type, auto, batchid, linje.getEnhet(), linje.getPakkenr(), linje);
                    }

                    // When antallbestilt differs from the base quantity, delivered is org_ant
                    // minus the uncovered rest, and the rest also carries the gap between bestilt
                    // and org_ant. Example: bestilt 10, org_ant 8, uncovered 2 gives levert 6 and
                    // rest 4.
                    if (linje.getAntallbestilt().compareTo(org_ant) != 0) {
                        //vi har flere en 1 hoveddnehet                    
                        BigDecimal ant = org_ant;
                        BigDecimal levert = ant.add(rest.negate());
                        linje.setAntalllevert(levert);
                        linje.setAntallrest(rest.add(linje.getAntallbestilt().subtract(org_ant)));
                    } else {
                        //bare hoveddenhet: 
                        BigDecimal ant = linje.getAntallbestilt();

                        BigDecimal levert = ant.add(rest.negate());
                        linje.setAntalllevert(levert);
                        linje.setAntallrest(rest);
                    }

                    // With purchase allowed and the firm's oautobest set, the remaining rest is
                    // placed on a purchase through fifo and the line counts as fully delivered.
                    if (linje.getAntallrest().compareTo(BigDecimal.ZERO) == 1 && innkjop) {
                        if (Workbench.getFirma().getOautobest()) {
                            fifo.addVareTilFifoIBestillingFraOrdre(linje, linje.getAntallrest(), true);
                            // Zeroing the need here also sends the line through the next block,
                            // which rewrites rest and delivered from org_ant; when bestilt differs
                            // from org_ant, that replaces the zero rest set just below.
                            ant_best_basisenhet = BigDecimal.ZERO;
                            linje.setAntalllevert(linje.getAntallbestilt());
                            linje.setAntallrest(BigDecimal.ZERO);
                        }
                    }
                }

                // A zero need means existing rows or the purchase cover the line. A positive need
                // that setIOrdre covered does not come here, because the local value is not
                // reduced after that call.
                if (ant_best_basisenhet.compareTo(BigDecimal.ZERO) == 0) {
                    //vi har flere en 1 hoveddnehet                    
                    if (linje.getAntallbestilt().compareTo(org_ant) != 0) {
                        linje.setAntallrest(linje.getAntallbestilt().subtract(org_ant));
                        linje.setAntalllevert(org_ant);
                    } else {
                        linje.setAntallrest(BigDecimal.ZERO);
                        linje.setAntalllevert(linje.getAntallbestilt());
                    }
                }

            } else if (linje.getStrukturtypeid() == 3) {
                //trelastlinje

                BigDecimal deliveryGrade = BigDecimal.ONE.subtract(linje.getAntalllevert().divide(linje.getAntall(), 4, BigDecimal.ROUND_UP)).multiply(new BigDecimal("100"));

                if (deliveryGrade.compareTo(OrderVisualController.getWoodworkRestPercent()) <= 0) {
                    linje.setAntallrest(BigDecimal.ZERO);
                }

            } else {
                // Products that are not stock-controlled, and lines with behandling 70, are marked
                // fully delivered with no rest.
                linje.setAntalllevert(linje.getAntallbestilt());
                linje.setAntallrest(BigDecimal.ZERO);
            }
        } finally {
            jdata.close();
        }

    }

    /**
     * Releases every row reserved to the line with a single UPDATE; any failure is ignored.
     */
    public static void tilbakeforLinjeFraTilPlukking(linjeObject linje) {

        jData b = new jData();
        try {
            b.queryUpdateInt("UPDATE varefifo SET hodeid=0, linjeid=0,serienr_selected=0, FRAKT_SSCC_ID=0,status2=0 where linjeid=" + linje.getLinjeid() + " and hodeid=" + linje.getHodeid());
        } catch (Exception e) {
        }
        b.close();
    }

    /**
     * Releases one varefifo row by id; any failure is ignored, so callers cannot tell whether the
     * row was freed.
     */
    private static void tilbakeforLinjeFraTilPlukking(int fifoid) {

        jData b = new jData();
        try {
            b.queryUpdateInt("UPDATE varefifo SET hodeid=0, FRAKT_SSCC_ID=0, linjeid=0,serienr_selected=0,  status2=0 where VAREFIFOID=" + fifoid);
        } catch (Exception e) {
        }
        b.close();

    }

    /**
     * Hands reservations from this order over to the lines copied from it (linje.frahodeid), then
     * releases what is left on the order. For each copied line, its own reservations are cleared
     * first, and then the rows reserved to its source line (fralinjeid on this order) are moved to
     * it. Errors in this first part are printed and the rest still runs.
     */
    public static void tilbakeforOrdreFraTilPlukking(int hodeid, boolean endrestatus) {

        jData b = new jData();
        jData hh = new jData();
        try {

            try {
                b.query("SELECT linjeid,hodeid,fralinjeid FROM linje where frahodeid=" + hodeid);
                if (b.gotoFirst()) {
                    do {
                        // hh runs the updates so that the cursor of b, which walks the copied
                        // lines, is not replaced in the middle of the loop.
                        hh.queryUpdateInt("UPDATE varefifo SET hodeid=0, linjeid=0, serienr_selected=0, FRAKT_SSCC_ID=0, status2=0 where linjeid=" + b.getPropertyint("linjeid") + " and  hodeid=" + b.getPropertyint("hodeid"));
                        hh.queryUpdateInt("update varefifo set linjeid=" + b.getPropertyint("linjeid") + ", hodeid=" + b.getPropertyint("hodeid") + " where linjeid=" + b.getPropertyint("fralinjeid") + " and hodeid=" + hodeid);
                    } while (b.gotoNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Anything still tied to this order after the hand-over is freed.
            b.queryUpdateInt("UPDATE varefifo SET hodeid=0, linjeid=0,serienr_selected=0, FRAKT_SSCC_ID=0, status2=0 where hodeid=" + hodeid);
            // The header query only checks that the order exists before setting its status to 300,
            // and only when endrestatus is true.
            b.query("SELECT hodeid, ordretypeid FROM hode where hodeid=" + hodeid);
            if (b.gotoFirst() && endrestatus) {
                changeOrderStatus(hodeid, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            hh.close();
            b.close();
        }
    }

    /**
     * Releases the stock reserved against the main lines of structure products on the order
     * (strukturtypeid 1, gruppeid 0); only their sub-lines hold stock.
     */
    public static void removeStrukturvareMainLinjeConnectionFromVarefifo(int hodeid) {
        // Matches only main lines: strukturtypeid 1 with gruppeid 0 on the same order; both
        // placeholders receive hodeid.
        ZPreparedStatement stmt = new ZPreparedStatement("UPDATE varefifo SET hodeid=0, linjeid=0, serienr_selected=0, FRAKT_SSCC_ID=0, status2=0"
                + " where hodeid=? and linjeid in (select linjeid from linje where hodeid=? and strukturtypeid=1 and gruppeid=0)");
        try {
            stmt.setInt(1, hodeid);
            stmt.setInt(2, hodeid);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the stock reserved against the sub-lines (gruppeid = strukturid) of one structure
     * product on the order.
     */
    public static void removeStrukturvareUnderLinjeConnectionFromVarefifo(int hodeid, int strukturid) {
        ZPreparedStatement stmt = new ZPreparedStatement("UPDATE varefifo SET hodeid=0, linjeid=0, serienr_selected=0, FRAKT_SSCC_ID=0, status2=0"
                + " where hodeid=? and linjeid in (select linjeid from linje where hodeid=? and gruppeid=?)");
        try {
            stmt.setInt(1, hodeid);
            stmt.setInt(2, hodeid);
            stmt.setInt(3, strukturid);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the order header and overwrites ordretypeid with the given status; a missing header is
     * skipped without error.
     */
    private static void changeOrderStatus(int hodeid, int status) {
        DBService s = new DBService(hodeObject.class);
        s.hente(ModelObject.DATA_EQUAL, hodeid);
        if (s.getModel() != null && ((hodeObject) s.getModel()).getDbkey() != null) {
            ((hodeObject) s.getModel()).setOrdretypeid(status);
            s.lagre(s.getModel());
        }
    }

    /**
     * Reserves every stock-controlled line of an order in one pass and sets the order status to 3,
     * but only when LagerOrdreUtil says the order can be delivered; otherwise returns false and
     * changes nothing.
     */
    public static boolean setOrdreTilPlukking(int hodeid, boolean auto) {
        if (LagerOrdreUtil.ordreKanLeveres(hodeid)) {

            List<linjeObject> linjerForHode = OrdreUtils.getlinjerForHode(hodeid);

            for (linjeObject l : linjerForHode) {

                if (l.getVareid() != null) {
                    // Only lines with a positive ordered quantity that are not structure type 3
                    // are reserved; every other line with a product gets antalllevert written
                    // directly.
                    if (vareUtil.isLagerstyring(l.getVareid()) && l.getAntallbestilt().compareTo(new BigDecimal(0)) == 1 && l.getStrukturtypeid() != 3) {

                        // Reserves the full antallbestilt with type 0 (_ALLE) and no line object.
                        BigDecimal b = setIOrdre(l.getVareid(), l.getAntallbestilt(), hodeid, l.getLinjeid(), l.getLagerid(), auto, l.getBatchnr(), l.getEnhet());
                        // Delivered quantity and cost price are written only when the whole
                        // quantity was reserved; a partly reserved line keeps its rows but its
                        // antalllevert is not written here.
                        if (b.compareTo(BigDecimal.ZERO) == 0) {

                            endreLinjeStatus(hodeid, l.getLinjeid(), l.getAntallbestilt());
                            LagerOrdreUtil.setKostPris(hodeid, l.getLinjeid());
                        }


                    } else {
                        endreLinjeStatus(hodeid, l.getLinjeid(), l.getAntallbestilt());
                    }
                }
            }

            changeOrderStatus(hodeid, 3);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The setIOrdre overloads negate the quantity because substractFromLager takes a negative
     * demand. Each returns the part it could not reserve, so zero means fully reserved. This one
     * uses type 0, no location, no serial number and no line object.
     */
    private static BigDecimal setIOrdre(String vareid, BigDecimal antall, int hodeid, int linjeid, int lager1, boolean auto, String batchnr, String enhetid) {

        return substractFromLager(lager1, 0, vareid, antall.negate(), hodeid, linjeid, 0, auto, null, batchnr, enhetid, null, null);
    }

    public static BigDecimal setIOrdre(String vareid, BigDecimal antall, int hodeid, int linjeid, int lager1, int type, boolean auto, String batchnr, String enhetid, String serienr, linjeObject l) {
        return substractFromLager(lager1, 0, vareid, antall.negate(), hodeid, linjeid, type, auto, serienr, batchnr, enhetid, l, null);
    }

    public static BigDecimal setIOrdre(linjeObject linje, BigDecimal antall, int type, boolean auto, String batchnr, int lokasjonsid, String enhetid) {
        return substractFromLager(linje.getLagerid(), lokasjonsid, linje.getVareid(), antall.negate(), linje.getHodeid(), linje.getLinjeid(), type, auto, null, batchnr, enhetid, null, null);
    }

    /**
     * Same as the line-based variant, but with a location, so rows at that location are searched.
     */
    public static BigDecimal setIOrdre(String vareid, BigDecimal antall, int hodeid, int linjeid, int lager1, int type, boolean auto, String batchnr, int lokasjonsid, String enhetid, String serienr, linjeObject l) {
        return substractFromLager(lager1, lokasjonsid, vareid, antall.negate(), hodeid, linjeid, type, auto, serienr, batchnr, enhetid, l, null);
    }

    /**
     * Re-saves, through fifo.lagreOrdre, every order of type 400 that has a line for this product
     * with less delivered than ordered. Rows come ordered by hodeid, and a header with several
     * such lines is saved once for each of them.
     */
    public static void addToOrdre(String vareid, int lagerid) {
        vareid = DbUtil.addEscapes(String.valueOf(vareid), false);
        DBService hd = new DBService(hodeObject.class);
        jData jdata = null;
        try {
            jdata = new jData();
            jdata.query("select hode.hodeid, linje.linjeid, linje.vareid, linje.antallbestilt, linje.antalllevert from hode, linje where " +
                    "linje.vareid='" + vareid + "'and hode.hodeid=linje.hodeid and hode.ordretypeid=" + 400 + " order by hode.hodeid");
            if (jdata.gotoFirst()) {
                do {
                    BigDecimal antalllevert = jdata.getPropertyBigDecimal("antalllevert");
                    BigDecimal antallbestilt = jdata.getPropertyBigDecimal("antallbestilt");
                    if (antalllevert.compareTo(antallbestilt) < 0) {
                        int hodeid = jdata.getPropertyint("hodeid");
                        hd.hente(ModelObject.DATA_EQUAL, hodeid + "");
                        fifo.lagreOrdre((hodeObject) hd.getModel());
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Takes stock out without an order: hodeid and linjeid of -1 make substractFromLager delete or
     * reduce the matching rows instead of reserving them.
     */
    public static BigDecimal substractFromLager(int lagerid, int lokasjonsid, String vareid, BigDecimal antall, boolean auto, String serienr, String batchnr, String enhetid) {
        return substractFromLager(lagerid, lokasjonsid, vareid, antall, -1, -1, 0, auto, serienr, batchnr, enhetid, null, null);
    }

    /**
     * Same as above, with a reference that is passed to the FIFO log for each row that is deleted
     * or reduced.
     */
    public static BigDecimal substractFromLager(int lagerid, int lokasjonsid, String vareid, BigDecimal antall, boolean auto, String serienr, String batchnr, String enhetid, String reference) {
        return substractFromLager(lagerid, lokasjonsid, vareid, antall, -1, -1, 0, auto, serienr, batchnr, enhetid, null, reference);
    }

    /**
     * Covers a demand (antall, negative) from free varefifo rows, oldest first. With an order line
     * (hodeid and linjeid not -1), rows are reserved to it, and a row larger than the need is
     * split so only the needed part is reserved. Without one, rows are deleted or reduced and
     * logged. Returns the part still uncovered, as a positive number.
     */
    private static BigDecimal substractFromLager(int lagerid, int lokasjonsid, String vareid, BigDecimal antall, int hodeid, int linjeid, int type, boolean auto, String serienr, String batchnr, String enhetid, linjeObject l, String reference) {
        // When the unit is stock-controlled for the product, only split rows of that package unit
        // qualify; otherwise only unsplit rows (split=0) qualify.
        boolean lagerstyrt_enhet = EnhetUtil.isEnhetLagerstyrt(enhetid, vareid);
        String enhetWhere = " and split=0 ";
        if (lagerstyrt_enhet) {
            enhetWhere = " and split=1 and package_enhetid='" + enhetid + "' ";
        }

        String w2 = "";

        if (serienr != null && serienr.length() != 0) {
            w2 = " and serienrid = '" + serienr + "' ";

        }
        String ww = "";

        if (type == lager._INNKJOP) {
            ww = " and innkjopstatus > 2 ";
        } else if (type == lager._LAGER) {
            ww = " and innkjopstatus < 2 ";
        }

        if (batchnr != null && batchnr.length() != 0) {
            w2 = w2 + " and batchid='" + batchnr + "' ";
        }

        // An auto call when the firm auto-reserves neither stock nor purchase returns the line's
        // current rest unchanged and reserves nothing; this reads l, so it needs a line object.
        if (auto && !Workbench.getFirma().getAutoreserverlager() && !Workbench.getFirma().getAutoreserverinnkjop()) {
            return l.getAntallrest();
        }

        // Without auto-reserve on purchase, an auto call is limited to stock rows, replacing any
        // purchase filter chosen by type.
        if (auto && !Workbench.getFirma().getAutoreserverinnkjop()) {
            ww = " and innkjopstatus < 2 ";
        }

        ww = ww + enhetWhere;

        jData data = new jData();
        String lager1 = " and lagerid=" + lagerid;

        // lagerid -1 searches every warehouse.
        if (lagerid == -1) {
            lager1 = "";
        }

        // justeres holds the amount still to cover, as a positive number, and shrinks as rows are
        // taken.
        BigDecimal justeres = antall.negate();
        try {
            // This grouped sum only checks whether any free matching row exists; its values are
            // not read. With a location it also counts rows at location 0, while the row query
            // below matches only the given location.
            String sql = "SELECT  sum(antall) as sum FROM varefifo where vareid='" + DbUtil.addEscapes(String.valueOf(vareid), false) + "' and (lokasjonid=0 or lokasjonid=" + lokasjonsid + ") "
                    + lager1 + " and STATUS2<2" + " and HODEID=0" + ww + w2 + " group by lagerid,lokasjonid,vareid,innkjoplinjeid, innkjopstatus,bekrlevdato,bekrlev order by innkjopstatus";
            if (lokasjonsid == 0) {
                sql = "SELECT  sum(antall) as sum FROM varefifo where vareid='" + DbUtil.addEscapes(String.valueOf(vareid), false) + "'" + lager1 + " and STATUS2<2" + " and HODEID=0 " + ww + w2 + " group by  lagerid,vareid,innkjoplinjeid, innkjopstatus,bekrlevdato,bekrlev order by innkjopstatus";
            }
            data.query(sql);
            if (data.gotoFirst()) {
                // Rows are taken in order of innkjopstatus and then regdato, so stock rows (lower
                // status) come before purchase rows and older rows before newer ones.
                String sql2 = "SELECT varefifoid FROM varefifo where vareid='" + DbUtil.addEscapes(String.valueOf(vareid), false) + "' and lokasjonid=" + lokasjonsid + lager1 + " and STATUS2<2 " + ww + w2 + " and HODEID=0 " + " order by innkjopstatus,regdato";
                if (lokasjonsid == 0) {
                    sql2 = "SELECT varefifoid FROM varefifo where vareid='" + DbUtil.addEscapes(String.valueOf(vareid), false) + "'" + lager1 + " and STATUS2<2" + " and HODEID=0 " + ww + w2 + " order by innkjopstatus,regdato";
                }
                data.query(sql2);
                if (data.gotoFirst()) {
                    do {
                        varefifoObject fifoRecord = fifoUtils.getFifoRecord(data.getPropertyint("varefifoid"));
                        // For a serial number in a stock-controlled package unit, the demand
                        // becomes the whole quantity of the matching split row, and a visible line
                        // is resized to that quantity.
                        if (lagerstyrt_enhet && serienr != null && serienr.length() != 0 && fifoRecord.getSplit()) {
                            justeres = fifoRecord.getAntall();
                            if (l != null && l.getSynlig()) {
                                l.setEnhetsfaktor(justeres);
                                l.setAntallbestilt(justeres);
                                l.setAntallbestiltopr(justeres);
                                l.setAntalllevert(justeres);
                            }
                        }

                        BigDecimal x = BigDecimal.ZERO;
                        BigDecimal antallPaaVareifio = fifoRecord.getAntall();
                        // storr is -1 when the row is smaller than the need, 0 when equal, and 1
                        // when larger.
                        int storr = antallPaaVareifio.compareTo(justeres);
                        if (antallPaaVareifio.subtract(justeres).compareTo(BigDecimal.ZERO) == 0) {
                            storr = 0;
                        }

                        // A row no larger than the need is used whole: it is reserved to the line
                        // with status2 1 and today's date, or deleted through nullstilleFifoLinje
                        // when there is no line. Either way the need falls by the row's quantity.
                        if (storr == -1 || storr == 0) {
                            if (hodeid != -1 && linjeid != -1) {
                                DBService s = new DBService(varefifoObject.class);
                                fifoRecord.setHodeid(hodeid);
                                fifoRecord.setLinjeid(linjeid);
                                fifoRecord.setStatus2(1);
                                fifoRecord.setReservert_dato(new Date());
                                s.lagre(fifoRecord);
                                justeres = justeres.add(fifoRecord.getAntall().negate());
                            } else {
                                x = nullstilleFifoLinje(fifoRecord.getVarefifoid(), reference);
                                justeres = justeres.add(x.negate());
                            }
                        } else {
                            // A larger row is reduced by the whole remaining need, which brings
                            // the need to zero. Split rows in package unit PAK with package_antall
                            // 1 are skipped, so a single package is never broken up.
                            if (storr == 1) {
                                if (fifoRecord.getPackage_enhetid() == null || !fifoRecord.getPackage_enhetid().equalsIgnoreCase("PAK") || fifoRecord.getPackage_antall().compareTo(BigDecimal.ONE) != 0 || !fifoRecord.getSplit()) {

                                    x = substractFromVarefifo(fifoRecord, justeres, reference);
                                    justeres = justeres.add(x.negate());
                                } else {
                                    //plukk ikke enhet
                                }

                            }


                        }

                        // Only the split case sets x while a line is given, so only then is a new
                        // row created. It carries the taken amount and is reserved to the line,
                        // while the reduced original stays free. Example: need 4 from a row of 10
                        // leaves 6 free and adds a reserved row of 4.
                        if (hodeid != -1 && linjeid != -1 && x.compareTo(BigDecimal.ZERO) != 0) {
                            varefifoObject nytt_fifo_obj = (varefifoObject) BeanUtils.cloneBean(fifoRecord);
                            nytt_fifo_obj.setVarefifoid(0);
                            nytt_fifo_obj.setDbkey(null);
                            DBService d = new DBService(varefifoObject.class);
                            nytt_fifo_obj.setAntall(x.abs());
                            nytt_fifo_obj.setHodeid(hodeid);
                            nytt_fifo_obj.setLinjeid(linjeid);
                            nytt_fifo_obj.setStatus2(1);
                            EnhetUtil.updatePackageAntallOnVarefifo(nytt_fifo_obj);

                            d.lagre(nytt_fifo_obj);
                        }
                    } while (data.gotoNext() && justeres.compareTo(BigDecimal.ZERO) != 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.close();
            return justeres;
        }
        data.close();
        return justeres;

    }

    /**
     * Reserves antall (positive) to line l from free stock rows (innkjopstatus < 2) in its
     * warehouse, following the same rules as substractFromLager, and stamps each reserved row with
     * the SSCC package id. Returns the rows it visited: the new split row where one was created,
     * otherwise the row itself.
     */
    public static List<varefifoObject> reserverMotSSCCPakke(BigDecimal antall, linjeObject l, int ssccpakke, String serienr, String batchnr) {
        List<varefifoObject> retur = new ArrayList();
        boolean lagerstyrt_enhet = EnhetUtil.isEnhetLagerstyrt(l.getEnhet(), l.getVareid());
        String enhetWhere = " and split=0 ";
        if (lagerstyrt_enhet) {
            enhetWhere = " and split=1 and package_enhetid='" + l.getEnhet() + "' ";
        }

        String w2 = "";

        if (serienr != null && serienr.length() != 0) {
            w2 = " and serienrid = '" + serienr + "' ";

        }
        String ww = " and innkjopstatus < 2 ";


        if (batchnr != null && batchnr.length() != 0) {
            w2 = w2 + " and batchid='" + batchnr + "' ";
        }

        ww = ww + enhetWhere;

        jData data = new jData();
        String lager1 = " and lagerid=" + l.getLagerid();

        if (l.getLagerid() == -1) {
            lager1 = "";
        }

        // Unlike substractFromLager, the demand arrives positive and is used as is.
        BigDecimal justeres = antall;
        try {
            String sql = "SELECT  sum(antall) as sum FROM varefifo where vareid='" + l.getVareid() + "'" + lager1 + " and STATUS2<2" + " and HODEID=0 " + ww + w2 + " group by  lagerid,vareid,innkjoplinjeid, innkjopstatus,bekrlevdato,bekrlev order by innkjopstatus";
            data.query(sql);
            if (data.gotoFirst()) {
                String sql2 = "SELECT varefifoid FROM varefifo where vareid='" + l.getVareid() + "'" + lager1 + " and STATUS2<2" + " and HODEID=0 " + ww + w2 + " order by innkjopstatus,regdato";
                data.query(sql2);
                if (data.gotoFirst()) {
                    do {
                        varefifoObject fifoRecord = fifoUtils.getFifoRecord(data.getPropertyint("varefifoid"));
                        if (lagerstyrt_enhet && serienr != null && serienr.length() != 0 && fifoRecord.getSplit()) {
                            justeres = fifoRecord.getAntall();
                            if (l != null && l.getSynlig()) {
                                l.setEnhetsfaktor(justeres);
                                l.setAntallbestilt(justeres);
                                l.setAntallbestiltopr(justeres);
                                l.setAntalllevert(justeres);
                            }
                        }

                        BigDecimal x = BigDecimal.ZERO;
                        BigDecimal antallPaaVareifio = fifoRecord.getAntall();
                        // storr is -1 when the row is smaller than the need, 0 when equal, and 1
                        // when larger.
                        int storr = antallPaaVareifio.compareTo(justeres);
                        if (antallPaaVareifio.subtract(justeres).compareTo(BigDecimal.ZERO) == 0) {
                            storr = 0;
                        }

                        // Rows no larger than the need are reserved whole with the SSCC id;
                        // without an order on the line (hodeid or linjeid -1) they are deleted
                        // instead.
                        if (storr == -1 || storr == 0) {
                            if (l.getHodeid() != -1 && l.getLinjeid() != -1) {
                                DBService s = new DBService(varefifoObject.class);
                                fifoRecord.setHodeid(l.getHodeid());
                                fifoRecord.setLinjeid(l.getLinjeid());
                                fifoRecord.setStatus2(1);
                                fifoRecord.setFrakt_sscc_id(ssccpakke);
                                fifoRecord.setReservert_dato(new Date());
                                s.lagre(fifoRecord);
                                justeres = justeres.add(fifoRecord.getAntall().negate());
                            } else {
                                x = nullstilleFifoLinje(fifoRecord.getVarefifoid(), null);
                                justeres = justeres.add(x.negate());
                            }
                        } else if (storr == 1) {
                            if (fifoRecord.getPackage_enhetid() == null || !fifoRecord.getPackage_enhetid().equalsIgnoreCase("PAK") || fifoRecord.getPackage_antall().compareTo(BigDecimal.ONE) != 0 || !fifoRecord.getSplit()) {

                                x = substractFromVarefifo(fifoRecord, justeres, null);
                                justeres = justeres.add(x.negate());
                            }

                        }

                        // After a split, the taken part becomes a new reserved row with the SSCC
                        // id, and that new row is returned instead of the reduced original.
                        if (l.getHodeid() != -1 && l.getLinjeid() != -1 && x.compareTo(BigDecimal.ZERO) != 0) {
                            varefifoObject nytt_fifo_obj = (varefifoObject) BeanUtils.cloneBean(fifoRecord);
                            nytt_fifo_obj.setVarefifoid(0);
                            nytt_fifo_obj.setDbkey(null);
                            DBService d = new DBService(varefifoObject.class);
                            nytt_fifo_obj.setAntall(x.abs());
                            nytt_fifo_obj.setHodeid(l.getHodeid());
                            nytt_fifo_obj.setLinjeid(l.getLinjeid());
                            nytt_fifo_obj.setFrakt_sscc_id(ssccpakke);
                            nytt_fifo_obj.setStatus2(1);
                            EnhetUtil.updatePackageAntallOnVarefifo(nytt_fifo_obj);

                            d.lagre(nytt_fifo_obj);
                            retur.add(nytt_fifo_obj);
                        } else {
                            retur.add(fifoRecord);
                        }
                    } while (data.gotoNext() && justeres.compareTo(BigDecimal.ZERO) != 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.close();
            return retur;
        }
        data.close();
        return retur;

    }

    /**
     * Deletes one varefifo row and returns its quantity, or zero if the row is missing or the read
     * fails. A delete record with today's utlevertdato is written through FifoLogger first; a
     * logging failure is printed and the row is still deleted.
     */
    private static BigDecimal nullstilleFifoLinje(int varefifoid, String reference) {
        BigDecimal retur = BigDecimal.ZERO;
        jData b = new jData();

        try {
            b.query("select varefifoid, antall from varefifo where varefifoid = " + varefifoid);
            if (b.gotoFirst()) {
                BigDecimal retur_tmp = b.getPropertyBigDecimal("antall");
                DBService s = new DBService(varefifoObject.class);
                System.err.println("her må vi logge til varefifo historikk");
                try {
                    DBService<varefifoObject> s2 = new DBService<varefifoObject>(varefifoObject.class);
                    varefifoObject objectbyId = s2.getObjectbyId(varefifoid);
                    objectbyId.setUtlevertdato(new Date());
                    FifoLogger.createFifoLogRecord(FifoLogger.type_delete, objectbyId, "nullstilleFifoLinje", 0, reference);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                s.slett(b.getPropertyint("varefifoid"));
                retur = retur.add(retur_tmp);
            }
        } catch (Exception e) {
            b.close();
            return retur;
        }
        b.close();

        return retur;
    }

    /**
     * Reduces a row by ant, saves it with recalculated package counts, and returns ant. With a
     * reference, a copy carrying ant and today's utlevertdato is logged as a delete; that copy is
     * only logged, not saved as a row.
     */
    private static BigDecimal substractFromVarefifo(varefifoObject v, BigDecimal ant, String reference) {
        BigDecimal retur = BigDecimal.ZERO;
        BigDecimal retur_tmp = v.getAntall();
        retur_tmp = retur_tmp.subtract(ant);
        v.setAntall(retur_tmp);
        EnhetUtil.updatePackageAntallOnVarefifo(v);
        DBService s = new DBService(varefifoObject.class);
        s.lagre(v);
        retur = retur.add(ant);
        if (reference != null) {
            try {
                varefifoObject nytt_fifo_obj = (varefifoObject) BeanUtils.cloneBean(v);
                nytt_fifo_obj.setAntall(ant.abs());
                nytt_fifo_obj.setUtlevertdato(new Date());
                FifoLogger.createFifoLogRecord(FifoLogger.type_delete, nytt_fifo_obj, "substractFromVarefifo", 0, reference);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retur;
    }

    /**
     * Sums antallbestilt on lines for this product and warehouse in orders with ordretypeid from
     * 200 to 900, or equal to 20000, rounded to 2 decimals. The result is null when the query
     * yields no row.
     */
    public static BigDecimal antallIOrdre(String vareID, int lagerid) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT SUM(antallbestilt) AS antall FROM linje, hode WHERE hode.hodeid=linje.hodeid and hode.ordretypeid >=200 and (hode.ordretypeid <=900 or hode.ordretypeid =20000) and  vareid='" + vareID + "' and linje.lagerid=" + lagerid);
            BigDecimal totAntall = null;
            if (jdata.gotoFirst()) {
                totAntall = jdata.getPropertyBigDecimalNotNull("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            return totAntall;
        } finally {
            jdata.close();
        }
    }

    /**
     * lokasjonid -1 means no location filter.
     */
    public static BigDecimal antallPaaLagerUtenInnkjop(String vareID, int lagerid) {
        return antallPaaLagerUtenInnkjop(vareID, lagerid, -1);
    }

    /**
     * Returns -1 when the query fails, unlike the other wrappers, which return zero.
     */
    public static BigDecimal antallPaaLagerUtenInnkjop(String vareID, int lagerid, int lokasjonid) {
        BigDecimal totAntall = new BigDecimal(-1);
        jData jdata = new jData();

        try {
            // Resolves to the overload taking (jData, int lokasjonid), not to the one that takes
            // an order id.
            totAntall = antallPaaLagerUtenInnkjop(vareID, lagerid, jdata, lokasjonid);
        } catch (Exception e) {
            System.err.println("Feil i ant. på lager " + vareID + " " + lagerid + " : " + e);
            e.printStackTrace();

            return totAntall;
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Free purchase quantity in one warehouse, or in all warehouses for -1; returns zero on
     * failure.
     */
    public static BigDecimal antallPaaInnkjop(String vareID, int lagerid) {
        BigDecimal totAntall = BigDecimal.ZERO;
        jData jdata = new jData();
        try {
            totAntall = antallPaaInnkjop(vareID, lagerid, jdata);
        } catch (Exception e) {
            System.err.println("Feil i ant. på lager " + vareID + " " + lagerid + " : " + e);
            e.printStackTrace();
            return totAntall;
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    public static BigDecimal getAntallpaaLager(linjeObject l) {
        return getAntallpaaLager(l.getVareid(), l.getLagerid(), l.getEnhet());
    }

    public static BigDecimal getAntallpaaLager(String vareID, String enhetid) {
        return getAntallpaaLager(vareID, -1, enhetid);
    }

    public static BigDecimal getAntallpaaLager(String vareID, int lagerid, String enhetid) {
        return getAntallpaaLager(vareID, lagerid, enhetid, false);
    }

    public static BigDecimal getAntallpaaLager(String vareID, int lagerid, String enhetid, boolean basisUnit) {
        return getAntlager(vareID, lagerid, enhetid, basisUnit);
    }

    /**
     * Opens and closes its own jData around antallPaaLager and returns zero on failure.
     */
    private static BigDecimal getAntlager(String vareID, int lagerid, String enhetid, boolean basisUnit) {
        BigDecimal totAntall = BigDecimal.ZERO;
        jData jdata = new jData();
        try {
            totAntall = antallPaaLager(vareID, lagerid, jdata, enhetid, basisUnit);
        } catch (Exception e) {
            System.err.println("Feil i ant. på lager " + vareID + " " + lagerid + " : " + e);
            e.printStackTrace();
            return totAntall;
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Sums free rows (status2 0, hodeid 0) with innkjopstatus above 1 for one warehouse, or all
     * for -1, rounded half up to 2 decimals. An empty sum gives zero.
     */
    public static BigDecimal antallPaaInnkjop(String vareID, int lagerid, jData jdata) {
        vareID = DbUtil.addEscapes(String.valueOf(vareID), false);
        if (lagerid == -1) {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and STATUS2=0 " + " and HODEID=0  and innkjopstatus > 1");
        } else {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and lagerid=" + lagerid + " and STATUS2=0" + " and HODEID=0  and innkjopstatus > 1");
        }
        BigDecimal totAntall = BigDecimal.ZERO;
        if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
            totAntall = jdata.getPropertyBigDecimal("antall");
            totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return totAntall;
    }

    /**
     * The argument types pick the (int lagerid, int hodeid, jData) overload, so -1 goes in as an
     * order id there, giving HODEID=0 or HODEID=-1, and the location overload is not called.
     */
    public static BigDecimal antallPaaLagerUtenInnkjop(String vareID, int lagerid, jData jdata) {
        return antallPaaLagerUtenInnkjop(vareID, lagerid, -1, jdata);
    }

    /**
     * Sums rows with innkjopstatus exactly 1 and status2 0, including rows reserved to orders,
     * since hodeid is not filtered; returns zero if no row comes back.
     */
    public static BigDecimal antallMottattMenIkkeRegnskapsfort(String vareID) {
        BigDecimal r = BigDecimal.ZERO;
        jData d = new jData();
        try {
            d.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and STATUS2=0 " + " and innkjopstatus =1");
            if (!d.gotoFirst()) {
                return r;
            }
            return d.getPropertyBigDecimalNotNull("antall");

        } finally {
            d.close();
        }

    }

    /**
     * Free stock (status2 0, hodeid 0, innkjopstatus < 2): lagerid -1 means all warehouses;
     * otherwise lokasjonid -1 means every location in that warehouse, and any other value means
     * that location only.
     */
    public static BigDecimal antallPaaLagerUtenInnkjop(String vareID, int lagerid, jData jdata, int lokasjonid) {
        vareID = DbUtil.addEscapes(String.valueOf(vareID), false);
        if (lagerid == -1) {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and STATUS2=0 " + " and HODEID=0  and innkjopstatus < 2");
        } else if (lokasjonid == -1) {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and lagerid=" + lagerid + " and STATUS2=0" + " and HODEID=0  and innkjopstatus < 2");
        } else {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and lagerid=" + lagerid + " and lokasjonid=" + lokasjonid + " and STATUS2=0" + " and HODEID=0  and innkjopstatus < 2");
        }
        BigDecimal totAntall = BigDecimal.ZERO;
        if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
            totAntall = jdata.getPropertyBigDecimal("antall");
            totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return totAntall;
    }

    /**
     * Free quantity at one location; innkjopstatus is not filtered, so purchase rows at the
     * location count too.
     */
    public static BigDecimal antallPaaLokasjon(String vareID, int lagerid, int lokasjonsid) {
        jData d = new jData();
        try {
            d.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and lagerid=" + lagerid + " and lokasjonid=" + lokasjonsid + "  and  STATUS2=0" + " and HODEID=0 ");
            BigDecimal totAntall = BigDecimal.ZERO;
            if (d.gotoFirst() && (d.getPropertyBigDecimal("antall") != null)) {
                totAntall = d.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            return totAntall;
        } finally {
            d.close();
        }


    }

    /**
     * Free quantity for a product. When enhetid is a stocked unit of the product other than its
     * sale unit (ENHETSALG), only rows of that package unit count, and the sum of package_antall
     * is returned unless basisUnit asks for the base quantity. Otherwise only unsplit rows count.
     * innkjopstatus is not filtered, so purchase rows are included.
     */
    private static BigDecimal antallPaaLager(String vareID, int lagerid, jData jdata, String enhetid, boolean basisUnit) {
        vareID = DbUtil.addEscapes(String.valueOf(vareID), false);
        boolean package_enhet = false;
        String extr_sql = "";
        String ant_field = "";

        if (enhetid != null && enhetid.length() != 0) {
            jdata.query("select v_enhet.enhetid from v_enhet,varer where v_enhet.VAREID='" + vareID + "' and v_enhet.LAGERFORT=1 and v_enhet.ENHETID='" + enhetid + "' and v_enhet.VAREID=varer.VAREID and v_enhet.ENHETID!=varer.ENHETSALG");
            if (jdata.gotoFirst()) {
                // The unit id is taken back as stored in v_enhet, so the package_enhetid filter
                // uses the stored spelling.
                enhetid = jdata.getPropertyString("enhetid");
                package_enhet = true;
            }
        }
        ant_field = "antall";
        if (package_enhet) {
            extr_sql = " and package_enhetid='" + enhetid + "'";
            if (!basisUnit) {
                ant_field = "enhetsantall";
            }

        } else {
            extr_sql = "and split=0";
        }

        if (lagerid == -1) {
            jdata.query("SELECT SUM(antall) AS antall, SUM(package_antall) as enhetsantall FROM varefifo WHERE vareid='" + vareID + "'  and STATUS2=0 " + " and HODEID=0 " + extr_sql);
        } else {
            jdata.query("SELECT SUM(antall) AS antall, SUM(package_antall) as enhetsantall FROM varefifo WHERE vareid='" + vareID + "'  and lagerid=" + lagerid + " and STATUS2=0" + " and HODEID=0 " + extr_sql);
        }
        BigDecimal totAntall = BigDecimal.ZERO;
        if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal(ant_field) != null)) {
            totAntall = jdata.getPropertyBigDecimal(ant_field);
            totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return totAntall;
    }

    /**
     * Same unit logic as antallPaaLager, limited to free rows with innkjopstatus above 1.
     */
    public static BigDecimal antallIInnkjop(String vareID, int lagerid, String enhetid, boolean basisUnit) {
        boolean package_enhet = false;
        jData jdata = new jData();
        try {
            String extr_sql = "";
            String ant_field = "";

            if (enhetid != null && enhetid.length() != 0) {
                jdata.query("select v_enhet.enhetid from v_enhet,varer where v_enhet.VAREID='" + vareID + "' and v_enhet.LAGERFORT=1 and v_enhet.ENHETID='" + enhetid + "' and v_enhet.VAREID=varer.VAREID and v_enhet.ENHETID!=varer.ENHETSALG");
                if (jdata.gotoFirst()) {
                    enhetid = jdata.getPropertyString("enhetid");
                    package_enhet = true;
                }
            }
            ant_field = "antall";
            if (package_enhet) {
                extr_sql = " and package_enhetid='" + enhetid + "'";
                if (!basisUnit) {
                    ant_field = "enhetsantall";
                }

            } else {
                extr_sql = "and split=0";
            }

            if (lagerid == -1) {
                jdata.query("SELECT SUM(antall) AS antall, SUM(package_antall) as enhetsantall FROM varefifo WHERE vareid='" + vareID + "' and innkjopstatus > 1 and STATUS2=0 " + " and HODEID=0 " + extr_sql);
            } else {
                jdata.query("SELECT SUM(antall) AS antall, SUM(package_antall) as enhetsantall FROM varefifo WHERE vareid='" + vareID + "' and innkjopstatus > 1 and lagerid=" + lagerid + " and STATUS2=0" + " and HODEID=0 " + extr_sql);
            }
            BigDecimal totAntall = BigDecimal.ZERO;
            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal(ant_field) != null)) {
                totAntall = jdata.getPropertyBigDecimal(ant_field);
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            return totAntall;
        } finally {
            jdata.close();
        }
    }

    /**
     * Sums rows with innkjopstatus < 2 that are free or, for a nonzero hodeid, reserved to that
     * order; status2 is not filtered. lagerid -1 spans all warehouses.
     */
    public static BigDecimal antallPaaLagerUtenInnkjop(String vareID, int lagerid, int hodeid, jData jd) {
        String hodeidS = "HODEID=0";
        if (hodeid != 0) {
            hodeidS = "(HODEID=0 or HODEID=" + hodeid + ")";
        }
        if (lagerid == -1) {
            jd.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' " + " and " + hodeidS + " and innkjopstatus < 2");
        } else {
            jd.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and lagerid=" + lagerid + "" + " and " + hodeidS + " and innkjopstatus < 2");
        }
        BigDecimal totAntall = BigDecimal.ZERO;
        if (jd.gotoFirst() && (jd.getPropertyBigDecimal("antall") != null)) {
            totAntall = jd.getPropertyBigDecimal("antall");
            totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);

        }

        return totAntall;

    }

    /**
     * Sums rows reserved to any order (HODEID != 0) with innkjopstatus up to 2, for all
     * warehouses, whatever their status2.
     */
    public static BigDecimal getAntallReservertUtenInnkjop(String vareID) {
        vareID = DbUtil.addEscapes(String.valueOf(vareID), false);
        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and HODEID!=0 and innkjopstatus <= 2");
            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            return totAntall;
        } finally {
            jdata.close();
        }
    }

    /**
     * With lagerid -1, rows with status2 2 are left out; with a specific warehouse, status2 is not
     * filtered.
     */
    public static BigDecimal getAntallReservertUtenInnkjop(String vareID, int lagerid) {
        vareID = DbUtil.addEscapes(String.valueOf(vareID), false);
        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            if (lagerid == -1) {
                jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and HODEID!=0  " + " and innkjopstatus <= 2 and status2!=2");
            } else {
                jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and HODEID!=0  and lagerid=" + lagerid + " and innkjopstatus <= 2");
            }

            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            return totAntall;
        } finally {
            jdata.close();
        }
    }

    /**
     * Same reserved sum, with status2 2 left out in both branches and vareID used unescaped.
     */
    public static BigDecimal getAntallReservertUtenInnkjopNy(String vareID, int lagerid) {
        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            if (lagerid == -1) {
                jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and HODEID!=0  " + " and innkjopstatus <= 2 and status2!=2");
            } else {
                jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and HODEID!=0  and lagerid=" + lagerid + " and innkjopstatus <= 2 and status2!=2");
            }

            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            return totAntall;
        } finally {
            jdata.close();
        }
    }

    public static BigDecimal getAntallLagervarerReservertMotLinje(linjeObject linje) {
        return getAntallLagervarerReservertMotLinje(linje.getVareid(), linje.getHodeid(), linje.getLinjeid());
    }

    /**
     * Stamps a journal number on all rows reserved to one order line.
     */
    public static void setJournalnummerOnVarefifo(int journalnummer, int hodeid, int linjeid) {

        jData d = new jData();
        try {
            d.queryUpdateIntNoWarning("UPDATE varefifo SET JOURNALNR=" + journalnummer + " WHERE hodeid=" + hodeid + " and linjeid=" + linjeid);
        } finally {
            d.close();
        }
    }

    /**
     * Sums rows of the product stamped with this journal number, with innkjopstatus up to 2,
     * whatever their reservation.
     */
    public static BigDecimal getAntallPaaOppdateringTidligereLogget(String vareid, int journalid) {
        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareid + "' and JOURNALNR = " + journalid + "  and innkjopstatus <= 2 ");
            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Sums rows of the product reserved to one order, with innkjopstatus up to 2.
     */
    public static BigDecimal getAntallLagervarerReservertMotHode(String vareid, int hodeid) {
        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareid + "' and HODEID=" + hodeid + "  and innkjopstatus <= 2 ");
            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Sums a line's reserved rows at one exact location, serial number and batch, leaving out
     * status2 2. An empty or null serial number or batch matches only rows where that field is
     * empty or null, not all rows.
     */
    public static BigDecimal getAntallLagervarerReservertMotLinje(String vareid, int hodeid, int linjeid, int lokasjon, String batch, String serienr) {
        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            String serienrx = "";
            if (serienr == null || serienr.length() == 0) {
                serienrx = " and (serienrid= '' or serienrid is null)";
            } else {
                if (serienr != null && serienr.length() != 0) {
                    serienrx = " and serienrid ='" + DbUtil.addEscapes(serienr, false) + "'";
                }
            }

            String batchx = "";
            if (batch == null || batch.length() == 0) {
                batchx = " and (batchid= '' or batchid is null)";
            } else {
                if (batch != null && batch.length() != 0) {
                    batchx = " and batchid ='" + DbUtil.addEscapes(batch, false) + "'";
                }
            }

            String innkjop = "and innkjopstatus <= 2";

            // With the firm's olevbest setting, the innkjopstatus limit is dropped so purchase
            // rows reserved to the line count too.
            if (Workbench.getFirma().getOlevbest()) {
                innkjop = "";
            }


            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareid + "' and HODEID=" + hodeid + " and LINJEID=" + linjeid + "  " + innkjop + "  and status2!=2 and lokasjonid=" + lokasjon + serienrx + batchx);

            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Sums a line's reserved rows that carry no frakt_sscc_id. A stocked package unit other than
     * the sale unit switches to that unit's rows and returns the package count; otherwise only
     * unsplit rows count, in base units.
     */
    public static BigDecimal getAntallLagervarerReservertMotLinje_no_frakt_sscc_id(String vareid, int hodeid, int linjeid, String enhetid) {
        jData jdata = new jData();
        boolean package_enhet = false;
        String extr_sql = "";
        String ant_field = "";

        if (enhetid != null && enhetid.length() != 0) {
            jdata.query("select v_enhet.enhetid from v_enhet,varer where v_enhet.VAREID='" + vareid + "' and v_enhet.LAGERFORT=1 and v_enhet.ENHETID='" + enhetid + "' and v_enhet.VAREID=varer.VAREID and v_enhet.ENHETID!=varer.ENHETSALG");
            if (jdata.gotoFirst()) {
                enhetid = jdata.getPropertyString("enhetid");
                package_enhet = true;
            }
        }

        ant_field = "antall";
        if (package_enhet) {
            extr_sql = " and package_enhetid='" + enhetid + "'";
            ant_field = "enhetsantall";

        } else {
            extr_sql = "and split=0";
        }


        BigDecimal totAntall = BigDecimal.ZERO;

        try {
            jdata.query("SELECT SUM(antall) AS antall,  SUM(package_antall) as enhetsantall FROM varefifo WHERE vareid='" + vareid + "' and HODEID=" + hodeid + " and LINJEID=" + linjeid + "  " + " and innkjopstatus <= 2 and status2!=2 and (frakt_sscc_id is null or frakt_sscc_id = '') " + extr_sql);
            System.out.println("SELECT SUM(antall) AS antall, SUM(package_antall) as enhetsantall FROM varefifo WHERE vareid='" + vareid + "' and HODEID=" + hodeid + " and LINJEID=" + linjeid + "  " + " and innkjopstatus <= 2 and status2!=2 and (frakt_sscc_id is null or frakt_sscc_id = '')" + extr_sql);
            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal(ant_field) != null)) {
                totAntall = jdata.getPropertyBigDecimal(ant_field);
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Sums rows reserved to one order line with innkjopstatus up to 2, leaving out status2 2.
     */
    public static BigDecimal getAntallLagervarerReservertMotLinje(String vareid, int hodeid, int linjeid) {
        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareid + "' and HODEID=" + hodeid + " and LINJEID=" + linjeid + "  " + " and innkjopstatus <= 2 and status2!=2");

            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Free stock rows (innkjopstatus < 2) at one warehouse and location.
     */
    public static BigDecimal antallPaaLager(String vareID, int lagerid, int lokasjon) {

        jData jdata = new jData();
        BigDecimal totAntall = BigDecimal.ZERO;
        try {
            jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareID + "' and lagerid=" + lagerid + " and lokasjonid=" + lokasjon + " and STATUS2=0" + " and HODEID=0 and innkjopstatus < 2");
            if (jdata.gotoFirst() && (jdata.getPropertyBigDecimal("antall") != null)) {
                totAntall = jdata.getPropertyBigDecimal("antall");
                totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
            }

        } finally {
            jdata.close();
        }
        return totAntall;
    }

    /**
     * Free quantity over all warehouses in the given unit.
     */
    public static BigDecimal antallPaaLager(String vareID, String enhetid) {
        return getAntallpaaLager(vareID, -1, enhetid);
    }

    /**
     * Writes antalllevert on the order line directly in the database and returns true whenever the
     * update does not throw.
     */
    private static boolean endreLinjeStatus(int hodeid, int linjeid, BigDecimal ant) {

        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("update linje set antalllevert=" + ant + " where hodeid=" + hodeid + " and linjeid=" + linjeid);

        } finally {
            jdata.close();
        }
        return true;
    }

    public static boolean overforVarer(varejusteringObject vo) {
        return overforVarer(vo.getVareid(), vo.getAntall(), vo.getFralagerid(), vo.getFralokasjonid(), vo.getLagerid(), vo.getLokasjonid());
    }

    public static boolean overforVarer(String vareID, BigDecimal antall, int lagerfra, int lokasjonfra, int lagertil, int lokasjontil) {
        return overforVarer(vareID, antall, lagerfra, lokasjonfra, lagertil, lokasjontil, null, null);


    }

    /**
     * Prints the serial list as an SQL IN list: ('saddsad','1001','1003').
     */
    public static void main(String[] args) {
        List<String> serials = new ArrayList<>();
        
        serials.add("saddsad");
        serials.add("1001");
        serials.add("1003");
        
        System.out.println("('"+String.join("','", serials)+"')");
    }
    public static boolean overforVarer(String vareID, BigDecimal antall, int lagerfra, int lokasjonfra, int lagertil, int lokasjontil, List<String> serials, String batchnr) {
        return overforVarer(vareID, antall, lagerfra, lokasjonfra, lagertil, lokasjontil, serials,batchnr, null, null);

    }

    /**
     * Moves antall of a product to lagertil and lokasjontil, taking free, received rows (status2
     * 0, hodeid 0, motatt 1) in regdato order, and records each move as an outgoing and an
     * incoming transfer movement. It returns true whenever it finishes; if the rows hold less than
     * antall, only what exists is moved.
     */
    public static boolean overforVarer(String vareID, BigDecimal antall, int lagerfra, int lokasjonfra, int lagertil, int lokasjontil, List<String> serials, String batchnr, String beskrivelse, String selgerid) {
        DBService vfd = new DBService(varefifoObject.class);
        vfd.addWhere("VAREID", "'" + vareID + "'", "=");
        vfd.addWhere("STATUS2", "0", "=");
        vfd.addWhere("HODEID", "0", "=");
        vfd.addWhere("MOTATT", "1", "=");
        if (serials != null && !serials.isEmpty()) {
            // Serial numbers are escaped and joined into an IN list, for example ('A','B').
            vfd.addPersistentWhere("varefifo.SERIENRID in ('" + serials.stream().map(s -> DbUtil.addEscapes(s, false)).collect(Collectors.joining("','")) + "')");
            
        }
        if (batchnr != null && !batchnr.isEmpty()) {
            vfd.addWhere("BATCHID", "'" + batchnr + "'", "=");
        }
        vfd.setOrderBy("REGDATO");
        // With no source location, rows at any location except the target one are taken; lagerfra
        // 0 likewise allows every warehouse.
        if (lokasjonfra != 0) {
            vfd.addWhere("LOKASJONID", lokasjonfra + "", "=");
        } else {
            vfd.addWhere("LOKASJONID", lokasjontil + "", "<>");
        }
        if (lagerfra != 0) {
            vfd.addWhere("LAGERID", lagerfra + "", "=");
        }
        List varer = vfd.getAll(false, 0).getLinjer();

        BigDecimal ant = antall;
        for (int i = 0; i < varer.size(); i++) {
            varefifoObject vo = (varefifoObject) varer.get(i);

            // A row larger than what is left is split: the row keeps the difference at its source,
            // a new free row with the moved amount is created at the target, and the loop ends.
            // Example: moving 7 from rows of 5 and 4 moves the 5 whole, then splits the 4 into 2
            // left and 2 moved.
            if (vo.getAntall().compareTo(ant) > 0) {
                vo.setAntall(vo.getAntall().subtract(ant));
                varefifoObject nv = new varefifoObject();
                nv.setVareid(vo.getVareid());
                nv.setAntall(ant);
                nv.setLagerid(lagertil);
                nv.setLokasjonid(lokasjontil);
                nv.setKostpris(vo.getKostpris());

                nv.setRegdato(vo.getRegdato());
                nv.setBevegtxtid(vo.getBevegtxtid());
                nv.setSerienrid(vo.getSerienrid());
                nv.setInnkjoplinjeid(vo.getInnkjoplinjeid());
                nv.setInnkjopstatus(vo.getInnkjopstatus());
                nv.setEstimertlevdato(vo.getEstimertlevdato());
                nv.setBekrlev(vo.getBekrlev());
                nv.setBekrlevdato(vo.getBekrlevdato());
                nv.setStatus2(0);
                nv.setMotatt(vo.getMotatt());
                nv.setHodeid(0);
                nv.setLinjeid(0);
                if (vo.getBatchid() != null) {
                    nv.setBatchid(vo.getBatchid());
                }
                vfd.lagre(vo);

                vfd.lagre(nv);
                varejusteringObject x = new varejusteringObject();

                x.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                x.setLagerid(vo.getLagerid());
                x.setAntall(ant.negate());
                x.setKostpris(nv.getKostpris());
                x.setLokasjonid(vo.getLokasjonid());
                x.setVareid(nv.getVareid());
                if (beskrivelse!=null) {
                    x.setBeskrivelse(beskrivelse);
                }
                if (selgerid!= null) {
                    x.setOpprettetav(selgerid);
                }
                if (vo.getBatchid() != null) {
                    x.setBatchnr(vo.getBatchid());
                }
                // The same movement object is registered twice: first with the negative amount at
                // the source, then changed to the positive amount at the target.
                vareBevegelse.registrerBevegelse(x, false);
                x.setAntall(ant);
                x.setLokasjonid(lokasjontil);
                x.setLagerid(lagertil);
                vareBevegelse.registrerBevegelse(x, false);

                break;


            } else if (vo.getAntall().compareTo(ant) < 0) {
                // Source warehouse and location are kept before the row is moved, so the outgoing
                // movement is booked at the source.
                int lid = vo.getLagerid();
                int lok = vo.getLokasjonid();
                vo.setLokasjonid(lokasjontil);
                vo.setLagerid(lagertil);
                ant = ant.subtract(vo.getAntall());
                vfd.lagre(vo);

                varejusteringObject x = new varejusteringObject();

                x.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                x.setLagerid(lid);
                x.setAntall(vo.getAntall().negate());
                x.setKostpris(vo.getKostpris());
                x.setLokasjonid(lok);
                x.setVareid(vo.getVareid());
                if (beskrivelse!=null) {
                    x.setBeskrivelse(beskrivelse);
                }
                if (selgerid!= null) {
                    x.setOpprettetav(selgerid);
                }
                vareBevegelse.registrerBevegelse(x, false);
                x.setAntall(vo.getAntall());

                x.setLokasjonid(lokasjontil);
                x.setLagerid(lagertil);
                if (vo.getBatchid() != null) {
                    x.setBatchnr(vo.getBatchid());
                }

                vareBevegelse.registrerBevegelse(x, false);
            } else {
                int fraLokasjonid =vo.getLokasjonid();
                int fraLagerid =vo.getLagerid();

                vo.setLokasjonid(lokasjontil);
                vo.setLagerid(lagertil);
                vfd.lagre(vo);

                varejusteringObject x = new varejusteringObject();
                x.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                x.setLagerid(fraLagerid);
                x.setAntall(vo.getAntall().negate());
                x.setKostpris(vo.getKostpris());
                x.setLokasjonid(fraLokasjonid);
                x.setVareid(vo.getVareid());
                if (beskrivelse!=null) {
                    x.setBeskrivelse(beskrivelse);
                }
                if (selgerid!= null) {
                    x.setOpprettetav(selgerid);
                }
                if (vo.getBatchid() != null) {
                    x.setBatchnr(vo.getBatchid());
                }
                vareBevegelse.registrerBevegelse(x, false);
                x.setAntall(vo.getAntall());
                x.setLokasjonid(lokasjontil);
                x.setLagerid(lagertil);
                vareBevegelse.registrerBevegelse(x, false);
                break;
            }
        }
        return true;
    }

    /**
     * Same row selection and three-way move as overforVarer, without serial number, batch,
     * description or seller handling.
     */
    public static boolean overforVarerOld(String vareID, BigDecimal antall, int lagerfra, int lokasjonfra, int lagertil, int lokasjontil) {
        DBService vfd = new DBService(varefifoObject.class);
        vfd.addWhere("VAREID", "'" + vareID + "'", "=");
        vfd.addWhere("STATUS2", "0", "=");
        vfd.addWhere("HODEID", "0", "=");
        vfd.addWhere("MOTATT", "1", "=");
        vfd.setOrderBy("REGDATO");
        if (lokasjonfra != 0) {
            vfd.addWhere("LOKASJONID", lokasjonfra + "", "=");
        } else {
            vfd.addWhere("LOKASJONID", lokasjontil + "", "<>");
        }
        if (lagerfra != 0) {
            vfd.addWhere("LAGERID", lagerfra + "", "=");
        }
        List varer = vfd.getAll(false, 0).getLinjer();

        BigDecimal ant = antall;
        for (int i = 0; i < varer.size(); i++) {
            varefifoObject vo = (varefifoObject) varer.get(i);

            if (vo.getAntall().compareTo(ant) > 0) {
                vo.setAntall(vo.getAntall().subtract(ant));
                varefifoObject nv = new varefifoObject();
                nv.setVareid(vo.getVareid());
                nv.setAntall(ant);
                nv.setLagerid(lagertil);
                nv.setLokasjonid(lokasjontil);
                nv.setKostpris(vo.getKostpris());

                nv.setRegdato(vo.getRegdato());
                nv.setBevegtxtid(vo.getBevegtxtid());
                nv.setSerienrid(vo.getSerienrid());
                nv.setInnkjoplinjeid(vo.getInnkjoplinjeid());
                nv.setInnkjopstatus(vo.getInnkjopstatus());
                nv.setEstimertlevdato(vo.getEstimertlevdato());
                nv.setBekrlev(vo.getBekrlev());
                nv.setBekrlevdato(vo.getBekrlevdato());
                nv.setStatus2(0);
                nv.setMotatt(vo.getMotatt());
                nv.setHodeid(0);
                nv.setLinjeid(0);
                vfd.lagre(vo);
                vfd.lagre(nv);
                varejusteringObject x = new varejusteringObject();

                x.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                x.setLagerid(vo.getLagerid());
                x.setAntall(ant.negate());
                x.setKostpris(nv.getKostpris());
                x.setLokasjonid(vo.getLokasjonid());
                x.setVareid(nv.getVareid());

                vareBevegelse.registrerBevegelse(x, false);
                x.setAntall(ant);
                x.setLokasjonid(lokasjontil);
                x.setLagerid(lagertil);
                vareBevegelse.registrerBevegelse(x, false);

                break;


            } else if (vo.getAntall().compareTo(ant) < 0) {
                int lid = vo.getLagerid();
                int lok = vo.getLokasjonid();
                vo.setLokasjonid(lokasjontil);
                vo.setLagerid(lagertil);
                ant = ant.subtract(vo.getAntall());
                vfd.lagre(vo);

                varejusteringObject x = new varejusteringObject();

                x.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                x.setLagerid(lid);
                x.setAntall(vo.getAntall().negate());
                x.setKostpris(vo.getKostpris());
                x.setLokasjonid(lok);
                x.setVareid(vo.getVareid());
                vareBevegelse.registrerBevegelse(x, false);
                x.setAntall(vo.getAntall());

                x.setLokasjonid(lokasjontil);
                x.setLagerid(lagertil);


                vareBevegelse.registrerBevegelse(x, false);
            } else {
                int fraLokasjonid =vo.getLokasjonid();
                int fraLagerid =vo.getLagerid();

                vo.setLokasjonid(lokasjontil);
                vo.setLagerid(lagertil);
                vfd.lagre(vo);

                varejusteringObject x = new varejusteringObject();
                x.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                x.setLagerid(fraLagerid);
                x.setAntall(vo.getAntall().negate());
                x.setKostpris(vo.getKostpris());
                x.setLokasjonid(fraLokasjonid);
                x.setVareid(vo.getVareid());
                vareBevegelse.registrerBevegelse(x, false);
                x.setAntall(vo.getAntall());
                x.setLokasjonid(lokasjontil);
                x.setLagerid(lagertil);
                vareBevegelse.registrerBevegelse(x, false);
                break;
            }

        }

        return true;
    }

    /**
     * Fills six totals for one product and warehouse, and optionally one batch: stock, stock
     * reserved to this order, stock reserved to other orders, purchase, purchase reserved to this
     * order, and purchase reserved to others. A stock-controlled unit switches to package_antall
     * over that unit's split rows; otherwise unsplit rows are summed in base units.
     */
    public static void fillInnStatusOnLagerstatusObject(lagerstatusObject obj) {

        jData jdata = new jData();
        boolean lagerstyrtEnhet = EnhetUtil.isEnhetLagerstyrt(obj.getEnhetid(), obj.getVarenr());
        String antall = "antall";
        String split = " and split = 0 ";
        if (lagerstyrtEnhet) {
            antall = "package_antall";
            split = " and split = 1 and package_enhetid='" + obj.getEnhetid() + "'";
        }

        String batch = "";
        if (obj.getBatchid() != null && obj.getBatchid().length() != 0) {
            batch = " and batchid='" + obj.getBatchid() + "'";
        }

        try {
            // The stock total includes reserved rows and leaves out only status2 2.
            jdata.query("SELECT sum(" + antall + ") as ant  FROM varefifo where lagerid = " + obj.getLagerid() + batch + " and vareid = '" + obj.getVarenr() + "' and innkjopstatus < 2 and status2 <> 2" + split);
            if (jdata.gotoFirst()) {
                obj.setLager(jdata.getPropertyBigDecimalNotNull("ant"));
            }
            jdata.query("SELECT sum(" + antall + ") as ant  FROM varefifo where lagerid = " + obj.getLagerid() + batch + " and vareid = '" + obj.getVarenr() + "' and innkjopstatus < 2 and status2 <> 2 and hodeid=" + obj.getHodeid() + split);
            if (jdata.gotoFirst()) {
                obj.setReservertordre(jdata.getPropertyBigDecimalNotNull("ant"));
            }
            jdata.query("SELECT sum(" + antall + ") as ant  FROM varefifo where lagerid =" + obj.getLagerid() + batch + " and vareid = '" + obj.getVarenr() + "' and status2 <> 2 and innkjopstatus < 2 and hodeid != " + obj.getHodeid() + " and hodeid!=0" + split);
            if (jdata.gotoFirst()) {
                obj.setResandre(jdata.getPropertyBigDecimalNotNull("ant"));
            }
            // The purchase totals have no status2 filter.
            jdata.query("SELECT sum(" + antall + ") as ant  FROM varefifo where lagerid =" + obj.getLagerid() + batch + " and vareid = '" + obj.getVarenr() + "' and innkjopstatus >1 " + split);
            if (jdata.gotoFirst()) {
                obj.setInnkjop(jdata.getPropertyBigDecimalNotNull("ant"));
            }
            jdata.query("SELECT sum(" + antall + ") as ant  FROM varefifo where lagerid = " + obj.getLagerid() + batch + " and vareid = '" + obj.getVarenr() + "' and innkjopstatus >1 and hodeid=" + obj.getHodeid() + split);
            if (jdata.gotoFirst()) {
                obj.setInnkjopReservert(jdata.getPropertyBigDecimalNotNull("ant"));
            }
            jdata.query("SELECT sum(" + antall + ") as ant  FROM varefifo where lagerid =" + obj.getLagerid() + batch + " and vareid = '" + obj.getVarenr() + "' and innkjopstatus  >1  and hodeid != " + obj.getHodeid() + " and hodeid!=0" + split);
            if (jdata.gotoFirst()) {
                obj.setInnkjopReservertAndre(jdata.getPropertyBigDecimalNotNull("ant"));
            }

        } finally {
            jdata.close();
        }
    }

    /**
     * Lists, once each, the orders with ordretypeid below 499 that hold rows of this product in
     * the warehouse.
     */
    public static List<Integer> getWhoHasItems(String vareid, int lager1) {
        vareid = DbUtil.addEscapes(String.valueOf(vareid), false);
        jData jdata = new jData();
        List<Integer> list = new ArrayList();
        try {
            jdata.query("  select distinct varefifo.hodeid as hodeid  from varefifo, hode where varefifo.hodeid=hode.hodeid and hode.ordretypeid < 499   and varefifo.vareid  ='" + vareid + "' and varefifo.lagerid = " + lager1);
            if (jdata.gotoFirst()) {
                do {
                    Integer i = jdata.getPropertyint("hodeid");
                    list.add(i);
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        return list;
    }

    /**
     * Adds the rows of this product on orders with ordretypeid 600 to 999 to all rows with status2
     * 2 in the warehouse; a row that meets both conditions is counted twice.
     */
    public static BigDecimal getAntallVarerPlukket(String vareid, int lager1) {
        jData jdata = new jData();
        BigDecimal retur = BigDecimal.ZERO;
        try {
            jdata.query("select sum(varefifo.antall) antallplukket from varefifo, hode  where varefifo.hodeid=hode.hodeid and hode.ordretypeid > 599 and hode.ordretypeid < 1000"
                    + " and varefifo.vareid  ='" + vareid + "' and varefifo.lagerid =" + lager1+ " "
                    + " group by varefifo.vareid ");
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("antallplukket");
            }
            jdata.query("select sum(antall) as sum from varefifo where status2=2 and vareid = '" + vareid + "' and lagerid=" + lager1);
            if (jdata.gotoFirst()) {
                retur = retur.add(jdata.getPropertyBigDecimalNotNull("sum"));
            }

        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Books the line's remaining rest into stock as an auto-adjustment and reserves it to the
     * line. Lines without a product, with zero rest or without stock control are skipped.
     */
    public static void justerInnRest(linjeObject linje) {
        String vareid = linje.getVareid();
        String varenummer = linje.getVareid();
        if (vareid != null && varenummer != null && vareid.equalsIgnoreCase(varenummer)) {
            BigDecimal ant = linje.getAntallrest();

            //linje uten rest eller uten lagerstyring
            if (ant.compareTo(BigDecimal.ZERO) == 0 || !linje.getLagerstyring()) {
                return;
            }
            //serienummerstyrte varer justeres inn én og én
            if (vareUtil.isSerienrStyrt(vareid)) {
                int i = ant.intValue();
                for (int j = 0; j < i; j++) {
                    ant = ant.subtract(BigDecimal.ONE);
                    justerInnRest(linje, BigDecimal.ONE);
                }
                System.out.println("Dette gjenstår: " + ant);
            } else {
                justerInnRest(linje, ant);
            }

        }

    }

    /**
     * Saves an auto-adjustment of ant at the line's warehouse and the product's default location,
     * with unit STK, the line's cost price and batch. It then commits pending auto-adjustments and
     * runs setLinjeTilPlukket with _ALLE, so the stock just added can be reserved to this line.
     */
    private static void justerInnRest(linjeObject linje, BigDecimal ant) {

        DBService v = new DBService(varejusteringObject.class);
        v.ny();
        varejusteringObject y = (varejusteringObject) v.getModel();
        y.setAntall(ant);
        y.setBevegtxtid(vareUtil.bevegtxtid_autojustering);
        y.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_autojustering));
        y.setEnhet("STK");
        y.setKostpris(linje.getKostpris());
        y.setLagerid(linje.getLagerid());
        y.setLokasjonid(LagerUtil.getDefaultLokasjon(linje.getVareid(), linje.getLagerid()));
        y.setOppdatert(false);
        y.setSkrevet(false);
        y.setVareid(linje.getVareid());
        y.setBatchnr(linje.getBatchnr());
        v.lagre(v.getModel());
        // The commit must come before the re-reservation, since the new stock has to be committed
        // before the reservation can find it.
        LagerJusteringUtil.commitLagerAutoJustering(false);
        //plukke for denne ordrelinjen..
        lager.setLinjeTilPlukket(linje, false, lager._ALLE, false);
    }

    /**
     * Reserves rows fed by one purchase line (innkjoplinjeid) to an order line until
     * order.getAntall() is used up, reading at most 10000 rows. Rows not larger than what is left
     * are reserved whole; the first larger row is split, and the clone takes the rest. Example:
     * need 7 from rows of 5 and 5 reserves the first, then splits the second into 3 left and 2
     * reserved.
     */
    public static void reserveLineToPhurcaseLine(linjeObject order, linjeObject phurcase) {
        DBService fifo = new DBService(varefifoObject.class);
        fifo.addPersistentWhere("innkjoplinjeid", phurcase.getLinjeid(), "=");
        ModelList ml = fifo.getAll(false, 10000);

        List l = ml.getLinjer();
        BigDecimal antall = order.getAntall();
        for (Object object : l) {
            varefifoObject mm = (varefifoObject) object;
            if (antall.compareTo(BigDecimal.ZERO) != 0) {
                // compareTo != -1 means the need is at least the row's quantity.
                if (antall.compareTo(mm.getAntall()) != -1) {
                    mm.setLinjeid(order.getLinjeid());
                    mm.setHodeid(order.getHodeid());
                    mm.setStatus2(1);
                    fifo.lagre(mm);
                    antall = antall.subtract(mm.getAntall());

                } else {
                    // A failure while cloning for the split is ignored, so the split is skipped
                    // and the need stays as it was.
                    try {
                        varefifoObject ny = (varefifoObject) BeanUtils.cloneBean(mm);
                        ny.setDbkey(null);
                        ny.setVarefifoid(0);
                        BigDecimal ant2 = mm.getAntall();

                        mm.setAntall(mm.getAntall().subtract(antall));
                        ny.setAntall(antall);
                        ny.setLinjeid(order.getLinjeid());
                        ny.setHodeid(order.getHodeid());
                        ny.setStatus2(1);
                        fifo.lagre(mm);
                        fifo.lagre(ny);
                        antall = BigDecimal.ZERO;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Total quantity of the product over all warehouses, including rows reserved to orders,
     * leaving out status2 2 and rows with innkjopstatus 2 or higher.
     */
    public static BigDecimal getAntallPaaLagerTotalt(String vareid) {
        jData d = new jData();
        try {
            d.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + vareid + "' and STATUS2!=2 and varefifo.INNKJOPSTATUS<2");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("antall");
            }
            return BigDecimal.ZERO;
        } finally {
            d.close();
        }
    }

    /**
     * Stock value as the sum of antall × kostpris per row, with the same filter as
     * getAntallPaaLagerTotalt.
     */
    public static BigDecimal getVerdiPaaLagerTotalt(String vareid) {
        jData d = new jData();
        try {
            d.query("SELECT SUM(antall*kostpris) AS verdi FROM varefifo WHERE vareid='" + vareid + "' and STATUS2!=2 and varefifo.INNKJOPSTATUS<2");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("verdi");
            }
            return BigDecimal.ZERO;
        } finally {
            d.close();
        }
    }
}
