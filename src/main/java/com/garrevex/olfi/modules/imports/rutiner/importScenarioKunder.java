/*
 * Imports one customer row from a source result set into a kundeObject and saves it, inserting a
 * new customer or overwriting an existing one. The constructor fills a static map from source
 * column headers to model property names. insertNewRecord walks the row's columns and translates
 * each header through that map. It converts each value by the field type that kundeDao reports and
 * sets it on the presentation model. It then checks whether the kundeid already exists: if not,
 * the model is saved as a new record; if so, update loads the stored record, copies every mapped
 * property onto it and saves that.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Hashtable;

public class importScenarioKunder extends Import {

    /**
     * Shared by all instances and filled only by the first constructor call; columns whose header
     * is not a key here are ignored.
     */
    private static Hashtable map = null;
    private DBService kundeDao;

    public importScenarioKunder() {
        if (map == null) {
            initMapping();
        }
    }

    @Override
    public boolean insertNewRecord(ResultSet resultSet) {

        // A fresh DBService and model for each row, so values from the previous row cannot carry
        // over; update depends on this field holding the current row's service.
        kundeDao = new DBService(kundeObject.class);
        kundeObject kunde = (kundeObject) kundeDao.getModel();

        try {
            // JDBC columns are 1-based, hence i + 1 for both the name and the value.
            int ant = resultSet.getMetaData().getColumnCount();
            for (int i = 0; i < ant; i++) {
                String name = resultSet.getMetaData().getColumnName(i + 1);
                // A failure on one column is printed and the loop moves on, so the row can still
                // be saved with that property left at its default.
                try {
                    String objectName = (String) map.get(name);
                    if (objectName != null && resultSet.getObject(i + 1) != null) {
                        // If the property has no entry in the field-type table, type is null and
                        // the equals call throws, which the per-column catch reports.
                        String type = (String) kundeDao.getFelttyper().get(objectName);
                        if (type.equals("int") || type.equals("bigint")) {
                            if (resultSet.getString(name).length() != 0) { // tomme felter kan ikke leses som tall
                                kundeDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                            }
                        } else if (type.equals("varchar") || type.equals("char")) {
                            kundeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                        } else if (type.equals("tinyint")) {
                            // tinyint columns are treated as flags and converted through the
                            // inherited getBooleanValue.
                            kundeDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
                        } else if (type.equals("decimal")) {
                            String b = resultSet.getString(name);
                            // The source may use a decimal comma, which BigDecimal rejects;
                            // "1234,50" becomes "1234.50" and then BigDecimal 1234.50.
                            b = b.replace(',', '.');
                            kundeDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
                        } else {
                            // Any other type is only printed, and the property is not set.
                            System.out.println(type);
                        }
                    }
                } catch (Exception e) {
                    System.out.println(name + "  " + e);
                }
            }
            boolean success = false;
            // The imported kundeid, mapped from "Kundenr", decides between inserting and updating.
            if (!exists(kunde.getKundeid(), "kundeid", kunde.getTable())) {
                success = kundeDao.lagre(kunde);
            } else {
                // update returns the stored record with the imported values copied over, so any
                // column not in its copy list keeps its stored value.
                success = kundeDao.lagre(update(kunde));
            }
            if (!success) {
                System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
            }
            return success;

        } catch (Exception e) {
            System.out.println(e);
            return false;

        }
    }

    /**
     * Loads the stored customer whose kundeid equals the imported one and copies all mapped
     * properties from the imported model onto it, including null ones. A null argument throws
     * NullPointerException, which insertNewRecord's outer catch turns into false.
     */
    private Model update(kundeObject kunde) {
        kundeObject oldKunde = null;
        if (kunde != null) {
            oldKunde = new kundeObject();
            // The key is passed as a string, and the returned object replaces the empty one
            // created just before.
            oldKunde = (kundeObject) kundeDao.hent(ModelObject.DATA_EQUAL, new Integer(kunde.getKundeid()).toString(), oldKunde);

            oldKunde.setNavn(kunde.getNavn());
            oldKunde.setAdresse1(kunde.getAdresse1());
            oldKunde.setAdresse2(kunde.getAdresse2());
            oldKunde.setAdresse3(kunde.getAdresse3());
            oldKunde.setPostnrid(kunde.getPostnrid());
            oldKunde.setPoststed(kunde.getPoststed());
            oldKunde.setTelefon(kunde.getTelefon());
            oldKunde.setTelefax(kunde.getTelefax());
            oldKunde.setMobil(kunde.getMobil());
            oldKunde.setOrgnr(kunde.getOrgnr());
            oldKunde.setBankkontonr(kunde.getBankkontonr());
            oldKunde.setLandid(kunde.getLandid());
            oldKunde.setBransjeid(kunde.getBransjeid());
            oldKunde.setKundetypeid(kunde.getKundetypeid());
            oldKunde.setSelgerid(kunde.getSelgerid());
            oldKunde.setBetalingsbetid(kunde.getBetalingsbetid());
            oldKunde.setLeveringsbetid(kunde.getLeveringsbetid());
            oldKunde.setLeveringsmateid(kunde.getLeveringsmateid());
            oldKunde.setKjedenr(kunde.getKjedenr());
            oldKunde.setPassiv(kunde.getPassiv());
            oldKunde.setFactoring(kunde.getFactoring());
            oldKunde.setFactoringknr(kunde.getFactoringknr());
            oldKunde.setKredittsjekk(kunde.getKredittsjekk());
            oldKunde.setKredittbelop(kunde.getKredittbelop());
            oldKunde.setPurre(kunde.getPurre());
            oldKunde.setRenteberegne(kunde.getRenteberegne());
            oldKunde.setAvgiftsfritatt(kunde.getAvgiftsfritatt());
            oldKunde.setStatistikkplassid(kunde.getStatistikkplassid());
            oldKunde.setValutaid(kunde.getValutaid());
            oldKunde.setPrisavtaleid(kunde.getPrisavtaleid());
            oldKunde.setBlankettid(kunde.getBlankettid());
            oldKunde.setLinjerabatt(kunde.getLinjerabatt());
            oldKunde.setFakturarabatt(kunde.getFakturarabatt());
            oldKunde.setSaldo(kunde.getSaldo());
            oldKunde.setSamlefaktura(kunde.getSamlefaktura());
            oldKunde.setHovedbok(kunde.getHovedbok());
            oldKunde.setRentesats(kunde.getRentesats());
            oldKunde.setEdilokasjon(kunde.getEdilokasjon());
            oldKunde.setVaretekstid(kunde.getVaretekstid());
            oldKunde.setFraktkodeid(kunde.getFraktkodeid());
            oldKunde.setEannr(kunde.getEannr());
            oldKunde.setFakturagebyr(kunde.getFakturagebyr());
            oldKunde.setKundegruppe1id(kunde.getKundegruppe1id());
            oldKunde.setKundegruppe2id(kunde.getKundegruppe2id());

            kundeDao.getPresentation().resetChanged();
            return oldKunde;
        } else {
            throw new NullPointerException("importScenarioKunder.update: kunde is null");
        }
    }

    /**
     * Keys must match the source headers exactly, including case; for example "purre" is lowercase
     * while "Passiv" is capitalised.
     */
    private void initMapping() {
        map = new Hashtable();

        map.put("Kundenr", "kundeid");
        map.put("Navn", "navn");
        map.put("Adresse1", "adresse1");
        map.put("Adresse2", "adresse2");
        map.put("Adresse3", "adresse3");
        map.put("Postnr", "postnrid");
        map.put("Possted", "poststed");
        map.put("Telefon", "telefon");
        map.put("Telefax", "telefax");
        map.put("Mobil", "mobil");
        map.put("Orgnr", "orgnr");
        map.put("Bankkonto", "bankkontonr");
        map.put("Landkode", "landid");
        map.put("Bransje", "bransjeid");
        map.put("Kundetype", "kundetypeid");
        map.put("Selger", "selgerid");
        map.put("Bet-bet", "betalingsbetid");
        map.put("Lev-bet", "leveringsbetid");
        map.put("Lev-måte", "leveringsmateid");
        map.put("Kjedenr", "kjedenr");
        map.put("Passiv", "passiv");
        map.put("Factoring", "factoring");
        map.put("Fact-knr", "factoringknr");
        map.put("Kredittsjekk", "kredittsjekk");
        map.put("Kredittsjekk-beløp", "kredittbelop");
        map.put("purre", "purre");
        map.put("rente", "renteberegne");
        map.put("fritatt-avgift", "avgiftsfritatt");
        map.put("stat-plass", "statistikkplassid");
        map.put("resko-valuta", "valutaid");
        map.put("rabatt-avtale", "prisavtaleid");
        map.put("blankettnr", "blankettid");
        map.put("Linjerab", "linjerabatt");
        map.put("Fakturarab", "fakturarabatt");
        map.put("saldo", "saldo");
        map.put("samlefaktura", "samlefaktura");
        map.put("hovedbok", "hovedbok");
        map.put("rentesats", "rentesats");
        map.put("ean-lokasjonsnr", "edilokasjon");
        map.put("varetekst-koder", "varetekstid");
        map.put("fraktkode", "fraktkodeid");
        map.put("eannr", "eannr");
        map.put("faktgebyr", "fakturagebyr");
        map.put("Gruppe", "kundegruppe1id");
        map.put("Kategori", "kundegruppe2id");

    }
}
