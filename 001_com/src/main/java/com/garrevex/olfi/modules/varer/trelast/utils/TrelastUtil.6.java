package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class TrelastUtil {

    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject fra_trelast_pakke, String fravareid, String tilvareid, String brukerid, String newSeries, String productionLine, Date timeOfProduction) {
        DBService ss = new DBService(trelast_pakkeObject.class);

        trelast_pakkeObject til_trelast_pakke = null;
        try {
            if (tilvareid != null) {
                // The target package starts as a copy of the source. Clearing dbkey and pakkeid
                // makes the save insert a new row instead of overwriting the source, and it keeps
                // the same pakkenr.
                til_trelast_pakke = (trelast_pakkeObject) BeanUtils.cloneBean(fra_trelast_pakke);
                til_trelast_pakke.setDbkey(null);
                til_trelast_pakke.setPakkeid(0); //sett som ny
                til_trelast_pakke.setVareid(tilvareid);
                til_trelast_pakke.setVarenavn(RecordNameUtil.getVareNavn(tilvareid));
                til_trelast_pakke.setProdusert_fra(true);
                til_trelast_pakke.setProdusert_fra_pakkenr(fra_trelast_pakke.getPakkenr());
                til_trelast_pakke.setProdusert_fra_varenr(fravareid);

                til_trelast_pakke.setDato_tid(new Timestamp(System.currentTimeMillis()));
                til_trelast_pakke.setObservert_tid(new Timestamp(System.currentTimeMillis()));
                til_trelast_pakke.setObservert_av_selgerid(null);
                setActueltNomineltInfo(tilvareid, til_trelast_pakke);
                til_trelast_pakke.setKostpris(vareUtil.getKostPrisFraLeverandor(til_trelast_pakke.getLeverandorid(), til_trelast_pakke.getVareid()));

                ss.lagre(til_trelast_pakke);

                jData sql = new jData();
                try {
                    // The length rows are moved to the new package, so this must run after the
                    // save that assigns the new pakkeid. The source package keeps no lengths
                    // afterwards.
                    sql.queryUpdateInt("update trelast_pakke_lengder set " + "trelast_pakke_lengder.PAKKEID=" + til_trelast_pakke.getPakkeid() + " where  trelast_pakke_lengder.PAKKEID=" + fra_trelast_pakke.getPakkeid());
                } finally {
                    sql.close();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newSeries != null) {
            fra_trelast_pakke.setProdusert_til_serienr(newSeries);
        }
        fra_trelast_pakke.setPassiv(true);
        fra_trelast_pakke.setProdusert_til(true);

        fra_trelast_pakke.setAvregistrert_anleggsregisterid(productionLine);
        fra_trelast_pakke.setAvregistrert_dato(new Timestamp(timeOfProduction.getTime()));

        // The produced-to package number is the source's own pakkenr, because the target copy kept
        // that number.
        fra_trelast_pakke.setProdusert_til_pakkenr(fra_trelast_pakke.getPakkenr());
        if (tilvareid != null) {
            fra_trelast_pakke.setProdusert_til_varenr(tilvareid);
        }
        ss.lagre(fra_trelast_pakke);

        List<varebevegelseObject> createVarebevegelse = null;
        // Without a target item the package is consumed completely: its fifo row is deleted and
        // only the consumption movement is made, at lagerid and lokasjonid 0.
        if (tilvareid == null) { //fjern pakken helt
            System.err.println("delete from varefifo");
            deletePakkeInFifo(fra_trelast_pakke);
            createVarebevegelse = createVarebevegelseProduksjon(fra_trelast_pakke, null, null, brukerid);
        } else {
            System.err.println("update varefifo");
            varefifoObject varefifoObj = changeProduktnrForPakkeInFifo(fra_trelast_pakke, til_trelast_pakke);
            createVarebevegelse = createVarebevegelseProduksjon(fra_trelast_pakke, til_trelast_pakke, varefifoObj, brukerid);
        }
        return createVarebevegelse;
    }

    private static void setActueltNomineltInfo(String vareid, trelast_pakkeObject pakke) {
        try {
            varerObject varerObj = new varerObject();
            DBService db = new DBService(varerObject.class);
            // The item is looked up by vareid through lookup mode 4, and its dimensions replace
            // the ones cloned from the source package.
            db.hent(4, vareid, varerObj);

            pakke.setAktuell_bredde(varerObj.getBredde());
            pakke.setAktuell_tykkelse(varerObj.getHoyde());
            // A nominal dimension that is null or zero falls back to the actual dimension of the
            // target item.
            pakke.setNominell_bredde((varerObj.getNominellbredde() != null && varerObj.getNominellbredde().compareTo(BigDecimal.ZERO) != 0) ? varerObj.getNominellbredde() : varerObj.getBredde());
            pakke.setNominell_tykkelse((varerObj.getNominellhoyde() != null && varerObj.getNominellhoyde().compareTo(BigDecimal.ZERO) != 0) ? varerObj.getNominellhoyde() : varerObj.getHoyde());

            BigDecimal totalLopemeter = pakke.getLopemeter();

            BigDecimal actualVolume = null;
            try {
                // Values look like millimetres: dividing width by 1,000,000 turns height×width
                // into square metres, times running metres gives cubic metres. Example: 50 × 100 /
                // 1,000,000 × 30 = 0.15. A null dimension or running-metre total throws here and
                // leaves the volume at zero.
                actualVolume = varerObj.getHoyde().multiply(varerObj.getBredde().divide(new BigDecimal("1000000")).multiply(totalLopemeter)).setScale(2, RoundingMode.HALF_UP);
            } catch (Exception e) {
                actualVolume = BigDecimal.ZERO;
            }
            BigDecimal nominalVolume = null;
            try {
                // Each nominal dimension is added to the actual one before multiplying, so this is
                // not simply nominal height × nominal width. A null nominal value throws and sets
                // zero, and the zero then makes the actual volume be used below.
                nominalVolume = varerObj.getNominellhoyde().add(varerObj.getHoyde()).multiply((varerObj.getNominellbredde().add(varerObj.getBredde()))).divide(new BigDecimal("1000000")).multiply(totalLopemeter).setScale(2, RoundingMode.HALF_UP);
            } catch (Exception e) {
                nominalVolume = BigDecimal.ZERO;
            }

            // A zero nominal volume, whether computed or caused by an exception, falls back to the
            // actual volume.
            pakke.setNominelt_volum((nominalVolume != null && nominalVolume.compareTo(BigDecimal.ZERO) != 0) ? nominalVolume : actualVolume);
            pakke.setAktuelt_volum(actualVolume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static List<varebevegelseObject> createVarebevegelseProduksjon(trelast_pakkeObject fra_trelast_pakke, trelast_pakkeObject til_trelast_pakke, varefifoObject vf, String brukerid) {
        // With no fifo record the movements use warehouse and location 0.
        int lagerid = vf == null ? 0 : vf.getLagerid();
        int lokasjonid = vf == null ? 0 : vf.getLokasjonid();
        List<varebevegelseObject> vl = new ArrayList<>();
        // The source leaves stock with its full running metres negated, and the target enters with
        // its own running metres.
        vl.add(TrelastPackageUtil.generateVarebevegelse(fra_trelast_pakke, "PAK", fra_trelast_pakke.getLopemeter().negate(), vareUtil.bevegtxtid_forbruk_pakkeproduksjon, "", lagerid, lokasjonid, brukerid, true));
        if (til_trelast_pakke != null) {
            vl.add(TrelastPackageUtil.generateVarebevegelse(til_trelast_pakke, "PAK", til_trelast_pakke.getLopemeter(), vareUtil.bevegtxtid_pakkeproduksjon, "", lagerid, lokasjonid, brukerid, true));
        }
        return vl;
    }

    private static void deletePakkeInFifo(trelast_pakkeObject fra_trelast_pakke) {
        jData d = new jData();
        try {
            // single quotes are doubled so the values stay inside their SQL literals
            d.queryUpdateInt("delete from varefifo where vareid='" + fra_trelast_pakke.getVareid().trim().replace("'", "''") + "' and serienrid='" + fra_trelast_pakke.getPakkenr().trim().replace("'", "''") + "'");
        } finally {
            d.close();
        }
    }

    private static varefifoObject changeProduktnrForPakkeInFifo(trelast_pakkeObject fra_trelast_pakke, trelast_pakkeObject til_trelast_pakke) {
        varefifoObject vf = null;
        DBService s = new DBService(varefifoObject.class);
        // Fifo rows are matched on package number and item. Only the first match is moved, and
        // with no match null is returned.
        s.addPersistentWhere("serienrid", fra_trelast_pakke.getPakkenr());
        s.addPersistentWhere("vareid", fra_trelast_pakke.getVareid());
        ModelList all = s.getAll();
        if (all != null) {
            List linjer = all.getLinjer();

            if (!linjer.isEmpty()) {
                vf = (varefifoObject) all.getLinje(0);
                try {
                    FifoLogger.createFifoLogRecord(FifoLogger.type_delete, vf, "Pakkeproduksjon", vf.getKundeid(), vf.getJournalnr());
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    Logger.getLogger(TrelastUtil.class.getName()).log(Level.SEVERE, null, ex);
                    System.err.println(ex.getMessage());
                    ex.printStackTrace();
                }
                // store a copy for the new product, then delete the old record
                int varefifoidSlettes = vf.getVarefifoid();
                // Clearing the key and id turns the save into an insert. The old row is then
                // fetched again by its saved id and deleted, so vf ends up holding the new record.
                vf.setDbkey(null);
                vf.setVarefifoid(0);
                vf.setVareid(til_trelast_pakke.getVareid());
                vf.setPakkeid(til_trelast_pakke.getPakkeid() + "");
                vf.setKostpris(til_trelast_pakke.getKostpris());
                s.lagre(vf);
                System.out.println("Lagret ny varefifo record med vareid:" + vf.getVareid() + " antall:" + vf.getAntall());
                varefifoObject oldFifo = EntityService.get(varefifoObject.class, varefifoidSlettes);
                EntityService.del(oldFifo);
                System.out.println("Sletter gammel fifo");
            }
        }

        return vf;
    }
    //Henter alle pakker i ordreCluster

    public static List<trelast_pakkeObject> getTrelast_pakkeFromCluster(OrdreDAO d, linjeObject l) {
        List<trelast_pakkeObject> selectedPackages = new ArrayList<>();
        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
        for (linjeObject object : linjer) {
            // A line belongs to the cluster when its gruppeid equals the given line's non-zero
            // strukturid, or when it is the given line itself. Only lines with a package number
            // count. The list may hold nulls if no active package is found.
            if (((object.getGruppeid() == l.getStrukturid() && l.getStrukturid() != 0) || object == l) && object.getPakkenr() != null && object.getPakkenr().length() != 0) {
                trelast_pakkeObject pakke = getAktivePakkeByPakkenrVareid(object.getPakkenr(), object.getVareid());
                selectedPackages.add(pakke);
            }
        }
        return selectedPackages;
    }

    public static BigDecimal getFreeMetersFromCluster(OrdreDAO d, linjeObject l) {
        BigDecimal retur = BigDecimal.ZERO;
        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
        for (linjeObject object : linjer) {
            // Only the first grouped line with behandling 60 is used, and its quantity is
            // returned. With no such line the result is zero. Unlike the lookup above, a
            // strukturid of 0 is not excluded here.
            if (object.getGruppeid() == l.getStrukturid() && object.getBehandling() == 60) {
                return object.getAntall();
            }
        }
        return retur;
    }
}
