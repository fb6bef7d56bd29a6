/*
 * Builds an in-memory purchase from a stored head record and answers list queries over it.
 * createPurchaseLines loads the head's lines and adds default storage and location ids and names
 * to each. It then attaches one reception line per linked fifo record, sorted into rest or
 * delivered lines. The three get methods filter or flatten such purchase lines. No state is kept
 * between calls, and each createPurchaseLines call runs its own DBService queries.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class ReceptionUtil {

    /**
     * Keeps the purchase lines whose rest lines are non-empty, in input order. The result holds
     * the same PurchaseLinje objects as the input, and an empty input gives an empty list.
     */
    public static List<PurchaseLinje> getRestPurchaseLines(List<PurchaseLinje> lines) {
        List<PurchaseLinje> receptionLines = new ArrayList<PurchaseLinje>();
        for (PurchaseLinje purchaseLinje : lines) {
            if(!purchaseLinje.isRestLinesEmpty()) {
                receptionLines.add(purchaseLinje);
            }
        }
        return receptionLines;
    }

    /**
     * Flattens the delivered reception lines of every purchase line into one list, in
     * purchase-line order.
     */
    public static List<ReceptionLinje> getDeliveredPurchaseLines(Phurcase p) {
        List<ReceptionLinje> receptionLines = new ArrayList<ReceptionLinje>();
        for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
            if(!purchaseLinje.isDeliveredLinesEmpty()) {
                receptionLines.addAll(purchaseLinje.getDeliveredLines());
            }
        }
        return receptionLines;
    }

    /**
     * Same flattening for registered lines; no emptiness check is needed, since adding an empty
     * list adds nothing.
     */
    public static List<ReceptionLinje> getRegisteredPurchaseLines(Phurcase p) {
        List<ReceptionLinje> receptionLines = new ArrayList<ReceptionLinje>();
        for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
            receptionLines.addAll(purchaseLinje.getRegisteredLines());
        }
        return receptionLines;
    }

    public static Phurcase createPurchaseLines(hodeObject hode) throws IllegalAccessException, InvocationTargetException {
        List<PurchaseLinje> lines = new ArrayList<PurchaseLinje>();
        // Selects this head's lines sorted by linjenr, so the resulting purchase keeps line-number
        // order.
        DBService linjedata = new DBService(linjeObject.class);
        linjedata.setWhere("hodeid", hode.getHodeid());
        linjedata.setOrderBy("linjenr");
        ModelList ml = linjedata.getAll(false, 0);
        List linjer = ml.getLinjer();
        for (Object object : linjer) {
            PurchaseLinje purchaseLine = new PurchaseLinje();
            // Copies same-named bean properties from the stored line. The vareid, linjeid and
            // varenavn read below come from this copy, so it must run first.
            BeanUtils.copyProperties(purchaseLine, ((linjeObject)object));

            // The location lookup needs the default storage id, and the name lookups need both
            // ids, so these four calls must keep this order.
            purchaseLine.setStdlager(LagerUtil.getDefaultLagerForVare(purchaseLine.getVareid()));
            purchaseLine.setStdlokasjon(LagerUtil.getStorageLocationForMerchandise(purchaseLine.getStdlager(), purchaseLine.getVareid()));
            purchaseLine.setStdlagernavn(RecordNameUtil.getLagerNavn(purchaseLine.getStdlager()));
            purchaseLine.setStdlokasjonnavn(RecordNameUtil.getLokasjonsNavn(purchaseLine.getStdlokasjon()));
            
            DBService fifoService = new DBService(varefifoObject.class);
            fifoService.addPersistentWhere("innkjoplinjeid", purchaseLine.getLinjeid(), "=");

            Model[] x = fifoService.getListFromModel();
            for (Model model : x) {
                varefifoObject fifo = (varefifoObject) model;

                ReceptionLinje receptionLine = new ReceptionLinje();
                receptionLine.setCount(fifo.getAntall());
                receptionLine.setMerchandiseId(fifo.getVareid());
                receptionLine.setMerchandiseName(purchaseLine.getVarenavn());
                
                receptionLine.setStorageId(fifo.getLagerid());
                receptionLine.setStorageLocationId(fifo.getLokasjonid());

                receptionLine.setStorageName(RecordNameUtil.getLagerNavn(fifo.getLagerid()));
                receptionLine.setStorageLocationName(RecordNameUtil.getLokasjonsNavn(fifo.getLokasjonid()));

                receptionLine.setMotattdato(fifo.getMotattdato());
                receptionLine.setSerialnumber(fifo.getSerienrid());
                receptionLine.setBatchnumber(fifo.getBatchid());
                receptionLine.setFifoid(fifo.getVarefifoid());
                // Not yet received lines from an ordered purchase are still outstanding
                if(!fifo.getMotatt() && fifo.getInnkjopstatus() >= 2) {
                    // Worked cases for the test above: motatt false with status 2 gives a rest
                    // line; motatt true gives a delivered line at any status; motatt false with
                    // status 0 or 1 also gives a delivered line.
                    purchaseLine.addRestLine(receptionLine);
                } else {
                    purchaseLine.addDeliveredLine(receptionLine);
                }
            }

            // Added even when no fifo records matched, so each stored line appears exactly once in
            // the purchase.
            lines.add(purchaseLine);


        }
        Phurcase p = new Phurcase();
        p.setPurchaseLinje(lines);
        p.setHode(hode);
        return p;
    }
}
