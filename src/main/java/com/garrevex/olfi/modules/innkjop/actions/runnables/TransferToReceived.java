/*
 * Progress task that sets each given purchase header to order type id 10020 and saves it, then
 * generates its purchase report and stores it through InnkjopUtils.savePurchaseToCms. Unlike
 * ApprovePurchase, the header is saved before the report is produced. Progress advances one step
 * per header, and with fewer than three headers it is reset and shown as indeterminate.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

public class TransferToReceived extends ProgressRunnable
{
    private final Model[] models;
    
    public TransferToReceived(Model[] models, ZProgressDialog dialog)
    {
        // The model count is the progress total only above three. For example, four headers give
        // 4, while two give 0.
        super("Overfør til godkjent", models.length > 3 ? models.length : 0, dialog);
        
        this.models = models;
    }
    
    @Override
    public void run()
    {
        setProgressText("Overfører til mottak...");
        
        if (!isStop())
        {
            if (models.length < 3)
            {
                resetProgress();
                setIndeterminate(true);
            }
            DBService d = new DBService<hodeObject>(hodeObject.class);

            for (Model mod : models)
            {
                hodeObject hode = (hodeObject) mod;
                setProgressText("Overfører " + hode.getInnkjopsnr() + "...");
                // The new type id is saved before the report is built, so the stored header
                // already carries 10020 when its report is generated.
                hode.setOrdretypeid(10020);
                d.lagre(hode);
                
                // Genererer innkjøpsrapporten som lagres i CMS
                reportQue reportQueue = new reportQue();

                // Blankett kode
                int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(), hode.getValutaid());

                // oppretter parametere
                parameters p = new parameters();
                // The report is tied to this header through the "hode.hodeid" parameter. The form
                // code comes from the supplier id and currency.
                reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), p);

                // The report is stored for each header immediately after that header is saved.
                InnkjopUtils.savePurchaseToCms(hode, reportQueue.getReport());

                addProgress();
            }
        }
    }
}
