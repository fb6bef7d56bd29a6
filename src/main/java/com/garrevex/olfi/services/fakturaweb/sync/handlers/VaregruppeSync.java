/*
 * Keeps product groups in step between local varegruppeObject rows and the remote ProductGroupDTO
 * records, reached through a ConfigClient. loadRemoteUnits reads every remote group and rebuilds
 * the code-to-ID map, and batchSend later uses that map to skip creating groups whose code already
 * exists remotely. On update, translateToRemoteObject starts from the current remote record,
 * overwrites code and name, and records the local-to-remote key link before sending. Local and
 * remote records match by group code; the local parent is always set to "0" when pulling.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.config.ProductGroupDTO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPException;

public class VaregruppeSync extends DefaultFWSyncerFullReadRequired<varegruppeObject, ProductGroupDTO> {

    public VaregruppeSync() {
        super("varegruppe", "varegruppeid", varegruppeObject.class);
    }

    @Override
    public List<ProductGroupDTO> loadRemoteUnits() throws Exception {

        ConfigClient cc = new ConfigClient(SyncConUtils.getConnection());
        List<ProductGroupDTO> units = cc.getAllProductGroups();
        // The code-to-ID map is cleared first so it mirrors only the groups returned by this read.
        getiDsInZerp().clear();
        for (ProductGroupDTO unit : units) {
            addToiDsInZerp(unit.getProductGroupCode(), unit.getProductGroupID());
        }

        return units;
    }

    @Override
    public Long getKeyForDTO(ProductGroupDTO m) {
        return m.getProductGroupID();
    }

    @Override
    public Integer getVersionForDTO(ProductGroupDTO m) {
        return m.getVersion();
    }

    /**
     * A null remote key builds a fresh DTO for creation; a non-null key starts from the fetched
     * remote record (or a new one if none is found), so fields not copied by populateGroup keep
     * their remote values.
     */
    public ProductGroupDTO translateToRemoteObject(varegruppeObject get, Long dbRemoteKey) throws Exception {
        ProductGroupDTO dto = getRemoteDataByKey(dbRemoteKey);
        if (dto == null) {
            dto = new ProductGroupDTO();
        }

        if (dbRemoteKey != null) {
            dto.setProductGroupID(dbRemoteKey);
            // Marking the local key as locally changed and caching the external key happens only
            // when a remote ID is known.
            getLocalyChangedIds().add(get.getDbkey());
            FakturawebSyncIdCacher.getInstance().setExternalKey("varegruppe", get.getDbkey(), dbRemoteKey);
        }

        return populateGroup(get, dto);
    }

    public static ProductGroupDTO populateGroup(varegruppeObject get, ProductGroupDTO dto) {
        dto.setProductGroupCode(get.getVaregruppeid());
        dto.setProductGroupName(get.getNavn());
        return dto;
    }

    @Override
    public void populateWithRemoteData(varegruppeObject target, ProductGroupDTO source, ReceiptType receiptType, SyncHandlerReceipt r) {
        target.setVaregruppeid(source.getProductGroupCode());
        // Remote groups carry no parent, so every pulled group is stored as top level with parent
        // "0".
        target.setParentid("0");
        target.setNavn(source.getProductGroupName());

    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt r) {

        BatchReceipt batchReceipt = new BatchReceipt();
        try {
            ConfigClient cc = new ConfigClient(SyncConUtils.getConnection());
            for (String s : localNewData) {
                try {
                    varegruppeObject get = getLocalDataByKey(s);
                    if (update) {
                        // The remote ID comes from the ID cache for this table and key, and the
                        // version stored afterwards is the one on the DTO that was sent.
                        ProductGroupDTO translateToRemoteObject = translateToRemoteObject(get, FakturawebSyncIdCacher.getInstance().getExternalKey(getTable(), s));
                        cc.updateProductGroup(translateToRemoteObject);
                        FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), s, translateToRemoteObject.getVersion());
                    } else {
                        try {
                            Long fromiDsInZerp = getFromiDsInZerp(get.getVaregruppeid());
                            // Creation is skipped when the group code is already mapped by
                            // loadRemoteUnits; in that case nothing is sent or cached, yet the
                            // insert count below still rises by one.
                            if (fromiDsInZerp == null) {
                                long createProductGroup = cc.createProductGroup(translateToRemoteObject(get, null));
                                FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), s, createProductGroup);
                                // A newly created group starts at sync version 1.
                                FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), s, 1);
                            }
                        } catch (Exception e) {
                            // A failed create is added to the not-modified list and is not counted
                            // as inserted.
                            batchReceipt.getNotModifiedList().add(s);
                            batchReceipt.addExceptionOnElement(s, e);
                            String message = e.getMessage();
                            if (message.contains("already exists")) {
                            }
                            continue;
                        }
                    }
                    r.modifyRecordCount(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, 1);
                } catch (SOAPException ex) {
                    batchReceipt.getNotModifiedList().add(s);
                    batchReceipt.addExceptionOnElement(s, ex);
                }
            }
        } catch (Exception ex) {
            batchReceipt.addGeneralException(ex);
        }
        return batchReceipt;
    }

    @Override
    public void deleteRemote(ProductGroupDTO foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String key) throws Exception {
    }

    @Override
    public String getKeyForGarrevexEntity(varegruppeObject get) {
        return get.getVaregruppeid();
    }

    /**
     * Both key methods return the group code, so a local varegruppeid and a remote product group
     * code of the same value refer to the same group.
     */
    @Override
    public String getGarrevexPrimaryKeyForRemoteEntity(ProductGroupDTO get) {
        return get.getProductGroupCode();
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        // Returns a fresh empty list, so this handler never reports remote groups as changed by
        // ID.
        return new ArrayList<>();
    }
}
