/*
 * Imports one seller per call from the current row of a ResultSet. Each column name is translated
 * to a model field name through a static map, and the value is written into the DAO's presentation
 * model according to that field's SQL type. A seller whose selgerid is not yet in the table is
 * saved as new, with the logged-on user as creator. An existing seller is loaded, its contact,
 * address, department and stock fields are overwritten, and it is saved again. The first instance
 * constructed builds the static map, and every later instance reuses it.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioSelger extends Import {
    /**
     * Maps source column names to model field names; static, so all instances share it.
     */
    private static Hashtable map;
    private DBService selgerDao;
    /**
     * Holds the model built by the most recent insertNewRecord call.
     */
    private selgerObject selger;

    //~--- constructors -------------------------------------------------------

    public ImportScenarioSelger() {
        // Only the first construction fills the map; later instances skip this.
        if (map == null) {
            initMapping();
        }

        selgerDao = new DBService(selgerObject.class);
    }

    //~--- methods ------------------------------------------------------------

    public boolean insertNewRecord(ResultSet resultSet) {
        selgerDao.ny();

        try {
            int ant = resultSet.getMetaData().getColumnCount();

            // JDBC columns are 1-based, so loop index i reads column i + 1.
            for (int i = 0; i < ant; i++) {
                String name = resultSet.getMetaData().getColumnName(i + 1);

                try {
                    // Columns not in the map give null and are skipped, as are columns whose value
                    // is SQL NULL.
                    String objectName = (String) map.get(name);

                    if ((objectName != null) && (resultSet.getObject(i + 1) != null)) {
                        // The field's SQL type name decides how the value is read; a field with no
                        // type gives null here, and the equals call then throws into the
                        // per-column catch.
                        String type = (String) selgerDao.getFelttyper().get(objectName);

                        if (type.equals("int")) {
                            // An empty string in an int column leaves the field unset rather than
                            // reading it as a number.
                            if (resultSet.getString(name).length() != 0) {
                                selgerDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                            }
                        } else if (type.equals("varchar") ||
                                type.equals("char")) {
                            selgerDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                        } else if (type.equals("tinyint")) {
                            selgerDao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
                        } else {
                            // Types other than int, varchar, char and tinyint are only printed,
                            // and the field stays unset.
                            System.out.println(type);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one column is printed and the loop carries on, so one bad value
                    // does not stop the row.
                    System.out.println(name + "  " + e);
                }
            }

            selger = (selgerObject) selgerDao.getModel();

            boolean success = true;
            // ny selger lagres, eksisterende oppdateres
            if (!exists(selger.getSelgerid(), "selgerid", selger.getTable())) {
                // A new seller gets the logged-on user's id as creator and is flagged as a seller.
                selger.setOpprettetav(getLogonId());
                selger.setSelger(true);
                selgerDao.getPresentation().resetChanged();
                success = selgerDao.lagre(selger);
            } else {
                selgerDao.getPresentation().resetChanged();
                // update returns the stored record with only the imported contact fields copied
                // over, so all other stored fields keep their values.
                success = selgerDao.lagre(update(selger));
            }

            if (!success) {
                System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
            }

            return success;
        } catch (Exception e) {
            // Failures outside the per-column catch, including in the exists check, update or
            // save, are printed and end in false.
            System.out.println(e);
        }

        return false;
    }

    //~--- get methods --------------------------------------------------------

    private selgerObject update(selgerObject selger) {
        // Loads the stored seller with the same selgerid through hent, copies the imported fields
        // onto it and stamps the logged-on user as editor.
        selgerObject oldSelger = null;

        if (selger != null) {
            // This empty object is only the target passed to hent; the object hent returns
            // replaces it.
            oldSelger = new selgerObject();
            oldSelger = (selgerObject) selgerDao.hent(ModelObject.DATA_EQUAL, selger.getSelgerid(), oldSelger);
            oldSelger.setNavn(selger.getNavn());
            oldSelger.setAdresse1(selger.getAdresse1());
            oldSelger.setAdresse2(selger.getAdresse2());
            oldSelger.setAdresse3(selger.getAdresse3());
            oldSelger.setPostnrid(selger.getPostnrid());
            oldSelger.setPoststed(selger.getPoststed());
            oldSelger.setTelefon(selger.getTelefon());
            oldSelger.setTelefax(selger.getTelefax());
            oldSelger.setMobil(selger.getMobil());
            oldSelger.setEmail(selger.getEmail());
            oldSelger.setAvdelingid(selger.getAvdelingid());
            oldSelger.setLagerid(selger.getLagerid());
            oldSelger.setEndretav(getLogonId());
            oldSelger.setSelger(true);
            
        } else {
            // insertNewRecord's outer catch turns this exception into a false result.
            throw new NullPointerException("ImportScenarioSelger.update: selger is null");
        }
        return oldSelger;
    }

    private String getLogonId() {
        // Used as creator for new sellers and as editor for updated ones.
        return Workbench.getUser().getSelgerid();
    }

    private void initMapping() {
        // Keys must match the ResultSet column names exactly; for example, column "Postnr" feeds
        // model field "postnrid".
        map = new Hashtable();
        map.put("Selger", "selgerid");
        map.put("Navn", "navn");
        map.put("Adresse1", "adresse1");
        map.put("Adresse2", "adresse2");
        map.put("Adresse3", "adresse3");
        map.put("Postnr", "postnrid");
        map.put("Poststed", "poststed");
        map.put("Telefon", "telefon");
        map.put("Telefax", "telefax");
        map.put("Mobi", "mobil");
        map.put("Email", "email");
        map.put("Avdeling", "avdelingid");
        map.put("Lager", "lagerid");
    }
}
