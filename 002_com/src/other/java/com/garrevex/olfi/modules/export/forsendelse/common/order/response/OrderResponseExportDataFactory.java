/*
 * Turns an EdiOrder into an order-response head. The shared head fields are filled by
 * OrderExportDataFactory with the flag false. A despatch number is picked, and package SSCCs are
 * copied in. Each line that has an article id or name is filled, given a line type, and has its
 * delivered quantity spread over confirmed or estimated delivery dates using the varefifo records
 * stored for that line. Once all lines are in, the order-level response type is worked out from
 * their line types, so lines must be added before it runs.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderResponseExportDataFactory {
    public static OrderResponseOrderHead fillOrderHead(OrderResponseOrderHead head, EdiOrder h) {
        OrderExportDataFactory.fillOrderHead(head, h, false);

        // A plistenr of 0 means there is none, so the hodeid is used instead; for example,
        // plistenr 0 and hodeid 512 give despatch number "512".
        if (h.getPlistenr() == 0) {
            head.setDespatchNo(Integer.toString(h.getHodeid()));
        } else {
            head.setDespatchNo(Integer.toString(h.getPlistenr()));
        }

        insertPackageInformation(head, h);
        for (EanLineObject l : h.getOrderLines()) {
            // A line is skipped only when both its article id and its name are null or empty.
            if ((l.getVareid() == null || l.getVareid().isEmpty()) && (l.getVarenavn() == null || l.getVarenavn().isEmpty())) {
                continue;
            }

            OrderResponseOrderLine fillOrderLine = fillOrderLine(h, l);
            if (fillOrderLine != null) {
                head.getLines().add(fillOrderLine);
            }
        }
        getOrderResponseType(head);
        // This reads the line types of head.getLines(), so it must come after the loop that adds
        // the lines.
        head.setResponseType(getOrderResponseType(head));

        return head;
    }

    /**
     * Each package becomes one entry holding its SSCC and the fixed type "Kolli". Entries are
     * appended, so calling this twice on the same head would duplicate them.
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
     * Returns null when the shared line fill returns null, and the caller then drops the line;
     * otherwise the line type and date maps are set here.
     */
    private static OrderResponseOrderLine fillOrderLine(EdiOrder h, EanLineObject l) {
        OrderResponseOrderLine orderResponseOrderLine = new OrderResponseOrderLine();
        OrderLine fillOrderLine = OrderExportDataFactory.fillOrderLine(orderResponseOrderLine, h, l, false);
        if (fillOrderLine == null) {
            return null;
        }

        // decide on line type
        if (!h.getRestordre() && notNull(orderResponseOrderLine.getQuanitityOrdered()).compareTo(notNull(orderResponseOrderLine.getQuanitityDelivered())) == 0 && (l.getAntallrest() == null || l.getAntallrest().compareTo(BigDecimal.ZERO) == 0)) {
            // A non-backorder line whose ordered and delivered quantities are equal (null counts
            // as 0) and whose remaining quantity is null or 0 gets ACCEPTED_WITH_CHANGE.
            orderResponseOrderLine.setLineType(LineResponseType.ACCEPTED_WITH_CHANGE);
        } else if (h.getRestordre() && notNull(orderResponseOrderLine.getQuanitityDelivered()).compareTo(BigDecimal.ZERO) == 0) {
            // On a backorder, a line with nothing delivered (null counts as 0) is rejected.
            orderResponseOrderLine.setLineType(LineResponseType.REJECTED);
        } else if (orderResponseOrderLine.getPurchaseLineId() != null && !orderResponseOrderLine.getPurchaseLineId().isEmpty() && !h.getRestordre()) {
            // A non-backorder line with a non-empty purchase line id also counts as accepted with
            // change; anything that reaches the else branch is marked NEW_LINE.
            orderResponseOrderLine.setLineType(LineResponseType.ACCEPTED_WITH_CHANGE);
        } else {
            orderResponseOrderLine.setLineType(LineResponseType.NEW_LINE);
        }

        System.out.println("\n!!\nantall på linjne før splitting er: " + fillOrderLine.getQuanitityDelivered() + "\n!!\n");
        // A wanted date in the past becomes the start of today, while a future date is kept as
        // given; every date computed below is moved to at least this date.
        Date wantedDeliveryDate = l.getLevdatoonsket().before(new Date()) ? DateUtil.getStartOfDay(new Date()) : l.getLevdatoonsket();
        DBService<varefifoObject> service = new DBService<varefifoObject>(varefifoObject.class);
        // The filter is built by putting the line id straight into the where clause, so only
        // records for this line are fetched.
        service.addPersistentWhere("varefifo.linjeid = " + l.getLinjeid());
        System.out.println("henter opp fifo records for linje: " + l.getLinjeid());
        List<varefifoObject> result = service.getResult();
        int daysForSupplier = h.getAdditionalDaysForDelivery();

        BigDecimal amountMadeUpFor = BigDecimal.ZERO;
        for (varefifoObject v : result) {
            System.out.println(" fant fifo: " + v.getVareid() + " - " + v.getAntall() + " " + v.getMotatt() + " " + v.getBekrlev() + " " + v.getBekrlevdato() + " (" + v.getEstimertlevdato() + ")");
            // A record not yet received is an open purchase. It uses the confirmed date and the
            // confirmed map when the purchase is confirmed, and the estimated date and the
            // estimated map when it is not.
            if (!v.getMotatt()) {
                System.out.println("  ikke mottatt: i innkjøp!");
                Date deliveryTime;
                Map<Date, BigDecimal> deliveryMap;
                if (v.getBekrlev()) {
                    System.out.println("   bekrefetet innkjøp!");
                    deliveryTime = DateUtil.getStartOfDay(v.getBekrlevdato());
                    deliveryMap = orderResponseOrderLine.getConfirmedDeliveryDates();
                } else {
                    System.out.println("   Ikke bekreftet innkjøp");
                    deliveryTime = DateUtil.getStartOfDay(v.getEstimertlevdato());
                    deliveryMap = orderResponseOrderLine.getEstimatedDeliveryDates();
                }
                // The supplier days are added, then the date is cut back to midnight. For example,
                // confirmed on the 10th with 2 days gives the 12th, and a wanted date of the 15th
                // then wins.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(deliveryTime);
                calendar.add(Calendar.DAY_OF_YEAR, daysForSupplier);
                deliveryTime = DateUtil.getStartOfDay(calendar.getTime());

                Date actualDeliveryDate = deliveryTime.after(wantedDeliveryDate) ? deliveryTime : wantedDeliveryDate;
                System.out.println("    leveringstid til kunden: " + actualDeliveryDate);
                // Quantities are summed per date key, so several records landing on the same day
                // merge into one entry.
                BigDecimal currentItemsToDeliverOnActualDate = deliveryMap.get(actualDeliveryDate);
                if (currentItemsToDeliverOnActualDate == null) {
                    currentItemsToDeliverOnActualDate = BigDecimal.ZERO;
                }
                System.out.println("     øker " + currentItemsToDeliverOnActualDate + " med " + v.getAntall());
                currentItemsToDeliverOnActualDate = currentItemsToDeliverOnActualDate.add(v.getAntall());

                System.out.println("      levering den " + actualDeliveryDate + " er nå " + currentItemsToDeliverOnActualDate);
                deliveryMap.put(actualDeliveryDate, currentItemsToDeliverOnActualDate);
                // This keeps a running total of how much of the line the fifo records cover, for
                // the remainder worked out after the loop.
                amountMadeUpFor = amountMadeUpFor.add(v.getAntall());

            } else {
                System.out.println("|  mottatt! på lager");
                // A received record is in stock. It ships today plus the supplier days, or on the
                // wanted date if that is later, and always goes into the confirmed map.
                Calendar c = Calendar.getInstance();
                c.setTime(DateUtil.getStartOfDay(new Date()));
                c.add(Calendar.DAY_OF_YEAR, daysForSupplier);
                Date deliveryDate;
                if (c.getTime().after(wantedDeliveryDate)) {
                    deliveryDate = c.getTime();
                } else {
                    deliveryDate = wantedDeliveryDate;
                }
                System.out.println("|   Det på lager levers på  dato: " + deliveryDate);
                BigDecimal get = orderResponseOrderLine.getConfirmedDeliveryDates().get(deliveryDate);
                if (get == null) {
                    get = BigDecimal.ZERO;
                }
                System.out.println("|    øker " + get + " med " + v.getAntall());
                get = get.add(v.getAntall());
                System.out.println("|     levering den " + deliveryDate + " er nå " + get);
                orderResponseOrderLine.getConfirmedDeliveryDates().put(deliveryDate, get);
                amountMadeUpFor = amountMadeUpFor.add(v.getAntall());
            }
        }

        System.out.println("amountMadeUpFor: " + amountMadeUpFor);
        // Whatever the fifo records do not cover goes to the estimated map at the line's delivery
        // date. For example, 10 delivered with 6 covered puts 4 there. A result of zero or less
        // adds nothing.
        BigDecimal notInStorage = notNull(orderResponseOrderLine.getQuanitityDelivered()).subtract(amountMadeUpFor);
        System.out.println("# Varer ikke på lager er: " + notInStorage);
        if (notInStorage.compareTo(BigDecimal.ZERO) > 0) {
            Date deliveryDate = DateUtil.getStartOfDay(orderResponseOrderLine.getDeliveryDate());
            System.out.println("#  leveringsdato for disse er " + deliveryDate);
            BigDecimal get = orderResponseOrderLine.getEstimatedDeliveryDates().get(deliveryDate);
            System.out.println("#   øker " + get + " med " + notInStorage);
            if (get == null) {
                get = BigDecimal.ZERO;
            }
            get = get.add(notInStorage);
            System.out.println("#    levering den " + deliveryDate + " er nå " + get);
            orderResponseOrderLine.getEstimatedDeliveryDates().put(deliveryDate, get);
        }
        return orderResponseOrderLine;
    }

    /**
     * Starts from ACCEPTED_WITHOUT_CHANGES. An ACCEPTED_WITH_CHANGE line raises it, and the first
     * NEW_LINE or REJECTED line sets ACCEPTED_WITH_CHANGE and stops the loop. A head with no lines
     * stays unchanged.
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
     * Treats a null quantity as zero so the compareTo and subtract calls above do not hit null.
     */
    private static BigDecimal notNull(BigDecimal input) {
        if (input == null) {
            return BigDecimal.ZERO;
        }
        return input;
    }
}
