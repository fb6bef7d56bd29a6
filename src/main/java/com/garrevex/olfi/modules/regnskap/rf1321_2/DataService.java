/*
 * Builds the yearly RF-1321 report data for suppliers and turns it into an Altinn message.
 * getAvailableRf1321 makes sure report objects exist for the current and previous year.
 * getOrganizationRowsForYear builds one row per supplier from balance postings tied to that
 * supplier's ledger entries; unless the report is historical, it also saves each line and deletes
 * stale lines. addSaveListeners saves a line when its reported value changes. generateMelding
 * checks the company data and writes one payment entry per row with a positive reported value,
 * followed by a count and sum summary.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.garrevex.altinn2.lto401.Leveranse;
import com.garrevex.altinn2.lto401.Leveransetype;
import com.garrevex.altinn2.lto401.Melding;
import com.garrevex.altinn2.lto401.ObjectFactory;
import com.garrevex.altinn2.lto401.OppgaveBetalinger;
import com.garrevex.altinn2.lto401.Oppgaveeier;
import com.garrevex.altinn2.lto401.Oppgavegiver;
import com.garrevex.altinn2.lto401.OppgaveoppsummeringBetalinger;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.rf1321Object;
import com.garrevex.dataObjects.rf1321_linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Data layer class for the RF-1321 report delivery to Altinn.
 */
public class DataService {
    
    /**
     * Suppliers are those matching PASSIV=0, ENHETSTYPEID='ENK' and FASTFORRETNINGSADRESSE=0. Rows
     * come back in stored-line order for a historical report, and in supplier query order
     * otherwise.
     */
    public static List<OrganizationRow> getOrganizationRowsForYear(rf1321Object type) {
        List<leverandorObject> all = EntityService.getAll(leverandorObject.class,
                "leverandor.PASSIV=0 and leverandor.ENHETSTYPEID='ENK' and leverandor.FASTFORRETNINGSADRESSE=0");
        List<OrganizationRow> rows = new ArrayList<OrganizationRow>(all.size());

        //Gather all the records that are now in the DB
        List<rf1321_linjeObject> savedRecords = new ArrayList<rf1321_linjeObject>(EntityService.getAll(
                rf1321_linjeObject.class, "rf1321_id='" + type.getRf1321_id() + "'"));

        // Historical reports are read-only here: each stored line is paired with its supplier by
        // id and its postings are loaded for display, but nothing is saved or deleted.
        if (type.getHistory()) {
            for (rf1321_linjeObject l : savedRecords) {
                int leverandorid = l.getLeverandorid();
                rows.add(new OrganizationRow(type, EntityService.get(leverandorObject.class, leverandorid), l, getAccountPostsForSupplier(l.getLeverandorid(), type.getAar())));
            }
        } else {
            // An explicit iterator is used so that suppliers with no collected postings can be
            // removed from the list during the loop and skipped.
            for (Iterator<leverandorObject> iterator = all.iterator(); iterator.hasNext();) {
                leverandorObject l = iterator.next();
                List<kontoposterObject> accountPostsForSupplier = getAccountPostsForSupplier(l.getLeverandorid(), type.getAar());
                if (accountPostsForSupplier.isEmpty()) {
                    iterator.remove();
                    continue;
                }
    
                // Matching is by supplier id only, and the first stored line with that id is
                // taken.
                rf1321_linjeObject dbRecord = getDbRecord(l, savedRecords);
    
                if (dbRecord == null) {
                    dbRecord = EntityService.newObject(rf1321_linjeObject.class);
                    dbRecord.setLeverandorid(l.getLeverandorid());
                    dbRecord.setRf1321_id(type.getRf1321_id());
                } else {
                    // The records left in savedRecords are the ones that should be deleted
                    savedRecords.remove(dbRecord);
                }
    
                // This flag must be read before the computed value is reset below. It is true when
                // the reported value still equals the old computed value. In that case the
                // reported value follows the new sum; otherwise the manual value is kept. Example:
                // computed 1000 and reported 1000, with new postings summing to 1200, gives 1200
                // for both. If reported had been 900, computed becomes 1200 and reported stays
                // 900.
                boolean calculate = dbRecord.getBeregnet_verdi().compareTo(dbRecord.getRapporter_verdi()) == 0;
                dbRecord.setBeregnet_verdi(BigDecimal.ZERO);
                for (kontoposterObject k : accountPostsForSupplier) {
                    // Only postings flagged rf1321 add to the computed value, but every collected
                    // posting is still passed to the row.
                    if (k.getRf1321()) {
                        dbRecord.setBeregnet_verdi(dbRecord.getBeregnet_verdi().add(k.getBelop()));
                    }
                }
                if (calculate) {
                    dbRecord.setRapporter_verdi(dbRecord.getBeregnet_verdi());
                }
                // The line is saved on every call, even when no value changed, so new lines get
                // stored here.
                EntityService.save(dbRecord);
    
                OrganizationRow organizationRow = new OrganizationRow(type, l, dbRecord, accountPostsForSupplier);
                rows.add(organizationRow);
            }
            // Stored lines never matched above belong to suppliers that no longer pass the filter
            // or no longer have postings, so they are deleted.
            if (!savedRecords.isEmpty()) {
                EntityService.del(savedRecords);
            }
        }
        return rows;
    }

    public static void addSaveListeners(List<OrganizationRow> rows) {
        SaveListener saveListener = new SaveListener();
        for (OrganizationRow row : rows) {

            row.addPropertyChangeListener(saveListener);
        }
    }

    /**
     * Collects, for each ledger entry of the supplier in the given year, the balance postings
     * sharing its update number, voucher number and year. Each voucher is collected only once,
     * even if several ledger entries point to it.
     */
    private static List<kontoposterObject> getAccountPostsForSupplier(int leverandorid, int aar) {
        //Gather the
        // relevant reskontroposterObject records
        List<kontoposterObject> resultat = new ArrayList<kontoposterObject>();
        // Ledger entries are chosen by posting year and by reskontronr equal to the supplier id.
        DBService<reskontroposterObject> r = new DBService<reskontroposterObject>(reskontroposterObject.class);
        r.addPersistentWhere("foringsaar", aar, "=");
        r.addPersistentWhere("reskontronr", leverandorid, "=");

        List<reskontroposterObject> result = r.getResult();
        Set<String> seenVouchers = new HashSet<String>();
        for (reskontroposterObject object : result) {
            // The key joins update number, voucher number and year, and Set.add returns false for
            // a key already seen. Example: two ledger entries with 5/120 in the same year trigger
            // only one posting query, so postings are not added twice.
            if (!seenVouchers.add(object.getOppdateringsnr() + "/" + object.getBilagsnr() + "/" + object.getForingsaar())) {
                continue;
            }
            //Gather the relevant kontoposterObject records
            DBService<kontoposterObject> s = new DBService<kontoposterObject>(kontoposterObject.class);
            s.addPersistentWhere("oppdateringsnr", object.getOppdateringsnr(), "=");
            s.addPersistentWhere("bilagsnr", object.getBilagsnr(), "=");
            s.addPersistentWhere("foringsaar", object.getForingsaar(), "=");
            s.addPersistentWhere(" resultatbalanse=2"); //Just for balance
            List<kontoposterObject> result1 = s.getResult(0, true /** distinct */
            );
            for (kontoposterObject object2 : result1) {
                System.out.println(object2.getKontoid() + " " + object2.getKontonavn());
                resultat.add(object2);
            }
        }
        return resultat;
    }

    /**
     * For current year Y, a report object is created and saved for Y-1 and Y when either is
     * missing, using the year as its id string. Example: stored years Y-3 and Y lead to only Y-1
     * being created, and the result is Y-3, Y-1, Y.
     */
    public static List<rf1321Object> getAvailableRf1321() {
        //This has to currently generate the relevant years itself...
        List<rf1321Object> all = new ArrayList<rf1321Object>(EntityService.getAll(rf1321Object.class));
        int currentYear = DateUtil.getCurrentYear();
        boolean foundCurrentYear = false;
        boolean foundLastYear = false;
        for (rf1321Object r : all) {
            if (r.getAar() == currentYear - 1) {
                foundLastYear = true;
            }
            if (r.getAar() == currentYear) {
                foundCurrentYear = true;
            }
        }
        if (!foundLastYear) {
            rf1321Object rf1321Object1 = new rf1321Object();
            rf1321Object1.setAar(currentYear - 1);
            rf1321Object1.setRf1321_id(Integer.toString(currentYear - 1));
            EntityService.save(rf1321Object1);
            all.add(rf1321Object1);
        }

        if (!foundCurrentYear) {
            rf1321Object rf1321Object1 = new rf1321Object();
            rf1321Object1.setAar(currentYear);
            rf1321Object1.setRf1321_id(Integer.toString(currentYear));
            EntityService.save(rf1321Object1);
            all.add(rf1321Object1);
        }

        Collections.sort(all, new Comparator<rf1321Object>() {
            @Override
            public int compare(rf1321Object o1, rf1321Object o2) {
                // Subtracting years cannot overflow for realistic year values, so it gives a valid
                // ascending order.
                return o1.getAar() - o2.getAar();
            }
        });
        return all;
    }

    /**
     * Linear scan of the stored lines; returns null when no line has this supplier's id, which the
     * caller treats as the signal to create one.
     */
    private static rf1321_linjeObject getDbRecord(leverandorObject l, List<rf1321_linjeObject> savedRecords) {
        for (rf1321_linjeObject r : savedRecords) {
            if (l.getLeverandorid() == r.getLeverandorid()) {
                return r;
            }
        }
        return null;
    }

    private static class SaveListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only a change to rapporter_verdi triggers a save, and what is saved is the object
            // the row returns from getRfLineObject.
            if ("rapporter_verdi".equals(evt.getPropertyName())) {
                System.out.println("save!");
                OrganizationRow r = (OrganizationRow) evt.getSource();
                EntityService.save(r.getRfLineObject());
            }
        }
    }

    /**
     * Looks the report up by its aar column, not by its id string.
     */
    public static rf1321Object getRf1321ForYear(int year) {
        return EntityService.get(rf1321Object.class, "aar", year);
    }

    /**
     * Any validation failure throws an Exception with a Norwegian message, and no message is
     * returned. Rows whose reported value is zero or negative are neither checked nor written, so
     * missing supplier data on such rows does not stop the delivery.
     */
    public static Melding generateMelding(firmaObject f, rf1321Object reportSource, List<OrganizationRow> rows)
            throws Exception {
        //Begin compilation of document according to hints in schemas
        ObjectFactory factory = new ObjectFactory();
        Melding createMelding = factory.createMelding();
        Leveranse createLeveranse = factory.createLeveranse();
        //Set the report year
        createLeveranse.setInntektsaar(BigInteger.valueOf(reportSource.getAar()));
        //System attribute
        createLeveranse.setKildesystem("Garrevex ERP");

        //Set type of report; one that has lines or one with no lines
        boolean empty = true;
        for (OrganizationRow row : rows) {
            // The delivery type depends on the reported values, like the lines written below;
            // with all reported values zero the delivery is marked as having no lines.
            if (row.getRapporter_verdi().compareTo(BigDecimal.ZERO) == 1) {
                empty = false;
            }
        }

        // An empty row list already leaves the flag true, so both conditions lead to
        // INGENOPPGAVER.
        if (rows.isEmpty() || empty) {
            createLeveranse.setLeveransetype(Leveransetype.INGENOPPGAVER);
        } else {
            createLeveranse.setLeveransetype(Leveransetype.ORDINAER);
        }

        //Prepare the giver-of-id end of the record
        Oppgavegiver createOppgavegiver = factory.createOppgavegiver();

        //Get organization name and id
        if (f.getNavn() == null || f.getNavn().trim().length() == 0) {
            throw new Exception("Firmanavn i Firmaopplysninger er blankt.");
        }
        createOppgavegiver.setOrganisasjonsnavn(f.getNavn());

        String orgnr = f.getOrgnr();
        if (orgnr == null || orgnr.length() == 0) {
            throw new Exception("Organisasjonsnummer i Firmaopplysninger er blankt.");
        }
        // Non-digits are stripped before the length check. Example: "123 456 789" passes as
        // 123456789, while "12345678" fails with a message saying it is 8 long.
        orgnr = StringUtils.extractNumbers(orgnr);
        if (orgnr.length() != 9) {
            throw new Exception(
                    "Ugyldig organisasjonsnummer i Firmaopplysninger.\n" + orgnr.length() + " langt, burde være 9");
        }
        createOppgavegiver.setOrganisasjonsnummer(orgnr);

        //Attach id info to the
        // compiled document and report artifact
        createLeveranse.setOppgavegiver(createOppgavegiver);
        // The report id is used as the delivery reference; for report objects created by
        // getAvailableRf1321 this is the year as text.
        createLeveranse.setOppgavegiversLeveranseReferanse(reportSource.getRf1321_id());

        //Prepare report summary
        OppgaveoppsummeringBetalinger createOppgaveoppsummeringBetalinger = factory
                .createOppgaveoppsummeringBetalinger();
        //Extract summary data
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        //Get the collection of
        // things to be reported
        List<OppgaveBetalinger> oppgave = createLeveranse.getOppgave();

        //For each requested row to report
        for (OrganizationRow row : rows) {
            //Get the amount to be declared
            BigDecimal rapporter_verdi = row.getRapporter_verdi();
            //Ensure that it's larger than zero
            if (rapporter_verdi.compareTo(BigDecimal.ZERO) == 1) {
                // Amounts are rounded half-up to whole units before conversion, so 1234.50 becomes
                // 1235 and 1234.49 becomes 1234. The rounded value is also what goes into the
                // total, so the summary matches the sum of the entries.
                rapporter_verdi = rapporter_verdi.setScale(0, RoundingMode.HALF_UP);
                BigInteger valueOf = BigInteger.valueOf(rapporter_verdi.longValue());
                OppgaveBetalinger o = new OppgaveBetalinger();
                //Declare the total amount to
                // the instance
                o.setBetaltBeloep(valueOf);
                //Create the instance for identifying the entity being remunerated
                Oppgaveeier createOppgaveeier = factory.createOppgaveeier();
                // A positive row without a usable organisation number or name aborts the whole
                // message rather than being skipped.
                if (row.getOrgnr() != null && row.getOrgnr().length() != 0) {
                    String org = StringUtils.extractNumbers(row.getOrgnr());
                    if (org.length() != 9) {
                        throw new Exception("Ugyldig organisasjonsnummer på leverandørnr " + row.getLeverandorid()
                                + ".\n" + org.length() + " langt, burde være 9");
                    }
                    createOppgaveeier.setOrganisasjonsnummer(org);
                    if (row.getNavn() != null && row.getNavn().trim().length() != 0) {
                        createOppgaveeier.setNavn(row.getNavn().trim());
                        o.setOppgaveeier(createOppgaveeier);
                        oppgave.add(o);
                        count++;
                        total = total.add(rapporter_verdi);
                    } else {
                        throw new Exception("Firmanavn på leverandør .");
                    }
                } else {
                    throw new Exception("Ugyldig organisasjonsnummer på leverandørnr " + row.getLeverandorid());
                }
            }
        }
        //Declare the summaries
        createOppgaveoppsummeringBetalinger.setAntallOppgaver(BigInteger.valueOf(count));
        // The total is a sum of values already rounded to whole units, so longValue drops no
        // fraction. The count covers only the entries actually written.
        createOppgaveoppsummeringBetalinger.setSumBetaltBeloep(BigInteger.valueOf(total.longValue()));
        //And attach it to the compilation
        createLeveranse.setOppgaveoppsummering(createOppgaveoppsummeringBetalinger);
        //Attach the delivery to the message
        createMelding.getLeveranse().add(createLeveranse);
        return createMelding;

    }

}
