/*
 * Approves a batch of purchase headers as a progress-dialog task. For each header it builds the
 * purchase report, stores it through InnkjopUtils.savePurchaseToCms, sets the order type id to
 * 10012 and saves the header. It then recalculates estimated delivery dates on the header's lines
 * and in fifo. The stop flag is read once, before the loop, so every header in the array is
 * processed once the loop starts.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

/**
 * <p>Godkjenner et innkjøp og utfører de funksjoner som har med å godkjenne å gjøre</p>
 */
public class ApprovePurchase extends ProgressRunnable
{
    private final Model[] models;
    public ApprovePurchase(ZProgressDialog dialog, Model[] models)
    {
        // The model count becomes the progress total only above three models. For example, five
        // headers give a total of 5, while two headers give 0.
        super("Godkjenn", models.length > 3 ? models.length : 0, dialog);

        this.models = models;
    }
    @Override
    public void run()
    {
        setProgressText("Godkjenner...");

        if (!isStop())
        {
            // A single DBService instance saves every header in the batch.
            DBService d = new DBService<hodeObject>(hodeObject.class);
            for (Model mod : this.models)
            {
                hodeObject hode = (hodeObject) mod;
                setProgressText("Godkjenner " + hode.getInnkjopsnr() + "...");
                // Genererer innkjøpsrapporten som lagres i CMS
                reportQue reportQueue = new reportQue();

                // Blankett kode
                int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(), hode.getValutaid());

                // oppretter parametere
                parameters p = new parameters();
                // The report is tied to this header by passing its id as the "hode.hodeid"
                // parameter. The form code is picked from the supplier id and currency.
                reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), p);

                // The report goes to CMS before the order type id is changed and the header is
                // saved.
                InnkjopUtils.savePurchaseToCms(hode, reportQueue.getReport());
                hode.setOrdretypeid(10012);
                d.lagre(hode);

                // Oppdaterer estimert leveringsdato på linjer og fifo
                DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(hode);

                // Progress advances by one step per approved header.
                addProgress();
            }
        }
    }
}
