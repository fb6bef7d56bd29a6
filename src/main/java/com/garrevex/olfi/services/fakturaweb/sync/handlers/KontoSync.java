/*
 * Synchronises local konto records with ledger accounts in the invoice service. The first call to
 * getRemotelyNewIds, getRemotelyChangedIds or getRemoteDataByKey fetches the remote accounts
 * changed since the last recorded sync, along with the dimension types. It sorts them into new and
 * changed ids, which stay in fields for the instance's later calls. batchSend converts local
 * records into account DTOs, creates or updates them remotely in one request, and maps each
 * response status back to a local id through the requester id. insert and update apply remote
 * accounts locally, and syncComplete stamps the sync time that bounds the next fetch.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.InvoiceClient;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.konto.KontoConverter;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.invoice.BatchResponseDTO;
import com.garrevex.web.client.invoice.DimensionListDTO;
import com.garrevex.web.client.invoice.LedgerAccountDTO;
import com.garrevex.web.client.invoice.ResponseStatusDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.soap.SOAPException;

public class KontoSync extends DefaultFWSyncer<kontoObject, LedgerAccountDTO> {

    /**
     * Remote ids sorted by fixExternalData. Null means the remote data has not been loaded yet,
     * and the getters test for null to trigger loading.
     */
    private List<Long> externalChanged = null;
    private List<Long> externalNew = null;
    /**
     * Every remote account returned since the last sync. It is used for key lookups and to reuse
     * fetched DTOs during updates, and allDimesionTypes goes with it into KontoConverter.
     */
    private List<LedgerAccountDTO> allChangedAccounts = null;
    private List<DimensionListDTO> allDimesionTypes = null;

    public KontoSync() {
        super(kontoObject.class, "konto", "kontoid");
    }

    /**
     * An account with no local mapping, or whose mapped local record is gone, is new. One whose
     * cached sync version differs from the remote version is changed, and equal versions are
     * skipped. For example, remote account 42 at version 3 with cached version 3 is ignored, while
     * a cached version of 2 puts 42 in externalChanged.
     */
    private void fixExternalData() throws SOAPException, Exception {
        externalChanged = new ArrayList<>();
        externalNew = new ArrayList<>();

        InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());

        Date lastSyncDate = SyncUtils.getLastSyncDate("konto");
        if (lastSyncDate == null) {
            lastSyncDate = new Date(0); // Full sync.
        }
        List<LedgerAccountDTO> ledgerAccounts = client.getLedgerAccounts(lastSyncDate);
        allDimesionTypes = client.getAllDimesionTypes();
        allChangedAccounts = ledgerAccounts;

        for (LedgerAccountDTO account : allChangedAccounts) {
            long now = System.currentTimeMillis();

            Long id = account.getAccountId();
            Integer version = account.getVersion();
            String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(table, id);
            if (primaryKeyFromSyncKey != null) {
                boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(primaryKeyFromSyncKey, getTable());
                if (doLocalRecordExist) {
                    Integer syncVersion = FakturawebSyncVersionCacher.getInstance().getSyncVersion(table, primaryKeyFromSyncKey);
                    // A missing cached version also counts as changed.
                    if (syncVersion != null && syncVersion.equals(version)) {
                        continue;
                    } else {
                        externalChanged.add(id);
                    }
                } else {
                    externalNew.add(id);
                }
            } else {
                externalNew.add(id);
            }
        }

    }

    @Override
    public void syncComplete(SyncHandlerReceipt r) {
        // The base completion runs first, then the sync time is recorded so the next fetch only
        // asks for accounts changed after this point.
        super.syncComplete(r);
        SyncUtils.setLastSync("konto");
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {
        // Loading happens on whichever getter runs first. Any exception from it is printed and not
        // rethrown, so the caller goes on with whatever the fields hold.
        if (externalNew == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        System.out.println("Returnerer nye ekterne: " + externalNew.size());
        return externalNew;
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        // Loading still runs here so the new-id list and the account cache get filled, even though
        // this method hands back an empty list.
        if (externalChanged == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        System.out.println("Returnerer endrede ekterne: " + externalChanged.size());
        // Remotely changed accounts are not pulled in.
        List<Long> changed = new ArrayList<>();
        return changed;
    }

    @Override
    public LedgerAccountDTO getRemoteDataByKey(Long key) throws Exception {
        if (allChangedAccounts == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Linear search over the accounts fetched since the last sync; a key outside that set
        // yields null.
        for (LedgerAccountDTO account : allChangedAccounts) {
            if (Objects.equals(account.getAccountId(), key)) {
                return account;
            }
        }
        return null;
    }

    @Override
    public BatchReceipt batchSend(List<String> idsToSync, boolean update, SyncHandlerReceipt r) throws Exception {
        BatchReceipt receipt = new BatchReceipt();
        DBService<kontoObject> dbService = new DBService<>(getClazz());
        List<LedgerAccountDTO> dataToSend = new ArrayList<>();
        List<String> sentIds = new ArrayList<>();
        BatchResponseDTO response;
        // Updates need the remote account's current state, including its version, so each local
        // record is matched to an existing remote DTO rather than built fresh.
        if (update) {
            // Anta at disse finnes ute OG inne.
            // Hvilket betyr at de trenger versjon!
            for (String id : idsToSync) {
                kontoObject konto = dbService.getObjectbyId(id);
                LedgerAccountDTO accountToUpdate = null;
                if (allChangedAccounts != null) {
                    // Matches the local kontoid against the remote account number; if several
                    // match, the last one wins.
                    for (LedgerAccountDTO remoteAccount : allChangedAccounts) {
                        if (Objects.equals(konto.getKontoid(), remoteAccount.getAccountNo())) {
                            accountToUpdate = remoteAccount;
                        }
                    }
                }
                // Accounts outside the changed set are fetched one at a time through the cached
                // external key.
                if (accountToUpdate == null) {
                    Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(konto);
                    if (externalKey != null) {
                        accountToUpdate = new InvoiceClient(SyncConUtils.getConnection()).getLedgerAccount(externalKey);
                    }
                }
                if (accountToUpdate != null) {
                    KontoConverter.updateLedgerAccount(accountToUpdate, konto, allDimesionTypes); // Oppdater med frisk data.
                    // The requester id is the position in dataToSend, not in idsToSync. sentIds
                    // keeps the local id at the same position for the lookups below.
                    accountToUpdate.setRequesterId(dataToSend.size());
                    dataToSend.add(accountToUpdate); // Legg til i oppdateringslisten.
                    sentIds.add(id);
                } else {
                    FakturawebSyncIdCacher.getInstance().setExternalKey(konto, null); // Dette eksiterer likevel ikke, så vi fjerner evt referansen.
                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(konto, null); // Dette eksiterer likevel ikke, så vi fjerner evt referansen.
                }
            }

            InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
            response = client.updateLedgerAccounts(dataToSend);
        } else {
            // Dette er helt trivielt.
            // Vi har en liste med LedgerAccountDTO som skal lages.
            for (String id : idsToSync) {
                kontoObject konto = dbService.getObjectbyId(id);
                LedgerAccountDTO account = new LedgerAccountDTO();
                KontoConverter.updateLedgerAccount(account, konto, allDimesionTypes);
                // indexOf gives the first position of id, which equals its position in dataToSend
                // and sentIds when the ids are distinct.
                account.setRequesterId(idsToSync.indexOf(id));
                dataToSend.add(account);
                sentIds.add(id);
            }
            InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
            response = client.createLedgerAccounts(dataToSend);

        }

        // Requester ids index sentIds, so each failure status resolves to the local id that
        // produced it.
        for (ResponseStatusDTO status : response.getFailureList()) {
            String localId = sentIds.get((int) status.getRequesterId());
            receipt.addErrorMessageOnElement(localId, status.getFailureMessage());
        }

        // A duplicate means the account already exists remotely. Its remote id is stored against
        // the account number, so later runs treat it as linked.
        for (ResponseStatusDTO status : response.getEntityDuplicateList()) {
            LedgerAccountDTO localAccount = dataToSend.get((int) status.getRequesterId());
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, localAccount.getAccountNo(), status.getId());
        }

        // Failures are also listed as not modified on the receipt.
        for (ResponseStatusDTO status : response.getFailureList()) {
            String localId = sentIds.get((int) status.getRequesterId());
            receipt.addErrorMessageOnElement(localId, status.getFailureMessage());
            receipt.getNotModifiedList().add(localId);
        }
        // Each success links the local id to the returned remote id and version, which
        // fixExternalData later compares to skip unchanged accounts. It also counts one insert or
        // update on the run receipt.
        for (ResponseStatusDTO status : response.getSuccessList()) {
            String localId = sentIds.get((int) status.getRequesterId());
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, localId, status.getId());
            FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, localId, status.getVersion());
            r.modifyRecordCount(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, 1);
        }

        return receipt;
    }

    @Override
    public boolean update(LedgerAccountDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        // Finds the local record through the remote account id, overwrites it with the remote
        // fields, saves it, and then records the remote version.
        DBService<kontoObject> dbService = new DBService<>(getClazz());
        String intId = SyncUtils.getIntId(foreginObject.getAccountId(), getTable());
        kontoObject objectbyId = dbService.getObjectbyId(intId);
        KontoConverter.updatekontoObject(foreginObject, objectbyId);
        dbService.lagre(objectbyId);
        SyncUtils.setSyncVersion(objectbyId, foreginObject.getVersion());
        return true;
    }

    @Override
    public void insert(LedgerAccountDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        // The remote account number serves as the local record key, both in the existence check
        // and in the cached mappings.
        Integer garrevexId = foreginObject.getAccountNo();
        long ext_primaryKey = foreginObject.getAccountId();
        Integer version = foreginObject.getVersion();
        // The mapping is written before update is called, because update resolves the local row
        // through SyncUtils.getIntId with the remote account id.
        if (ExistUtils.doRecordExist(garrevexId, getTable())) {
            // Skrur ut i til å vi har en dublett med ny id.
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, garrevexId, ext_primaryKey);
            FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, garrevexId, version);
            update(foreginObject, r);

        } else {
            // New records start from MalStore defaults before the remote fields are copied over.
            // The mappings are stored only after the save returns.
            kontoObject konto = new kontoObject();
            MalStore.setDefaultMalOnObject(konto);
            KontoConverter.updatekontoObject(foreginObject, konto);

            new DBService<>(getClazz()).lagre(konto);
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, garrevexId, ext_primaryKey);
            FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, garrevexId, version);
        }
    }

    @Override
    public void deleteRemote(LedgerAccountDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        // Ikke stottet.
    }

    @Override
    public void deleteLocal(String key) throws Exception {
        // Ikke tenkt på inntil videre.
    }

}
