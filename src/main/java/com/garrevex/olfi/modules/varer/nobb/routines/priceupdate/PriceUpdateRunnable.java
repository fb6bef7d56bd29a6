/*
 * Background task that turns the given rows into ZNobbPriceModel entries and exports them in one
 * NobbPriserService call. On success it stamps each row's fixed-price record with the current time
 * as its Nobb date, so the pending queries no longer pick it up. Progress advances one step per
 * row, against the maximum set in the constructor.
 */
package com.garrevex.olfi.modules.varer.nobb.routines.priceupdate;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.db.DBService;
import com.garrevex.nobb.NobbCredentials;
import com.garrevex.nobb.NobbPriserService;
import com.garrevex.nobb.ZNobbPriceModel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PriceUpdateRunnable extends ProgressRunnable {

    private final List<PriceUpdateRow> rows;

    public PriceUpdateRunnable(List<PriceUpdateRow> rows, ProgressWorker... worker) {
        super(worker);
        this.rows = rows;
        System.out.println("Detta er antall priser: " + rows.size());
        // The maximum equals the row count, so each addProgress in run stands for one row.
        setMaximumProgress(rows.size());
    }

    @Override
    public void run() {


        List<ZNobbPriceModel> ll = new ArrayList<ZNobbPriceModel>();
        // An empty list only records an error message; the export below still runs, with an empty
        // list.
        if (rows.size() == 0) {
            addErrorMessage("Ingen priser å lese ut");
        }
        for (PriceUpdateRow r : rows) {
            setProgressText("Eksporterer " + r.getMerchandiseId() + " - " + r.getMerchandiseName());
            ZNobbPriceModel zp = new ZNobbPriceModel();
            zp.setNobbNr(r.getNobbNummer());
            zp.setFraDato(r.getValidFromDate());
            zp.setTilDato(r.getValidToDate());
            zp.setPris(r.getPrice());
            zp.setPrisGiversVareNr(r.getMerchandiseId());

            //Fixed values for every price
            zp.setValutaKode("NOK");
            zp.setPrisKode("NOBB");
            zp.setDeltagerNr(NobbCredentials.getDefaultDeltagerIdSearch());

            ll.add(zp);
            addProgress();
        }
        setProgressText("Eksporterer " + ll.size() + " priser til Nobb");
        try {
            Calendar c = Calendar.getInstance();
            // The date passed to the export is one month after now. Calendar clamps the day when
            // the next month is shorter, so the 31st becomes the last day of that month.
            c.add(Calendar.MONTH,1);
            NobbPriserService.exportZnobbPrices(ll,c.getTime());
            // Sync dates are written only after the export returns without throwing. On any
            // exception no record is stamped, and the exception message is recorded as an error.
            updateSyncDate(rows);
        } catch (Exception ex) {
            ex.printStackTrace();
            addErrorMessage(ex.getMessage());
        }
    }

    /**
     * Loads each record by its FASTPRISID, sets NOBBDATO to a timestamp taken for that row, and
     * saves records one at a time.
     */
    private void updateSyncDate(List<PriceUpdateRow> rows) {
        DBService<fastprisObject> fastpris = new DBService<fastprisObject>(fastprisObject.class);
        for (PriceUpdateRow priceUpdateRow : rows) {
            fastprisObject objectbyId = fastpris.getObjectbyId(priceUpdateRow.getFastpris_id());
            objectbyId.setNobbdato(new Timestamp(new Date().getTime()));
            fastpris.lagre(objectbyId);
        }
    }
}
