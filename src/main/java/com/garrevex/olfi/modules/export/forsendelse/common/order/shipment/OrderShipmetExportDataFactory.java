/*
 * Fills a shipment order head from an EdiOrder. The common head fields come first through
 * OrderExportDataFactory, followed by the despatch number and date, the transport type name, one
 * package entry per package, the kept order lines, and any certification info. The two-argument
 * overload only supplies an empty parameter map.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.shipment;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.PackageDetails;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderShipmetExportDataFactory {

    public static OrderShipmentOrderHead fillOrderHead(OrderShipmentOrderHead head, EdiOrder h) {
        // Uses a fresh empty map, so line filling runs with no extra parameters.
        return fillOrderHead(head, h, new HashMap<String, String>());
    }

    public static OrderShipmentOrderHead fillOrderHead(OrderShipmentOrderHead head, EdiOrder h, Map<String, String> additionalParams) {

        // The shared head fields are filled first; the shipment-specific fields below are written
        // afterwards.
        OrderExportDataFactory.fillOrderHead(head, h, true);

        // A packing list number of 0 falls back to the head id: plistenr 0 and hodeid 512 gives
        // "512", while plistenr 77 gives "77".
        if (h.getPlistenr() == 0) {
            head.setDespatchNo(Integer.toString(h.getHodeid()));

        } else {
            head.setDespatchNo(Integer.toString(h.getPlistenr()));
        }
        head.setDespatchDate(h.getPlistedato());

        head.setTransportType(RecordNameUtil.getLeveringsMateNavn(h.getLeveringsmateid()));
        insertPackageInformation(head, h);

        // A line is skipped only when both its item id and its item name are null or empty; a line
        // with either one is kept.
        for (EanLineObject l : h.getOrderLines()) {
            if (l.getVareid() == null || l.getVareid().isEmpty()) {
                if (l.getVarenavn() == null || l.getVarenavn().isEmpty()) {
                    continue;
                }
            }
            OrderLine orderLine = new OrderLine();
            // The line is added only when the shared fill returns non-null, which lets that method
            // reject a line.
            OrderLine fillOrderLine = OrderExportDataFactory.fillOrderLine(orderLine, h, l, true, additionalParams);
            if (fillOrderLine != null) {
                head.getLine().add(orderLine);
            }

        }
        // Certification info is stored under "Sertifisering" only when the list is non-empty, so
        // heads without it carry no such key.
        List<String> sertList = SertifiseringUtil.getOrderHeaderSertifiseringInfo(h);
        if (!sertList.isEmpty()) {
            head.getAdditionalInfo().put("Sertifisering", sertList);
        }
        return head;
    }

    /**
     * Adds one "Kolli" package entry per package of the order.
     *
     * @param head
     * @param h
     */
    private static void insertPackageInformation(OrderShipmentOrderHead head, EdiOrder h) {
        // Entries follow the order of getPackages, and each one carries that package's SSCC code.
        ArrayList<PackageDetails> packages = h.getPackages();
        for (PackageDetails packageDetails : packages) {
            OrderShipmentPackageInformation orderShipmentPackageInformation = new OrderShipmentPackageInformation();
            orderShipmentPackageInformation.setSsccCode(packageDetails.getSscc());
            orderShipmentPackageInformation.setPackageType("Kolli");
            head.getPackageInformation().add(orderShipmentPackageInformation);
        }
    }

}
