/*
 * Imports one hour record (HourDetails) into the local timer table and checks every referenced
 * wage type, project, section, activity, employee and cargo item against existing records first,
 * throwing NotFoundException on the first missing one. The public addHour(HourDetails) saves a
 * base record and, when category 1 data is present, a second record with addition set; if that
 * second save fails, the first is deleted. Cargo items become order lines on the project's order,
 * skipped if a line with the same reference already exists. A small main method counts collisions
 * of the hash used for duplicate detection over random UUIDs.
 */
package com.garrevex.olfi.modules.timer.mintimeliste;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.services.mintimeliste.json.Cargo;
import com.garrevex.services.mintimeliste.json.HourDetails;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MintimelisteSyncUtil {

    /**
     *
     * @param h
     * @return project id of the added hour, or null if the hour was not added
     * @throws NotFoundException
     */
    public static String addHour(HourDetails h) throws NotFoundException {
        // The base record is built with addition=false, so it always uses getWageId and is checked
        // for duplicates through fremmedref2.
        timerObject o = addHour(h, false);

        if (o != null) {
            String id = h.getCategory1Id();
            // A second record is made when category 1 names anything other than ING (ignoring
            // case), or when its wage factor is non-zero. Example: id "ING" with factor 0 gives
            // only the base record.
            if ((id != null && !id.isEmpty() && !id.equalsIgnoreCase("ING")) || h.getCategory1WageFactor() != 0) {
                try {
                    addHour(h, true);
                } catch (NotFoundException ex) {
                    // Deleting the base record means a failed addition leaves neither record saved
                    // before the exception moves on.
                    new DBService<timerObject>(timerObject.class).slett(o.getTimerid());
                    throw ex;
                }
            }

            // A null return from the inner addHour (already imported) skips the addition as well.
            return o.getProsjektid();
        }

        return null;
    }

    /**
     * Builds a timerObject from h, checks each reference, then saves it and returns it, or returns
     * null when the duplicate check finds the hour already imported. The addition flag picks the
     * wage type and quantity rules.
     */
    public static timerObject addHour(HourDetails h, boolean addition) throws NotFoundException {
        DBService<timerObject> dbService = new DBService<timerObject>(timerObject.class);
        timerObject o = dbService.ny();

        long category1WageFactor = h.getCategory1WageFactor();

        boolean useNaiveHash = true;

        // Sjekk lønnart
        if (addition && category1WageFactor > 0) {
            // Addition records with a positive factor skip the fremmedref2 check, because they
            // share h.getId() with the base record, which already holds that reference. With
            // factor 0 or below, the check stays on and finds the base record's reference, so no
            // second record is saved.
            useNaiveHash = false;
            // getCategory1Wage is preferred, and getWageId is the fallback when it is null or
            // empty.
            if (h.getCategory1Wage() != null && !h.getCategory1Wage().isEmpty()) {
                if (ExistUtils.doRecordExist(h.getCategory1Wage(), "lonnsart")) {
                    o.setLonnsartid(h.getCategory1Wage());
                } else {
                    throw new NotFoundException("Timen har ikke gyldig lonnsart (" + h.getCategory1Wage() + ")");
                }
            } else {
                if (ExistUtils.doRecordExist(h.getWageId(), "lonnsart")) {
                    o.setLonnsartid(h.getWageId());
                } else {
                    throw new NotFoundException("Timen har ikke gyldig lonnsart (" + h.getWageId() + ")");
                }
            }
            // Only factor 100 links category 1 to an anleggsregister record; an empty id is
            // allowed and leaves that link unset.
            if (category1WageFactor == 100) {
                // Anleggsmidder
                String anleggsmiddelId = h.getCategory1Id();
                if (anleggsmiddelId != null && !anleggsmiddelId.isEmpty()) {
                    if (ExistUtils.doRecordExist(anleggsmiddelId, "anleggsregister")) {
                        o.setAnleggsregisterid(anleggsmiddelId);
                    } else {
                        throw new NotFoundException("Timen har ikke gyldig anleggsmiddel (" + anleggsmiddelId + ")");
                    }
                }
            }
        } else {
            // Lønnsart
            if (ExistUtils.doRecordExist(h.getWageId(), "lonnsart")) {
                o.setLonnsartid(h.getWageId());
            } else {
                throw new NotFoundException("Timen har ikke gyldig lonnsart (" + h.getWageId() + ")");
            }
        }

        // Prosjekt
        boolean prosjektFunnet = false;
        // Project resolution order: the external project id first, then getProjectId. A later
        // activity or section match overrides both.
        if (!prosjektFunnet && h.getProjectExternalId() != null && !h.getProjectExternalId().isEmpty()
                && ExistUtils.doRecordExist(h.getProjectExternalId(), "prosjekt")) {
            prosjektFunnet = true;
            o.setProsjektid(h.getProjectExternalId());
        }

        if (!prosjektFunnet && h.getProjectId() != null && !h.getProjectId().isEmpty()
                && ExistUtils.doRecordExist(h.getProjectId(), "prosjekt")) {
            prosjektFunnet = true;
            o.setProsjektid(h.getProjectId());
        }

        if (h.getActivityId() != null && !h.getActivityId().isEmpty()) {
            // The activity lookup is limited to the given project only when getProjectId is
            // non-empty; otherwise the first matching activity in any project wins.
            String[] aktIds = getActivityFromExternalId(h.getProjectId(), h.getActivityId());
            if (aktIds == null) {
                // Sjekk avsnitt
                String[] avsIds = getSectionFromExternalId(h.getProjectId(), h.getActivityId());
                if (avsIds != null) {
                    prosjektFunnet = true;
                    o.setProsjektid(avsIds[0]);
                    o.setAvsnittid(avsIds[1]);
                }
            } else {
                prosjektFunnet = true;
                o.setProsjektid(aktIds[0]);
                o.setAvsnittid(aktIds[1]);
                o.setAktivitetid(aktIds[2]);
            }
        }

        if (!prosjektFunnet) {
            //Prosjektet er ikke funnet, meld feil
            throw new NotFoundException("Timen har ikke gyldig prosjekt ('" + h.getProjectId() + "' / ekstern: '"
                    + h.getProjectExternalId() + "' / aktivtete: '" + h.getActivityExternalId() + "')");
        }

        o.setInfo(h.getComment());

        // Selger
        if (ExistUtils.doRecordExist(h.getEmployeeId(), "selger")) {
            o.setSelgerid(h.getEmployeeId());
        } else {
            throw new NotFoundException("Selgeren '" + h.getEmployeeId() + "' finnes ikke");
        }

        o.setAvdelingid(h.getProjectDepartmentId());

        // Timer
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // A null, empty or 0001-01-01T00:00:00 start time leaves tidfra unset. An unparseable
        // value is logged and also leaves it unset, without stopping the import.
        if (h.getStartTime() != null && !h.getStartTime().equals("0001-01-01T00:00:00") && !h.getStartTime().isEmpty()) {
            try {
                o.setTidfra(new Timestamp(sdf.parse(h.getStartTime()).getTime()));
            } catch (ParseException ex) {
                Logger.getLogger(MintimelisteSyncUtil.class.getName()).log(Level.WARNING, null, ex);
            }
        }

        if (h.getStopTime() != null && !h.getStopTime().equals("0001-01-01T00:00:00") && !h.getStopTime().isEmpty()) {
            try {
                o.setTidtil(new Timestamp(sdf.parse(h.getStopTime()).getTime()));
            } catch (ParseException ex) {
                Logger.getLogger(MintimelisteSyncUtil.class.getName()).log(Level.WARNING, null, ex);
            }
        }

        // An addition record with factor 1 gets quantity 1 instead of the work amount, as does any
        // record whose work amount is null. Example: workAmount 7.5 gives 7.5 on the base record
        // and 1 on the factor-1 addition.
        if (h.getWorkAmount() != null && (!addition || category1WageFactor != 1)) {
            BigDecimal workAmount = new BigDecimal(h.getWorkAmount().toString());
            o.setAntall(workAmount);
            o.setTidbrukt(workAmount);
        } else {
            o.setAntall(BigDecimal.ONE);
            o.setTidbrukt(BigDecimal.ONE);
        }

        if (h.getWorkDate() != null && !h.getWorkDate().equals("0001-01-01T00:00:00") && !h.getWorkDate().isEmpty()) {
            try {
                o.setRegdato(new Timestamp(sdf.parse(h.getWorkDate()).getTime()));
            } catch (ParseException ex) {
                Logger.getLogger(MintimelisteSyncUtil.class.getName()).log(Level.WARNING, null, ex);
            }
        }

        // Fakturering
        String invoiceTypeId = h.getInvoiceTypeId();
        // Any non-empty invoice type makes the whole time used billable.
        if (invoiceTypeId != null && !invoiceTypeId.isEmpty()) {
            o.setTidfakturert(o.getTidbrukt());
        }

        List<Cargo> cargos = h.getCargo();

        // Cargo needs a resolved project, because lines are added to that project's order.
        if (cargos != null && !cargos.isEmpty()) {
            // Sjekk ordre, håndter en ordre per prosjekt
            if (o.getProsjektid() == null || o.getProsjektid().isEmpty()) {
                throw new NotFoundException("Timen har ikke gyldig prosjekt (" + h.getProjectId()
                        + "), men har varer. Kan ikke importere");
            }


            OrdreDAO ordre = ProjectUtil.getOrderObjectForProject(o.getProsjektid(), true);

            for (Cargo l : cargos) {
                // Each cargo line is saved to the order as it is added, before this timer record
                // is saved.
                addLine(o, l, ordre);
            }
        }

        if (useNaiveHash) {
            // The value becomes fremmedref2, and an existing timer row with the same value marks
            // the hour as already imported.
            int f = naiveHash(h.getId());
            // Sjekk om timeId er lagt til før
            jData sql = new jData();

            try {
                sql.query("select PROSJEKTID, SELGERID from timer where fremmedref2='" + f + "'");
                if (sql.gotoFirst()) {
                    System.err.println("Timen er lagt til før: " + h.getId());
                    // Returning null here means nothing is saved for the timer itself.
                    return null;
                }
            } finally {
                sql.close();
            }

            o.setFremmedref2(Integer.toString(f));
        }

        dbService.lagre(o);

        return o;
    }

    // Doubles single quotes so the value can be used inside a quoted SQL literal
    private static String sqlEscape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns {prosjektid, avsnittid, aktivitetid} from the first aktivitet row whose eksternref
     * matches, or null when there is none.
     */
    private static String[] getActivityFromExternalId(String projectId, String externalId) {
        jData sql = new jData();

        try {
            sql.query("select prosjektid, avsnittid, aktivitetid from aktivitet where eksternref = '" + sqlEscape(externalId)
                    + "' " + ((projectId != null && !projectId.isEmpty()) ? " and prosjektid = '" + sqlEscape(projectId) + "'" : ""));
            if (sql.gotoFirst()) {
                return new String[]{
                            sql.getPropertyString("prosjektid"),
                            sql.getPropertyString("avsnittid"),
                            sql.getPropertyString("aktivitetid")
                        };
            }
        } finally {
            sql.close();
        }

        return null;
    }

    /**
     * Same lookup as getActivityFromExternalId, but on avsnitt, returning {prosjektid, avsnittid}.
     */
    private static String[] getSectionFromExternalId(String projectId, String externalId) {
        jData sql = new jData();

        try {
            sql.query("select prosjektid, avsnittid from avsnitt where eksternref = '" + sqlEscape(externalId)
                    + "' " + ((projectId != null && !projectId.isEmpty()) ? " and prosjektid = '" + sqlEscape(projectId) + "'" : ""));
            if (sql.gotoFirst()) {
                return new String[]{
                            sql.getPropertyString("prosjektid"),
                            sql.getPropertyString("avsnittid")
                        };
            }
        } finally {
            sql.close();
        }

        return null;
    }

    private static String getProjectFromExternalId(String externalId) {
        jData sql = new jData();

        try {
            if (!sql.gotoFirst()) {
                return null;
            }
            return sql.getPropertyString("avsnittid");

        } finally {
            sql.close();
        }
    }

    /**
     * Adds one cargo item as an order line. It does nothing if the order header already has a line
     * whose fremmedreflinjenr equals the cargo id's hashCode, which lets a repeated import skip
     * lines already added.
     */
    private static void addLine(timerObject o, Cargo l, OrdreDAO ordre) throws NotFoundException {
        jData sql = new jData();

        try {
            sql.query("select 1 from linje where hodeid=" + ordre.getHodeModel().getHodeid()
                    + " and fremmedreflinjenr = '" + l.getId().hashCode() + "'");
            if (sql.gotoFirst()) {
                return; // Finns
            }
        } finally {
            sql.close();
        }

        // The item check runs only for new lines, so an existing line is kept even if its item was
        // later removed.
        if (!ExistUtils.doRecordExist(l.getCargoItemTypeId(), "varer")) {
            throw new NotFoundException("Varen '" + l.getCargoItemTypeId() + "' finnes ikke!");
        }

        linjeObject linje = ordre.getNewOrdreLinje();
        // The line takes the same project, section and activity as the timer record.
        linje.setProsjektid(o.getProsjektid());
        linje.setAvsnittid(o.getAvsnittid());
        linje.setAktivitetid(o.getAktivitetid());

        linje.setVareid(l.getCargoItemTypeId());
        linje.setEnhet(l.getCargoUnitId());
        linje.setAntall(l.getAmount());
        linje.setFremmedreflinjenr(Integer.toString(l.getId().hashCode()));

        // Line totals are computed before the line joins the order, and order totals after, so the
        // header sums include it.
        OrdreUtils.calcLinjeSummer(linje);
        ordre.addLinjeObject(linje);

        OrdreUtils.calcOrdreSummer(ordre.getHodeModel());
        // The whole order is saved once per cargo line.
        ordre.lagre(ordre.getModel());
    }

    /**
     * Builds 100,000 random UUID strings as test input for main.
     */
    private static List<String> getAllIds() {
        int elementsToGenerate = 100 * 1000;
        List<String> data = new ArrayList<String>(elementsToGenerate);

        for (int i = 0; i < elementsToGenerate; i++) {
            data.add(UUID.randomUUID().toString());
        }

        return data;
    }

    /**
     * Counts naiveHash collisions: the first string seen for each hash is kept, and every later
     * string with the same hash adds one to the total.
     */
    public static void main(String[] args) {
        Map<Integer, String> duplicateDetector = new HashMap<Integer, String>();

        int totalDuplicates = 0;
        for (String s : getAllIds()) {
            int f = naiveHash(s);
            if (duplicateDetector.containsKey(f)) {
                System.out.println(s + " is a duplicate of " + duplicateDetector.get(f) + " hash: " + f);
                totalDuplicates++;
            } else {
                duplicateDetector.put(f, s);
            }
        }

        System.out.println("Total collisions: " + totalDuplicates);
    }

    /**
     * Uses the same recurrence as String.hashCode, h = 31*h + c with silent int overflow. Example:
     * "ab" gives 31*97 + 98 = 3105, and an empty string gives 0.
     */
    private static int naiveHash(String s) {
        int h = 0;
        char val[] = s.toCharArray();

        for (int i = 0; i < val.length; i++) {
            h = 31 * h + val[i];
        }

        return h;
    }
}
