/*
 * Builds a Bramerix level-3 shipment message. It prepares the same shipment model as the plain
 * shipment converter and adds three row lists loaded from the database for the order's head id.
 * convert uses the first job only: it takes the encoding and file name from that job's converter
 * recipe, with the fixed name part "0", and reads the format parameters from the recipe argument.
 * convertHodeObject fills the model and sets the receiver EAN. It then runs the queries and passes
 * the model and lists to the generator, printing warnings and throwing on errors.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.EntityService;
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
import java.util.List;

import no.garrevex.bramerix.order.shipmentmessage3.BramerixOrderShipmentMessageGenerator3;

/**
 * Level 3 shipment message: the same order head as BramerixShipmentMessage plus FIFO, SSCC and line
 * rows from the database.
 */
public class BramerixShipmentMessageLevel3 extends Converter
{

    /**
     * The preview name uses "visning_level3", which keeps it apart from the plain shipment preview
     * name. It is written into the job's recipe before the base class renders.
     */
    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception
    {

	j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning_level3") + ".xml");

	return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception
    {
	// A null or empty job array yields null. Jobs after the first are ignored.
	if (jobs == null || jobs.length == 0)
	    return null;
	String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
	// The source must be an EdiOrder, or the cast throws ClassCastException.
	EdiOrder ho = (EdiOrder) jobs[0].getSource();
	// The shipment id is fixed at "0", so the file-name part never depends on the order.
	String shipmentId = "0";
	String fileName = FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(),jobs[0], shipmentId);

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

	// The receiver starts as the invoicee EAN. The last "recipient" parameter with a non-null
	// value overrides it.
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

	// Each query selects rows whose hodeid equals the order's head id, built by concatenating the
	// id into the condition text. For head id 42, for example, this gives "varefifo.hodeid=42".
	// The FIFO, SSCC and line lists are loaded independently of each other.
	List<varefifoObject> vareFifoList = EntityService.getAll(varefifoObject.class, "varefifo.hodeid=" + ediOrder.getHodeid());
	List<frakt_ssccObject> fraktSsccList = EntityService.getAll(frakt_ssccObject.class, "frakt_sscc.hodeid=" + ediOrder.getHodeid());
	List<linjeObject> linjeList = EntityService.getAll(linjeObject.class, "linje.hodeid=" + ediOrder.getHodeid());

	BramerixOrderShipmentMessageGenerator3 generator = new BramerixOrderShipmentMessageGenerator3();

	// The three lists are passed in FIFO, SSCC, line order, next to the model and encoding.
	OrderGenerationReply createOrderResponse = generator.createOrderResponse(orderShipment, vareFifoList, fraktSsccList, linjeList, encoding);

	// Warnings are printed but do not fail the conversion.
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

	    // Any error aborts with an exception whose message is the bracketed list of error strings.
	    throw new Exception(Arrays.toString(createOrderResponse.getErrors().toArray()));
	}

	// The payload is returned with its encoding and the file name built in convert.
	return new ConvertedData(createOrderResponse.getPayload(), encoding, fileName);

    }

}
