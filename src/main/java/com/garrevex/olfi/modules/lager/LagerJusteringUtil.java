/*
 * Applies varejustering rows to stock. A positive quantity creates a varefifo receipt and a
 * movement. A negative quantity withdraws stock through lager, first rolling back picking
 * reservations when stock would go below zero, and then prices the withdrawal from the fifo
 * history it wrote. The public commit entry points select rows not yet updated and run the core
 * commit. They then queue and archive an adjustment report, link it to the movements and rows, and
 * post an inventory change to accounting when the client setting asks for it. insertVareToLager
 * builds and commits a single row directly. reserver releases matching order lines from picking
 * for stock-status objects.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.util.lagerstatusObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.batch.BatchUtil;
import com.garrevex.olfi.modules.varer.options.InventorySettings;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;

public class LagerJusteringUtil {

    /**
     * Commiter linjer i tabellen varejustering
     *
     * @param linjer
     * @param justerordre
     * @param silent
     * @return List<varebevegelseObject>
     * @throws Exception
     */
    public static List<varebevegelseObject> commitLagerJustering(List<varejusteringObject> linjer, boolean justerordre, boolean silent) throws Exception {
        return commitLagerJustering(linjer, justerordre, silent, Workbench.getUser().getSelgerid());
    }

    public static List<varebevegelseObject> commitLagerJustering(List<varejusteringObject> linjer, boolean justerordre, boolean silent, String selgerid) throws Exception {
        return commitLagerJustering(linjer, justerordre, silent, selgerid, 0);
    }

    /**
     * Lines are processed in order, and the result holds one movement per nonzero line. A
     * zero-quantity line gets no records but is still marked updated. Withdrawals that fell short
     * leave a copy in annet, which is handled after the loop.
     */
    public static List<varebevegelseObject> commitLagerJustering(List<varejusteringObject> linjer, boolean justerordre, boolean silent, String selgerid, int innkjopsnr) throws Exception {
        List<varejusteringObject> annet = new ArrayList<>();
        List<varebevegelseObject> bevegelser = new ArrayList<>();
        // One service is reused: ny() before each line gives a fresh varefifo model, which is only
        // saved for positive quantities on stock-controlled items.
        DBService service = new DBService<>(varefifoObject.class);
        int u = 0;
        for (int i = 0; i < linjer.size(); i++) {
            varejusteringObject vj = linjer.get(i);
            service.ny();
            if (vj.getAntall().compareTo(BigDecimal.ZERO) != 0) {
                if (vj.getAntall().compareTo(BigDecimal.ZERO) == 1) {
                    varefifoObject vField = (varefifoObject) service.getModel();
                    // Unit conversion applies only to a non-null factor other than 1 on a
                    // stock-controlled unit. A factor of 0 also enters here and is replaced by 1,
                    // so the division below never divides by zero.
                    if (vj.getEnhetsfaktor() != null && vj.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0 && EnhetUtil.isEnhetLagerstyrt(vj.getEnhet(), vj.getVareid())) {
                        if (vj.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
                            vj.setEnhetsfaktor(BigDecimal.ONE);
                        }
                        // Example: 3 units with factor 12 at cost 120 give a fifo quantity of 36
                        // at cost 10.00 (two decimals, half-up). The original unit and count are
                        // kept as the package values.
                        vField.setAntall(vj.getAntall().multiply(vj.getEnhetsfaktor()));
                        if (vj.getKostpris().compareTo(BigDecimal.ZERO) != 0) {
                            vField.setKostpris(vj.getKostpris().divide(vj.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
                        } else {
                            vField.setKostpris(BigDecimal.ZERO);
                        }
                        if (EnhetUtil.isEnhetLagerstyrt(vj.getEnhet(), vj.getVareid())) {
                            vField.setSplit(true);
                        }
                        vField.setPackage_enhetid(vj.getEnhet());
                        vField.setPackage_antall(vj.getAntall());
                    } else {
                        //Bruk enhetsfaktor = 1
                        vField.setAntall(vj.getAntall());
                        vField.setKostpris(vj.getKostpris());
                        vField.setPackage_enhetid(vj.getEnhet());
                        vField.setPackage_antall(vj.getAntall());
                        vField.setSplit(false);
                    }
                    vField.setBevegtxtid(vj.getBevegtxtid());
                    vField.setLagerid(vj.getLagerid());
                    vField.setLokasjonid(vj.getLokasjonid());
                    vField.setRegdato(vj.getOpprettetdato());
                    vField.setUtlopsdato(vj.getUtlopsdato());
                    vField.setBatchid(vj.getBatchnr());
                    // A missing batch number gets a new id from the BATCH sequence when the item
                    // is batch-controlled with automatic batches. The id is set only on the fifo
                    // record, not on vj.
                    if (vj.getBatchnr() == null && vareUtil.isBatch(vj.getVareid()) && vareUtil.isAutoBatch(vj.getVareid())) {
                        int bid = IDBroker.getInstance().getNextID("BATCH");
                        vField.setBatchid(bid + "");
                    }
                    vField.setBatchid2(vj.getBatchnr2());
                    vField.setVareid(vj.getVareid());
                    vField.setLeverandorid(vj.getLeverandorid());
                    vField.setInnkjoplinjeid(0);
                    vField.setInnkjopstatus(0);
                    vField.setStatus2(9999);
                    vField.setBekrlev(true);
                    vField.setMotatt(true);

                    //Registrer serienummerhistorikk for serienummerstyrte varer som ikke er pakkevarer
                    String enhet = vj.getEnhet() + "";

                    // History is written only for serial-controlled items that are not package
                    // goods and whose unit is not PAK. A failed save is printed and ignored, and
                    // the fifo record still gets the serial.
                    if (vj.getSerienrid() != null && vareUtil.isSerienrStyrt(vField.getVareid()) && !TrelastUtil.isPakkevare(vField.getVareid()) && !enhet.equalsIgnoreCase("PAK")) {
                        try {
                            serienrhistorikkObject sf = new serienrhistorikkObject();
                            sf.setBatchnr(vj.getBatchnr());
                            sf.setBevegtxt(vj.getBevegtxtnavn());
                            sf.setBevegtxtid(vj.getBevegtxtid());
                            sf.setFakturanr(0);
                            sf.setJournalnr(0);
                            sf.setKundeid(0);
                            sf.setSerienr(vj.getSerienrid());
                            sf.setVareid(vj.getVareid());
                            sf.setVarenavn(vj.getVarenavn());

                            DBService ds = new DBService<>(serienrhistorikkObject.class);
                            ds.lagre(sf);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        vField.setSerienrid(vj.getSerienrid());
                    }

                    // PAK units keep a non-empty serial on the fifo record without any history
                    // entry.
                    if (vj.getEnhet() != null && vj.getEnhet().equalsIgnoreCase("PAK") && vj.getSerienrid() != null && vj.getSerienrid().length() != 0) {
                        vField.setSerienrid(vj.getSerienrid());
                    }

                    // The fifo receipt is stored only for stock-controlled items, while the
                    // movement below is registered for every positive line.
                    if (vareUtil.isLagerstyring(vj.getVareid())) {
                        service.lagre(service.getModel());
                        service.getPresentation().resetChanged();
                    }

                    // Each registered movement is added to the result in line order, together with
                    // innkjopsnr.
                    varebevegelseObject registrerBevegelse = vareBevegelse.registrerBevegelse(vj, true, innkjopsnr);
                    bevegelser.add(registrerBevegelse);

                    if (justerordre) {
                        // With justerordre set, lager.addToOrdre runs for the item and stock after
                        // each receipt.
                        lager.addToOrdre(vj.getVareid(), vj.getLagerid());
                    }
                } else if (vj.getAntall().compareTo(BigDecimal.ZERO) == -1) {
                    int lagerid = vj.getLagerid();
                    int lokasjon = vj.getLokasjonid();
                    /**
                     * Ved for lite på lager trekkes ordre tilbake fra plukking
                     */
                    BigDecimal antallPaaLager = lager.getAntallpaaLager(vj.getVareid(), lagerid, null);
                    // When the withdrawal would push stock below zero, pick reservations are
                    // rolled back. antallPaaLager is reread after each rollback, so only as many
                    // orders as needed are rolled back.
                    if (antallPaaLager.add(vj.getAntall()).compareTo(BigDecimal.ZERO) == -1) {

                        List<Integer> whoHasItems = lager.getWhoHasItems(vj.getVareid(), lagerid);
                        for (int k = 0; k < whoHasItems.size(); k++) {
                            lager.tilbakeforOrdreFraTilPlukking(whoHasItems.get(k), false);
                            antallPaaLager = lager.getAntallpaaLager(vj.getVareid(), lagerid, null);
                            if (antallPaaLager.add(vj.getAntall()).compareTo(BigDecimal.ZERO) > -1) {
                                break;
                            }
                        }
                    }
                    // A fresh UUID tags the fifo history rows written by this withdrawal, so the
                    // query below sums exactly those rows.
                    String uuid = UUID.randomUUID().toString();
                    BigDecimal returnert = lager.substractFromLager(lagerid, lokasjon, vj.getVareid(), vj.getAntall(), false, vj.getSerienrid(), vj.getBatchnr(), vj.getEnhet(), uuid);


                    try {
                        jData data = new jData();
                        try {
                            // Average cost is sum(kostpris*antall)/sum(antall) to two decimals: 4
                            // at 10 and 6 at 15 give 130/10 = 13.00 and an amount of -130. With no
                            // matching rows, or on an error, vj keeps its earlier cost and amount.
                            data.query("select sum(antall) as ant, sum(kostpris*antall) as kost from varefifohistorikk where ref='" + uuid + "' group by ref");
                            if (data.gotoFirst()) {
                                BigDecimal ant = data.getPropertyBigDecimalNotNull("ant");
                                BigDecimal belop = data.getPropertyBigDecimalNotNull("kost");
                                if (belop.compareTo(BigDecimal.ZERO) != 0) {
                                    BigDecimal snitt = belop.divide(ant, 2, RoundingMode.HALF_UP);
                                    vj.setKostpris(snitt);
                                } else {
                                    vj.setKostpris(BigDecimal.ZERO);
                                }
                                vj.setBelop(belop.negate());
                            }
                        } finally {
                            data.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    /**
                     * Fikk ikke nok fifoer, hvis ikke null...
                     */
                    if (returnert.compareTo(BigDecimal.ZERO) != 0) {
                        varejusteringObject kopi = null;
                        try {
                            // BeanUtils.cloneBean copies the bean properties into a new instance.
                            // Its key and id are cleared before it is saved.
                            kopi = (varejusteringObject) BeanUtils.cloneBean(vj);
                        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ex) {
                            ex.printStackTrace();
                        }
                        if (vj.getAntall().signum() > 0) {
                            kopi.setAntall(returnert);
                        } else {
                            kopi.setAntall(returnert.negate());
                        }
                        kopi.setDbkey(null);
                        kopi.setVarejusteringid(0);
                        DBService u2 = new DBService<>(varejusteringObject.class);
                        u2.lagre(kopi);

                        annet.add(kopi);
                        if (vj.getAntall().signum() == -1) {
                            vj.setAntall(vj.getAntall().add(returnert));
                        } else {
                            vj.setAntall(vj.getAntall().subtract(returnert));
                        }
                    }
                    // The movement uses the possibly reduced quantity and the averaged cost set
                    // above.
                    varebevegelseObject registrerBevegelse = vareBevegelse.registrerBevegelse(vj, true, innkjopsnr);
                    bevegelser.add(registrerBevegelse);
                }
            }
            // Set on the object once it has been handled, whatever its quantity.
            vj.setOppdatert(true);
        }

        // Runs only when some withdrawal fell short. Outside silent mode and off the server, an
        // error dialog built from the notConnectedToSales resource strings is shown.
        if (annet.size() != 0) {
            DBService ls = new DBService<>(varejusteringObject.class);
            for (int i = 0; i < annet.size(); i++) {
                varejusteringObject get = annet.get(i);
                if (get.getDbkey() != null && silent) {
                    ls.lagre(get);
                }
            }
            if (!silent && !Workbench.isServer()) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                        ResourceManager.getString("olfi.stock.adjustment.notConnectedToSales.title"),
                        ResourceManager.getString("olfi.stock.adjustment.notConnectedToSales.message")).showDialog();
            }
            if (annet.isEmpty()) {
                throw new Exception("Klarte ikke \u00e5 justere alt");
            }
        }
        try {
            // Batch records are created once after all lines, and a failure is printed without
            // stopping the return of the movements.
            BatchUtil.createBatchRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bevegelser;
    }

    /**
     * Commits every row not yet updated whose movement text is the auto-adjustment id, not only
     * the most recent one.
     */
    public static void commitLagerAutoJustering(boolean justerordre) {
        DBService b = new DBService<>(varejusteringObject.class);
        b.setWhere("OPPDATERT", 0);
        b.addWhere("BEVEGTXTID", vareUtil.bevegtxtid_autojustering + "", "=");
        b.getPresentation().resetChanged();
        commitLagerJustering(b, justerordre);
    }


    /**
     * Tar inn en varejusteringid
     *
     * @param varejusteringid
     * @param justerordre
     */
    public static void commitLagerAutoJustering(int varejusteringid, boolean justerordre) {
        // Same as above, but limited to one varejusteringid that must still be not updated.
        DBService b = new DBService<>(varejusteringObject.class);
        b.setWhere("OPPDATERT", 0);
        b.addWhere("varejusteringid", "" + varejusteringid, "=");
        b.getPresentation().resetChanged();
        commitLagerJustering(b, justerordre);
    }

    /**
     * Commiter linjer i tabellen Varejustering - Justering av lagerbeholdning
     *
     * @param b
     * @param justerordre
     */
    private static void commitLagerJustering(DBService b, boolean justerordre) {
        // Loads all matching rows and hands them to the list commit in load order.
        ModelList modeller = b.getAll(true);
        List<varejusteringObject> list = new ArrayList<>();
        for (int i = 0; i < modeller.getAntLinjer(); i++) {
            varejusteringObject linje = (varejusteringObject) modeller.getLinje(i);
            list.add(linje);
        }

        commitLagerJustering(list, justerordre);
    }

    /**
     * Utfører justeringen og arkiverer justeringsrapporten.
     *
     * @param list
     * @param justerordre
     */
    private static void commitLagerJustering(List<varejusteringObject> list, boolean justerordre) {
        // Builds a comma list of ids for the report filter, so ids 5, 7 and 9 give 5,7,9. id ends
        // as the last row's id and is used when archiving the report.
        String liste = null;
        int id = 0;
        for (varejusteringObject object : list) {
            id = object.getVarejusteringid();
            int varejusteringid = object.getVarejusteringid();
            if (liste == null) {
                liste = "" + varejusteringid;
            } else {
                liste += "," + varejusteringid;
            }
        }

        /**
         * Utføre justeringen.....
         */
        rep_nodeObject saveVarejusteringsrapport = null;
        // committed separates failures. If the stock commit throws, nothing else runs. If the
        // report or archiving fails afterwards, the row relations are skipped but the accounting
        // post still runs, with a null report when archiving failed.
        boolean committed = false;
        try {

            // Not silent, so a shortfall can show the error dialog on a client.
            List<varebevegelseObject> commitLagerJustering = commitLagerJustering(list, justerordre, false);
            committed = true;
            reportQue rapportQue = new reportQue();
            /*
             * Lage justeringsrapport
             */
            rapportQue.addReport(reportUtil.varejustering, "WHERE SKREVET = 0 and VAREJUSTERINGID in (" + liste + ")", 3);
            /* Arkivere rapport */
            JasperPrint r = rapportQue.getReport();
            saveVarejusteringsrapport = CmsUtil.saveVarejusteringsrapport(r, id);

            // Each returned movement is linked to the archived report.
            for (varebevegelseObject object : commitLagerJustering) {
                CmsDbTools.insertRelation(saveVarejusteringsrapport, object);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (!committed) {
                return;
            }
        }

        /**
         * Lage relasjoner
         */
        for (varejusteringObject varejusteringObject : list) {
            // Runs after a successful commit; skipped when the report was not archived.
            if (saveVarejusteringsrapport != null) {
                CmsDbTools.insertRelation(saveVarejusteringsrapport, varejusteringObject);
            }
        }
        try {
            // The inventorySettings client config decides whether the inventory change is posted
            // to accounting, and errors are only printed.
            if (ConfigUtil.getClientConfig(false, false, "inventorySettings", InventorySettings.class).isInventoryChange()) {
                UpdateforbrukToRegnskap.doBeholdingsendring(list, null, saveVarejusteringsrapport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertVareToLager(String vareid, BigDecimal antall, BigDecimal kostpris) {

        insertVareToLager(vareid, antall, kostpris, null);
    }

    public static void insertVareToLager(String vareid, BigDecimal antall, BigDecimal kostpris, String serienr) {

        // Uses the item's default stock and that stock's storage location for the item, with no
        // batch.
        int lager = LagerUtil.getDefaultLagerForVare(vareid);
        insertVareToLager(vareid, lager, LagerUtil.getStorageLocationForMerchandise(lager, vareid), antall, kostpris, serienr, null);

    }

    /**
     * Skaper et justeringsobjekt og putter angitt vare på angitt lager/lokas og kommiterer lagerbeholdningen
     *
     * @param vareid
     * @param lagerid
     * @param lokasjonsid
     * @param antall
     * @param kostpris
     * @param serienr
     * @param batch
     */
    public static void insertVareToLager(String vareid, int lagerid, int lokasjonsid, BigDecimal antall, BigDecimal kostpris, String serienr, String batch) {
        // Defaults to the movement text bevegtxtid_endring and no description.
        insertVareToLager(vareid, lagerid, lokasjonsid, antall, kostpris, serienr, batch, vareUtil.bevegtxtid_endring, null);
    }

    public static void insertVareToLager(String vareid, int lagerid, int lokasjonsid, BigDecimal antall, BigDecimal kostpris, String serienr, String batch, int bevegtxtid, String beskrivelse) {
        // Uses the logged-in user's seller id and no batch expiry date.
        insertVareToLager(vareid, lagerid, lokasjonsid, antall, kostpris, serienr, batch, bevegtxtid, beskrivelse, Workbench.getUser().getSelgerid(), null);
    }

    /**
     * Builds one adjustment row in memory and commits it silently with order adjustment enabled.
     * It then posts the inventory change when the setting is on.
     */
    public static void insertVareToLager(String vareid, int lagerid, int lokasjonsid, BigDecimal antall, BigDecimal kostpris, String serienr, String batch, int bevegtxtid, String beskrivelse, String selgerid, Date batchUtlopsDato) {
        varejusteringObject varejustering = new varejusteringObject();
        varejustering.setBevegtxtid(bevegtxtid);
        if (beskrivelse != null && beskrivelse.length() > 0) {
            varejustering.setBeskrivelse(beskrivelse);
        } else {
            varejustering.setBevegtxtid(vareUtil.bevegtxtid_endring);
        }

        varejustering.setLagerid(lagerid);
        varejustering.setAntall(antall);
        varejustering.setKostpris(kostpris);

        if (batch != null) {
            varejustering.setBatchnr(batch);
            // The expiry date is only recorded together with a batch number.
            if (batchUtlopsDato != null) {
                varejustering.setUtlopsdato(batchUtlopsDato);
            }
        }
        if (serienr != null) {
            varejustering.setSerienrid(serienr);
        }

        varejustering.setLokasjonid(lokasjonsid);
        varejustering.setVareid(vareid);

        try {
            // Fills in the item's base unit when none is set. An exception here is swallowed,
            // which can leave the unit or the creator unset.
            if (varejustering.getEnhet() == null) {
                varejustering.setEnhet(vareUtil.getBasisUnit(varejustering.getVareid()));
            }
            varejustering.setOpprettetav(selgerid);
        } catch (Exception e) {

        }

        List<varejusteringObject> liste = new ArrayList<>();
        liste.add(varejustering);
        try {
            // Silent, so shortfalls show no dialog. Errors are printed and skip the accounting post.
            commitLagerJustering(liste, true, true, selgerid);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            if (ConfigUtil.getClientConfig(false, false, "inventorySettings", InventorySettings.class).isInventoryChange()) {
                UpdateforbrukToRegnskap.doBeholdingsendring(liste);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commiter linjer i tabellen Varejustering - Justering av beholdning
     *
     * @param justerordre
     */
    public static void commitLagerJustering(boolean justerordre) {
        // Commits all rows not yet updated except those with movement text 999999.
        DBService b = new DBService<>(varejusteringObject.class);
        b.setWhere("OPPDATERT", 0);
        b.addWhere("BEVEGTXTID", "999999", "!=");
        b.getPresentation().resetChanged();
        commitLagerJustering(b, justerordre);
    }

    /**
     * Reserverer vare for dette lageret
     *
     * @param type
     * @param vjustObject
     * @param odao
     */
    public static void reserver(int type, lagerstatusObject[] vjustObject, OrdreDAO odao) {
        // Each status object is handled in array order against the same order.
        for (lagerstatusObject object : vjustObject) {
            reserver(type, object, odao);
        }
    }

    /**
     * Releases from picking each order line that matches on item id (ignoring case), on stock, on
     * unit when the unit is stock-controlled, and on batch. It then fills in the status on the
     * status object.
     */
    public static void reserver(int type, lagerstatusObject vjustObject, OrdreDAO odao) {
        List linjer = odao.getOrdreLinjer().getLinjer();
        for (Object element : linjer) {
            /**
             * Sjekk om lagerstyrt enhet og varen er lagerstyrt
             */
            boolean lagerstyrtEnhet = EnhetUtil.isEnhetLagerstyrt(vjustObject.getEnhetid(), vjustObject.getVarenr());
            linjeObject linje = (linjeObject) element;
            /**
             * Sjekker om linjeobjektet er det samme som dette lageret
             */
            if (linje.getVareid() != null && linje.getVareid().equalsIgnoreCase(vjustObject.getVarenr())) {
                if (linje.getLagerid() == vjustObject.getLagerid()) {
                    boolean ok = true;
                    if (lagerstyrtEnhet == true) { //Sjekk om det er samme enhet
                        if (linje.getEnhet() == null || !linje.getEnhet().equalsIgnoreCase(vjustObject.getEnhetid())) {
                            ok = false;
                        }
                    }
                    if (ok) {
                        // String conversion lets two null batches match. A null batch and a set
                        // batch do not match unless the set value is the text null.
                        String linjeBatch = linje.getBatchnr() + "";
                        String lagerBatch = vjustObject.getBatchid() + "";
                        if (linjeBatch.equalsIgnoreCase(lagerBatch)) {
                            lager.setLinjeTilPlukket(linje, false, type, false);
                        }
                    }
                }
            }
        }
        /**
         * Fyller inn status på lagerstatusobjektet
         */
        lager.fillInnStatusOnLagerstatusObject(vjustObject);
    }

}
