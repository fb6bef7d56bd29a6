/*
 * Reacts to the order head's lifecycle events (save, load or new, delete) and to several UI
 * notices. It prepares, loads, deletes or saves the order's lines through the OrdreDAO and
 * notifies the event interface when one is attached. The event name alone picks the branch; the
 * event source is never read.
 */
package com.garrevex.olfi.modules.ordre.event;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class HodePropertyChangeListener implements PropertyChangeListener {
    private OrdreDAO ordreDAO;

    public HodePropertyChangeListener(OrdreDAO dao) {
        ordreDAO = dao;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // A "save" event reaches the interface here, before the same event saves the lines at the
        // end of this method.
        if (evt.getPropertyName().equals("save")) {
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().setterNyOrdre();
        }
        /**
         * Etter henting av data fra db
         * Dette skjer etter at vi enten henter en ordre, eller vi lager ny
         */
        if (evt.getPropertyName().equals("afterBean")) {
            // A null db key means a new head. The editor gets a fresh line, any leftover lines are
            // emptied, and defaults are applied before the warehouse is read, so the warehouse
            // pushed to the editor line and to the lines includes any default set there.
            if (ordreDAO.getHodeModel().getDbkey() == null) {
                ordreDAO.getOrdreLinjePresentationModel().setBean(ordreDAO.getNewOrdreLinje());

                // vi lager ny ordre, da skal vi tømme linjene om de skulle inneholde noe
                ordreDAO.getOrdreLinjer().empty();

                ordreDAO.setStandardverdier(ordreDAO.getHodeModel());

                // setter lageret som er satt opp i hode
                linjeObject v = (linjeObject) ordreDAO.getOrdreLinjePresentationModel().getBean();
                v.setLagerid(((hodeObject) ordreDAO.getModel()).getLagerid());

                ordreDAO.getOrdreLinjer().changeLager(((hodeObject) ordreDAO.getModel()).getLagerid());

                ordreDAO.setOldOrdretype(ordreDAO.getHodeModel().getOrdretypeid());
            } else {
                // Vi henter data fra db
                if (ordreDAO.getEventInterface() != null)
                    ordreDAO.getEventInterface().eventKundetype(ordreDAO.getHodeModel().getDiversekunde());

                ordreDAO.setOldOrdretype(ordreDAO.getHodeModel().getOrdretypeid());
                ordreDAO.setLevBetPaaHode(ordreDAO.getHodeModel());
                ordreDAO.setLeveringsMaate(ordreDAO.getHodeModel());
                ordreDAO.setOldOrdretype(ordreDAO.getHodeModel().getOrdretypeid());
                // setter alle linjene i ordren opp i model
                ordreDAO.getOrdreLinjer().fetchLinjer(ordreDAO.getHodeModel().getHodeid());
                
                // The invoice discount and the warehouse are pushed to the loaded lines only for
                // sales orders.
                if (!ordreDAO.isInnkjop()) {
                    ordreDAO.getOrdreLinjer().changeFakturarabattProsent(ordreDAO.getHodeModel().getRabattprosent());
                    ordreDAO.getOrdreLinjer().changeLager(ordreDAO.getHodeModel().getLagerid());
                }
            }

            // Both paths end the same way: the interface is told of the order, the lines are
            // refreshed, and resetChanged runs last, after every head and line update above.
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().setterNyOrdre();
        

            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
            
            
            ordreDAO.getPresentation().resetChanged();
        }

        /**
         * Først slipper vi plukka, så sletter vi linjene
         */
        if (evt.getPropertyName().equals("beforedelete")) {
            // The new value must be the head id as a decimal string; anything else, null included,
            // throws NumberFormatException before any line is deleted.
            int hodeid = new Integer((String) evt.getNewValue());
            // Purchases skip the picking reversal and only delete the lines.
            if (ordreDAO.isInnkjop()) {
                ordreDAO.getOrdreLinjer().slettLinjer(hodeid);
            } else {
                lager.tilbakeforOrdreFraTilPlukking(hodeid, true);
                ordreDAO.getOrdreLinjer().slettLinjer(hodeid);
            }
        }

        if (evt.getPropertyName().equals("evt_rabattprosent")) {
            /**
             * Om rabattprosent er endret, sendes det videre til grensesnittet
             */
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().eventOrdreRabatt((Boolean) evt.getNewValue());
        }

        // The new value's text is passed as the field name, with a fixed message.
        if (evt.getPropertyName().equals("FIELD_ERROR")) {
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().setErrorOnField(evt.getNewValue() + "", "Ugyldig feltverdi");
        }
        
        if (evt.getPropertyName().equals("evt_fraktkost_m3")) {
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
        }

        if (evt.getPropertyName().equals("reskoChange")) {
            if (ordreDAO.getEventInterface() != null)
                ordreDAO.getEventInterface().eventFantKunde((Boolean) evt.getNewValue());
        }

        // Both save events save the lines under the head id taken from the new value's text; a
        // null value becomes "null" and throws NumberFormatException.
        if (evt.getPropertyName().equals("save") || evt.getPropertyName().equals("saveNew")) {
            ordreDAO.getOrdreLinjer().saveLinjer(new Integer(evt.getNewValue() + ""));
        }
    }

}
