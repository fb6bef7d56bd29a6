/*
 * Works like KontoposterSync but on the reskontroposter table. getLocalyNewIds lists distinct
 * update numbers from KontoposterSync's start, or from one past this handler's own last sent
 * update when that is later. batchSend posts each update's mapped rows in one
 * createLedgerTransactions call before storing that update as sent. The last sent update is kept
 * under this handler's own category, so it advances apart from the ledger postings and
 * KontoposterSync.resetAllSynced does not clear it. All other remote and local operations are
 * empty.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.LedgerClient;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.AbstractFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.LedgerTransactionDTO;
import com.garrevex.web.client.LedgerTransactionsDTO;

import java.util.Collections;
import java.util.List;

/**
 * Sends the customer and supplier postings (reskontroposter) to the portal, one ledger update per
 * batch, from the same first update as the ledger postings (see KontoposterSync).
 */
public class ReskontoposterSync extends AbstractFWSyncer<reskontroposterObject, LedgerTransactionDTO> {

    /**
     * A separate category, so lastUpdate here does not collide with the one kept by
     * KontoposterSync.
     */
    private static final String CATEGORY = "ReskontoposterSync";

    public ReskontoposterSync() {
        super(reskontroposterObject.class, "reskontroposter", "reskontroposterid");
    }

    private static int getLastSentUpdate() {
        // The default of 0 means nothing has been sent yet.
        return ConfigManager.getPropertyStore().getInt(false, false, "lastUpdate", CATEGORY, 0);
    }

    private static void setLastSentUpdate(int update) {
        ConfigManager.getPropertyStore().putInt(false, false, "lastUpdate", update, CATEGORY);
    }

    @Override
    public List<String> getLocalyNewIds() throws Exception {
        // The start comes from ledger postings of the current year, so with no such postings
        // nothing is sent here either, even if this table has rows.
        int start = KontoposterSync.findUpdateToStartWith();
        if (start <= 0) {
            return Collections.emptyList();
        }
        // Example: start 57 and lastUpdate 59 give a from of 60. Updates that have no rows in this
        // table are simply absent from the list.
        int from = Math.max(start, getLastSentUpdate() + 1);
        // Ascending order keeps the stored last sent update equal to the highest one sent so far.
        return SqlUtil.getAllStringsFromFirstColumn("select distinct OPPDATERINGSNR from reskontroposter where OPPDATERINGSNR >= " + from + " order by OPPDATERINGSNR");
    }

    @Override
    public List<String> getLocalyChangedIds() throws Exception {
        return Collections.emptyList();
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {
        return Collections.emptyList();
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        return Collections.emptyList();
    }

    @Override
    public LedgerTransactionDTO getRemoteDataByKey(Long id) throws Exception {
        return null;
    }

    @Override
    public BatchReceipt batchSend(List<String> updates, boolean update, SyncHandlerReceipt syncHandlerReceipt) throws Exception {
        LedgerClient client = new LedgerClient(SyncConUtils.getConnection());
        for (String u : updates) {
            int ledgerUpdate = Integer.parseInt(u);
            // A new service per update keeps the filter on that update number alone.
            DBService<reskontroposterObject> service = new DBService<>(reskontroposterObject.class);
            service.addPersistentWhere("reskontroposter.OPPDATERINGSNR = " + ledgerUpdate);

            LedgerTransactionsDTO transactions = new LedgerTransactionsDTO();
            transactions.setLedgerNumber(ledgerUpdate);
            for (reskontroposterObject source : service.getResult()) {
                LedgerTransactionDTO target = new LedgerTransactionDTO();
                map(target, source);
                transactions.getLedgerTransactions().add(target);
            }
            // Empty updates are still posted. The update is stored only after the post returns, so
            // a failure leaves it for the next sync.
            client.createLedgerTransactions(transactions);
            setLastSentUpdate(ledgerUpdate);
        }
        return new BatchReceipt();
    }

    private void map(LedgerTransactionDTO target, reskontroposterObject source) {
        // Reskontro type 0 is a customer, 1 a supplier.
        if (source.getReskontrotype() != null && source.getReskontrotype() == 1) {
            target.setSupplierNumber(source.getReskontronr());
        } else {
            // Reached for a null type or for any value other than 1.
            target.setCustomerNumber(source.getReskontronr());
        }
        target.setVoucherTypeNumber(source.getArt());
        // Uses the same department lookup and null handling as the ledger mapping.
        target.setDepartmentNumber(KontoposterSync.notNull(FakturawebSyncIdCacher.getInstance().getExternalKey("avdeling", source.getAvdeling())));
        target.setAmount(KontoposterSync.notNull(source.getBelop()).doubleValue());
        // The posting id is used both as the transaction id and as the external id.
        target.setTransactionId(source.getReskontroposterid());
        target.setDimension1Number(source.getDimensjon1());
        target.setDimension2Number(source.getDimensjon2());
        target.setYearPeriod(source.getForing());
        target.setVoucherDate(KontoposterSync.toXMLGregorianCalendar(source.getForingsdato()));
        target.setLedgerYear(source.getForingsaar());
        target.setPeriod(source.getForingsperiode());
        // The divergent year, period and year-period copy the regular ones.
        target.setDivergentYear(source.getForingsaar());
        target.setDivergentPeriod(source.getForingsperiode());
        target.setDivergentYearPeriod(source.getForing());
        // Unlike the ledger mapping, no activity, asset, employee, individual, quantity or VAT
        // fields are set.
        target.setAccountNo(source.getKontoid());
        target.setExternalLedgerTransactionId(source.getReskontroposterid());
        target.setLedgerUpdateNumber(source.getOppdateringsnr());
        target.setProjectNumber(source.getProsjekt());
        target.setReferenceNumber(source.getReferansenr());
        target.setDescription(source.getTekst());
    }

    @Override
    public boolean update(LedgerTransactionDTO remoteData, SyncHandlerReceipt syncHandlerReceipt) throws Exception {
        return true;
    }

    @Override
    public void insert(LedgerTransactionDTO remoteData, SyncHandlerReceipt syncHandlerReceipt) throws Exception {
    }

    @Override
    public void deleteRemote(LedgerTransactionDTO remoteData, SyncHandlerReceipt syncHandlerReceipt) throws Exception {
    }

    @Override
    public void deleteLocal(String id) throws Exception {
    }

    @Override
    public void syncComplete(SyncHandlerReceipt r) {
        super.syncComplete(r);
        // After the parent's handling, records the last sync for the inherited table field.
        SyncUtils.setLastSync(table);
    }

    @Override
    public int getSuggestedBatchSize() {
        return 1;
    }
}
