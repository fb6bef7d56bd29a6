/*
 * Converts a REST order snapshot into a one-order OrderList for the existing import path. Required
 * identifiers are checked, and the checked exception is thrown on the first missing or malformed
 * value, so a partly built list is never returned. Head, customer, participants, materials, salary
 * registrations and descriptions are copied field by field. Small helpers turn nulls into
 * defaults: 0 for flags, whole numbers and decimals, and null for dates. The HS IDs set here are
 * the keys the fingerprint sorts on, and the back-office IDs are the ones it blanks.
 */
package com.selmevik.sync;

import com.velreza.utils.HandymanException;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEntity;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderHead;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration;

import java.math.BigInteger;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/** Oversetter REST-ordresnapshot til det eksisterende legacy-importformatet. */
public final class RestOrderLegacyAdapter {
    private RestOrderLegacyAdapter() {
    }

    /**
     * Order, order head and customer are mandatory. The order's HS ID must be positive, and both
     * the order number and the customer number must be digits only. Exactly one Order is added,
     * which is what the fingerprint requires.
     */
    public static OrderList convert(final RestOrderSnapshotReader.Snapshot snapshot) throws HandymanException {
        if (snapshot == null || snapshot.order == null || snapshot.order.getOrderHead() == null
                || snapshot.customer == null) {
            throw new HandymanException("REST-ordre mangler ordrehode eller kunde");
        }
        final int hsId = requiredPositive(snapshot.order.getHsId(), "ordre-ID");
        final String orderNo = requiredNumeric(snapshot.order.getBackOfficeId(), "ordrenummer", hsId);
        final String customerNo = requiredNumeric(snapshot.customer.getBackOfficeId(), "kundenummer", hsId);

        final OrderList result = new OrderList();
        final OrderList.Order order = new OrderList.Order();
        result.getOrder().add(order);
        order.setOrderNo(orderNo);
        order.setHSOrderNumber(BigInteger.valueOf(hsId));

        final HandymanSyncEntitiesHandymanApiModelsOrderOrderHead h = snapshot.order.getOrderHead();
        final OrderList.Order.OrderHead head = new OrderList.Order.OrderHead();
        head.setOrderDate(date(h.getOrderDate()));
        // A missing order type becomes 0 instead of leaving the field unset.
        head.setOrderType(number(h.getOrderType() == null ? null : h.getOrderType().getValue()));
        // bool maps true to 1 and maps both false and null to 0.
        head.setInternalOrder(bool(h.isIsInternalOrder()));
        head.setOrderDelay(number(h.getOrderDelay()));
        head.setRequsition(h.getRequsition());
        head.setCustomerReference(h.getCustomerReference());
        head.setContactName(h.getContactName());
        head.setTelephone1(h.getTelephone1());
        head.setTelephone2(h.getTelephone2());
        head.setFixedPrice(floatValue(h.getFixedPrice()));
        head.setCompleted(bool(h.isCompleted()));
        head.setEstimatedHours(floatValue(h.getEstimatedHours()));
        head.setManager(externalId(h.getManagerReference()));
        head.setStartDate(date(h.getStartDate()));
        head.setFinishDate(date(h.getFinishDate()));
        head.setDefKB1(h.getDefKB1());
        head.setDefKB2(h.getDefKB2());
        head.setDefPhase(h.getDefPhase());
        // Department, location and invoice info are created only when their source is present;
        // otherwise the legacy elements stay unset.
        if (h.getDepartmentReference() != null) {
            OrderList.Order.OrderHead.Department department = new OrderList.Order.OrderHead.Department();
            department.setDepartmentID(externalId(h.getDepartmentReference()));
            head.setDepartment(department);
        }
        if (h.getLocation() != null) {
            OrderList.Order.OrderHead.Location location = new OrderList.Order.OrderHead.Location();
            copyLocation(h.getLocation(), location);
            head.setLocation(location);
        }
        if (h.getInvoiceInfo() != null) {
            OrderList.Order.OrderHead.InvoiceInfo invoiceInfo = new OrderList.Order.OrderHead.InvoiceInfo();
            invoiceInfo.setContractID(h.getInvoiceInfo().getContractId());
            // The installation ID comes from the head's site reference, not from the invoice info,
            // and it is set only when invoice info exists.
            invoiceInfo.setInstallationID(externalId(h.getSiteReference()));
            head.setInvoiceInfo(invoiceInfo);
        }
        order.setOrderHead(head);

        OrderList.Order.Customer customer = new OrderList.Order.Customer();
        customer.setCustomerNo(customerNo);
        customer.setCustomerName(snapshot.customer.getCustomerName());
        customer.setEmail(snapshot.customer.getEmail());
        customer.setTelephone1(snapshot.customer.getPhoneNumber());
        customer.setTelephone2(snapshot.customer.getCellPhoneNumber());
        // The address list is always set, and it is empty when the customer has no address.
        OrderList.Order.Customer.AddressList customerAddresses = new OrderList.Order.Customer.AddressList();
        if (snapshot.customer.getAddress() != null) {
            OrderList.Order.Customer.AddressList.Address address
                    = new OrderList.Order.Customer.AddressList.Address();
            copyAddress(snapshot.customer.getAddress(), address);
            customerAddresses.getAddress().add(address);
        }
        customer.setAddressList(customerAddresses);
        order.setCustomer(customer);

        OrderList.Order.ParticipantList participants = new OrderList.Order.ParticipantList();
        // A null participant list gives an empty ParticipantList, but every participant present
        // must carry a non-empty employee number from its reference.
        if (snapshot.order.getParticipantList() != null) {
            for (final HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant source
                    : snapshot.order.getParticipantList()) {
                final String employeeNo = externalId(source.getEmployeeReference());
                if (employeeNo == null || employeeNo.length() == 0) {
                    throw new HandymanException("Ordre " + hsId + " har deltaker uten ansattnummer");
                }
                OrderList.Order.ParticipantList.Participant participant
                        = new OrderList.Order.ParticipantList.Participant();
                participant.setEmployeeNo(employeeNo);
                participant.setMainParticipant(bool(source.isMainParticipant()));
                participant.setMessage(source.getMessage());
                participant.setMessageRead(bool(source.isMessageRead()));
                participant.setStatus(number(source.getStatus()));
                participant.setStartDate(date(source.getStartDate()));
                participant.setFinishDate(date(source.getFinishDate()));
                participants.getParticipant().add(participant);
            }
        }
        order.setParticipantList(participants);

        OrderList.Order.MaterialList materials = new OrderList.Order.MaterialList();
        // Each material must have a non-empty item number, a quantity and a positive HS ID. Its
        // back-office ID is copied unchecked and may be null.
        for (final HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial source : snapshot.materials) {
            if (source.getItemNo() == null || source.getItemNo().length() == 0) {
                throw new HandymanException("Ordre " + hsId + " har varelinje uten varenummer");
            }
            if (source.getQuantity() == null) {
                throw new HandymanException("Ordre " + hsId + " har varelinje uten antall");
            }
            OrderList.Order.MaterialList.Material material = new OrderList.Order.MaterialList.Material();
            material.setHSMaterialID(BigInteger.valueOf(requiredPositive(source.getHsId(), "varelinje-ID")));
            material.setMaterialID(source.getBackOfficeId());
            material.setEmployeeNo(externalId(source.getEmployeeReference()));
            material.setStoreNo(externalId(source.getStoreReference()));
            material.setWholesalerNo(externalId(source.getWholesalerReference()));
            material.setItemNo(source.getItemNo());
            material.setDate(date(source.getDate()));
            material.setDescription(source.getDescription());
            material.setUnit(source.getUnit());
            material.setPrice(floatValue(source.getPrice()));
            material.setCustomerPrice(floatValue(source.getCustomerPrice()));
            material.setAgreedPrice(bool(source.isAgreedPrice()));
            material.setQuantity(floatValue(source.getQuantity()));
            material.setKB1(source.getKb1());
            material.setKB2(source.getKb2());
            material.setPhase(source.getPhase());
            materials.getMaterial().add(material);
        }
        order.setMaterialList(materials);

        OrderList.Order.SalaryCodeRegistrationList registrations
                = new OrderList.Order.SalaryCodeRegistrationList();
        for (final HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration source
                : snapshot.salaryRegistrations) {
            final String salaryCode = externalId(source.getSalaryCodeReference());
            if (salaryCode == null || salaryCode.length() == 0) {
                throw new HandymanException("Ordre " + hsId + " har timeføring uten lønnsart");
            }
            if (source.getAmount() == null) {
                throw new HandymanException("Ordre " + hsId + " har timeføring uten antall");
            }
            // A non-empty back-office ID must be digits only, but the string is still stored
            // exactly as given. An empty string passes through as empty, not null.
            if (source.getBackOfficeId() != null && source.getBackOfficeId().length() != 0) {
                requiredNumeric(source.getBackOfficeId(), "timeføringsnummer", hsId);
            }
            OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration registration
                    = new OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration();
            registration.setHSSalaryCodeID(BigInteger.valueOf(requiredPositive(source.getHsId(), "timeførings-ID")));
            registration.setSalaryCodeID(source.getBackOfficeId());
            registration.setSalaryCode(salaryCode);
            registration.setEmployeeNo(externalId(source.getEmployeeReference()));
            registration.setDate(date(source.getDate()));
            registration.setAmount(floatValue(source.getAmount()));
            registration.setPrice(floatValue(source.getPrice()));
            registration.setKB1(source.getKb1());
            registration.setKB2(source.getKb2());
            registration.setPhase(source.getPhase());
            registration.setInfo(source.getInfo());
            registrations.getSalaryCodeRegistration().add(registration);
        }
        order.setSalaryCodeRegistrationList(registrations);

        OrderList.Order.OrderDescriptionList descriptions
                = new OrderList.Order.OrderDescriptionList();
        // Descriptions only need a positive HS description ID, and every other field may be null.
        for (final HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription source : snapshot.descriptions) {
            OrderList.Order.OrderDescriptionList.OrderDescription description
                    = new OrderList.Order.OrderDescriptionList.OrderDescription();
            description.setHSDescriptionID(BigInteger.valueOf(requiredPositive(source.getHsDescriptionID(),
                    "beskrivelses-ID")));
            description.setDescriptionID(source.getDescriptionID());
            description.setText(source.getText());
            description.setDateTime(date(source.getDateTime()));
            description.setInternal(bool(source.isInternal()));
            description.setDeleted(bool(source.isDeleted()));
            description.setEmployeeNo(externalId(source.getEmployeeReference()));
            descriptions.getOrderDescription().add(description);
        }
        order.setOrderDescriptionList(descriptions);
        return result;
    }

    /**
     * Rejects null, zero and negatives, so 0 and -3 both throw. The message names the field but
     * not the order.
     */
    private static int requiredPositive(final Integer value, final String name) throws HandymanException {
        if (value == null || value.intValue() <= 0) {
            throw new HandymanException("REST-data mangler gyldig " + name);
        }
        return value.intValue();
    }

    /**
     * String.matches tests the whole string, so "0042" passes while "", "-1", "12a" and " 12"
     * throw. A null value shows as the text null in the message.
     */
    private static String requiredNumeric(final String value, final String name, final int orderId)
            throws HandymanException {
        if (value == null || !value.matches("[0-9]+")) {
            throw new HandymanException("Ordre " + orderId + " har ugyldig " + name + ": " + value);
        }
        return value;
    }

    /**
     * A null reference gives null, which callers that require an ID then reject as empty.
     */
    private static String externalId(final HandymanSyncEntitiesHandymanApiModelsEntity reference) {
        return reference == null ? null : reference.getExternalId();
    }

    private static BigInteger bool(final Boolean value) {
        return Boolean.TRUE.equals(value) ? BigInteger.ONE : BigInteger.ZERO;
    }

    /**
     * Null becomes 0, so after conversion a missing number cannot be told apart from an explicit
     * 0.
     */
    private static BigInteger number(final Integer value) {
        return value == null ? BigInteger.ZERO : BigInteger.valueOf(value.intValue());
    }

    /**
     * Narrowing to float drops precision, so 0.1 is stored as the nearest float; null becomes 0.
     */
    private static float floatValue(final Double value) {
        return value == null ? 0f : value.floatValue();
    }

    /**
     * Null dates stay null. The calendar uses the JVM's default time zone, so the XML value
     * carries that zone's offset. A new DatatypeFactory is created on every call.
     */
    private static XMLGregorianCalendar date(final Date value) throws HandymanException {
        if (value == null) {
            return null;
        }
        final GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(value);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException ex) {
            throw new HandymanException("Kunne ikke konvertere ordredato", ex);
        }
    }

    /**
     * Copies five fields; Address3 and AddressName, which copyLocation copies, are not carried
     * over to customer addresses.
     */
    private static void copyAddress(final HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress source,
            final OrderList.Order.Customer.AddressList.Address target) {
        target.setAddress1(source.getAddress1());
        target.setStreetNo(source.getStreetNo());
        target.setAddress2(source.getAddress2());
        target.setPostalCode(source.getPostalCode());
        target.setPostalArea(source.getPostalArea());
    }

    /**
     * Takes the same source type as copyAddress but also copies Address3 and AddressName.
     */
    private static void copyLocation(final HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress source,
            final OrderList.Order.OrderHead.Location target) {
        target.setAddress1(source.getAddress1());
        target.setStreetNo(source.getStreetNo());
        target.setAddress2(source.getAddress2());
        target.setAddress3(source.getAddress3());
        target.setPostalCode(source.getPostalCode());
        target.setPostalArea(source.getPostalArea());
        target.setAddressName(source.getAddressName());
    }
}
