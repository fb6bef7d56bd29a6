/*
 * Turns each row of an import result set into one journal voucher (dagbok) line. Column values are
 * mapped through a static name table onto debit-side fields and converted by each target field's
 * type, then fixed fields are filled in: type, year, period, voucher number and currency. A row
 * whose fortegn is "-" has its debit side moved to the credit side. Unless analyze is set, the
 * voucher is saved and missing accounts, departments, projects and dimension values are created.
 * In analyze mode nothing is saved, and missing department, project and dimension ids are
 * collected in missingData instead. Rows inserted between changes of type or year all get the same
 * voucher number.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;

/*
 *Importerer til dagbok
 */
public class ImportSystem4Transer extends Import {

    /**
     * Divisor for the antall/mengde column, which arrives in hundredths: 1250 becomes 12.50.
     */
    private final BigDecimal hundred = new BigDecimal("100");
    /**
     * Maps source column name to dagbok field name; it is static, so the first constructor builds
     * it and all instances share it.
     */
    private static Hashtable map;
    private DBService dagbokDao;
    private DBService kontoDao;
    private kontoObject konto;
    /**
     * Sign of the current row, read from the fortegn column. It is kept between rows, so a result
     * set without that column reuses the last value, which starts empty and means debit.
     */
    private String fortegn;
    private int bilagsArt;
    private int aar;
    private int periode;
    /**
     * Voucher number given to every inserted line; it is refreshed by setBilagsArt, setAar and the
     * constructor, not per row.
     */
    private int bilagsnr;
    /**
     * Section id put on the line when the account is a section account and a project is present.
     */
    private String avsnitt;
    private Calendar calendar;
    /**
     * When true, a side whose account uses departments takes the account's default department, if
     * that department exists.
     */
    private boolean avdeling = false;
    /**
     * Dry-run switch: no voucher, account or master record is saved, and missing department,
     * project and dimension ids go to missingData.
     */
    private boolean analyze = false;
    /**
     * Missing ids grouped by table name (avdeling, prosjekt, dimensjon1, dimensjon2); each add is
     * also printed to standard output.
     */
    private SetMap<String, String> missingData = new SetMap<String, String>() {
        @Override
        public boolean add(String key, String value) {
            System.out.println("missing  data: " + key + ": " + value);
            return super.add(key, value);
        }
    };

    public String getAvsnitt() {
        return avsnitt;
    }

    public void setAvsnitt(String avsnitt) {
        this.avsnitt = avsnitt;
    }

    public boolean isAvdeling() {
        return avdeling;
    }

    public void setAvdeling(boolean avdeling) {
        this.avdeling = avdeling;
    }

    public boolean isAnalyze() {
        return analyze;
    }

    public void setAnalyze(boolean analyze) {
        this.analyze = analyze;
    }

    public SetMap<String, String> getMissingData() {
        return missingData;
    }

    /**
     * Defaults to voucher type 5 and the current year and month in the Europe/Oslo time zone;
     * Calendar.MONTH is zero-based, hence the +1.
     */
    public ImportSystem4Transer() {
        if (this.map == null) {
            initMapping();
        }
        kontoDao = new DBService<>(kontoObject.class);
        fortegn = "";
        // This runs before the year is set; the number it fetches is replaced in setAar and again
        // on the constructor's last line.
        setBilagsArt(5);

        calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Oslo"));
        setAar(calendar.get(Calendar.YEAR));
        setPeriode(calendar.get(Calendar.MONTH) + 1);
        bilagsnr = regnskapUtil.getTempBilagsNr(getBilagsArt(), getAar());
    }

    @Override
    public boolean insertNewRecord(ResultSet resultSet) {
        // A fresh DAO and empty record per row, so no field carries over from the previous row.
        dagbokDao = new DBService<>(dagbokObject.class);
        dagbokDao.ny();

        try {
            int ant = resultSet.getMetaData().getColumnCount();
            for (int i = 0; i < ant; i++) {
                String name = resultSet.getMetaData().getColumnName(i + 1);
                // fortegn is handled apart from the mapping and is never written to the record.
                if (name.equals("fortegn")) {
                    fortegn = resultSet.getString(name);
                } else {
                    try {

                        // Columns absent from the map, and SQL NULL values, are skipped.
                        String objectName = (String) map.get(name);
                        if (objectName != null && resultSet.getObject(i + 1) != null) {

                            // The conversion is chosen by the SQL type of the target dagbok field.
                            String type = (String) dagbokDao.getFelttyper().get(objectName);

                            if (type.equals("int") || type.equals("bigint")) {
                                // An empty string leaves the int field unset instead of failing.
                                if (resultSet.getString(name).length() != 0) {
                                    dagbokDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                }
                            } else if (type.equals("varchar") || type.equals("char")) {

                                String value = resultSet.getString(name);
                                // Strips leading zeros but keeps the last character: "00123"
                                // becomes "123" and "000" becomes "0". The next check turns "0"
                                // into null, so a zero code is left unset.
                                value = value.replaceFirst("^0+(?!$)", "");
                                if (value != null && value.length() != 0 && value.equalsIgnoreCase("0")) {
                                    value = null;
                                }
                                if (value != null) {
                                    dagbokDao.getPresentation().getModel(objectName).setValue(value);
                                }
                            } else if (type.equals("tinyint")) {
                                dagbokDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
                            } else if (type.equals("decimal")) {
                                String b = resultSet.getString(name);
                                // Accepts a decimal comma: "12,5" parses as 12.5.
                                b = b.replace(',', '.');
                                BigDecimal bigDecimal = new BigDecimal(b);
                                if (objectName.equalsIgnoreCase("mengde")) {
                                    // mengde arrives in hundredths: 1250 becomes 12.50, rounded
                                    // half up to two places.
                                    bigDecimal = bigDecimal.divide(hundred, 2, BigDecimal.ROUND_HALF_UP);
                                }
                                dagbokDao.getPresentation().getModel(objectName).setValue(bigDecimal);

                            } else if (type.equals("datetime")) {

                                // Dates come as ddMMyyyy: a two-digit day and month followed by a
                                // four-digit year.
                                dagbokDao.getPresentation().getModel(objectName).setValue(new SimpleDateFormat("ddMMyyyy").parse(resultSet.getString(name)));

                            } else {
                                System.out.println(type);
                            }
                        }

                    } catch (Exception e) {
                        // A failing column is logged and skipped; the row is still saved without
                        // that field.
                        System.out.println(name + "  " + e);
                    }
                }
            }
            boolean success = false;
            dagbokObject dagbok = (dagbokObject) dagbokDao.getModel();
            // The due date equals the voucher date.
            dagbok.setForfallsdato(dagbok.getBilagsdato());
            dagbok.setArt(getBilagsArt());
            dagbok.setAar(this.getAar());
            dagbok.setPeriode(getPeriode());
            dagbok.setBilagsnr(bilagsnr);
            dagbok.setReferansenr(Integer.toString(bilagsnr));
            // The login id is the current Workbench user's seller id.
            dagbok.setLoginid(Workbench.getUser().getSelgerid());


            String bilagsnavn = "";
            jData jdata = new jData();
            try {
                // The voucher text is the name of the voucher type, or empty when no bilagsart row
                // matches.
                jdata.query("SELECT navn FROM bilagsart WHERE bilagsartid=" + getBilagsArt());
                if (jdata.gotoFirst()) {
                    bilagsnavn = jdata.getPropertyString("NAVN");
                }
            } finally {
                jdata.close();
            }
            dagbok.setTekst(bilagsnavn);
            BigDecimal belop = null;
            // belop also arrives in hundredths: 12345 becomes 123.45. Dividing by 100 always
            // terminates, so the exact divide cannot throw.
            belop = dagbok.getBelop().divide(new BigDecimal(100));
            dagbok.setBelop(belop);

            // Amounts are booked in NOK at rate 1, so the currency amount equals belop.
            dagbok.setValutabelop(belop);
            dagbok.setValutakode("NOK");
            dagbok.setValutakurs(new BigDecimal("1"));
            dagbok.setValutaenhettype(true);


            // A negative row becomes a credit line. Every debit-side field is copied to credit and
            // cleared on the debit side, leaving debit account 0 with VAT code 9.
            if (fortegn.trim().equals("-")) {
                //kreditbelop
                dagbok.setKreditkontonr(dagbok.getDebetkontonr());
                // The section id is added only for a section account with a project and a
                // non-empty avsnitt; the debit account number is still in place here.
                if (regnskapUtil.isKontoAvsnitt(dagbok.getDebetkontonr()) && (dagbok.getDebetprosjekt() != null && dagbok.getDebetprosjekt().length() != 0) && (getAvsnitt() != null && getAvsnitt().length() != 0)) {
                    dagbok.setKreditavsnittid(getAvsnitt());
                }
                dagbok.setKredittype(2);
                // The VAT code is looked up before the debit account is reset to 0.
                dagbok.setKreditmvakode(regnskapUtil.getMomsKode(dagbok.getDebetkontonr()));
                dagbok.setKreditavdeling(dagbok.getDebetavdeling());
                dagbok.setDebetavdeling(null);
                dagbok.setKreditprosjekt(dagbok.getDebetprosjekt());
                dagbok.setDebetprosjekt(null);
                dagbok.setKreditdimensjon1(dagbok.getDebetdimensjon1());
                dagbok.setDebetdimensjon1(null);
                dagbok.setKreditdimensjon2(dagbok.getDebetdimensjon2());
                dagbok.setDebetdimensjon2(null);
                dagbok.setDebetmvakode(9);
                dagbok.setDebetkontonr(0);
                belop = dagbok.getBelop().divide(new BigDecimal(100));

                // Outside analyze mode, a missing credit account is first passed to
                // PaperlessConverter.validateAccount. If it still does not exist, a konto with a
                // fixed name is saved directly.
                if (!analyze && !exists(dagbok.getKreditkontonr(), "kontoid", "konto")) {
                    PaperlessConverter.validateAccount(dagbok.getKreditkontonr(),"Opprettet. Innlesning H&L");
                }
                if (!analyze && !exists(dagbok.getKreditkontonr(), "kontoid", "konto")) {
                    konto = new kontoObject();
                    konto.setKontoid(dagbok.getKreditkontonr());
                    konto.setNavn("Opprettet. Innlesning H&L");
                    kontoDao.getPresentation().resetChanged();
                    kontoDao.lagre(konto);
                }


            } else {
                // debetbelop
                if (!analyze && !exists(dagbok.getDebetkontonr(), "kontoid", "konto")) {
                    PaperlessConverter.validateAccount(dagbok.getDebetkontonr(),"Opprettet. Innlesning H&L");
                }
                // The debit branch keeps the imported side and only adds type 2, the account's VAT
                // code, a missing account and the section id.
                dagbok.setDebettype(2);
                dagbok.setDebetmvakode(regnskapUtil.getMomsKode(dagbok.getDebetkontonr()));
                if (!analyze && !exists(dagbok.getDebetkontonr(), "kontoid", "konto")) {
                    konto = new kontoObject();
                    konto.setKontoid(dagbok.getDebetkontonr());
                    konto.setNavn("Opprettet. Innlesning H&L");
                    kontoDao.getPresentation().resetChanged();
                    kontoDao.lagre(konto);
                }
                if (regnskapUtil.isKontoAvsnitt(dagbok.getDebetkontonr()) && (dagbok.getDebetprosjekt() != null && dagbok.getDebetprosjekt().length() != 0) && (getAvsnitt() != null && getAvsnitt().length() != 0)) {
                    dagbok.setDebetavsnittid(getAvsnitt());
                }
            }

            // Project ids are dropped for a side whose use-project flag is false, so they are
            // neither saved nor created below.
            if (!dagbok.getDebetuseprosjekt()) {
                dagbok.setDebetprosjekt(null);
            }

            if (!dagbok.getKredituseprosjekt()) {
                dagbok.setKreditprosjekt(null);
            }

            // The account's default department replaces the current one only if it exists in
            // avdeling; otherwise the existing value stays.
            if (dagbok.getKredituseavdeling() && isAvdeling()) {
                int kk = dagbok.getKreditkontonr();
                kontoObject k = regnskapUtil.getKontoById(kk);

                String avdelingid = k.getDefaultavdeling();
                //hvis kontoens default avdeling eksistere så legg den inn i kredit 
                if (ExistUtils.doRecordExist(avdelingid,"avdeling")) {
                    dagbok.setKreditavdeling(avdelingid);
                }
            }

            if (dagbok.getDebetuseavdeling() && isAvdeling()) {
                int kk = dagbok.getDebetkontonr();
                kontoObject k = regnskapUtil.getKontoById(kk);
                String avdelingid = k.getDefaultavdeling();
                if (ExistUtils.doRecordExist(avdelingid, "avdeling")) {
                    dagbok.setDebetavdeling(avdelingid);
                }
            }


            dagbokDao.getPresentation().resetChanged();

            // In analyze mode the record counts as saved without touching the database.
            if (!analyze) {

                success = dagbokDao.lagre(dagbok);
            } else {

                success = true;

            }
            // A failed save stops here, before any department, project or dimension is created.
            if (!success) {
                return false;
            }
//insert avdeling if doesn't exist
            if (dagbok.getDebetavdeling() != null && dagbok.getDebetavdeling().length() != 0) {
                // Each non-empty department, project and dimension id on either side that has no
                // row in its table is created with the id as its name. In analyze mode it is
                // recorded in missingData instead.
                if (!ExistUtils.doRecordExist(dagbok.getDebetavdeling(), "avdeling")) {

                    if (analyze) {
                        missingData.add("avdeling", dagbok.getDebetavdeling());
                    } else {
                        avdelingObject a = new avdelingObject();
                        a.setAvdelingid(dagbok.getDebetavdeling());
                        a.setNavn(dagbok.getDebetavdeling());
                        new DBService<>(avdelingObject.class).lagre(a);
                    }
                }
            }
            if (dagbok.getKreditavdeling() != null && dagbok.getKreditavdeling().length() != 0) {
                if (!ExistUtils.doRecordExist(dagbok.getKreditavdeling(), "avdeling")) {

                    if (analyze) {
                        missingData.add("avdeling", dagbok.getKreditavdeling());
                    } else {
                        avdelingObject a = new avdelingObject();
                        a.setAvdelingid(dagbok.getKreditavdeling());
                        a.setNavn(dagbok.getKreditavdeling());
                        new DBService<>(avdelingObject.class).lagre(a);
                    }
                }
            }

//insert prosjekt if doesn't exist
            if (dagbok.getDebetprosjekt() != null && dagbok.getDebetprosjekt().length() != 0) {
                if (!ExistUtils.doRecordExist(dagbok.getDebetprosjekt(), "prosjekt")) {

                    if (analyze) {
                        missingData.add("prosjekt", dagbok.getDebetprosjekt());
                    } else {
                        prosjektObject a = new prosjektObject();
                        a.setProsjektid(dagbok.getDebetprosjekt());
                        a.setNavn(dagbok.getDebetprosjekt());
                        new DBService<>(prosjektObject.class).lagre(a);
                    }
                }
            }
            if (dagbok.getKreditprosjekt() != null && dagbok.getKreditprosjekt().length() != 0) {
                if (!ExistUtils.doRecordExist(dagbok.getKreditprosjekt(), "prosjekt")) {

                    if (analyze) {
                        missingData.add("prosjekt", dagbok.getKreditprosjekt());
                    } else {
                        prosjektObject a = new prosjektObject();
                        a.setProsjektid(dagbok.getKreditprosjekt());
                        a.setNavn(dagbok.getKreditprosjekt());
                        new DBService<>(prosjektObject.class).lagre(a);
                    }
                }
            }

//insert dimensjon1 if doesn't exist
            if (dagbok.getDebetdimensjon1() != null && dagbok.getDebetdimensjon1().length() != 0) {
                if (!ExistUtils.doRecordExist(dagbok.getDebetdimensjon1(), "dimensjon1")) {

                    if (analyze) {
                        missingData.add("dimensjon1", dagbok.getDebetdimensjon1());
                    } else {
                        dimensjon1Object a = new dimensjon1Object();
                        a.setDimensjon1id(dagbok.getDebetdimensjon1());
                        a.setNavn(dagbok.getDebetdimensjon1());
                        new DBService<>(dimensjon1Object.class).lagre(a);
                    }
                }
            }
            if (dagbok.getKreditdimensjon1() != null && dagbok.getKreditdimensjon1().length() != 0) {
                if (!ExistUtils.doRecordExist(dagbok.getKreditdimensjon1(), "dimensjon1")) {

                    if (analyze) {
                        missingData.add("dimensjon1", dagbok.getKreditdimensjon1());
                    } else {
                        dimensjon1Object a = new dimensjon1Object();
                        a.setDimensjon1id(dagbok.getKreditdimensjon1());
                        a.setNavn(dagbok.getKreditdimensjon1());
                        new DBService<>(dimensjon1Object.class).lagre(a);
                    }
                }
            }
//insert dimensjon2 if doesn't exist
            if (dagbok.getDebetdimensjon2() != null && dagbok.getDebetdimensjon2().length() != 0) {
                if (!ExistUtils.doRecordExist(dagbok.getDebetdimensjon2(), "dimensjon2")) {

                    if (analyze) {
                        missingData.add("dimensjon2", dagbok.getDebetdimensjon2());
                    } else {
                        dimensjon2Object a = new dimensjon2Object();
                        a.setDimensjon2id(dagbok.getDebetdimensjon2());
                        a.setNavn(dagbok.getDebetdimensjon2());
                        new DBService<>(dimensjon2Object.class).lagre(a);
                    }
                }
            }
            if (dagbok.getKreditdimensjon2() != null && dagbok.getKreditdimensjon2().length() != 0) {
                if (!ExistUtils.doRecordExist(dagbok.getKreditdimensjon2(), "dimensjon2")) {
                    if (analyze) {
                        missingData.add("dimensjon2", dagbok.getKreditdimensjon2());
                    } else {
                        dimensjon2Object a = new dimensjon2Object();
                        a.setDimensjon2id(dagbok.getKreditdimensjon2());
                        a.setNavn(dagbok.getKreditdimensjon2());
                        new DBService<>(dimensjon2Object.class).lagre(a);
                    }
                }
            }


            return success;
        } catch (Exception e) {
            // Any exception from reading metadata, the bilagsart query or a save logs the error
            // and rejects the row. An account saved earlier in this call stays saved.
            e.printStackTrace();
            System.out.println(e);
            return false;
        }


    }

    private void initMapping() {
        map = new Hashtable();
        // Every source column lands on the debit side; insertNewRecord moves them to credit when
        // fortegn is "-".
        map.put("kontonr", "debetkontonr");
        map.put("avdelingsnr", "debetavdeling");
        map.put("prosjekt", "debetprosjekt");
        map.put("element1", "debetdimensjon1");
        map.put("element2", "debetdimensjon2");
        map.put("dato", "bilagsdato");
        map.put("antall", "mengde");
        map.put("fortegn", "fortegn");
        map.put("belop", "belop");
    }

    public int getBilagsArt() {
        return bilagsArt;
    }

    public void saveBilagsnr() {
        // Asks regnskapUtil.getBilagsNr for the current type and year. The returned number is not
        // stored, so bilagsnr keeps the temporary one.
        regnskapUtil.getBilagsNr(getBilagsArt(), getAar());
    }

    /**
     * Changing the type refreshes the stored voucher number, as changing the year does.
     */
    public void setBilagsArt(int bilagsArt) {
        this.bilagsArt = bilagsArt;
        bilagsnr = regnskapUtil.getTempBilagsNr(getBilagsArt(), getAar());
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        // Unlike type and year, changing the period does not fetch a new voucher number.
        this.periode = periode;
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        this.aar = aar;
        bilagsnr = regnskapUtil.getTempBilagsNr(getBilagsArt(), getAar());
    }
}
