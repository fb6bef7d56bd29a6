/*
 * Turns an EdiOrder into a shipment head. The shared head fields are filled with the flag true. It
 * then sets the despatch number and date, a transport type name looked up from the delivery method
 * id, and the package SSCCs. Each line with an article id or name is then filled by
 * OrderExportDataFactory with the extra parameters. The two-argument overload passes an empty map.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.shipment;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.PackageDetails;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderShipmetExportDataFactory {

    public static OrderShipmentOrderHead fillOrderHead(OrderShipmentOrderHead head, EdiOrder h) {
        return fillOrderHead(head, h, new HashMap<String, String>());
    }

    public static OrderShipmentOrderHead fillOrderHead(OrderShipmentOrderHead head, EdiOrder h, Map<String, String> additionalParams) {
        OrderExportDataFactory.fillOrderHead(head, h, true);

        // The despatch number is plistenr, or the hodeid when plistenr is 0.
        if (h.getPlistenr() == 0) {
            head.setDespatchNo(Integer.toString(h.getHodeid()));
        } else {
            head.setDespatchNo(Integer.toString(h.getPlistenr()));
        }
        head.setDespatchDate(h.getPlistedato());
        head.setTransportType(RecordNameUtil.getLeveringsMateNavn(h.getLeveringsmateid()));
        insertPackageInformation(head, h);

        for (EanLineObject l : h.getOrderLines()) {
          //skal dette kontrolleres her? tilsv fakturalinjer......
          if ((l.getVareid() == null || l.getVareid().isEmpty()) && (l.getVarenavn() == null || l.getVarenavn().isEmpty())){
            continue;
          }

            // A new OrderLine is made for each order line, and that same object is added only when
            // the shared fill returns non-null.
            OrderLine orderLine = new OrderLine();
            OrderLine fillOrderLine = OrderExportDataFactory.fillOrderLine(orderLine, h, l, true, additionalParams);
            if(fillOrderLine != null){
              head.getLine().add(orderLine);
            }
        }

        return head;
    }

    /**
     * Each package is appended as one entry with its SSCC and the fixed type "Kolli".
     */
    private static void insertPackageInformation(OrderShipmentOrderHead head, EdiOrder h) {
        ArrayList<PackageDetails> packages = h.getPackages();
        for (PackageDetails packageDetails : packages) {
            OrderShipmentPackageInformation orderShipmentPackageInformation = new OrderShipmentPackageInformation();
            orderShipmentPackageInformation.setSsccCode(packageDetails.getSscc());
            orderShipmentPackageInformation.setPackageType("Kolli");
            head.getPackageInformation().add(orderShipmentPackageInformation);
        }

    }
}
