/*
 * Turns an order whose source is an EdiOrder into an order-response XML file by sending it to a
 * remote converter service. convert drops the lines with two fixed item ids, builds an
 * OrderResponse from the supplier and order-head factories, and overrides the references with the
 * order number. It then clears the delivery dates on every line and serializes the response to
 * JSON. It posts the JSON as an "exportorder" message and returns the reply payload as bytes under
 * a timestamped file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponse;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponseExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponseOrderHead;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponseOrderLine;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VsdOrderResponse extends Converter {

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
            // The viewer file name combines the generic name, built with the "ordrebekreftelse_"
            // prefix, and an ".xml" suffix; the superclass then does the actual viewer conversion.
            j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "ordrebekreftelse_") +".xml");
        return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse,
                                 JobWrapper... j) throws Exception {
        // With no jobs there is nothing to convert, so the caller gets null rather than an
        // exception.
        if (j == null || j.length == 0) {
            return null;
        }
        // Only the first job is used, both for the encoding and for the source order; any further
        // jobs are ignored.
        String encoding = JobUtil.getEncoding(j[0].getJob().getConverter());

        EdiOrder ediOrder = (EdiOrder) j[0].getSource();

        try {
            List<EanLineObject> utenPant = new ArrayList<>();
            List<EanLineObject> ll = ediOrder.getOrderLines();
            for (EanLineObject p : ll) {
                if (!p.getVareid().equals("9999981") && !p.getVareid().equals("9999982")) {
                    utenPant.add(p);
                }
            }
            // Since ll is the list just read, removeAll drops every line and addAll puts back only
            // the kept ones, in their original order; a failure here is printed and the conversion
            // goes on.
            ediOrder.getOrderLines().removeAll(ll);
            ediOrder.getOrderLines().addAll(utenPant);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OrderResponse orderResponse = new OrderResponse();
        OrderSupplier orderParticipant = new OrderSupplier();
        OrderExportDataFactory.fillInSupplier(orderParticipant);
        orderResponse.setSupplier(orderParticipant);

        OrderResponseOrderHead orderShipmentOrderHead = new OrderResponseOrderHead();
        // The factory fills the head from the order first, so the reference and order-number
        // setters below override whatever it set.
        OrderResponseExportDataFactory.fillOrderHead(orderShipmentOrderHead, ediOrder);

        Date now = new Date();
        SimpleDateFormat d = new SimpleDateFormat("dd-MM-yy-HHmm");
        int ordrenr = ediOrder.getOrdrenr();
        // The supplier reference is the order number as text, for example order 4711 gives "4711",
        // while the customer reference carries the order's PO number.
        orderShipmentOrderHead.setSupplierReference(ordrenr + "");
        orderShipmentOrderHead.setCustomerReference(ediOrder.getPonumber());
        orderShipmentOrderHead.setOrderNumber(ordrenr);


        List<OrderResponseOrderLine> lines = orderShipmentOrderHead.getLines();
		// Gson leaves null fields out by default, so clearing both date lists removes them from
		// the JSON for each line.
		for (OrderResponseOrderLine line : lines) {
			line.setEstimatedDeliveryDates(null);
			line.setConfirmedDeliveryDates(null);
		}

        orderResponse.getOrders().add(orderShipmentOrderHead);
        // The receiver EAN is taken from the invoicee of the head, so the head must already have
        // an invoicee after fillOrderHead.
        orderResponse.setReceiverEAN(orderShipmentOrderHead.getInvoicee().getEanLocation());
        String fileName = "ordrebekreftelse_" + ordrenr + "_" + d.format(now) + ".xml";

        // This first Gson exists only to get a Date adapter that writes this pattern; nullSafe
        // then wraps it so that null dates do not reach it, and the second Gson registers the
        // wrapped adapter for Date.
        Gson gson = new GsonBuilder().setDateFormat("EEE MMM dd HH:mm:ss zzz yyyy").create();


        TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
        TypeAdapter<Date> safeDateTypeAdapter = dateTypeAdapter.nullSafe();


        gson	= new GsonBuilder()
                .registerTypeAdapter( Date.class, safeDateTypeAdapter )
                .create();

        MessageWrapper x;
        try {
            // Any failure while serializing or sending is rethrown as a ProcessingException that
            // carries the order number.
            String s = gson.toJson(orderResponse);
            x = Messenger.sendMessage("exportorder", s, ConverterUtil.getUrlEdiFactD93A());
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProcessingException(e.toString(), ordrenr + "");
        }

        // Completion code 1 is treated as success and the payload is encoded with the job
        // encoding, or the platform default when none is set; any other code raises
        // ServerCommunicationException with the payload as its message.
        if (x.getCompletionCode() == 1) {
            return new ConvertedData(encoding != null ? x.getPayload().getBytes(encoding) : x.getPayload().getBytes(),encoding,fileName);
        } else {
            throw new ServerCommunicationException(x.getPayload());
        }
    }


    /**
     * Prints the current time serialized with the same date pattern, which shows how dates will
     * look in the exported JSON.
     */
    public static void main(String[] args) {
        Gson gson = new GsonBuilder().setDateFormat("EEE MMM dd HH:mm:ss zzz yyyy").create();

        Date date = new Date();
        System.out.println(gson.toJson(date));

    }
}
