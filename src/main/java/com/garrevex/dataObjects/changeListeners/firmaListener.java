/*
 * Keeps company settings and related data consistent as a firmaObject is created, loaded, edited
 * and saved. Lifecycle events set defaults: firmaid on new, remforetaksnr before save, and the
 * Workbench company after save. The inherited hentet flag is false while a load is in progress and
 * true once it finishes. Only while hentet is true do edits to single fields trigger follow-up
 * work: name lookups for codes and products, a poststed lookup, showing or creating the
 * subscription order type, or clearing pending VAT terms. Values written during loading therefore
 * cause none of these side effects.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class firmaListener extends Listener implements PropertyChangeListener
{
    
    public firmaListener(JDataProvider jDataObject){
        super(jDataObject);
    }
    public firmaListener(){       
    }  
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        firmaObject firma=(firmaObject)(evt.getSource()); 
        String pname=evt.getPropertyName();
        // Each new company record is given firmaid 1.
        if (pname.equalsIgnoreCase(evt_ny)) firma.setFirmaid(1);

        // Before save, an empty remforetaksnr is filled with the digits of orgnr, e.g. "NO 123 456
        // 789" gives "123456789"; a company with no orgnr keeps it empty.
        if(evt_lagrer.equalsIgnoreCase(pname)&&firma.getOrgnr()!=null&&(firma.getRemforetaksnr()==null||firma.getRemforetaksnr().isEmpty())) {
            firma.setRemforetaksnr(firma.getOrgnr().replaceAll("[^0-9]", ""));
        }

        if (pname.equalsIgnoreCase(evt_lagret)   ) { //SKRIV ALLTID NY FIRMAINFO
            // The saved object is passed to Workbench.setFirma after every save, whether or not
            // any field changed.
            Workbench.setFirma(firma);

        }

        // hentet is cleared while loading, so the field handlers below ignore values filled in
        // from the database.
        if (pname.equalsIgnoreCase(evt_henter)) {
            hentet=false;
        }
        if (pname.equalsIgnoreCase(evt_hentet)) {
            hentet=true;
            // A null or empty valutaid defaults to NOK.
            if (firma.getValutaid()==null||firma.getValutaid().length()==0) firma.setValutaid("NOK");
        }

        if (hentet) {

            if (evt.getPropertyName().equals("postnrid")){
                // If no postnr row matches, poststed keeps its previous value.
                jData sql=new jData();

                try {
                    // escape the value before it goes into the SQL literal
                    String postnrid=String.valueOf(evt.getNewValue()).replace("\\", "\\\\").replace("'", "''");
                    sql.query("select poststed from postnr where postnrid = '"+postnrid+"'");
                    if (sql.gotoFirst()){
                        firma.setPoststed(sql.getPropertyString("poststed"));
                    }
                }finally {
                    // The query object is closed in finally, so it is released even when the query
                    // throws.
                    sql.close();
                }

            }//postnrid


            if (evt.getPropertyName().equals("kontokodeinterntime")){
                // Account-code names are read through the getters, while the product names below
                // use the event's new value, cast to String.
                firma.setKontokodenavntime(RecordNameUtil.getKontokodenavn(firma.getKontokodeinterntime()));
            }
            if (evt.getPropertyName().equals("kontokodeinternvare")){
                firma.setKontokodenavnvare(RecordNameUtil.getKontokodenavn(firma.getKontokodeinternvare()));
            }
            if (evt.getPropertyName().equals("rabattvarenr")){
                firma.setRabattvarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));
            }
            if (evt.getPropertyName().equals("rentevare")){
                firma.setRentevarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));
            }
            if (evt.getPropertyName().equals("timevarenr")){
                firma.setTimevarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));
            }


            if (evt.getPropertyName().equals("innestaaendevarenr")){
                firma.setInnestaaendevarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));
            }

            if (evt.getPropertyName().equals("innkjoptilregnskap")){
                // Changing innkjoptilregnskap makes OrdreUtils discard its stored order status
                // names.
                OrdreUtils.clearOrdreStatusnames();

            }

            if (evt.getPropertyName().equals("delfakturavareid")){
                firma.setDelfakturavarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));

            }
            
            if (evt.getPropertyName().equals("akontovareid")){
                firma.setAkontovarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));

            }

            if (evt.getPropertyName().equals("defaultkassevare")){
                firma.setKassevarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));

            }

            if (evt.getPropertyName().equals("fastprisvareid")){
                firma.setFastprisvarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));

            }
            if (evt.getPropertyName().equals("gebyrvareid")){
                firma.setGebyrvarenavn(RecordNameUtil.getVareNavn((String)evt.getNewValue()));

            }
            // Turning abonement on makes order type 160 visible and creates it if it is missing.
            // Turning it off only hides an existing one.
            if (evt.getPropertyName().equals("abonement")) {                //opprett/skjul type abonnement
                DBService d=new DBService<>(ordretypeObject.class);
                if (firma.getAbonement()){
                    // A null dbkey after the lookup means no order type with key 160 exists yet.
                    d.hente(ModelObject.DATA_EQUAL, "160");
                    if (((ObjectDataKey)d.getModel()).getDbkey()!=null){
                        ((ordretypeObject)d.getModel()).setSynlig(true);
                        d.lagre(d.getModel());
                    } else {

                        // The new type gets navn "Abonnement", neste 300, ordretypeid 160 and is
                        // visible.
                        ordretypeObject o=new ordretypeObject();
                        o.setNavn("Abonnement");
                        o.setNeste(300);
                        o.setOrdretypeid(160);
                        o.setSynlig(true);
                        d.lagre(o);
                    }



                    jData jdata=new jData();
                    try
                    {
                        // The ABO row in idtabell is inserted only when none exists, so repeated
                        // toggling never adds a duplicate row.
                        jdata.query("SELECT * FROM idtabell where feltnavn = 'ABO'");
                        if (!jdata.gotoFirst()) jdata.queryUpdateIntNoWarning("INSERT INTO idtabell (feltnavn) VALUES('ABO')");

                    }
                    finally
                    {
                        jdata.close();
                    }
                } else {
                    // When abonement is switched off and the order type does not exist, nothing is
                    // created or changed.
                    d.hente(ModelObject.DATA_EQUAL, "160");
                    if (((ObjectDataKey)d.getModel()).getDbkey()!=null){
                        ((ordretypeObject)d.getModel()).setSynlig(false);
                        d.lagre(d.getModel());

                    }

                }

            }//slutt abonnement


        }
        // After loading, any change of mvatermin deletes every momsterminer row whose momsposterid
        // is 0.
        if (pname.equalsIgnoreCase("mvatermin")&&hentet) {
                jData jdata=new jData();
                try
                {
                    jdata.queryUpdateIntNoWarning("DELETE FROM momsterminer WHERE momsposterid=0");
                }finally {
                    jdata.close();
                }
        }

    }//slutt firma

    
}
