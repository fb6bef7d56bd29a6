/*
 * Prints, exports to PDF or shows on screen the purchase-order reports for a set of heads, as a
 * task run under a progress dialog. The heads come either as loaded models or as ids that run
 * loads one by one from the database. Each head adds one report to a queue, with a form code based
 * on its customer and currency, and the type value then chooses where the whole queue goes. A stop
 * request is checked between steps; a stop before output means nothing is printed or shown.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

public class PrintPurchase extends ProgressRunnable
{
    private Model[] models;
    private int[] hodeid = null;
    private int type;
    public PrintPurchase(ZProgressDialog dialog, Model[] models, int type)
    {
        // The progress maximum is the model count only above three; for example, five models give
        // a maximum of 5, while two give 0.
        super("Print innkjøpsordre", models.length > 3 ? models.length : 0, dialog);

        this.models = models;
        this.type = type;
    }
    /**
     * This constructor loads heads by id inside run, so the heads need not be loaded by the
     * caller.
     */
    public PrintPurchase(ZProgressDialog dialog, int type, int ... hodeid)
    {
        // Unlike the model constructor, the maximum here is always the id count.
        super("Print innkjøpsordre", hodeid.length, dialog);

        this.hodeid = hodeid;
        this.models = null;
        this.type = type;
    }
    @Override
    public void run()
    {
        // Generer opp Model
        if (this.models == null && this.hodeid != null)
        {
            setProgressText("henter ut rapportgrunnlag...");
            // The array keeps the order of hodeid, and counter fills it slot by slot; a stop
            // returns at once, so run never uses a half-filled array.
            this.models = new Model[this.hodeid.length];
            int counter = 0;
            for (int hode : this.hodeid)
            {
                if (isStop()) return;
                DBService db = new DBService<hodeObject>(hodeObject.class);
                db.hente(ModelObject.DATA_EQUAL, hode);
                this.models[counter++] = db.getModel();
            }
        }
        setProgressText("Genererer innkjøpsordre...");
        if (!isStop())
        {
            reportQue reportQueue = new reportQue();
            
            String innkjopsnr = "";
            for (Model mod : models)
            {
                if (!isStop())
                {
                    hodeObject hode = (hodeObject) mod;
                    // Collects numbers as "-12-13" for the PDF title; two heads 12 and 13 give
                    // "Innkjøpsordre -12-13".
                    innkjopsnr += "-" + hode.getInnkjopsnr();
                    setProgressText("Genererer innkjøp " + hode.getInnkjopsnr() + "...");
                    // The form code comes from the head's customer id and currency id, so heads in
                    // one queue can use different forms.
                    int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(), hode.getValutaid());
                    parameters p = new parameters();
                    reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), p);
                }
                // Progress advances even for skipped heads, so the bar still reaches its maximum
                // after a stop.
                addProgress();
            }
            // After queueing, the bar switches to indeterminate, since the output step reports no
            // progress.
            resetProgress();
            setIndeterminate(true);
            
            // An empty model array or a stop leaves nothing to output, so no print, PDF or screen
            // view happens.
            if (reportQueue.getReportCount() > 0 && !isStop())
            {
                // type 0 prints, type 2 writes a PDF, any other value shows the report on screen.
                if (this.type == 0)
                    reportQueue.printReport();
                else if (this.type == 2)
                {
                    try
                    {
                        reportUtil.printReportToPdf(reportQueue.getReport(), "Innkjøpsordre " + innkjopsnr);
                    }catch(Exception ex)
                    {
                        // A PDF failure becomes an error message in the dialog instead of ending
                        // the task with an exception.
                        addErrorMessage("Kunne ikke lage PDF.", ex);
                    }
                }
                else
                    reportUtil.visRapportTilSkjerm(reportQueue.getReport(), "Innkjøpsordre");
                reportQueue = null;
            }
        }
    }
}
