/*
 * Imports statistics lines one ResultSet row at a time, translating column names through a static
 * map and writing typed values into the DAO model before saving. The source header number in
 * column lopenr is replaced by the stathodeid that ImportScenarioStathode generated for that
 * header, read from its id map. Instances must therefore be constructed after header import has
 * recorded at least one header. A seller column holding an empty string falls back to the seller
 * stored on the header. Imported amounts also fill derived fields: belop fills belopeksrabatt, the
 * quantity fills antallbestilt, and belop plus belopmva gives belopinkmva.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioStatLinjer extends Import {
    private static Hashtable map;
    /**
     * The header id map from ImportScenarioStathode: source lopenr to the new stathodeid given to
     * that header.
     */
    private static Hashtable stathodeIdMap;
    private DBService statlinjeDao;

    public ImportScenarioStatLinjer() {
        if (map == null) {
            initMapping();
        }

        // Re-read on every construction; if no header has been recorded yet this is null, and each
        // stathodeid lookup then fails inside the per-column catch.
        stathodeIdMap = ImportScenarioStathode.getIdMap();
        statlinjeDao = new DBService<>(statlinjeObject.class);
    }

    //~--- methods ------------------------------------------------------------

    public boolean insertNewRecord(ResultSet resultSet) {
        statlinjeDao.ny();

        statlinjeObject model1 = (statlinjeObject) statlinjeDao.getModel();

        // Every imported line is made visible before any column is applied.
        model1.setSynlig(true);

        // Stays zero until the lopenr column is read, and the seller fallback uses it, so the
        // fallback finds the header only when lopenr comes before selger in the column order.
        Integer currentStathodeid = new Integer(0);

        try {
            int ant = resultSet.getMetaData().getColumnCount();

            for (int i = 0; i < ant; i++) {
                String name = resultSet.getMetaData().getColumnName(i + 1);

                try {
                    String objectName = (String) map.get(name);

                    if ((objectName != null) && (resultSet.getObject(i + 1) != null)) {
                        String type = (String) statlinjeDao.getFelttyper().get(objectName);

                        if (type.equals("int") || type.equals("bigint")) {
                            if (resultSet.getString(name).length() != 0) {
                                if (objectName.equals("stathodeid")) {
                                    // A source number with no entry in the id map gives null, and
                                    // null is stored as the header id.
                                    currentStathodeid = (Integer) stathodeIdMap.get(new Integer(resultSet.getInt(name)));
                                    statlinjeDao.getPresentation().getModel(objectName).setValue(currentStathodeid);
                                } else {
                                    statlinjeDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                }
                            }
                        } else if (type.equals("varchar") || type.equals("char")) {
                            if (objectName.equals("selgerid")) {
                                String selgerid = resultSet.getString(name);
                                
                                // SQL NULL never reaches this point because the check above skips
                                // such columns, so only an empty string triggers the fallback to
                                // the header's seller.
                                if ((selgerid != null) && (!selgerid.equals(""))) {
                                    statlinjeDao.getPresentation().getModel(objectName).setValue(selgerid);
                                } else {
                                	statlinjeDao.getPresentation().getModel(objectName).setValue(getSelgeridFromStatHode(currentStathodeid));
                                }
                            } else {
                                statlinjeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                            }

                        } else if (type.equals("tinyint")) {
                            statlinjeDao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
                        } else if (type.equals("decimal")) {
                            String b = resultSet.getString(name);
                            // A comma decimal separator is turned into a point so BigDecimal can
                            // parse it; for example, "12,50" becomes 12.50.
                            b = b.replace(',', '.');
                            statlinjeDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));

                            // The line amount also fills belopeksrabatt, and the delivered
                            // quantity also fills antallbestilt, so each starts equal to the
                            // imported value.
                            if (objectName.equals("belop")) {
                                statlinjeDao.getPresentation().getModel("belopeksrabatt").setValue(new BigDecimal(b));
                            } else if (objectName.equals("antalllevert")) {
                                statlinjeDao.getPresentation().getModel("antallbestilt").setValue(new BigDecimal(b));
                            }
                        } else if (type.equals("datetime")) {
                            // An empty date string leaves the field unset; DateFormatter converts
                            // non-empty ones.
                            if (resultSet.getString(name).length() != 0) {
                                statlinjeDao.getPresentation()
                                        .getModel(objectName)
                                        .setValue(DateFormatter.format(resultSet.getString(name)));
                            }
                        } else {
                            System.out.println(type);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one column is printed and the loop moves on to the next column.
                    e.printStackTrace();
                }
            }

            // Set beløp inkl mva i modellen
            BigDecimal mvaBelop = (BigDecimal) statlinjeDao.getPresentation().getModel("belopmva").getValue();
            BigDecimal belop = (BigDecimal) statlinjeDao.getPresentation().getModel("belop").getValue();

            if ((mvaBelop != null) && (belop != null)) {
                // Set only when both amounts were imported; for example, belop 100.00 and belopmva
                // 25.00 give 125.00.
                statlinjeDao.getPresentation().getModel("belopinkmva").setValue(belop.add(mvaBelop));
            }

            // lagre statLinjeObject
            statlinjeDao.getPresentation().resetChanged();

            boolean success = statlinjeDao.lagre(statlinjeDao.getModel());

            if (!success) {
                System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
            }

            // A failed save is printed and returned as false; exceptions in the outer block also
            // give false.
            return success;
        } catch (Exception e) {
            System.out.println(e);
        }

        return false;
    }

    //~--- get methods --------------------------------------------------------

	private String getSelgeridFromStatHode(Integer stathodeid) {
		// "0" is returned when the header id is null or no stathode row matches it.
		String selgerid = "0";
		if (stathodeid != null) {
			jData jdata = new jData();
			try {
				jdata.query("SELECT SELGERID FROM stathode where STATHODEID = "+stathodeid.intValue());
				if(jdata.gotoFirst()) {
					selgerid = jdata.getPropertyString("SELGERID");					
				}
			} finally {
				// The jData object is closed in finally, even when the query throws.
				jdata.close();
			}
		}
		return selgerid;
    }

    private void initMapping() {
		// For example, "lopenr" feeds stathodeid and so the header lookup, and "antall" feeds
		// antalllevert, which is then copied into antallbestilt.
		map = new Hashtable();
		map.put("lopenr", "stathodeid");
		map.put("linjenr", "statlinjenr");
		map.put("journal", "journalnr");
		map.put("lagernr", "lagerid");
		map.put("varenr", "vareid");
		map.put("momskode", "mvakodeid");
		map.put("momspro1", "mvaprosent");
		map.put("varenavn", "varenavn");
		map.put("enhet", "enhet");
		map.put("selger", "selgerid");
		map.put("referanse1", "fremmedref1");
		map.put("referanse2", "fremmedref2");
		map.put("antall", "antalllevert");
		map.put("hoyde", "hoyde");
		map.put("bredde", "bredde");
		map.put("pris", "enhetspris");
		map.put("kostpris", "kostpris");
		map.put("momsbelop", "belopmva");
		map.put("rabattprosent", "rabattprosent");
		map.put("linjebelop", "belop");
		map.put("levdato", "leveringsdato");
    }
}
