/*
 * Synchronizes local invoice-type rows with remote payment types fetched through ConfigClient. The
 * first call to getRemotelyNewIds, getRemotelyChangedIds or getRemoteDataByKey fetches every
 * remote payment type into allData and splits their ids into new and changed lists, which the
 * instance then reuses. Remote records come in through insert and update. Local ids go out through
 * batchSend, which picks syncLocalyNew or syncLocalyChanged. Both outward paths search allData, so
 * that fetch must have happened first. Links between local rows and remote ids, and their
 * versions, are kept through SyncUtils and the Fakturaweb id and version cachers.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.paymentterms;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.wf_invoice_typeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.PaymentTypeDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.soap.SOAPException;

public class BetTypeSyncHandler extends DefaultFWSyncer<wf_invoice_typeObject, PaymentTypeDTO> {

    /**
     * These fields are filled together by fixExternalData, and null means not fetched yet. Nothing
     * resets them, so one instance works from a single snapshot of the remote data.
     */
    private List<Long> externalChanged = null;
    private List<Long> externalNew = null;
    private List<PaymentTypeDTO> allData = null;

    public BetTypeSyncHandler() {
        super(wf_invoice_typeObject.class, "wf_invoice_type", "wf_invoice_type_id");
    }

    /**
     * Classifies each remote id. It is new if no local key is linked to it, or if the linked row
     * no longer exists. It is changed if the row exists but its stored sync version differs, for
     * example remote version 5 against stored 4. Equal versions leave it in neither list. The
     * lists are created before the remote call, so a failed fetch leaves them empty rather than
     * null.
     */
    private void fixExternalData() throws SOAPException, Exception {
        externalChanged = new ArrayList<>();
        externalNew = new ArrayList<>();
        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
        allData = configClient.getAllPaymentTypes();
        for (PaymentTypeDTO paymentTypeDTO : allData) {
            Long id = paymentTypeDTO.getPaymentTypeId();
            Integer version = paymentTypeDTO.getVersion();
            String intId = SyncUtils.getIntId(id, getTable());
            if (intId != null) {
                boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(intId, getTable());
                if (doLocalRecordExist) {
                    long syncVersion = SyncUtils.getSyncVersion(intId, getTable());
                    if (syncVersion != version) {
                        externalChanged.add(id);
                    }
                } else {
                    externalNew.add(id);
                }
            } else {
                externalNew.add(id);
            }
        }
        System.out.println("Eksterne nye: " + externalNew.size());
        System.out.println("Eksterne endret: " + externalChanged.size());
    }

    @Override
    public List<Long> getRemotelyNewIds() {
        // On failure the exception is only printed, and because fixExternalData assigns the lists
        // before fetching, the caller then gets an empty list.
        if (externalNew == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return externalNew;
    }

    @Override
    public List<Long> getRemotelyChangedIds() {
        if (externalChanged == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return externalChanged;
    }

    @Override
    public PaymentTypeDTO getRemoteDataByKey(Long key) {
        // After the lazy fetch this is a linear search of the cached list, returning null when no
        // remote payment type has this id.
        if (allData == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        for (PaymentTypeDTO paymentTypeDTO : allData) {
            if (Objects.equals(paymentTypeDTO.getPaymentTypeId(), key)) {
                return paymentTypeDTO;
            }
        }
        return null;
    }

    /**
     * An exception from either path becomes a general exception on a fresh receipt, so any
     * per-element results built before the failure are dropped.
     */
    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt syncHandlerReceipt) {
        BatchReceipt batchReceipt = new BatchReceipt();
        if (update) {
            System.out.println("Internt endret: " + localNewData.size());
        } else {
            System.out.println("Internt nye: " + localNewData.size());
        }

        if (!update) {
            try {
                return syncLocalyNew(localNewData, syncHandlerReceipt);
            } catch (Exception exception) {
                batchReceipt.addGeneralException(exception);
                return batchReceipt;
            }

        } else {
            try {
                return syncLocalyChanged(localNewData, syncHandlerReceipt);
            } catch (Exception exception) {
                batchReceipt.addGeneralException(exception);
                return batchReceipt;
            }
        }
    }

    /**
     * Resolves the local key from the remote id, loads that row, copies only the name and saves
     * it. It then stores the remote version as the sync version, so the next fixExternalData
     * comparison finds the two equal. It returns true once these steps succeed.
     */
    @Override
    public boolean update(PaymentTypeDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        DBService<wf_invoice_typeObject> dBService = new DBService<>(getClazz());
        String intId = SyncUtils.getIntId(foreginObject.getPaymentTypeId(), getTable());
        wf_invoice_typeObject wf_invoice_type = dBService.getObjectbyId(intId);
        BetTypeConverter.updateWf_invoice_type(foreginObject, wf_invoice_type);
        dBService.lagre(wf_invoice_type);
        SyncUtils.setSyncVersion(wf_invoice_type, foreginObject.getVersion());
        return true;
    }

    /**
     * Uses the remote payment-type code as the candidate local key. If a row with that key exists,
     * the key pair and version are recorded first so that update can resolve the key. Otherwise a
     * new row holding only the name is saved and then linked.
     */
    @Override
    public void insert(PaymentTypeDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        DBService dBService = new DBService<>(getClazz());
        PaymentTypeDTO extObject = foreginObject;
        if (extObject != null) {
            String intid = extObject.getPaymentTypeCode();
            long ext_primaryKey = extObject.getPaymentTypeId();
            Integer version = extObject.getVersion();
            if (ExistUtils.doRecordExist(intid, getTable())) {
                SyncUtils.setSyncKeyPair(intid, ext_primaryKey, getTable());
                SyncUtils.setSyncVersion(intid, version, getTable());
                update(extObject, r);
            } else {
                wf_invoice_typeObject wf_invoice_type = new wf_invoice_typeObject();
                BetTypeConverter.updateWf_invoice_type(extObject, wf_invoice_type);
                dBService.lagre(wf_invoice_type);
                SyncUtils.setSyncKeyPair(wf_invoice_type, ext_primaryKey);
                SyncUtils.setSyncVersion(wf_invoice_type, version);
            }

        }
    }

    @Override
    public void deleteRemote(PaymentTypeDTO foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String key) throws Exception {
    }

    /**
     * For each local id, a remote payment type whose code equals the id, ignoring case, is linked
     * instead of created; it takes that type's id and version, and the id is reported as not
     * modified. Otherwise a new remote type is created from the row and linked with version 0. A
     * failed create is recorded on that id and the loop goes on.
     */
    private BatchReceipt syncLocalyNew(List<String> localNew, SyncHandlerReceipt r) throws Exception {
        BatchReceipt batchReceipt = new BatchReceipt();
        DBService<wf_invoice_typeObject> dBService = new DBService<>(getClazz());
        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
        // The label lets a match in the inner loop skip the create step for the current local id.
        localLoop:
        for (String localId : localNew) {
            wf_invoice_typeObject wf_invoice_type = dBService.getObjectbyId(localId);
            for (PaymentTypeDTO paymentTypeDTO : allData) {
                String accountingCode = paymentTypeDTO.getPaymentTypeCode();
                if (accountingCode != null
                        && accountingCode.equalsIgnoreCase(localId)) {
                    FakturawebSyncIdCacher.getInstance().setExternalKey(wf_invoice_type, paymentTypeDTO.getPaymentTypeId());
                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(wf_invoice_type, paymentTypeDTO.getVersion());
                    batchReceipt.getNotModifiedList().add(localId);
                    continue localLoop;
                }
            }

            // The create below runs only when no remote code matched.
            PaymentTypeDTO paymentTypeDTO = new PaymentTypeDTO();
            BetTypeConverter.updatePaymentTypeDTO(paymentTypeDTO, wf_invoice_type);
            try {
                long createAccountingCode = configClient.createPaymentType(paymentTypeDTO);
                FakturawebSyncIdCacher.getInstance().setExternalKey(wf_invoice_type, createAccountingCode);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(wf_invoice_type, 0);
            } catch (Exception ex) {
                batchReceipt.addExceptionOnElement(localId, ex);
            }
        }
        return batchReceipt;
    }

    /**
     * Pushes each changed local row onto its cached remote DTO and sends that DTO, recording the
     * outcome per local id.
     */
    private BatchReceipt syncLocalyChanged(List<String> localchange, SyncHandlerReceipt r) throws Exception {
        BatchReceipt batchReceipt = new BatchReceipt();
        DBService<wf_invoice_typeObject> dBService = new DBService<>(getClazz());
        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
        for (String localId : localchange) {
            wf_invoice_typeObject wf_invoice_type = dBService.getObjectbyId(localId);
            // The remote DTO is found by the cached external key. If no match exists,
            // paymentTypeDTO stays null and the converter call throws inside the try.
            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(wf_invoice_type);
            PaymentTypeDTO paymentTypeDTO = null;
            for (PaymentTypeDTO ext : allData) {
                if (Objects.equals(ext.getPaymentTypeId(), externalKey)) {
                    paymentTypeDTO = ext;
                    break;
                }
            }
            try {
                BetTypeConverter.updatePaymentTypeDTO(paymentTypeDTO, wf_invoice_type);
                boolean updated = configClient.updatePaymentType(paymentTypeDTO);
                // A false result is recorded as an error and true as success. The stored version
                // becomes the fetched version plus one, for example 3 becomes 4.
                if (!updated) {
                    batchReceipt.addErrorMessageOnElement(localId, "Kunne ikke oppdatere grunnet ukjent feil");
                } else {
                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(wf_invoice_type, paymentTypeDTO.getVersion() + 1);
                }
            } catch (Exception ex) {
                batchReceipt.addExceptionOnElement(localId, ex);
            }
        }
        return batchReceipt;
    }
}
