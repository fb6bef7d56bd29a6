/*
 * Sends one customer at a time to the Handyman REST customer endpoint. getCount caps the pending
 * count at one unless send-all-changed mode is on for a conditional export, and doExport passes
 * that flag on to RestBatchRunner.export. doExportObjects builds the payload from the kundeObject
 * and from its delivery addresses and contact persons read by kundeid. It then posts the payload,
 * checks the single result with validateResult, and finally sets SYNKET on the customer row. Every
 * failure is logged through RestSyncLog and reaches the caller as a HandymanException.
 */
package com.selmevik.sync;

import com.velreza.sync.SyncKunde;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.restclient.handyman.api.CustomerApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsContactsContact;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsCustomersCustomer;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.ArrayList;
import java.util.List;

public class RestSyncKunde extends SyncKunde implements RestBatchSync {
    /**
     * Set through setSendAllChanged, read by getCount, and passed to RestBatchRunner.export.
     */
    private boolean sendAllChanged;

    @Override
    public void setSendAllChanged(boolean sendAllChanged) {
        this.sendAllChanged = sendAllChanged;
    }

    @Override
    public boolean isSendAllChanged() {
        return sendAllChanged;
    }

    /**
     * Returns the full count from SyncKunde only in send-all-changed mode when unconditional is
     * false; otherwise 5 pending customers report 1 and 0 still reports 0.
     */
    @Override
    public int getCount(boolean unconditional) {
        int itemCount = super.getCount(unconditional);
        if (sendAllChanged && !unconditional) {
            return itemCount;
        }

        return Math.min(1, itemCount);
    }

    @Override
    public int doExport(boolean unconditional, HandymanConnection connection) throws HandymanException {
        return RestBatchRunner.export(this, unconditional, sendAllChanged, connection);
    }

    /**
     * Accepts only a list holding exactly one kundeObject, so an empty list or a wrong type fails
     * before anything is built. It returns 1 on success and throws otherwise.
     */
    @Override
    public int doExportObjects(List items, HandymanConnection connection) throws HandymanException {
        if (items.size() != 1 || !(items.get(0) instanceof kundeObject)) {
            throw new HandymanException("REST-piloten sender nøyaktig én kunde om gangen");
        }

        kundeObject kunde = (kundeObject) items.get(0);
        // The numeric customer ID as a decimal string is both the back-office ID sent and the ID
        // checked against the reply.
        String id = Integer.toString(kunde.getKundeid());
        RestSyncLog.info("kunde valgt ID=" + id + " synket=" + kunde.getSynket());

        HandymanSyncEntitiesHandymanApiModelsCustomersCustomer customer =
                new HandymanSyncEntitiesHandymanApiModelsCustomersCustomer();
        customer.setBackOfficeId(id);
        // Name, phone and address parts go through noNull and are sent as empty strings, while
        // organisation number, mobile and email pass unchanged and may be null.
        customer.setCustomerName(noNull(kunde.getNavn()));
        customer.setVaTNumber(kunde.getOrgnr());
        customer.setPhoneNumber(noNull(kunde.getTelefon()));
        customer.setCellPhoneNumber(kunde.getMobil());
        customer.setEmail(kunde.getEmail());
        // Any code other than "P", ignoring case, marks a company; a null code also counts as a
        // company, because equalsIgnoreCase returns false for null.
        customer.setCompany(!"P".equalsIgnoreCase(kunde.getVirkekode()));
        customer.setSendToAll(HandymanSyncEntitiesHandymanApiModelsCustomersCustomer.SendToAllEnum.NUMBER_1);

        String notes = kunde.getNotater();
        if (notes != null) {
            // A 300-character note is cut to its first 255 characters; null notes leave the
            // comment unset.
            customer.setComment(notes.length() > 255 ? notes.substring(0, 255) : notes);
        }

        HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress address =
                new HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress();
        address.setAddressName(customer.getCustomerName());
        address.setAddress1(noNull(kunde.getAdresse1()));
        address.setAddress2(noNull(kunde.getAdresse2()));
        address.setPostalCode(noNull(kunde.getPostnrid()));
        address.setPostalArea(noNull(kunde.getPoststed()));
        customer.setAddress(address);

        DBService<leveringsadrObject> deliveryService = new DBService<>(leveringsadrObject.class);
        deliveryService.addPersistentWhere("kundeid", kunde.getKundeid(), "=");
        List<HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress> additionalAddresses =
                new ArrayList<>();
        for (Object value : deliveryService.getResult()) {
            leveringsadrObject delivery = (leveringsadrObject) value;
            HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress additionalAddress =
                    new HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress();
            // Delivery address 42 is sent with back-office ID "lev42", while contacts below use
            // their bare numeric ID.
            additionalAddress.setBackOfficeId("lev" + delivery.getLeveringsadrid());
            additionalAddress.setAddressName(noNull(delivery.getNavn()));
            additionalAddress.setAddress1(noNull(delivery.getAdresse1()));
            additionalAddress.setAddress2(noNull(delivery.getAdresse2()));
            additionalAddress.setPostalCode(noNull(delivery.getPostnrid()));
            additionalAddress.setPostalArea(noNull(delivery.getPoststed()));
            additionalAddresses.add(additionalAddress);
        }
        // When no rows match, an empty list is set rather than none.
        customer.setAdditionalAddresses(additionalAddresses);

        DBService<kontaktpersObject> contactService = new DBService<>(kontaktpersObject.class);
        contactService.addPersistentWhere("kundeid", kunde.getKundeid(), "=");
        List<HandymanSyncEntitiesHandymanApiModelsContactsContact> contacts = new ArrayList<>();
        for (Object value : contactService.getResult()) {
            kontaktpersObject contact = (kontaktpersObject) value;
            HandymanSyncEntitiesHandymanApiModelsContactsContact apiContact =
                    new HandymanSyncEntitiesHandymanApiModelsContactsContact();
            apiContact.setBackOfficeId(Integer.toString(contact.getKontaktpersid()));
            apiContact.setContactName(noNull(contact.getNavn()));
            apiContact.setPhoneNumber(noNull(contact.getTelefon()));
            apiContact.setCellPhoneNumber(noNull(contact.getMobilnr()));
            apiContact.setEmail(noNull(contact.getEmail()));
            contacts.add(apiContact);
        }
        customer.setContactList(contacts);

        // Logs only presence flags and counts, not field contents.
        RestSyncLog.info("kunde payload ID=" + id
                + " navnFinnes=" + !customer.getCustomerName().isEmpty()
                + " hovedadresseFinnes=" + (kunde.getAdresse1() != null && !kunde.getAdresse1().isEmpty())
                + " leveringsadresser=" + additionalAddresses.size()
                + " kontakter=" + contacts.size());

        List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer> request =
                new ArrayList<>(1);
        request.add(customer);

        long startedAt = System.nanoTime();
        RestSyncLog.info("POST /api/customers starter ID=" + id);
        try {
            // Because the client is fetched inside the try, a failure here is wrapped by the
            // generic catch.
            CustomerApi api = new CustomerApi(HandymanOptionsPage.getApiClient());
            List<HandymanSyncEntitiesHandymanApiModelsResult> result =
                    api.customerPostCustomers(request, null, null);
            RestSyncLog.response("POST /api/customers", id, result, startedAt);
            validateResult(id, result);
        } catch (ApiException ex) {
            RestSyncLog.apiFailure("POST /api/customers", id, ex, startedAt);
            // Prefers the response body and falls back to the exception message when the body is
            // null or blank. Line breaks become spaces, and text over 1200 characters becomes its
            // first 1200 plus "...".
            String message = ex.getResponseBody();
            if (message == null || message.trim().isEmpty()) {
                message = ex.getMessage();
            }
            message = message.replace('\r', ' ').replace('\n', ' ').trim();
            if (message.length() > 1200) {
                message = message.substring(0, 1200) + "...";
            }
            throw new HandymanException("REST-eksport av kunde feilet (HTTP " + ex.getCode()
                    + ", kunde " + id + "): " + message, ex);
        } catch (HandymanException ex) {
            RestSyncLog.failure("POST /api/customers", id, ex);
            throw ex;
        } catch (Exception ex) {
            RestSyncLog.failure("POST /api/customers", id, ex);
            throw new HandymanException("REST-tilkobling for kunde feilet: " + ex.getMessage(), ex);
        }

        // SYNKET is written only after the server accepted the customer, and only if it is not
        // already set.
        if (!kunde.getSynket()) {
            RestSyncLog.info("kunde ID=" + id + " oppdaterer SYNKET=1");
            markSynced(kunde, id);
            RestSyncLog.info("kunde ID=" + id + " SYNKET=1 lagret");
        }

        return 1;
    }

    /**
     * Accepts only exactly one non-null result whose hasError is Boolean.FALSE, so a null hasError
     * counts as an error. A null or empty returned ID passes, but any other value must match, so
     * "170" against "17" fails.
     */
    static void validateResult(String expectedId, List<HandymanSyncEntitiesHandymanApiModelsResult> result)
            throws HandymanException {
        if (result == null || result.size() != 1 || result.get(0) == null) {
            throw new HandymanException("Handyman ga ikke ett entydig resultat for kunde " + expectedId);
        }

        HandymanSyncEntitiesHandymanApiModelsResult customerResult = result.get(0);
        if (!Boolean.FALSE.equals(customerResult.isHasError())) {
            throw new HandymanException("Handyman avviste kunde " + expectedId + ": "
                    + customerResult.getErrorMessage());
        }

        String returnedId = customerResult.getBackofficeId();
        if (returnedId != null && !returnedId.isEmpty() && !expectedId.equals(returnedId)) {
            throw new HandymanException("Handyman svarte med en annen kunde-ID: " + returnedId);
        }
    }

    /**
     * Runs one UPDATE on the object's own table and key column, with single quotes in the key
     * doubled inside the quoted literal. An affected-row count other than one throws even though
     * the customer was already sent. The connection is closed in every case.
     */
    private static void markSynced(kundeObject kunde, String id) throws HandymanException {
        if (kunde.getDbkey() == null || kunde.getDbkey().isEmpty()) {
            throw new HandymanException("Mangler database-ID for kunde " + id);
        }

        jData db = new jData();
        try {
            String sql = "UPDATE " + kunde.getTable() + " SET SYNKET = 1"
                    + " WHERE " + kunde.getKey() + " = '" + kunde.getDbkey().replace("'", "''") + "'";
            if (db.queryUpdateInt(sql) != 1) {
                throw new HandymanException("Kunden ble sendt, men SYNKET kunne ikke oppdateres for " + id);
            }
        } finally {
            db.close();
        }
    }

    private static String noNull(String value) {
        return value == null ? "" : value;
    }
}
