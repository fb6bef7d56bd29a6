/*
 * Synchronizes local avdelingObject rows with remote DepartmentDTO records through a ConfigClient,
 * and relies on the base class for change detection and caching. loadRemoteUnits fetches every
 * remote department and refills the base class's code-to-id map iDsInZerp. batchSend consults that
 * map so it does not create a department whose code already exists remotely. Local and remote
 * records are matched by avdelingid equal to departmentCode. After each create or update, the
 * remote id and version are stored in the sync id and version caches. Deletes in either direction
 * do nothing.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.config.DepartmentDTO;

import java.util.List;

public class AvdelingSync extends DefaultFWSyncerFullReadRequired<avdelingObject, DepartmentDTO> {

    public AvdelingSync() {
        super("avdeling", "avdelingid", avdelingObject.class);
    }

    @Override
    public List<DepartmentDTO> loadRemoteUnits() throws Exception {
        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
        List<DepartmentDTO> allProductUnit = configClient.getAllDepartment();
        // Clearing before the refill means a code that has disappeared remotely no longer counts
        // as existing. The base getRemoteUnits keeps the returned list, so this runs once per
        // instance.
        getiDsInZerp().clear();
        for (DepartmentDTO department : allProductUnit) {
            // The map is a Hashtable, so a department with a null code would throw here. If two
            // departments share a code, the later one in the list wins.
            addToiDsInZerp(department.getDepartmentCode(), department.getDepartmentId());
        }
        return allProductUnit;
    }

    @Override
    public Long getKeyForDTO(DepartmentDTO e) {
        return e.getDepartmentId();
    }

    @Override
    public Integer getVersionForDTO(DepartmentDTO e) {
        return e.getVersion();
    }

    public DepartmentDTO translateToRemoteObject(avdelingObject e, Long foreignKey) throws Exception {
        // Starts from the cached remote record when the key matches one, so fields not set below,
        // such as version, keep their remote values. A null or unknown key matches nothing and
        // yields a fresh DTO.
        DepartmentDTO avdelingDTO = getRemoteDataByKey(foreignKey);
        if (avdelingDTO == null) {
            avdelingDTO = new DepartmentDTO();
        }
        avdelingDTO.setDepartmentCode(e.getAvdelingid());
        avdelingDTO.setDepartmentName(e.getNavn());
        avdelingDTO.setIsActive(e.getPassiv() == false);
        return avdelingDTO;
    }

    @Override
    public void populateWithRemoteData(avdelingObject e, DepartmentDTO d, ReceiptType receiptType, SyncHandlerReceipt syncReceipt) throws Exception {
        System.out.println(e.getAvdelingid() + " " + d.getDepartmentCode());
        // An empty or null local code accepts whatever code the remote side holds. A differing
        // non-empty code throws, because the code is the local primary key. For example, local
        // "100" against remote "200" aborts this record.
        if (e.getAvdelingid() != null && !e.getAvdelingid().isEmpty() && !e.getAvdelingid().equals(d.getDepartmentCode())) {
            throw new Exception("Fakturaweb har endret avdelingskode fra " + e.getAvdelingid() + " til " + d.getDepartmentCode() + " dette støttes ikke av Garrevex");
        }
        e.setAvdelingid(d.getDepartmentCode());
        e.setNavn(d.getDepartmentName());
        e.setPassiv(d.isIsActive() == false);
    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt syncReceipt) throws Exception {
        BatchReceipt batchReceipt = new BatchReceipt();
        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());

        for (String garrevexId : localNewData) {
            try {
                avdelingObject unit = getLocalDataByKey(garrevexId);
                if (update) {
                    // An update rebuilds the DTO on top of the cached remote copy found under the
                    // stored external key.
                    DepartmentDTO xendeaProductUnit = translateToRemoteObject(unit, FakturawebSyncIdCacher.getInstance().getExternalKey(getTable(), garrevexId));
                    configClient.updateDepartment(xendeaProductUnit);
                    // Stores the remote version plus one. If the remote update raises the version
                    // by one, the next getRemotelyChangedIds sees equal versions and does not pull
                    // the record back.
                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), garrevexId, xendeaProductUnit.getVersion() + 1);
                } else {
                    try {
                        // A department is created only when no remote department with this code
                        // was seen in the last load. When one exists, no external key is stored
                        // here, yet the record still counts as inserted below.
                        Long iD = getFromiDsInZerp(unit.getAvdelingid());
                        if (iD == null) {
                            long remoteId = configClient.createDepartment(translateToRemoteObject(unit, null));
                            // A newly created remote department is recorded at version 1.
                            FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), garrevexId, 1);
                            FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), garrevexId, remoteId);
                        }
                    } catch (Exception ex) {
                        String exceptionMessage = ex.getMessage();
                        // An exception whose message contains "already exists" is swallowed, so the
                        // record still counts as inserted; any other exception is rethrown and lands
                        // in the outer catch.
                        if (exceptionMessage != null && exceptionMessage.contains("already exists")) {
                            // department already exists remotely, nothing more to do
                        } else {
                            throw ex;
                        }
                    }
                }

                // Reached only when nothing was thrown. The record is counted as an update or an
                // insert, following the update flag.
                syncReceipt.modifyRecordCount(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, 1);
            } catch (Exception e) {
                // Failures are collected per id, so one bad record does not stop the rest of the
                // batch.
                batchReceipt.getNotModifiedList().add(garrevexId);
                batchReceipt.addExceptionOnElement(garrevexId, e);
            }
        }

        return batchReceipt;
    }

    @Override
    public void deleteRemote(DepartmentDTO foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String garrevexId) throws Exception {
    }

    @Override
    public String getKeyForGarrevexEntity(avdelingObject get) {
        return get.getAvdelingid();
    }

    @Override
    public String getGarrevexPrimaryKeyForRemoteEntity(DepartmentDTO get) {
        return get.getDepartmentCode();        
    }


}
