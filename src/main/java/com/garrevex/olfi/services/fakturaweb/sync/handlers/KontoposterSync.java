/*
 * Pushes ledger postings to the portal by update number and never pulls anything back.
 * getLocalyNewIds lists the distinct update numbers still to send, and batchSend loads each
 * update's rows, maps them with map and posts them in one createLedgerTransactions call before
 * recording that update as sent. Remote lookups and local change lists are empty, and insert,
 * update and delete do nothing. ReskontoposterSync shares the start and the notNull and date
 * helpers.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.LedgerClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.kontoposterObject;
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

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Sends the ledger postings (kontoposter) to the portal, one ledger update (OPPDATERINGSNR) per
 * batch. Updates before the first one to sync are sent summed as opening balances by
 * KontoposterIBSync; the last update sent is kept in the property store.
 */
public class KontoposterSync extends AbstractFWSyncer<kontoposterObject, LedgerTransactionDTO> {

    /**
     * Property-store category for startUpdate and lastUpdate. ReskontoposterSync uses its own
     * category, so the two handlers track their last sent update separately.
     */
    private static final String CATEGORY = "KontoposterSync";

    public KontoposterSync() {
        super(kontoposterObject.class, "kontoposter", "kontoposterid");
    }

    /**
     * The first ledger update sent posting by posting: the first update of this year's postings,
     * chosen at the first sync and kept after that. Gives 0 when there are no postings.
     */
    public static int findUpdateToStartWith() {
        // A stored start above 0 is returned as is, so once chosen it never moves, even in a new
        // year.
        int start = ConfigManager.getPropertyStore().getInt(false, false, "startUpdate", CATEGORY, 0);
        if (start > 0) {
            return start;
        }
        // Looks only at postings of the current calendar year on this machine. When no rows match,
        // min still yields one row holding null, hence both checks below.
        List<String> first = SqlUtil.getAllStringsFromFirstColumn("select min(OPPDATERINGSNR) from kontoposter where FORINGSAAR = " + Calendar.getInstance().get(Calendar.YEAR));
        if (first.isEmpty() || first.get(0) == null) {
            return 0;
        }
        // Example: if this year's postings carry updates 57 to 63, the start is 57 and it is
        // stored. With no postings nothing is stored, so the query runs again on the next call.
        start = Integer.parseInt(first.get(0));
        ConfigManager.getPropertyStore().putInt(false, false, "startUpdate", start, CATEGORY);
        return start;
    }

    private static int getLastSentUpdate() {
        return ConfigManager.getPropertyStore().getInt(false, false, "lastUpdate", CATEGORY, 0);
    }

    private static void setLastSentUpdate(int update) {
        ConfigManager.getPropertyStore().putInt(false, false, "lastUpdate", update, CATEGORY);
    }

    /**
     * Marks every posting as not sent, so the next sync sends the opening balances and all
     * postings again.
     */
    public static void resetAllSynced() throws Exception {
        // Clearing lastUpdate makes the next listing begin at startUpdate again. startUpdate
        // itself is kept, and ReskontoposterSync's own lastUpdate is not touched.
        setLastSentUpdate(0);
        KontoposterIBSync.setHasRun(false);
    }

    /**
     * The activity a posting belongs to: its activity, or its section when it has none.
     */
    public static String translateActivity(String avsnittid, String aktivitetid) {
        // Whitespace counts as empty: section 10 with a blank activity gives 10, and when both are
        // null the result is null.
        if (aktivitetid != null && !aktivitetid.trim().isEmpty()) {
            return aktivitetid;
        }
        return avsnittid;
    }

    public static BigDecimal notNull(BigDecimal value) {
        // Null amounts become zero, so map can call doubleValue without a null check.
        return value == null ? BigDecimal.ZERO : value;
    }

    public static int notNull(Long value) {
        return value == null ? 0 : value.intValue();
    }

    public static XMLGregorianCalendar toXMLGregorianCalendar(Date d) {
        if (d == null) {
            return null;
        }
        try {
            return XmlUtils.getXMLGregorianCalendarFromDate(d);
        } catch (DatatypeConfigurationException ex) {
            // The checked configuration exception is wrapped so that map, which declares no
            // checked exceptions, can call this helper.
            throw new RuntimeException(ex);
        }
    }

    /**
     * The ledger updates not yet sent, oldest first.
     */
    @Override
    public List<String> getLocalyNewIds() throws Exception {
        int start = findUpdateToStartWith();
        // No start means there are no postings this year, so nothing is sent.
        if (start <= 0) {
            return Collections.emptyList();
        }
        // Example: start 57 and lastUpdate 60 give a from of 61. After resetAllSynced, lastUpdate
        // is 0, so from is 57 and updates below the start are still skipped.
        int from = Math.max(start, getLastSentUpdate() + 1);
        // The query is not limited to this year. Ascending order matters because batchSend stores
        // each update as last sent in turn, and the next listing starts after the last one stored.
        return SqlUtil.getAllStringsFromFirstColumn("select distinct OPPDATERINGSNR from kontoposter where OPPDATERINGSNR >= " + from + " order by OPPDATERINGSNR");
    }

    @Override
    public List<String> getLocalyChangedIds() throws Exception {
        // Postings only go out as whole updates, so no local changes, remote ids or remote data
        // are tracked.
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

    /**
     * Sends each ledger update as one batch; the last update sent is stored after each batch, so
     * a failure sends the rest again on the next sync.
     */
    @Override
    public BatchReceipt batchSend(List<String> updates, boolean update, SyncHandlerReceipt syncHandlerReceipt) throws Exception {
        // One client is built per call and reused for every update in the list.
        LedgerClient client = new LedgerClient(SyncConUtils.getConnection());
        for (String u : updates) {
            int ledgerUpdate = Integer.parseInt(u);
            // A new service per update keeps the persistent filter on that update number alone.
            DBService<kontoposterObject> service = new DBService<>(kontoposterObject.class);
            service.addPersistentWhere("kontoposter.OPPDATERINGSNR = " + ledgerUpdate);

            LedgerTransactionsDTO transactions = new LedgerTransactionsDTO();
            transactions.setLedgerNumber(ledgerUpdate);
            for (kontoposterObject source : service.getResult()) {
                LedgerTransactionDTO target = new LedgerTransactionDTO();
                map(target, source);
                transactions.getLedgerTransactions().add(target);
            }
            // An update without rows is still posted, as an empty set.
            client.createLedgerTransactions(transactions);
            // Stored only after the post returns. If the post throws, earlier updates in the list
            // stay recorded and this one is listed again.
            setLastSentUpdate(ledgerUpdate);
        }
        return new BatchReceipt();
    }

    private void map(LedgerTransactionDTO target, kontoposterObject source) {
        target.setActivityNumber(translateActivity(source.getAvsnittid(), source.getAktivitetid()));
        target.setAssetNumber(source.getAnleggsregisterid());
        target.setEmployeeNumber(source.getAnsattid());
        target.setVoucherTypeNumber(source.getArt());
        // The local department is translated to its portal key through the id cache, and a null
        // key becomes 0.
        target.setDepartmentNumber(notNull(FakturawebSyncIdCacher.getInstance().getExternalKey("avdeling", source.getAvdeling())));
        target.setAmount(notNull(source.getBelop()).doubleValue());
        target.setTransactionId(source.getKontoposterid());
        target.setDimension1Number(source.getDimensjon1());
        target.setDimension2Number(source.getDimensjon2());
        target.setYearPeriod(source.getForing());
        target.setVoucherDate(toXMLGregorianCalendar(source.getForingsdato()));
        target.setLedgerYear(source.getForingsaar());
        target.setPeriod(source.getForingsperiode());
        // The divergent year, period and year-period copy the regular ones, so they never differ.
        target.setDivergentYear(source.getForingsaar());
        target.setDivergentPeriod(source.getForingsperiode());
        target.setDivergentYearPeriod(source.getForing());
        target.setIndividNumber(source.getIndividid());
        target.setAccountNo(source.getKontoid());
        target.setExternalLedgerTransactionId(source.getKontoposterid());
        target.setQuantity(notNull(source.getMengde()).doubleValue());
        target.setVatCode(source.getMvakode());
        target.setVatPercentage(notNull(source.getMvaprosent()).doubleValue());
        target.setVatInBoundBaseAmount(notNull(source.getGrlingmva()).doubleValue());
        target.setVatOutBoundBaseAmount(notNull(source.getGrlutgmva()).doubleValue());
        target.setVatInboundAmount(notNull(source.getIngmvabelop()).doubleValue());
        target.setVatOutBoundAmount(notNull(source.getUtgmvabelop()).doubleValue());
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
        // One ledger update per batch.
        return 1;
    }
}
