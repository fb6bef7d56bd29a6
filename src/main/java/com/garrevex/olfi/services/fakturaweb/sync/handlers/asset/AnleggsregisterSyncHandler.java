/*
 * Keeps the asset register in step between local anleggsregisterObject rows and remote AssetsDTO
 * records through an InvoiceClient. Pulling reads every asset changed since the table's last
 * server sync date once, then splits it into new and changed IDs depending on whether the ID cache
 * already links the remote ID to a local key. Pushing sends all given local keys as one batch
 * create or batch update, then maps each response back to its local key through the requester ID,
 * which is the key's position in the input list. Successful responses store the remote ID and
 * version in the shared ID and version caches.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.asset;

import com.garrevex.client.InvoiceClient;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.invoice.AssetsDTO;
import com.garrevex.web.client.invoice.BatchResponseDTO;
import com.garrevex.web.client.invoice.ResponseStatusDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AnleggsregisterSyncHandler extends DefaultFWSyncer<anleggsregisterObject, AssetsDTO> {

    private List<Long> externalChanged = null;
    private List<Long> externalNew = null;
    /**
     * Filled on first use and never reset here, so one handler instance keeps the first fetched
     * list for both the new-ID and changed-ID queries.
     */
    private List<AssetsDTO> allAssetsSinceDate = null;

    public AnleggsregisterSyncHandler() {
        super(anleggsregisterObject.class, "anleggsregister", "anleggsregisterid");
    }

    /**
     * Fetch failures, including connection errors, are rethrown unchecked, so callers of the
     * remote ID queries see a RuntimeException rather than an empty list.
     */
    private List<AssetsDTO> getAllChangedAssets() {
        if (allAssetsSinceDate == null) {
            try {
                InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
                
                System.err.println("Legge inn allAssetsSinceDate");
                allAssetsSinceDate = invoiceClient.getChangedAllAssets(SyncUtils.getLastSyncDateServer(getTable()));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        return allAssetsSinceDate;
    }

    @Override
    public List<Long> getRemotelyNewIds() {
        List<AssetsDTO> allAssetsSinceDate = getAllChangedAssets();
        // A remote asset counts as new when the ID cache has no local key for its ID; the
        // changed-ID query below uses the opposite test, so each fetched asset lands in exactly
        // one of the two lists.
        return allAssetsSinceDate.parallelStream().filter(p -> {
            return FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), p.getAssetsId()) == null;
        }).map(AssetsDTO::getAssetsId).collect(Collectors.toList());
    }

    @Override
    public List<Long> getRemotelyChangedIds() {
        List<AssetsDTO> allAssetsSinceDate = getAllChangedAssets();
        return allAssetsSinceDate.parallelStream().filter(p -> {
            return FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), p.getAssetsId()) != null;
        }).map(AssetsDTO::getAssetsId).collect(Collectors.toList());
    }

    @Override
    public AssetsDTO getRemoteDataByKey(Long l) {

        try {
            InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
            return invoiceClient.getAsset(l);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt r) {

        // Inserts and updates use separate batch calls, and any exception from either path is
        // returned as a general exception on an otherwise empty receipt instead of being thrown.
        if (!update) {
            try {
                return syncLocalyNew(localNewData,r);
            } catch (Exception e) {
                e.printStackTrace();
                BatchReceipt b = new BatchReceipt();
                b.addGeneralException(e);
                return b;
            }
        }
        try {
            return syncLocalyChanged(localNewData, r);
        } catch (Exception e) {
            BatchReceipt b = new BatchReceipt();
            b.addGeneralException(e);
            return b;
        }
    }

    @Override
    public boolean update(AssetsDTO u, SyncHandlerReceipt r) throws Exception {
        // Only assets already linked to a local key are written; an unlinked asset returns false
        // and nothing is saved.
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), u.getAssetsId());

        if (primaryKeyFromSyncKey != null) {
            anleggsregisterObject get = EntityService.get(getClazz(), primaryKeyFromSyncKey);
            this.map(u, get);
            EntityService.save(get);
            return true;
        }
        return false;

    }

    @Override
    public void insert(AssetsDTO u, SyncHandlerReceipt r) throws Exception {
        // The external key is recorded from the saved object, after EntityService.save has run.
        anleggsregisterObject newObject = EntityService.newObject(getClazz());
        this.map(u, newObject);
        EntityService.save(newObject);
        FakturawebSyncIdCacher.getInstance().setExternalKey(newObject, u.getAssetsId());
    }

    private BatchReceipt syncLocalyNew(List<String> localNew, SyncHandlerReceipt r) throws Exception {
        BatchReceipt b = new BatchReceipt();
        List<AssetsDTO> assetToSend = new ArrayList();
        for (String n : localNew) {
            anleggsregisterObject get = EntityService.get(getClazz(), n);
            AssetsDTO fwObject = new AssetsDTO();
            this.map(get, fwObject);
            // The requester ID is the first index of the key in the list, so a repeated key reuses
            // that index: for keys A, B, A the IDs are 0, 1, 0, and responses for both A entries
            // map back to localNew.get(0).
            fwObject.setRequesterId(localNew.indexOf(n));
            assetToSend.add(fwObject);
        }
        InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
        BatchResponseDTO createAssets = invoiceClient.createAssets(assetToSend);
        for (ResponseStatusDTO responseStatusDTO : createAssets.getSuccessList()) {
            String primaryKey = localNew.get((int) responseStatusDTO.getRequesterId());
            FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), primaryKey, responseStatusDTO.getId());
            FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), primaryKey, responseStatusDTO.getVersion());
            r.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);
        }
        for (ResponseStatusDTO responseStatusDTO : createAssets.getFailureList()) {
            String get = localNew.get((int) responseStatusDTO.getRequesterId());
            b.addErrorMessageOnElement(get, responseStatusDTO.getFailureMessage());
        }

        // A duplicate response with a non-zero ID links the local row to that existing remote
        // asset with sync version 0; with ID 0 no link is made. Either way the key is reported as
        // not modified.
        for (ResponseStatusDTO responseStatusDTO : createAssets.getEntityDuplicateList()) {
            long id = responseStatusDTO.getId();
            long requesterId = responseStatusDTO.getRequesterId();
            String primaryKey = localNew.get((int) requesterId);
            if (id != 0) {
                FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), primaryKey, id);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), primaryKey, 0);
            }
            b.getNotModifiedList().add(primaryKey);
        }
        return b;
    }

    private BatchReceipt syncLocalyChanged(List<String> localchange, SyncHandlerReceipt r) throws Exception {
        BatchReceipt b = new BatchReceipt();
        List<AssetsDTO> assetToSend = new ArrayList();
        for (String n : localchange) {
            anleggsregisterObject get = EntityService.get(getClazz(), n);
            AssetsDTO fwObject = new AssetsDTO();
            this.map(get, fwObject);
            // Updates need the remote ID, taken from the ID cache for this local row.
            fwObject.setAssetsId(FakturawebSyncIdCacher.getInstance().getExternalKey(get));
            fwObject.setRequesterId(localchange.indexOf(n));
            assetToSend.add(fwObject);
        }
        InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
        // Only success and failure responses are read for updates; duplicate entries in the
        // response are not examined.
        BatchResponseDTO createAssets = invoiceClient.updateAssets(assetToSend);
        for (ResponseStatusDTO responseStatusDTO : createAssets.getSuccessList()) {
            String primaryKey = localchange.get((int) responseStatusDTO.getRequesterId());
            FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), primaryKey, responseStatusDTO.getId());
            FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), primaryKey, responseStatusDTO.getVersion());
            r.modifyRecordCount(ReceiptType.updateInFakturaweb, 1);
        }
        for (ResponseStatusDTO responseStatusDTO : createAssets.getFailureList()) {
            String get = localchange.get((int) responseStatusDTO.getRequesterId());
            b.addErrorMessageOnElement(get, responseStatusDTO.getFailureMessage());
        }
        return b;
    }

    @Override
    public void deleteRemote(AssetsDTO foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String key) throws Exception {
    }

    private void map(AssetsDTO u, anleggsregisterObject get) {
        get.setAnleggsregisterid(u.getAssetsNo());
        get.setNavn(u.getAssetsName());
        // The local passive flag is the inverse of the remote active flag, in both directions of
        // mapping.
        get.setPassiv(!u.isIsActive());
    }

    private void map(anleggsregisterObject get, AssetsDTO fwObject) {
        fwObject.setAssetsName(get.getNavn());
        fwObject.setAssetsNo(get.getAnleggsregisterid());
        // A null or empty local name is sent as "N/A", so the remote side always receives a
        // non-empty asset name.
        if (fwObject.getAssetsName() == null || fwObject.getAssetsName().length() == 0) {
            fwObject.setAssetsName("N/A");
        }
        fwObject.setIsActive(!get.getPassiv());
    }
}
