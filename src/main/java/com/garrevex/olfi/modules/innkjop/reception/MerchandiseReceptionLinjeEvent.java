/*
 * Listens to property changes on the ReceptionLinje being entered and completes that line from the
 * purchase. On every change it first tries to resolve the typed item id to a stored item id. A
 * chosen purchase line id copies item, remaining count, storage and location from that line. A
 * typed item id is matched against the purchase lines, with a chooser dialog when the matches
 * carry more than one item name. Storage and location ids refresh their display names, and after
 * each lookup the registration panel is told whether an item was found.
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

public class MerchandiseReceptionLinjeEvent implements PropertyChangeListener
{

    MerchandiseReceptionRegistration registration;
    Phurcase                         phurcase;

    public MerchandiseReceptionLinjeEvent(MerchandiseReceptionRegistration registration, Phurcase phurcase)
    {
        this.registration = registration;
        this.phurcase = phurcase;
    }
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        String pname = evt.getPropertyName();
        // The event source must be a ReceptionLinje; any other source fails this cast.
        ReceptionLinje receptionLinje = (ReceptionLinje) evt.getSource();

        String inputid = receptionLinje.getMerchandiseId();

        System.out.println(pname + "-" + evt.getNewValue() + " vareid : " + inputid);
        try
        {
            // The typed text is passed as every lookup argument; on NotFoundException the id stays
            // as typed. This runs for every property change, not only for item id changes.
            String vareid = vareUtil.getVareid(inputid, inputid, inputid, inputid);
            System.out.println("Fant vareid for input " + inputid + " --> vareid : " + vareid);
            receptionLinje.setMerchandiseId(vareid);
        } catch (NotFoundException ex)
        {
        }
        
        System.out.println(pname + "-" + evt.getNewValue());

        // When the chosen storage does not hold the current location, the location is replaced by
        // that storage's location for this item.
        if (pname.equalsIgnoreCase("storageId") && 
                !LagerUtil.doLokasjonBelongToStorage(receptionLinje.getStorageLocationId(), receptionLinje.getStorageId())  )
        {
            int lokasjon = LagerUtil.getStorageLocationForMerchandise(receptionLinje.getStorageId(), receptionLinje.getMerchandiseId());
            receptionLinje.setStorageLocationId(lokasjon);
        }

        // Zero means no purchase line is chosen, so only a real line id is applied.
        if (pname.equalsIgnoreCase("linjeid") && receptionLinje.getLinjeid() != 0)
        {
            int linjeid = receptionLinje.getLinjeid();
            PurchaseLinje pl = null;
            // The loop does not stop at a match, so if several lines share the id the last one is
            // used.
            for (PurchaseLinje purchaseLinje : phurcase.getPurchaseLinje())
            {
                if (purchaseLinje.getLinjeid() == linjeid)
                {
                    pl = purchaseLinje;
                }
            }

            if (pl != null)
            {

                String itemname = pl.getVarenavn();
                receptionLinje.setMerchandiseId(pl.getVareid());
                receptionLinje.setMerchandiseName(itemname);
                // Count becomes what ReceptionHandler reports as still to be received for this
                // item id and name.
                receptionLinje.setCount(ReceptionHandler.getRest(phurcase, receptionLinje.getMerchandiseId(), receptionLinje.getMerchandiseName()));

                int lager = pl.getLagerid();

                // A storage that does not exist falls back to the item's default storage; a
                // missing location is then looked up inside the storage just picked.
                if (!LagerUtil.doLagerExist(lager))
                {
                    lager = LagerUtil.getDefaultLagerForVare(receptionLinje.getMerchandiseId());
                }
                receptionLinje.setStorageId(lager);

                int lokasjon = pl.getLokasjonid();
                if (!LagerUtil.doLokasjonExist(lokasjon))
                {
                    lokasjon = LagerUtil.getStorageLocationForMerchandise(lager, receptionLinje.getMerchandiseId());
                }


                receptionLinje.setStorageLocationId(lokasjon);

                // Tells the panel an item was found, which shows batch fields as needed and moves
                // focus to the count.
                registration.ItemFount(true);
            }
            else
            {
                registration.ItemFount(false);
            }

            // Cleared once the line is applied, so the next typed item id is handled by the item
            // id branch below.
            receptionLinje.setLinjeid(0);
        }

        // While a chosen purchase line is being applied its id is still non-zero, so item ids set
        // during that step skip this branch.
        if (pname.equalsIgnoreCase("merchandiseId") && receptionLinje.getLinjeid() == 0)
        {



            // Gathers the purchase lines for the typed id, keeping one per distinct item name
            // compared case-insensitively; e.g. three lines for id A named X, x and Y give two
            // entries.
            List<PurchaseLinje> plu = new ArrayList<>();


            for (PurchaseLinje purchaseLinje : phurcase.getPurchaseLinje())
            {
                String vareid = purchaseLinje.getVareid();
                String varenavn = purchaseLinje.getVarenavn();
                boolean found = false;
                if (receptionLinje.getMerchandiseId().equalsIgnoreCase(vareid))
                {
                    for (PurchaseLinje purchaseLinje1 : plu)
                    {
                        if (purchaseLinje1.getVarenavn() != null
                                && purchaseLinje1.getVarenavn().equalsIgnoreCase(varenavn))
                        {
                            found = true;
                        }
                    }

                    if (!found)
                    {

                        plu.add(purchaseLinje);
                    }
                }


            }

            // Only more than one distinct name needs a choice; with one or none the code falls
            // through to the direct match below.
            if (plu.size() > 1)
            {
                LineChooserDialog lineChooserDialog = new LineChooserDialog(plu);
                lineChooserDialog.showDialogInCenter();

                // The chosen line id is stored and handling stops here; the linjeid branch above
                // fills the line when that change is reported to this listener.
                receptionLinje.setLinjeid(lineChooserDialog.getExitValue());
                return;
            }

            // A null name means the id is not a known item, which is reported as not found.
            String itemname = RecordNameUtil.getVareNavn(receptionLinje.getMerchandiseId());
            if (itemname != null)
            {
                boolean found = false;
                // Every purchase line with this id is applied in turn, so with several matches the
                // values of the last one remain.
                for (PurchaseLinje purchaseLinje : phurcase.getPurchaseLinje())
                {
                    if (purchaseLinje.getVareid() != null
                            && purchaseLinje.getVareid().equalsIgnoreCase(receptionLinje.getMerchandiseId()))
                    {
                        found = true;
                        receptionLinje.setMerchandiseId(purchaseLinje.getVareid());
                        receptionLinje.setMerchandiseName(purchaseLinje.getVarenavn());
                        receptionLinje.setCount(ReceptionHandler.getRest(phurcase, receptionLinje.getMerchandiseId(), receptionLinje.getMerchandiseName()));

                        // Same storage and location fallbacks as for a chosen line: default
                        // storage for the item, then that storage's location.
                        int lager = purchaseLinje.getLagerid();

                        //Søker etter forvalg, bruk standardlager som default
                        if (!LagerUtil.doLagerExist(lager))
                        {
                            lager = LagerUtil.getDefaultLagerForVare(receptionLinje.getMerchandiseId());
                        }
                        receptionLinje.setStorageId(lager);

                        //Søker etter forvalg, bruk default lokasjon som default
                        int lokasjon = purchaseLinje.getLokasjonid();

                        if (!LagerUtil.doLokasjonExist(lokasjon))
                        {
                            lokasjon = LagerUtil.getStorageLocationForMerchandise(lager, receptionLinje.getMerchandiseId());
                        }
                        receptionLinje.setStorageLocationId(lokasjon);
                    }

                }


                if (!found)
                {
                    registration.ItemFount(false);

                }
                else
                {

                    registration.ItemFount(true);
                }
            }
            else
            {
                registration.ItemFount(false);
            }

        }

        // Display names follow their ids whenever the id property itself changes.
        if (pname.equalsIgnoreCase("storageId"))
        {
            receptionLinje.setStorageName(RecordNameUtil.getLagerNavn(receptionLinje.getStorageId()));
        }
        if (pname.equalsIgnoreCase("storageLocationId"))
        {
            receptionLinje.setStorageLocationName(RecordNameUtil.getLokasjonsNavn(receptionLinje.getStorageLocationId()));
        }


    }
}
