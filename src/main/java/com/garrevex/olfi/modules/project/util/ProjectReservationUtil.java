/*
 * Moves received purchase quantities into project reservation lines and draws project material
 * consumption out of those reservations, keeping stock fifo rows and project transaction rows in
 * step. A received purchase line enters through addVarerFromInnkjopNonAttached, which finds or
 * creates the matching reservation on the project header. When the project option is set, it then
 * books a consumption line through createMaterialusageFromReservation. doReservationForProject
 * spreads a consumption quantity over reservation lines, moves fifo rows with doTrasactions and
 * writes one prosjekttrans row per reservation it touched. deleteLineFromMaterialRegistrering
 * reads those prosjekttrans rows back to undo a draw, and antallChanged chains that undo with a
 * fresh draw.
 */
package com.garrevex.olfi.modules.project.util;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjekttransObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class ProjectReservationUtil {

    /**
     * Entry point for a received purchase line l on header h; antall is the received quantity that
     * should reach the project reservation.
     */
    public static void addVarerFromInnkjopNonAttached(linjeObject l, hodeObject h, BigDecimal antall) {

        linjeObject reservasjon = null;
        OrdreDAO d = null;

        // A purchase line whose fremmedreflinjenr is FRA_PROSJEKT, compared ignoring case, is
        // skipped entirely, so neither a reservation nor a consumption line is made for it.
        if (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().equalsIgnoreCase("FRA_PROSJEKT")) {
            return;
        }

        // The project header is resolved from the purchase header's prosjektid. If objectbyId is
        // null, addVarerFromInnkjop prints a message and returns null, so the option branch below
        // does nothing either.
        int hodeidForProject = ProjectUtil.getHodeidForProject(h.getProsjektid());
        DBService<hodeObject> s = new DBService<>(hodeObject.class);
        hodeObject objectbyId = s.getObjectbyId(hodeidForProject);

        reservasjon = addVarerFromInnkjop(l, h, antall, objectbyId);

        // Only with this project option set is the received quantity booked straight to
        // consumption; otherwise it just stays reserved on the project.
        if (ProjectOptionsPage.isTransferReceivedMerchandiseToUsedNotApprovedAtReception()) {

            try {
                if (reservasjon != null && antall.compareTo(BigDecimal.ZERO) != 0) {
                    d = new OrdreDAO(false);

                    // The project header is loaded again into a fresh DAO, so that pricing and
                    // addLinjeObject in createMaterialusageFromReservation work against that
                    // header.
                    hodeidForProject = ProjectUtil.getHodeidForProject(h.getProsjektid());
                    DBService<hodeObject> s1 = new DBService<>(hodeObject.class);
                    hodeObject objectbyId1 = s1.getObjectbyId(hodeidForProject);

                    d.setCurrentModel(objectbyId1);

                    createMaterialusageFromReservation(reservasjon, antall, d);

                }

            } catch (IllegalAccessException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


    }

    /**
     * Books antall as consumption. A clone of the reservation line becomes a new non-reservation
     * line on the DAO's header, is priced there and saved, and for stock-managed items is drawn
     * against exactly this reservation.
     */
    public static linjeObject createMaterialusageFromReservation(linjeObject reservation, BigDecimal antall, OrdreDAO prosjektdao) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {

        linjeObject material = (linjeObject) BeanUtils.cloneBean(reservation);

        // Key and id fields are cleared so the clone does not carry the reservation's identity or
        // line number.
        material.setDbkey(null);
        material.setLinjeid(0);
        material.setLinjenr(0);
        // Every quantity field takes antall; for example, antall 4 gives antall, bestilt, levert,
        // rest and antall_1 of 4 each.
        material.setAntall(antall);
        material.setAntallbestilt(antall);
        material.setAntalllevert(antall);
        material.setAntallrest(antall);
        material.setAntall_1(antall);
        // Cleared so the value copied from the reservation is not carried onto the consumption
        // line.
        material.setFremmedreflinjenr(null);

        PrisUtil.setPris(prosjektdao, material);

        // prosjektres false keeps this line out of doReservationForProject's reservation query,
        // which selects PROSJEKTRES=1.
        material.setProsjektres(false);

        OrdreUtils.calcLinjeSummer(material);

        // For items without stock control, the reservation's cost price is written back after
        // pricing and summing, so that cost is the one the line keeps.
        if (!vareUtil.isLagerstyring(material.getVareid())) {
            material.setKostpris(reservation.getKostpris());
        }

        // The line is added to the header model and saved before the draw, because
        // doReservationForProject records material.getLinjeid() on the prosjekttrans and fifo
        // rows.
        prosjektdao.addLinjeObject(material);

        DBService s = new DBService<>(linjeObject.class);
        s.lagre(material);

        prosjektdao.lagre(prosjektdao.getHodeModel());

        // Passing the reservation's linjeid makes doReservationForProject select only that line,
        // instead of searching by item, section and activity.
        if (vareUtil.isLagerstyring(material.getVareid())) {
            doReservationForProject(material, material.getHodeid(), reservation.getLinjeid());
            lager.setLinjeTilPlukket(material, false, lager._ALLE, false);
        }

        return material;

    }

    /**
     * Finds or creates the project's reservation line for purchase line l and adds the received
     * quantity to it. Returns the saved line, or null when vareid is null, antall is zero or
     * prosjekt is null.
     */
    private static linjeObject addVarerFromInnkjop(linjeObject l, hodeObject h, BigDecimal antall, hodeObject prosjekt) {

        if (l.getVareid() == null || antall.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        if (prosjekt == null) {

            System.out.println("Finnes ikke skikkelig innkj\u00f8p p\u00e5 denne");
            return null;

        }

        linjeObject reservasjon = null;

        // An existing reservation is matched by project header, by fralinjeid pointing back to the
        // purchase line, and by the same vareid. The first hit is used, so repeated receipts of
        // one purchase line accumulate on one reservation.
        DBService<linjeObject> ss = new DBService<>(linjeObject.class);
        ss.addPersistentWhere("hodeid", prosjekt.getHodeid(), "=");
        ss.addPersistentWhere("fralinjeid", l.getLinjeid(), "=");
        ss.addPersistentWhere("vareid", l.getVareid(), "=");

        List<linjeObject> result = ss.getResult();

        if (!result.isEmpty()) {
            reservasjon = result.get(0);
        }

        // When none exists, a fresh line with zero quantities is built by getLinjeFromInnkjop; a
        // cloning failure is logged and leaves reservasjon null.
        if (reservasjon == null) {
            try {
                OrdreDAO prosjektdaos = new OrdreDAO(false);

                prosjektdaos.setCurrentModel(prosjekt);

                reservasjon = getLinjeFromInnkjop(l, prosjektdaos);

                OrdreUtils.calcLinjeSummer(reservasjon);

            } catch (IllegalAccessException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        if (reservasjon == null) {
            System.err.println("Her f\u00e5r vi ikke kopiert linje...");
        }

        BigDecimal antallfifo = BigDecimal.ZERO;

        // For stock-managed items, the flags are set and the line is saved before the fifo rows
        // below are pointed at its linjeid.
        if (vareUtil.isLagerstyring(l.getVareid())) {
            reservasjon.setLagerstyring(true);
            reservasjon.setLagerstyring2(true);
            new DBService<>(linjeObject.class).lagre(reservasjon);
            // For a negative purchase quantity, the unit cost comes from the line amounts, and
            // antallfifo stays zero, so the reservation quantities do not change. Example: antall
            // -2, belopinkmva -250 and belopmva -50 give belop 250 - 50 = 200 and kost 200 / 2 =
            // 100.00.
            if (l.getAntall().compareTo(BigDecimal.ZERO) == -1) {
                BigDecimal belop = l.getBelopinkmva().negate().subtract(l.getBelopmva().negate());
                System.out.println("Fra orginal linje: belopinklmva=" + l.getBelopinkmva() + ", mvabelop=" + l.getBelopmva() + ", belop=" + belop + ", antall=" + l.getAntall_1());

                BigDecimal kost = belop.divide(l.getAntall().negate(), 2, RoundingMode.HALF_UP);

                System.out.println("Kostpris: " + kost);
                reservasjon.setKostpris(kost);
                new DBService<linjeObject>(linjeObject.class).lagre(reservasjon);

            } else {
                // Otherwise, this purchase line's fifo rows with innkjopstatus below 2 that are
                // not yet on the project header are moved onto the reservation. Their summed
                // antall, for example 3 + 2 = 5, is what gets added, not the antall argument. Each
                // row overwrites kostpris, so the last row's cost is kept.
                DBService s = new DBService<>(varefifoObject.class);

                s.addPersistentWhere("innkjoplinjeid", l.getLinjeid(), "=");
                s.addPersistentWhere("innkjopstatus", 2, "<");
                s.addPersistentWhere("hodeid", prosjekt.getHodeid(), "!=");

                Model[] x = s.getListFromModel();
                for (Model model : x) {
                    varefifoObject v = (varefifoObject) model;
                    antallfifo = antallfifo.add(v.getAntall());
                    
                    v.setHodeid(prosjekt.getHodeid());
                    v.setLinjeid(reservasjon.getLinjeid());
                    v.setStatus2(1);
                    reservasjon.setKostpris(v.getKostpris());

                    s.lagre(v);

                }
            }

        } else {
            // Without stock control, the antall argument is added, and the unit cost is derived by
            // dividing by the negated l.getAntall(). Example: antall 2, belopinkmva 250 and
            // belopmva 50 give belop -200 and kost -200 / -2 = 100.00.
            antallfifo = antall;
            BigDecimal belop = l.getBelopinkmva().negate().subtract(l.getBelopmva().negate());
            System.out.println("Fra orginal linje: belopinklmva=" + l.getBelopinkmva() + ", mvabelop=" + l.getBelopmva() + ", belop=" + belop + ", antall=" + l.getAntall_1());

            BigDecimal kost = belop.divide(l.getAntall().negate(), 2, RoundingMode.HALF_UP);

            System.out.println("Kostpris: " + kost);
            reservasjon.setKostpris(kost);

        }


        // The same quantity is added to antall, antallbestilt and antallbestiltopr; sums are
        // recalculated before both the line and the project header are saved.
        reservasjon.setAntall(reservasjon.getAntall().add(antallfifo));
        reservasjon.setAntallbestilt(reservasjon.getAntallbestilt().add(antallfifo));

        reservasjon.setAntallbestiltopr(reservasjon.getAntallbestiltopr().add(antallfifo));

        OrdreUtils.calcLinjeSummer(reservasjon);

    
        new DBService<linjeObject>(linjeObject.class).lagre(reservasjon);

        DBService ss2 = new DBService<hodeObject>(hodeObject.class);
        ss2.lagre(prosjekt);

        return reservasjon;
    }

    /**
     * Builds an unsaved reservation line for d's header as a copy of purchase line orglinje.
     */
    private static linjeObject getLinjeFromInnkjop(linjeObject orglinje, OrdreDAO d) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        linjeObject linje = (linjeObject) BeanUtils.cloneBean(orglinje);

        linje.setLinjeid(0);
        // fralinjeid holds the purchase linjeid; it is the key addVarerFromInnkjop searches on to
        // find this reservation again.
        linje.setFralinjeid(orglinje.getLinjeid());
        linje.setDbkey(null);
        linje.setHodeid(d.getHodeModel().getHodeid());
        // These values are captured before VarenrEndret runs with the listeners attached, then
        // written back, so the line keeps the purchase line's name, cost, unit and supplier.
        String varenavn = linje.getVarenavn();
        BigDecimal kostpris = linje.getKostpris();
        String enhet = linje.getEnhet();
        int leverandorid = linje.getLeverandorid();
        EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(d);

        linjeListener list = new linjeListener();
        linje.addPropertyChangeListener(list);
        linje.addPropertyChangeListener(eventOrdreLinje);

        eventOrdreLinje.VarenrEndret(linje, linje.getVareid());
        linje.setVarenavn(varenavn);
        linje.setKostpris(kostpris);

        // Quantities start at zero so that the caller adds the received amount; antallbestiltopr
        // is copied from antall below and is therefore zero too.
        linje.setAntall(BigDecimal.ZERO);
        linje.setAntall_1(BigDecimal.ZERO);
        linje.setAntallbestilt(BigDecimal.ZERO);

        linje.setEnhet(enhet);
        linje.setEnhetspris(orglinje.getEnhetspris());
        linje.setSalgsenhetspris(orglinje.getSalgsenhetspris());

        // Amounts are copied from the purchase line after the item change, so they reflect the
        // purchase and not any values set during it.
        linje.setBelopeksrabatt(orglinje.getBelopeksrabatt());

        linje.setBelopmva(orglinje.getBelopmva());
        linje.setBelop(orglinje.getBelop());
        linje.setBelopinkmva(orglinje.getBelopinkmva());
        linje.setEnhetspris(orglinje.getEnhetspris());

        // prosjektres true is the flag that doReservationForProject's query selects reservations
        // by.
        linje.setProsjektres(true);
        linje.setAntallbestiltopr(linje.getAntall());

        linje.setLeverandorid(leverandorid);


        return linje;

    }

    /**
     * Uses the header's id and searches reservations rather than naming one line.
     */
    public static void doReservationForProject(linjeObject l, hodeObject h) {

        doReservationForProject(l, h.getHodeid());

    }

    /**
     * linjeid 0 tells the three-argument form to search by item, project, section and activity.
     */
    public static void doReservationForProject(linjeObject l, int hodeid) {

        doReservationForProject(l, hodeid, 0);

    }

    /**
     * Draws materialLinje.getAntall() from reservation lines on header hodeid, where a nonzero
     * linjeid restricts the draw to that line. Each pair of reservation line and drawn quantity is
     * collected in ll and then applied.
     */
    public static void doReservationForProject(linjeObject materialLinje, int hodeid, int linjeid) {

        // The DONE marker makes a second call on the same object return without drawing again. It
        // is set below but not saved by this method.
        if (materialLinje.getFremmedref4() != null && materialLinje.getFremmedref4().equals("DONE")) {
            return;
        }

        BigDecimal antall = materialLinje.getAntall();
        jData d = new jData();
        try {
            List<AnltallLinjeObject> ll = new ArrayList<>();

            // Diverse items that have a fralinjeid draw from a single line: fralinjeid, or linjeid
            // when one is given. The whole line is taken when its quantity is at most the need;
            // otherwise only the need is taken.
            if (vareUtil.isDiversevare(materialLinje.getVareid()) && materialLinje.getFralinjeid() != 0) {
                linjeObject lo = null;
                if (linjeid == 0) {
                    lo = (linjeObject) DBService.getObjectById(materialLinje.getFralinjeid(), linjeObject.class);
                } else {
                    lo = (linjeObject) DBService.getObjectById(linjeid, linjeObject.class);

                }
                BigDecimal antallilinje = lo.getAntall();
                if (antallilinje.compareTo(antall) != 1) {
                    antall = antall.subtract(antallilinje);
                    ll.add(new AnltallLinjeObject(lo, antallilinje));

                } else {
                    ll.add(new AnltallLinjeObject(lo, antall));
                    antall = antall.subtract(antall);

                }
            } else {
                String aktivitet = " and aktivitetid='" + quote(materialLinje.getAktivitetid()) + "'";
                // A null or empty aktivitetid is matched against both '' and NULL, since quote
                // would turn a null into the text null.
                if (materialLinje.getAktivitetid() == null || materialLinje.getAktivitetid().length() == 0) {
                    aktivitet = " and (aktivitetid='' or aktivitetid is null )";
                }

                String avsnitt = " and avsnittid='" + quote(materialLinje.getAvsnittid()) + "'";
                if (materialLinje.getAvsnittid() == null || materialLinje.getAvsnittid().length() == 0) {
                    avsnitt = " and (avsnittid='' or avsnittid is null )";
                }

                // antall > 0 leaves out empty reservations. With no ORDER BY, the order of the
                // draw follows the order in which rows are returned.
                if (linjeid == 0) {
                    d.query(" select linjeid,hodeid from linje where hodeid=" + hodeid
                            + " and PROSJEKTRES=1 and antall > 0 and vareid='" + quote(materialLinje.getVareid()) + "' and prosjektid='"
                            + quote(materialLinje.getProsjektid()) + "' " + avsnitt + "  " + aktivitet);
                } else {
                    d.query(" select linjeid,hodeid from linje where hodeid=" + hodeid
                            + " and linjeid=" + linjeid);
                }

                if (d.gotoFirst()) {
                    // Greedy draw: for a need of 10 with reservations of 4 and 8, the 4 is taken
                    // whole, leaving 6; the 8 exceeds 6, so 6 is taken and the loop stops. A
                    // negative need is always exceeded by the first reservation, so for example -3
                    // against 5 lands wholly there and leaves that reservation at 8 after
                    // doTrasactions.
                    do {
                        linjeObject reservation = (linjeObject) DBService.getObjectById(d.getPropertyint("linjeid"), linjeObject.class);
                        BigDecimal antallilinje = reservation.getAntall();
                        if (antallilinje.compareTo(antall) != 1) {
                            antall = antall.subtract(antallilinje);
                            ll.add(new AnltallLinjeObject(reservation, antallilinje));

                        } else {

                            ll.add(new AnltallLinjeObject(reservation, antall));

                            antall = antall.subtract(antall);

                        }

                    } while (d.gotoNext() && antall.compareTo(BigDecimal.ZERO) == 1);
                }
            }

            // A remaining quantity becomes an extra reservation line, cloned from the consumption
            // line. fremmedref1 is set to the consumption linjeid so that
            // deleteLineFromMaterialRegistrering can recognise it. doTrasactions subtracts the
            // same amount, so this line ends at antall zero.
            if (antall.compareTo(BigDecimal.ZERO) != 0) {

                try {
                    linjeObject ls = (linjeObject) BeanUtils.cloneBean(materialLinje);

                    ls.setLinjeid(0);
                    ls.setLinjenr(0);
                    ls.setDbkey(null);

                    ls.setAntallbestilt(antall);
                    ls.setAntallbestiltopr(antall);

                    ls.setAntall(antall);

                    ls.setHodeid(hodeid);

                    ls.setProsjektid(materialLinje.getProsjektid());

                    ls.setProsjektres(true);
                    ls.setFremmedref1(materialLinje.getLinjeid());


                    // enhetspris is set to kostpris, so the line is valued at cost.
                    ls.setEnhetspris(ls.getKostpris());

                    OrdreUtils.calcLinjeSummer(ls);

                    DBService s = new DBService<>(linjeObject.class);
                    s.lagre(ls);
                    ll.add(new AnltallLinjeObject(ls, antall));

                } catch (IllegalAccessException ex) {
                    Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(ProjectReservationUtil.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

            materialLinje.setFremmedref4("DONE");

            // doTrasactions only changes quantities and gathers fifo rows in memory; the loop
            // saves them. It also writes one prosjekttrans per entry, linking the consumption
            // line, the reservation line and the drawn quantity, stamped now with the user's
            // selgerid.
            doTrasactions(ll, materialLinje);
            DBService li = new DBService<>(linjeObject.class);
            DBService vff = new DBService<>(varefifoObject.class);
            for (AnltallLinjeObject anltallLinjeObject : ll) {
                li.lagre(anltallLinjeObject.getLinje());
                List<varefifoObject> vflist = anltallLinjeObject.getVarefifolist();
                for (varefifoObject object : vflist) {
                    vff.lagre(object);
                }
                prosjekttransObject t = new prosjekttransObject();

                t.setProsjektid(materialLinje.getProsjektid());
                t.setHodeid(hodeid);
                t.setLinjeid_forbruk(materialLinje.getLinjeid());
                t.setLinjeid_reservasjon(anltallLinjeObject.getLinje().getLinjeid());
                t.setAntall(anltallLinjeObject.getAntall());
                t.setAvsnittid(anltallLinjeObject.getLinje().getAvsnittid());
                t.setAktivitetid(anltallLinjeObject.getLinje().getAktivitetid());
                t.setGodkjent_dato(new Date());
                t.setGodkjent_brukerid(Workbench.getUser().getSelgerid());

                t.setRegistrert_dato(new Date());
                t.setRegistrert_brukerid(Workbench.getUser().getSelgerid());

                DBService s = new DBService<>(prosjekttransObject.class);
                s.lagre(t);

            }

        } finally {
            // The cursor is closed in finally, even when a step above throws.
            d.close();
        }

    }

    /**
     * For each entry, subtracts the drawn quantity from the reservation line and moves that line's
     * open fifo rows (innkjopstatus below 2) to the consumption line's header and linjeid,
     * splitting rows where needed. Rows are only collected in the entry's varefifolist; nothing is
     * saved here.
     */
    private static void doTrasactions(List<AnltallLinjeObject> ll, linjeObject materialregistrering) {

        for (AnltallLinjeObject anltallLinjeObject : ll) {
            BigDecimal antall = anltallLinjeObject.getAntall();
            anltallLinjeObject.getLinje().setAntall(anltallLinjeObject.getLinje().getAntall().subtract(anltallLinjeObject.getAntall()));
            DBService s = new DBService<>(varefifoObject.class);

            s.addPersistentWhere("linjeid", anltallLinjeObject.getLinje().getLinjeid(), "=");
            s.addPersistentWhere("hodeid", anltallLinjeObject.getLinje().getHodeid(), "=");
            s.addPersistentWhere("innkjopstatus", 2, "<");

            Model[] mod = s.getListFromModel();
            for (Model object : mod) {
                // Example: a need of 3 with rows of 2 and 5. The first row moves whole, leaving 1;
                // the second is split, so a clone of 1 moves and the original keeps 4. A zero or
                // negative need moves no rows.
                if (antall.compareTo(BigDecimal.ZERO) == 1) {
                    varefifoObject vf = (varefifoObject) object;
                    if (vf.getAntall().compareTo(antall) != 1) {
                        vf.setHodeid(materialregistrering.getHodeid());
                        vf.setLinjeid(materialregistrering.getLinjeid());
                        antall = antall.subtract(vf.getAntall());
                        anltallLinjeObject.getVarefifolist().add(vf);
                    } else {
                        try {

                            // The clone gets dbkey null and varefifoid 0, so it is kept apart from
                            // vf. A failure is printed, and the remaining quantity is left as it
                            // was.
                            varefifoObject g = (varefifoObject) BeanUtils.cloneBean(vf);
                            g.setHodeid(materialregistrering.getHodeid());
                            g.setLinjeid(materialregistrering.getLinjeid());
                            g.setAntall(antall);

                            g.setDbkey(null);
                            g.setVarefifoid(0);

                            vf.setAntall(vf.getAntall().subtract(antall));

                            anltallLinjeObject.getVarefifolist().add(vf);
                            anltallLinjeObject.getVarefifolist().add(g);
                            antall = BigDecimal.ZERO;

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                }

            }

            System.out.println("Dette er antall: " + antall);
        }
    }

    /**
     * Returns the reservation lines (PROSJEKTRES=1) on hodeid that match l's item, project,
     * section and activity, each loaded by id. Lines with zero quantity are skipped, but unlike in
     * doReservationForProject, negative quantities are kept.
     */
    public static List<linjeObject> getDiverseVareLinjer(linjeObject l, int hodeid) {
        List<linjeObject> ll = new ArrayList<>();
        jData d = new jData();
        try {
            String aktivitet = " and aktivitetid='" + quote(l.getAktivitetid()) + "'";
            if (l.getAktivitetid() == null || l.getAktivitetid().length() == 0) {
                aktivitet = " and (aktivitetid='' or aktivitetid is null )";
            }

            String avsnitt = " and avsnittid='" + quote(l.getAvsnittid()) + "'";
            if (l.getAvsnittid() == null || l.getAvsnittid().length() == 0) {
                avsnitt = " and (avsnittid='' or avsnittid is null )";
            }
            
            d.query(" select linjeid,hodeid from linje where hodeid=" + hodeid
                    + " and PROSJEKTRES=1 and vareid='" + quote(l.getVareid()) + "' and prosjektid='"
                    + quote(l.getProsjektid()) + "' " + avsnitt + "  " + aktivitet);

            if (d.gotoFirst()) {
                do {
                    linjeObject lo = (linjeObject) DBService.getObjectById(d.getPropertyint("linjeid"), linjeObject.class);
                    if (lo.getAntall().compareTo(BigDecimal.ZERO) != 0) {
                        ll.add(lo);
                    }
                } while (d.gotoNext());

            }
        } finally {
            d.close();
        }

        return ll;
    }

    // Escapes single quotes so a value can be placed inside a quoted SQL literal
    private static String quote(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Re-draws a consumption line after its quantity changed: the previous draw is undone first,
     * then a search draw runs with linjeid 0.
     */
    public static void antallChanged(linjeObject l) {
        deleteLineFromMaterialRegistrering(l);
        // Fremmedreflinjenr and the fremmedref4 "DONE" marker are reset, so the draw runs again.
        l.setFremmedreflinjenr(null);
        l.setFremmedref4(null);
        doReservationForProject(l, l.getHodeid(), 0);
    }

    public static void deleteLineFromMaterialRegistrering(linjeObject l) {
        deleteLineFromMaterialRegistrering(l, false);

    }

    /**
     * Undoes the draws recorded in prosjekttrans for consumption line l on its header, one
     * transaction row at a time.
     */
    public static void deleteLineFromMaterialRegistrering(linjeObject l, boolean delete) {
        DBService s = new DBService<prosjekttransObject>(prosjekttransObject.class);
        s.addPersistentWhere("linjeid_forbruk", l.getLinjeid(), "=");
        s.addPersistentWhere("hodeid", l.getHodeid(), "=");
        Model[] m = s.getListFromModel();
        for (Model model : m) {

            prosjekttransObject h = (prosjekttransObject) model;
            int i = h.getLinjeid_reservasjon();
            linjeObject reservasjonslinje = (linjeObject) DBService.getObjectById(i, linjeObject.class);

            // The reservation that doReservationForProject created for a remainder is set to l's
            // current antall and marked deleted through lager. With delete true, that line is
            // removed and the method returns at once, leaving the remaining transaction rows, this
            // one included.
            if (reservasjonslinje.getFremmedref1() == l.getLinjeid()) {
                reservasjonslinje.setAntall(l.getAntall());
                reservasjonslinje.setAntallbestiltopr(l.getAntall());
                lager.setLinjeTilSlettet(reservasjonslinje.getHodeid(), reservasjonslinje);
                if (delete) {
                    DBService linjeService = new DBService<>(linjeObject.class);
                    linjeService.delete(reservasjonslinje);
                    return;
                }

            } else {
                // Any other reservation gets the drawn quantity back; for example, 6 returned to a
                // reservation now at 2 gives 8.
                reservasjonslinje.setAntall(reservasjonslinje.getAntall().add(h.getAntall()));

            }

            OrdreUtils.calcLinjeSummer(reservasjonslinje);


            DBService linjeService = new DBService<>(linjeObject.class);
            linjeService.lagre(reservasjonslinje);


            // Only then are its fifo rows moved back from the consumption line to the reservation.
            if (reservasjonslinje.getFremmedref1() != l.getLinjeid()) {
                transferFifo(l, reservasjonslinje, h.getAntall());
            }

            // The transaction row is deleted after its quantity is restored, so a repeated call
            // does not restore it twice.
            s.delete(model);
        }

    }

    /**
     * Moves up to antall of fifo quantity from line from to line too; only linjeid changes, and
     * hodeid stays as on from. Example: antall 3 with rows of 2 and 5 moves the first whole, then
     * splits the second into a clone of 1 on too and 4 left behind. Once ant reaches zero, the
     * remaining rows are skipped.
     */
    private static void transferFifo(linjeObject from, linjeObject too, BigDecimal antall) {
        DBService fifo = new DBService<varefifoObject>(varefifoObject.class);
        fifo.addPersistentWhere("linjeid", from.getLinjeid(), "=");
        fifo.addPersistentWhere("hodeid", from.getHodeid(), "=");
        Model[] fifolist = fifo.getListFromModel();
        BigDecimal ant = antall;
        for (Model model : fifolist) {

            if (ant.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            varefifoObject v = (varefifoObject) model;

            if (v.getAntall().compareTo(ant) == 1) {
                try {
                    varefifoObject copy = (varefifoObject) BeanUtils.cloneBean(v);
                    copy.setDbkey(null);
                    copy.setVarefifoid(0);
                    copy.setLinjeid(too.getLinjeid());
                    copy.setAntall(ant);
                    v.setAntall(v.getAntall().subtract(ant));

                    fifo.lagre(v);
                    fifo.lagre(copy);
                    ant = BigDecimal.ZERO;

                } catch (Exception e) {

                }
            } else if (v.getAntall().compareTo(ant) != 1) {
                v.setLinjeid(too.getLinjeid());
                ant = ant.subtract(v.getAntall());
                fifo.lagre(v);
            }

        }
    }

    
}
