/*
 * Sends customer-specific prices to the POS in batches. It regenerates the price table for active
 * customers to get an update id, then fetches the changed and the deleted prices for that id. It
 * writes one XML file per 300 entries through a shared PosSyncObject that is cleared after each
 * write. The counter i runs across both loops, so a batch can mix changes and deletions; with 650
 * changes and 100 deletions the files hold 300, 300 and 150 entries.
 */
package com.garrevex.pos.engine;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.prislisteObject;
import com.garrevex.olfi.modules.varer.pris.customer.WincorPriceUtil;
import com.garrevex.pos.export.PosSync;
import com.garrevex.pos.export.PosSyncObject;
import com.garrevex.pos.posfilesystem.PosUtil;

import java.util.List;

public class SyncCustomerPricesRunnable extends ProgressRunnable {

    public SyncCustomerPricesRunnable() {
        super(new ProgressWorker[0]);
    }

    @Override
    public void run() {
        int updateid = WincorPriceUtil.generatePriceTableForActiveCustomers();
        List<prislisteObject> l = WincorPriceUtil.getChangedPrices(null, updateid);
        List<prislisteObject> dl = WincorPriceUtil.getDeletedPrices(updateid);
        PosSyncObject pso = new PosSyncObject();
        try {
            int i = 0;
            for (prislisteObject object : l) {
                pso.syncCustomerPrice(object);
                i++;
                if (i == 300) {
                    PosUtil.putFileToPos(pso.getXml());
                    pso.clear();
                    i = 0;
                }
            }
            for (prislisteObject object : dl) {
                pso.syncDeleteCustomerPrice(object);
                i++;
                if (i == 300) {
                    PosUtil.putFileToPos(pso.getXml());
                    pso.clear();
                    i = 0;
                }
            }
            // Old prices are deleted only here, after the last batch is written. A failure in this
            // block is reported, yet setLastSync below still runs.
            if (i != 0) {
                try {
                    PosUtil.putFileToPos(pso.getXml());
                    WincorPriceUtil.deleteOldPrices(updateid);
                } catch (Throwable t) {
                    addErrorMessage("Noe gikk galt i wincor filgenerering", t);
                    AlertHandler.showError("Wincor synk", "Noe gikk galt i Kasse synk", t);
                }
            }
            PosSync.setLastSync("pos_price_sync_date");
        } catch (Exception e) {
            addErrorMessage("Noe gikk galt i wincor filgenerering", e);
        }
    }
}
