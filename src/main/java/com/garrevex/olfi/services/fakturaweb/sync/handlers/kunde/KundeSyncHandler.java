/*
 * Synchronizes customer records in both directions between the local database and a remote
 * invoicing service reached through InvoiceClient. For remote changes, one modified-since search
 * sorts remote customer ids into "new" and "changed" lists, which are kept in fields and filled
 * together by whichever getter runs first; insert and update then convert each fetched CustomerDTO
 * into a kundeObject and save it. For local changes, batchSend routes a list of local keys to a
 * create or an update batch. Each response entry is matched back to its local key through a
 * requester id, and the external key and version are recorded in the id and version cacher
 * singletons.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.kunde;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.bag.BatchResponseDTO;
import com.garrevex.client.bag.CustomerDTO;
import com.garrevex.client.bag.ResponseStatusDTO;
import com.garrevex.client.bag.SearchCriteriaDTO;
import com.garrevex.client.bag.SearchResultDTO;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

/**
 * Ties the generic syncer to kundeObject and CustomerDTO, passing the class and the strings
 * "kunde" and "kundeid" to the base constructor.
 */
public class KundeSyncHandler extends  
        DefaultFWSyncer<kundeObject, CustomerDTO> {

    public KundeSyncHandler() {
        super(kundeObject.class, "kunde", "kundeid");
    }

    /**
     * Null means "not fetched yet". Once filled, the lists are reused by later calls on the same
     * instance and are not refreshed.
     */
    private List<Long> externalChanged = null;
    private List<Long> externalNew = null;
    private List<CustomerDTO> allData = null;

    /**
     * Fills both id lists from a single remote search. If the search throws, the getters reset
     * both lists to null, so the fetch is retried on the next call.
     */
    private void fixExternalData() throws SOAPException, Exception {
        // Both lists are replaced before the search, so a rerun never mixes results from an
        // earlier attempt.
        externalChanged = new ArrayList<>();
        externalNew = new ArrayList<>();
        InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());
        SearchCriteriaDTO searchParam = new SearchCriteriaDTO();
        // Asks only for customers modified since the last server sync date stored for "kunde".
        XMLGregorianCalendar xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(SyncUtils.getLastSyncDateServer("kunde"));
        searchParam.setModifiedDate(xmlGregorianCalendarFromDate);
        List<SearchResultDTO> searchCustomer = cc.searchCustomer(searchParam);
        for (SearchResultDTO unit : searchCustomer) {
            // Skips ids already classified, so an id that appears twice in the search results
            // lands in exactly one list, once.
            if (externalChanged.contains(unit.getCustomerId()) || externalNew.contains(unit.getCustomerId())) {
                continue;
            }
            Long id = unit.getCustomerId();
            // Maps the remote id to a local key through the table's stored mapping. Null means
            // this remote customer has never been linked locally.
            String intId = SyncUtils.getIntId(id, this.getTable());

            //Check if we have information about this external record in local DB
            if (intId != null) {
                //Check if local record do exist. If not externalNew
                boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(intId, this.getTable());
                // A mapping whose local row has since disappeared is classed as new, so the record
                // is recreated rather than updated. Example: remote 1001 is mapped to local "17",
                // but row 17 is gone, so 1001 goes to externalNew.
                if (doLocalRecordExist) {
                    externalChanged.add(id);
                } else {
                    externalNew.add(id);
                }

            } else {
                //If no, external record is new
                externalNew.add(id);
            }

        }

    }

    @Override
    public boolean isCustomErrorToLocalSyncDateHandling() {
        return true;
    }

    @Override
    public List<Long> getRemotelyNewIds() {
        // Loaded lazily, so whichever of the two getters runs first fills both lists. On failure
        // an unchecked exception is thrown.
        if (externalNew == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
                externalChanged = null;
                externalNew = null;
                // This method declares no checked exceptions, so the failure is wrapped. The
                // fields were reset first so that the next call repeats the whole search instead
                // of returning a half-filled list.
                throw new RuntimeException(ex);
            }
        }
        return externalNew;
    }

    @Override
    public List<Long> getRemotelyChangedIds() {
        // Either getter triggers the shared fetch. After one of them succeeds, the other finds its
        // list already set and does no remote call.
        if (externalChanged == null) {
            try {
                fixExternalData();
            } catch (Exception ex) {
                ex.printStackTrace();
                externalChanged = null;
                externalNew = null;
                throw new RuntimeException(ex);
            }
        }
        return externalChanged;
    }

    @Override
    public CustomerDTO getRemoteDataByKey(Long id) {
        try {
            InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());
            // Uses a new client for each lookup. Any failure is printed and null is returned,
            // which insert tolerates by doing nothing.
            return cc.getCustomer(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update,SyncHandlerReceipt syncReceipt) {

        BatchReceipt receipt;
        // A create batch runs with the duplicate-organization-number retry enabled. An update
        // batch modifies records that already have a remote counterpart.
        if (!update) {
            try {
                receipt = this.syncLocalyNew(localNewData,syncReceipt,true);
            } catch (Exception e) {
                // The exception is stored on a fresh receipt instead of propagating, so
                // handleNullDateElements still runs and a receipt is always returned.
                receipt = new BatchReceipt();
                receipt.addGeneralException(e);
            }
        } else {
            try {
                receipt = this.syncLocalyChanged(localNewData,syncReceipt);
            } catch (Exception e) {
                receipt = new BatchReceipt();
                receipt.addGeneralException(e);
            }
        }

        handleNullDateElements(receipt, localNewData);

        return receipt;

    }

    @Override
    public boolean update(CustomerDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {
        DBService<kundeObject> s = new DBService<>(this.getClazz());
        CustomerDTO u = foreginObject;
        // Precondition: the remote id must already map to a local key. insert records that mapping
        // before it delegates here for records that exist locally.
        String intId = SyncUtils.getIntId(u.getCustomerId(), this.getTable());
        kundeObject objectbyId = s.getObjectbyId(intId);
        KundeConverter.updateKundeObject(u, objectbyId);
        //Store update
        s.lagre(objectbyId);
        // The remote version is stored only after the local save has gone through.
        SyncUtils.setSyncVersion(objectbyId, u.getVersion());

        // Each call counts exactly one local update and returns true; failures surface only as
        // thrown exceptions.
        syncReceipt.modifyRecordCount(ReceiptType.updateInGarrevex, 1);

        return true;
    }

    @Override
    public void insert(CustomerDTO foreginObject,SyncHandlerReceipt syncReceipt) throws Exception {
        DBService s = new DBService<>(this.getClazz());
        CustomerDTO extObject = foreginObject;
        // A null DTO, such as getRemoteDataByKey returns after an error, is skipped without
        // counting anything.
        if (extObject != null) {
            // The remote customer number serves as the local primary key. Example: customer number
            // 4711 is looked up as local record 4711.
            int primaryKey = extObject.getCustomerNo().intValue();
            long ext_primaryKey = extObject.getCustomerId();
            Integer version = extObject.getVersion();
            // When that local row already exists, the remote id and version are linked to it
            // first, so update can resolve the local key. The record is then counted as an update,
            // not an insert.
            if (ExistUtils.doRecordExist(primaryKey, this.getTable())) {
                //Local record already exist. So we just add internal key to external key
                FakturawebSyncIdCacher.getInstance().setExternalKey(table, primaryKey, ext_primaryKey);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, primaryKey, version);
                update(extObject,syncReceipt);
            } else {
                kundeObject newCustomer = new kundeObject();
                KundeConverter.updateKundeObject(extObject, newCustomer);
                //Store update
                s.lagre(newCustomer);
                // The mapping and version are recorded from the saved object after lagre, and the
                // record counts as one local insert.
                FakturawebSyncIdCacher.getInstance().setExternalKey(newCustomer, ext_primaryKey);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(newCustomer, version);
                syncReceipt.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
            }
        }

    }

 

    /**
     *
     * @param localNew All items to send
     * @param syncReceipt receipt that counts the records sent
     * @param handleDuplicateOrganizatonNumber If duplicateOrginzationNumber
     * record should generate a new one
     * @return receipt with the failures of this batch
     * @throws Exception
     */
    private BatchReceipt syncLocalyNew(List<String> localNew, SyncHandlerReceipt syncReceipt,boolean handleDuplicateOrganizatonNumber) throws Exception {
        BatchReceipt receipt = new BatchReceipt();

        List<CustomerDTO> pl = new ArrayList<>();
        for (String k : localNew) {
            kundeObject kunde = KundeUtils.getKunde(Integer.parseInt(k));
            CustomerDTO u = new CustomerDTO();
            KundeConverter.updateCustomerDTO(u, kunde);
            // The requester id is the key's position in localNew; every response loop uses it to
            // find the local key again. Example: for ["12","15"], a response with requester id 1
            // refers to "15". indexOf returns the first match, so a repeated key would reuse the
            // first position.
            u.setRequesterId(localNew.indexOf(k));
            pl.add(u);
        }
        // Empty input sends no request and returns an empty receipt.
        if (!pl.isEmpty()) {
            InvoiceClient c = new InvoiceClient(SyncConUtils.getConnection());

            BatchResponseDTO createCustomers = c.createCustomers(pl);
            List<ResponseStatusDTO> successList = createCustomers.getSuccessList();
            for (ResponseStatusDTO o : successList) {
                String primaryKey = localNew.get(Long.valueOf(o.getRequesterId()).intValue());

                FakturawebSyncIdCacher.getInstance().setExternalKey(table, primaryKey, o.getId());
                // A record just created remotely is stored with sync version 0.
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, primaryKey, 0);
                syncReceipt.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);

            }

            List<ResponseStatusDTO> entityDuplicateList = createCustomers.getEntityDuplicateList();
            List<ResponseStatusDTO> failureList = createCustomers.getFailureList();

            for (ResponseStatusDTO o : failureList) {
                String primaryKey = localNew.get((int) o.getRequesterId());

                // An INVOICE_304 failure is treated as a duplicate organization number. The local
                // number is renumbered and that single key is resent with the flag off, so the
                // retry nests only one level. If the retry receipt has no exceptions and no
                // not-modified entries, the original failure is dropped; counts from the retry go
                // into the same syncReceipt.
                if (o.getFailureMessage().contains("INVOICE_304")) {
                    if (handleDuplicateOrganizatonNumber) {
                        //Duplicate orgnr. Just apply new organization numer locally and try sending this one.
                        kundeObject localDataByKey = this.getLocalDataByKey(primaryKey);
                        if (this.assignNewOrganizationNumber(localDataByKey)) {
                            BatchReceipt syncLocalyNew = this.syncLocalyNew(Arrays.asList(primaryKey), syncReceipt,false);
                            if (syncLocalyNew.getExceptionThatOccured().isEmpty()
                                    && syncLocalyNew.getExceptionThatOccuredOnElement().isEmpty()
                                    && syncLocalyNew.getNotModifiedList().isEmpty()) {
                                continue;
                            }
                        }
                    }
                }
                // Reached for every other failure code, and for INVOICE_304 when retries are off,
                // when renumbering found no free number, or when the retry reported a problem.
                receipt.getExceptionThatOccuredOnElement().add(primaryKey, o.getFailureMessage());

            }

            // Duplicate entries marked INVOICE_304 get the same renumber-and-resend treatment. Any
            // other duplicate means the remote record already exists, so it is linked locally
            // instead of being reported as an error.
            for (ResponseStatusDTO o : entityDuplicateList) {
                String primaryKey = localNew.get((int) o.getRequesterId());
                System.out.println("fail: " + primaryKey + " " + o.getFailureMessage());
                if (o.getFailureMessage().contains("INVOICE_304")) {
                    if (handleDuplicateOrganizatonNumber) {
                        //Duplicate orgnr. Just apply new organization numer locally and try sending this one. 
                        kundeObject localDataByKey = this.getLocalDataByKey(primaryKey);
                        if (this.assignNewOrganizationNumber(localDataByKey)) {
                            BatchReceipt syncLocalyNew = this.syncLocalyNew(Arrays.asList(primaryKey), syncReceipt,false);
                            if (syncLocalyNew.getExceptionThatOccured().isEmpty()
                                    && syncLocalyNew.getExceptionThatOccuredOnElement().isEmpty()
                                    && syncLocalyNew.getNotModifiedList().isEmpty()) {
                                continue;
                            }
                        }
                    }
                    receipt.getExceptionThatOccuredOnElement().add(primaryKey, o.getFailureMessage());
                } else {
                    //Ok, this record do already exist. We just have to set external key in local DB so it does not exist as "New" locally
                    System.out
                            .println("duplicate: " + primaryKey);
                    if (primaryKey != null) {
                        // Linking the remote id and version means the local record is no longer
                        // picked up as locally new on later runs.
                        FakturawebSyncIdCacher.getInstance().setExternalKey(table, primaryKey, o.getId());
                        FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, primaryKey, o.getVersion());
                    }

                }

            }

        }
        return receipt;

    }

    /**
     * Fetches each current remote customer and overlays local fields onto it, so fields the
     * converter does not set keep their remote values. Keys with no external key go to the
     * not-modified list and are not sent.
     */
    private BatchReceipt syncLocalyChanged(List<String> localchange, SyncHandlerReceipt syncReceipt) throws Exception {
        InvoiceClient c = new InvoiceClient(SyncConUtils.getConnection());
        BatchReceipt rr = new BatchReceipt();
        List<CustomerDTO> pl = new ArrayList<>();
        DBService<kundeObject> s = new DBService<>(this.getClazz());
        for (String iv : localchange) {
            kundeObject objectbyId = s.getObjectbyId(iv);
            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(this.getTable(), iv);
            if (externalKey != null) {
                try {
                    CustomerDTO u = c.getCustomer(externalKey);
                    KundeConverter.updateCustomerDTO(u, objectbyId);
                    u.setRequesterId(localchange.indexOf(iv));
                    pl.add(u);
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    // If the remote side no longer knows the id, the stale mapping is cleared and
                    // the key is marked not modified. Any other error aborts the whole batch, and
                    // batchSend records it as a general exception.
                    if (message != null
                            && message.contains("is not associated with the given")) {
                        rr.getNotModifiedList().add(iv);
                        FakturawebSyncIdCacher.getInstance().setExternalKey(this.getTable(), iv, null);
                    } else {
                        throw e;
                    }

                }
            } else {
                rr.getNotModifiedList().add(iv);
            }
        }
        if (!pl.isEmpty()) {
            BatchResponseDTO createCustomers = c.updateCustomers(pl);
            List<ResponseStatusDTO> successList = createCustomers.getSuccessList();
            for (ResponseStatusDTO o : successList) {
                long requesterId = o.getRequesterId();
                String primaryKey = localchange.get((int) requesterId);
                int version = o.getVersion();
                // The version returned by the update is cached, so the local record tracks the new
                // remote version.
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, primaryKey, version);
                syncReceipt.modifyRecordCount(ReceiptType.updateInFakturaweb, 1);
            }
            List<ResponseStatusDTO> failureList = createCustomers.getFailureList();
            for (ResponseStatusDTO o : failureList) {
                String localKey = localchange.get((int) o.getRequesterId());
                // Failures are recorded per key; the other elements of the batch are still
                // processed and counted.
                rr.addErrorMessageOnElement(localKey, o.getFailureMessage());
            }
        }

        return rr;

    }

    @Override
    public void deleteRemote(CustomerDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {

    }

    @Override
    public void deleteLocal(String key) throws Exception {

    }

    @Override
    public int getSuggestedBatchSize() {
        // Suggests sending 20 customers per batch.
        return 20;
    }

    /**
     * Tries suffixes _2 through _99 until no customer has that organization number, then saves the
     * entity and returns true; after 98 misses it returns false. Example: "987654321" becomes
     * "987654321_2", or "987654321_3" if _2 is already taken.
     */
    private boolean assignNewOrganizationNumber(kundeObject localDataByKey) {
        String orgnr = localDataByKey.getOrgnr();
        //try to add _x to organization number until an unused one is found.
        for (int i = 2; i < 100; i++) {
            // A new jData is opened for each attempt and closed by try-with-resources. An
            // SQLException is logged and the loop moves on to the next suffix.
            try (jData sql = new jData();) {
                String newOrgnr = orgnr + "_" + i;
                String query = "select 1 from kunde where orgnr  = ?";
                Object[] params = new Object[]{newOrgnr};

                ResultSet rs = sql.queryPreparedStatment(query, params);
                // A first row means some customer already holds this number, so the next suffix is
                // tried.
                if (rs.first()) {
                    continue;
                }
                localDataByKey.setOrgnr(newOrgnr);
                EntityService.save(localDataByKey);
                return true;
            } catch (SQLException ex) {
                Logger.getLogger("sql")
                        .log(Level.SEVERE, null, ex);
            }

        }

        return false;
    }

}
