/*
 * Static helpers for individ records (individually tracked units) and the rows around them:
 * individ types, groups, property types, property values and alarm response stations. Each method
 * opens its own DBService or jData, so the class holds no state between calls beyond its
 * constants. Saving an individ draws a new id from the ID broker before falling back to that id as
 * the serial number. Property editing runs through getIndividEgenskaper, which merges stored
 * values with the type's property list and attaches a listener that writes each edited value back.
 * Other methods link an individ to orders, projects, serial-number history, CMS documents and
 * reports.
 */
package com.garrevex.olfi.modules.individ;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.alarm_resp_stationObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individegenskapObject;
import com.garrevex.dataObjects.individegenskaptypeObject;
import com.garrevex.dataObjects.individgruppeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.individ.utils.PromRow;
import com.garrevex.olfi.modules.individ.utils.PromService;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.report.ZJRViewer;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;

import net.sf.jasperreports.engine.JasperPrint;

public class IndividUtil
{

    /**
     * Separator placed between the item name and the serial number when an individ name or
     * description is built from serial-number history, giving for example "Pump #A1".
     */
    public static final String PREFIX_SERIALNUMBER = " #";
    /**
     * Counter name passed to the ID broker, so every individ id is drawn from the same sequence.
     */
    private static String IDBROKER_INDIVID = "INDIVID";
    /**
     * Label used in alarm order references and in the log line of getPromNrForBroker.
     */
    public static final String TXT_PROMNR = "Overføringsnr.";

    /**
     * Persists an individ and returns the result of DBService.lagre. A model with no id first gets
     * one from the broker and triggers a CRM event. A missing serial number is then replaced by
     * that id.
     */
    public static boolean saveIndivid(individObject model)
    {
        individObject individModel;
        System.out.println("Individ navn " + model.getNavn() + "  beskrivelse: " + model.getBeskrivelse());
        // A null id marks an individ not yet stored. setIndividIdFrombroker changes and returns
        // this same model, so individModel and model refer to one object.
        if (model.getIndividid() == null)
        {
            individModel = setIndividIdFrombroker(model);
            CRMService.addEvent(CRMSystemEventTypes.AGREEMENT.getEventType(),
                    "Individ opprettet",
                    "", Collections.EMPTY_LIST,
                    new Pair<String, String>("individ", individModel.getIndividid()));

        }
        // Treats null, the empty string and the literal text "null" (in any case) as a missing
        // serial number. This check must run after the id assignment above; otherwise a new
        // individ would get a null serial number.
        if (model.getSerienr() == null || (model.getSerienr() != null && (model.getSerienr().isEmpty() || model.getSerienr().equalsIgnoreCase("null"))))
        {
            System.out.println("Serienummer er ikke fylt ut lagrer individid  i serienummer : " + model.getSerienr() + " --  " + model.getIndividid());
            model.setSerienr(model.getIndividid());
        }
        // The boolean from lagre is passed straight to the caller.
        return new DBService<individObject>(individObject.class).lagre(model);
    }

    public static individtypeObject saveIndividType(individtypeObject model)
    {
        DBService<individtypeObject> dbs = new DBService<individtypeObject>(individtypeObject.class);
        System.out.println("skal lagre individtypeid : " + model.getIndividtypeid() + " navn: " + model.getNavn());
        dbs.lagre(model);
        return model;

    }

    /**
     * Creates and immediately stores a new individ type, so the returned object carries whatever
     * id the save assigned.
     */
    public static individtypeObject newIndividType(String navn, int individgruppeid)
    {
        DBService<individtypeObject> dbs = new DBService<individtypeObject>(individtypeObject.class);
        individtypeObject ny = dbs.ny();
        ny.setNavn(navn);
        ny.setIndividgruppeid(individgruppeid);
        dbs.lagre(ny);
        System.out.println("Ny individtypeid : " + ny.getIndividtypeid() + " navn: " + ny.getNavn());
        return ny;

    }

    /**
     * Loads a type by exact id and returns the service's current model as it stands after the
     * lookup.
     */
    public static individtypeObject getIndividType(int individTypeId)
    {
        DBService<individtypeObject> dbs = new DBService<individtypeObject>(individtypeObject.class);
        dbs.hente(ModelObject.DATA_EQUAL, individTypeId);
        return dbs.getModel();

    }

    /**
     * Takes the next number from the "INDIVID" broker counter and stores it as a string, so 1042
     * becomes "1042".
     */
    public static individObject setIndividIdFrombroker(individObject model)
    {
        IDBroker vt = IDBroker.getInstance();
        int id = vt.getNextID(IDBROKER_INDIVID);
        System.out.println("IDBROKER_INDIVID  : " + id);
        model.setIndividid(id + "");
        return model;
    }

    /**
     * Builds an unsaved individ in the given group with a placeholder name.
     */
    public static individObject newIndivid(int individGruppeId)
    {
        DBService<individObject> dbService = new DBService<individObject>(individObject.class);
        individObject model = dbService.ny();
        // The id is cleared so that saveIndivid sees the model as new and draws an id from the
        // broker.
        model.setIndividid(null);
        model.setIndividgruppeid(individGruppeId);
        model.setNavn("...");
        return model;
    }

    public static individgruppeObject saveIndividGruppe(individgruppeObject model)
    {
        DBService<individgruppeObject> dbs = new DBService<individgruppeObject>(individgruppeObject.class);
        System.out.println("skal lagre individgruppeid : " + model.getIndividgruppeid() + " navn: " + model.getNavn());
        dbs.lagre(model);
        return model;

    }

    public static individgruppeObject getIndividGruppe(int individGruppeId)
    {
        DBService<individgruppeObject> dbs = new DBService<individgruppeObject>(individgruppeObject.class);
        dbs.hente(ModelObject.DATA_EQUAL, individGruppeId);
        return dbs.getModel();
    }

    /**
     * DATA_FIRST with 0 fetches the first group row, typically as a default when no group is
     * chosen.
     */
    public static individgruppeObject getFirstIndividGruppe()
    {
        DBService<individgruppeObject> dbs = new DBService<individgruppeObject>(individgruppeObject.class);
        dbs.hente(ModelObject.DATA_FIRST, 0);
        return dbs.getModel();
    }

    public static individegenskaptypeObject saveIndividEgenskapType(individegenskaptypeObject model)
    {
        DBService<individegenskaptypeObject> dbs = new DBService<individegenskaptypeObject>(individegenskaptypeObject.class);
        System.out.println("skal lagre individegenskaptypeObject : " + model.getIndividegenskaptypeid() + " navn: " + model.getNavn());
        dbs.lagre(model);
        return model;
    }

    public static individegenskaptypeObject getIndividEgenskapType(int id)
    {
        DBService<individegenskaptypeObject> dbs = new DBService<individegenskaptypeObject>(individegenskaptypeObject.class);
        dbs.hente(ModelObject.DATA_EQUAL, id);
        return dbs.getModel();
    }

    /**
     * Fetches by a where clause on the primary key instead of DATA_EQUAL, taking the first
     * matching row.
     */
    public static individegenskapObject getIndividEgenskap(int individegenskapid)
    {
        DBService<individegenskapObject> dbs = new DBService<individegenskapObject>(individegenskapObject.class);
        dbs.addPersistentWhere("individegenskap.individegenskapid=" + individegenskapid);
        dbs.hente(ModelObject.DATA_FIRST, null);
        return dbs.getModel();
    }

    /**
     * Finds the value a given individ holds for one property type. The type id and individ id are
     * joined into a single where clause, and the first match is used.
     */
    public static individegenskapObject getIndividEgenskap2(int individegenskaptypeid, int individid)
    {
        DBService<individegenskapObject> dbs = new DBService<individegenskapObject>(individegenskapObject.class);
        dbs.addPersistentWhere("individegenskap.individegenskaptypeid=" + individegenskaptypeid + " and individegenskap.individid" + "=" + individid);
        
        dbs.hente(ModelObject.DATA_FIRST, null);
        return dbs.getModel();
    }

    /**
     * Stores a new property value by looking up the property type through its name and individ
     * type. Returns null if no such type exists or the query fails.
     */
    public static individegenskapObject addIndividEgenskap(String individId, int individTypeId, String egenskapNavn, String verdi)
    {
        DBService<individegenskapObject> dbService = new DBService<individegenskapObject>(individegenskapObject.class);
        individegenskapObject model = dbService.ny();
        model.setIndividid(individId);
        jData sql = new jData();
        try
        {
            Object[] params = new Object[]
                    {
                            egenskapNavn.trim(), individTypeId
                    };
            // The name is trimmed before lookup, so " Farge " and "Farge" match the same type row.
            ResultSet rs = sql.queryPreparedStatment("SELECT INDIVIDEGENSKAPTYPEID FROM `individegenskaptype` where navn = ? and INDIVIDTYPEID=?", params);

            // No matching type means nothing is saved. The new model from ny() is discarded.
            if (!rs.first())
            {
                return null;
            }
            model.setIndividegenskaptypeid(rs.getInt("INDIVIDEGENSKAPTYPEID"));
            model.setVerdi(verdi);
            dbService.lagre(model);

            System.out.println("Ny individ egenskap : " + model.getIndividegenskapid() + " verdi : " + verdi);
            return model;
        } catch (SQLException ex)
        {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            return null;
        } finally
        {
            // Closes the jData connection on every path, including the early null returns.
            sql.close();
        }
    }

    public static individegenskapObject saveIndividEgenskap(individegenskapObject model)
    {
        DBService<individegenskapObject> dbs = new DBService<individegenskapObject>(individegenskapObject.class);
        System.out.println("skal lagre individegenskapObject verdi : " + model.getVerdi());
        dbs.lagre(model);
        return model;
    }

    /**
     * Loads an existing property by its id, overwrites only the value and saves it. The id is
     * passed as a string to hente.
     */
    public static individegenskapObject saveIndividEgenskapVerdi(int egenskapid, String verdi)
    {
        DBService<individegenskapObject> dbs = new DBService<individegenskapObject>(individegenskapObject.class);
        dbs.hente(ModelObject.DATA_EQUAL, egenskapid + "");
        individegenskapObject model = dbs.getModel();
        model.setVerdi(verdi);
        System.out.println("skal lagre individegenskapObject verdi : " + verdi);
        dbs.lagre(model);
        return model;
    }

    /**
     * Creates and saves a property row right away; the listener in getIndividEgenskaper uses the
     * returned id to link an unsaved row to the database.
     */
    public static individegenskapObject newIndividEgenskap(String individId, int individegenskaptypeid, String verdi, String navn)
    {
        DBService<individegenskapObject> dbService = new DBService<individegenskapObject>(individegenskapObject.class);
        individegenskapObject model = dbService.ny();
        model.setIndividid(individId);
        model.setEgenskapnavn(navn);
        model.setIndividegenskaptypeid(individegenskaptypeid);
        model.setVerdi(verdi);
        dbService.lagre(model);

        System.out.println("Ny individ egenskap : " + model.getIndividegenskapid() + " verdi : " + verdi);
        return model;
    }

    /**
     * Accepts a property value only if it is non-null and between 1 and 254 characters long.
     */
    private static boolean validateEgenskapVerdi(String verdi)
    {
        if (verdi == null)
        {
            return false;
        }
        if (verdi.length() == 0)
        {
            return false;
        }
        // 255 characters or more is rejected, so a value of exactly 255 characters fails.
        if (verdi.length() >= 255)
        {
            return false;
        }
        return true;
    }

    /**
     * Lists all property types defined for an individ type. The filter matches on individtypeid.
     */
    public static List<individegenskaptypeObject> getDefaultPropertiesForType(int type)
    {
        DBService<individegenskaptypeObject> dbService = new DBService<individegenskaptypeObject>(individegenskaptypeObject.class);
        dbService.addPersistentWhere("individtypeid=" + type);
        return dbService.getResult();
    }

    /**
     * Despite taking an id, this returns a list, since the where clause can in principle match
     * several rows.
     */
    public static List<individegenskaptypeObject> getEgenskapTyperForIndivid(String individegenskaptypeid)
    {
        DBService<individegenskaptypeObject> dbService = new DBService<individegenskaptypeObject>(individegenskaptypeObject.class);
        dbService.addPersistentWhere("individegenskaptypeid=" + individegenskaptypeid);
        return dbService.getResult();
    }

    /**
     * All stored property values for one individ; the id is placed into the where clause unquoted.
     */
    public static List<individegenskapObject> getEgenskaperForIndivid(String individId)
    {
        DBService<individegenskapObject> dbService = new DBService<individegenskapObject>(individegenskapObject.class);
        dbService.addPersistentWhere("individid=" + individId);
        return dbService.getResult();
    }

    public static List<individtypeObject> getIndividTyper()
    {
        return new DBService<individtypeObject>(individtypeObject.class).getResult();
    }

    /**
     * Resolves a project to its order header and then to the individ linked on that header.
     * Returns null when the project has no header.
     */
    public static individObject getIndividFromProject(prosjektObject project)
    {
        hodeObject hode = getHodeForProject(project);
        if (hode == null)
        {
            return null;
        }
        return getIndivid(hode.getIndividid());
    }

    /**
     * ProjectUtil returns 0 when the project has no order header; that case maps to null instead
     * of a lookup with id 0.
     */
    public static hodeObject getHodeForProject(prosjektObject project)
    {
        int hodeidForProject = ProjectUtil.getHodeidForProject(project.getProsjektid());
        if (hodeidForProject == 0)
        {
            return null;
        }
        return EntityService.get(hodeObject.class, hodeidForProject);
    }

    private int SERVICE_INCOMING = 120;
    private int SERVICE_ACTIVE = 121;
    private int SERVICE_FINISHED = 122;

    private static void createWorkOrder(String jobDescription, Date dueDate, String customerRef, BigDecimal fixedPrice,
                                        boolean isWarranty)
    {

    }

    private static void finishWorkOrder(int orderNr)
    {
    }

    private static boolean sendSMS(int orderNr, String mobile, String email)
    {
        return true;
    }

    private static void printIndividLabel()
    {
    }

    private static void printIndividReport()
    {
    }

    private static void getActiveIndividOrders()
    {
    }

    /**
     * Wraps the alarm instruction print in a viewer. Any exception is printed and yields null.
     */
    public static ZJRViewer showAlarmInstruks(String individid)
    {
        reportQue b = new reportQue();
        String report = "alarminstruks_sql";
        System.out.println("Skal vise : alarminstruks_sql");

        try
        {
            return reportUtil.getReport(getAlarmInstruks(individid));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Queues the "alarminstruks_sql" report restricted to one individ and returns the filled
     * print, or null on any exception.
     */
    public static JasperPrint getAlarmInstruks(String individid)
    {
        reportQue b = new reportQue();
        String report = "alarminstruks_sql";
        System.out.println("Skal printe : alarminstruks_sql");
        // The id is wrapped in single quotes because individid is a string column, e.g. " where
        // individ.individid='1042'".
        String where2 = " where individ.individid='" + individid + "'";
        try
        {
            return b.addReport("alarminstruks_sql", where2, 3);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Loads an individ by id. The loaded model's dbkey tells whether a row was found, so a missing
     * id returns null instead of an empty model.
     */
    public static individObject getIndivid(String id)
    {
        DBService s = new DBService(individObject.class);
        s.hente(ModelObject.DATA_EQUAL, id);
        // A null dbkey means the lookup did not fill the model from a stored row.
        if (((individObject) s.getModel()).getDbkey() != null)
        {
            return (individObject) s.getModel();
        } else
        {
            return null;
        }
    }

    private static individObject addSerialNoToIndivid(individObject individ, String serialNo)
    {
        individ.setSerienr(serialNo);
        return individ;

    }

    private static void individHistory(int individId)
    {
    }

    /**
     * Writes one serial-number history row for an item. Invoice, journal and customer numbers are
     * set to 0, and the item name is looked up from vareid.
     */
    public static void createSerieNrLog(String serienr, String vareid, String batchnr)
    {

        String bevegtxtnavn = "";
        int bevegtxtid = 999;
        serienrhistorikkObject history = new serienrhistorikkObject();
        history.setBatchnr(batchnr);
        history.setBevegtxt(bevegtxtnavn);
        history.setBevegtxtid(bevegtxtid);
        history.setFakturanr(0);
        history.setJournalnr(0);
        history.setKundeid(0);
        history.setSerienr(serienr);
        history.setVareid(vareid);
        history.setVarenavn(RecordNameUtil.getVareNavn(vareid));
        new DBService<serienrhistorikkObject>(serienrhistorikkObject.class).lagre(history);
    }

    /**
     * Builds a table component of the customer's subscriptions, showing the abogruppeid and
     * abogruppenavn columns in that order.
     */
    public static Component getAboList(int kundeid)
    {
        DBService<aboObject> dbService = new DBService<aboObject>(aboObject.class);
        // The customer id is quoted and compared with "=", so 7 yields the condition kundeid =
        // '7'.
        dbService.addPersistentWhere("kundeid", "'" + kundeid + "'", "=");
        List<aboObject> result = dbService.getResult();
        System.out.println("reult.get:     " + result.size());
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("IndividAbo");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("abogruppeid", "abogruppenavn"));
        GarrevexTable<aboObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new aboObject());

        return createTable.getView();


    }

    /**
     * Fetches the first individ row, e.g. as a starting record. The id is logged before returning.
     */
    public static individObject getFirstIndivid()
    {
        DBService<individObject> dbService = new DBService<individObject>(individObject.class);
        dbService.hente(ModelObject.DATA_FIRST, null);
        individObject model = dbService.getModel();
        System.out.println("Henter første individ med id: " + model.getIndividid());
        return model;
    }

    /**
     * Same result set as getDefaultPropertiesForType, but with the column qualified by its table
     * name.
     */
    public static List<individegenskaptypeObject> getIndividEgenskapTyper(int individTypeId)
    {
        DBService<individegenskaptypeObject> dbService = new DBService<individegenskaptypeObject>(individegenskaptypeObject.class);
        dbService.addPersistentWhere(" individegenskaptype.individtypeid=" + individTypeId);
        return dbService.getResult();
    }

    public static List<individegenskapObject> getIndividEgenskaper(String individid)
    {
        DBService<individegenskapObject> dbService = new DBService<individegenskapObject>(individegenskapObject.class);
        dbService.addPersistentWhere(" individegenskap.individid=" + individid);
        return dbService.getResult();
    }

    /**
     * Merges stored property values with the full list of property types for an individ. Every
     * type gets exactly one row, either its stored value or a blank placeholder, and stored values
     * without a matching type are appended at the end. A shared listener on each row saves value
     * edits as they happen.
     */
    public static List<individegenskapObject> getIndividEgenskaper(String individId, List<individegenskapObject> savedProperties, List<individegenskaptypeObject> allProperties)
    {

        // A copy is taken so that matched entries can be removed without touching the caller's
        // list.
        List<individegenskapObject> savedPropertiesCopy = new ArrayList<individegenskapObject>(savedProperties);

        List<individegenskapObject> list = new ArrayList<individegenskapObject>(allProperties.size());

        //Loop for properties that have been saved
        //All other properties will be generated

        for (individegenskaptypeObject i : allProperties)
        {
            // Reset for each type. It decides below whether a placeholder row is needed.
            boolean found = false;

            Iterator<individegenskapObject> iterator = savedPropertiesCopy.iterator();
            while (iterator.hasNext())
            {
                individegenskapObject s = iterator.next();
                // Only the first stored value with this type id is taken; removing it stops the
                // same row from being matched to a later type. For example, types [5, 6] with
                // stored rows [6, 9] give [placeholder 5, row 6, row 9].
                if (i.getIndividegenskaptypeid() == s.getIndividegenskaptypeid())
                {
                    list.add(s);
                    iterator.remove();
                    found = true;
                    break;
                }
            }


            //Create temporary object
            if (!found)
            {
                // The placeholder has no individegenskapid yet, so its first valid edit is
                // inserted as a new row by the listener.
                individegenskapObject x = new individegenskapObject();
                x.setIndividid(individId);
                x.setIndividegenskaptypeid(i.getIndividegenskaptypeid());
                list.add(x);
            }
        }

        //Saved properties without a matching type are kept as well
        for (individegenskapObject s : savedPropertiesCopy)
        {
            // These keep their stored order after all type-driven rows.
            list.add(s);
        }

        /**
         * Listener for update
         */
        PropertyChangeListener listener = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {

                System.out.println("Endring i egenskap : " + evt.getPropertyName());

                // Only value changes are handled; other property changes are just logged.
                if ("verdi".equals(evt.getPropertyName()))
                {
                    System.out.println("skal gjøre endring på verdi");
                    // A change whose old and new values are equal and non-null is ignored, so
                    // rewriting the same text costs no save. A change from null always goes on to
                    // save.
                    if (evt.getOldValue() != null && evt.getOldValue().equals(evt.getNewValue()))
                    {
                        System.out.println("Egenskap verdi er lik lagrer ikke");
                    } else
                    {
                        individegenskapObject row = (individegenskapObject) evt.getSource();
                        String oldVerdi = row.getVerdi();
                        System.out.println("oldVerdi: " + oldVerdi);
                        String newVerdi = (String) evt.getNewValue();
                        // Values failing validateEgenskapVerdi are not written to the database.
                        if (validateEgenskapVerdi(newVerdi))
                        {
                            System.out.println("Gyldig ny verdi.." + newVerdi);
                            System.out.println("row.getIndividegenskapid():" + row.getIndividegenskapid());
                            // An id of 0 means the row is still the placeholder built above and
                            // has no stored counterpart.
                            if (row.getIndividegenskapid() == 0)
                            {
                                individegenskapObject obj = newIndividEgenskap(individId, row.getIndividegenskaptypeid(), newVerdi, row.getEgenskapnavn());
                                // Copying the new id onto the row makes later edits of the same
                                // row take the update branch instead of inserting again.
                                row.setIndividegenskapid(obj.getIndividegenskapid());
                            } else
                            {
                                // Updates by id through a fresh load, so only the value column of
                                // the stored row changes.
                                saveIndividEgenskapVerdi(row.getIndividegenskapid(), newVerdi);
                                System.out.println("Lagrer ny egenskap verdi : " + newVerdi);
                            }
                        }
                    }
                }
            }
        };
        // One listener instance serves all rows; it finds the edited row through evt.getSource().
        for (individegenskapObject egenskap : list)
        {
            System.out.println("Lister egenskaper : " + egenskap.getEgenskapnavn() + " verdi: " + egenskap.getVerdi());
            egenskap.addPropertyChangeListener(listener);
        }
        return list;

    }

    /**
     * Creates an unsaved alarm response station with a default name; saveAlarmRespStation persists
     * it.
     */
    public static alarm_resp_stationObject newAlarmRespStation()
    {
        DBService<alarm_resp_stationObject> dbService = new DBService<alarm_resp_stationObject>(alarm_resp_stationObject.class);
        alarm_resp_stationObject model = dbService.ny();
        model.setNavn("Utr. station");
        return model;
    }

    public static alarm_resp_stationObject saveAlarmRespStation(alarm_resp_stationObject model)
    {
        DBService<alarm_resp_stationObject> dbs = new DBService<alarm_resp_stationObject>(alarm_resp_stationObject.class);
        System.out.println("skal lagre alarm_resp_stationObject : " + model.getNavn());
        dbs.lagre(model);
        return model;
    }

    public static alarm_resp_stationObject getAlarmrespStation(int alarm_resp_id)
    {
        DBService<alarm_resp_stationObject> dbs = new DBService<alarm_resp_stationObject>(alarm_resp_stationObject.class);
        dbs.hente(ModelObject.DATA_EQUAL, alarm_resp_id);
        return dbs.getModel();
    }

    /**
     * Creates an empty two-column property table under the recipe name "individEgenskaperX", with
     * rows supplied later.
     */
    public static GarrevexTable<individegenskapObject> createIndividEgenskapTable()
    {

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("individEgenskaperX");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("egenskapnavn", "verdi"));
        garrevexTablePersistableRecipe.setAllowCustomColumns(false);
        // Only the value column can be edited. Edits then reach the listener attached in
        // getIndividEgenskaper when those rows are shown.
        garrevexTablePersistableRecipe.getEditableColumns().add("verdi");
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<individegenskapObject>(), new individegenskapObject());
    }

    /**
     * Lists the files in the CMS folder named after the individ id under the individ documents
     * root.
     */
    public static List<rep_nodeObject> getIndividDocuments(String individId)
    {
        //Find the individ folder
        String cmsPath = "/garrevexRoot/garrevexClient/garrevexDocuments/Individ/" + individId;
        rep_nodeObject cmsFolderByPath = CmsUtil.getCmsFolderByPath(cmsPath);
        return CmsUtil.getRelatedFiles(cmsFolderByPath);

    }

    /**
     * Turns the order form's current header into a new order for an individ. It clears its
     * identity, sets every date to now and links the individ and customer. If the individ has
     * documents and the user agrees, the order is saved and each document is attached.
     */
    public static hodeObject nyIndividOrdre(OrdreForm of, PresentationModel<individObject> presentationModel, int ordretypeId)
    {
        //Create initial order

        hodeObject hodeModel = of.getHodeModel();
        // Zero order number and hode id, a null dbkey and a fresh lock id make the header a new
        // record instead of an edit of the one in the form.
        hodeModel.setOrdrenr(0);
        hodeModel.setDbkey(null);
        hodeModel.setHodeid(0);
        hodeModel.setLock_id(UUID.randomUUID().toString());
        hodeModel.setOrdredato(new Date());
        hodeModel.setLeveringsdato(new Date());
        hodeModel.setAbofra(new Date());
        hodeModel.setAbotil(new Date());
        hodeModel.setLevdatoonsket(new Date());
        hodeModel.setForfallsdato(new Date());
        hodeModel.setOrdretypeid(ordretypeId);
        hodeModel.setFakturatype("F");
        hodeModel.setFremmedref(0);

        //Check if individ is of alarmtype
        if (IndividUtil.isAlarmIndivid(presentationModel.getBean().getIndividgruppeid()))
        {
            // Alarm individs are referenced by serial number with the TXT_PROMNR label; all others
            // by individ id, e.g. "Serviceordre individ: 1042".
            hodeModel.setVaaresref("Ordre " + TXT_PROMNR + ": " + presentationModel.getBean().getSerienr());
        } else
        {
            hodeModel.setVaaresref("Serviceordre individ: " + presentationModel.getBean().getIndividid());
        }
        //Link individ
        hodeModel.setIndividid(presentationModel.getBean().getIndividid());
        // The customer is taken from the individ, replacing whatever customer the form held.
        hodeModel.setKundeid(presentationModel.getBean().getKundeid());

        //List all pdf/file documents for this individ
        List<rep_nodeObject> individDocuments = getIndividDocuments(presentationModel.getBean().getIndividid());

        // With no documents the user is not asked, and the header is returned without being saved
        // here.
        if (individDocuments.size() > 0)
        {
            if (QuestionDialogHelper.showQuestionMessageBox("Dokumenter", "Ønsker du å legge til individ PDF/TIFF dokumentene på ordre?"))
            {
                // The order must be saved before attaching, because each attachment needs the
                // hodeid that the save assigns.
                of.getOrdreDao().lagre(hodeModel);
                int hodeid = hodeModel.getHodeid();
                System.out.println(hodeModel.getOrdrenr() + "   Skal legge til docs :" + individDocuments.size() + " hodeid: " + hodeid);

                for (rep_nodeObject o : individDocuments)
                {
                    System.out.println("Legger til: " + o.getName() + "  " + o.getMimetype());

                    AttachmentUtil.addAttachment(o, hodeid);
                }
            }
        }
        // The same header object from the form is returned, saved only if documents were attached.
        return hodeModel;


    }


    /**
     * Check if the individGruppeID type is of "Alarmmottak"
     *
     * @param individgruppeid
     * @return
     */
    public static boolean isAlarmIndivid(int individgruppeid)
    {
        // Returns whether the group id appears in the semicolon-separated alarm group setting.
        // Matching is by exact string, so 15 matches "12;15" but not "12;150".
        boolean isAlarmGroup = false;

        try
        {
            // Any exception here, including a null setting, is swallowed and the method returns
            // false.
            String[] split = IndividOptionPage.getAlarmGruppeId().split(";");
            for (String s : split)
            {
                if (s.equals(individgruppeid + ""))
                {
                    isAlarmGroup = true;
                }

            }

            // When a match is found and alarms are enabled, this returns true early; otherwise the
            // match result below is returned.
            if (IndividOptionPage.getAlarmGruppeId() != null && isAlarmGroup && IndividOptionPage.isAlarmEnabled())
            {
                return true;
            }
        } catch (Exception e)
        {

        }
        return isAlarmGroup;
    }

    /**
     * Builds an unsaved individ from a serial-number history row, copying serial number, customer,
     * item, order number and warranty start. When the customer exists, location and address fields
     * are filled from it.
     */
    public static individObject createIndividFromSeriesHistory(serienrhistorikkObject series)
    {
        individObject individ = new individObject();
        individ.setSerienr(series.getSerienr());
        individ.setKundeid(series.getKundeid());
        individ.setVareid(series.getVareid());
        individ.setOrdrenummer(series.getOrdrenr());
        // The name is item name, separator and serial number, e.g. "Pump" and "A1" give "Pump
        // #A1".
        individ.setNavn(series.getVarenavn() + PREFIX_SERIALNUMBER + series.getSerienr());
        individ.setGarantidato_start(series.getSerienrhistorikkdato());
        kundeObject kunde = KundeUtils.getKunde(series.getKundeid());
        if (kunde != null)
        {
            individ.setLokasjon(kunde.getNavn().trim());
            // Null customer fields become empty strings and the rest are trimmed, so the individ
            // never holds null for these address and coordinate fields.
            individ.setAdresse1(kunde.getAdresse1() == null ? "" : kunde.getAdresse1().trim());
            individ.setAdresse2(kunde.getAdresse2() == null ? "" : kunde.getAdresse2().trim());
            individ.setAdresse3(kunde.getAdresse3() == null ? "" : kunde.getAdresse3().trim());
            individ.setPostnrid(kunde.getPostnrid() == null ? "" : kunde.getPostnrid().trim());
            individ.setPoststed(kunde.getPoststed() == null ? "" : kunde.getPoststed().trim());
            individ.setLat(kunde.getLat() == null ? "" : kunde.getLat().trim());
            individ.setLon(kunde.getLon() == null ? "" : kunde.getLon().trim());
        }
        individ.setBeskrivelse("Fra serienr Historikk-->" + series.getKundenavn() + " " + series.getVarenavn() + PREFIX_SERIALNUMBER + series.getSerienr());
        return individ;

    }


    public static List<individObject> findIndividFromSeriesHistory(serienrhistorikkObject series)
    {
        return findIndividBySerieNr(series.getSerienr(), series.getVareid());
    }


    /**
     * Returns individs with this serial number whose item is either the given one or unset. An SQL
     * error is logged and yields whatever was collected so far.
     */
    public static List<individObject> findIndividBySerieNr(String serienr, String vareid)
    {
        List<individObject> result = new ArrayList<individObject>();
        //Only search for individ with serienr and whose vareid matches or is empty
        try (jData sql = new jData())
        {
            // Rows with a null vareid also match, so an individ created without an item still
            // counts for any item.
            String query = "select individid from individ where serienr=? and (vareid=? or vareid is null)";

            Object[] params = new Object[]
                    {
                            serienr, vareid
                    };

            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first())
            {
                do
                {
                    // Each id is reloaded as a full model; ids that fail to load are skipped.
                    individObject individ = getIndivid(rs.getString("individid"));
                    if (individ != null)
                    {
                        result.add(individ);
                    }
                } while (rs.next());
            }
        } catch (SQLException ex)
        {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Outcome of isUniqueSeries: exist means a matching record was found, duplicate means the
     * serial number is tied to conflicting rows, and individId and vareid describe the match last
     * seen.
     */
    public static class UniqueSeriesReturnType
    {
        /**
         * Fixed at construction; all other fields start as null or false and are set only by
         * isUniqueSeries.
         */
        private final String seriesNumber;
        private String vareid;
        private String individId;
        private boolean duplicate;
        private boolean exist;

        public UniqueSeriesReturnType(String seriesNumber)
        {
            this.seriesNumber = seriesNumber;
        }

        public String getSeriesNumber()
        {
            return seriesNumber;
        }

        public String getIndividId()
        {
            return individId;
        }

        public void setIndividId(String individId)
        {
            this.individId = individId;
        }

        public boolean isDuplicate()
        {
            return duplicate;
        }

        public void setDuplicate(boolean duplicate)
        {
            this.duplicate = duplicate;
        }

        public boolean isExist()
        {
            return exist;
        }

        public void setExist(boolean exist)
        {
            this.exist = exist;
        }

        public String getVareid()
        {
            return vareid;
        }

        public void setVareid(String vareid)
        {
            this.vareid = vareid;
        }
    }

    /**
     * Checks whether this series number is unique across
     * individ and serienummerhistorikk.
     *  @param serienr
     *
     */
    public static UniqueSeriesReturnType isUniqueSeries(String serienr)
    {
        // Checks a serial number against serial-number history and individs. The number of
        // distinct items in history for that serial picks the branch: exactly one item checks
        // individs for an item conflict; none looks up individs by serial or registration number;
        // more than one is marked duplicate at once.
        UniqueSeriesReturnType returnType = new UniqueSeriesReturnType(serienr);
        String vareid = null;
        List<String> vareListe = new ArrayList<String>();
        // - Make sure this unique number doesnt exist in another series

        try (jData sql = new jData())
        {
            String query = "select distinct vareid from serienrhistorikk where serienr=?";

            Object[] params = new Object[]
                    {
                            serienr
                    };

            ResultSet rs = sql.queryPreparedStatment(query, params);
            // Every history hit sets exist, so even the many-items branch below returns exist true
            // alongside duplicate.
            if (rs.first())
            {

                do
                {

                    vareid = rs.getString("vareid");

                    System.out.println("serienummerhist med vareid : " + vareid);
                    vareListe.add(vareid);
                    // Holds the last item read; with several items it ends as whichever row came
                    // last.
                    returnType.setVareid(vareid);
                    returnType.setExist(true);

                } while (rs.next());
            }

        } catch (SQLException ex)
        {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        // Example: history has only item A. An individ with vareid null or "a" gives exist, with
        // that individ's id; an individ with item B gives duplicate, with vareid reset to A.
        if (vareListe.size() == 1)
        {
            try (jData sql = new jData())
            {
                String query = "select individid, vareid  from individ where serienr=?";

                Object[] params = new Object[]
                        {
                                serienr
                        };

                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first())
                {
                    do
                    {
                        String individVareId = rs.getString("vareid");
                        String individId = rs.getString("individid");

                        String serienrVareid = vareListe.get(0);
                        // Set before the comparison, so a matching individ with a null item leaves
                        // vareid null in the result.
                        returnType.setVareid(individVareId);

                        // The item comparison ignores case. With several individ rows, the last
                        // row decides vareid, and a later match overwrites individId.
                        if (individVareId == null || individVareId.equalsIgnoreCase(serienrVareid))
                        {
                            returnType.setIndividId(individId);
                            returnType.setExist(true);
                        } else
                        {
                            // On conflict the result reports the history item, not the individ's.
                            returnType.setVareid(serienrVareid);
                            returnType.setDuplicate(true);
                        }
                    } while (rs.next());
                }

            } catch (SQLException ex)
            {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }

        } else if (vareListe.isEmpty())
        {
            try (jData sql = new jData())
            {
                // With no history, the serial number is also accepted as a registration number.
                String query = "select individid, vareid  from individ where serienr=? or regnr=?";

                Object[] params = new Object[]
                        {
                                serienr, serienr
                        };

                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first())
                {
                    boolean found = false;
                    do
                    {
                        // The first row fills the result; a second row marks it duplicate and ends
                        // the loop, so individId and vareid stay those of the first row.
                        if (found)
                        {
                            returnType.setDuplicate(true);
                            break;
                        }
                        String individVareId = rs.getString("vareid");
                        String individId = rs.getString("individid");
                        returnType.setVareid(individVareId);
                        returnType.setIndividId(individId);
                        returnType.setExist(true);
                        found = true;

                    } while (rs.next());
                }

            } catch (SQLException ex)
            {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }


        } else
        {
            // Two or more distinct items share this serial number in history, so it is reported as
            // duplicate without checking individs.
            returnType.setDuplicate(true);
        }

        return returnType;
    }

    /**
     * Returns the row selected in the combo box and logs the last number used for its field name.
     * A selection of another type throws ClassCastException, and an empty selection throws
     * NullPointerException.
     */
    public static PromRow getPromNrForBroker(JComboBox promCombo)
    {
        PromRow row = (PromRow) promCombo.getSelectedItem();
        String name = row.getFeltnavn();
        // The looked-up number is only logged; the caller receives the row and must look it up
        // again if it needs the number.
        String newPromNrForBroker = PromService.getLastUsedPromNrForBroker(name);
        String promInfo = "Nytt " + TXT_PROMNR + ": " + row.getName() + " lastused prom" + newPromNrForBroker;
        System.out.println(promInfo);

        return row;
    }

    /**
     * Fetches at most 30 of a customer's individs, ordered by their change date.
     */
    public static List<individObject> getIndividListForCustomer(int kundeid)
    {
        DBService<individObject> dbService = new DBService<individObject>(individObject.class);
        // Passed to getResult as the row cap.
        int limit = 30;
        dbService.addPersistentWhere(" individ.kundeid=" + kundeid);
        dbService.setOrderBy("individ.endretdato");
        dbService.setOrderType(1);
        return dbService.getResult(limit, false);
    }
}
