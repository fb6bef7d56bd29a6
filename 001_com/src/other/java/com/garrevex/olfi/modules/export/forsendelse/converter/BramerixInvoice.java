/*
 * Turns the first job's order into an invoice document through InvoiceGenerator. convert gathers
 * the format parameters into a map and builds a file name with the fixed shipment id "0". It then
 * hands off to convertHodeObject, which builds an OrderInvoice holding one supplier and one order
 * head, chooses the receiver EAN, and adds unit and currency settings to the same map. The
 * generated payload comes back as ConvertedData; generator warnings are only printed, while errors
 * abort the conversion. convertToViewer only renames the job's converter file before delegating.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;
import com.garrevex.olfi.modules.export.forsendelse.common.order.invoice.OrderInvoice;
import com.garrevex.olfi.modules.export.forsendelse.common.order.invoice.OrderInvoiceExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.invoice.OrderInvoiceOrderHead;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import no.garrevex.bramerix.order.invoice.InvoiceGenerator;

public class BramerixInvoice extends Converter {

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        // The viewer file name is the generic name built with the suffix "visning" plus ".xml",
        // set on the job's own converter before the base class handles the view.
        j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".xml");
        return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converter, JobWrapper... jobs) throws Exception {

        // A null or empty job array yields null; when several jobs are passed, only jobs[0]
        // supplies the order, the encoding and the file name.
        if (jobs != null && jobs.length != 0) {
            String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
            EdiOrder ho = (EdiOrder) jobs[0].getSource();
            // The fixed id "0" is used both as the file name suffix and as the shipmentId
            // argument, so every file name from this converter ends in the same suffix.
            String shipmentId = "0";

            String fileName = FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(), jobs[0], shipmentId);

            // Maps parameter id to value; a repeated id keeps its last value. convertHodeObject
            // later adds its own keys to this same map.
            Map<String, String> hashMap = new HashMap<>();
            for (Parameter param : converter.getFormatParameters().getParams()) {
                hashMap.put(param.getId(), param.getValue());
            }

            return convertHodeObject(ho, fileName, encoding, shipmentId, hashMap, converter);
        } else {
            return null;
        }
    }

    /**
     * Builds the invoice model from the order and the parameter map, runs the generator and wraps
     * its payload with the given encoding and file name; it writes extra keys into
     * additionalParams, so the caller's map is changed.
     */
    public ConvertedData convertHodeObject(EdiOrder ediOrder, String fileName, String encoding, String shipmentId, Map<String, String> additionalParams, ConvertRecipe converter) throws Exception {
        OrderInvoice invoice = new OrderInvoice();
        OrderSupplier orderParticipant = new OrderSupplier();
        OrderExportDataFactory.fillInSupplier(orderParticipant, additionalParams);
        invoice.setSupplier(orderParticipant);
        OrderInvoiceOrderHead orderShipmentOrderHead = new OrderInvoiceOrderHead();
        OrderInvoiceExportDataFactory.fillOrderHead(orderShipmentOrderHead, ediOrder, additionalParams);
        invoice.getOrder().add(orderShipmentOrderHead);

        // The receiver defaults to the invoicee's EAN location; if several "recipient" parameters
        // carry a non-null value, the last one wins.
        invoice.setReceiverEAN(orderShipmentOrderHead.getInvoicee().getEanLocation());
        for (Parameter param : converter.getFormatParameters().getParams()) {
            if (param.getId().equals("recipient")) {
                String targetId = param.getValue();
                if (targetId != null) {// hardkode mottaker-fra konfigen, istedet for standard i orderinformasjonen
                    invoice.setReceiverEAN(targetId);
                }
            }
        }

        // Adds or overwrites the key with the recipe's value, so a same-named format parameter
        // copied in earlier is replaced here.
        additionalParams.put("convertToBasicUnit", ParamUtil.getParameter(converter, "convertToBasicUnit"));

        // The three currency keys are put in order; if one step throws, for example formatting a
        // null rate date, the earlier keys stay, the later ones are skipped, and generation still
        // runs.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            additionalParams.put("InvoiceCurrencyCode", ediOrder.getValutaid());
            additionalParams.put("InvoiceCurrencyExchangeRate", ediOrder.getValutakurs() + "");
            additionalParams.put("InvoiceCurrencyRateDate", sdf.format(ediOrder.getValutakursdato()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        InvoiceGenerator invoiceGenerator = new InvoiceGenerator();
        OrderGenerationReply invoiceGenerationReply = invoiceGenerator.generateInvoice(invoice, encoding, additionalParams);
        // Warnings are only printed to standard output and do not stop the result.
        if (invoiceGenerationReply.getWarnings() != null && !invoiceGenerationReply.getWarnings().isEmpty()) {
            System.out.println("ADVARSLER:");
            for (String s : invoiceGenerationReply.getWarnings()) {
                System.out.println("\t" + s);
            }
        }
        // Any error is printed and then thrown as one exception whose message lists all errors, so
        // no file is produced.
        if (invoiceGenerationReply.getErrors() != null && !invoiceGenerationReply.getErrors().isEmpty()) {
            System.out.println("Feil:");
            for (String s : invoiceGenerationReply.getErrors()) {
                System.out.println("\t" + s);
            }
            throw new Exception(Arrays.toString(invoiceGenerationReply.getErrors().toArray()));
        }
        return new ConvertedData(invoiceGenerationReply.getPayload(), encoding, fileName);
    }
}
