/*
 * Moves purchase headers to order type id 10010. For each header it loads the complete order
 * through a shared OrdreDAO. When the loaded model has a database key, every line is added to fifo
 * as an approved purchase and estimated delivery dates are recalculated for those lines. The
 * delivery-date call gets true when InnkjopSettingsController.isShowDeliveryDate() is false, and
 * false otherwise. The header is then given type 10010 and saved, whether or not the load found a
 * key.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.util.ArrayList;
import java.util.List;

public class TransferToApproved extends ProgressRunnable
{
    private Model[] models;
    public TransferToApproved(Model[] models, ZProgressDialog ... dialog)
    {
        // The progress total is the model count only above three. For example, five headers give 5
        // steps, and one or two headers give 0.
        super("Overfør til godkjent", models.length > 3 ? models.length : 0, dialog);

        this.models = models;
    }
    @Override
    public void run()
    {
        setProgressText("Overfører til godkjent...");

 
        if (!isStop())
        {
            // One or two headers reset the progress and make it indeterminate instead of counting
            // steps.
            if (models.length < 3)
            {
                resetProgress();
                setIndeterminate(true);
            }
            DBService d = new DBService<hodeObject>(hodeObject.class);
            // A single DAO is reused for every header. The key check and the line loop read
            // whatever the latest hente call loaded.
            OrdreDAO dao = new OrdreDAO();
            for (Model mod : models)
            {
                hodeObject hode = (hodeObject) mod;
                setProgressText("Overfører " + hode.getInnkjopsnr() + "...");

                // Henter komplett innkjøp
                dao.hente(ModelObject.DATA_EQUAL, hode.getHodeid() + "");

                // Sjekker om datobjektet har en database nøkkel
                if (((ObjectDataKey) dao.getModel()).getDbkey() != null)
                {
                    // Lines are collected so that delivery dates are updated in one call per
                    // header, after all the fifo additions.
                    List<linjeObject> list = new ArrayList<linjeObject>();
                    // Legger elementene til fifo om det er ordrelinjer å legge til
                    for (int i = 0; i < dao.getOrdreLinjer().getLinjer().size(); i++)
                    {
                        // Henter ordrelinjen som skal legges til
                        linjeObject l = dao.getOrdreLinjer().getLinje(i);
                        
                        // legger til elementet til fifo som godkjent innkjøp
                        fifo.add_removeFromFifoInnkjop(l, true);
                        
                        // Samler linjene for oppdatering av leveringsdato
                        list.add(l);
                    }
                    // Justerer datoer for godkjente linjer
                    if(InnkjopSettingsController.isShowDeliveryDate() == false)
                        DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(list, true);
                    else 
                    {
                        System.out.println("Bruker levdato innkjøp skal ikke bruke dato fra varelev");
                        // Passes false because delivery dates are shown on the purchase, so dates
                        // from the supplier are not used.
                        DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(list, false);
                    }
                }
                // Set after the fifo and date steps, and also applied when the load found no
                // database key.
                hode.setOrdretypeid(10010);
                d.lagre(hode);
                // Progress advances by one step per header, even when no lines were processed.
                addProgress();
            }
        }
    }
}
