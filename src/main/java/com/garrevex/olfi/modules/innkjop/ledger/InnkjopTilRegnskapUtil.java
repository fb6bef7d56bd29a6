/*
 * Static helpers that carry a registered Ingbilag's ledger lines into order, goods receipt,
 * supplier price and FIFO cost records, keeping no state between calls. updateInnkjopFromLedger
 * swaps the ledger lines into the linked order, and updateStatusOnPreReg stamps invoice data onto
 * the receipt log rows behind each line. updateVarefifoLedger rewrites supplier prices and FIFO
 * costs. Both cost methods derive the same per-unit cost from a line and pass it to
 * getVarefifoCostDiffForSoldItems; getVarecostDiffForSoldItems collects those differences without
 * writing anything.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varemottak_logObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingReg;
import com.garrevex.olfi.varefifo.VarefifoInsertUpdate;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class InnkjopTilRegnskapUtil {

    public static void updateInnkjopFromLedger(Ingbilag b) {
        int hodeid = b.getHodeid();
        // A hodeid of 0, or one that loads no head (dbkey null), leaves everything untouched.
        if (hodeid != 0) {
            OrdreDAO dd = new OrdreDAO();
            dd.hente(ModelObject.DATA_EQUAL, hodeid);
            if (dd.getHodeModel().getDbkey() != null) {
                List linjer = dd.getOrdreLinjer().getLinjer();
                // The order's own list is cleared in place and refilled with every ledger line, so
                // the order holds the same line objects as the Ingbilag; calculateOrdre runs on
                // them before lagre stores the head.
                linjer.clear();
                linjer.addAll(b.getLedgerLinjeObjectList().subList(0, b.getLedgerLinjeObjectList().size()));
                dd.calculateOrdre();
                dd.lagre(dd.getHodeModel());
            }
        }


    }

    /**
     * Marks the goods receipt lines behind each ledger line as invoiced, splitting off
     * any quantity that was not invoiced into a new line.
     * @param b
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.InstantiationException
     * @throws java.lang.reflect.InvocationTargetException
     * @throws java.lang.NoSuchMethodException
     */
    public static void updateStatusOnPreReg(Ingbilag b) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // One DBService serves every save in the loop; ledger lines without a PreBeholdingReg are
        // skipped.
        List<LedgerLinjeObject> ledgerLinjeObjectList = b.getLedgerLinjeObjectList();
        DBService s = new DBService(varemottak_logObject.class);
        for (LedgerLinjeObject l : ledgerLinjeObjectList) {
            if (l.getPreBeholdingReg() != null) {
                PreBeholdingReg preBeholdingReg = l.getPreBeholdingReg();
                List<varemottak_logObject> l1 = preBeholdingReg.getVaremottak_logObjectList();
                for (varemottak_logObject o : l1) {
                  varemottak_logObject ny = null;
                    if (o.getAntall().compareTo(o.getAntall_tmp()) != 0) {//lager nye linjer for varemottaket som ble fakturert
                        // The clone is taken before the invoice fields below are set, so it keeps
                        // the row's earlier state. Example: antall 10 and antall_tmp 6 give a
                        // clone with antall 4 and antall_tmp 0, while the original drops to 6 and
                        // alone gets this invoice.
                        ny = (varemottak_logObject) BeanUtils.cloneBean(o);
                        ny.setAntall(ny.getAntall().subtract(ny.getAntall_tmp()));
                        ny.setAntall_tmp(BigDecimal.ZERO);
                        o.setAntall(o.getAntall_tmp());
                   }

                    // fakturareg_dato is the time of this call, while the other invoice fields
                    // come from the Ingbilag; the original row is saved before its clone.
                    o.setFakturadato(b.getFakturadato());
                    o.setMotatt_faktura(true);
                    o.setFakturanr(b.getFakturanr());
                    o.setFakturareg_dato(new Date());
                    o.setLeverandorid_faktura(b.getLeverandorid());

                    s.lagre(o);
                    if (ny != null) {
                        s.lagre(ny);
                    }
                }
            }
        }


    }

    /**
     * Updates supplier prices and the stock cost of the purchased lines from the invoice.
     * @param b
     * @param updateVareLev
     */
    public static void updateVarefifoLedger(Ingbilag b, boolean updateVareLev) {
        List<LedgerLinjeObject> linjer = b.getLedgerLinjeObjectList();
        Hashtable<String,BigDecimal> vj = new Hashtable<>();
        for (int i = 0; i < linjer.size(); i++) {
            LedgerLinjeObject c = linjer.get(i);

            // The price row is found by the line's leverandorid and vareid with DATA_FIRST and
            // changed only if it exists; exceptions are printed, so the cost update below still
            // runs.
            if (updateVareLev) {
                try {
                    DBService ss = new DBService(varelevObject.class);
                    ss.addPersistentWhere("leverandorid", c.getLeverandorid(), "=");
                    ss.addPersistentWhere("vareid", c.getVareid(), "=");
                    ss.hente(ModelObject.DATA_FIRST, null);
                    varelevObject x = (varelevObject) ss.getModel();
                    if (x.getDbkey() != null) {
                        x.setValutaid(b.getValutakode());
                        // Example: venhetspris 100 with enhetsfaktor 3 gives 33.33, rounded half
                        // up to two decimals.
                        BigDecimal nyVlevkost = c.getVenhetspris().divide(c.getEnhetsfaktor(),2,BigDecimal.ROUND_HALF_UP);
                        x.setInnkjopspris(nyVlevkost);
                        x.setRabattprosent(c.getRabattprosent());
                        x.setFraktkost(c.getFraktprosent());
                        x.setPrisdato(new Date());
                        if (c.getEnhet() != null && c.getEnhet().length() != 0) {
                            x.setEnhetkjop(c.getEnhet());
                        }
                        ss.lagre(x);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // BigDecimal.compareTo returns -1, 0 or 1, so only lines with a positive delivered
                // quantity get a new cost.
                if (c.getAntalllevert().compareTo(BigDecimal.ZERO) == 1) {

                    // Example: belop 1000, antalllevert 8, fraktbelop 80, tollbelop 40 and
                    // valutafaktor 1 give 125.00 + 10.00 + 5.00 = 140.00; only the freight and
                    // toll parts are multiplied by valutafaktor. An exception in either addition
                    // keeps what was added before it.
                    BigDecimal nykost = c.getBelop().divide(c.getAntalllevert(),2,BigDecimal.ROUND_HALF_UP);

                    if ((c.getAntalllevert().compareTo(BigDecimal.ZERO)) !=0 ) {
                        try {
                            nykost = nykost.add(c.getFraktbelop().divide(c.getAntalllevert(),2,BigDecimal.ROUND_HALF_UP).multiply(b.getValutafaktor()));
                            nykost = nykost.add(c.getTollbelop().divide(c.getAntalllevert(),2,BigDecimal.ROUND_HALF_UP).multiply(b.getValutafaktor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The difference is read before the two VarefifoInsertUpdate calls, so it sees
                    // the FIFO rows as they were stored before this line's update.
                    BigDecimal varefifoCostDiffForSoldItems = getVarefifoCostDiffForSoldItems(c.getLinjeid(), nykost);
                    if (vj.containsKey(c.getVareid())) {
                       BigDecimal get = vj.get(c.getVareid());
                       vj.put(c.getVareid(), get.add(varefifoCostDiffForSoldItems));
                    } else {
                       vj.put(c.getVareid(), varefifoCostDiffForSoldItems);
                    }


                    VarefifoInsertUpdate.updateVarefifoKost(c.getLinjeid(), nykost);
                    VarefifoInsertUpdate.updateCostpriceOnLines(c.getLinjeid(), nykost);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     *
     * @param b
     * @return hashtable with vareid and discrepancy bigdecimal for sold items where there is a change in purchase price
     */
    public static Hashtable<String,BigDecimal> getVarecostDiffForSoldItems(Ingbilag b) {
        List<LedgerLinjeObject> linjer = b.getLedgerLinjeObjectList();
        Hashtable<String,BigDecimal> vj = new Hashtable<>();
        // Same positivity check and cost formula as updateVarefifoLedger, with nothing written.
        // Lines that throw or lack a positive quantity add nothing, so an item with no usable line
        // is absent rather than zero; lines of one vareid with 30 and -10 sum to 20.
        for (int i=0;i<linjer.size();i++) {
            LedgerLinjeObject c = linjer.get(i);
            try {
                if (c.getAntalllevert().compareTo(BigDecimal.ZERO) == 1 ) {

                    BigDecimal nykost = c.getBelop().divide(c.getAntalllevert(),2,BigDecimal.ROUND_HALF_UP);

                    if ((c.getAntalllevert().compareTo(BigDecimal.ZERO)) !=0 ) {
                        try {
                        nykost=nykost.add(c.getFraktbelop().divide(c.getAntalllevert(),2,BigDecimal.ROUND_HALF_UP).multiply(b.getValutafaktor()));
                        nykost=nykost.add(c.getTollbelop().divide(c.getAntalllevert(),2,BigDecimal.ROUND_HALF_UP).multiply(b.getValutafaktor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    BigDecimal varefifoCostDiffForSoldItems = getVarefifoCostDiffForSoldItems(c.getLinjeid(), nykost);
                    if (vj.containsKey(c.getVareid())) {
                        BigDecimal get = vj.get(c.getVareid());
                        vj.remove(c.getVareid());
                        vj.put(c.getVareid(), get.add(varefifoCostDiffForSoldItems));
                    } else {
                        vj.put(c.getVareid(), varefifoCostDiffForSoldItems);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vj;
    }

    /**
     * Over the FIFO rows of this purchase line with status2 equal to 2, sums kostpris times
     * antall, and antall alone, then returns nykost times that quantity minus that sum. Example: 3
     * at 100 and 2 at 110 give 520 over 5 units, so nykost 105 yields 5. With no matching rows the
     * result is zero.
     */
    private static BigDecimal getVarefifoCostDiffForSoldItems(int innkjopLinjeid, BigDecimal nykost) {

        BigDecimal totalCost = BigDecimal.ZERO;
        BigDecimal items = BigDecimal.ZERO;
        // get all varefifo lines for this purchase line
        DBService s = new DBService(varefifoObject.class);
        s.addPersistentWhere("innkjoplinjeid", innkjopLinjeid, "=");
        List l = s.getAll(false).getLinjer();
        for (int is = 0; is < l.size(); is++) {
            varefifoObject vf = (varefifoObject) l.get(is);
            if (vf.getStatus2() == 2) {
                totalCost = totalCost.add(vf.getKostpris().multiply(vf.getAntall()));
                items = items.add(vf.getAntall());
            }
        }
        //compare with existing costs
        BigDecimal newTotalCost = nykost.multiply(items);
        BigDecimal diff = newTotalCost.subtract(totalCost);
        return  diff;

    }




}
