/*
 * Imports statistics headers, one per insertNewRecord call, from a ResultSet row. A static id map
 * records which newly generated stathodeid each source lopenr received, so that line imports can
 * attach their lines to the new headers. Column values go through a static name map into the DAO
 * model by SQL type. Invoice type codes are translated, currency id and rate get defaults, and the
 * VAT amount column is held aside instead of stored. After the columns, fixed header fields are
 * set, a fresh id is drawn from IDBroker, and the amount excluding VAT and the currency unit type
 * are derived. For a positive amount with a currency, the currency factor is also derived from the
 * valuta table before the record is saved.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;

public class ImportScenarioStathode extends Import {
    /**
     * Maps source column names to model field names; built once and shared by all instances.
     */
    private static Hashtable map;

    //~--- fields -------------------------------------------------------------

    private static Hashtable idMap;
    private DBService stathodeDao;
    /**
     * Source lopenr of the current row; it stays 0 when the row has no usable lopenr.
     */
    private int tempId;
    /**
     * New id drawn from IDBroker for the current row; it is stored in the model and used as the id
     * map value.
     */
    private int stathodeId;
    /**
     * Key and value of the last pair put into the id map by addId.
     */
    private Integer key;
    private Integer value;

    //~--- constructors -------------------------------------------------------

    public ImportScenarioStathode() {
        if (map == null) {
            initMapping();
        }

        key = new Integer(0);
        value = new Integer(0);
        stathodeDao = new DBService(stathodeObject.class);
    }

    //~--- methods ------------------------------------------------------------

    public boolean insertNewRecord(ResultSet resultSet) {
        stathodeDao.ny();

        // Both ids are reset for every row, so a row without lopenr is recorded under key 0.
        tempId = 0;
        stathodeId = 0;

        // Stays zero when the row has no momsbelop column; it is kept only in this local and used
        // to derive belopeks.
        BigDecimal momsbelop = BigDecimal.ZERO;

        try {
            int ant = resultSet.getMetaData().getColumnCount();

            for (int i = 0; i < ant; i++) {
                String name = resultSet.getMetaData().getColumnName(i + 1);

                // momsbelop is taken before the map lookup and outside the per-column catch, so it
                // never goes into the model directly, and a failure while parsing it ends the
                // whole row with false.
                if (name.equals("momsbelop")) {
                    String moms = resultSet.getString(name);

                    moms = moms.replace(',', '.');
                    momsbelop = new BigDecimal(moms);
                } else {
                    try {
                        String objectName = (String) map.get(name);

                        if ((objectName != null) && (resultSet.getObject(i + 1) != null)) {
                            String type = (String) stathodeDao.getFelttyper().get(objectName);

                            if (type.equals("int") || type.equals("bigint")) {
                                if (resultSet.getString(name).length() != 0) {
                                    if (objectName.equals("stathodeid")) {
                                        // The source header number is not stored; it becomes the
                                        // id map key, and the model gets a new id later.
                                        tempId = resultSet.getInt(name);
                                    } else {
                                        stathodeDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                    }
                                }
                            } else if (type.equals("varchar") || type.equals("char")) {
                                String value = resultSet.getString(name);

                                // Code "1" becomes "F" and "2" becomes "K" after trimming; other
                                // values are stored untrimmed, so " 1" gives "F" but "3 " stays "3
                                // ".
                                if (objectName.equals("fakturatype")) {

                                    if (value.trim().equals("1")) {
                                        value = "F";
                                    }

                                    if (value.trim().equals("2")) {    // Kreditfaktura
                                        value = "K";
                                    }

                                    stathodeDao.getPresentation().getModel(objectName).setValue(value);
                                } else if (objectName.equals("valutaid")) {
                                    // An empty currency id becomes NOK; a SQL NULL column is
                                    // skipped earlier and leaves valutaid unset.
                                    stathodeDao.getPresentation().getModel(objectName).setValue(setValutaid(value));
                                } else {
                                    stathodeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                                }
                            } else if (type.equals("tinyint")) {
                                stathodeDao.getPresentation()
                                        .getModel(objectName)
                                        .setValue(getBooleanValue(resultSet.getString(name)));
                            } else if (type.equals("decimal")) {
                                String b = resultSet.getString(name);

                                // A comma decimal separator is turned into a point for BigDecimal,
                                // so "10,25" becomes 10.25.
                                b = b.replace(',', '.');

                                if (objectName.equals("valutakurs")) {
                                    stathodeDao.getPresentation()
                                               .getModel(objectName)
                                               .setValue(setValutaKurs(new BigDecimal(b)));
                                } else {
                                    stathodeDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
                                }
                            } else if (type.equals("datetime")) {
                                if (resultSet.getString(name).length() != 0) {
                                    Date date = DateFormatter.format(resultSet.getString(name));

                                    stathodeDao.getPresentation().getModel(objectName).setValue(date);
                                }
                            } else {
                                System.out.println(type);
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one column is printed and the loop moves on to the next.
                        System.out.println(name + "  " + e);
                    }
                }
            }

            // andre hodefelter
            stathodeDao.getPresentation().getModel("dellevering").setValue(true);
            // Every header gets dellevering true and bank account id 1, whatever the source row
            // holds.
            stathodeDao.getPresentation().getModel("bankkontoid").setValue(1);
            // The stored id always comes from IDBroker's order id sequence, never from lopenr;
            // line imports later find this value through the id map.
            stathodeId = IDBroker.getInstance().getNextOrdreID();
            stathodeDao.getPresentation().getModel("stathodeid").setValue(stathodeId);

            // Sett belopeks og valutaenhettype
            BigDecimal fakturaBelop = (BigDecimal) stathodeDao.getPresentation().getModel("fakturabelop").getValue();

            // For example, fakturabelop 1250.00 and momsbelop 250.00 give 1000.00; if fakturabelop
            // was not imported, belopeks is zero.
            stathodeDao.getPresentation().getModel("belopeks").setValue(kalkulerBelpoEksMva(fakturaBelop, momsbelop));
            stathodeDao.getPresentation()
                       .getModel("valutaenhettype")
                       .setValue(getValutaEnhettype((String) stathodeDao.getPresentation()
                           .getModel("valutaid")
                           .getValue()));

            // Sett valutafaktor bare om fakturabeløp er positivt og valutaid finnes
            String valutaId = (String) stathodeDao.getPresentation().getModel("valutaid").getValue();

            // compareTo returning 1 means strictly greater than zero, so zero or negative amounts,
            // or a missing or empty currency, leave vfaktor unset.
            if ((fakturaBelop != null) && (fakturaBelop.compareTo(BigDecimal.ZERO) == 1) && (valutaId != null)
                    && !valutaId.equals("")) {
                stathodeDao.getPresentation().getModel("vfaktor").setValue(kalkulerValutaFaktor(valutaId, fakturaBelop));
            }

            // lagre statHodeObject
            stathodeDao.getPresentation().resetChanged();
            // The pair is recorded before the save, so the id map holds it even when lagre returns
            // false.
            addId(tempId, stathodeId);

            boolean success = stathodeDao.lagre(stathodeDao.getModel());

            if (!success) {
                System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
            }

            return success;
        } catch (Exception e) {
            System.out.println(e);
        }

        return false;
    }

    private void addId(int lopenr, int id) {
        if (idMap == null) {
            // Initial capacity 50 with load factor 1000 sets the first rehash threshold at 50 ×
            // 1000 = 50,000 entries.
            idMap = new Hashtable(50, 1000);
        }

        key = new Integer(lopenr);
        value = new Integer(id);
        // A repeated lopenr overwrites the earlier pair, so lines with that number are sent to the
        // header imported last.
        idMap.put(key, value);
    }

    public static Hashtable getIdMap() {
        // Returns the shared map itself, which stays null until the first header has been
        // recorded.
        return idMap;
    }

    public static void clearIdMap() {
        // Empties the map between import runs; it needs a prior addId call, because idMap is only
        // created there.
        idMap.clear();
    }

    //~--- get methods --------------------------------------------------------

    // Private ----------------------------------------------------------------

    private BigDecimal kalkulerBelpoEksMva(BigDecimal fakturabelop, BigDecimal momsbelop) {
        // Zero is returned when either amount is missing.
        BigDecimal belopeks = BigDecimal.ZERO;

        if ((fakturabelop != null) && (momsbelop != null)) {
            belopeks = fakturabelop.subtract(momsbelop);
        }

        return belopeks;
    }

    private String setValutaid(String valutaid) {
        if ((valutaid == null) || valutaid.equals("")) {
            valutaid = "NOK";
        }

        return valutaid;
    }

    private BigDecimal setValutaKurs(BigDecimal valutakurs) {
        // doubleValue is compared with zero, so 0, 0.0 and 0.00 all count as zero and become 1.
        if ((valutakurs == null) || (valutakurs.doubleValue() == 0)) {
            valutakurs = new BigDecimal("1");
        }

        return valutakurs;
    }

    // Escapes a value for use inside a quoted SQL string literal
    private static String escapeSql(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled and single quotes become two quotes, so O'Neil becomes O''Neil;
        // null input is returned as null.
        return text.replace("\\", "\\\\").replace("'", "''");
    }

    // HENTE ENHETSTYPE FRÅN VALUTA
    // ********************************************************************************
    private boolean getValutaEnhettype(String valutaid) {
        jData jdata = new jData();
        // Defaults to true when the currency has no row in valuta.
        boolean enhetType = true;

        try {
            jdata.query("SELECT ENHETTYPE FROM valuta WHERE VALUTAID = '" + escapeSql(valutaid) + "'");

            if (jdata.gotoFirst()) {
                enhetType = jdata.getPropertyboolean("ENHETTYPE");
            }
        } finally {
            jdata.close();
        }

        return enhetType;
    }

    private BigDecimal kalkulerValutaFaktor(String valutaid, BigDecimal fakturaBelop) {
        BigDecimal valutaFaktor = BigDecimal.ZERO;
        BigDecimal kurs = getValutaKurs(valutaid);
        boolean valutaEnhetsType = getValutaEnhettype(valutaid);

        // A true unit type uses the rate as it is; otherwise the rate is per 100 units and is
        // divided by 100 to 8 decimals, so 85.5 gives 0.85500000.
        if (valutaEnhetsType) {
            valutaFaktor = kurs;
        } else {
            valutaFaktor = kurs.divide(new BigDecimal("100"), 8, RoundingMode.HALF_UP);
        }

        return valutaFaktor;
    }

    // HENTE VALUTAKURS FRÅN VALUTA
    // ********************************************************************************

    private BigDecimal getValutaKurs(String valutaid) {
        jData jdata = new jData();
        // Defaults to 1 when the currency has no row in valuta.
        BigDecimal kurs = new BigDecimal("1");

        try {
            jdata.query("SELECT KURS FROM VALUTA WHERE VALUTAID = '" + escapeSql(valutaid) + "'");

            if (jdata.gotoFirst()) {
                kurs = jdata.getPropertyBigDecimalNotNull("KURS");
            }

            // kurs kan ikke være 0
            if (kurs.doubleValue() == 0) {
                kurs = new BigDecimal("1");
            }
        } finally {
            // The jData object is closed in finally, even when the query throws.
            jdata.close();
        }

        return kurs;
    }

    // ********************************************************************************

    private void initMapping() {
        // Several source columns feed differently named fields; for example, "faktkd" feeds
        // fakturatype, "valuta" feeds valutaid and "kundenr" feeds kundeid.
        map = new Hashtable();
        map.put("lopenr", "stathodeid");
        map.put("fakturanr", "fakturanr");
        map.put("faktdato", "fakturadato");
        map.put("journal", "journalnr");
        map.put("faktkd", "fakturatype");
        map.put("kundenr", "kundeid");
        map.put("selger", "selgerid");
        map.put("avdeling", "avdelingid");
        map.put("prosjekt", "prosjektid");
        map.put("objekt", "dimensjon1id");
        map.put("aktivitet", "dimensjon2id");
        map.put("lagernr", "lagerid");
        map.put("ordrenr", "ordrenr");
        map.put("ordredato", "ordredato");
        map.put("regn-aar", "regnskapsaar");
        map.put("regn-per", "regnskapsperiode");
        map.put("levdato", "leveringsdato");
        map.put("momskode", "momskode");
        map.put("rabattpro", "rabattprosent");
        map.put("valuta", "valutaid");
        map.put("valutakurs", "valutakurs");
        map.put("levertnr", "levertkundeid");
        map.put("hentesnr", "hentekundeid");
        map.put("forfdato", "forfallsdato");
        map.put("bestnr", "innkjopsnr");
        map.put("betsmaate", "betalingsmateid");
        map.put("betkode", "betalingsbetid");
        map.put("bettekst", "betalingstekst");
        map.put("mvakode-frakt", "momskodefrakt");
        map.put("fraktbrev", "fraktbrevnr");
        map.put("motpost", "motpostregnskap");
        map.put("samlefaktura", "samlefaktura");
        map.put("hentes-navn", "hentenavn");
        map.put("hentes-adr1", "henteadresse1");
        map.put("hentes-adr2", "henteadresse2");
        map.put("hentes-adr3", "henteadresse3");
        map.put("hentes-pnr", "hentepostnrid");
        map.put("psted", "hentepoststed");
        map.put("fakturert-navn", "navn");
        map.put("fakturert-adr1", "adresse1");
        map.put("fakturert-adr2", "adresse2");
        map.put("fakturert-adr3", "adresse3");
        map.put("fakturert-pnr", "postnrid");
        map.put("fakturert-pste", "poststed");
        map.put("levert-navn", "levertnavn");
        map.put("levert-adr1", "levertadresse1");
        map.put("levert-adr2", "levertadresse2");
        map.put("levert-adr3", "levertadresse3");
        map.put("levert-pnr", "levertpostnrid");
        map.put("levert-psted", "levertpoststed");
        map.put("leveringskode", "leveringsbetid");
        map.put("leveringstekst", "leveringsbettekst");
        map.put("sendtkode", "leveringsmateid");
        map.put("sendttekst", "leveringsmatetekst");
        map.put("ref-deres", "kundensref");
        map.put("ref-vaar", "vaaresref");
        map.put("ref-annet1", "annenref1");
        map.put("ref-annet2", "annenref2");
        map.put("fakturabelop", "fakturabelop");
        map.put("momsbelop", "momsbelop");
        map.put("valuta-enhet", "valutaenhettype");
    }
}
