/*
 * Keeps a local customer record and a remote CustomerDTO in step in both directions, together with
 * the customer's contact persons and delivery addresses. updateKundeObject copies the remote
 * customer into the local record and saves it. It then reconciles local contact and
 * delivery-address rows against the DTO's lists and deletes synced rows that the remote side no
 * longer has. updateCustomerDTO goes the other way: it fills the DTO from the local record and
 * rebuilds the DTO's contact and address lists, storing remote-only entries as new local rows.
 * Entries are matched on a shared uuid, and SyncUtils records the pairs of local and remote ids.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.kunde;

import com.garrevex.client.bag.Address;
import com.garrevex.client.bag.CustomerDTO;
import com.garrevex.client.bag.Email;
import com.garrevex.client.bag.PersonDTO;
import com.garrevex.client.bag.Phone;
import com.garrevex.client.bag.Url;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.old.SyncBetBet;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FakturaSync;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.soap.SOAPException;

public class KundeConverter {

    /**
     * Applies remote customer data to k and stores it, then reconciles contacts and delivery
     * addresses. Fields whose remote value is absent mostly keep their local value. Failed
     * currency and payment-condition lookups are printed and skipped, and the save still happens.
     */
    public static void updateKundeObject(CustomerDTO c, kundeObject k) throws SOAPException {
        // The remote customer number becomes kundeid only for a record not yet stored (no dbkey),
        // so an existing local id is never renumbered.
        if (k.getDbkey() == null) k.setKundeid(c.getCustomerNo().intValue());
        // Each listener's org-number check is switched off while the org number is set, and its
        // earlier flag is restored in finally, even if setOrgnr throws.
        List<kundeListener> findKundeListener = FakturaSync.findKundeListener(k);
        Map<kundeListener, Boolean> initValue = new HashMap<>();
        try {
            for (kundeListener l : findKundeListener) {
                initValue.put(l, l.isOrgNrCheckEnabled());
                l.setOrgNrCheckEnabled(false);
            }
            k.setOrgnr(c.getOrganisationNo());
        } finally {
            for (kundeListener l : findKundeListener) {
                // A listener is restored only if its flag was recorded, so a failure partway
                // through the first loop leaves unrecorded listeners untouched.
                if (initValue.get(l) != null) {
                    l.setOrgNrCheckEnabled(initValue.get(l));
                }
            }

        }
        // For example, remote tax type 1 becomes local momskode 0.
        k.setMomskode(c.getTaxTypeId().intValue() - 1); // remote is one based, local is zero based.
        k.setNavn(c.getCustomerName());

        if (c.getEmail() != null && c.getEmail().getEmail() != null)
            k.setEmail(c.getEmail().getEmail());

        if (c.getFaxPhone() != null && c.getFaxPhone().getPhoneNumber() != null)
            k.setTelefax(c.getFaxPhone().getPhoneNumber());

        k.setPassiv(!c.isIsActive());

        // A website object with a null url still overwrites the local web address with null.
        if (c.getWebsite() != null)
            k.setWebadresse(c.getWebsite().getUrl());

        if (c.getWorkPhone() != null)
            k.setTelefon(c.getWorkPhone().getPhoneNumber());

        // the postal address is always overwritten; the street address only when empty or equal to the postal one.
        boolean adresse = false;
        // This flag is never cleared, so the postal address is always taken from the remote
        // address.
        boolean padresse = true;
        // A street address that repeats the postal address ignoring case is treated as a copy and
        // gets overwritten.
        if (k.getAdresse1() != null && k.getPadresse1() != null && k.getAdresse1().equalsIgnoreCase(k.getPadresse1()))
            adresse = true;
        if ((k.getAdresse1() == null || k.getAdresse1().length() == 0) && (k.getAdresse2() == null || k.getAdresse2().length() == 0))
            adresse = true;
        if (adresse) {
            k.setAdresse1(c.getAddress().getAddress1());
            k.setAdresse2(c.getAddress().getAddress2());
            k.setAdresse3(c.getAddress().getAddress3());
            k.setPoststed(c.getAddress().getCity());
            k.setPostnrid(c.getAddress().getPostalCode());
            if (c.getAddress().getCountry() != null) {
                // The country is upper-cased and cut to two characters. For example "norway"
                // becomes "NORWAY" and then "NO", and "se" becomes "SE".
                String country = c.getAddress().getCountry().toUpperCase();
                if (country.length() > 2)
                    country = country.substring(0, 2);
                k.setLand_kode(country);
                k.setLand(RecordNameUtil.getLandNavn(country)); // for gui
            }
        }
        if (padresse) {
            k.setPadresse1(c.getAddress().getAddress1());
            k.setPadresse2(c.getAddress().getAddress2());
            k.setPadresse3(c.getAddress().getAddress3());
            k.setPpoststed(c.getAddress().getCity());
            k.setPpostnrid(c.getAddress().getPostalCode());
            if (c.getAddress().getCountry() != null) {
                String country = c.getAddress().getCountry().toUpperCase();
                if (country.length() > 2)
                    country = country.substring(0, 2);
                k.setPland_kode(country);
                k.setPland(RecordNameUtil.getLandNavn(country)); // for gui
            }
        }
        try {
            // If the currency lookup throws, valutaid keeps its old value.
            String currencyCode = SyncUtils.getCurrencyCode(c.getCurrencyId());
            k.setValutaid(currencyCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long paymentConditionId = c.getPaymentConditionId();
        try {
            // Maps the remote payment-condition id to the local betalingsbet id. A missing mapping
            // makes parseInt throw, which is caught and leaves the local id unchanged.
            String extId = SyncUtils.getIntId(paymentConditionId, "betalingsbet");
            k.setBetalingsbetid(Integer.parseInt(extId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer is stored before its contacts and delivery addresses are reconciled against
        // rows filtered by its kundeid.
        DBService s = new DBService(kundeObject.class);
        s.lagre(k);
        fixKontaktpers(c, k);
        fixLeveringsadresse(c, k);
    }

    /**
     * Fills dto from the local record. The contact and delivery lists are rebuilt before the
     * scalar fields, and that rebuild may write new local rows. Email, fax, web and phone are only
     * overwritten when the local value is non-empty.
     */
    public static void updateCustomerDTO(CustomerDTO dto, kundeObject k) throws Exception {
        int momskode = k.getMomskode();
        // For example, local momskode 0 is sent as tax type 1.
        dto.setTaxTypeId(momskode + 1); // one based remotely.
        dto.setCanAvailTaxFree(null);
        dto.setCustomerName(NotNull.notEmpty(k.getNavn(), "N/A", true));
        dto.setAddress(getAddressFromCustomer(k));
        // Both calls read the DTO's current lists, so they must run before anything replaces those
        // lists.
        fixDeliveryAddress(dto, k);
        fixContactPerson(dto, k);// contact person
        // A language of 0 is treated as unset and replaced by 302.
        if (dto.getLanguage() == 0) {
            dto.setLanguage(302L);
        }

        Integer currencyId = SyncUtils.getCurrencyId(k.getValutaid());
        dto.setCurrencyId(currencyId);

        dto.setCustomerNo(new Long(k.getKundeid()));
        if (k.getEmail() != null && k.getEmail().length() != 0) {
            Email e = new Email();
            e.setEmail(k.getEmail());
            dto.setEmail(e);
        }

        if (k.getTelefax() != null && k.getTelefax().length() != 0) {
            Phone ph = new Phone();
            ph.setPhoneNumber(k.getTelefax());
            dto.setFaxPhone(ph);
        }

        dto.setIsActive(!k.getPassiv());
        dto.setNotes(k.getNotater());

        // The org number is trimmed, and a blank result is sent as null. For example " 123 "
        // becomes "123", and "  " becomes null.
        String orgnr = k.getOrgnr();
        if (orgnr != null) {
            orgnr = orgnr.trim();
        }
        if (orgnr != null && orgnr.length() == 0) {
            orgnr = null;
        }

        dto.setOrganisationNo(orgnr);

        dto.setPaymentConditionId(SyncBetBet.getPaymentConditionIdFromCustomer(k));
        dto.setPaymentType("Invoice");

        if (k.getWebadresse() != null && k.getWebadresse().length() != 0) {

            Url u = new Url();
            u.setUrl(k.getWebadresse());
            dto.setWebsite(u);
        }

        if (k.getTelefon() != null && k.getTelefon().length() != 0) {
            Phone u = new Phone();
            u.setPhoneNumber(k.getTelefon());
            dto.setWorkPhone(u);
        }
    }

    /**
     * Remote-to-local reconciliation of contact persons. A remote person first matches a local row
     * of this customer by uuid. If there is no such match and its uuid maps to no local id, it
     * matches by name ignoring case, or else becomes a new row. Local rows left unmatched are
     * deleted only if they were synced before.
     */
    private static void fixKontaktpers(CustomerDTO dto, kundeObject k) {
        List<kontaktpersObject> newList = new ArrayList<kontaktpersObject>();
        List<PersonDTO> kontakt = dto.getContactPersons();
        DBService<kontaktpersObject> s = new DBService<kontaktpersObject>(kontaktpersObject.class);
        s.addPersistentWhere("kundeid", k.getKundeid(), "=");
        List<kontaktpersObject> result = s.getResult();
        for (PersonDTO x : kontakt) {
            String uuid = x.getUuid();
            boolean found = false;
            for (kontaktpersObject object : result) {
                if (uuid != null && uuid.equals(object.getUuid())) {
                    // safe to update
                    updateKontaktpersObject(x, object, k);
                    newList.add(object);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // A uuid that maps to a local id outside this customer's rows gets no update and
                // no new row, and is left out of newList.
                String id_from_UUID = SyncUtils.getID_from_UUID(x.getUuid(), "kontaktpers");
                if (id_from_UUID == null) {
                    for (kontaktpersObject object : result) {
                        if (object.getNavn() != null && x.getPersonName() != null)
                            if (object.getNavn().equalsIgnoreCase(x.getPersonName())) {
                                updateKontaktpersObject(x, object, k);
                                newList.add(object);
                                found = true;
                                break;
                            }
                    }
                    if (!found) {// no match whatsoever. create new.
                        kontaktpersObject b = new kontaktpersObject();
                        updateKontaktpersObject(x, b, k);
                        newList.add(b);
                    }
                }
            }
        }

        // rm deleted.
        for (kontaktpersObject object : result) {
            // Rows without an external id were never synced, so they are kept even though the
            // remote list lacks them.
            if (!newList.contains(object)) {
                String extId = SyncUtils.getExtId(object);
                if (extId != null) {
                    s.delete(object);
                }
            }
        }
    }

    /**
     * Local-to-remote reconciliation of contact persons. Every local row yields a DTO entry: the
     * uuid-matched remote one or a new one. Remote entries that no local row matched are kept only
     * when their uuid maps to no local id, and in that case they are also stored locally as new
     * rows.
     */
    private static void fixContactPerson(CustomerDTO dto, kundeObject k) {
        List<PersonDTO> newList = new ArrayList<PersonDTO>();
        List<PersonDTO> contacts = dto.getContactPersons();
        DBService<kontaktpersObject> s = new DBService<kontaktpersObject>(kontaktpersObject.class);
        s.addPersistentWhere("kundeid", k.getKundeid(), "=");
        List<kontaktpersObject> result = s.getResult();
        for (kontaktpersObject object : result) {
            if (object.getUuid() == null) {
                PersonDTO a = new PersonDTO();
                updatePerson(a, object);
                newList.add(a);
            } else {
                boolean found = false;
                // safe to use uuid.
                for (PersonDTO x : contacts) {
                    String uuid = x.getUuid();
                    if (uuid != null && uuid.equals(object.getUuid())) {
                        // safe to update
                        found = true;
                        updatePerson(x, object);
                        newList.add(x);
                    }

                }
                if (!found) {// no match whatsoever. create new.
                    PersonDTO a = new PersonDTO();
                    updatePerson(a, object);
                    newList.add(a);
                }
            }
        }

        for (PersonDTO person : contacts) {
            // Entries matched above were added as the same instances, so contains finds them and
            // they are not stored twice.
            if (!newList.contains(person)) {
                String id_from_UUID = SyncUtils.getID_from_UUID(person.getUuid(), "kontaktpers");
                if (id_from_UUID == null) {
                    // new entry
                    kontaktpersObject b = new kontaktpersObject();
                    updateKontaktpersObject(person, b, k);
                    newList.add(person);
                }
            }
        }

        dto.getContactPersons().clear();

        // When exactly one contact remains, it is marked as the default.
        if (newList.size() == 1) {
            newList.get(0).setIsDefault(Boolean.TRUE);
        }
        dto.getContactPersons().addAll(newList);
    }

    /**
     * Copies a remote person onto a local row, saves it and records the local-remote id pair. The
     * uuid and kundeid are set only when the remote person has a uuid. Email, phones and default
     * flag change only when the remote side supplies them. The remote person id is unboxed, so it
     * must be present.
     */
    private static void updateKontaktpersObject(PersonDTO a, kontaktpersObject l, kundeObject k) {
        l.setNavn(a.getPersonName());
        if (a.getEmail() != null)
            l.setEmail(a.getEmail().getEmail());
        if (a.getMobile() != null)
            l.setMobilnr(a.getMobile().getPhoneNumber());
        if (a.getPhone() != null)
            l.setTelefon(a.getPhone().getPhoneNumber());
        if (a.isIsDefault() != null)
            l.setStandard(a.isIsDefault());
        if (a.getUuid() != null) {
            l.setUuid(a.getUuid());
            l.setKundeid(k.getKundeid());
        }
        DBService<kontaktpersObject> s = new DBService<kontaktpersObject>(kontaktpersObject.class);
        s.lagre(l);
        SyncUtils.setSyncKeyPair(l, a.getPersonId().longValue());
    }

    /**
     * Copies a local contact into a DTO person. A missing or empty name is sent as a single space,
     * and every person is sent active with version 0.
     */
    private static void updatePerson(PersonDTO d, kontaktpersObject p) {
        d.setPersonName(p.getNavn());
        if (p.getNavn() == null || p.getNavn().length() == 0)
            d.setPersonName(" ");
        d.setIsActive(Boolean.TRUE);
        d.setVersion(0);
        if (p.getEmail() != null) {
            Email e = new Email();
            e.setEmail(p.getEmail());
            d.setEmail(e);
        }
        if (p.getMobilnr() != null) {
            Phone ph = new Phone();
            ph.setPhoneNumber(p.getMobilnr());
            d.setMobile(ph);
        }
        if (p.getTelefon() != null) {
            Phone ph = new Phone();
            ph.setPhoneNumber(p.getTelefon());
            d.setPhone(ph);
        }

        // A row without a uuid gets a random one, which is saved and registered, so later syncs
        // can match it.
        if (p.getUuid() == null) {
            p.setUuid(UUID.randomUUID().toString());
            DBService<kontaktpersObject> s = new DBService<kontaktpersObject>(kontaktpersObject.class);
            s.lagre(p);
            SyncUtils.setUUID(p, p.getUuid());
        }
        if (d.getPersonId() == null || d.getPersonId().longValue() == 0) {
            // no remote id is present. must be new.
            // trust the uuid has been set, aka is not null.
        } else {
            // When the remote id is known but no pair exists yet for this contact, the pair is
            // recorded here.
            String intId = SyncUtils.getIntId(p.getKontaktpersid(), "kontaktpers");
            if (intId == null) {
                SyncUtils.setSyncKeyPair(p, d.getPersonId().longValue());
            }
        }
        d.setUuid(p.getUuid());
    }

    /**
     * Same reconciliation as fixContactPerson, applied to delivery addresses, with no default
     * marking.
     */
    private static void fixDeliveryAddress(CustomerDTO dto, kundeObject k) {
        List<Address> newList = new ArrayList<Address>();
        List<Address> deleveryAddress = dto.getDeleveryAddress();
        DBService<leveringsadrObject> s = new DBService<leveringsadrObject>(leveringsadrObject.class);
        s.addPersistentWhere("kundeid", k.getKundeid(), "=");
        List<leveringsadrObject> result = s.getResult();

        for (leveringsadrObject object : result) {
            if (object.getUuid() == null) {
                Address a = new Address();
                updateAddress(a, object);
                newList.add(a);
            } else {
                boolean found = false;
                // safe to use uuid.
                for (Address x : deleveryAddress) {
                    String uuid = x.getUuid();
                    if (uuid != null && uuid.equals(object.getUuid())) {
                        // safe to update
                        found = true;
                        updateAddress(x, object);
                        newList.add(x);
                    }

                }
                if (!found) {// no match whatsoever. create new.
                    Address a = new Address();
                    updateAddress(a, object);
                    newList.add(a);
                }
            }
        }

        for (Address deleveryAddre : deleveryAddress) {
            if (!newList.contains(deleveryAddre)) {
                // Unmatched remote addresses whose uuid maps to no local id are stored locally as
                // new rows and kept. The others are dropped from the DTO list.
                String id_from_UUID = SyncUtils.getID_from_UUID(deleveryAddre.getUuid(), "leveringsadr");
                if (id_from_UUID == null) {
                    // new entry
                    leveringsadrObject b = new leveringsadrObject();
                    updateLeveringsadrObject(deleveryAddre, b, k);
                    newList.add(deleveryAddre);
                }
            }
        }

        dto.getDeleveryAddress().clear();
        dto.getDeleveryAddress().addAll(newList);
    }

    /**
     * Same reconciliation as fixKontaktpers, applied to delivery addresses, but without name
     * matching. An address with no uuid match and no mapped id becomes a new row.
     */
    private static void fixLeveringsadresse(CustomerDTO dto, kundeObject k) {
        List<leveringsadrObject> newList = new ArrayList<leveringsadrObject>();
        List<Address> deleveryAddress = dto.getDeleveryAddress();
        DBService<leveringsadrObject> s = new DBService<leveringsadrObject>(leveringsadrObject.class);
        s.addPersistentWhere("kundeid", k.getKundeid(), "=");
        List<leveringsadrObject> result = s.getResult();
        for (Address x : deleveryAddress) {
            String uuid = x.getUuid();
            boolean found = false;
            for (leveringsadrObject object : result) {
                if (uuid != null && uuid.equals(object.getUuid())) {
                    // safe to update
                    updateLeveringsadrObject(x, object, k);
                    newList.add(object);
                    found = true;
                    break;
                }
            }
            if (!found) {// no match locally.
                String id_from_UUID = SyncUtils.getID_from_UUID(x.getUuid(), "leveringsadr");
                if (id_from_UUID == null) {
                    // new
                    leveringsadrObject b = new leveringsadrObject();
                    updateLeveringsadrObject(x, b, k);
                    newList.add(b);
                }
            }
        }

        // rm deleted.
        for (leveringsadrObject object : result) {
            if (!newList.contains(object)) {
                String extId = SyncUtils.getExtId(object);
                if (extId != null) {
                    s.delete(object);
                }
            }
        }
    }

    /**
     * Copies a remote delivery address onto a local row, saves it and records the id pair. The
     * uuid and kundeid are set only when the remote address has a uuid, and the remote address id
     * must be present.
     */
    private static void updateLeveringsadrObject(Address a, leveringsadrObject l, kundeObject k) {
        l.setAdresse1(a.getAddress1());
        l.setAdresse2(a.getAddress2());
        l.setAdresse3(a.getAddress3());
        l.setNavn(a.getAddressName());
        l.setPoststed(a.getCity());
        l.setPostnrid(a.getPostalCode());
        if (a.isIsDefault() != null)
            l.setStandard(a.isIsDefault());
        if (a.getUuid() != null) {
            l.setUuid(a.getUuid());
            l.setKundeid(k.getKundeid());
        }
        DBService<leveringsadrObject> s = new DBService<leveringsadrObject>(leveringsadrObject.class);
        s.lagre(l);
        SyncUtils.setSyncKeyPair(l, a.getAddressId().longValue());
    }

    /**
     * Copies a local delivery address into a DTO address. A missing or empty local name is
     * replaced by "N/A", and that change is saved back to the local row as well.
     */
    private static void updateAddress(Address a, leveringsadrObject l) {
        a.setAddress1(l.getAdresse1());
        a.setAddress2(l.getAdresse2());
        a.setAddress3(l.getAdresse3());
        if (l.getNavn() == null || l.getNavn().isEmpty()) {
            l.setNavn("N/A");
            EntityService.save(l);
        }
        a.setAddressName(l.getNavn());
        a.setCity(l.getPoststed());
        a.setPostalCode(l.getPostnrid());
        a.setIsDefault(l.getStandard());

        // is uuid set?
        if (l.getUuid() == null) {
            // A row without a uuid gets a random one, which is saved and registered for future
            // uuid matching.
            l.setUuid(UUID.randomUUID().toString());
            EntityService.save(l);
            SyncUtils.setUUID(l, l.getUuid());
        }

        // The row must have a dbkey before it is used in the id lookup below.
        if (l.getDbkey() == null) EntityService.save(l);

        if (a.getAddressId() == null || a.getAddressId().longValue() == 0) {
            // no remote id is present. must be new.
            // trust the uuid has been set, aka is not null.
        } else {
            // has remote. verify that its set locally.
            String intId = SyncUtils.getIntId(l.getDbkey(), "leveringsadr");
            if (intId == null) {
                SyncUtils.setSyncKeyPair(l, a.getAddressId().longValue());
            }
        }
        a.setUuid(l.getUuid());
        // The state field carries the same value as the city.
        a.setState(l.getPoststed());
    }

    /**
     * Builds the main remote address from the postal fields when the first postal line is
     * non-empty, otherwise from the street fields. The country code is sent in lower case.
     */
    private static Address getAddressFromCustomer(kundeObject k) {
        Address a = new Address();
        if (k.getPadresse1() == null || k.getPadresse1().length() == 0) {
            a.setAddress1(k.getAdresse1());
            a.setAddress2(k.getAdresse2());
            a.setAddress3(k.getAdresse3());
            a.setAddressName(k.getNavn()); // set navn on addresse.
            a.setCity(k.getPoststed());
            if (k.getLand_kode() != null)
                a.setCountry(k.getLand_kode().toLowerCase());
            // In the street branch, a missing country or a code spelled "norge" or "norway"
            // becomes "no".
            if (a.getCountry() == null || "norge".equalsIgnoreCase(a.getCountry()) || "norway".equalsIgnoreCase(a.getCountry())) {
                a.setCountry("NO".toLowerCase());
            }
            a.setPostalCode(k.getPostnrid());
        } else {
            a.setAddress1(k.getPadresse1());
            a.setAddress2(k.getPadresse2());
            a.setAddress3(k.getPadresse3());
            a.setAddressName(k.getNavn()); // set navn on addresse.
            a.setCity(k.getPpoststed());
            if (k.getPland_kode() != null)
                a.setCountry(k.getPland_kode().toLowerCase());
            // In the postal branch the country-name field also decides. For example, code "SE"
            // with name "Sverige" gives "se", but code "SE" with a null name gives "no".
            if (k.getPland_kode() == null || k.getPland_kode().length() == 0 || k.getPland() == null
                    || k.getPland().equalsIgnoreCase("norge") || k.getPland().equalsIgnoreCase("norway")) {
                a.setCountry("no");
            }
            a.setPostalCode(k.getPpostnrid());
        }
        return a;
    }

    /**
     * True for an empty string or one with no digit. The argument must not be null.
     */
    private static boolean isSpecialHandleOrganiationNumber(String orgnr) {
        // The pattern must match the whole string, so it holds exactly when at least one digit
        // appears anywhere.
        return orgnr.length() == 0 || !orgnr.matches(".*\\d+.*");
    }

    /**
     * Prints false, true, false, false, true for the five samples: only "abc" and "a" have no
     * digit.
     */
    public static void main(String[] args) {
        System.out.println(isSpecialHandleOrganiationNumber("1234"));
        System.out.println(isSpecialHandleOrganiationNumber("abc"));
        System.out.println(isSpecialHandleOrganiationNumber("a1"));
        System.out.println(isSpecialHandleOrganiationNumber("1a"));
        System.out.println(isSpecialHandleOrganiationNumber("a"));
    }
}
