/*
 * Turns the EdiOrder of the first job into a Bramerix order-response payload. convert takes the
 * encoding and file name from that job's own converter recipe, using the invoice number as the
 * name part, and hands them to convertHodeObject. convertHodeObject builds an OrderResponse
 * holding the company supplier and one filled order head. It then gathers the recipe's format
 * parameters into a map, adds sender and receiver EANs, and calls the generator. Warnings are only
 * printed; errors are printed and then thrown, so a payload is returned only when the generator
 * reports no errors.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponse;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponseExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponseOrderHead;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.util.Arrays;
import java.util.HashMap;

import no.garrevex.bramerix.order.BramerixOrderResponseGenerator;

/**
 * Builds a Bramerix order response from one EdiOrder.
 */
public class BramerixOrderResponse extends Converter
{

    /**
     * Before the base class renders the preview, this writes a generic name built from "visning"
     * plus ".xml" into the job's converter recipe. The recipe object is modified in place, so
     * anything that later reads its file name sees this preview name.
     */
    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception
    {
	
	j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(),j,"visning")+".xml");
	
	return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception
    {
	// A null or empty job array yields null and no output. Only jobs[0] is converted; any further
	// jobs are ignored.
	if (jobs == null || jobs.length == 0)
	    return null;
	ConvertRecipe converter = jobs[0].getJob().getConverter();
	String encoding = JobUtil.getEncoding(converter);
	// The job source must be an EdiOrder, or the cast throws ClassCastException.
	EdiOrder ho = (EdiOrder) jobs[0].getSource();
	// Concatenating with "" turns the invoice number into the text used as the variable part of
	// the file name.
	String fileName = FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(),jobs[0], ho.getFakturanr() + "");

	return convertHodeObject(ho, fileName, encoding, converter);
    }

    /**
     * Hovedmetoden for konvertering fremfor alt
     */
    public ConvertedData convertHodeObject(EdiOrder ediOrder, String fileName, String encoding, ConvertRecipe converter)
	    throws Exception
    {

	// Hent inn firmadata
	OrderResponse orderResponse = new OrderResponse();
	// The supplier block is filled by the shared factory before it is attached, so it carries
	// company data, not order data.
	OrderSupplier orderParticipant = new OrderSupplier();
	OrderExportDataFactory.fillInSupplier(orderParticipant);
	orderResponse.setSupplier(orderParticipant);

	OrderResponseOrderHead orderShipmentOrderHead = new OrderResponseOrderHead();
	OrderResponseExportDataFactory.fillOrderHead(orderShipmentOrderHead, ediOrder);
	orderResponse.getOrders().add(orderShipmentOrderHead);

	// This is the default receiver on the response model. A "recipient" format parameter with a
	// non-null value replaces it in the loop below, and an empty string replaces it too.
	orderResponse.setReceiverEAN(orderShipmentOrderHead.getInvoicee().getEanLocation());

	BramerixOrderResponseGenerator bramerixOrderResponseGenerator = new BramerixOrderResponseGenerator();

	HashMap<String, String> hashMap = new HashMap<String, String>();

	String targetId = null;

	// Every format parameter is copied into the map under its own id, so a parameter whose id
	// repeats keeps only its last value. targetId ends up holding the value of the last
	// "recipient" parameter, or null if there is none.
	for (Parameter param : converter.getFormatParameters().getParams())
	{
	    if (param.getId().equals("recipient"))
	    {
		targetId = param.getValue();
		if (targetId != null)
		{
		    orderResponse.setReceiverEAN(targetId);
		}

	    }

	    hashMap.put(param.getId(), param.getValue());
	}

	// This is written after the loop, so it overrides any format parameter that also has the id
	// "senderEAN".
	hashMap.put("senderEAN", Workbench.getFirma().getEdilokasjon());
	
	// The receiver EAN in the map is chosen in this order: a non-empty recipient parameter, then a
	// non-empty delivery EAN (only when a buyer is also present), then the invoicee EAN. For
	// example, with no recipient and a delivery EAN "D", the map gets "D" while the model's
	// receiver stays the invoicee EAN. The key is used with the spelling "recieverEAN".
	if (targetId != null && !targetId.isEmpty())
	{
	    hashMap.put("recieverEAN", targetId);
	}
	else if (orderShipmentOrderHead.getBuyer() != null && orderShipmentOrderHead.getDelivery() != null
		&& orderShipmentOrderHead.getDelivery().getEanLocation() != null
		&& !orderShipmentOrderHead.getDelivery().getEanLocation().isEmpty())
	{
	    hashMap.put("recieverEAN", orderShipmentOrderHead.getDelivery().getEanLocation());
	}
	else
	{
	    hashMap.put("recieverEAN", orderShipmentOrderHead.getInvoicee().getEanLocation());
	}

	OrderGenerationReply createOrderResponse = bramerixOrderResponseGenerator.createOrderResponse(orderResponse, encoding, hashMap);

	// Warnings are printed to standard output and do not stop the conversion.
	if (createOrderResponse.getWarnings() != null && !createOrderResponse.getWarnings().isEmpty())
	{
	    System.out.println("ADVARSLER:");
	    for (String s : createOrderResponse.getWarnings())
	    {
		System.out.println("\t" + s);
	    }
	}

	if (createOrderResponse.getErrors() != null && !createOrderResponse.getErrors().isEmpty())
	{
	    System.out.println("Feil:");
	    for (String s : createOrderResponse.getErrors())
	    {
		System.out.println("\t" + s);
	    }

	    // The exception message joins all error strings, for example "[a, b]" for two errors.
	    throw new Exception(Arrays.toString(createOrderResponse.getErrors().toArray()));
	}

	// The file name here is the one built from the invoice number in convert.
	return new ConvertedData(createOrderResponse.getPayload(), encoding, fileName);
    }
}
