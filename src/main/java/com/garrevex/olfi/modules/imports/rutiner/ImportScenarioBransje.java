/*
 * Imports industry rows into the bransje table, each row having just an id and a name.
 * insertNewRecord fills a fresh model from the mapped columns, then inserts it. When the id is
 * already stored, it saves the stored record with its name replaced. The static map is built once,
 * and the DAO is created per instance and reused for every row.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.bransjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Import av bransjer.
 *
 */
public class ImportScenarioBransje extends Import {


        /**
         * Shared across instances and filled by the first constructor call.
         */
        private static Hashtable map;
        private DBService bransjeDao;

        public ImportScenarioBransje() {
            if (map == null) {
                this.initMapping();
            }
            this.bransjeDao = new DBService(bransjeObject.class);
        }

        /**
         * Returns the save result, or false when an exception escapes. A failing column is printed
         * and the loop moves on.
         */
        @Override
        public boolean insertNewRecord(ResultSet resultSet) {
                
                //Lager en ny modell
                bransjeDao.ny();

                try {
                    int ant = resultSet.getMetaData().getColumnCount();
                    boolean success = false;
                    
                    for(int i=0;i<ant;i++) {
                        String name = resultSet.getMetaData().getColumnName(i+1);
                        try {
                            String objectName = (String) map.get(name);

                            if(objectName != null) {
                                if(resultSet.getObject(i+1) != null) {
                                    String type = (String) bransjeDao.getFelttyper().get(objectName);
                                    // Only char and varchar fields are imported. A null value or
                                    // any other type leaves the field as the fresh model set it.
                                    if(type.equals("varchar") || type.equals("char")) {
                                        bransjeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                                    }
                                    else {
                                        System.err.println(type);
                                    }
                                }
                            }
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    bransjeObject bransje = (bransjeObject) bransjeDao.getModel();
                    
                    // Example: a row with Bransje 'B1' and Navn 'Bygg' inserts B1 if absent;
                    // otherwise it renames the stored B1 to 'Bygg'.
                    if(!this.exists(bransje.getBransjeid(), "bransjeid", bransje.getTable())) {
                        bransjeDao.getPresentation().resetChanged();
                        success = bransjeDao.lagre(bransje);
                    }
                    else {
                        bransjeDao.getPresentation().resetChanged();
                        success = bransjeDao.lagre(this.update(bransje));
                    }
                    if(!success) {
                        System.err.println("Gikk feil under lagring!");
                    }

                    return success;
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                return false;

        }


        /**
         * Loads the stored industry by id into a new object and copies only navn onto it. Throws
         * NullPointerException for a null argument.
         */
        private bransjeObject update(bransjeObject bransje) {
           bransjeObject oldBransje = null;
           if(bransje != null) {
                oldBransje = new bransjeObject();
                oldBransje = (bransjeObject) bransjeDao.hent(ModelObject.DATA_EQUAL, bransje.getBransjeid(), oldBransje);
                oldBransje.setNavn(bransje.getNavn());

                return oldBransje;
           }
           else {
               throw new NullPointerException("ImportScenarioBransje.update: bransje is null");
           }


        }

        /**
         * Bransje carries the primary key. Keys must match the import's column names exactly, case
         * included.
         */
        private void initMapping() {
            map = new Hashtable();
            map.put("Bransje", "bransjeid"); //PK
            map.put("Navn", "navn");
        }


}
