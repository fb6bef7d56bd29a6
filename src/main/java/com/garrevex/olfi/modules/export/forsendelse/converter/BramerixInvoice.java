/*
 * Converts an EdiOrder into a Bramerix invoice file: convert reads the encoding, file name and
 * format parameters from the first job and passes them to convertHodeObject, which assembles the
 * OrderInvoice model and runs InvoiceGenerator on it. The same parameter map travels through
 * supplier filling, order-head filling and the generator. convertHodeObject adds a
 * convertToBasicUnit entry to it just before generation. Generator warnings only go to standard
 * output, while any generator error aborts the conversion with an exception.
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import no.garrevex.bramerix.order.invoice.InvoiceGenerator;

/**
 * Builds a Bramerix invoice from the first job's order, with format parameters passed on to the
 * generator.
 */
public class BramerixInvoice extends Converter {

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".xml");
        return super.convertToViewer(j);

    }

    @Override
    public ConvertedData convert(ConvertRecipe converter, JobWrapper... jobs) throws Exception {
        ConvertedData convertedData = null;

        if (jobs == null || jobs.length == 0) {
            return null;//Ikke noe å gjøre

        } else {
            String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
            String fileName;
            EdiOrder ho = (EdiOrder) jobs[0].getSource();
            String shipmentId = "0";
            fileName = FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(), jobs[0], shipmentId);

            // Format parameters are flattened into an id-to-value map, so with duplicate ids the
            // later parameter overwrites the earlier one.
            Map<String, String> hashMap = new HashMap<String, String>();
            for (Parameter param : converter.getFormatParameters().getParams()) {
                hashMap.put(param.getId(), param.getValue());
            }

            convertedData = convertHodeObject(ho, fileName, encoding, shipmentId, hashMap, converter);
        }
        return convertedData;
    }

    /**
     * The additionalParams map is both input to the fill steps and modified here, so the caller's
     * map gains the convertToBasicUnit entry after this call.
     */
    public ConvertedData convertHodeObject(EdiOrder ediOrder, String fileName, String encoding, String shipmentId, Map<String, String> additionalParams, ConvertRecipe converter) throws Exception {

        //Opprett den nye invoice
        OrderInvoice invoice = new OrderInvoice();

        OrderSupplier orderParticipant = new OrderSupplier();
        OrderExportDataFactory.fillInSupplier(orderParticipant, additionalParams);
        invoice.setSupplier(orderParticipant);//TODO hvilken EAN og noe som skal være settable

        OrderInvoiceOrderHead orderShipmentOrderHead = new OrderInvoiceOrderHead();

        OrderInvoiceExportDataFactory.fillOrderHead(orderShipmentOrderHead,ediOrder,additionalParams);

        invoice.getOrder().add(orderShipmentOrderHead);

        // The receiver EAN defaults to the invoicee's EAN location; a non-null "recipient" format
        // parameter overrides it, and if several exist the last one in the list wins.
        invoice.setReceiverEAN(orderShipmentOrderHead.getInvoicee().getEanLocation());

        for(Parameter param : converter.getFormatParameters().getParams()){
            if(param.getId().equals("recipient")){
                String targetId = param.getValue();
                if(targetId != null) invoice.setReceiverEAN(targetId);
            }
        }

        // convertToBasicUnit is added after the supplier and order head were filled, so only the
        // generator sees it.
        additionalParams.put("convertToBasicUnit", ParamUtil.getParameter(converter, "convertToBasicUnit"));

        //Kjør generering
        InvoiceGenerator invoiceGenerator = new InvoiceGenerator();
        OrderGenerationReply invoiceGenerationReply = invoiceGenerator.generateInvoice(invoice, encoding, additionalParams);
        // Warnings are printed and otherwise ignored; errors are printed and then thrown as one
        // exception whose message lists them all in Arrays.toString form, e.g. "[first error,
        // second error]".
        if (invoiceGenerationReply.getWarnings() != null && !invoiceGenerationReply.getWarnings().isEmpty()) {
            System.out.println("ADVARSLER:");
            for (String s : invoiceGenerationReply.getWarnings()) {
                System.out.println("\t" + s);
            }
        }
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
