/*
 * Keeps a leverandorObject's defaults and display names in step as its properties change.
 * evt_henter clears hentet, while evt_hentet and evt_ny set it, and a new record also gets default
 * message and cost codes. While hentet is true, each event fills a missing delivery method with 0
 * and refreshes the display name for the id that changed, mostly through RecordNameUtil. A new
 * orgnr on an unsaved supplier is checked against the leverandor table and, if unique, may be
 * filled from EniroUtil.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.remittering.ValutaregisterKoder;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class leverandorListener extends Listener implements PropertyChangeListener {

   public leverandorListener (JDataProvider dp) {

   super(dp);
   }


   public leverandorListener () {

   }

   // Doubles single quotes so a value can be placed inside a quoted SQL literal
   private static String sqlEscape(Object value) {
       return String.valueOf(value).replace("'", "''");
   }

   /**
    * Denne metoden blir hentet dirkete fra eventen og kalt det er denne
    * som kontrollerer aktivitetene i propertione.
    *
    * @param evt
    */

   @Override
   public void propertyValueChange(PropertyChangeEvent evt) {
       String pname = evt.getPropertyName();
       // The source is cast unconditionally, so the listener must only be attached to
       // leverandorObject instances.
       leverandorObject l = (leverandorObject) evt.getSource();

       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter)) {
           hentet = false;
       }

       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)) {
           hentet = true;
       }
       // A new record gets meldingtelexfax I, omkostninginnland OUR and omkostningutland BEN.
       if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)) {
           hentet = true;
           l.setMeldingtelexfax("I");
           l.setOmkostninginnland("OUR");
           l.setOmkostningutland("BEN");
       }

       if (pname.equalsIgnoreCase(Listener.evt_lagret)) {

       }

       if (hentet) {

           // This default is applied on every event while hentet is true, not only before a save.
           if (l.getLeveringsmateid() == null) {
               l.setLeveringsmateid("0");
           }
           if (evt.getPropertyName().equals("myndighetsrapporteringskode")) {
               try {
                   // The code is parsed with new Integer. A non-numeric code or a failed lookup
                   // leaves the text unchanged, because any exception is caught and ignored.
                   l.setMyndighetsrapporteringstekst(ValutaregisterKoder.getValutakodeTekst(new Integer(l.getMyndighetsrapporteringskode())));
               } catch (Exception e) {
               }
           } else if (evt.getPropertyName().equals("kundegruppe1id")) {
               l.setKundegruppe1navn(RecordNameUtil.getKundegruppe1Navn(l.getKundegruppe1id()));
           } else if (evt.getPropertyName().equals("kundegruppe2id")) {
               l.setKundegruppe2navn(RecordNameUtil.getKundegruppe2Navn(l.getKundegruppe2id()));
           } else if (evt.getPropertyName().equals("valutaid")) {
               l.setValutanavn(RecordNameUtil.getValutaNavn("" + evt.getNewValue()));
           } else if (evt.getPropertyName().equals("blankettid")) {
               // A form id without a name is reset to 1 with an empty name.
               l.setBlankettnavn(RecordNameUtil.getBlankettNavn(l.getBlankettid()));
               if (l.getBlankettnavn() == null || l.getBlankettnavn().length() == 0) {
                   l.setBlankettnavn("");
                   l.setBlankettid(1);
               } 
           } else if (evt.getPropertyName().equals("landid")) {
               l.setLandnavn(RecordNameUtil.getLandNavn(l.getLandid()));
           } else if (evt.getPropertyName().equals("meldinglandid")) {
               l.setMeldinglandnavn(RecordNameUtil.getLandNavn(l.getMeldinglandid()));
           } else if (pname.equalsIgnoreCase("betalestilleverandorid")) {
               l.setBetalestilleverandornavn(RecordNameUtil.getLeverandorNavn(l.getBetalestilleverandorid()));
           }
           // naceid sits outside the else-if chain, but no branch above uses that name, so at most
           // one lookup runs per event.
           if (evt.getPropertyName().equals("naceid")) {
               l.setNaceidnavn(RecordNameUtil.getNaceNavn(l.getNaceid()));
           }

       }  
        // Runs only for unsaved suppliers once loading is done and orgnr is non-empty. The new
        // value is trimmed before the emptiness test, so a value of only blanks skips the query.
        if (evt.getPropertyName().equals("orgnr")
                    && l.getDbkey() == null
                    && hentet
                    && l.getOrgnr() != null
                    && l.getOrgnr().length() != 0
                && l.getDbkey() == null
                    && hentet) {
            jData jData = new jData();
            try {
                if (evt.getNewValue() != null && evt.getNewValue().toString().trim().length() != 0) {
                    // A match clears orgnr, shows the rejected value in an error dialog when a
                    // main frame exists, and returns before the Eniro lookup.
                    jData.query("SELECT leverandorid FROM leverandor where ORGNR = '" + sqlEscape(evt.getNewValue()) + "'");
                    if (jData.gotoFirst()) {
                        l.setOrgnr("");
                        if (Workbench.getMainFrame() != null) {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Leverandøren eksisterer", "Leverandøren eksisterer fra før \n"+evt.getNewValue()).showDialog();
                        }
                        return;
                    }
                }
            } finally {
                jData.close();
            } 
            // Eniro is only consulted when leverandorid is 0. A result without an orgnr is
            // ignored. Otherwise it gets template values, this supplier's seller, landid NO and
            // the firm's currency, and is then copied onto l.
            if (evt.getNewValue().toString().trim().length()!=0&&l.getLeverandorid()==0){
                leverandorObject lev=EniroUtil.getLeverandorfromOrgnr((String) evt.getNewValue());
                if (lev!=null&&lev.getOrgnr()!=null){
                    MalStore.setMalOnObject(lev);
                    lev.setSelgerid(l.getSelgerid());
                    lev.setLandid("NO");
                    lev.setValutaid(Workbench.getFirma().getValutaid());
                    try {
                        BeanUtils.copyProperties(l, lev);
                    } catch (InvocationTargetException ex) {
                    }
                    catch (IllegalAccessException ex) {
                    }
                }
            }
        }  
   }

}
