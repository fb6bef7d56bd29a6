/*
 * Records a confirmed delivery date per order head in the property store and collects order heads
 * and order lines whose delivery date changed in levdato_ordre_log and still await a shipment,
 * each paired with the export jobs that should send the confirmation. Both collection methods
 * first derive a lowest order type from reportevent rows. They then read the change log and map
 * heads or lines to customers. Next they fetch customer-level export jobs through JobUtil and
 * build model objects. setDeliveryDateForHead marks a head's log rows as shipped, which removes
 * that head from later collection runs.
 */
package com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.db;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.DeliveryDateOrderConfirmation;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.DeliveryDateOrderConfirmationLine;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeliveryDateOrderConfirmationDb {

    /**
     * Stores the date as epoch milliseconds in text form, or the literal "null" when dato is null;
     * getDeliveryDateForHead cannot parse "null", so the pair round-trips a null date. The update
     * then sets FORSENDELSE_UTFORT=1 on every log row of the head, line rows included, so neither
     * collection method returns this head again.
     */
    public static void setDeliveryDateForHead(int hodeid, Date dato) {
        if (dato != null) {
            ConfigManager.getPropertyStore().putValue(false, false, Integer.toString(hodeid), Long.toString(dato.getTime()), "DeliveryDateForHead");
        }
        else {
            ConfigManager.getPropertyStore().putValue(false, false, Integer.toString(hodeid), "null", "DeliveryDateForHead");
        }


        jData d = new jData();
        try {
            String sql = "UPDATE levdato_ordre_log SET FORSENDELSE_UTFORT=1 WHERE hodeid=" + hodeid;
            d.queryUpdateInt(sql);
        } finally {
            d.close();
        }
    }


    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric stored value, so a
     * missing entry or a stored "null" both yield null after an INFO log.
     */
    public static Date getDeliveryDateForHead(int hodeid) {
        try {
            return new Date(Long.parseLong(ConfigManager.getPropertyStore().getValue(false, false, Integer.toString(hodeid), "DeliveryDateForHead")));
        } catch (NumberFormatException ex) {
            Logger.getLogger(DeliveryDateOrderConfirmationDb.class.getName()).log(Level.INFO, ex.getMessage(), ex);
            return null;
        }
    }

    public static List<DeliveryDateOrderConfirmation> getAllChangedDeliveryDateOrdersWithShipments() {
        List<DeliveryDateOrderConfirmation> list = new ArrayList();

        // Finner laveste ordreType vi trenger sjekke
        int minmumOrdreType = 0;
        jData d = new jData();
        try {


            // Finn minste ordretype vi skal ta med
            d.query("select status from reportevent where rapportnavn ='Ordrebekreftelse forsendelse' and til=1 order by status asc limit 1");
            if (d.gotoFirst()) {
                minmumOrdreType = d.getPropertyint("status");
            }

            d.query("select status from reportevent where rapportnavn ='Ordrebekreftelse forsendelse' and fra=1 order by status asc limit 1");
            if (d.gotoFirst()) {
                int i = d.getPropertyint("status") + 1;
                if (i < minmumOrdreType) {
                    minmumOrdreType = i;
                }
            }
        } finally {
            d.close();
        }

        /*
         Hent alle ordre hvor det er endret levdato og hvor forsendelse ikke er utført
         */
        Set<Integer> ordersInQuestion = new HashSet();
        d = new jData();
        try {
            // linjeid = 0 selects head-level log rows only; order types from 900 upward are always
            // excluded.
            d.query("select distinct levdato_ordre_log.hodeid\n"
                    + "FROM\n"
                    + "levdato_ordre_log\n"
                    + "INNER JOIN hode ON hode.HODEID = levdato_ordre_log.hodeid\n"
                    + "where forsendelse_utfort=0 and hode.ordretypeid >= " + minmumOrdreType + " and hode.ordretypeid < 900 and levdato_ordre_log.linjeid = 0");

            if (d.gotoFirst()) {
                do {
                    ordersInQuestion.add(d.getPropertyint("hodeid"));
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }

        Set<Integer> customersInQuestion = new HashSet();
        Map<Integer, Integer> orderToCustomerMapping = new HashMap();
        Map<Integer, Integer> orderToOrderedByMapping = new HashMap();
        // An explicit iterator is used so heads with no hode row, a kundeid of 0 or an SQL error
        // can be removed from ordersInQuestion while looping. The orderer is recorded only when
        // the customer is nonzero.
        for (Iterator<Integer> it = ordersInQuestion.iterator(); it.hasNext();) {
            Integer hodeid = it.next();
            d = new jData();
            try {

                d.queryPreparedStatment("select kundeid, BESTILTAVID from hode where hodeid=?", hodeid);
                if (d.gotoFirst()) {
                    int kundeid = d.getPropertyint("kundeid");
                    int bestiltavid = d.getPropertyint("BESTILTAVID");
                    if (kundeid != 0) {
                        orderToCustomerMapping.put(hodeid, kundeid);
                        customersInQuestion.add(kundeid);
                        if (bestiltavid != 0) {
                            orderToOrderedByMapping.put(hodeid, bestiltavid);
                            customersInQuestion.add(bestiltavid);
                        }
                    } else {
                        it.remove();
                    }
                } else {
                    it.remove();
                }
            } catch (SQLException ex) {
                Logger.getLogger(DeliveryDateOrderConfirmationDb.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                it.remove();
            } finally {
                d.close();
            }
        }

        Map<Integer, List<ExportJob>> customerJobs = new HashMap();
        // Jobs are looked up once per distinct id, and that id may be a customer or an orderer.
        // Ids without jobs get no entry, so a later get returns null.
        for (Integer customer: customersInQuestion) {
            ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(customer), "kunde", "ordrebekreftelse", true);
            if (exportJobs != null && exportJobs.length > 0) {
                System.out.println(" " + exportJobs.length);
                customerJobs.put(customer, Arrays.asList(exportJobs));
            } else {
                System.out.println(" 0");
            }
        }

        for (Integer headid : ordersInQuestion) {
            Integer customer = orderToCustomerMapping.get(headid);
            if (customer != null) {
                Integer orderBeredSholdBeCHeckedToo = orderToOrderedByMapping.get(headid);

                List<ExportJob> jobs = customerJobs.get(customer);
                // When the head has no orderer, orderBeredSholdBeCHeckedToo is null and
                // HashMap.get(null) returns null, so only the customer's jobs are used.
                List<ExportJob> ordBereJobs = customerJobs.get(orderBeredSholdBeCHeckedToo);
                if (ordBereJobs != null) {
                    if (jobs != null) {
                        // Arrays.asList returns a fixed-size list that is shared through
                        // customerJobs, so it is copied before addAll. Adding in place would throw
                        // or leak the orderer's jobs to other heads.
                        jobs = new ArrayList<>(jobs);
                        jobs.addAll(ordBereJobs);
                    } else {
                        jobs = ordBereJobs;
                    }
                }

                // Jobs set directly on the head are added only when the customer or orderer
                // already has jobs. A head with only head-level jobs is skipped.
                if (jobs != null && !jobs.isEmpty()) {
                    // Ta med jobber som er satt direkte på ordren også
                    List<ExportJob> jobsForHead = new ArrayList(jobs);
                    ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(headid), "hode", "ordrebekreftelse", true);
                    if (exportJobs != null && exportJobs.length > 0) {
                        jobsForHead.addAll(Arrays.asList(exportJobs));
                    }

                    /*
                     * Finn alle jobber for hode som er blitt disablet
                     */
                    List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(headid);


                    /*
                     * Fjerne jobber som ikke skal kjøres denne runden
                     */
                    Iterator<ExportJob> oneLoopIt = jobsForHead.iterator();
                    while (oneLoopIt.hasNext()) {
                        ExportJob next = oneLoopIt.next();
                        String id = next.getId();
                        // The last four characters are stripped from ids longer than five
                        // characters, so "1234_abc" is compared as "1234". Null or shorter ids
                        // compare as the empty string.
                        String realJobId = id != null && id.length() > 5? id.substring(0, id.length() - 4): "";

                        if (disabledJobsForHead.contains(realJobId)) {
                            System.out.println("jobb er disabla");
                            oneLoopIt.remove();
                        }
                    }


                    if (!jobsForHead.isEmpty()) {
                        // The first date is the one stored earlier by setDeliveryDateForHead; the
                        // second is the confirmed date currently on the head.
                        hodeObject objectbyId = (hodeObject) new DBService(hodeObject.class).getObjectbyId(headid);
                        list.add(new DeliveryDateOrderConfirmation(DeliveryDateOrderConfirmationDb.getDeliveryDateForHead(headid), objectbyId.getLevdatobekreftet(), objectbyId, jobsForHead));
                    }
                }
            }
        }
        return list;


    }


    /**
     * Works like getAllChangedDeliveryDateOrdersWithShipments but for line-level log rows and the
     * "ordrelinjedatobekreftelse" job type. Lines that belong to a group are reported through
     * their group's main line.
     */
    public static List<DeliveryDateOrderConfirmationLine> getAllChangedDeliveryDateOrdersWithShipmentsLineMode() {
        List<DeliveryDateOrderConfirmationLine> list = new ArrayList();

        // Finner laveste ordreType vi trenger sjekke
        int minmumOrdreType = 0;
        // The order-type minimum is derived with the same til/fra rule as in head mode, but from
        // the line confirmation report event.
        try(  jData d = new jData();) {

            // Finn minste ordretype vi skal ta med
            d.query("select status from reportevent where rapportnavn ='Ordrelinjedatobekreftelse forsendelse' and til=1 order by status asc limit 1");
            if (d.gotoFirst()) {
                minmumOrdreType = d.getPropertyint("status");
            }

            d.query("select status from reportevent where rapportnavn ='Ordrelinjedatobekreftelse forsendelse' and fra=1 order by status asc limit 1");
            if (d.gotoFirst()) {
                int i = d.getPropertyint("status") + 1;
                if (i < minmumOrdreType) {
                    minmumOrdreType = i;
                }
            }
        }

        // Keyed by line id. If a line has several log rows with different gml_levdato values, the
        // row read last wins.
        Map<Integer, Date> oldDate = new HashMap();

        SetMap<Integer, Integer> customerIdToLineIdMap = new SetMap();
        try(  jData d = new jData();) {
            d.query("select distinct\n"
                    + "levdato_ordre_log.hodeid,\n"
                    + "levdato_ordre_log.linjeid,\n"
                    + "levdato_ordre_log.gml_levdato,\n"
                    + "hode.kundeid\n"
                    + "FROM\n"
                    + "levdato_ordre_log\n"
                    + "INNER JOIN hode ON hode.HODEID = levdato_ordre_log.hodeid\n"
                    + "where\n"
                    + "forsendelse_utfort=0\n"
                    + "and hode.ordretypeid >= " + minmumOrdreType + "\n"
                    + "and hode.ordretypeid < 900\n"
                    + "and levdato_ordre_log.linjeid<>0");

            if (d.gotoFirst()) {
                do {
                    int linjeid = d.getPropertyint("linjeid");
                    Date gml_levdato = d.getPropertyTimeStamp("gml_levdato");
                    oldDate.put(linjeid, gml_levdato);

                    int kundeid = d.getPropertyint("kundeid");
                    // Lines on heads with kundeid 0 get an old date but are never reported,
                    // because only customer-mapped lines are visited later.
                    if (kundeid != 0) {
                        customerIdToLineIdMap.add(kundeid, linjeid);
                    }

                } while (d.gotoNext());
            }
        }

        Map<Integer, List<ExportJob>> customerJobs = new HashMap();
        // Removing through the key-set iterator drops customers that have no line-confirmation
        // jobs, so every customer visited below has a non-null jobs list.
        for (Iterator<Integer> it = customerIdToLineIdMap.keySet().iterator(); it.hasNext();) {

            Integer customer = it.next();
            ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(customer), "kunde", "ordrelinjedatobekreftelse", true);
            if (exportJobs != null && exportJobs.length > 0) {
                customerJobs.put(customer, Arrays.asList(exportJobs));
            } else {
                it.remove();
            }
        }

        // The cache is keyed by hodeid, so a head shared by many lines is loaded once.
        DBServiceCache<Integer, hodeObject> dbc = new DBServiceCache("hodeid", hodeObject.class);

        for (Map.Entry<Integer, Set<Integer>> kunde : customerIdToLineIdMap.entrySet()) {
            Integer kundeid = kunde.getKey();
            Set<Integer> linjer = kunde.getValue();
            List<ExportJob> jobs = customerJobs.get(kundeid);
            for (Integer linjeid :  linjer) {
                // Lines that can no longer be loaded are skipped silently.
                linjeObject lob = EntityService.get(linjeObject.class, linjeid);
                if (lob != null) {
                    hodeObject hob = dbc.get(lob.getHodeid());

                    DeliveryDateOrderConfirmationLine deliveryDateOrderConfirmationLine =
                            new DeliveryDateOrderConfirmationLine(oldDate.get(linjeid), lob.getLeveringsdatobekr(), lob, hob, jobs);

                    DeliveryDateOrderConfirmationLine mainLine = null;
                    DeliveryDateOrderConfirmationLine removeThis = null;

                    // For a grouped line, the main line is reported instead. If the main line is
                    // already in the list, this line's own entry is dropped. If
                    // calculateDaysBetween from the listed date to this line's date is positive,
                    // the listed entry is replaced by a new main-line entry carrying this line's
                    // dates. Example: a count of 3 replaces it, while 0 or a negative count keeps
                    // it. When getHovedlinje returns 0, the line's own entry is added.
                    if (lob.getGruppeid() !=0) {
                        int hovedlinje = getHovedlinje(lob.getGruppeid(), lob.getHodeid());
                        if (hovedlinje != 0) {
                            linjeObject hovedlinjeob = EntityService.get(linjeObject.class, hovedlinje);
                            /*
                             * Er hovedlinjen allerede med, tas ikke denne linjen med.
                             * Har denne linjen senere bekreftet levDato, erstattes
                             * hovedlinjen med en ny med denne datoen
                             */
                            boolean dobbel = false;
                            for (DeliveryDateOrderConfirmationLine d :  list) {
                                int linjeid2 = d.getLinjeid();
                                if (linjeid2==hovedlinjeob.getLinjeid()) {
                                    deliveryDateOrderConfirmationLine =null;
                                    int i = DateUtil.calculateDaysBetween(d.getLeveringsdatobekr(), lob.getLeveringsdatobekr());
                                    if(i>0){
                                       // The old date taken here is the grouped line's own
                                       // gml_levdato, not the main line's.
                                       mainLine = new DeliveryDateOrderConfirmationLine(oldDate.get(linjeid), lob.getLeveringsdatobekr(), hovedlinjeob, hob, jobs);
                                       removeThis = d;
                                    }
                                    
                                    dobbel=true;
                                    break;
                                }
                            }
                            
                            if (!dobbel) {
                                mainLine = new DeliveryDateOrderConfirmationLine(oldDate.get(linjeid), lob.getLeveringsdatobekr(), hovedlinjeob, hob, jobs);
                            }
                            // The removal is done after the loop, because removing from list while
                            // iterating it would throw ConcurrentModificationException.
                            if (removeThis != null) {
                                list.remove(removeThis);
                            }

                        }
                    }
                    // At most one entry is added per line. A main-line entry takes precedence, and
                    // nothing is added when the main line was already listed with a date that is
                    // no earlier.
                    if (mainLine != null) {
                        list.add(mainLine);
                    } else if (deliveryDateOrderConfirmationLine != null) {
                        list.add(deliveryDateOrderConfirmationLine);
                    }
                }
            }

        }
        return list;
    }

    /**
     * Returns the id of the first linje row in the same head whose STRUKTURID equals the group id,
     * or 0 when none matches. The query has no ordering, so with several matches the database
     * decides which row comes first.
     */
    private static int getHovedlinje(int gruppeid, int hodeid) {
        jData d = new jData();
        try {
            d.query("SELECT linjeid FROM linje WHERE STRUKTURID=" + gruppeid + " AND HODEID=" + hodeid + " ");
            if (d.gotoFirst()) {
                return d.getPropertyint("linjeid");
            }
            return 0;
        } finally {
           d.close();
        }

    }

}
