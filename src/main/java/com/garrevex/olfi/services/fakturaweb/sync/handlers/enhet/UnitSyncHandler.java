/*
 * Synchronises local unit rows in the enhet table with units held by the remote config service,
 * extending DefaultFWSyncer. Before local new ids are collected, sales unit codes used in varer
 * but missing from enhet are inserted, and rows with no change date are given one. fixExternalData
 * loads remote state and caches it in allData, then sorts remote ids into new and changed lists by
 * comparing stored sync versions. The remote getters and syncLocalyChanged read these cached
 * fields. Outgoing batches match each response back to its local key through the requester id,
 * which is the key's index in the input list.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.enhet;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.BatchResponseDTO;
import com.garrevex.web.client.config.ResponseStatusDTO;
import com.garrevex.web.client.config.UnitDTO;
import com.garrevex.web.client.config.UpdateUnitsResponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPException;

public class UnitSyncHandler extends DefaultFWSyncer<enhetObject, UnitDTO> {

    /**
     * The remote getters fill these lazily through fixExternalData; null means nothing has been
     * loaded yet.
     */
    private List<Long> externalChanged = null;
    private List<Long> externalNew = null;
    /**
     * All remote units from the last load; syncLocalyChanged reads this list without loading it,
     * so it depends on an earlier call having filled it.
     */
    private List<UnitDTO> allData = null;

    public UnitSyncHandler() {
        super(enhetObject.class, "enhet", "enhetid");
    }

    @Override
    public List<String> getLocalyNewIds() throws Exception {
        // Finds the distinct ENHETSALG values in varer that have no matching enhet row, using a
        // left join that keeps rows where ENHETID is null.
        List<String> allFromFirstColumn = SqlUtil.getAllStringsFromFirstColumn("SELECT distinct\n" +
                "varer.ENHETSALG FROM varer\n" +
                "LEFT JOIN \n" +
                "enhet ON varer.ENHETSALG = enhet.ENHETID\n" +
                "WHERE \n" +
                "enhet.ENHETID IS NULL");


        for(String s : allFromFirstColumn){
            // Null or blank codes are skipped; every other code gets a new unit whose name is the
            // same as its code.
            if(s!=null && !s.trim().isEmpty()) {
                enhetObject enhetObject = new enhetObject();
                enhetObject.setEnhetid(s);
                enhetObject.setEnhetnavn(s);
                EntityService.save(enhetObject);
            }
        }

        //Give all units without a change date one, so they are picked up by the sync
        SqlUtil.execUpdate("update enhet set endretdato = now() where endretdato is null");

        // The base class collects ids only after the inserts and the date update above have run.
        return super.getLocalyNewIds();
    }

    /**
     * Fetches every remote unit and classifies it. A unit with no local key mapping, or whose
     * mapped local row does not exist, goes to externalNew. A unit whose stored sync version
     * differs from its remote version goes to externalChanged, and equal versions put it in
     * neither list. For example, remote unit 7 at version 3, mapped to a row with sync version 2,
     * counts as changed.
     */
    private void fixExternalData() throws SOAPException, Exception {
        // The lists are created before the fetch, so if the fetch fails they stay empty but not
        // null, and later getters do not reload.
        externalChanged = new ArrayList<>();
        externalNew = new ArrayList<>();
        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());

        allData = configClient.getAllUnits();
        for (UnitDTO unit : allData) {

            Long fwId = unit.getUnitId();
            Integer fwV = unit.getVersion();

            String intKey = SyncUtils.getIntId(fwId, getTable());

            if (intKey != null) {
                boolean doInternalExist = SyncUtils.doLocalRecordExist(intKey, getTable());

                if (doInternalExist) {
                    long sv = SyncUtils.getSyncVersion(intKey, getTable());
                    if (sv != fwV) {
                        externalChanged.add(fwId);
                    }
                } else {
                    externalNew.add(fwId);
                }
            } else {
                externalNew.add(fwId);
            }
        }
    }

    @Override
    public List<Long> getRemotelyNewIds() {
        // Loads on first use; a load error is printed and the list is returned in whatever state
        // it was left.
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
        // This shares the same load as getRemotelyNewIds, so whichever getter runs first fills
        // both lists.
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
    public UnitDTO getRemoteDataByKey(Long fwId) {
        if (allData == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Linear scan of the cached units by remote id; returns null when no unit matches.
        for (UnitDTO unit : allData) {
            if (unit.getUnitId() == fwId.longValue()) {
                return unit;
            }
        }
        return null;
    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean localChanged, SyncHandlerReceipt r) {
        BatchReceipt receipt = new BatchReceipt();

        if (localChanged) {
            System.out.println("Internt endret: " + localNewData.size());
        } else {
            System.out.println("Internt nye: " + localNewData.size());
        }

        if (!localChanged) {
            try {
                receipt = syncLocalyNew(localNewData, r);
            } catch (Exception ex) {
                receipt.addGeneralException(ex);
            }
        } else {
            try {
                receipt = syncLocalyChanged(localNewData, r);
            } catch (Exception ex) {
                receipt.addGeneralException(ex);
            }

        }
        return receipt;
    }

    @Override
    public boolean update(UnitDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        DBService<enhetObject> service = new DBService<>(getClazz());
        UnitDTO unit = foreginObject;

        String zirKey = SyncUtils.getIntId(unit.getUnitId(), getTable());
        enhetObject enhet = service.getObjectbyId(zirKey);

        EnhetConverter.updateEnhetObject(unit, enhet);

        service.lagre(enhet);

        FakturawebSyncVersionCacher.getInstance().setSyncVersion(enhet, unit.getVersion());

        r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
        return true;
    }

    @Override
    public void insert(UnitDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        DBService service = new DBService<>(getClazz());
        UnitDTO extObject = foreginObject;

        if (extObject != null) {

            String intid = extObject.getUnitCode();
            long ext_primaryKey = extObject.getUnitId();
            Integer version = extObject.getVersion();

            if (ExistUtils.doRecordExist(intid, getTable())) {
                FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), intid, ext_primaryKey);
                // The links are written before update runs, because update starts by looking up
                // the local key for this remote id.
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), intid, version);
                update(extObject, r);
            } else {
                enhetObject enhet = new enhetObject();

                EnhetConverter.updateEnhetObject(extObject, enhet);

                service.lagre(enhet);

                FakturawebSyncIdCacher.getInstance().setExternalKey(enhet, ext_primaryKey);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(enhet, version);

                r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
            }
        }
    }

    /**
     * Builds one UnitDTO per local key, tagged with that key's position in localNewData as its
     * requester id, and creates them all in one remote call. Each success links the returned
     * remote id to its key at sync version 0, and each failure attaches the remote message to its
     * key. Each duplicate clears the key's cached remote id and version and is listed as not
     * modified. For example, keys KG and STK get requester ids 0 and 1, so a success for 1 links
     * STK.
     */
    private BatchReceipt syncLocalyNew(List<String> localNewData, SyncHandlerReceipt r) throws Exception {
        BatchReceipt receipt = new BatchReceipt();

        List<UnitDTO> units = new ArrayList<>();
        for (String nyEnhet : localNewData) {
            enhetObject enhet = EnhetUtil.getEnhet(nyEnhet);
            UnitDTO unitDTO = new UnitDTO();

            EnhetConverter.updateUnit(unitDTO, enhet);

            unitDTO.setRequesterId(localNewData.indexOf(nyEnhet));
            units.add(unitDTO);
        }

        // No remote call is made when there is nothing to create.
        if (!units.isEmpty()) {
            ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
            BatchResponseDTO batchResponseDTO = configClient.createUnits(units);

            List<ResponseStatusDTO> successList = batchResponseDTO.getSuccessList();
            for (ResponseStatusDTO responseStatusDTO : successList) {
                long requesterId = responseStatusDTO.getRequesterId();
                String intNr = localNewData.get((int) requesterId);

                SyncUtils.setSyncKeyPair(intNr, responseStatusDTO.getId(), getTable());
                SyncUtils.setSyncVersion(intNr, 0, getTable());

                r.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);
            }

            List<ResponseStatusDTO> entityDuplicatedList = batchResponseDTO.getEntityDuplicateList();
            List<ResponseStatusDTO> failureList = batchResponseDTO.getFailureList();

            for (ResponseStatusDTO responseStatusDTO : failureList) {
                String errKey = localNewData.get((int) responseStatusDTO.getRequesterId());
                receipt.addErrorMessageOnElement(errKey, responseStatusDTO.getFailureMessage());
            }

            for (ResponseStatusDTO responseStatusDTO : entityDuplicatedList) {
                long requesterId = responseStatusDTO.getRequesterId();
                String errKey = localNewData.get((int) requesterId);

                FakturawebSyncIdCacher.getInstance().setExternalKey(errKey, getTable(), null);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(errKey, getTable(), null);

                receipt.getNotModifiedList().add(errKey);
            }
        }

        return receipt;
    }

    /**
     * For each changed local key, loads the row and finds its cached remote unit by the stored
     * external id. It overwrites that DTO's fields and sends all of them in one update call. Each
     * success stores the returned version as the key's sync version, and each failure records its
     * message on the key.
     */
    private BatchReceipt syncLocalyChanged(List<String> localChangedData, SyncHandlerReceipt r) throws Exception {
        BatchReceipt receipt = new BatchReceipt();

        List<UnitDTO> units = new ArrayList<>();

        DBService<enhetObject> service = new DBService<>(getClazz());

        for (String zirKey : localChangedData) {
            enhetObject enhetObject = service.getObjectbyId(zirKey);

            UnitDTO unit = null;

            List<UnitDTO> data = allData;
            String extKey = SyncUtils.getExtId(enhetObject);

            // The stored external id is a string, so it is parsed to compare with the numeric
            // remote unit id.
            Long fwId = Long.parseLong(extKey);
            for (UnitDTO usr : data) {
                if (usr.getUnitId() == fwId.longValue()) {
                    unit = usr;
                    break;
                }
            }

            // The cached DTO is changed in place, so it keeps its remote id and version while
            // taking the local field values.
            EnhetConverter.updateUnit(unit, enhetObject);

            unit.setRequesterId(localChangedData.indexOf(zirKey));
            units.add(unit);
        }

        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
        if (!units.isEmpty()) {
            UpdateUnitsResponse updateUnitsResponse = configClient.updateUnits(units);

            List<ResponseStatusDTO> successList = updateUnitsResponse.getResponses().getSuccessList();
            for (ResponseStatusDTO responseStatusDTO : successList) {
                long requesterId = responseStatusDTO.getRequesterId();
                String zirKey = localChangedData.get((int) requesterId);
                int version = responseStatusDTO.getVersion();

                // Storing the returned version stops the next fixExternalData from reporting this
                // unit as remotely changed.
                SyncUtils.setSyncVersion(zirKey, version, getTable());
                r.modifyRecordCount(ReceiptType.updateInFakturaweb, 1);
            }

            List<ResponseStatusDTO> failureList = updateUnitsResponse.getResponses().getFailureList();
            for (ResponseStatusDTO responseStatusDTO : failureList) {
                long requesterId = responseStatusDTO.getRequesterId();
                String zirKey = localChangedData.get((int) requesterId);
                receipt.addErrorMessageOnElement(zirKey, responseStatusDTO.getFailureMessage());
            }
        }

        return receipt;
    }

    @Override
    public void deleteRemote(UnitDTO foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String key) throws Exception {
    }
}
