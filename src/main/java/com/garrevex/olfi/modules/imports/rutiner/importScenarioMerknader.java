/*
 * Imports note rows and attaches each row's text to a customer, supplier, product, order header or
 * statistics header, chosen by the row's Kode. insertNewRecord reads Kode and Nummer directly and
 * puts the other mapped text columns on a reused customer model, turning '#' into line breaks. It
 * then dispatches on the code. K, L and V write the text into the target table's NOTATER column
 * with a plain SQL UPDATE. The f, S and s codes save a meldingObject on a statistics header found
 * by year and invoice number, and F, O and o save one on an order header found by its id. Any
 * other code is skipped and counted as success.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.util.Hashtable;

public class importScenarioMerknader extends Import
{
    /**
     * Reused for every row; its model only carries the row's text through the notater property.
     */
    private DBService kundeDAO;
    private static Hashtable map = null;
    /**
     * leverandor and vare are used only to get their table names.
     */
    private leverandorObject leverandor;
    private varerObject vare;

    public importScenarioMerknader() {
        if (map == null) {
            initMappin();
        }
        kundeDAO = new DBService(kundeObject.class);
        leverandor = new leverandorObject();
        vare = new varerObject();
    }

    @Override
    public boolean insertNewRecord(ResultSet resultSet)  {
        // Reset and a new model for each row, so one row's text does not leak into the next.
        kundeDAO.getPresentation().resetChanged();
        kundeDAO.ny();
        kundeObject kunde = (kundeObject)kundeDAO.getModel();

        String kode = "";
        String id = "";
        boolean success = false;

        try {
            int ant = resultSet.getMetaData().getColumnCount();
            for (int i = 0; i < ant; i++) {
                String name = resultSet.getMetaData().getColumnName(i + 1);
                try {
                    String objectName = (String) map.get(name);
                    // Kode and Nummer are matched before the map lookup, so their map entries are
                    // never used.
                    if (name.equals("Kode")) {
                        kode = resultSet.getString(name);
                    } else if (name.equals("Nummer")) {
                        id = resultSet.getString(name);
                    } else {
                        if (objectName != null && resultSet.getObject(i + 1) != null) {
                            String type = (String) kundeDAO.getFelttyper().get(objectName);
                            if (type.equals("varchar")) {
                                String parsedString = resultSet.getString(name);
                                // '#' stands for a line break in the source, e.g. "Ring#igjen"
                                // becomes two lines.
                                parsedString = parsedString.replaceAll("#", "\n");
                                if (parsedString != null && !parsedString.equals("")) {
                                    kundeDAO.getPresentation().getModel(objectName).setValue(parsedString);
                                }
                            } else {
                                System.out.println("Finner ikke type: " + type);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (kode != null) {
                // A row with no code or no number leaves success false and is reported as failed.
                if (!kode.equals("") && id != null && !id.equals("")) {
                    if (kode.equals("K")) {
                        // K, L and V all take the text from the customer model, since the Tekst
                        // column was stored there.
                        success = insertNotat(kunde.getTable(), "kundeid", id, kunde.getNotater());
                    } else if (kode.equals("L")) {
                        success = insertNotat(leverandor.getTable(), "leverandorid", id, kunde.getNotater());
                    } else if (kode.equals("V")) {
                        success = insertNotat(vare.getTable(), "vareid", id, kunde.getNotater());
                    } else if (kode.equals("f") || kode.equals("S")) {
                        success = insertStattMerknad(resultSet, true);
                    } else if (kode.equals("s")) {
                        success = insertStattMerknad(resultSet, false);
                    } else if (kode.equals("F") || kode.equals("O")) {
                        success = insertOrdreMerknad(resultSet, true);
                    } else if (kode.equals("o")) {
                        success = insertOrdreMerknad(resultSet, false);
                    } else {
                        success = true;
                    }
                }
            }

            if (!success) {
                System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Rereads Tekst and Nummer from the row and uses Nummer as the order header id. It saves a
     * meldingObject on the first matching header. It returns true even when no header matches or
     * an exception is caught, so the caller never reports these rows as failed.
     */
    private boolean insertOrdreMerknad(ResultSet resultSet, boolean intern) {
        try {
            String txt = resultSet.getString("Tekst");
            txt = txt.replaceAll("#", "\n");
           
            String fnr = resultSet.getString("Nummer");

            DBService s = new DBService(hodeObject.class);

            // A non-numeric Nummer throws NumberFormatException, which the catch below prints.
            Integer fnrI = Integer.parseInt(fnr);

            s.addPersistentWhere("hodeid", fnrI.intValue(), "=");

            ModelList list = s.getAll();

            if (list.getAntLinjer() != 0) {
                hodeObject obj = (hodeObject) list.getLinje(0);
                meldingObject m = new meldingObject();
                m.setHodeid(obj.getHodeid());
                m.setTekst(txt);
                m.setInternt(intern);
                s = new DBService(meldingObject.class);
                s.lagre(m);
                System.out.println("Ordrenr: " + fnrI);
            } else {
                System.err.println("Finner ikke hode: " + fnr + " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // Nummer: tegn 0-4 er regnskapsår, tegn 12-20 er fakturanr
    private boolean insertStattMerknad(ResultSet resultSet, boolean intern) {
        try {
            String txt = resultSet.getString("Tekst");
            txt = txt.replaceAll("#", "\n");

            String numbr = resultSet.getString("Nummer");
            // A 20-character Nummer gives the year from characters 0–3 and the invoice number from
            // 12–19; "00001234" parses to 1234. A shorter value throws
            // StringIndexOutOfBoundsException, which is caught and printed.
            String dato = numbr.substring(0, 4);
            numbr.substring(8, 12);
            String fnr = numbr.substring(12, 20);

            DBService s = new DBService(stathodeObject.class);

            Integer fnrI = Integer.parseInt(fnr);

            s.addPersistentWhere("fakturanr", fnrI.intValue(), "=");
            // The year is compared as a string, while the invoice number is compared as an int.
            s.addPersistentWhere("regnskapsaar", dato, "=");

            ModelList list = s.getAll();

            if (list.getAntLinjer() != 0) {
                stathodeObject obj = (stathodeObject) list.getLinje(0);
                meldingObject m = new meldingObject();
                // The message is linked through its hodeid field to the statistics header's id.
                m.setHodeid(obj.getStathodeid());
                m.setTekst(txt);
                m.setInternt(intern);
                s = new DBService(meldingObject.class);
                s.lagre(m);
            } else {
                System.err.println("Finner ikke statt: " + fnr + " " + dato);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns true with no write when there is no note text. Otherwise it returns true only if the
     * UPDATE changes at least one row, so an id that matches nothing gives false.
     */
    private boolean insertNotat(String tableName, String primaryKeyName, String id, String notat)  {

        boolean success = false;
        if (notat == null) return true;
        // Numeric keys are normalised, e.g. "00042" becomes 42. Product keys are quoted as string
        // literals instead, e.g. AB'1 becomes 'AB''1'.
        if (!tableName.equals(vare.getTable())) {
            id = parseId(id);
        } else {
            id = "\'" + id.replace("\\", "\\\\").replace("'", "''") + "\'";
        }
        // parseId returns "" for a non-numeric id and an empty product id becomes '', so both skip
        // the UPDATE and return false.
        if (!id.equals("") && !id.equals("\'\'")) {
            jData jdata = new jData();
            try {
                // Backslashes and single quotes are doubled so the note fits inside the
                // single-quoted SQL literal built below.
                notat = notat.replace("\\", "\\\\");
                notat = notat.replace("'", "''");

                int result = jdata.queryUpdateInt(
                    "UPDATE " + tableName +
                    " SET NOTATER="+ "'" +   notat + "'" + " WHERE " + primaryKeyName + "=" + id
                    );
                if (result > 0) {
                    success = true;
                }

            }
            finally {
                // The connection is closed even when the query throws; the exception then reaches
                // insertNewRecord's catch.
                jdata.close();
            }
        }
        return success;
    }

    /**
    * Fjerner ledende 0-taller; gir tom streng hvis id ikke er et tall.
    */
    private String parseId(String dirtyId) {
        String cleanId = "";

        try {
            // Integer.valueOf accepts an optional sign; text or values outside int range throw,
            // and "" is returned, while "0007" gives "7".
            int id = Integer.valueOf(dirtyId).intValue();
            cleanId = String.valueOf(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cleanId;
    }

    /**
     * Only the Tekst entry, mapped to the notater property, is ever looked up.
     */
    private void initMappin() {
        map = new Hashtable();
        map.put("Kode", "kode");
        map.put("Nummer", "id");
        map.put("Tekst", "notater");
    }
}
