/*
 * Converts one order record from the OrderList model into the REST order model, plus separately
 * collected materials, salary-code registrations and descriptions. convert validates the order and
 * copies head, location and participant fields. It resolves each back-office number (customer,
 * employees, stores, suppliers, salary codes) through a caller-supplied References, so lookups and
 * their failures stay outside this class. Small helpers turn BigInteger flags into Booleans,
 * positive ids into Integers, and strings or XML calendars into Dates. Invalid dates, unsupported
 * order types and finishes on an earlier day than their start abort the whole conversion with a
 * HandymanException.
 */
package com.selmevik.sync;

import com.velreza.utils.HandymanException;
import com.garrevex.velreza.order_information.OrderList;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEntity;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderHead;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/** Maps e-Pocket order data to the backend REST model. */
final class RestOrderExportMapper {
   /**
    * Result of one convert call. The order carries its head and participant list. Materials,
    * salary registrations and descriptions sit in separate lists that start empty and stay empty
    * when the source has none.
    */
   static final class Bundle {
      HandymanSyncEntitiesHandymanApiModelsOrderOrder order;
      final List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> materials = new ArrayList<>();
      final List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration> salaryRegistrations = new ArrayList<>();
      final List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription> descriptions = new ArrayList<>();
   }

   /**
    * Turns back-office numbers into entity references and is called by convert for every number it
    * meets; any exception it throws aborts the conversion. customer, employee and salaryCode serve
    * the customer, manager, participants and salary lines. The optional variants serve material
    * and description fields.
    */
   interface References {
      HandymanSyncEntitiesHandymanApiModelsEntity customer(String backOfficeId)
            throws HandymanException;
      HandymanSyncEntitiesHandymanApiModelsEntity employee(String backOfficeId)
            throws HandymanException;
      HandymanSyncEntitiesHandymanApiModelsEntity optionalEmployee(String backOfficeId)
            throws HandymanException;
      HandymanSyncEntitiesHandymanApiModelsEntity optionalStore(String backOfficeId)
            throws HandymanException;
      HandymanSyncEntitiesHandymanApiModelsEntity optionalSupplier(String backOfficeId)
            throws HandymanException;
      HandymanSyncEntitiesHandymanApiModelsEntity salaryCode(String backOfficeId)
            throws HandymanException;
   }

   private RestOrderExportMapper() {
   }

   /**
    * Builds a new Bundle and only reads old. Lookups run in the order the fields are met, so a
    * failing lookup or date stops conversion part-way and no partial bundle is returned.
    */
   static Bundle convert(OrderList.Order old, References references)
         throws HandymanException {
      // Order number, head and customer are required because they supply the back-office id and
      // the customer lookup. An empty order number is treated like a missing one.
      if (old == null || old.getOrderHead() == null
            || old.getCustomer() == null || old.getOrderNo() == null
            || old.getOrderNo().length() == 0) {
         throw new HandymanException(
               "Ordreeksporten mangler ordrenummer, ordrehode eller kunde");
      }
      Bundle converted = new Bundle();
      HandymanSyncEntitiesHandymanApiModelsOrderOrder order =
            new HandymanSyncEntitiesHandymanApiModelsOrderOrder();
      order.setBackOfficeId(old.getOrderNo());
      order.setCustomerReference(references.customer(
            old.getCustomer().getCustomerNo()));
      // A priority of "0" counts as no priority and leaves the field unset.
      if (old.getOrderHead().getPriority() != null
            && !"0".equals(old.getOrderHead().getPriority())) {
         order.setPriorityCategory(old.getOrderHead().getPriority());
      }
      // Only a positive HS number is copied; null, zero or negative leaves hsId unset.
      if (old.getHSOrderNumber() != null && old.getHSOrderNumber().signum() > 0) {
         order.setHsId(old.getHSOrderNumber().intValue());
      }

      OrderList.Order.OrderHead source = old.getOrderHead();
      HandymanSyncEntitiesHandymanApiModelsOrderOrderHead head =
            new HandymanSyncEntitiesHandymanApiModelsOrderOrderHead();
      head.setOrderDate(parseDate(source.getOrderDate()));
      // A missing order type is tried as 0. If fromValue yields null for the value, the order is
      // rejected with that number in the message rather than sent without a type.
      int orderTypeValue = source.getOrderType() == null ? 0
            : source.getOrderType().intValue();
      HandymanSyncEntitiesHandymanApiModelsOrderOrderHead.OrderTypeEnum
         orderType = HandymanSyncEntitiesHandymanApiModelsOrderOrderHead
            .OrderTypeEnum.fromValue(orderTypeValue);
      if (orderType == null) {
         throw new HandymanException("Ordre " + old.getOrderNo()
               + " har en ordretype REST-API-et ikke støtter: "
               + orderTypeValue);
      }
      head.setOrderType(orderType);
      // Numeric flags become Booleans through booleanValue: null stays null, 0 is false, and any
      // other value, such as 2, is true.
      head.setIsInternalOrder(booleanValue(source.getInternalOrder()));
      head.setOrderDelay(source.getOrderDelay());
      head.setRequsition(source.getRequsition());
      head.setCustomerReference(source.getCustomerReference());
      head.setMessage(source.getMessage());
      head.setContactName(source.getContactName());
      head.setTelephone1(source.getTelephone1());
      head.setTelephone2(source.getTelephone2());
      head.setQuote(booleanValue(source.getQuote()));
      head.setFixedPrice((double) source.getFixedPrice());
      head.setVaTRate((double) source.getVATRate());
      head.setCompleted(booleanValue(source.getCompleted()));
      Date plannedStart = parseDate(source.getStartDate());
      Date plannedFinish = parseDate(source.getFinishDate());
      head.setStartDate(plannedStart);
      // The finish is checked against the parsed start and may be moved to the end of the same
      // day; see plannedFinish.
      head.setFinishDate(plannedFinish(plannedStart, plannedFinish,
            "ordre " + old.getOrderNo()));
      head.setEstimatedHours((double) source.getEstimatedHours());
      head.setShowInCalendar(booleanValue(source.getShowInCalendar()));
      head.setUseKB1(booleanValue(source.getUseKB1()));
      head.setUseKB2(booleanValue(source.getUseKB2()));
      // An absent phase leaves the enum unset rather than mapping a default; KB levels below are
      // handled the same way.
      if (source.getUsePhase() != null) {
         head.setUsePhase(HandymanSyncEntitiesHandymanApiModelsOrderOrderHead
               .UsePhaseEnum.fromValue(source.getUsePhase().intValue()));
      }
      head.setKbInputRequired(booleanValue(source.getKBInputRequired()));
      head.setDefKB1(source.getDefKB1());
      head.setDefKB2(source.getDefKB2());
      head.setDefPhase(source.getDefPhase());
      head.setLabelPhase(source.getLabelPhase());
      // KB values are copied in source order. The list is set only when the source has one, so an
      // absent list stays null, unlike the participant list.
      if (source.getKBValueList() != null) {
         List<HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue>
            values = new ArrayList<>();
         for (OrderList.Order.OrderHead.KBValueList.KBValue oldValue
               : source.getKBValueList().getKBValue()) {
            HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue value =
                  new HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue();
            if (oldValue.getLevel() != null) {
               value.setLevel(HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue
                     .LevelEnum.fromValue(oldValue.getLevel().intValue()));
            }
            value.setValue(oldValue.getValue());
            value.setDescription(oldValue.getDescription());
            value.setParent(oldValue.getParent());
            values.add(value);
         }
         head.setKbValueList(values);
      }
      // An empty or "0" manager means no manager, so no employee lookup is made.
      if (source.getManager() != null && source.getManager().length() != 0
            && !"0".equals(source.getManager())) {
         head.setManagerReference(references.employee(source.getManager()));
      }
      if (source.getLocation() != null) {
         OrderList.Order.OrderHead.Location location = source.getLocation();
         HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress address =
               new HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress();
         address.setAddressName(location.getAddressName());
         address.setAddress1(location.getAddress1());
         address.setAddress2(location.getAddress2());
         address.setAddress3(location.getAddress3());
         address.setPostalCode(location.getPostalCode());
         address.setPostalArea(location.getPostalArea());
         head.setLocation(address);
      }
      order.setOrderHead(head);

      List<HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant>
         participants = new ArrayList<>();
      // The participant list is always set and is empty when the source has none.
      if (old.getParticipantList() != null) {
         for (OrderList.Order.ParticipantList.Participant oldParticipant
               : old.getParticipantList().getParticipant()) {
            HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant
               participant = new HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant();
            participant.setEmployeeReference(references.employee(
                  oldParticipant.getEmployeeNo()));
            // Unlike the other flags, a missing main-participant flag becomes false rather than
            // null.
            participant.setMainParticipant(Boolean.TRUE.equals(
                  booleanValue(oldParticipant.getMainParticipant())));
            participant.setMessage(oldParticipant.getMessage());
            participant.setMessageRead(booleanValue(
                  oldParticipant.getMessageRead()));
            participant.setFinished(booleanValue(
                  oldParticipant.getFinished()));
            Date participantStart = xmlDate(oldParticipant.getStartDate());
            Date participantFinish = xmlDate(oldParticipant.getFinishDate());
            participant.setStartDate(participantStart);
            // Participant dates come from XML calendars. The context names both employee and order
            // so that a rejected finish can be traced.
            participant.setFinishDate(plannedFinish(participantStart,
                  participantFinish, "deltaker "
                  + oldParticipant.getEmployeeNo() + " på ordre "
                  + old.getOrderNo()));
            participants.add(participant);
         }
      }
      order.setParticipantList(participants);
      converted.order = order;

      if (old.getMaterialList() != null) {
         for (OrderList.Order.MaterialList.Material oldMaterial
               : old.getMaterialList().getMaterial()) {
            HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial material =
                  new HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial();
            material.setBackOfficeId(oldMaterial.getMaterialID());
            // Zero or negative HS ids are sent as null via positive; the same holds for salary and
            // description ids below.
            material.setHsId(positive(oldMaterial.getHSMaterialID()));
            material.setItemNo(oldMaterial.getItemNo());
            material.setDate(parseDate(oldMaterial.getDate()));
            material.setDescription(oldMaterial.getDescription());
            material.setUnit(oldMaterial.getUnit());
            material.setPrice((double) oldMaterial.getPrice());
            material.setCustomerPrice((double) oldMaterial.getCustomerPrice());
            material.setVaTRate((double) oldMaterial.getVATRate());
            material.setAgreedPrice(booleanValue(oldMaterial.getAgreedPrice()));
            material.setQuantity((double) oldMaterial.getQuantity());
            material.setKb1(oldMaterial.getKB1());
            material.setKb2(oldMaterial.getKB2());
            material.setPhase(oldMaterial.getPhase());
            material.setReference(oldMaterial.getReference());
            // A material's employee, store and supplier go through the optional lookups, whereas
            // salary lines below use the plain employee and salaryCode lookups.
            material.setEmployeeReference(references.optionalEmployee(
                  oldMaterial.getEmployeeNo()));
            material.setStoreReference(references.optionalStore(
                  oldMaterial.getStoreNo()));
            material.setWholesalerReference(references.optionalSupplier(
                  oldMaterial.getWholesalerNo()));
            converted.materials.add(material);
         }
      }

      if (old.getSalaryCodeRegistrationList() != null) {
         for (OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration oldSalary
               : old.getSalaryCodeRegistrationList().getSalaryCodeRegistration()) {
            HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration
               salary = new HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration();
            salary.setBackOfficeId(oldSalary.getSalaryCodeID());
            salary.setHsId(positive(oldSalary.getHSSalaryCodeID()));
            salary.setEmployeeReference(references.employee(
                  oldSalary.getEmployeeNo()));
            salary.setSalaryCodeReference(references.salaryCode(
                  oldSalary.getSalaryCode()));
            salary.setDate(parseDate(oldSalary.getDate()));
            salary.setAmount((double) oldSalary.getAmount());
            salary.setPrice((double) oldSalary.getPrice());
            salary.setKb1(oldSalary.getKB1());
            salary.setKb2(oldSalary.getKB2());
            salary.setPhase(oldSalary.getPhase());
            salary.setInfo(oldSalary.getInfo());
            converted.salaryRegistrations.add(salary);
         }
      }

      if (old.getOrderDescriptionList() != null) {
         for (OrderList.Order.OrderDescriptionList.OrderDescription oldDescription
               : old.getOrderDescriptionList().getOrderDescription()) {
            HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription
               description = new HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription();
            description.setDescriptionID(oldDescription.getDescriptionID());
            description.setHsDescriptionID(positive(
                  oldDescription.getHSDescriptionID()));
            description.setText(oldDescription.getText());
            // Description timestamps come from XML calendars, not from parseDate, so no string
            // format is checked for them.
            description.setDateTime(xmlDate(oldDescription.getDateTime()));
            description.setInternal(booleanValue(oldDescription.getInternal()));
            description.setDeleted(booleanValue(oldDescription.getDeleted()));
            description.setEmployeeReference(references.optionalEmployee(
                  oldDescription.getEmployeeNo()));
            converted.descriptions.add(description);
         }
      }
      return converted;
   }

   /**
    * Example: 0 or -3 give null, and 7 gives 7.
    */
   private static Integer positive(BigInteger value) {
      return value == null || value.signum() <= 0 ? null : value.intValue();
   }

   private static Boolean booleanValue(BigInteger value) {
      return value == null ? null : value.signum() != 0;
   }

   /**
    * Converts through GregorianCalendar, keeping the instant the calendar describes, including its
    * offset.
    */
   private static Date xmlDate(XMLGregorianCalendar value) {
      return value == null ? null : value.toGregorianCalendar().getTime();
   }

   /**
    * Null or empty means no date. A 10-character value is read as year-month-day at midnight local
    * time; any other length must be a date, a literal T and a time to seconds. Strict parsing
    * rejects values such as month 13. A new formatter each call is needed because SimpleDateFormat
    * is not thread-safe.
    */
   private static Date parseDate(String value) throws HandymanException {
      if (value == null || value.length() == 0) {
         return null;
      }
      SimpleDateFormat format = new SimpleDateFormat(
            value.length() == 10 ? "yyyy-MM-dd" : "yyyy-MM-dd'T'HH:mm:ss");
      format.setLenient(false);
      try {
         return format.parse(value);
      } catch (ParseException e) {
         throw new HandymanException(
               "Ugyldig ordredato fra Garrevex: " + value, e);
      }
   }

   /**
    * Moves a finish that is not after the start but falls on the same day to
    * 23:59:59 of that day (or one second after the start, if that is later).
    * A finish on an earlier day is rejected.
    */
   private static Date plannedFinish(Date start, Date finish,
         String context) throws HandymanException {
      // A missing date on either side, or a finish strictly after the start, is returned
      // unchanged. A finish equal to the start goes on to adjustment.
      if (start == null || finish == null || finish.after(start)) {
         return finish;
      }
      java.util.Calendar startCalendar = java.util.Calendar.getInstance();
      startCalendar.setTime(start);
      java.util.Calendar finishCalendar = java.util.Calendar.getInstance();
      finishCalendar.setTime(finish);
      // Same day means the same year and day of year in the default time zone.
      if (startCalendar.get(java.util.Calendar.YEAR)
            != finishCalendar.get(java.util.Calendar.YEAR)
            || startCalendar.get(java.util.Calendar.DAY_OF_YEAR)
            != finishCalendar.get(java.util.Calendar.DAY_OF_YEAR)) {
         throw new HandymanException("Planlagt sluttdato er før startdato for "
               + context);
      }
      // Example: a start at 08:00 and a finish at 07:00 on the same day give 23:59:59 that day.
      finishCalendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
      finishCalendar.set(java.util.Calendar.MINUTE, 59);
      finishCalendar.set(java.util.Calendar.SECOND, 59);
      finishCalendar.set(java.util.Calendar.MILLISECOND, 0);
      // If the start is itself later than 23:59:59, for example 23:59:59.500, the end of day is
      // not after it. The finish then becomes start plus one second, 00:00:00.500 on the next day.
      if (!finishCalendar.getTime().after(start)) {
         finishCalendar.setTime(start);
         finishCalendar.add(java.util.Calendar.SECOND, 1);
      }
      // Each adjustment is logged with its context so that moved finishes can be found later.
      RestSyncLog.info("Planlagt slutt for " + context
            + " justert til slutten av samme dag");
      return finishCalendar.getTime();
   }
}
