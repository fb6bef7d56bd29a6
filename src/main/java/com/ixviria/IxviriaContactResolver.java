/*
 * Maps a local project's customer, invoice address and contact person onto remote contact records
 * and returns the remote contact and contact-person ids as a ContactReference. resolve() loads the
 * customer via EntityService, finds or creates the contact by external id, syncs the invoice
 * address under it and updates the contact, then calls resolvePerson. Every remote step goes
 * through IxviriaClient. Failures are rewrapped by IxviriaApiException.withContext so the user
 * sees which customer or person was being sent, while missing or incomplete local data gives null
 * ids rather than errors.
 */
package com.ixviria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.io.IOException;

final class IxviriaContactResolver {
    private final IxviriaClient client;

    /**
     * Either id may be null. Both are null when no contact could be resolved, and only the person
     * id is null when the project has no usable contact person.
     */
    static final class ContactReference {
        private final Integer contactId;
        private final Integer contactPersonId;

        ContactReference(Integer contactId, Integer contactPersonId) {
            this.contactId = contactId;
            this.contactPersonId = contactPersonId;
        }

        Integer getContactId() {
            return contactId;
        }

        Integer getContactPersonId() {
            return contactPersonId;
        }
    }

    IxviriaContactResolver(IxviriaClient client) {
        this.client = client;
    }

    /**
     * Kontakten i Ixviria får stabil external_id = kunde.kundeid.
     * Prosjektets fakturaadresse synkroniseres som kontaktens standard
     * fakturaadresse med samme external_id, og prosjektets kontaktperson
     * synkroniseres under kontakten.
     */
    ContactReference resolve(prosjektObject prosjekt) throws IOException {
        // A kundeid of zero or below, an unknown customer, or a blank customer name each return an
        // empty reference instead of throwing.
        if (prosjekt.getKundeid() <= 0) {
            return new ContactReference(null, null);
        }
        kundeObject kunde = EntityService.get(kundeObject.class, String.valueOf(prosjekt.getKundeid()));
        if (kunde == null || isBlank(kunde.getNavn())) {
            return new ContactReference(null, null);
        }

        try {
            String kundeid = String.valueOf(kunde.getKundeid());
            JsonObject existing = client.findContactByExternalId(kundeid);
            // The payload is built before the lookup and inside the try, so a phone-number
            // normalisation failure is also reported with this customer's context.
            JsonObject payload = kontaktPayload(kunde, null);
            // An existing contact is reused as found and refreshed by the update below. A new one
            // is created first because addresses are attached under a contact id that must already
            // exist.
            JsonObject contact = existing == null ? client.createContact(payload) : existing;
            Integer contactId = id(contact);
            if (contactId == null) {
                return new ContactReference(null, null);
            }
            Integer invoiceAddressId = syncInvoiceAddress(contactId.intValue(), kunde, prosjekt);
            // The contact is always updated, even right after creation, because
            // default_invoice_address_id can only be set once the address exists. Without a
            // complete address the plain payload is sent.
            if (invoiceAddressId != null) {
                client.updateContact(contactId.intValue(), kontaktPayload(kunde, invoiceAddressId));
            } else {
                client.updateContact(contactId.intValue(), payload);
            }
            return new ContactReference(contactId, resolvePerson(contactId, prosjekt));
        } catch (IOException e) {
            throw IxviriaApiException.withContext(
                    "Kunde " + kunde.getKundeid() + " - " + kunde.getNavn(), e);
        }
    }

    private Integer resolvePerson(Integer contactId, prosjektObject prosjekt) throws IOException {
        if (contactId == null) {
            return null;
        }
        kontaktpersObject person = prosjekt.getKontaktpersid() > 0
                ? EntityService.get(kontaktpersObject.class, String.valueOf(prosjekt.getKontaktpersid()))
                : null;
        // Project hode values take precedence field by field over the kontaktpersObject values, so
        // a name from getKundensref wins over the stored person's name.
        hodeObject prosjektHode = new ProjectComponent(prosjekt).getProjectHode();
        String navn = firstNotBlank(prosjektHode == null ? null : prosjektHode.getKundensref(),
                person == null ? null : person.getNavn());
        if (isBlank(navn)) {
            return null;
        }

        try {
            String telefon = firstNotBlank(prosjektHode == null ? null : prosjektHode.getTelefon(),
                    person == null ? null : person.getTelefon());
            String mobil = firstNotBlank(prosjektHode == null ? null : prosjektHode.getMobil(),
                    person == null ? null : person.getMobilnr());
            String epost = firstNotBlank(prosjektHode == null ? null : prosjektHode.getEpost(),
                    person == null ? null : person.getEmail());
            JsonObject payload = personPayload(navn, telefon, mobil, epost,
                    prosjekt.getKontaktpersid() > 0 ? Integer.valueOf(prosjekt.getKontaktpersid()) : null);

            // With a kontaktpersid, the remote person is matched by that numeric external id;
            // otherwise it is matched by case-insensitive full name. A found person without an id
            // is not updated, and the method then returns null.
            JsonObject remotePerson = prosjekt.getKontaktpersid() > 0
                    ? client.findContactPersonByExternalId(contactId.intValue(), prosjekt.getKontaktpersid())
                    : client.findContactPersonByName(contactId.intValue(), navn);
            if (remotePerson == null) {
                remotePerson = client.createContactPerson(contactId.intValue(), payload);
            } else {
                Integer remotePersonId = id(remotePerson);
                if (remotePersonId != null) {
                    remotePerson = client.updateContactPerson(contactId.intValue(), remotePersonId.intValue(), payload);
                }
            }
            return id(remotePerson);
        } catch (IOException e) {
            throw IxviriaApiException.withContext("Kontaktperson " + navn, e);
        }
    }

    private Integer syncInvoiceAddress(int contactId, kundeObject kunde, prosjektObject prosjekt) throws IOException {
        hodeObject hode = new ProjectComponent(prosjekt).getProjectHode();
        String line1 = firstNotBlank(hode == null ? null : hode.getAdresse1(), kunde.getAdresse1());
        String postcode = firstNotBlank(hode == null ? null : hode.getPostnrid(), kunde.getPostnrid());
        String city = firstNotBlank(hode == null ? null : hode.getPoststed(), kunde.getPoststed());
        if (isBlank(line1) || isBlank(postcode) || isBlank(city)) {
            IxviriaDebugLog.log("Customer " + kunde.getKundeid()
                    + " has no complete invoice address; address sync skipped.");
            return null;
        }

        JsonObject payload = new JsonObject();
        payload.addProperty("label", "Fakturaadresse");
        payload.addProperty("address_line_1", line1.trim());
        addOptional(payload, "address_line_2", joinAddressLine(hode == null ? null : hode.getAdresse2(),
                hode == null ? null : hode.getAdresse3(), kunde.getAdresse2(), kunde.getAdresse3()));
        payload.addProperty("postal_code", postcode.trim());
        payload.addProperty("city", city.trim());
        // external_id is sent as a number while the lookup below compares its string form, so
        // customer 42 matches an address whose external_id reads as "42".
        payload.addProperty("external_id", kunde.getKundeid());

        String externalId = String.valueOf(kunde.getKundeid());
        // Reusing the address with the customer's external id keeps one invoice address per
        // customer on the contact, rather than adding a new one on each sync.
        JsonObject existing = findByExternalId(client.getContactAddresses(contactId), externalId);
        JsonObject address = existing == null
                ? client.createContactAddress(contactId, payload)
                : client.updateContactAddress(contactId, id(existing).intValue(), payload);
        return id(address);
    }

    private static JsonObject kontaktPayload(kundeObject kunde, Integer invoiceAddressId)
            throws IxviriaApiException {
        JsonObject payload = new JsonObject();
        payload.addProperty("name", kunde.getNavn().trim());
        payload.addProperty("contact_type", "COMPANY");
        payload.addProperty("is_customer", true);
        payload.addProperty("customer_number", kunde.getKundeid());
        payload.addProperty("external_id", String.valueOf(kunde.getKundeid()));
        addOptional(payload, "phone", IxviriaPhoneNumber.normalize(
                kunde.getTelefon(), "Telefonnummer"));
        addOptional(payload, "mobile", IxviriaPhoneNumber.normalize(
                kunde.getMobil(), "Mobilnummer"));
        addOptional(payload, "email", validEmail(kunde.getEmail()));
        addOptional(payload, "vat_identification_number", kunde.getOrgnr());
        if (invoiceAddressId != null) {
            payload.addProperty("default_invoice_address_id", invoiceAddressId);
        }
        return payload;
    }

    private static JsonObject personPayload(String navn, String telefon, String mobil,
            String epost, Integer externalId) throws IxviriaApiException {
        // Only the first space splits the name, so 'A B C' gives first 'A' and last 'B C'. A
        // single word leaves last_name empty, and addOptional then omits it.
        String[] name = splitName(navn);
        JsonObject payload = new JsonObject();
        payload.addProperty("first_name", name[0]);
        addOptional(payload, "last_name", name[1]);
        addOptional(payload, "phone", IxviriaPhoneNumber.normalize(
                telefon, "Telefonnummer"));
        addOptional(payload, "mobile", IxviriaPhoneNumber.normalize(
                mobil, "Mobilnummer"));
        addOptional(payload, "email", validEmail(epost));
        if (externalId != null) {
            payload.addProperty("external_id", externalId);
        }
        return payload;
    }

    private static String[] splitName(String fullName) {
        String value = fullName.trim();
        int space = value.indexOf(' ');
        if (space < 0) {
            return new String[]{value, ""};
        }
        return new String[]{value.substring(0, space), value.substring(space + 1).trim()};
    }

    /**
     * This helper reads external_id through getString, which returns null for a missing or
     * JSON-null field, so such entries never match.
     */
    private static JsonObject findByExternalId(JsonArray array, String externalId) {
        for (JsonElement elem : array) {
            if (!elem.isJsonObject()) {
                continue;
            }
            JsonObject obj = elem.getAsJsonObject();
            if (externalId.equals(getString(obj, "external_id"))) {
                return obj;
            }
        }
        return null;
    }

    private static String joinAddressLine(String a1, String a2, String fallback1, String fallback2) {
        StringBuilder out = new StringBuilder();
        appendAddressPart(out, firstNotBlank(a1, fallback1));
        appendAddressPart(out, firstNotBlank(a2, fallback2));
        return out.toString();
    }

    private static void appendAddressPart(StringBuilder out, String value) {
        if (!isBlank(value)) {
            if (out.length() > 0) {
                out.append(", ");
            }
            out.append(value.trim());
        }
    }

    /**
     * Blank values are left out of the payload entirely rather than sent as empty strings, and
     * kept values are trimmed.
     */
    private static void addOptional(JsonObject obj, String name, String value) {
        if (!isBlank(value)) {
            obj.addProperty(name, value.trim());
        }
    }

    /**
     * Returns null for a null object or for a missing or JSON-null id, so callers treat an
     * unusable reply like a missing record.
     */
    private static Integer id(JsonObject obj) {
        return obj != null && obj.has("id") && !obj.get("id").isJsonNull()
                ? Integer.valueOf(obj.get("id").getAsInt())
                : null;
    }

    private static String getString(JsonObject obj, String name) {
        return obj.has(name) && !obj.get(name).isJsonNull()
                ? obj.get(name).getAsString()
                : null;
    }

    /**
     * Only the first argument is checked for blankness. The second is returned as is, possibly
     * null or blank, and callers then test it with isBlank.
     */
    private static String firstNotBlank(String first, String second) {
        return isBlank(first) ? second : first;
    }

    private static String validEmail(String value) {
        // An address is kept only when it contains '@' after its first character: 'a@x' passes,
        // while '@x' and 'ax' become null.
        return value == null || value.indexOf('@') <= 0 ? null : value.trim();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
