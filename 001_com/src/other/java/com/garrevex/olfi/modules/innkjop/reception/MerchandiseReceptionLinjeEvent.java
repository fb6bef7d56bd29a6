/*
 * Reacts to property changes on a reception line during goods receipt, filling in item id, name,
 * remaining count, storage and location from the purchase held in p. Each event first tries to
 * turn the typed item id into a real item id. It then branches on the property name. A storage
 * change checks the location, and a chosen purchase line id copies that line. An item id change
 * looks for matching purchase lines and may ask the user to pick one. Storage or location changes
 * refresh the shown names. Whether a match was found is reported to m through ItemFount.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.olfi.modules.innkjop.reception.linechooser.LineChooserDialog;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class MerchandiseReceptionLinjeEvent implements PropertyChangeListener {

    /**
     * Registration form that is told through ItemFount whether the entered item matched a purchase
     * line.
     */
    MerchandiseReceptionRegistration m;
    /**
     * Purchase whose lines are searched and whose remaining counts are computed.
     */
    Phurcase p;

    public MerchandiseReceptionLinjeEvent(MerchandiseReceptionRegistration m, Phurcase p) {
        this.m = m;
        this.p = p;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String pname = evt.getPropertyName();


        // The event source must be a ReceptionLinje; any other source fails this cast.
        ReceptionLinje receptionLinje = (ReceptionLinje) evt.getSource();

        //Slå opp vareid for input
        String inputid = receptionLinje.getMerchandiseId();
        System.out.println(pname + "-" + evt.getNewValue() + " vareid : " + inputid);


        try {
            // The same input is passed for all four lookup arguments. If no item is found, the
            // NotFoundException is caught and the line keeps the id as typed.
            String vareid = vareUtil.getVareid(inputid, inputid, inputid, inputid);
            System.out.println("Fant vareid for input " + inputid + " --> vareid : " + vareid);
            receptionLinje.setMerchandiseId(vareid);
        } catch (NotFoundException ex) {
        }

        //Om lokasjonen ikke hører til lageret så hent en default
        if (pname.equalsIgnoreCase("storageId") && !LagerUtil.doLokasjonBelongToStorage(receptionLinje.getStorageLocationId(), receptionLinje.getStorageId())) {
            int lokasjon = LagerUtil.getStorageLocationForMerchandise(receptionLinje.getStorageId(), receptionLinje.getMerchandiseId());
            receptionLinje.setStorageLocationId(lokasjon);
        }

        // A non-zero line id means a specific purchase line was chosen, for example from the line
        // chooser dialog further down; zero means none.
        if (pname.equalsIgnoreCase("linjeid") && receptionLinje.getLinjeid() != 0) {
            int linjeid = receptionLinje.getLinjeid();
            PurchaseLinje pl = null;
            // If several purchase lines share the id, the last one in the list wins.
            for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {

                if (purchaseLinje.getLinjeid() == linjeid) {
                    pl = purchaseLinje;
                }
            }

            if (pl != null) {
                String itemname = pl.getVarenavn();
                receptionLinje.setMerchandiseId(pl.getVareid());
                receptionLinje.setMerchandiseName(itemname);
                // The count becomes what is still unreceived on the purchase for this item id and
                // name.
                receptionLinje.setCount(ReceptionHandler.getRest(p, receptionLinje.getMerchandiseId(), receptionLinje.getMerchandiseName()));

                int lager = pl.getLagerid();
                // The purchase line's storage and location are kept only if they exist; otherwise
                // the item's default storage and that storage's location for the item are used.
                if (!LagerUtil.doLagerExist(lager)) {
                    lager = LagerUtil.getDefaultLagerForVare(receptionLinje.getMerchandiseId());
                }
                receptionLinje.setStorageId(lager);

                //Også lokasjon
                int lokasjon = pl.getLokasjonid();
                if (!LagerUtil.doLokasjonExist(lokasjon)) {
                    lokasjon = LagerUtil.getStorageLocationForMerchandise(lager, receptionLinje.getMerchandiseId());
                }
                receptionLinje.setStorageLocationId(lokasjon);

                m.ItemFount(true);
            } else {
                m.ItemFount(false);
            }
            // Reset to zero so the line id acts as a one-shot selection, and the item id branch
            // below, which requires zero, can handle later item changes.
            receptionLinje.setLinjeid(0);
        }

        //Sjekke om vi har duplikat artikler
        if (pname.equalsIgnoreCase("merchandiseId") && receptionLinje.getLinjeid() == 0) {
            List<PurchaseLinje> plu = new ArrayList<PurchaseLinje>();
            for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
                String vareid = purchaseLinje.getVareid();
                String varenavn = purchaseLinje.getVarenavn();
                boolean found = false;

                // Collects purchase lines with this item id, ignoring case, keeping one line per
                // item name. For example, lines named "A", "a" and "B" give two entries, A and B.
                // A line with a null name is always added.
                if (receptionLinje.getMerchandiseId().equalsIgnoreCase(vareid)) {

                    for (PurchaseLinje purchaseLinje1 : plu) {

                        if (purchaseLinje1.getVarenavn() != null && purchaseLinje1.getVarenavn().equalsIgnoreCase(varenavn)) {
                            found = true;
                        }

                    }

                    if (!found) {
                        plu.add(purchaseLinje);
                    }

                }

            }



            //Sjekke om vi har duplikat artikler
            if (plu.size() > 1) {

                // More than one distinct name for the item means the user must pick the purchase
                // line. The dialog's exit value, cast to Integer, becomes the line id, and the
                // rest of this event, including name refresh, is skipped.
                LineChooserDialog lineChooserDialog = new LineChooserDialog(plu);
                lineChooserDialog.showDialogInCenter();
                
                receptionLinje.setLinjeid((Integer) lineChooserDialog.getExitValue());
                return;
            }



            // An item id without a known item name counts as not found.
            String itemname = RecordNameUtil.getVareNavn(receptionLinje.getMerchandiseId());
            if (itemname != null) {
                boolean found = false;
                // Every matching purchase line is copied onto the reception line in turn, so with
                // several matches the values of the last one remain.
                for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {

                    if (purchaseLinje.getVareid() != null && purchaseLinje.getVareid().equalsIgnoreCase(receptionLinje.getMerchandiseId())) {
                        found = true;

                        //Id
                        receptionLinje.setMerchandiseId(purchaseLinje.getVareid());

                        //Navn
                        receptionLinje.setMerchandiseName(purchaseLinje.getVarenavn());

                        //Rest
                        receptionLinje.setCount(ReceptionHandler.getRest(p, receptionLinje.getMerchandiseId(), receptionLinje.getMerchandiseName()));

                        //Lager
                        int lager = purchaseLinje.getLagerid();
                        if (!LagerUtil.doLagerExist(lager)) {
                            lager = LagerUtil.getDefaultLagerForVare(receptionLinje.getMerchandiseId());
                        }
                        receptionLinje.setStorageId(lager);


                        //Også lokasjon
                        int lokasjon = purchaseLinje.getLokasjonid();
                        if (!LagerUtil.doLokasjonExist(lokasjon)) {
                            lokasjon = LagerUtil.getStorageLocationForMerchandise(lager, receptionLinje.getMerchandiseId());
                        }
                        receptionLinje.setStorageLocationId(lokasjon);
                    }
                }
                if (!found) {
                    m.ItemFount(false);
                } else {
                    m.ItemFount(true);
                }
            } else {
                m.ItemFount(false);
            }
        }

        //Set lager
        if (pname.equalsIgnoreCase("storageId")) {
            // Storage and location names are looked up from their ids each time those ids change.
            String linjenavn = RecordNameUtil.getLagerNavn(receptionLinje.getStorageId());
            receptionLinje.setStorageName(linjenavn);
        }

        //Set lokasjon
        if (pname.equalsIgnoreCase("storageLocationId")) {
            String linjenavn = RecordNameUtil.getLokasjonsNavn(receptionLinje.getStorageLocationId());
            receptionLinje.setStorageLocationName(linjenavn);
        }

    }
}
