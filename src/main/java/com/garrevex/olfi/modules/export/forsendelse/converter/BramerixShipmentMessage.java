/*
 * Builds a Bramerix shipment message from the first job's EdiOrder. convert takes the encoding and
 * file name from the job's own converter recipe, with the fixed shipment id "0" as the name part.
 * It then passes on the recipe it was given, whose format parameters are read. convertHodeObject
 * fills an OrderShipment with the company supplier and one order head, and sets the receiver EAN.
 * The generator receives only the model and the encoding. Warnings are printed; errors are printed
 * and thrown as one exception.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipment;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentOrderHead;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmetExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.util.Arrays;

import no.garrevex.bramerix.order.shipmentmessage.BramerixOrderShipmentMessageGenerator;

/**
 * Builds a Bramerix shipment message from one EdiOrder.
 */
public class BramerixShipmentMessage extends Converter
{

    /**
     * The preview file name ("visning" plus ".xml") is written into the job's converter recipe
     * before the base class renders, so the recipe keeps that name afterwards.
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
	// With no jobs the result is null. Only the first job is used.
	if (jobs == null || jobs.length == 0)
	    return null;
	// Encoding and file name both come from the job's own converter, even though the format
	// parameters come from the argument recipe.
	String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
	EdiOrder ho = (EdiOrder) jobs[0].getSource();
	// The name part is always "0", whatever order is converted.
	String shipmentId = "0";
	String fileName = FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(),jobs[0], shipmentId);

	// Unlike BramerixOrderResponse, the recipe passed in, not the job's own converter, supplies the
	// format parameters.
	return convertHodeObject(ho, fileName, encoding, shipmentId, converterRecipeToUse);
    }

    /**
     * Hovedmetoden for konvertering fremfor alt
     */
    public ConvertedData convertHodeObject(EdiOrder ediOrder, String fileName, String encoding, String shipmentId,
	    ConvertRecipe converter)
	    throws Exception
    {

	// Hent inn firmadata
	OrderShipment orderShipment = new OrderShipment();
	OrderSupplier orderParticipant = new OrderSupplier();
	OrderExportDataFactory.fillInSupplier(orderParticipant);
	orderShipment.setSupplier(orderParticipant);

	OrderShipmentOrderHead orderShipmentOrderHead = new OrderShipmentOrderHead();
	OrderShipmetExportDataFactory.fillOrderHead(orderShipmentOrderHead, ediOrder);
	orderShipment.getOrder().add(orderShipmentOrderHead);

	// The invoicee EAN is the default receiver. Any "recipient" parameter with a non-null value
	// replaces it, including an empty string, and with several such parameters the last one wins.
	orderShipment.setReceiverEAN(orderShipmentOrderHead.getInvoicee().getEanLocation());

	for (Parameter param : converter.getFormatParameters().getParams())
	{
	    if (param.getId().equals("recipient"))
	    {
		String targetId = param.getValue();
		if (targetId != null)
		{
		    orderShipment.setReceiverEAN(targetId);
		}

	    }

	}

	BramerixOrderShipmentMessageGenerator bramerixOrderShipmentMessageGenerator = new BramerixOrderShipmentMessageGenerator();

	// Unlike the order response, no parameter map is passed, so sender and receiver EANs reach the
	// generator only through the model.
	OrderGenerationReply createOrderResponse = bramerixOrderShipmentMessageGenerator.createOrderResponse(orderShipment, encoding);

	// Warnings are only logged to standard output.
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

	    // The error list becomes the exception message in list form, for example "[a, b]".
	    throw new Exception(Arrays.toString(createOrderResponse.getErrors().toArray()));
	}

	// The payload is returned with the same encoding that was used to generate it, so consumers
	// decode it consistently.
	return new ConvertedData(createOrderResponse.getPayload(), encoding, fileName);

    }

}
