/*
 * Reacts to property-change events on a kundeObject, keeping defaults and display names in step
 * with the record being edited. Lifecycle events drive the inherited hentet flag: evt_henter
 * clears it, and evt_hentet or evt_ny set it. The name lookups below are skipped while it is
 * false. Before a save, missing fields get defaults. On evt_sletter, slette removes rows in
 * related tables tied to the customer's kundeid. A new orgnr on an unsaved record is rejected if
 * it already exists, and otherwise the record may be filled with data that EniroUtil returns.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.utils.DeleteLog;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.bransje.BransjeUtil;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * kundeListener
 *
 */
public class kundeListener extends Listener implements PropertyChangeListener {
    
    /**
     * On by default only outside server mode; when false, a changed orgnr skips both the duplicate
     * query and the EniroUtil lookup.
     */
    private boolean orgNrCheckEnabled=!Workbench.isServer();

   public kundeListener(JDataProvider dp) {

   super(dp);
   }


   public kundeListener() {
       
       
   }

    public boolean isOrgNrCheckEnabled() {
        return orgNrCheckEnabled;
    }

    public void setOrgNrCheckEnabled(boolean orgNrCheckEnabled) {
        this.orgNrCheckEnabled = orgNrCheckEnabled;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlEscape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    // Renders a value as an integer SQL literal, or NULL when it is not an integer
    private static String sqlInteger(Object value) {
        // Trimming first lets " 42 " become 42. Any non-integer, such as "abc" or a null value
        // (which turns into the text "null"), yields the literal NULL, so the query text still
        // parses.
        try {
            return String.valueOf(Long.parseLong(String.valueOf(value).trim()));
        } catch (NumberFormatException e) {
            return "NULL";
        }
    }

   /**
    * Denne metoden blir hentet dirkete fra eventen og kalt det er denne
    * som kontrollerer aktivitetene i propertione.
    *
    * @param evt
    */

   @Override
   public void propertyValueChange(PropertyChangeEvent evt) {
       // Event names are matched ignoring case, and henter clears hentet so field assignments made
       // during a read skip the lookups further down.
       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter)) {
           hentet = false;
       }

       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)) {
           hentet = true;
       }
       // The source is cast unconditionally, so this listener must only be attached to kundeObject
       // instances.
       kundeObject k = (kundeObject) evt.getSource();
       // An empty eniroid string is stored as null, so '' and null are treated alike afterwards.
       if (evt.getPropertyName().equals("eniroid") && k.getEniroid() != null && k.getEniroid().length() == 0) {
           k.setEniroid(null);
       }

       // Rows in dependent tables are removed before the deletion event completes; see slette.
       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_sletter)) {
         slette(k);
       }

       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_slettet)) {
           // Once deletion has happened, the key and table are recorded through DeleteLog.
           DeleteLog.logDeleteEvent(k.getDbkey(), k.getTable());
       }


       // Before a save, missing values get defaults. The seller comes from the logged-in user,
       // virkekode becomes N, delivery terms, delivery method and bransje become 0, and landid
       // becomes empty. The currency comes from the firm, or NOK when no firm currency is known.
       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagrer)) {
           if (k.getSelgerid()==null) {
              if (Workbench.getUser() != null) {
                  k.setSelgerid(Workbench.getUser().getSelgerid());
              }
           }
           if (k.getVirkekode() == null||k.getVirkekode().length()==0) {
              k.setVirkekode("N");            
           }
           if (k.getLeveringsbetid()==null) {
               k.setLeveringsbetid("0");
           }
           if (k.getLeveringsmateid()==null) {
               k.setLeveringsmateid("0");
           }
           if (k.getLandid()==null) {
               k.setLandid("");
           }
           if (k.getBransjeid()==null) {
               k.setBransjeid("0");
           }
           // Keeps kundeid equal to the database key; Integer.parseInt throws
           // NumberFormatException if the key is not numeric.
           if (k.getDbkey()!=null) {
              k.setKundeid(Integer.parseInt(k.getDbkey()));
           }
           if (k.getValutaid()==null) {
               
                if (Workbench.getFirma()!=null&&Workbench.getFirma().getValutaid()!=null){
                    k.setValutaid(Workbench.getFirma().getValutaid());
                }
                else {
                    k.setValutaid("NOK");
                }
           }
               
           // Only records whose kilde is TK1880, ignoring case, get their bransje passed to
           // BransjeUtil and their name trimmed.
           if (k != null && k.getKilde() != null && k.getKilde().equalsIgnoreCase("TK1880")) {
               BransjeUtil.checkBransje(k.getBransjeid(), k.getBransjenavn());
               if (k.getNavn() != null) {
                   k.setNavn(k.getNavn().trim());
               }
           }
           if (k.getEmail()!=null&&!k.getEmail().isEmpty()) {
                                
           }

       }
       
       
       // A new record always takes the current user's seller, overwriting any value, whereas the
       // save path only fills a null selgerid. Setting hentet here lets later edits trigger
       // lookups.
       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)) {
           if (Workbench.getUser() != null) {
               k.setSelgerid(Workbench.getUser().getSelgerid());
           }
           if (k.getVirkekode() == null||k.getVirkekode().length()==0) {
              k.setVirkekode("N");            
           }
           hentet = true;
       }  
       
       // Setting selgerid to null puts the current user's seller back in its place, provided a
       // user is logged in.
       if (evt.getPropertyName().equals("selgerid")) {
           if (evt.getNewValue() == null&&Workbench.getUser()!=null) {
               k.setSelgerid(Workbench.getUser().getSelgerid());
           }
       }
       
       // Runs only when the check is enabled, the record has no dbkey yet, loading has finished
       // and orgnr is non-empty.
       if (evt.getPropertyName().equals("orgnr")
               &&orgNrCheckEnabled
               && k.getDbkey() == null
               && hentet
               && k.getOrgnr() != null
               && k.getOrgnr().length() != 0) {
           jData jdata = new jData();
           try {
               if (evt.getNewValue() != null && evt.getNewValue().toString().length() != 0) {
                   // Any kunde row with the same ORGNR counts as a duplicate. The orgnr is
                   // cleared, an error dialog shows if a main frame exists, and the method returns
                   // before the Eniro lookup.
                   jdata.query("SELECT KUNDEID FROM kunde where ORGNR = '" + sqlEscape(evt.getNewValue()) + "'");
                   if (jdata.gotoFirst()) {
                       k.setOrgnr("");
                       if (Workbench.getMainFrame() != null) {
                           MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunden eksisterer", "Kunden eksisterer fra før").showDialog();

                       }
                       return;
                   }
               }
           } finally {
               // The finally block closes the query on the early return as well.
               jdata.close();
           }         
           
           
           // With no duplicate, EniroUtil is asked for a customer by orgnr. A result gets MalStore
           // template values and keeps this record's seller id and name. It also gets landid NO
           // and the firm's currency. BeanUtils.copyProperties then copies its readable properties
           // onto k.
           kundeObject kunde=EniroUtil.getKundefromOrgnr((String) evt.getNewValue());
           if (kunde!=null){
               MalStore.setMalOnObject(kunde);
               kunde.setSelgerid(k.getSelgerid());
               kunde.setSelgernavn(k.getSelgernavn());
               kunde.setLandid("NO");
               kunde.setValutaid(Workbench.getFirma().getValutaid());  
               try {
                   BeanUtils.copyProperties(k, kunde);
               }
               catch (InvocationTargetException ex) {
               }
               catch (IllegalAccessException ex) {
               }
               
           }
           
       }

       // Each id change below refreshes its matching display name, but only after loading has
       // finished.
       if (hentet) {
            if (evt.getPropertyName().equals("selgerid")) {
                jData jData = new jData();
                try {
                    // The seller table name is prefixed with loginUtil.getUserDb(), and only rows
                    // with selger=1 match. An unknown id resets selgerid to 0 and clears the name.
                    jData.query("SELECT navn FROM  " + loginUtil.getUserDb() + "selger where selger=1 and selgerid ='" + sqlEscape(evt.getNewValue()) + "'");
                    if (jData.gotoFirst()) {
                        k.setSelgernavn(jData.getPropertyString("navn"));
                    }
                    else {
                        k.setSelgerid("0");
                        k.setSelgernavn("");
                    }
                } finally {
                    jData.close();
                }
            }
            if (evt.getPropertyName().equals("fastprisavtaleid")) {
                k.setFastprisavtalenavn(RecordNameUtil.getFastprisavtaleNavn(k.getFastprisavtaleid()));
            }
            if (evt.getPropertyName().equals("sortimentavtaleid")) {
                k.setSortimentavtalenavn(RecordNameUtil.getSortimentAvtaleNavn(k.getSortimentavtaleid()));
            }
            if (evt.getPropertyName().equals("naceid")) {
                k.setNaceidnavn(RecordNameUtil.getNaceNavn(k.getNaceid()));
            }
            if (evt.getPropertyName().equals("valutaid")) {
                // The value is converted with "" + value, so a null id is passed on as the text
                // "null".
                k.setValutanavn(RecordNameUtil.getValutaNavn("" + evt.getNewValue()));
            }
            if (evt.getPropertyName().equals("kundegruppe1id")) {
                jData jData = new jData();

                try {
                    // The group, bransje and price-agreement lookups follow the same pattern: the
                    // first matching name is stored, or an empty name when no row matches.
                    jData.query("SELECT navn FROM  kundegruppe1 where kundegruppe1id ='" + sqlEscape(evt.getNewValue()) + "'");
                    if (jData.gotoFirst()) {
                        k.setKundegruppe1navn(jData.getPropertyString("navn"));
                    }
                    else k.setKundegruppe1navn("");
                } finally {
                    jData.close();
                }
            }
            if (evt.getPropertyName().equals("blankettid")) {
                jData jData = new jData();
                try {
                    // blankettid is compared as a number through sqlInteger. For a value of "7x"
                    // the query becomes "= NULL", which matches no row, so the name is cleared and
                    // blankettid is reset to 1.
                    jData.query("SELECT navn FROM  blankett where blankettid =" + sqlInteger(evt.getNewValue()) + "");
                    if (jData.gotoFirst()) {
                        k.setBlankettnavn(jData.getPropertyString("navn"));
                    }
                    else { 
                        k.setBlankettnavn("");
                        k.setBlankettid(1);
                    }
                } finally {
                    jData.close();
                }
            }
            if (evt.getPropertyName().equals("kundegruppe2id")) {
                jData jData = new jData();
                try {
                    jData.query("SELECT navn FROM  kundegruppe2 where kundegruppe2id ='" + sqlEscape(evt.getNewValue()) + "'");
                    if (jData.gotoFirst()) {
                        k.setKundegruppe2navn(jData.getPropertyString("navn"));
                    }
                    else k.setKundegruppe2navn("");
                } finally {
                    jData.close();
                }
            }
            if (evt.getPropertyName().equals("bransjeid")) {
                jData jData = new jData();
                try {
                    jData.query("SELECT navn FROM  bransje where bransjeid ='" + sqlEscape(evt.getNewValue()) + "'");
                    if (jData.gotoFirst()) {
                        k.setBransjenavn(jData.getPropertyString("navn"));
                    }
                    else k.setBransjenavn("");
                } finally {
                    jData.close();
                }
            }
            if (evt.getPropertyName().equals("prisavtaleid")) {
                jData jData = new jData();
                try {
                    jData.query("SELECT navn FROM  prisavtale where prisavtaleid ='" + sqlEscape(evt.getNewValue()) + "'");
                    if (jData.gotoFirst()) {
                        k.setPrisavtalenavn(jData.getPropertyString("navn"));
                    }
                    else k.setPrisavtalenavn("");
                } finally {
                    jData.close();
                }
            }

            if (evt.getPropertyName().equals("landid")) {
                jData jData = new jData();
                try {
                    // An unknown landid falls back to the first row of the second query, taking
                    // both its name and its landid.
                    jData.query("SELECT navn FROM land where landid='" + sqlEscape(evt.getNewValue()) + "'");
                    if (jData.gotoFirst()) {
                        k.setLandnavn(jData.getPropertyString("navn"));
                    }
                    else {
                        jData.query("SELECT landid, navn FROM land",1);
                        if (jData.gotoFirst()) {
                            k.setLandnavn(jData.getPropertyString("navn"));
                            k.setLandid(jData.getPropertyString("landid"));

                        }
                    }
                } finally {
                    jData.close();
                }
            }
        }
    }

    /**
     * Deletes the customer's abo, contact person, price and delivery address rows by kundeid, plus
     * vedlegg rows whose id matches and whose register is kunde. Each table has its own try block,
     * so a failure in one is printed and the rest still run. A record with kundeid 0 deletes
     * nothing.
     */
    private void slette(kundeObject k) {
        if (k==null||k.getKundeid()==0){
            return; 
        }
        try { 
            DBService<aboObject> abo = new DBService(aboObject.class);
            abo.addPersistentWhere("kundeid", k.getKundeid(), "=");
            ModelList<aboObject> models = abo.getAll();
            // Rows are deleted one at a time through the same service that fetched them.
            for (int i=0; i<models.getAntLinjer(); i++){
                aboObject aboLinje = models.getLinje(i);
                abo.delete(aboLinje);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        try {
            DBService<kontaktpersObject> kontakt=new DBService(kontaktpersObject.class);
            kontakt.addPersistentWhere("kundeid", k.getKundeid(), "=");
            ModelList<kontaktpersObject> models=kontakt.getAll();
            for (int i=0; i<models.getAntLinjer();i++){
                kontakt.delete(models.getLinje(i));
            }
        }
         catch (Exception ex) {
            ex.printStackTrace();
        }
         try {
            DBService<priserObject> priser = new DBService(priserObject.class);
            priser.addPersistentWhere("kundeid", k.getKundeid(), "=");
            ModelList<priserObject>models=priser.getAll();
            for (int i=0; i<models.getAntLinjer(); i++){
                priser.delete(models.getLinje(i));
            }
        }
         catch (Exception ex){
            ex.printStackTrace();
         } 
         try {
             DBService<leveringsadrObject> levering = new DBService(leveringsadrObject.class);
             levering.addPersistentWhere("kundeid",k.getKundeid(),"=");
             ModelList<leveringsadrObject>models=levering.getAll();
             for (int i=0; i<models.getAntLinjer(); i++){
                 levering.delete(models.getLinje(i));
             }
         }
         catch (Exception ex){
             ex.printStackTrace();
         }
         try {
             DBService<vedleggObject>vedlegg=new DBService(vedleggObject.class);
             // Attachments use a shared id column, so the register filter limits the match to rows
             // belonging to customers.
             vedlegg.addPersistentWhere("id",k.getKundeid(),"=");
             vedlegg.addPersistentWhere("register","kunde","=");
             ModelList<vedleggObject>models= vedlegg.getAll();
             for (int i=0; i<models.getAntLinjer();i++){
                 vedlegg.delete(models.getLinje(i));
             }
         }
         catch(Exception e){
             e.printStackTrace();
         }    
    }
}
