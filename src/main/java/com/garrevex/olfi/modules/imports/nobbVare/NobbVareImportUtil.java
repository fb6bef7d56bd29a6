/*
 * Imports a comma-separated product file into products, packing units and fixed prices.
 * importNobbFile decodes the bytes, and importNobb parses each line into a NobbVare carrying the
 * Pakning and Pris lines that follow it. insertUpdateVarer then sends each product through
 * insertUpdateVare. That method first creates or updates the product and its nobb_varer row, then
 * its units, then its prices. This order matters because the later steps look the product up by
 * its id. Line splitting is driven by the three shared static characters below.
 */
package com.garrevex.olfi.modules.imports.nobbVare;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.nobb_varerObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NobbVareImportUtil {

    /**
     * Quote character. Commas after an opening quote stay as text until a quote followed by a
     * comma, or by the end of the line, closes the field.
     */
    public static char cs = '"';
    public static char sep = ',';
    /**
     * Commas outside quotes are rewritten to this character. importNobb first strips every ';'
     * from the text, so afterwards each ';' marks a field boundary. All three fields are public
     * and mutable, and they are shared by every import.
     */
    public static char seperator = ';';

    /**
     * Parses the whole file before anything is written, so a parse exception leaves the database
     * untouched. Returns the number of product records handled.
     */
    public static int importNobbFile(byte[] bytes, String encoding) throws IOException {
        List<NobbVare> importNobb = importNobb(bytes, encoding);
        return insertUpdateVarer(importNobb);
    }

    private static int insertUpdateVarer(List<NobbVare> importNobb) {
        // Counts every product processed, whether it was inserted or updated.
        int changes = 0;
        for (NobbVare v : importNobb) {
            changes++;
            insertUpdateVare(v);
        }
        return changes;
    }

    private static void insertUpdateVare(NobbVare nobbVare) {
        // A null result means the NOBB number is unknown, so the product is inserted. Both
        // branches then update packings and prices against the product id.
        String varenr = vareUtil.getVarenrFromNobb(nobbVare.getNobbNummer());
        if (varenr == null) {
            varerObject insertVare = insertVare(nobbVare);
            varenr = insertVare.getVareid();
            insertUpdatePakninger(nobbVare, varenr);
            updatePrice(nobbVare, varenr);
        } else {
            updateVare(nobbVare, vareUtil.getVare(varenr));
            insertUpdatePakninger(nobbVare, varenr);
            updatePrice(nobbVare, varenr);
        }
    }

    /**
     * Writes one fixed-price row per Pris under the company's default price agreement and copies
     * its prices onto the product. With several Pris rows, the last one decides the product's
     * purchase and sales price, because each iteration overwrites them.
     */
    private static void updatePrice(NobbVare v, String vnr) {
        int stdprisavtale = Workbench.getFirma().getStdfastprisavtaleid();
        // A missing default agreement is only reported. Rows are still written with agreement id
        // 0.
        if (stdprisavtale == 0) {
            System.err.println("Finner ingen std. prisavtale");
        }
        varerObject vare = vareUtil.getVare(vnr);
        List<Pris> priser = v.getPriser();
        for (Pris pris : priser) {
            // Prices come in hundredths: kostpris "12345" becomes 123.45, rounded half up to two
            // decimals. A non-numeric value throws NumberFormatException out of the import.
            BigDecimal kjopspris = new BigDecimal(pris.getKostpris());
            kjopspris = kjopspris.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            vare.setInnkjopspris(kjopspris);
            fastprisObject f = new fastprisObject();
            BigDecimal salgspris = new BigDecimal(pris.getVeil_pris());
            salgspris = salgspris.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            f.setPris(salgspris);
            vare.setSalgspris(salgspris);
            f.setVareid(vnr);
            f.setFastprisavtaleid(stdprisavtale);
            f.setAktiv(true);
            // The new row starts now, so the cleanup below, which only deletes rows starting more
            // than a day ago, keeps it.
            f.setFra_dato(new Date());
            f.setBeskrivelse("Nobb pris fra: " + pris.getGyldig_fra());
            // An all-zero end date means open-ended, so the row gets an end far in the future. Any
            // other value is read as yyyyMMdd, and if that fails the end date is not set.
            if (!"00000000".equals(pris.getGyldig_til())) {
                try {

                    f.setTil_dato(DateUtil.parseDateString(pris.getGyldig_til(), "yyyyMMdd"));
                } catch (ParseException ex) {
                    Logger.getLogger(NobbVareImportUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                Calendar c = Calendar.getInstance();
                c.set(3000, Calendar.DECEMBER, 31, 23, 59, 59);
                f.setTil_dato(c.getTime());
            }
            // Each row is saved inside the loop, before the cleanup runs.
            new DBService(fastprisObject.class).lagre(f);
        }
        jData sql = new jData();
        try {
            // The deleted rows start more than a day back and are not campaign rows, so the rows
            // just saved replace them while campaign prices survive.
            if (!priser.isEmpty()) { // Ingen nye priser, ikke slett noe
                // Slett eksisterende priser som ikke er kampanje
                sql.updatePreparedStatment("delete FROM `fastpris` where fastprisavtaleid = ? and fra_dato < now() - INTERVAL 1 day and kampanje = 0 and vareid = ?", stdprisavtale, vnr);
                System.out.println("delete FROM `fastpris` where fastprisavtaleid = ? and fra_dato < now() - INTERVAL 1 day and kampanje = 0 and vareid = ?, " + stdprisavtale + ", " + vnr);
            }
            // Rows that expired more than a day ago are removed even when no new prices arrived,
            // campaign rows included.
            sql.updatePreparedStatment("delete FROM `fastpris` where fastprisavtaleid = ? and til_dato < now() - INTERVAL 1 day and vareid = ?", stdprisavtale, vnr);
            System.out.println("delete FROM `fastpris` where fastprisavtaleid = ? and til_dato < now() - INTERVAL 1 day and vareid = ?, " + stdprisavtale + ", " + vnr);
        } catch (SQLException ex) {
            Logger.getLogger(NobbVareImportUtil.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The connection is closed whether or not a delete failed. A failed delete is only
            // logged, and the product is still saved.
            sql.close();
        }
        // Saved last so the prices set in the loop are stored. With no Pris rows, the product is
        // saved unchanged.
        new DBService(varerObject.class).lagre(vare);

    }

    private static void insertUpdatePakninger(NobbVare nobbVare, String varenr) {
        List<Pakning> pakninger = nobbVare.getPakninger();
        for (Pakning pakning : pakninger) {
            insertUpdatePakning(varenr, pakning);
        }
    }

    /**
     * Ensures the unit exists and makes packing code 0 the product's sales unit. It adds a
     * product-unit link only when the product has none for that unit, so an existing link is never
     * updated.
     */
    private static void insertUpdatePakning(String varenr, Pakning p) {
        if (!EnhetUtil.doEnhetExist(p.getEnhetsbetegnelse())) {
            EnhetUtil.createEnhet(p.getEnhetsbetegnelse(), p.getEnhetsbetegnelse());
        }
        try {
            // A packing code that is not an integer silently skips the sales-unit step.
            int kode = Integer.parseInt(p.getPakninsKode());
            if (kode == 0) {
                varerObject vare = vareUtil.getVare(varenr);
                if (vare != null) {
                    // A blank unit name leaves the sales unit as it was, but the product is still
                    // saved.
                    if (p.getEnhetsbetegnelse() != null && p.getEnhetsbetegnelse().trim().length() != 0) {
                        vare.setEnhetsalg(p.getEnhetsbetegnelse());
                    } else {
                        System.err.println("Ikke gyldig enhet.");
                    }
                    DBService dbService = new DBService(varerObject.class);
                    dbService.lagre(vare);
                }

            }
        } catch (Exception e) {
        }
        if (!EnhetUtil.doEnhetForVareExist(varenr, p.getEnhetsbetegnelse())) {
            v_enhetObject v = new v_enhetObject();
            try {
                // A non-numeric packing code leaves the link's packing number unset.
                v.setPak_nr(Integer.parseInt(p.getPakninsKode()));
            } catch (Exception e) {
            }
            v.setEnhetid(p.getEnhetsbetegnelse());
            try {
                // The factor is given in ten-thousandths: "25000" becomes 25000.0000 / 10000 =
                // 2.5000. A zero factor is replaced by 1. An unparseable factor is only logged and
                // leaves the factor unset.
                BigDecimal d = new BigDecimal(p.getOmregningsfaktor()).setScale(4, BigDecimal.ROUND_HALF_UP);
                d = d.divide(new BigDecimal(10000), 4, BigDecimal.ROUND_HALF_UP);
                v.setFaktor(d);
                if (d.compareTo(BigDecimal.ZERO) == 0) {
                    v.setFaktor(BigDecimal.ONE);
                }
            } catch (Exception e) {
                System.err.println("Prøver å parse faktor: " + p.getOmregningsfaktor());
                e.printStackTrace();
            }
            v.setGtin_nr(p.getEanNr());
            v.setVareid(varenr);
            try {
                // Only the value 1 marks the unit as orderable for purchase. Other numbers leave
                // it unchanged.
                int bestillbar = Integer.parseInt(p.getBestillbar());
                if (bestillbar == 1) {
                    v.setInnkjop(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DBService s = new DBService(v_enhetObject.class);
            s.lagre(v);
        }
    }

    /**
     * Overwrites the name (untrimmed, unlike insertVare), the NOBB number and the product group.
     * The nobb_varer row is written before the product is saved.
     */
    private static varerObject updateVare(NobbVare nobbVare, varerObject v) {
        v.setNobbtype(2);
        v.setVarenavn(nobbVare.getVareTekst_1());
        v.setNobbnr(nobbVare.getNobbNummer());
        v.setEnhetsstyring(true);
        v.setVaregruppeid(nobbVare.getVaregruppeNummer());
        updateNobbDataOnvare(v.getVareid(), nobbVare);
        DBService s = new DBService(varerObject.class);
        s.lagre(v);
        // The EAN is added only after the product row has been saved.
        vareUtil.addEanId(v.getVareid(), nobbVare.getEanNummer(), true);
        return v;
    }

    /**
     * Builds a new product from the default template and uses the NOBB number as its id.
     * insertUpdateVare relies on that id for the later packing and price steps.
     */
    private static varerObject insertVare(NobbVare nobbVare) {
        varerObject v = new varerObject();
        MalStore.setDefaultMalOnObject(v);
        v.setVareid(nobbVare.getNobbNummer());
        v.setNobbtype(2);
        v.setVarenavn(nobbVare.getVareTekst_1().trim());
        v.setNobbnr(nobbVare.getNobbNummer());
        v.setEnhetsstyring(true);
        v.setVaregruppeid(nobbVare.getVaregruppeNummer());
        updateNobbDataOnvare(v.getVareid(), nobbVare);
        DBService s = new DBService(varerObject.class);
        s.lagre(v);
        vareUtil.addEanId(v.getVareid(), nobbVare.getEanNummer(), true);
        return v;
    }

    /**
     * Upserts the nobb_varer row keyed by product id. The first existing match is reused;
     * otherwise a fresh model is created through s.ny().
     */
    public static void updateNobbDataOnvare(String varenr, NobbVare nobbVare) {
        DBService s = new DBService(nobb_varerObject.class);
        s.addPersistentWhere("vareid", varenr, "=");
        Model[] m = s.getListFromModel();
        nobb_varerObject v = null;
        if (m.length == 0) {
            s.ny();
            v = (nobb_varerObject) s.getModel();
        } else {
            v = (nobb_varerObject) m[0];
        }
        v.setVareid(varenr);
        v.setNobbnr(nobbVare.getNobbNummer());
        // Dates are yyyyMMdd. A date that fails to parse is skipped, and the row keeps its
        // previous value.
        try {
            if (nobbVare.getAktiv_dato() != null) {
                String aktiv_dato = nobbVare.getAktiv_dato();
                Date parseDateString = DateUtil.parseDateString(aktiv_dato, "yyyyMMdd");
                v.setOpprettet_dato(parseDateString);
            }
        } catch (Exception e) {
        }
        v.setProdusent_vnr(nobbVare.getProd_Varenummer());
        v.setVareeier_nr(nobbVare.getLev_varenummer());
        v.setVareeier_nobbnr(nobbVare.getLev_deltagernummer());

        try {
            if (nobbVare.getAktiv_dato() != null) {
                String utgaar_dato = nobbVare.getUtgaar_dato();
                Date parseDateString = DateUtil.parseDateString(utgaar_dato, "yyyyMMdd");
                v.setUtgaar_dato(parseDateString);
            }
        } catch (Exception e) {
        }

        v.setMerkenavn(nobbVare.getMerkeNavn());
        v.setVaretekst_2(nobbVare.getVaretekst_2());
        v.setVaretekst_1(nobbVare.getVareTekst_1());
        s.lagre(v);
    }

    /**
     * Record type 1 starts a new product, while 2 adds a packing and 3 a price to the most recent
     * product. Packing and price lines that come before any product line are dropped.
     */
    private static List<NobbVare> importNobb(byte[] bytes, String encoding) throws IOException {
        List<NobbVare> varer = new ArrayList<NobbVare>();
        NobbVare currentVare = null;
        String text = new String(bytes, encoding);
        text = text.replaceAll(";", ""); // Fjerner ; siden ; brukes som skilletegn under
        String[] lines = text.split("\\n");
        for (String line : lines) {
            char[] chars = line.toCharArray();
            boolean inString = false;
            StringBuilder sb = new StringBuilder();
            // Gjør om komma utenfor anførselstegn til ;
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (c == cs && inString == true) {
                    char next = i + 1 < chars.length ? chars[i + 1] : sep;
                    if (next == sep) {
                        inString = false;
                    }

                } else if (c == cs && !inString) {
                    inString = true;

                } else if (c == sep && !inString) {
                    c = seperator;
                }
                sb.append(c);
            }
            line = sb.toString();
            // Quotes are removed only after the separators are decided, so no field contains them.
            line = line.replaceAll("\"", "");
            int type = getType(line);
            if (type == 1) {
                NobbVare vare = getVare(line);
                if (vare != null) {
                    varer.add(vare);
                    currentVare = vare;
                }
            } else if (type == 2) {
                Pakning p = getPakning(line);
                if (p != null && currentVare != null) {
                    currentVare.getPakninger().add(p);
                }
            } else if (type == 3) {
                Pris p = getPris(line);
                if (p != null && currentVare != null) {
                    currentVare.getPriser().add(p);
                }
            } else {
                // Blank lines get type 0 and end up here too.
                System.out.println("Har ikke støtte for denne recorden med type: " + type);
            }

        }
        return varer;
    }

    /**
     * Reads the type from the first character of the trimmed record. A blank record gives 0, and a
     * first character that fails to parse gives 1, so the line is treated as a product line.
     */
    private static int getType(String record) {
        record = record.trim();
        if (record == null || record.length() == 0) {
            return 0;
        } else {
            try {
                String type = record.substring(0, 1);
                return Integer.parseInt(StringUtil.getNumbersFromString(type));
            } catch (Exception e) {
                return 1;
            }
        }
    }

    private static NobbVare getVare(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        // The -1 limit keeps trailing empty fields, so the fixed indexes stay aligned. A record
        // with fewer than 15 fields throws ArrayIndexOutOfBoundsException and stops the import.
        // Field 0 holds the type.
        String[] x = s.split(";", -1);
        NobbVare v = new NobbVare();
        v.setNobbNummer(x[1]);
        v.setModulNummer(x[2]);
        try {
            // Numeric groups lose leading zeros: "007" becomes "7".
            int vgr = Integer.parseInt(x[3]);
            v.setVaregruppeNummer(Integer.toString(vgr));
        } catch (Exception e) {
            v.setVaregruppeNummer(x[3]); // setter alt som den ikke kan parse direkte.
        }

        v.setVareTekst_1(x[4]);
        v.setVaretekst_2(x[5]);
        v.setModul_tekst_1(x[6]);
        v.setModul_tekst_2(x[7]);
        v.setEanNummer(x[8]);
        v.setProd_Varenummer(x[9]);
        v.setLev_varenummer(x[10]);
        v.setLev_deltagernummer(x[11]);
        v.setProd_delt_nummer(x[12]);
        v.setAktiv_dato(x[13]);
        v.setUtgaar_dato(x[14]);
        return v;
    }

    private static Pakning getPakning(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        // Needs at least 16 fields. Field 3 is not read.
        String[] x = s.split(";", -1);
        Pakning p = new Pakning();
        p.setPakninsKode(x[1]);
        p.setEnhetsbetegnelse(x[2].trim());
        p.setBredde(x[4]);
        p.setLengde(x[5]);
        p.setHoyde(x[6]);
        p.setVekt(x[7]);
        p.setVolum(x[8]);
        p.setAntall(x[9]);
        p.setEanNr(x[10]);
        p.setOmregningsfaktor(x[11]);
        p.setDun_nummer(x[12]);
        p.setBestillbar(x[13]);
        p.setSammenSatt(x[14]);
        p.setAnt_i_pakning(x[15]);
        return p;
    }

    private static Pris getPris(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        // Needs at least 12 fields. The amounts stay as text until updatePrice converts them.
        String[] x = s.split(";", -1);
        Pris p = new Pris();
        p.setPris(x[1]);
        p.setGyldig_fra(x[2]);
        p.setDeltagernummer(x[3]);
        p.setDeltager_varenummer(x[4]);
        p.setInnkjopspris(x[5]);
        p.setKostpris(x[6]);
        p.setVeil_pris(x[7]);
        p.setGyldig_til(x[8]);
        p.setValutakode(x[9]);
        p.setPgs_varenummer(x[10]);
        p.setPgs_eannr(x[11]);
        return p;
    }
}
