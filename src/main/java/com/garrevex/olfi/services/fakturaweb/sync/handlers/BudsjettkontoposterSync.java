/*
 * Pushes local budgets and their budget account entries to a remote ledger service; nothing is
 * read back. getLocalyNewIds selects the distinct budsjettid values of budsjett rows with standard
 * = 1. batchSend then works through them one id at a time: it creates a remote budget from the
 * budsjettObject, and sends all budsjettkontoposterObject rows of that budget as one
 * LedgerTransactionsDTO tied to the new budget id. The remote-new and remote-changed lists are
 * empty, remote lookups return null, and update, insert and both deletes do nothing, so only
 * local-new ids drive this sync. syncComplete records the last sync time under
 * "budsjettkontoposter".
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.LedgerClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.dataObjects.budsjettkontoposterObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.AbstractFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.BudgetDTO;
import com.garrevex.web.client.LedgerTransactionDTO;
import com.garrevex.web.client.LedgerTransactionsDTO;
import com.garrevex.web.client.invoice.LedgerAccountDTO;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

public class BudsjettkontoposterSync extends AbstractFWSyncer<kontoObject, LedgerAccountDTO> {

    public BudsjettkontoposterSync() {
        super(kontoObject.class, "budsjettkontoposter", "kontoposterid");
    }

    @Override
    public void syncComplete(SyncHandlerReceipt r) {
        super.syncComplete(r);
        // Runs after the base completion so the last-sync marker is written only once the base
        // work has finished.
        SyncUtils.setLastSync("budsjettkontoposter");
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {
        // Always empty, so remote budgets are never pulled into the local database.
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        return Collections.EMPTY_LIST;
    }

    @Override
    public LedgerAccountDTO getRemoteDataByKey(Long garrevexId) throws Exception {
        return null;
    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt syncReceipt) throws Exception {
        LedgerClient client = new LedgerClient(SyncConUtils.getConnection());
        BatchReceipt finalReciept = new BatchReceipt();
        for (String garrevexId : localNewData) {
            budsjettObject budget = EntityService.get(budsjettObject.class, garrevexId);
            BudgetDTO dto = createBudgetDTO(budget);
             // The returned remote budget id becomes the budgetId of every transaction sent for
             // this budget.
             long createBudget = client.createBudget(dto);
            LedgerTransactionsDTO transactions = new LedgerTransactionsDTO();
            // Each budget's transaction set gets a fresh random ledger number from 0 to
            // 999,999,999, which is not stored locally.
            transactions.setLedgerNumber(new Random().nextInt(1000000000));

            // Single quotes in the id are doubled before it is inlined into the filter, so an id
            // O'B is matched as 'O''B'.
            List<budsjettkontoposterObject> entries = EntityService.getAll(budsjettkontoposterObject.class, "BUDSJETTID = '" + String.valueOf(garrevexId).replace("'", "''") + "'");
            for (budsjettkontoposterObject entry : entries) {

                LedgerTransactionDTO tranDTO = new LedgerTransactionDTO();
                map(tranDTO, entry, createBudget);
                transactions.getLedgerTransactions().add(tranDTO);
            }
            // One remote call per budget, made after all its entries are mapped. A budget with no
            // entries still sends an empty transaction set.
            client.createLedgerTransactions(transactions);
        }
        return finalReciept;
    }

    @Override
    public boolean update(LedgerAccountDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        return true;
    }

    @Override
    public void insert(LedgerAccountDTO foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteRemote(LedgerAccountDTO foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String garrevexId) throws Exception {
    }

    @Override
    public List<String> getLocalyNewIds() throws Exception {
        // Distinct is needed because several budsjett rows can share one budsjettid.
        return SqlUtil.getAllStringsFromFirstColumn("select distinct budsjettid from budsjett where standard = 1");
    }

    @Override
    public List<String> getLocalyChangedIds() throws Exception {
        return Collections.EMPTY_LIST;
    }

    @Override
    public int getSuggestedBatchSize() {
        // A batch size of 1 makes each budget its own batchSend call, so a failure stops the batch
        // at that budget.
        return 1;
    }

    private void deleteAllRemoteBudgets() throws SOAPException, Exception {
        LedgerClient client = new LedgerClient(SyncConUtils.getConnection());
        List<BudgetDTO> budgets = client.getBudgets();
        for (BudgetDTO budget : budgets) {
            client.deleteBudget(budget);
        }
    }

    private BudgetDTO createBudgetDTO(budsjettObject budget) {
        BudgetDTO dto = new BudgetDTO();
        dto.setAar(Integer.toString(budget.getAar()));
        dto.setBudgetType("?");
        dto.setName(budget.getNavn());
        return dto;
    }

    /**
     * Copies one budget entry onto a ledger transaction. Department and account numbers are looked
     * up in the sync id cache under the "avdeling" and "konto" tables, so they resolve only for
     * records those handlers have already synced. The ledger and divergent year, period and
     * year-period fields all take the same foringsaar, foringsperiode and foring values. Each
     * entry gets its own random ledgerUpdateNumber, and the transaction is flagged as not a ledger
     * transaction.
     */
    private void map(LedgerTransactionDTO target, budsjettkontoposterObject source, long budget) {
        target.setActivityNumber(KontoposterSync.translateActivity(source.getAvsnittid(), source.getAktivitetid()));
        target.setBudgetId(budget);
        target.setAssetNumber(source.getAnleggsregisterid());
        target.setEmployeeNumber(source.getAnsattid());
        target.setDepartmentNumber(KontoposterSync.notNull(FakturawebSyncIdCacher.getInstance().getExternalKey("avdeling", source.getAvdeling())));
        target.setAmount(KontoposterSync.notNull(source.getBelop()).doubleValue());
        target.setTransactionId(source.getKontoposterid());
        target.setDimension1Number(source.getDimensjon1());
        target.setDimension2Number(source.getDimensjon2());
        target.setYearPeriod(source.getForing());
        target.setVoucherDate(toXMLGregorianCalendar(source.getOpprettetdato()));
        target.setLedgerYear(source.getForingsaar());
        target.setPeriod(source.getForingsperiode());
        target.setDivergentYear(source.getForingsaar());
        target.setDivergentPeriod(source.getForingsperiode());
        target.setDivergentYearPeriod(source.getForing());
        target.setIndividNumber(source.getIndividid());
        target.setAccountNo(KontoposterSync.notNull(FakturawebSyncIdCacher.getInstance().getExternalKey("konto", source.getKontoid())));
        target.setExternalLedgerTransactionId(source.getKontoposterid());
        target.setLedgerTransaction(false);
        target.setQuantity(KontoposterSync.notNull(source.getMengde()).doubleValue());
        target.setLedgerUpdateNumber(new Random().nextInt(1000000000));
        target.setCreatedBy(source.getOpprettetav());
        target.setCreatedDate(toXMLGregorianCalendar(source.getOpprettetdato()));
        target.setProjectNumber(source.getProsjekt());
        target.setReferenceNumber(source.getDbkey());
        target.setCreatedBy(table);
    }

    /**
     * A null date yields null. The checked DatatypeConfigurationException is rethrown unchecked so
     * callers such as map need no throws clause.
     */
    public static XMLGregorianCalendar toXMLGregorianCalendar(Date d) {
        if (d == null) {
            return null;
        }
        try {
            return (XmlUtils.getXMLGregorianCalendarFromDate(d));
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }
}
