/*
 * Syncs products between the local varer table, keyed by vareid, and the remote invoicing service
 * through InvoiceClient, using the hooks DefaultFWSyncer calls. On the remote side,
 * fixExternalData searches for products modified since the last server sync date and splits their
 * ids into new and changed lists. Those lists are cached in fields and filled by whichever of
 * getRemotelyNewIds and getRemotelyChangedIds is called first. Each id is then fetched with
 * getRemoteDataByKey and applied through insert or update with VareConverter. On the local side,
 * batchSend pushes new or changed local keys in a single batch call and maps each response back by
 * requester id, which is the key's index in the list passed in. Remote and local deletes do
 * nothing.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.vare;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.bag.BatchResponseDTO;
import com.garrevex.client.bag.ProductDTO;
import com.garrevex.client.bag.ResponseStatusDTO;
import com.garrevex.client.bag.SearchCriteriaDTO;
import com.garrevex.client.bag.SearchResultDTO;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

public class VareSyncHandler extends DefaultFWSyncer<varerObject, ProductDTO> {

    /**
     * A null value in either list means the remote search has not run yet, or failed, and must run
     * before the ids are read.
     */
    private List<Long> externalChanged = null;
    private List<Long> externalNew = null;
    private List<ProductDTO> allData = null;

    public VareSyncHandler() {
        super(varerObject.class, "varer", "vareid");
    }

    /**
     * Replaces both lists on each call. A remote id counts as changed only when it maps to a local
     * key whose row still exists. An id with no mapping, or one that maps to a row that is gone,
     * counts as new and goes through insert.
     */
    private void fixExternalData() throws SOAPException, Exception {
        externalChanged = new ArrayList<>();
        externalNew = new ArrayList<>();

        InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());
        SearchCriteriaDTO searchParam = new SearchCriteriaDTO();

        // Only products modified since the last recorded server sync date for "varer" are
        // searched.
        XMLGregorianCalendar xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(SyncUtils.getLastSyncDateServer("varer"));

        searchParam.setModifiedDate(xmlGregorianCalendarFromDate);
        List<SearchResultDTO> searchproduct = cc.SearchProduct(searchParam);

        for (SearchResultDTO unitDTO : searchproduct) {
            Long id = unitDTO.getProductId();
            String intId = SyncUtils.getIntId(id, getTable());
            if (intId != null) {
                boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(intId, getTable());
                if (doLocalRecordExist) {
                    System.out.println(intId);
                    externalChanged.add(id);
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
    public boolean isCustomErrorToLocalSyncDateHandling() {
        return true;
    }

    @Override
    public List<Long> getRemotelyNewIds() {
        // If the fetch fails, the fields are reset to null and the failure is passed on. A null
        // field makes the next call try again.
        if (externalNew == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
                externalNew = null;
                externalChanged = null;
                throw new RuntimeException(ex);
            }
        }

        return externalNew;
    }

    /**
     * Shares the fetch with getRemotelyNewIds, since one call fills both lists. Whichever method
     * runs second reuses the cached result.
     */
    @Override
    public List<Long> getRemotelyChangedIds() {
        if (externalChanged == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
                externalNew = null;
                externalChanged = null;
                throw new RuntimeException(ex);
            }
        }
        return externalChanged;
    }

    /**
     * On any failure, the stack trace is printed and null is returned. insert does nothing when it
     * is given null.
     */
    @Override
    public ProductDTO getRemoteDataByKey(Long l) {
        try {
            InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());
            return cc.getProduct(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Picks the create path or the update path from the flag. An exception from either path is
     * recorded as a general exception on a new receipt instead of being thrown.
     * handleNullDateElements then runs on that receipt with every key in the batch.
     */
    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt r) {

        BatchReceipt receipt;

        if (!update) {
            try {
                receipt = syncLocalyNew(localNewData, r);
            } catch (Exception e) {
                receipt = new BatchReceipt();
                receipt.addGeneralException(e);
            }
        } else {
            try {
                receipt = syncLocalyChanged(localNewData, r);
            } catch (Exception e) {
                receipt = new BatchReceipt();
                receipt.addGeneralException(e);
            }
        }
        handleNullDateElements(receipt, localNewData);

        return receipt;
    }

    /**
     * Expects a sync mapping from the remote product id to a local key. It loads that row,
     * overwrites it from the DTO, saves it and records the remote version for it. It always
     * returns true.
     */
    @Override
    public boolean update(ProductDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        DBService<varerObject> s = new DBService<varerObject>(getClazz());
        ProductDTO u = foreginObject;
        String intId = SyncUtils.getIntId(u.getProductId(), getTable());
        varerObject objectbyId = s.getObjectbyId(intId);
        VareConverter.updateVarerObject(u, objectbyId);
        s.lagre(objectbyId);
        SyncUtils.setSyncVersion(objectbyId, u.getVersion());
        r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
        return true;
    }

    @Override
    public void insert(ProductDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        DBService s = new DBService(getClazz());
        ProductDTO extObject = foreginObject;
        if (extObject != null) {
            String intid = extObject.getProductNo();
            long ext_primaryKey = extObject.getProductId();
            Integer version = extObject.getVersion();

            // A remote product whose number already exists locally is linked to that row and
            // updated instead of inserted. Both update and this line add to updateInGarrevex, so
            // that one record is counted twice.
            if (ExistUtils.doRecordExist(intid, getTable())) {
                SyncUtils.setSyncKeyPair(intid, ext_primaryKey, getTable());
                SyncUtils.setSyncVersion(intid, version, getTable());
                update(extObject, r);
                r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
            } else {

                // A product number that doesn't exist locally becomes a new row. The row is saved
                // first and only then linked to the remote id and version.
                varerObject e = new varerObject();
                VareConverter.updateVarerObject(extObject, e);
                s.lagre(e);
                SyncUtils.setSyncKeyPair(e, ext_primaryKey);
                SyncUtils.setSyncVersion(e, version);
                r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
            }
        }
    }

    @Override
    public void deleteRemote(ProductDTO foreginObject, SyncHandlerReceipt r) throws Exception {

    }

    @Override
    public void deleteLocal(String key) throws Exception {

    }

    /**
     * Builds one DTO per local key and sends them all in one createProducts call. Successes record
     * the external key and version and count as inserts. Failures add the server's message to that
     * key on the receipt.
     */
    private BatchReceipt syncLocalyNew(List<String> localNew, SyncHandlerReceipt r) throws Exception {

        BatchReceipt receipt = new BatchReceipt();

        List<ProductDTO> pl = new ArrayList<>();
        for (String k : localNew) {
            varerObject vare = vareUtil.getVare(k);
            ProductDTO u = new ProductDTO();

            VareConverter.updateProductDTO(u, vare);
            // The requester id is the key's position in localNew. The server echoes it back, and
            // it is used to find the key again, for example requester id 1 in ["A","B"] maps back
            // to "B".
            u.setRequesterId(localNew.indexOf(k));
            pl.add(u);
        }

        if (!pl.isEmpty()) {
            InvoiceClient c = new InvoiceClient(SyncConUtils.getConnection());
            BatchResponseDTO createProd = c.createProducts(pl);

            List<ResponseStatusDTO> successList = createProd.getSuccessList();

            for (ResponseStatusDTO responseStatusDTO : successList) {
                String v = localNew.get(Long.valueOf(responseStatusDTO.getRequesterId()).intValue());
                FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), v, responseStatusDTO.getId());
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), v, responseStatusDTO.getVersion());
                r.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);
            }

            List<ResponseStatusDTO> entityDuplicateList = createProd.getEntityDuplicateList();
            List<ResponseStatusDTO> failureList = createProd.getFailureList();

            for (ResponseStatusDTO responseStatusDTO : failureList) {
                String get = localNew.get((int) responseStatusDTO.getRequesterId());
                receipt.addErrorMessageOnElement(get, responseStatusDTO.getFailureMessage());
            }

            // Products the server reports as duplicates are linked to the id it returns with
            // version 0. They are listed as not modified rather than counted as inserts.
            for (ResponseStatusDTO duplicate1 : entityDuplicateList) {
                long id = duplicate1.getId();
                long id2 = duplicate1.getRequesterId();

                String v = localNew.get(Long.valueOf(id2).intValue());
                FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), v, id);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), v, 0);
                receipt.getNotModifiedList().add(v);
            }
        }
        return receipt;
    }

    /**
     * Each changed row's product is fetched from the server by its stored external id before being
     * overwritten. Fields updateProductDTO doesn't set therefore keep their server values. A row
     * with no external id, or a failed fetch, throws and aborts the whole batch, which batchSend
     * turns into a general exception.
     */
    private BatchReceipt syncLocalyChanged(List<String> localchange, SyncHandlerReceipt r) throws Exception {
        InvoiceClient c = new InvoiceClient(SyncConUtils.getConnection());
        BatchReceipt rr = new BatchReceipt();
        List<ProductDTO> pl = new ArrayList<>();
        DBService<varerObject> s = new DBService<varerObject>(getClazz());
        for (String iv : localchange) {
            varerObject objectbyId = s.getObjectbyId(iv);
            String extId = SyncUtils.getExtId(objectbyId);

            ProductDTO u = c.getProduct(Long.parseLong(extId));
            VareConverter.updateProductDTO(u, objectbyId);
            u.setRequesterId(localchange.indexOf(iv));
            pl.add(u);
        }

        if (!pl.isEmpty()) {
            BatchResponseDTO updateCust = c.updateProducts(pl);


            List<ResponseStatusDTO> successList = updateCust.getSuccessList();
            // Only successful updates store the new server version and count as updates in the
            // remote service. Failures are reported on their key, and this path does not read a
            // duplicate list.
            for (ResponseStatusDTO responseStatusDTO : successList) {

                long requesterId = responseStatusDTO.getRequesterId();

                String get = localchange.get((int) requesterId);

                int version = responseStatusDTO.getVersion();

                SyncUtils.setSyncVersion(get, version, getTable());
                r.modifyRecordCount(ReceiptType.updateInFakturaweb, 1);
            }

            List<ResponseStatusDTO> failureList = updateCust.getFailureList();

            for (ResponseStatusDTO responseStatusDTO : failureList) {
                String get = localchange.get((int) responseStatusDTO.getRequesterId());
                rr.addErrorMessageOnElement(get, responseStatusDTO.getFailureMessage());
            }
        }
        return rr;
    }
}
