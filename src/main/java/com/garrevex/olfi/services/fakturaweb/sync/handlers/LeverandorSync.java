/*
 * Synchronises supplier records between the local leverandor table and a remote invoice service
 * reached through InvoiceClient, as a handler driven by DefaultFWSyncer. For the incoming
 * direction, fixExternalData searches for remote suppliers modified since the last server sync and
 * sorts their ids into new and changed lists, which are built lazily and then reused. For the
 * outgoing direction, batchSend sends batches of local keys for creation or update. Each request
 * carries the key's position in the batch as its requester id, and responses are matched back to
 * local keys through that id. External ids and versions are kept in shared cacher singletons, and
 * the static map overloads convert supplier fields, bank accounts matched by uuid, and contact
 * persons in both directions.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.bag.Address;
import com.garrevex.client.bag.BankAccountDTO;
import com.garrevex.client.bag.BatchResponseDTO;
import com.garrevex.client.bag.Email;
import com.garrevex.client.bag.PersonDTO;
import com.garrevex.client.bag.Phone;
import com.garrevex.client.bag.ResponseStatusDTO;
import com.garrevex.client.bag.SupplierDTO;
import com.garrevex.client.bag.SupplierProductDTO;
import com.garrevex.client.bag.SupplierSearchCriteriaDTO;
import com.garrevex.client.bag.SupplierSearchResultDTO;
import com.garrevex.client.bag.Url;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.LandUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.services.db.leverandor.LeverandorDTO;
import com.garrevex.olfi.services.db.leverandor.LeverandorService;
import com.garrevex.olfi.services.fakturaweb.FakturawebNullDataFixer;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebCurrencyCache;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebVarelevSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

public class LeverandorSync extends DefaultFWSyncer<leverandorObject, SupplierDTO> {

    /**
     * Returns true only when all six checked fields are null; an empty string counts as filled in.
     * mapPerson uses it to leave out contacts that hold no data.
     */
    private static boolean isEmptyContactPerson(kontaktpersObject source) {
        return source.getTelefon() == null
                && source.getEmail() == null
                && source.getNavn() == null
                && source.getMerknader() == null
                && source.getMobilnr() == null
                && source.getPassord() == null;
    }

    /**
     * Remote supplier ids whose cached local key still points at an existing local row. Stays null
     * until the first call to getRemotelyNewIds or getRemotelyChangedIds, which fills this list
     * and externalNew together.
     */
    private List<Long> externalChanged = null;

    /**
     * Remote supplier ids that have no cached local key, or whose cached local row no longer
     * exists. Filled in the same pass as externalChanged.
     */
    private List<Long> externalNew = null;

    public LeverandorSync() {
        // Passes the entity class, the table name and its key column to the base syncer.
        // getTable() and getClazz() are used throughout this handler for cache and entity lookups.
        super(leverandorObject.class, "leverandor", "leverandorid");
    }

    /**
     * Replaces both lists with fresh ones, then sorts every search hit. For example, remote id 17
     * cached to local key "5" goes to externalChanged if row 5 exists, and to externalNew if row 5
     * has since been deleted or if 17 has no cached key at all.
     */
    private void fixExternalData() throws SOAPException, Exception {
        externalChanged = new ArrayList<>();
        externalNew = new ArrayList<>();
        InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
        SupplierSearchCriteriaDTO searchParam = new SupplierSearchCriteriaDTO();

        // The search covers only suppliers modified after the last recorded server sync date for
        // the leverandor table.
        XMLGregorianCalendar xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(SyncUtils.getLastSyncDateServer("leverandor"));
        searchParam.setModifiedDate(xmlGregorianCalendarFromDate);

        List<SupplierSearchResultDTO> searchSupplier = client.searchSupplier(searchParam);

        for (SupplierSearchResultDTO supplier : searchSupplier) {
            Long id = supplier.getSupplierId();
            String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), id);
            if (primaryKeyFromSyncKey != null) {
                if (SyncUtils.doLocalRecordExist(primaryKeyFromSyncKey, getTable())) {
                    externalChanged.add(id);
                } else {
                    externalNew.add(id);
                }
            } else {
                externalNew.add(id);
            }

        }
    }

    @Override
    public boolean isCustomErrorToLocalSyncDateHandling() {
        return true;
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {

        // The remote search runs only when the list is still null. Later calls on the same
        // instance return the same lists, so remote changes made after the first call are not
        // picked up.
        if (externalNew == null) {
            fixExternalData();
        }
        return externalNew;
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        if (externalChanged == null) {
            fixExternalData();
        }
        return externalChanged;
    }

    @Override
    public SupplierDTO getRemoteDataByKey(Long l) throws Exception {
        // Opens a new client on every call. The returned DTO can be null, and syncGarrevexChanged
        // treats a null result as a missing remote record.
        return new InvoiceClient(SyncConUtils.getConnection()).getSupplier(l);
    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt syncReceipt) {
        // If either branch throws, every key in the batch is marked not modified and the exception
        // is recorded as a general one. handleNullDateElements then runs on whichever receipt
        // results.
        BatchReceipt syncGarrevexNew;
        try {
            if (update) {
                syncGarrevexNew = syncGarrevexChanged(localNewData, syncReceipt);
            } else {
                syncGarrevexNew = syncGarrevexNew(localNewData, syncReceipt, true);
            }
        } catch (Exception e) {
            syncGarrevexNew = new BatchReceipt();
            syncGarrevexNew.getNotModifiedList().addAll(localNewData);
            syncGarrevexNew.addGeneralException(e);
        }
        handleNullDateElements(syncGarrevexNew, localNewData);
        return syncGarrevexNew;
    }

    @Override
    public boolean update(SupplierDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {
        // Finds the local row through the id cache for this remote supplier. Returns false when
        // there is no such row, so callers such as syncGarrevexChanged can report an error
        // instead.
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), foreginObject.getSupplierId());
        leverandorObject get = EntityService.get(getClazz(), primaryKeyFromSyncKey);
        if (get != null) {
            mapAndSave(foreginObject, get, syncReceipt, true);
            syncReceipt.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void insert(SupplierDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {
        // Looks up the local row directly by the remote supplierNo used as primary key, not
        // through the id cache. For example, remote supplierNo 1200 with an existing local
        // leverandor 1200 overwrites that row and counts as an update in Garrevex.
        leverandorObject get = EntityService.get(getClazz(), Long.toString(foreginObject.getSupplierNo()));
        if (get != null) {
            mapAndSave(foreginObject, get, syncReceipt, true);
            syncReceipt.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
        } else {
            // A new row first gets the default template values from MalStore, so that mapping only
            // overrides the fields the remote supplier carries.
            get = EntityService.newObject(leverandorObject.class);
            MalStore.setDefaultMalOnObject(get);
            mapAndSave(foreginObject, get, syncReceipt, false);
            syncReceipt.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
        }

    }

    @Override
    public void deleteRemote(SupplierDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {

    }

    @Override
    public void deleteLocal(String key) throws Exception {

    }

    private void mapAndSave(SupplierDTO foreginObject, leverandorObject localObject, SyncHandlerReceipt syncReceipt, boolean update) throws Exception {
        // Loads the full supplier aggregate, applies the remote data and saves it. The remote id
        // and version are then stored against the local dbkey, which makes later runs sort this
        // supplier as changed rather than new.
        LeverandorDTO get = LeverandorService.get(localObject, false, true, true);

        map(get, foreginObject);
        LeverandorService.save(get, false, true, true);
        FakturawebSyncIdCacher.getInstance().setExternalKey(getTable(), localObject.getDbkey(), foreginObject.getSupplierId());
        FakturawebSyncVersionCacher.getInstance().setSyncVersion(getTable(), localObject.getDbkey(), foreginObject.getVersion());
    }

    private BatchReceipt syncGarrevexNew(List<String> entities, SyncHandlerReceipt syncReceipt, boolean handleDuplicateOrganizatonNumber) throws Exception {
        // Builds one create request per existing local supplier and sends them all in a single
        // createSuppliers call. Keys with no local supplier are marked not modified.
        // handleDuplicateOrganizatonNumber allows one retry per key after an INVOICE_304 failure.
        List<SupplierDTO> dataToSend = new ArrayList<>();
        BatchReceipt receipt = new BatchReceipt();
        InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
        for (String supplierId : entities) {
            SupplierDTO remoteDataByKey = new SupplierDTO();
            LeverandorDTO localDataByKey = LeverandorService.get(Integer.parseInt(supplierId), false, true, true);
            if (localDataByKey != null) {
                map(remoteDataByKey, localDataByKey);
                // The key's position in entities becomes the requester id. The response loops
                // below call entities.get on that id to recover the local key.
                remoteDataByKey.setRequesterId(entities.indexOf(supplierId));
                dataToSend.add(remoteDataByKey);
            } else {
                receipt.getNotModifiedList().add(supplierId);
                receipt.addErrorMessageOnElement(supplierId, "Leverand\u00f8ren eksisterer ikke!");
            }
        }
        BatchResponseDTO create = client.createSuppliers(dataToSend);
        for (ResponseStatusDTO d : create.getEntityDuplicateList()) {
            // For a duplicate, the local key is linked to the existing remote id without storing a
            // version.
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, entities.get((int) d.getRequesterId()), Long.valueOf(d.getId()));

        }
        for (ResponseStatusDTO d : create.getFailureList()) {
            String get = entities.get((int) d.getRequesterId());
            // Only failures whose message contains INVOICE_304 get the retry path; all other
            // failures are recorded directly.
            if (d.getFailureMessage().contains("INVOICE_304")) {
                if (handleDuplicateOrganizatonNumber) {
                    leverandorObject localDataByKey = getLocalDataByKey(get);
                    if (assignNewOrganizationNumber(localDataByKey)) {
                        // The retry sends just this key with the flag set to false, so recursion
                        // goes at most one level deep. Its counts go to the shared syncReceipt,
                        // but its own receipt is not merged into this one.
                        BatchReceipt syncLocalyNew = syncGarrevexNew(Arrays.asList(get), syncReceipt, false);
                        if (syncLocalyNew.getExceptionThatOccured().isEmpty()
                                && syncLocalyNew.getExceptionThatOccuredOnElement().isEmpty()
                                && syncLocalyNew.getNotModifiedList().isEmpty()) {
                            // A clean retry leaves no error on this element.
                            continue;
                        }
                    }
                }
                receipt.getExceptionThatOccuredOnElement().add(get, d.getFailureMessage());
            } else {
                receipt.getExceptionThatOccuredOnElement().add(get, d.getFailureMessage());
            }

        }
        for (ResponseStatusDTO d : create.getSuccessList()) {
            String get = entities.get((int) d.getRequesterId());

            // Storing the remote id and version here makes the next run sort the supplier as
            // changed.
            FakturawebSyncIdCacher.getInstance().setExternalKey(table, get, Long.valueOf(d.getId()));
            FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, get, Integer.valueOf(d.getVersion()));
            syncReceipt.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);
        }
        return receipt;
    }

    private BatchReceipt syncGarrevexChanged(List<String> entities, SyncHandlerReceipt syncReceipt) throws Exception {
        // Builds update requests on top of the current remote record, so that remote fields not
        // set by map keep their server values. Keys without a cached external id are skipped
        // without any entry in the receipt.
        List<SupplierDTO> dataToSend = new ArrayList<>();
        BatchReceipt receipt = new BatchReceipt();
        InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
        for (String supplierId : entities) {
            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("leverandor", supplierId);
            if (externalKey == null) {
                continue;
            }
            SupplierDTO remoteDataByKey = getRemoteDataByKey(externalKey);
            // The cached id and version are cleared so that the create path can store new ones.
            // The receipt returned by syncGarrevexNew is not merged, although its counts reach
            // syncReceipt.
            if (remoteDataByKey == null) {//data does not exist on the server! Create a new instead
                FakturawebSyncIdCacher.getInstance().setExternalKey(table, supplierId, null);
                FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, supplierId, null);
                syncGarrevexNew(Arrays.asList(supplierId), syncReceipt, true);
                continue;
            }
            LeverandorDTO localDataByKey = LeverandorService.get(Integer.parseInt(supplierId), false, true, true);
            if (localDataByKey != null) {
                map(remoteDataByKey, localDataByKey);
                // As in the create path, the requester id is the key's index in entities.
                remoteDataByKey.setRequesterId(entities.indexOf(supplierId));
                dataToSend.add(remoteDataByKey);
            } else {
                receipt.addErrorMessageOnElement(supplierId, "Leverand\u00f8ren '" + supplierId + "' finnes ikke!");
                receipt.getNotModifiedList().add(supplierId);
            }
        }
        // The remote call is made only when at least one request was built.
        if (!dataToSend.isEmpty()) {
            try {
                BatchResponseDTO create = client.updateSuppliers(dataToSend);
                for (ResponseStatusDTO d : create.getEntityDuplicateList()) {
                    FakturawebSyncIdCacher.getInstance().setExternalKey(table, entities.get((int) d.getRequesterId()), Long.valueOf(d.getId()));

                }
                for (ResponseStatusDTO d : create.getFailureList()) {
                    String get = entities.get((int) d.getRequesterId());
                    // On a CONFIG_109 failure, the remote record with the returned id is fetched
                    // and written to the local row through update. If a local row exists, no error
                    // is recorded for this element.
                    if (d.getFailureMessage().contains("CONFIG_109")) {
                        SupplierDTO remoteDataByKey = getRemoteDataByKey(d.getId());
                        if (update(remoteDataByKey, syncReceipt)) {
                            continue;
                        }
                    }
                    receipt.addErrorMessageOnElement(get, d.getFailureMessage());
                }
                for (ResponseStatusDTO d : create.getSuccessList()) {
                    FakturawebSyncIdCacher.getInstance().setExternalKey(table, entities.get((int) d.getRequesterId()), Long.valueOf(d.getId()));
                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, entities.get((int) d.getRequesterId()), Integer.valueOf(d.getVersion()));
                    syncReceipt.modifyRecordCount(ReceiptType.updateInFakturaweb, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                receipt.addGeneralException(e);
            }
        }
        return receipt;
    }

    public static void map(LeverandorDTO target, SupplierDTO source) throws Exception {
        // Copies remote supplier data onto the local aggregate. A missing remote sub-object clears
        // the matching local fields rather than leaving them unchanged.
        leverandorObject l = target.getLeverandor();

        Address address = source.getAddress();
        if (address != null) {
            l.setAdresse1(address.getAddress1());
            l.setAdresse2(address.getAddress2());
            l.setAdresse3(address.getAddress3());
            l.setPostnrid(address.getPostalCode());
            l.setPoststed(address.getCity());
            l.setLand_kode(address.getCountry());
        } else {
            l.setAdresse1(null);
            l.setAdresse2(null);
            l.setAdresse3(null);
            l.setPostnrid(null);
            l.setPoststed(null);
            l.setLand_kode(null);
        }

        XMLGregorianCalendar deactivatedDate = source.getDeactivatedDate();
        // Passiv is set to true exactly when the remote record has any deactivation date.
        l.setPassiv(deactivatedDate != null);

        Email email = source.getEmail();
        if (email != null) {
            l.setEmail(email.getEmail());
        } else {
            l.setEmail(null);
        }

        Phone faxPhone = source.getFaxPhone();
        if (faxPhone != null) {
            l.setTelefax(faxPhone.getPhoneNumber());
        } else {
            l.setTelefax(null);
        }

        l.setNotater(source.getNotesText());
        String organisationNo = source.getOrganisationNo();
        l.setOrgnr(organisationNo);

        Long supplierNo = source.getSupplierNo();

        // The remote number is used as leverandorid only for a new object whose id is still 0. An
        // existing id is never overwritten, and in the new case supplierNo must be non-null or
        // intValue throws.
        if (l.getLeverandorid() == 0) {
            l.setLeverandorid(supplierNo.intValue());
        }

        String supplierName = source.getSupplierName();
        l.setNavn(supplierName);

        Url website = source.getWebsite();
        if (website != null) {
            l.setWebadresse(website.getUrl());
        } else {
            l.setWebadresse(null);
        }

        Phone workPhone = source.getWorkPhone();
        if (workPhone != null) {
            l.setTelefon(workPhone.getPhoneNumber());
        } else {
            l.setTelefon(null);
        }

        mapBankAcccount(target, source);
        // Bank accounts are replaced with the remote set matched by uuid, while contact persons
        // are appended.
        mapKontaktPers(target, source);

        // A null dbkey means the row has not been saved yet, so remittering is switched on only
        // for new suppliers.
        if (l.getDbkey() == null) {
            l.setRemittering(true);
        }
    }

    public static void mapAddress(SupplierDTO target, LeverandorDTO source) {
        // Creates the remote address if it is missing and uses the supplier name as the address
        // name. An empty or null country becomes NO on both the remote address and the in-memory
        // local object; this method does not save that change.
        if (target.getAddress() == null) {
            target.setAddress(new Address());
        }
        target.getAddress().setAddress1(source.getLeverandor().getAdresse1());
        target.getAddress().setAddress2(source.getLeverandor().getAdresse2());
        target.getAddress().setAddress3(source.getLeverandor().getAdresse3());
        target.getAddress().setAddressName(source.getLeverandor().getNavn());
        target.getAddress().setCity(source.getLeverandor().getPoststed());
        if (source.getLeverandor().getLand_kode() == null || source.getLeverandor().getLand_kode().isEmpty()) {
            target.getAddress().setCountry("NO");
            source.getLeverandor().setLand_kode("NO");
        } else {
            target.getAddress().setCountry(source.getLeverandor().getLand_kode());
        }
        target.getAddress().setPostalCode(source.getLeverandor().getPostnrid());
    }

    public static void mapBankAcccount(BankAccountDTO target, bankkonto_leverandorObject source) throws Exception {
        // Null account and bank names become "N/A", and the other null identifiers become empty
        // strings. The bank address country defaults to NO when the local country is empty.
        target.setBankAccountName(notNull(source.getBeskrivelse(), "N/A"));
        target.setBankName(notNull(source.getBanknavn(), "N/A"));
        target.setIBanNo(notNull(source.getIban(), ""));
        target.setBankAccountNumber(notNull(source.getBankkonto(), ""));
        target.setBic(notNull(source.getBic(), ""));
        target.setClearingCode(notNull(source.getClearingcode(), ""));

        if (target.getBankAddress() == null) {
            target.setBankAddress(new Address());
        }
        target.getBankAddress().setAddress1(source.getAdresse1());
        target.getBankAddress().setAddress2(source.getAdresse2());
        target.getBankAddress().setPostalCode(source.getPostnr());
        target.getBankAddress().setCity(source.getPoststed());
        target.setClearingCode(source.getClearingcode());

        if (source.getLand_kode() == null || source.getLand_kode().length() == 0) {
            target.getBankAddress().setCountry("NO");
        } else {
            target.getBankAddress().setCountry(source.getLand_kode());
        }
        target.setUuid(source.getUuid());
        target.setIsDefault(source.getStandard());

        // The regulatory code is read per supplier through leverandorUtil. A value of 0 leaves the
        // target's existing code untouched.
        int myndighetsrapporteringskode = leverandorUtil.getMyndighetsrapporteringskode(source.getLeverandorid());
        if (myndighetsrapporteringskode != 0) {
            target.setRegulatoryCode(myndighetsrapporteringskode);
        }
    }

    public static void mapBankAcccount(bankkonto_leverandorObject target, BankAccountDTO source) {
        // Requires a non-empty uuid, otherwise throws IllegalArgumentException, because uuids are
        // what link local and remote accounts.
        if (source.getUuid() != null && !source.getUuid().isEmpty()) {
            target.setBanknavn(notNull(source.getBankName(), "N/A"));
            target.setBeskrivelse(notNull(source.getBankAccountName(), "N/A"));
            target.setBankkonto(notNull(source.getBankAccountNumber(), ""));
            target.setBic(notNull(source.getBic(), ""));
            target.setClearingcode(notNull(source.getClearingCode(), ""));

            target.setIban(notNull(source.getIBanNo(), ""));

            // Address fields are copied only when the remote account has a bank address.
            if (source.getBankAddress() != null) {
                target.setAdresse1(source.getBankAddress().getAddress1());
                target.setAdresse2(source.getBankAddress().getAddress2());
                target.setPostnr(source.getBankAddress().getPostalCode());
                target.setPoststed(source.getBankAddress().getCity());

                String country = source.getBankAddress().getCountry();
                if (country != null && country.length() != 0) {
                    // The country code and country name are copied only when LandUtil resolves the
                    // code. An unknown code leaves both local fields as they were.
                    String landByLandKode = LandUtil.getLandByLandKode(country);
                    if (landByLandKode != null) {
                        target.setLand_kode(country);
                        target.setLandnavn(landByLandKode);
                    }
                }
            }

            target.setUuid(source.getUuid());

            target.setStandard(source.isIsDefault());
        } else {
            throw new IllegalArgumentException("Bank account must have uuid! " + source.getBankAccountId() + " does not have one!");
        }
    }

    public static void mapBankAcccount(LeverandorDTO target, SupplierDTO source) throws Exception {
        // For every remote account with a uuid, searches the local accounts for the same uuid. A
        // match is mapped, kept, and removed from the search list so it cannot match again. An
        // unmatched remote account becomes a new local account, and remote accounts without a uuid
        // are only logged.
        List<bankkonto_leverandorObject> bankAccountsToUse = new ArrayList<>();

        loop:
        for (BankAccountDTO d : source.getBankAccountListDTO()) {
            if (d.getUuid() != null && !d.getUuid().isEmpty()) {

                for (Iterator<bankkonto_leverandorObject> iterator = target.getBankAccounts().iterator(); iterator.hasNext();) {
                    bankkonto_leverandorObject l = iterator.next();
                    // A local account still lacking a uuid when scanned is given a random one,
                    // saved at once, and added to the kept list.
                    if (l.getUuid() == null || l.getUuid().isEmpty()) {
                        System.err.println("Hadde lokal konto uten uuid: " + l.getBankkonto());
                        l.setUuid(UUID.randomUUID().toString());
                        bankAccountsToUse.add(l);
                        EntityService.save(l);

                    }
                    if (d.getUuid().equals(l.getUuid())) {
                        System.err.println("Matchet remote konto " + d.getBankAccountNumber() + " - til " + l.getBankkonto());
                        mapBankAcccount(l, d);
                        bankAccountsToUse.add(l);
                        iterator.remove();
                        continue loop;
                    }
                }
                bankkonto_leverandorObject l = new bankkonto_leverandorObject();
                System.err.println("Dette er en helt ny bankkonto! " + d.getBankAccountNumber() + " vi vet ikke om den i garrevex");
                mapBankAcccount(l, d);
                bankAccountsToUse.add(l);
                // A non-zero regulatory code is stored on the supplier only for newly created
                // accounts, both through leverandorUtil and on the supplier object.
                if (d.getRegulatoryCode() != null && d.getRegulatoryCode() != 0) {
                    leverandorUtil.setMyndighetsrapporteringskode(target.getLeverandor().getLeverandorid(), d.getRegulatoryCode());
                    target.getLeverandor().setMyndighetsrapporteringskode(Integer.toString(d.getRegulatoryCode()));

                }
            } else {
                System.err.println("Fikk inn konto uten uuid: " + d.getBankAccountNumber());
            }
        }
        //local accounts not matched by a remote account are dropped
        target.getBankAccounts().clear();
        target.getBankAccounts().addAll(bankAccountsToUse);
    }

    public static void mapBankAcccount(SupplierDTO target, LeverandorDTO source) throws Exception {
        // Rebuilds the remote account list from the local accounts. Each local account reuses the
        // remote DTO with the same uuid, so fields that mapBankAcccount does not set are
        // preserved. Remote accounts with no local counterpart are left out of the new list.
        List<BankAccountDTO> exists = new ArrayList<>();

        for (bankkonto_leverandorObject l : source.getBankAccounts()) {
            BankAccountDTO bankAccountDTO;
            String uuid = l.getUuid();
            if (uuid != null && !uuid.isEmpty()) {
                BankAccountDTO found = new BankAccountDTO();
                for (BankAccountDTO d : target.getBankAccountListDTO()) {
                    if (uuid.equals(d.getUuid())) {
                        found = d;
                        break;
                    }
                }
                bankAccountDTO = found;
            } else {
                bankAccountDTO = new BankAccountDTO();
            }
            mapBankAcccount(bankAccountDTO, l);

            exists.add(bankAccountDTO);
        }
        target.getBankAccountListDTO().clear();
        target.getBankAccountListDTO().addAll(exists);
    }

    public static void mapKontaktPers(LeverandorDTO target, SupplierDTO source) throws Exception {
        // A null or empty remote list returns at once and leaves the local contacts as they are.
        // Otherwise each remote person is resolved by uuid and appended to the existing target
        // list, which is not cleared first.
        List<PersonDTO> contactPersons = source.getContactPerson();
        if (contactPersons == null || contactPersons.isEmpty()) {
            return;
        }

        for (PersonDTO contactPerson : contactPersons) {

            String uuid = contactPerson.getUuid();
            DBService<kontaktpersObject> dbService = new DBService<>(kontaktpersObject.class);
            // Single quotes in the uuid are doubled inside the literal, and a null uuid becomes
            // the text "null".
            dbService.addPersistentWhere("uuid = '" + String.valueOf(uuid).replace("'", "''") + "'");
            List<kontaktpersObject> result = dbService.getResult();
            // One match reuses the stored contact, and none creates a new contact. More than one
            // match aborts the whole mapping with an exception.
            if (result.size() == 1) {
                kontaktpersObject c = result.get(0);
                mapKontaktpers(c, contactPerson);
                target.getKontaktpersoner().add(c);
            } else if (result.size() > 1) {
                throw new Exception("Det finnes flere kontaktpersoner med uuid: " + uuid + " kan ikke fortsette");
            } else {
                kontaktpersObject c = new kontaktpersObject();
                mapKontaktpers(c, contactPerson);
                target.getKontaktpersoner().add(c);
            }
        }
    }

    public static void mapPersonDTO(PersonDTO target, kontaktpersObject source) {
        // Email is written only when the local value is non-empty; otherwise any existing remote
        // email stays.
        if (source.getEmail() != null && source.getEmail().length() > 0) {
            Email email = target.getEmail();
            if (email == null) {
                email = new Email();
                target.setEmail(email);
            }
            email.setEmail(source.getEmail());
        }

        target.setIsDefault(source.getStandard());

        Phone phone = target.getPhone();
        if (phone == null) {
            phone = new Phone();
            target.setPhone(phone);
        }
        phone.setPhoneNumber(source.getTelefon());

        // The phone object is created first and then set to null when the number is empty, so an
        // empty local number removes the remote phone. The mobile number is handled the same way
        // below.
        if (phone.getPhoneNumber() == null || phone.getPhoneNumber().isEmpty()) {
            target.setPhone(null);
        }
        target.setUuid(source.getUuid());
        target.setPersonName(source.getNavn());
        Phone mobile = target.getMobile();
        if (mobile == null) {
            mobile = new Phone();
            target.setMobile(mobile);
        }

        mobile.setPhoneNumber(source.getMobilnr());
        if (mobile.getPhoneNumber() == null || mobile.getPhoneNumber().isEmpty()) {
            target.setMobile(null);
        }
    }

    public static void mapKontaktpers(kontaktpersObject target, PersonDTO source) {
        // A missing email, mobile or phone object clears the matching local field.
        Email email = source.getEmail();
        if (email != null) {
            target.setEmail(email.getEmail());
        } else {
            target.setEmail(null);
        }

        Phone mobile = source.getMobile();
        if (mobile != null) {
            target.setMobilnr(mobile.getPhoneNumber());
        } else {
            target.setMobilnr(null);
        }

        String personName = source.getPersonName();
        target.setNavn(personName);

        Phone phone = source.getPhone();
        if (phone != null) {
            target.setTelefon(phone.getPhoneNumber());
        } else {
            target.setTelefon(null);
        }

        target.setUuid(source.getUuid());
        // The standard flag changes only when the remote default flag is non-null.
        if (source.isIsDefault() != null) {
            target.setStandard(source.isIsDefault());
        }
    }

    public static void mapPerson(SupplierDTO target, LeverandorDTO source) {
        // Edits the remote contact list in place. A remote person whose uuid matches no local
        // contact is removed, and a match with a non-empty local contact is mapped. Unused
        // non-empty local contacts are then appended. For example, remote [A,B] and local [A',C],
        // where A' has uuid A, gives A updated, B removed and C added.
        List<PersonDTO> contactPerson = target.getContactPerson();
        List<kontaktpersObject> usedContacts = new ArrayList<>();
        for (Iterator<PersonDTO> iterator = contactPerson.iterator(); iterator.hasNext();) {
            PersonDTO next = iterator.next();

            boolean found = false;
            for (kontaktpersObject p : source.getKontaktpersoner()) {
                // Local contacts without a uuid get a random one and are saved before comparison,
                // so that they can be matched on later runs.
                if (p.getUuid() == null) {
                    p.setUuid(UUID.randomUUID().toString());
                    EntityService.save(p);
                }
                if (p.getUuid().equals(next.getUuid())) {
                    found = true;

                    // An empty matched contact still counts as found, so the remote person stays
                    // unchanged. The contact is not recorded as used, and the isEmptyContactPerson
                    // check below keeps it from being appended.
                    if (isEmptyContactPerson(p)) {
                        continue;
                    }

                    mapPersonDTO(next, p);

                    usedContacts.add(p);
                }
            }

            if (!found) {
                iterator.remove();
            }
        }

        for (kontaktpersObject p : source.getKontaktpersoner()) {
            if (!usedContacts.contains(p) && !isEmptyContactPerson(p)) {
                PersonDTO personDTO = new PersonDTO();
                mapPersonDTO(personDTO, p);
                contactPerson.add(personDTO);
            }
        }
    }

    @Override
    public List<String> getLocalyChangedIds() throws Exception {
        // Before the base class collects changed ids, runs the BANKKONTO query built by SqlUtil
        // and deletes account rows that have neither an account number nor an IBAN.
        // getLocalyNewIds performs the same two steps.
        SqlUtil.execUpdate(SqlUtil.buildRemoveNonDigitsQuery("bankkonto_leverandor", "BANKKONTO"));
        SqlUtil.execUpdate("delete from bankkonto_leverandor where (BANKKONTO = '' or bankkonto is null) and (iban = '' or iban is null)");
        return super.getLocalyChangedIds();
    }

    @Override
    public List<String> getLocalyNewIds() throws Exception {
        SqlUtil.execUpdate(SqlUtil.buildRemoveNonDigitsQuery("bankkonto_leverandor", "BANKKONTO"));
        SqlUtil.execUpdate("delete from bankkonto_leverandor where (BANKKONTO = '' or bankkonto is null) and (iban = '' or iban is null)");
        return super.getLocalyNewIds();
    }

    @Deprecated
    private static void mapSupplierProduct(SupplierDTO target, LeverandorDTO source) {
        // Marked deprecated. Local product links whose product row no longer exists in varer are
        // deleted. For the rest, a remote product entry is looked up through the product's cached
        // external key. Remote entries with no product reference, or a reference of 0, are added
        // again before the list is replaced.
        List<SupplierProductDTO> supplierProductOrginalList = new ArrayList<>(target.getSupplierProductList());
        List<SupplierProductDTO> newProductList = new ArrayList<>(supplierProductOrginalList);

        for (varelevObject l : source.getVarer()) {
            if (!ExistUtils.doRecordExist(l.getVareid(), "varer")) {
                EntityService.del(l);
                continue;
            }

            Long externalMerchandiseKey = FakturawebSyncIdCacher.getInstance().getExternalKey("varer", l.getVareid());
            SupplierProductDTO dtoToUse = null;
            for (SupplierProductDTO d : supplierProductOrginalList) {
                if (Objects.equals(d.getRefProductId(), externalMerchandiseKey)) {
                    dtoToUse = d;
                    break;
                }
            }
            if (dtoToUse == null) {
                dtoToUse = new SupplierProductDTO();
            }
            newProductList.add(dtoToUse);
        }
        for (SupplierProductDTO d : supplierProductOrginalList) {
            if (d.getRefProductId() == null || d.getRefProductId() == 0) {
                newProductList.add(d);
            }
        }

        target.getSupplierProductList().clear();
        target.getSupplierProductList().addAll(newProductList);
    }

    @Deprecated
    private static void mapSupplierProductDTO(SupplierProductDTO target, varelevObject source, Long externalKey) {
        // Copies the supplier's product number and name, plus the external product key passed in
        // by the caller.
        target.setSupplierProductNo(source.getLeverandorvarenr());
        target.setSupplierProductName(source.getLeverandorvarenavn());
        target.setRefProductId(externalKey);

    }

    @Deprecated
    private static void mapVareLev(LeverandorDTO target, SupplierDTO source) {
        // Marked deprecated. A supplier whose id is still 0 always gets new product links.
        // Otherwise a link is looked up through FakturawebVarelevSyncIdCacher, and a cached key
        // whose row is gone is cleared. The fallback getVarelevFor result is then cached against
        // the remote product id.
        leverandorObject l = target.getLeverandor();

        for (SupplierProductDTO d : source.getSupplierProductList()) {
            if (d == null) {
                continue;
            }
            if (l.getLeverandorid() == 0) {
                varelevObject c = new varelevObject();
                mapVareLevElement(c, d);
                target.getVarer().add(c);
            } else {
                Integer primaryKeyFromSyncKey = FakturawebVarelevSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(l.getLeverandorid(), d.getSupplierProductId());
                varelevObject get = null;
                if (primaryKeyFromSyncKey != null) {
                    get = EntityService.get(varelevObject.class, primaryKeyFromSyncKey);
                    if (get == null) {
                        FakturawebVarelevSyncIdCacher.getInstance().setExternalKey(l.getLeverandorid(), primaryKeyFromSyncKey, null);
                    }
                }
                if (get == null) {
                    get = FakturawebVarelevSyncIdCacher.getVarelevFor(d);
                    if (get != null) {
                        FakturawebVarelevSyncIdCacher.getInstance().setExternalKey(l.getLeverandorid(), get.getVarerlevid(), d.getSupplierProductId());
                    }
                }
                if (get != null) {
                    mapVareLevElement(get, d);
                    target.getVarer().add(get);
                } else {
                    varelevObject c = new varelevObject();
                    mapVareLevElement(c, d);
                    target.getVarer().add(c);
                }

            }

        }
    }

    /**
     * NOT MAPPING LeverandorPrimaryKey!
     *
     * @param target
     * @param source
     */
    @Deprecated
    private static void mapVareLevElement(varelevObject target, SupplierProductDTO source) {

        // The local vareid is looked up from the remote product reference through the id cache for
        // the varer table.
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("varer", source.getRefProductId());
        target.setLeverandorvarenr(source.getSupplierProductNo());
        target.setLeverandorvarenavn(source.getSupplierProductName());
        target.setVareid(primaryKeyFromSyncKey);

    }

    public static void map(SupplierDTO target, LeverandorDTO source) throws Exception {
        // Converts the local supplier into the remote request on top of an existing or new DTO.
        // FakturawebNullDataFixer runs on navn first, and an empty name is sent as "N/A".
        FakturawebNullDataFixer.setValueNotNull(source.getLeverandor(), true, "navn");
        target.setSupplierNo((long) source.getLeverandor().getLeverandorid());

        if (target.getEmail() == null) {
            target.setEmail(new Email());
        }
        target.getEmail().setEmail(source.getLeverandor().getEmail());
        // Optional contact objects are created, filled, and set to null again when the value is
        // empty, so the server receives no object instead of an empty one. The website is the
        // exception and is sent even when its URL is empty.
        if (target.getEmail().getEmail() == null || target.getEmail().getEmail().isEmpty()) {

            target.setEmail(null);
        }

        if (target.getFaxPhone() == null) {
            target.setFaxPhone(new Phone());

        }
        target.getFaxPhone().setPhoneNumber(source.getLeverandor().getTelefax());
        if (target.getFaxPhone().getPhoneNumber() == null || target.getFaxPhone().getPhoneNumber().isEmpty()) {
            target.setFaxPhone(null);
        }

        target.setIsActive(!source.getLeverandor().getPassiv());
        target.setNotesText(source.getLeverandor().getNotater());
        target.setOrganisationNo(source.getLeverandor().getOrgnr());
        target.setSupplierNo((long) source.getLeverandor().getLeverandorid());
        target.setSupplierName(NotNull.notEmpty(source.getLeverandor().getNavn(), "N/A", true));

        if (target.getWebsite() == null) {
            target.setWebsite(new Url());
        }
        target.getWebsite().setUrl(source.getLeverandor().getWebadresse());

        if (target.getWorkPhone() == null) {
            target.setWorkPhone(new Phone());
        }

        // getCurrencyFromCode must return an object for the supplier's currency code, since the
        // result is dereferenced directly. A currency id that is null or 0 falls back to the id
        // for NOK.
        target.setCurrencyId(FakturawebCurrencyCache.getInstance().getCurrencyFromCode(source.getLeverandor().getValutaid()).getCurrencyId());
        if (target.getCurrencyId() == null || target.getCurrencyId() == 0) {
            target.setCurrencyId(FakturawebCurrencyCache.getInstance().getCurrencyFromCode("NOK").getCurrencyId());
        }

        target.getWorkPhone().setPhoneNumber(source.getLeverandor().getTelefon());
        if (target.getWorkPhone().getPhoneNumber() == null || target.getWorkPhone().getPhoneNumber().isEmpty()) {
            target.setWorkPhone(null);
        }

        // The address, bank accounts and contact persons are mapped last, each with its own
        // uuid-based merging.
        mapAddress(target, source);

        mapBankAcccount(target, source);
        mapPerson(target, source);
    }

    public static String notNull(String input, String nullReplacement) {
        // Only null is replaced; an empty string is returned unchanged, so notNull("", "N/A")
        // gives "".
        if (input == null) {
            return nullReplacement;
        } else {
            return input;
        }
    }

    // Tries orgnr_2 .. orgnr_99 and saves the first one not already used by a supplier
    private boolean assignNewOrganizationNumber(leverandorObject localDataByKey) {
        // For example, orgnr "912345678" tries "912345678_2" first. A null orgnr produces
        // "null_2". A SQLException is logged and the next suffix is tried. If every suffix up to
        // 99 is taken, the method returns false and saves nothing.
        String orgnr = localDataByKey.getOrgnr();
        for (int i = 2; i < 100; i++) {
            try (jData data = new jData()) {
                String newOrgnr = orgnr + "_" + i;
                String query = "select 1 from leverandor where orgnr  = ?";
                Object[] params = {newOrgnr};
                ResultSet rs = data.queryPreparedStatment(query, params);
                // rs.first() returning false means no supplier uses the candidate, so the
                // candidate is saved immediately and the loop ends.
                if (!rs.first()) {
                    localDataByKey.setOrgnr(newOrgnr);
                    EntityService.save(localDataByKey);
                    return true;
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }

        }

        return false;
    }
}
