/*
 * Builds order-response export data from an EdiOrder. fillOrderHead lets OrderExportDataFactory
 * fill the shared head fields, then sets the despatch number, customer reference and package rows,
 * adds one response line per usable order line, derives the order-level response type from the
 * line types, and attaches certification info. fillOrderLine classifies each line as accepted,
 * changed, rejected or new. It then spreads the line's delivered quantity over confirmed and
 * estimated delivery-date maps, using the FIFO records stored for that line, and books any
 * remainder on the line's delivery date.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.response;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.PackageDetails;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentPackageInformation;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderResponseExportDataFactory {


    /**
     * Mutates and returns the given head.
     */
    public static OrderResponseOrderHead fillOrderHead(OrderResponseOrderHead head, EdiOrder h) {
        OrderExportDataFactory.fillOrderHead(head, h, false);

        // Set correct ref no to use.
        if (h.getPlistenr() == 0) {

            head.setDespatchNo(Integer.toString(h.getHodeid()));

        } else {

            head.setDespatchNo(Integer.toString(h.getPlistenr()));

        }

        // Set only when present, so a null leaves whatever the shared fill put there.
        if (h.getKundensref() != null) {

            head.setCustomerReference(h.getKundensref());

        }

        insertPackageInformation(head, h);

        for (EanLineObject l : h.getOrderLines()) {
            // drop lines with neither article id nor text

            if (l.getVareid() != null && !l.getVareid().isEmpty() || l.getVarenavn() != null && !l.getVarenavn().isEmpty()) {
                OrderResponseOrderLine fillOrderLine = fillOrderLine(h, l);

                // fillOrderLine returns null when the shared line fill rejects the line, and such
                // lines are left out.
                if (fillOrderLine != null) {
                    head.getLines().add(fillOrderLine);
                }
            }
        }

        // Now check to see if the order have been accepted with changes or not
        getOrderResponseType(head);

        // Must run after all lines are added, since the type is derived from their line types.
        head.setResponseType(getOrderResponseType(head));

        List<String> sertList = SertifiseringUtil.getOrderHeaderSertifiseringInfo(h);

        // The "Sertifisering" entry is added only when there is certification info.
        if (!sertList.isEmpty()) {

            head.getAdditionalInfo().put("Sertifisering", sertList);

        }
        return head;

    }

    /**
     * Adds one package row per package on the order, each with its SSCC and the fixed type
     * "Kolli". An order with no packages adds nothing.
     */
    private static void insertPackageInformation(OrderResponseOrderHead head, EdiOrder h) {

        ArrayList<PackageDetails> packages = h.getPackages();

        for (PackageDetails packageDetails : packages) {

            OrderShipmentPackageInformation orderShipmentPackageInformation = new OrderShipmentPackageInformation();

            orderShipmentPackageInformation.setSsccCode(packageDetails.getSscc());

            orderShipmentPackageInformation.setPackageType("Kolli");

            head.getPackageInformation().add(orderShipmentPackageInformation);

        }

    }

    /**
     * Returns null if the shared fill rejects the line. Otherwise it sets the line type and fills
     * the delivery-date maps.
     */
    private static OrderResponseOrderLine fillOrderLine(EdiOrder h, EanLineObject l) {

        OrderResponseOrderLine orderResponseOrderLine = new OrderResponseOrderLine();

        OrderLine fillOrderLine = OrderExportDataFactory.fillOrderLine(orderResponseOrderLine, h, l, false);

        if (fillOrderLine == null) {
            return null;
        }

        // Accepted without changes requires three things: the order is not a backorder, ordered
        // equals delivered (nulls count as zero), and there is no remaining quantity. For example,
        // ordered 5, delivered 5 and antallrest null qualifies.
        if (!h.getRestordre() && notNull(orderResponseOrderLine.getQuanitityOrdered()).compareTo(notNull(orderResponseOrderLine.getQuanitityDelivered())) == 0 && (l.getAntallrest() == null || l.getAntallrest().compareTo(BigDecimal.ZERO) == 0)) {

            orderResponseOrderLine.setLineType(LineResponseType.ACCEPTED_WITHOUT_CHANGES);

        } else if (h.getRestordre() && notNull(orderResponseOrderLine.getQuanitityDelivered()).compareTo(BigDecimal.ZERO) == 0) {

            // A backorder line with nothing delivered is rejected.
            orderResponseOrderLine.setLineType(LineResponseType.REJECTED);

        } else if (orderResponseOrderLine.getPurchaseLineId() != null && !orderResponseOrderLine.getPurchaseLineId().isEmpty()
                && !h.getRestordre()) {

            // Differences count as an accepted change only when the line carries a purchase line
            // id. Other lines, including backorder lines with some quantity delivered, fall
            // through to NEW_LINE.
            orderResponseOrderLine.setLineType(LineResponseType.ACCEPTED_WITH_CHANGE);

        } else {

            orderResponseOrderLine.setLineType(LineResponseType.NEW_LINE);
        }

        // spread the line's quantity over delivery dates based on its FIFO records
        System.out.println("\n!!\nantall p\u00e5 linjne f\u00f8r splitting er: " + fillOrderLine.getQuanitityDelivered()+"\n!!\n");

        // A wanted date in the past is moved to the start of today, so nothing is booked before
        // today. The wanted date must be non-null here.
        Date wantedDeliveryDate = (l.getLevdatoonsket().before(new Date()))? DateUtil.getStartOfDay(new Date()) : l.getLevdatoonsket();

        DBService<varefifoObject> service = new DBService<>(varefifoObject.class);

        // Fetches the FIFO records belonging to this order line.
        service.addPersistentWhere("varefifo.linjeid=" + l.getLinjeid());

        System.out.println("henter opp fifo records for linje: " + l.getLinjeid());

        List<varefifoObject> result = service.getResult();

        // The supplier's extra days are added to every computed delivery date below.
        int daysForSupplier = h.getAdditionalDaysForDelivery();
        // Running total of the quantity placed into the date maps; it is compared with the
        // delivered quantity after the loop.
        BigDecimal amountMadeUpFor = BigDecimal.ZERO;

        System.out.println("ant fiforecords for linjeid : " + l.getLinjeid()+"  ant : " + result.size());

        for (varefifoObject v : result) {
            System.out.println(" fant fifo: " + v.getVareid()+" - " + v.getAntall() + " " + v.getMotatt() + " " + v.getBekrlev() + " " + v.getBekrlevdato()+ " (" +v.getEstimertlevdato()+")");

            if (!v.getMotatt()) {
                // not in storage! - added through purchase order

                System.out.println("  ikke mottatt: i innkj\u00f8p!");

                Date deliveryTime;
                Map<Date, BigDecimal> deliveryMap;
                // A confirmed purchase uses its confirmed date and goes into the confirmed map. An
                // unconfirmed one uses its estimated date and goes into the estimated map.
                if (v.getBekrlev()) {

                    System.out.println("   bekrefetet innkj\u00f8p!");

                    deliveryTime = DateUtil.getStartOfDay(v.getBekrlevdato());
                    deliveryMap = orderResponseOrderLine.getConfirmedDeliveryDates();

                } else {

                    System.out.println("   Ikke bekreftet innkj\u00f8p");

                    deliveryTime = DateUtil.getStartOfDay(v.getEstimertlevdato());
                    deliveryMap = orderResponseOrderLine.getEstimatedDeliveryDates();

                }

                Calendar calendar = Calendar.getInstance();

                calendar.setTime(deliveryTime);

                // For example, a confirmed date of the 10th plus 2 supplier days gives the 12th. A
                // wanted date of the 15th then books on the 15th; a wanted date of the 11th books
                // on the 12th.
                calendar.add(Calendar.DAY_OF_YEAR, daysForSupplier);

                // get start of day, to get rid of any error with time and day..
                deliveryTime = DateUtil.getStartOfDay(calendar.getTime());

                // use the customer's wanted date unless delivery time plus days is later
                Date actualDeliveryDate = (deliveryTime.after(wantedDeliveryDate)) ? deliveryTime : wantedDeliveryDate;

                System.out.println("    leveringstid til kunden: " + actualDeliveryDate);

                // Quantities landing on the same date are summed, so each date has one entry. This
                // relies on keys normalised to start of day.
                BigDecimal currentItemsToDeliverOnActualDate = deliveryMap.get(actualDeliveryDate);

                if (currentItemsToDeliverOnActualDate == null) {
                    currentItemsToDeliverOnActualDate = BigDecimal.ZERO;
                }


                System.out.println("     \u00f8ker " + currentItemsToDeliverOnActualDate+ " med "+ v.getAntall());

                currentItemsToDeliverOnActualDate = currentItemsToDeliverOnActualDate.add(v.getAntall());

                System.out.println("      levering den "+actualDeliveryDate+" er n\u00e5 " + currentItemsToDeliverOnActualDate);


                deliveryMap.put(actualDeliveryDate, currentItemsToDeliverOnActualDate);

                amountMadeUpFor = amountMadeUpFor.add(v.getAntall());

            } else {
                System.out.println("|  mottatt! p\u00e5 lager");

                // create day+x value
                Calendar c = Calendar.getInstance();

                // Stock on hand starts from the start of today, so its dates match the other
                // midnight-based keys.
                c.setTime(DateUtil.getStartOfDay(new Date()));
                c.add(Calendar.DAY_OF_YEAR, daysForSupplier);

                // Stock on hand is booked on today plus supplier days, or on the wanted date if
                // that is later.
                Date actualDeliveryDate = (c.getTime().after(wantedDeliveryDate)) ? c.getTime() : wantedDeliveryDate;

                System.out.println("|   Det p\u00e5 lager levers p\u00e5  dato: " + actualDeliveryDate);

                // Received stock always goes into the confirmed map.
                BigDecimal get = orderResponseOrderLine.getConfirmedDeliveryDates().get(actualDeliveryDate);

                if (get == null) {
                    get = BigDecimal.ZERO;
                }

                System.out.println("|    \u00f8ker " + get+ " med "+ v.getAntall());

                get = get.add(v.getAntall());

                System.out.println("|     levering den "+actualDeliveryDate+" er n\u00e5 " + get);

                orderResponseOrderLine.getConfirmedDeliveryDates().put(actualDeliveryDate, get);

                amountMadeUpFor = amountMadeUpFor.add(v.getAntall());

            }

        } // for
        System.out.println("amountMadeUpFor: "+ amountMadeUpFor);
        // Whatever the FIFO records did not cover goes to the estimated map on the line's delivery
        // date. For example, delivered 8 with FIFO records totalling 5 leaves 3. A result of zero
        // or less adds nothing.
        BigDecimal notInStorage = notNull(orderResponseOrderLine.getQuanitityDelivered()).subtract(amountMadeUpFor);

        System.out.println("# Varer ikke p\u00e5 lager er: "+notInStorage);

        if (notInStorage.compareTo(BigDecimal.ZERO)>0) {

            Date deliveryDate = DateUtil.getStartOfDay(orderResponseOrderLine.getDeliveryDate());

            System.out.println("#  leveringsdato for disse er "+deliveryDate);

            BigDecimal get = orderResponseOrderLine.getEstimatedDeliveryDates().get(deliveryDate);

            System.out.println("#   \u00f8ker " + get+ " med "+ notInStorage);


            if (get == null) {
                get = BigDecimal.ZERO;
            }

            get = get.add(notInStorage);

            System.out.println("#    levering den "+deliveryDate+" er n\u00e5 " + get);

            orderResponseOrderLine.getEstimatedDeliveryDates().put(deliveryDate, get);

        }

        return orderResponseOrderLine;

    }

    /**
     * Starts as accepted without changes. Any ACCEPTED_WITH_CHANGE, NEW_LINE or REJECTED line
     * gives ACCEPTED_WITH_CHANGE. The loop stops at a new or rejected line because nothing later
     * can change the result. A head with no lines stays unchanged.
     */
    private static OrderRepsonseType getOrderResponseType(OrderResponseOrderHead head) {

        OrderRepsonseType responseType = OrderRepsonseType.ACCEPTED_WITHOUT_CHANGES;

        for (OrderResponseOrderLine l : head.getLines()) {

            LineResponseType lineType = l.getLineType();

            if (LineResponseType.ACCEPTED_WITH_CHANGE == lineType && responseType == OrderRepsonseType.ACCEPTED_WITHOUT_CHANGES) {

                responseType = OrderRepsonseType.ACCEPTED_WITH_CHANGE;

            } else if (LineResponseType.NEW_LINE == lineType || LineResponseType.REJECTED == lineType) {

                responseType = OrderRepsonseType.ACCEPTED_WITH_CHANGE;

                break;
            }

        }

        return responseType;

    }

    /**
     * Treats a null quantity as zero so that compareTo and subtract do not fail.
     */
    private static BigDecimal notNull(BigDecimal input) {
        if (input == null) {
            return BigDecimal.ZERO;
        } else {
            return input;
        }
    }

}
