/*
 * Synchronizes local projects and their order heads with projects in the remote timetracker
 * service. load pages through remote projects changed since the last server sync date and sorts
 * their ids into new and changed lists. Remote projects come in through insert and update, which
 * write both the project and its head via mapToLocal. Local ids go out through batchSend, which
 * sends batches built by mapToRemote and maps each response status back to its local id by
 * requester id. Id and version links live in the Fakturaweb id and version cachers, including
 * customer links under the kunde table.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.prosjekt;

import com.garrevex.client.TimetrackerClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.MissingSyncDataException;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.timetracker.BatchResponseDTO;
import com.garrevex.web.client.timetracker.ProjectDTO;
import com.garrevex.web.client.timetracker.ResponseStatusDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

public class ProsjektSync extends DefaultFWSyncer<prosjektObject, ProjectDTO> {

    /**
     * These fields are set together by load, and null means not loaded yet. Both are filled in one
     * pass, so the first getter call also fills the other list.
     */
    private List<Long> externalChanged = null;
    private List<Long> externalNew = null;

    public ProsjektSync() {
        super(prosjektObject.class, "prosjekt", "prosjektid");
    }

    @Override
    public boolean isCustomErrorToLocalSyncDateHandling() {
        return true;
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {
        if (externalNew == null) {
            load();
        }
        return externalNew;
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        if (externalChanged == null) {
            load();
        }
        return externalChanged;
    }

    /**
     * Each call asks the remote service directly rather than using any cached list.
     */
    @Override
    public ProjectDTO getRemoteDataByKey(Long key) throws Exception {
        TimetrackerClient client = new TimetrackerClient(SyncConUtils.getConnection());
        return client.getProject(key);
    }

    /**
     * If either path throws, every given id is reported as not modified along with a general
     * exception. handleNullDateElements runs on the receipt in both the normal and the failure
     * case.
     */
    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt r) throws Exception {
        BatchReceipt receipt;
        try {
            if (update) {
                receipt = syncGarrevexChanged(localNewData, r);
            } else {
                receipt = syncGarrevexNew(localNewData, r);
            }
        } catch (Exception e) {
            receipt = new BatchReceipt();
            receipt.getNotModifiedList().addAll(localNewData);
            receipt.addGeneralException(e);
        }
        handleNullDateElements(receipt, localNewData);
        return receipt;
    }

    /**
     * Builds one DTO per existing local project and sends all of them in a single create call.
     * Projects that are missing, or whose customer has no remote link, are reported as not
     * modified with a message and left out of the batch.
     */
    private BatchReceipt syncGarrevexNew(List<String> entities, SyncHandlerReceipt r) throws Exception {
        List<ProjectDTO> dataToSend = new ArrayList<>();
        BatchReceipt receipt = new BatchReceipt();
        TimetrackerClient timetrackerClient = new TimetrackerClient(SyncConUtils.getConnection());
        for (String projectId : entities) {
            ProjectDTO remoteDataByKey = new ProjectDTO();
            prosjektObject localProject = EntityService.get(prosjektObject.class, projectId);
            if (localProject != null) {
                try {
                    mapToRemote(localProject, remoteDataByKey);
                } catch (MissingSyncDataException e) {
                    receipt.getNotModifiedList().add(projectId);
                    receipt.addErrorMessageOnElement(projectId, e.getMessage());
                    continue;
                }
                // The requester id is the project's position in entities, so each response status
                // maps back through entities.get. For example, with entities A, B, C and B
                // skipped, A and C go out as 0 and 2. indexOf returns the first position, so a
                // repeated id maps to its first occurrence.
                remoteDataByKey.setRequesterId(entities.indexOf(projectId));
                dataToSend.add(remoteDataByKey);
            } else {
                receipt.getNotModifiedList().add(projectId);
                receipt.addErrorMessageOnElement(projectId, "Leverandøren eksisterer ikke!");
            }
        }

        BatchResponseDTO create = timetrackerClient.createProjects(dataToSend);

        // A duplicate means the remote side already has this project, so only the external key is
        // linked, with no version and no count.
        for (ResponseStatusDTO d : create.getEntityDuplicateList()) {
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, entities.get((int) d.getRequesterId()), d.getId());
        }

        // Failures go on the element's exception list rather than becoming error messages.
        for (ResponseStatusDTO d : create.getFailureList()) {
            String primaryKey = entities.get((int) d.getRequesterId());
            receipt.getExceptionThatOccuredOnElement().add(primaryKey, d.getFailureMessage());
        }

        // Only successes store a version and raise the insert count on r.
        for (ResponseStatusDTO d : create.getSuccessList()) {
            String primaryKey = entities.get((int) d.getRequesterId());
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, primaryKey, d.getId());
            FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, primaryKey, d.getVersion());
            r.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);
        }
        return receipt;
    }

    /**
     * Updates projects that already have an external key; ids without one are skipped and get no
     * entry in the receipt. Each project is fetched fresh from the remote service, so the update
     * carries its current remote id and version, and mapToRemote writes the local fields over it.
     */
    private BatchReceipt syncGarrevexChanged(List<String> entities, SyncHandlerReceipt r) throws Exception {
        List<ProjectDTO> dataToSend = new ArrayList<>();
        BatchReceipt receipt = new BatchReceipt();
        TimetrackerClient timetrackerClient = new TimetrackerClient(SyncConUtils.getConnection());
        for (String projectId : entities) {
            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(getTable(), projectId);
            if (externalKey == null) {
                continue;
            }
            ProjectDTO remoteDataByKey = getRemoteDataByKey(externalKey);
            // The link points at a project the remote side no longer returns. The key and version
            // are therefore cleared and the project is created again as new, and the receipt from
            // that call is not merged into this one.
            if (remoteDataByKey == null) {
                FakturawebSyncIdCacher.getInstance().setExternalKey(table, projectId, null);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, projectId, null);
                syncGarrevexNew(Arrays.asList(projectId), r);
                continue;
            }
            prosjektObject localProject = EntityService.get(prosjektObject.class, projectId);
            if (localProject != null) {
                try {
                    mapToRemote(localProject, remoteDataByKey);
                } catch (MissingSyncDataException e) {
                    receipt.getNotModifiedList().add(projectId);
                    receipt.addErrorMessageOnElement(projectId, e.getMessage());
                    continue;
                }
                remoteDataByKey.setRequesterId(entities.indexOf(projectId));
                dataToSend.add(remoteDataByKey);
            } else {
                receipt.addErrorMessageOnElement(projectId, "Prosjektet '" + projectId + "' finnes ikke!");
                receipt.getNotModifiedList().add(projectId);
            }
        }
        // Unlike the create path, an empty batch makes no remote call, and a failing update call
        // becomes a general exception instead of propagating.
        if (!dataToSend.isEmpty()) {
            try {
                BatchResponseDTO updateProjects = timetrackerClient.updateProjects(dataToSend);

                for (ResponseStatusDTO d : updateProjects.getEntityDuplicateList()) {
                    FakturawebSyncIdCacher.getInstance().setExternalKey(table, entities.get((int) d.getRequesterId()), d.getId());
                }

                for (ResponseStatusDTO d : updateProjects.getFailureList()) {
                    String primaryKey = entities.get((int) d.getRequesterId());
                    receipt.addErrorMessageOnElement(primaryKey, d.getFailureMessage());
                }

                for (ResponseStatusDTO d : updateProjects.getSuccessList()) {
                    FakturawebSyncIdCacher.getInstance().setExternalKey(table, entities.get((int) d.getRequesterId()), d.getId());
                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, entities.get((int) d.getRequesterId()), d.getVersion());
                    r.modifyRecordCount(ReceiptType.updateInFakturaweb, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                receipt.addGeneralException(e);
            }
        }
        return receipt;
    }

    /**
     * Resolves the local key from the remote project id and writes the remote data into both the
     * project and its head. It returns false and changes nothing when no link exists or the linked
     * project is gone.
     */
    @Override
    public boolean update(ProjectDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), foreginObject.getProjectId());
        if (primaryKeyFromSyncKey != null) {
            prosjektObject localDataByKey = getLocalDataByKey(primaryKeyFromSyncKey);
            if (localDataByKey != null) {
                hodeObject hodeForProject = IndividUtil.getHodeForProject(localDataByKey);

                mapToLocal(foreginObject, localDataByKey, hodeForProject);
                EntityService.save(localDataByKey);
                EntityService.save(hodeForProject);
                r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Tries three cases in order. An existing link to a live local project is updated in place.
     * Otherwise a local project whose id equals the remote project code is linked and updated.
     * Otherwise a new project and head are created and linked. A link whose project is gone is
     * cleared before the later cases are tried.
     */
    @Override
    public void insert(ProjectDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), foreginObject.getProjectId());
        if (primaryKeyFromSyncKey != null) {
            prosjektObject localDataByKey = getLocalDataByKey(primaryKeyFromSyncKey);
            if (localDataByKey != null) {
                hodeObject hodeForProject = IndividUtil.getHodeForProject(localDataByKey);
                mapToLocal(foreginObject, localDataByKey, hodeForProject);
                EntityService.save(localDataByKey);
                EntityService.save(hodeForProject);
                // This path is counted as an insert even though it updates an existing project.
                r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
                return;
            } else {
                //Prosjektet er sist kjent som eksiterende men finnes nå ikke, må tas bort hvis det er sync med det.
                FakturawebSyncIdCacher.getInstance().setExternalKey(table, primaryKeyFromSyncKey, null);
            }
        }
        String projectCode = foreginObject.getProjectCode();
        prosjektObject localDataByKey = getLocalDataByKey(projectCode);
        if (localDataByKey != null) {
            FakturawebSyncIdCacher.getInstance().setExternalKey(localDataByKey, foreginObject.getProjectId());
            hodeObject hodeForProject = IndividUtil.getHodeForProject(localDataByKey);
            mapToLocal(foreginObject, localDataByKey, hodeForProject);
            EntityService.save(localDataByKey);
            EntityService.save(hodeForProject);
            r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
            EntityService.save(localDataByKey);
        } else {
            prosjektObject newProject = new prosjektObject();
            hodeObject hodeForProject = new hodeObject();
            mapToLocal(foreginObject, newProject, hodeForProject);
            EntityService.save(newProject);
            hodeForProject.setOrdretypeid(20000);
            hodeForProject.setFakturatype("P");
            // The head is tied to the new project through prosjektid, which mapToLocal took from
            // the remote project code.
            hodeForProject.setProsjektid(newProject.getProsjektid());
            EntityService.save(hodeForProject);
            r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
            FakturawebSyncIdCacher.getInstance().setExternalKey(newProject, foreginObject.getProjectId());
        }
        return;
    }

    @Override
    public void deleteRemote(ProjectDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        //Ignore - do nothing
    }

    @Override
    public void deleteLocal(String key) throws Exception {
        //Ignore - do nothing
    }

    /**
     * Pages through remote projects changed since the last prosjekt server sync date, 40 at a
     * time, using the number collected so far as the offset. Paging stops when a page holds fewer
     * than 40. For example, 95 projects arrive as pages of 40, 40 and 15 at offsets 0, 40 and 80,
     * while exactly 80 needs a third, empty request. An id with no link, or whose linked project
     * no longer exists locally, is new; otherwise it is changed.
     */
    private synchronized void load() throws Exception {
        XMLGregorianCalendar xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(SyncUtils.getLastSyncDateServer("prosjekt"));
        int batchSize = 40;
        externalChanged = new ArrayList<>();
        externalNew = new ArrayList<>();
        List<ProjectDTO> searchProject;
        do {
            searchProject = new TimetrackerClient(SyncConUtils.getConnection()).searchProject(xmlGregorianCalendarFromDate, externalChanged.size() + externalNew.size(), batchSize);
            for (ProjectDTO d : searchProject) {
                Long projectId = d.getProjectId();
                String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), projectId);
                if (primaryKeyFromSyncKey == null) {
                    externalNew.add(projectId);
                } else if (!EntityService.exist(prosjektObject.class, primaryKeyFromSyncKey)) {
                    externalNew.add(projectId);
                } else {
                    externalChanged.add(projectId);
                }
            }
        } while (searchProject.size() == batchSize);

    }

    /**
     * Copies remote fields onto the local project, using the project code as its id, and converts
     * the remote start date to a Date. A customer id of 0 means no customer. Otherwise the
     * customer is resolved to a local kunde key, which must parse as an integer. The head is
     * updated and refreshed through putKundeInHode only when that key is non-empty and differs
     * from the current kundeid.
     */
    private void mapToLocal(ProjectDTO source, prosjektObject target, hodeObject head) {
        target.setPassiv(!source.isIsActive());
        target.setProsjektid(source.getProjectCode());
        target.setEkstern_beskrivelse(source.getDescription());
        target.setNavn(source.getProjectName());
        target.setStartdato(source.getStartDate().toGregorianCalendar().getTime());
        long customerId = source.getCustomerId();
        if (customerId != 0) {
            String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("kunde", customerId);
            if (primaryKeyFromSyncKey != null && !primaryKeyFromSyncKey.isEmpty() && head.getKundeid() != Integer.parseInt(primaryKeyFromSyncKey)) {
                head.setKundeid(Integer.parseInt(primaryKeyFromSyncKey));
                OrdreUtils.putKundeInHode(head,true);
            }
        }
    }

    /**
     * Writes local fields onto the DTO and leaves the ones it does not set, such as a fetched
     * DTO's remote id, untouched. An empty name is sent as N/A, and a failed date conversion is
     * logged and leaves the start date as it was. A head customer without a remote link throws
     * MissingSyncDataException, which both batch builders turn into a not-modified entry carrying
     * the message.
     */
    private void mapToRemote(prosjektObject source, ProjectDTO target) throws Exception {
        target.setIsActive(!source.getPassiv());
        target.setProjectCode(source.getProsjektid());

        target.setDescription(source.getEkstern_beskrivelse());
        target.setProjectName(NotNull.notEmpty(source.getNavn(), "N/A", true));
        try {
            target.setStartDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getStartdato()));
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(ProsjektSync.class.getName()).log(Level.SEVERE, null, ex);
        }
        hodeObject hodeForProject = IndividUtil.getHodeForProject(source);
        if (hodeForProject != null) {
            int kundeid = hodeForProject.getKundeid();
            if (kundeid != 0) {
                Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("kunde", kundeid);
                if (externalKey == null) {
                    throw new MissingSyncDataException("Prosjekt " + target.getProjectId() + " har kunde " + kundeid + " men denne finnes ikke på portal!");
                }
                target.setCustomerId(externalKey);
            }
        }
    }
}
