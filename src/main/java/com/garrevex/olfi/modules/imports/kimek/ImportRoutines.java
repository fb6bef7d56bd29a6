/*
 * Loads flat export files from a directory into database tables, one public routine per file, such
 * as customers, suppliers, items, projects and ledger entries. Each routine reads the whole file
 * with `FileUtil.readFileText` in the encoding from `ImportUtil.getEncoding()`, splits it on
 * newlines and turns each line into a field array with `ImportUtil.fixStringUtil`. It then fills a
 * model and stores it through a `DBService` bound to that model class. Most routines first pass
 * their target table to `ImportUtil.emptyTable`. Several filter out dated rows before 2007, and
 * the project routines also rebuild order headers and lines through `OrdreDAO`.
 */
package com.garrevex.olfi.modules.imports.kimek;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static import routines with no shared state; each method opens its own `DBService` or `jData`,
 * so the only coupling between them is the database tables they write and read. Because two
 * routines write the same ledger table and one of them empties it first, the order in which
 * callers run them changes what remains stored.
 */
public class ImportRoutines {

    /**
     * Imports supplier ledger entries from `LEVTRANS` into `reskontroposter`, marked with
     * reskontrotype 1. Unlike `importKundeposter`, it does not call `emptyTable`, so it adds to
     * whatever that table already holds. Lines whose date field parses to 0 are skipped, but every
     * line read is counted in the final message.
     */
    public static void importLeverandorposter(String dir) throws IOException {
        System.out.println("StarterImportLeverandorposter");
        int count = 0;
        String avdeling = FileUtil.readFileText(new File(dir + "LEVTRANS"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(reskontroposterObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            // A line is imported only when field 2, the posting date, gives a non-zero value from
            // `ImportUtil.getInt`; that filters out blank or header lines.
            if (ImportUtil.getInt(fields[2]) != 0) {
                service.ny();
                reskontroposterObject post = (reskontroposterObject) service.getModel();
                post.setReskontrotype(1);
                post.setReskontronr(ImportUtil.getInt(fields[0]));
                int bet = ImportUtil.getInt(fields[1]);
                // An outstanding-amount field of 0 is taken to mean the entry is settled, so
                // betalt is set only in that case and otherwise left at the model default.
                if (bet == 0) {
                    post.setBetalt(true);
                }
                post.setForingsdato(ImportUtil.getDate(fields[2]));
                // The due date starts equal to the posting date and is replaced below only when
                // field 14 holds more than four characters, so short or empty due dates fall back
                // to the posting date.
                post.setForfallsdato(ImportUtil.getDate(fields[2]));
                Calendar cal = Calendar.getInstance();
                cal.setTime(post.getForingsdato());
                post.setForingsaar(cal.get(Calendar.YEAR));
                // `Calendar.MONTH` is zero-based, hence the +1: a posting date in March 2008 gives
                // foringsaar 2008, foringsperiode 3 and, below, foring 2008 * 100 + 3 = 200803.
                post.setForingsperiode(cal.get(Calendar.MONTH) + 1);
                // Posting key as yyyymm
                int foring = post.getForingsaar() * 100;
                foring = foring + post.getForingsperiode();
                post.setForing(foring);
                post.setBilagsnr(ImportUtil.getInt(fields[3]));
                post.setReferansenr(fields[4]);
                post.setTekst(fields[5]);
                post.setBelop(ImportUtil.getBigDecimal(fields[8]));
                if ((fields[14] != null) && (fields[14].length() > 4)) {
                    post.setForfallsdato(ImportUtil.getDate(fields[14]));
                }
                // Field 19 is mapped to an art code: 0 gives 11, 3 gives 3, and both 6 and 9 give
                // 15. Any other value is printed and the art stays at whatever the fresh model
                // holds.
                int type = ImportUtil.getInt(fields[19]);
                if ((type == 0)) {
                    post.setArt(11);
                } else if ((type == 3)) {
                    post.setArt(3);
                } else if ((type == 6)) {
                    post.setArt(15);
                } else if ((type == 9)) {
                    post.setArt(15);
                } else {
                    System.out.println("her er det en type vi ikke kjenner til: " + type + "");
                }

                // Field 45 may not exist on shorter lines; the exception from indexing past the
                // array is swallowed, so such entries are stored without a project.
                try {
                    post.setProsjekt(fields[45]);
                } catch (Exception e) {
                }
                service.lagre(post);
            }
        }
        System.out.println("Importerte " + count + " kontoposter");
        System.err.println(" Vi mangler regnskapskonto her!!!!!!!");
    }

    /**
     * Imports customer ledger entries from `KUNDEPST` into the same `reskontroposter` table with
     * reskontrotype 0. It passes that table to `ImportUtil.emptyTable` before reading. Running it
     * after `importLeverandorposter` therefore affects the supplier entries the other routine
     * stored, while running it first keeps both sets.
     */
    public static void importKundeposter(String dir) throws IOException {
        System.out.println("StarterImportKundeposter");
        int count = 0;
        ImportUtil.emptyTable("reskontroposter");
        String avdeling = FileUtil.readFileText(new File(dir + "KUNDEPST"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(reskontroposterObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            if (ImportUtil.getInt(fields[2]) != 0) {
                service.ny();
                reskontroposterObject post = (reskontroposterObject) service.getModel();
                post.setReskontrotype(0);
                post.setReskontronr(ImportUtil.getInt(fields[0]));
                int bet = ImportUtil.getInt(fields[1]);
                if (bet == 0) {
                    post.setBetalt(true);
                }
                post.setForingsdato(ImportUtil.getDate(fields[2]));
                post.setForfallsdato(ImportUtil.getDate(fields[2]));
                Calendar cal = Calendar.getInstance();
                cal.setTime(post.getForingsdato());
                post.setForingsaar(cal.get(Calendar.YEAR));
                // Same period derivation as the supplier import: a posting date of 15 November
                // 2009 gives year 2009, period 11 and foring 200911.
                post.setForingsperiode(cal.get(Calendar.MONTH) + 1);
                // Posting key as yyyymm
                int foring = post.getForingsaar() * 100;
                foring = foring + post.getForingsperiode();
                post.setForing(foring);
                post.setBilagsnr(ImportUtil.getInt(fields[3]));
                post.setReferansenr(fields[4]);
                post.setTekst(fields[5]);
                post.setBelop(ImportUtil.getBigDecimal(fields[8]));
                if ((fields[14] != null) && (fields[14].length() > 4)) {
                    post.setForfallsdato(ImportUtil.getDate(fields[14]));
                }
                // Customer entries use a different art mapping from suppliers: type 0 gives 10, 2
                // gives 21, and 6 or 9 give 15. Unknown types are only printed, leaving art unset.
                int type = ImportUtil.getInt(fields[19]);
                if ((type == 0)) {
                    post.setArt(10);
                } else if ((type == 2)) {
                    post.setArt(21);
                } else if ((type == 6)) {
                    post.setArt(15);
                } else if ((type == 9)) {
                    post.setArt(15);
                } else {
                    System.out.println("her er det en type vi ikke kjenner til: " + type + "");
                }

                try {
                    post.setProsjekt(fields[45]);
                } catch (Exception e) {
                }
                service.lagre(post);
            }
        }
        System.out.println("Importerte " + count + " kontoposter");
        System.err.println(" Vi mangler regnskapskonto her!!!!!!!");
    }

    /**
     * Imports general ledger entries from `HOVEDBOK` into `kontoposter` after emptying that table.
     * Each line gives account, date, text, amount and VAT code, and is stored with art 15. Only
     * entries posted in 2007 or later are saved, though all lines are counted.
     */
    public static void importHovedbok(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("kontoposter");
        String avdeling = FileUtil.readFileText(new File(dir + "HOVEDBOK"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(kontoposterObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            // Field 2 serves both as the skip test and, below, as reference and voucher number, so
            // a line whose voucher field reads as 0 is never imported.
            if (ImportUtil.getInt(fields[2]) != 0) {
                service.ny();
                kontoposterObject post = (kontoposterObject) service.getModel();
                post.setKontoid(ImportUtil.getInt(fields[0]));
                post.setForingsdato(ImportUtil.getDate(fields[1]));
                Calendar cal = Calendar.getInstance();
                cal.setTime(post.getForingsdato());
                post.setForingsaar(cal.get(Calendar.YEAR));
                post.setForingsperiode(cal.get(Calendar.MONTH) + 1);
                // Posting key as yyyymm
                int foring = post.getForingsaar() * 100;
                foring = foring + post.getForingsperiode();
                post.setForing(foring);
                post.setTekst(fields[3]);
                post.setReferansenr(fields[2]);
                post.setBilagsnr(ImportUtil.getInt(fields[2]));
                post.setBelop(ImportUtil.getBigDecimal(fields[4]));
                post.setMvakode(ImportUtil.getInt(fields[8]));
                // The standard base rate is looked up from the VAT code just read, so `setMvakode`
                // must come before this call.
                post.setGrlsats_std(MvaUtil.getStandardGrlSats(post.getMvakode()));
                post.setArt(15);

                // The `ny()` and field assignments happen for every dated line, but the model is
                // only persisted when the posting year is 2007 or later; a 2006 entry is built and
                // then dropped.
                if (post.getForingsaar() >= 2007) {
                    service.lagre(post);
                }
            }
        }
        System.out.println("Importerte " + count + " kontoposter");
    }

    /**
     * Reads the chart of accounts from `KONTOPL` and, for each four-digit account number, hands
     * the number and name to `PaperlessConverter.validateAccount`; no model is written here
     * directly.
     */
    public static void importKontoplan(String dir) throws IOException {
        int count = 0;
        String avdeling = FileUtil.readFileText(new File(dir + "KONTOPL"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            // The strict bounds admit 1000 through 9998: 999 and 9999 are both excluded, as are
            // non-numeric lines that parse to 0.
            if ((ImportUtil.getInt(fields[0])) > 999 && (ImportUtil.getInt(fields[0])) < 9999) {
                PaperlessConverter.validateAccount(ImportUtil.getInt(fields[0]), fields[1]);
            }
        }
        System.out.println("Importerte " + count + " kontoer");
    }

    /**
     * Rebuilds projects from `PROJTAB`. The prosjekt and timer tables are emptied, and project
     * orders (ordretypeid 20000) are removed before each project from 2007 on is saved. Each saved
     * project then gets its order header filled with customer, delivery and seller data from the
     * same line.
     */
    public static void importProject(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("prosjekt");
        ImportUtil.emptyTable("timer");
        jData dataSource = new jData();
        try {
            // Lines are deleted before headers because the subquery finds the lines through hode
            // rows of type 20000; deleting hode first would leave nothing for the subquery to
            // match.
            dataSource.queryUpdateIntNoWarning("delete from linje where linje.HODEID in (select distinct hodeid from hode where hode.ordretypeid = 20000)");
            dataSource.queryUpdateIntNoWarning("delete from hode where ordretypeid = 20000");
        } finally {
            // The connection is closed in `finally` so it is released even when one of the deletes
            // throws.
            dataSource.close();
        }

        String linjer = FileUtil.readFileText(new File(dir + "PROJTRA"), ImportUtil.getEncoding());
        String[] linjelines = linjer.split("\n");
        String avdeling = FileUtil.readFileText(new File(dir + "PROJTAB"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(prosjektObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            Calendar cal = Calendar.getInstance();
            // The start date in field 4 decides inclusion: a project starting in 2006 is printed
            // as rejected and nothing is stored for it.
            cal.setTime(ImportUtil.getDate(fields[4]));
            int year = cal.get(Calendar.YEAR);
            if (year >= 2007) {
                service.ny();
                prosjektObject prosjekt = (prosjektObject) service.getModel();
                prosjekt.setProsjektid(fields[1]);
                // The group reference in field 0 is resolved to a numeric group id through
                // `ImportUtil.getProsjektIdByExtRef`. This expects `importProsjektgruppe` to have
                // filled the group table, whose extref values come from the same kind of
                // reference.
                prosjekt.setProsjektgruppeid(ImportUtil.getProsjektIdByExtRef(fields[0]));
                prosjekt.setNavn(fields[2]);
                prosjekt.setStartdato(ImportUtil.getDate(fields[4]));
                prosjekt.setSluttdato(ImportUtil.getDate(fields[5]));
                prosjekt.setProsjektbelop(ImportUtil.getBigDecimal(fields[20]));
                String status = fields[7];
                // Status "0" or "3" marks the project passive; any other status leaves the model
                // default.
                if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase("3")) {
                    prosjekt.setPassiv(true);
                }

                // The project is stored before `getOrderObjectForProject` is asked for its order,
                // so the order lookup sees the saved project.
                service.lagre(prosjekt);

                OrdreDAO db = ProjectUtil.getOrderObjectForProject(prosjekt);
                hodeObject hode = db.getHodeModel();
                // A header still carrying project id "0" is printed as a diagnostic; the header's
                // project id is then overwritten with field 1 below in every case.
                if (hode.getProsjektid().equalsIgnoreCase("0")) {
                    System.out.println("Prosjektid: " + hode.getProsjektid() + " " + prosjekt.getProsjektid() + ", " + line);
                }

                hode.setKundeid(ImportUtil.getInt(fields[8]));
                hode.setKundensref(fields[9]);
                hode.setLevertnavn(fields[10]);
                hode.setLevertadresse1(fields[11]);
                hode.setLevertadresse2(fields[12]);
                hode.setLevertadresse3(fields[13]);
                hode.setSelgerid(fields[14]);

                hode.setProsjektid(fields[1]);

                db.lagre(hode);
            } else {
                System.out.println("Avvsiser denne: " + fields[4]);
            }
        }
        System.out.println("Importerte " + count + " Lønnsart");
    }

    /**
     * Tags existing ledger entries with project, section and activity from the given rows. For
     * each row it looks up `kontoposter` by account, voucher number and posting year and month,
     * updates every match and saves it. If nothing matches, or the voucher number is 0, it prints
     * a message instead.
     */
    private static void importAccount(List<String[]> rows) throws IOException {
        DBService service = new DBService(kontoposterObject.class);
        for (String[] fields : rows) {
            // Conditions added with `addPersistentWhere` would otherwise carry over from the
            // previous row, so they are cleared before each row builds its own four filters.
            service.clearPersistentWhere();
            int konto = ImportUtil.getInt(fields[5]);
            int bilagsnr = 0;
            Date dato = ImportUtil.getDate(fields[27]);
            // Rows flagged "I" in field 3 take their voucher from field 13 and date from field 7.
            // All others use field 26 for the voucher and keep the date from field 27.
            if ((fields[3].length() != 0) && (fields[3].equalsIgnoreCase("I"))) {
                bilagsnr = ImportUtil.getInt(fields[13]);
                dato = ImportUtil.getDate(fields[7]);
            } else {
                bilagsnr = ImportUtil.getInt(fields[26]);
            }
            if (bilagsnr != 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(dato);
                int year = cal.get(Calendar.YEAR);
                // Year and month are derived the same way the import routines set foringsaar and
                // foringsperiode. A row dated June 2010 therefore matches only entries with
                // foringsaar 2010 and foringsperiode 6.
                int month = cal.get(Calendar.MONTH) + 1;
                service.addPersistentWhere("kontoid", konto, "=");
                service.addPersistentWhere("bilagsnr", bilagsnr, "=");
                service.addPersistentWhere("foringsaar", year, "=");
                service.addPersistentWhere("foringsperiode", month, "=");
                Model[] models = service.getListFromModel();
                for (Model model : models) {
                    kontoposterObject kontopost = (kontoposterObject) model;
                    kontopost.setProsjekt(fields[0]);
                    kontopost.setAvsnittid(fields[1]);
                    kontopost.setAktivitetid(fields[2]);
                    service.lagre(model);
                }
                if (models.length == 0) {
                    System.out.println("Finner ikke kostnad / inntekt i regnskap: "
                            + " konto:" + konto
                            + " Bilagsnr:" + bilagsnr
                            + " År:" + year
                            + " Måned:" + month);
                }
            } else {
                System.out.println("Bilagsnr er 0");
            }
        }
    }

    /**
     * Creates one approved `timerObject` per row whose field 0 equals the project's id, ignoring
     * case, and stores it through its own `DBService`. Rows for other projects are passed over, so
     * the same row list can be given for every project.
     */
    private static void importProjectHours(OrdreDAO dao, prosjektObject p, List<String[]> rows) throws IOException {
        DBService service = new DBService(timerObject.class);
        for (String[] fields : rows) {
            if (p.getProsjektid().equalsIgnoreCase(fields[0])) {
                service.ny();
                timerObject timer = (timerObject) service.getModel();
                timer.setGodkjent(true);

                // The wage type comes from field 41 unless that is empty or "0", in which case
                // field 5 is used.
                if ((fields[41].length() != 0) && (!fields[41].equalsIgnoreCase("0"))) {
                    timer.setLonnsartid(fields[41]);
                } else {
                    timer.setLonnsartid(fields[5]);
                }
                timer.setKostpris(ImportUtil.getBigDecimal(fields[10]));
                timer.setSalgspris(ImportUtil.getBigDecimal(fields[11]));
                timer.setAvsnittid(fields[1]);
                timer.setAktivitetid(fields[2]);
                timer.setAvdelingid(fields[20]);
                timer.setProsjektid(fields[0]);
                timer.setInfo(fields[8]);
                timer.setTidfra(new java.sql.Timestamp(ImportUtil.getDate(fields[45]).getTime()));
                timer.setAntall(ImportUtil.getBigDecimal(fields[9]));
                // `TimerUtil.setTimeTo` is called only after the start timestamp from field 45 and
                // the quantity from field 9 have both been set on the record.
                TimerUtil.setTimeTo(timer);
                timer.setSelgerid(fields[4]);
                timer.setJournalid(1);
                timer.setKostnadsfort(1);
                service.lagre(timer);
            }
        }
    }

    /**
     * Adds an order line to the given `OrdreDAO` for each row that belongs to the project and is
     * flagged "V" in field 3. All of them are saved in one call under the header id, and the
     * header is then saved as well.
     */
    private static void importProjectLines(OrdreDAO dao, prosjektObject p, List<String[]> rows) throws IOException {
        int count = 0;
        for (String[] fields : rows) {
            count++;
            if ((fields[0].length() != 0) && (fields[0].equalsIgnoreCase(p.getProsjektid())) && (fields[3].length() != 0) && (fields[3].equalsIgnoreCase("V"))) {
                linjeObject linje = dao.getNewOrdreLinje();
                linje.setProsjektid(fields[0]);
                linje.setAvsnittid(fields[1]);
                linje.setAktivitetid(fields[2]);
                linje.setVareid(fields[4]);
                linje.setKostnadsfort(1);
                linje.setAccepted(true);
                linje.setLeveringsdato(ImportUtil.getDate(fields[7]));
                // Field 7 supplies both the delivery date and the acceptance timestamp, so the two
                // are always identical for imported lines.
                linje.setAcceptedtime(new java.sql.Timestamp(ImportUtil.getDate(fields[7]).getTime()));

                linje.setVarenavn(fields[8]);
                linje.setAntall(ImportUtil.getBigDecimal(fields[9]));
                linje.setKostpris(ImportUtil.getBigDecimal(fields[10]));
                linje.setEnhetspris(ImportUtil.getBigDecimal(fields[11]));
                linje.setAvdelingid(fields[20]);

                linje.setSelgerid(fields[23]);
                linje.setEnhet(fields[47]);


                dao.getOrdreLinjer().addLinje(linje);
            }
        }
        // Lines are only collected in the loop; nothing reaches the database until this single
        // `saveLinjer` call, which needs the header id from the DAO's header model.
        dao.getOrdreLinjer().saveLinjer(dao.getHodeModel().getHodeid());
        dao.lagre(dao.getHodeModel());
    }

    /**
     * Loads wage types from `LONNSART` after emptying the lonnsart table, storing id and name.
     * Each id is checked with `ExistUtils.doRecordExist` first, so when the file repeats an id,
     * only the first line with that id is stored.
     */
    public static void importLonnsart(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("lonnsart");
        String avdeling = FileUtil.readFileText(new File(dir + "LONNSART"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(lonnsartObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            if (!ExistUtils.doRecordExist(fields[0], "lonnsart")) {
                service.ny();
                lonnsartObject lonnsart = (lonnsartObject) service.getModel();
                lonnsart.setLonnsartid(fields[0]);
                lonnsart.setNavn(fields[1]);
                service.lagre(lonnsart);
            }
        }
        System.out.println("Importerte " + count + " Lønnsart");
    }

    /**
     * Loads project sections from `AVSNITT` after emptying the avsnitt table. Every line is
     * stored, keyed by project (field 0) and section (field 1), with name and notes from fields 2
     * and 8.
     */
    public static void importAvsnitt(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("avsnitt");
        String avdeling = FileUtil.readFileText(new File(dir + "AVSNITT"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(avsnittObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            service.ny();
            avsnittObject avsnitt = (avsnittObject) service.getModel();
            avsnitt.setAvsnittid(fields[1]);
            avsnitt.setProsjektid(fields[0]);
            avsnitt.setNavn(fields[2]);
            avsnitt.setNotater(fields[8]);
            service.lagre(avsnitt);
        }
        System.out.println("Importerte " + count + " Lønnsart");
    }

    /**
     * Loads activities from `AKTIVIT` after emptying the aktivitet table. Each activity is tied to
     * a project and section through fields 0 and 1, and every line is stored without filtering.
     */
    public static void importAktivitet(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("aktivitet");
        String avdeling = FileUtil.readFileText(new File(dir + "AKTIVIT"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(aktivitetObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            service.ny();
            aktivitetObject aktivitet = (aktivitetObject) service.getModel();
            aktivitet.setAvsnittid(fields[1]);
            aktivitet.setProsjektid(fields[0]);
            aktivitet.setAktivitetid(fields[2]);
            aktivitet.setNavn(fields[3]);
            aktivitet.setNotater(fields[4]);
            service.lagre(aktivitet);
        }
        System.out.println("Importerte " + count + " aktivitet");
    }

    /**
     * Loads stock movements from `VAREBEV` after emptying the varebevegelse table, storing
     * quantity, value, price, project and invoice and purchase numbers. Only movements registered
     * in 2007 or later are saved.
     */
    public static void importVarebevegelse(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("varebevegelse");
        String avdeling = FileUtil.readFileText(new File(dir + "VAREBEV"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(varebevegelseObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            service.ny();
            varebevegelseObject bevegelse = (varebevegelseObject) service.getModel();
            bevegelse.setVareid(fields[0]);
            // The registration date is converted to a `java.sql.Timestamp` here and read back
            // below to decide whether the movement is saved.
            bevegelse.setRegdato(new java.sql.Timestamp(ImportUtil.getDate(fields[3]).getTime()));
            bevegelse.setBevegantall(ImportUtil.getBigDecimal(fields[4]));
            bevegelse.setBevegverdi(ImportUtil.getBigDecimal(fields[5]));
            bevegelse.setBevegpris(ImportUtil.getBigDecimal(fields[6]));
            bevegelse.setProsjektid(fields[13]);
            bevegelse.setFakturanr(ImportUtil.getInt(fields[14]));
            bevegelse.setInnkjopsnr(ImportUtil.getInt(fields[15]));
            Calendar cal = Calendar.getInstance();
            cal.setTime(bevegelse.getRegdato());
            if (cal.get(Calendar.YEAR) >= 2007) {
                service.lagre(bevegelse);
            }
        }
        System.out.println("Importerte " + count + " varebevegelser");
    }

    /**
     * Loads customers from `KUNDE` after emptying the kunde table, storing contact data, group,
     * currency, balance and delivery terms. The VAT code and country are both derived from field
     * 41.
     */
    public static void importKunder(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("kunde");
        String avdeling = FileUtil.readFileText(new File(dir + "KUNDE"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(kundeObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            service.ny();
            kundeObject kunde = (kundeObject) service.getModel();
            kunde.setKundeid(ImportUtil.getInt(fields[0]));
            kunde.setNavn(fields[1]);
            kunde.setAdresse1(fields[2]);
            kunde.setAdresse2(fields[3]);
            kunde.setAdresse3(fields[4]);
            kunde.setNotater(fields[5]);
            kunde.setTelefon(fields[6]);
            kunde.setTelefax(fields[7]);
            kunde.setKundegruppe1id(fields[9]);
            kunde.setValutaid(fields[14]);
            kunde.setSaldo(ImportUtil.getBigDecimal(fields[21]));
            kunde.setLeveringsbetid(fields[28]);
            // VAT code defaults to 0 and becomes 2 only when field 41 is exactly "3".
            kunde.setMomskode(0);
            if (fields[41].equalsIgnoreCase("3")) {
                kunde.setMomskode(2);
            }

            // Only values longer than two characters yield a country: "nor" gives "NO", while a
            // two-character value or the single "3" used above leaves landid unset.
            if (fields[41] != null && fields[41].length() > 2) {
                kunde.setLandid(fields[41].substring(0, 2).toUpperCase());
            }
            service.lagre(kunde);
        }
        System.out.println("Importerte " + count + " kunder");
    }

    /**
     * Loads suppliers from `LEVR` after emptying the leverandor table. Each supplier is saved
     * before a bank account from field 47 is attached through `leverandorUtil`, so the supplier
     * row exists when the account is added.
     */
    public static void importLeverandor(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("leverandor");
        String avdeling = FileUtil.readFileText(new File(dir + "LEVR"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(leverandorObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            service.ny();
            leverandorObject leverandor = (leverandorObject) service.getModel();
            leverandor.setLeverandorid(ImportUtil.getInt(fields[0]));
            leverandor.setNavn(fields[1]);
            leverandor.setAdresse1(fields[2]);
            leverandor.setAdresse2(fields[3]);
            leverandor.setAdresse3(fields[4]);
            leverandor.setNotater(fields[5]);
            leverandor.setTelefon(fields[6]);
            leverandor.setTelefax(fields[7]);
            leverandor.setKundegruppe1id(fields[9]);
            leverandor.setBetalingsbetid(ImportUtil.getInt(fields[10]));
            leverandor.setValutaid(fields[12]);
            leverandor.setPassiv(false);
            if (fields[6].equalsIgnoreCase("1")) {
                leverandor.setPassiv(true);
            }
            leverandor.setSaldo(ImportUtil.getBigDecimal(fields[18]));
            // The VAT flag starts false and is set only when field 40 is exactly "1".
            leverandor.setMomskode(false);
            if (fields[40].equalsIgnoreCase("1")) {
                leverandor.setMomskode(true);
            }
            leverandor.setLeveringsbetid(fields[26]);
            if (fields[41] != null && fields[41].length() > 2) {
                leverandor.setLandid(fields[41].substring(0, 2).toUpperCase());
            }
            service.lagre(leverandor);
            // The bank account is added only when field 47 is present and non-empty; the final
            // argument passed is always true.
            if (fields[47] != null && !fields[47].isEmpty()) {
                leverandorUtil.addBankAccountToSupplier(leverandor.getLeverandorid(), fields[47], true);
            }
        }
        System.out.println("Importerte " + count + " leverandører");
    }

    /**
     * Loads items from `VAREREG` after emptying the varer table, storing group, names, prices,
     * supplier and order quantities. Every item is given kontokode "A".
     */
    public static void importVarer(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("varer");
        String avdeling = FileUtil.readFileText(new File(dir + "VAREREG"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(varerObject.class);
        for (String line : avdelinglines) {
            count++;
            service.ny();
            String[] fields = ImportUtil.fixStringUtil(line);
            // For the tenth line only, every field is printed with its index, giving a sample of
            // the column layout in the log.
            if (count == 10) {
                int index = 0;
                for (String value : fields) {
                    System.out.println(index + " : " + value);
                    index++;
                }
            }
            varerObject vare = (varerObject) service.getModel();
            vare.setVaregruppeid(fields[0]);
            vare.setVareid(fields[1]);
            vare.setVarenavn(fields[2]);
            vare.setSokenavn(fields[3]);
            vare.setHyllenavn(fields[4]);
            vare.setInnkjopspris(ImportUtil.getBigDecimal(fields[6]));
            vare.setAntienhetkjop(ImportUtil.getBigDecimal(fields[8]));
            vare.setSalgspris(ImportUtil.getBigDecimal(fields[9]));
            String vat_sales = fields[13];
            // VAT codes "1" and "3" are kept as they are; any other value, including a missing
            // field, falls back to 1 and is reported on the error stream with its line count.
            if (vat_sales != null && vat_sales.equalsIgnoreCase("1")) {
                vare.setMvakodeid(1);
            } else if (vat_sales != null && vat_sales.equalsIgnoreCase("3")) {
                vare.setMvakodeid(3);
            } else {
                vare.setMvakodeid(1);
                System.err.println(count + " Her er det en mva kode vi ikke behandler: " + vat_sales);
            }
            vare.setLeverandorid(ImportUtil.getInt(fields[15]));
            vare.setMinbestilling(ImportUtil.getInt(fields[20]));
            vare.setBestillantall(ImportUtil.getInt(fields[21]));
            vare.setKontokodeid("A");
            service.lagre(vare);
        }
        System.out.println("Importerte " + count + " varer");
    }

    /**
     * Loads project groups from `PROJGRP` after emptying the table. Models are created directly
     * instead of through `service.ny()`, and each is stored with its external reference and name.
     */
    public static void importProsjektgruppe(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("prosjektgruppe");
        String avdeling = FileUtil.readFileText(new File(dir + "PROJGRP"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(prosjektgruppeObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            prosjektgruppeObject gruppe = new prosjektgruppeObject();
            // The numeric id is taken from the last two characters of the external reference
            try {
                String id = fields[0];
                // Example: a reference "PG07" yields "07" and group id 7. A reference shorter than
                // two characters, or ending in non-digits, throws; the catch leaves the id unset
                // while extref and name are still saved.
                id = id.substring(id.length() - 2, id.length());
                int ids = Integer.parseInt(id);
                gruppe.setProsjektgruppeid(ids);
            } catch (Exception e) {
            }
            gruppe.setExtref(fields[0]);
            gruppe.setProsjektgruppenavn(fields[1]);
            service.lagre(gruppe);
        }
        System.out.println("Importerte " + count + " prosjektgrupper");
    }

    /**
     * Loads departments from `AVDELING` after emptying the avdeling table. Each raw line is
     * printed, and a new model holding id and name is stored for every line.
     */
    public static void importAvdeling(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("avdeling");
        String avdeling = FileUtil.readFileText(new File(dir + "AVDELING"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(avdelingObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            System.out.println("Data: " + line);
            avdelingObject avdelingRecord = new avdelingObject();
            avdelingRecord.setAvdelingid(fields[0]);
            avdelingRecord.setNavn(fields[1]);
            service.lagre(avdelingRecord);
        }
        System.out.println("Importerte " + count + " avdelinger");
    }
    
    /**
     * Loads employees from `ANSATT` into the selger table after emptying it. Unlike the other
     * routines, only lines with a non-empty id in field 0 are counted and stored, although
     * `service.ny()` runs for every line.
     */
    public static void importAnsatt(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("selger");
        String avdeling = FileUtil.readFileText(new File(dir + "ANSATT"), ImportUtil.getEncoding());
        String[] selgerlines = avdeling.split("\n");
        DBService service = new DBService(selgerObject.class);
        for (String line : selgerlines) {
            String[] fields = ImportUtil.fixStringUtil(line);
            System.out.println("Data: " + line);
            service.ny();
            selgerObject selger = (selgerObject)service.getModel();
            if(fields[0] != null && fields[0].length() > 0) {
                count++;
                selger.setSelgerid(fields[0]);
                selger.setNavn(fields[1]);
                selger.setAvdelingid(fields[2]);
                selger.setAdresse1(fields[5]);
                selger.setAdresse2(fields[6]);
                selger.setAdresse3(fields[7]);
                selger.setTelefon(fields[8]);
                selger.setPostnrid(fields[18]);
                // The length check comes first so lines with 28 or fewer fields do not index past
                // the array. Such lines, or an empty field 28, mark the person as an active
                // employee and system user. Any value in field 28 marks them as neither.
                if((!(fields.length > 28)) || fields[28] == null || fields[28].length() == 0) {
                    selger.setAnsatt(true);
                    selger.setSystembruker(true);
                } else {
                    selger.setAnsatt(false);
                    selger.setSystembruker(false);
                }
                
                service.lagre(selger);
            }
        }
        System.out.println("Importerte " + count + " ansatte");
    }

    /**
     * Loads item groups from `VAREGR` after emptying the varegruppe table. Every group is stored
     * with parent id "0", so the imported groups form a single flat level.
     */
    public static void importVaregruppe(String dir) throws IOException {
        int count = 0;
        ImportUtil.emptyTable("varegruppe");
        String avdeling = FileUtil.readFileText(new File(dir + "VAREGR"), ImportUtil.getEncoding());
        String[] avdelinglines = avdeling.split("\n");
        DBService service = new DBService(varegruppeObject.class);
        for (String line : avdelinglines) {
            count++;
            String[] fields = ImportUtil.fixStringUtil(line);
            varegruppeObject gruppe = new varegruppeObject();
            gruppe.setVaregruppeid(fields[0]);
            gruppe.setParentid("0");
            gruppe.setNavn(fields[1]);
            service.lagre(gruppe);
        }
        System.out.println("Importerte " + count + " varegrupper");
    }
}
