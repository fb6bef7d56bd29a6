/*
 * Turns one EDI order into an order response, sends it as JSON to a remote converter service, and
 * returns the service's reply as the output file. convert reads only the first job's source and
 * drops lines with two fixed article ids. It then builds the response head through
 * OrderResponseExportDataFactory, serializes the response with Gson and sends it through
 * Messenger. A successful reply is sanitized and encoded in the job's configured encoding, and any
 * other completion code raises ServerCommunicationException. In developer mode, sizes, the
 * transport choice and non-ASCII code points are written to standard error.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.XmlSanitizer;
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

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VsdOrderResponse extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper job) throws Exception {
		// The viewer file name gets the ordrebekreftelse_ prefix and an .xml extension before the
		// base converter runs.
		job.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(job.getJob().getConverter(), job, "ordrebekreftelse_") + ".xml");
		return super.convertToViewer(job);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {

		// With no jobs the result is null instead of output.
		if (jobs == null || jobs.length == 0) {
			return null;
		}

		String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());

		// Only the first job is read, and its source must be an EdiOrder or the cast throws
		// ClassCastException.
		EdiOrder ediOrder = (EdiOrder) jobs[0].getSource();

		try {
			// Lines keep their order except those with either fixed article id. A null article id
			// throws inside the loop, so the trace is printed and the order lines are left as they
			// were.
			List<EanLineObject> utenPant = new ArrayList<>();
			List<EanLineObject> ll = ediOrder.getOrderLines();
			for(EanLineObject p : ll) {
				if (!p.getVareid().equals("9999981") && !p.getVareid().equals("9999982")) {
					utenPant.add(p);
				}
			}
			ediOrder.getOrderLines().removeAll(ll);
			ediOrder.getOrderLines().addAll(utenPant);
		}catch (Exception e){
			e.printStackTrace();
		}

		OrderResponse orderResponse = new OrderResponse();

		OrderSupplier orderParticipant = new OrderSupplier();
		OrderExportDataFactory.fillInSupplier(orderParticipant);
		orderResponse.setSupplier(orderParticipant);

		OrderResponseOrderHead orderShipmentOrderHead = new OrderResponseOrderHead();

		OrderResponseExportDataFactory.fillOrderHead(orderShipmentOrderHead, ediOrder);

		Date now = new Date();
		SimpleDateFormat d = new SimpleDateFormat("dd-MM-yy-HHmm");


		int ordrenr = ediOrder.getOrdrenr();
		// The order number serves as both the supplier reference and the order number. The PO
		// number replaces any customer reference that fillOrderHead set.
		orderShipmentOrderHead.setSupplierReference(ordrenr+"");
		orderShipmentOrderHead.setCustomerReference(ediOrder.getPonumber());
		orderShipmentOrderHead.setOrderNumber(ordrenr);

		List<OrderResponseOrderLine> lines =  orderShipmentOrderHead.getLines();
		// Nulling both delivery-date maps on each line keeps them out of the JSON, since Gson
		// skips null fields by default.
		for (OrderResponseOrderLine line : lines){
			line.setEstimatedDeliveryDates(null);
			line.setConfirmedDeliveryDates(null);
		}

		orderResponse.getOrders().add(orderShipmentOrderHead);

		orderResponse.setReceiverEAN( orderShipmentOrderHead.getInvoicee().getEanLocation() );

		final String fileName = "ordrebekreftelse_"+ordrenr+"_"+d.format(now)+".xml";

		// This first Gson only supplies a Date adapter for the pattern. Wrapping that adapter with
		// nullSafe and registering it on a fresh builder gives a Gson that writes null dates as
		// JSON null.
		Gson gson = new GsonBuilder().setDateFormat("EEE MMM dd HH:mm:ss zzz yyyy").create();

		TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
		TypeAdapter<Date> safeDateTypeAdapter = dateTypeAdapter.nullSafe();

		gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, safeDateTypeAdapter)
				.create();

		String request = null;
		boolean developerMode = Workbench.isDeveloperMode();
		MessageWrapper x;
		try {
			request = XmlSanitizer.sanitizeTransportText(gson.toJson(orderResponse));
			if (developerMode) {
				System.err.println("[VMP OrderResponse] Sending order=" + ordrenr
						+ " lines=" + lines.size()
						+ " outputEncoding=" + encoding
						+ " defaultCharset=" + Charset.defaultCharset().name()
						+ " requestChars=" + request.length()
						+ " requestUtf8Bytes=" + request.getBytes(StandardCharsets.UTF_8).length);
				logText("deliveryName", ediOrder.getLevertnavn());
				logText("deliveryPostalPlace", ediOrder.getLevertpoststed());
				System.err.println("[VMP OrderResponse] requestNonAscii=" + nonAsciiCodePoints(request));
			}
			String server = ConverterUtil.getUrlEdiFactD93A();
			// Only a server URL with this prefix uses sendPlainMessage, and every other URL uses
			// sendMessage.
			boolean plainRequest = server.startsWith("https://api.");
			if (developerMode) {
				System.err.println("[VMP OrderResponse] transport=" + (plainRequest ? "GZIP UTF-8 JSON" : "GZIP Java String"));
			}
			x = plainRequest
					? Messenger.sendPlainMessage("exportorder", request, server)
					: Messenger.sendMessage("exportorder", request, server);
		} catch (Exception ex) {
			// Any failure while serializing, sanitizing or sending is printed and rethrown as
			// ProcessingException carrying the order number.
			if (developerMode) {
				System.err.println("[VMP OrderResponse] Client exception for order=" + ordrenr);
			}
			ex.printStackTrace();

			throw new ProcessingException(ex.toString(), ordrenr+"");
		}

		if (developerMode) {
			String response = x.getPayload();
			System.err.println("[VMP OrderResponse] Response order=" + ordrenr
					+ " completionCode=" + x.getCompletionCode()
					+ " payloadChars=" + (response == null ? -1 : response.length())
					+ " echoesRequest=" + (request != null && request.equals(response)));
			// A failed reply that does not start with a brace is printed in full.
			if (x.getCompletionCode() != MessageWrapper.SUCCESS && response != null && !response.trim().startsWith("{")) {
				System.err.println("[VMP OrderResponse] Server error=" + response);
			}
		}

		// On success the reply is sanitized and encoded in the job's encoding. getBytes throws for
		// a charset name it does not know.
		if (x.getCompletionCode() == MessageWrapper.SUCCESS) {
			String payload = XmlSanitizer.sanitizeXmlText(x.getPayload());
			byte[] outputBytes = payload.getBytes(encoding);
			if (developerMode) {
				System.err.println("[VMP OrderResponse] XML order=" + ordrenr
						+ " chars=" + payload.length()
						+ " utf8Bytes=" + payload.getBytes(StandardCharsets.UTF_8).length
						+ " outputBytes=" + outputBytes.length
						+ " nonAscii=" + nonAsciiCodePoints(payload));
			}
			return new ConvertedData(outputBytes, encoding, fileName);
		}
		// Any other completion code raises ServerCommunicationException with the sanitized reply.
		throw new ServerCommunicationException(XmlSanitizer.sanitizeXmlText(x.getPayload()));

	}

	/**
	 * Prints the current time serialized with the same date pattern that convert first uses.
	 */
	public static void main(String args[]){

		Gson gson = new GsonBuilder().setDateFormat("EEE MMM dd HH:mm:ss zzz yyyy").create();

		Date date = new Date();
		System.out.println(gson.toJson(date));
	}

	private static void logText(String field, String value) {
		System.err.println("[VMP OrderResponse] " + field + "=" + value + " nonAscii=" + nonAsciiCodePoints(value));
	}

	/**
	 * Lists code points above 127 as U+ and uppercase hex, so "Bø" gives U+F8. A null input gives
	 * null and no match gives none. The list stops after 20 entries and adds a note saying so.
	 */
	private static String nonAsciiCodePoints(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder result = new StringBuilder();
		int count = 0;
		for (int index = 0; index < value.length();) {
			int codePoint = value.codePointAt(index);
			if (codePoint > 127) {
				if (count > 0) {
					result.append(", ");
				}
				result.append("U+").append(Integer.toHexString(codePoint).toUpperCase());
				count++;
				if (count == 20) {
					result.append(" (first 20)");
					break;
				}
			}
			// Stepping by charCount makes a surrogate pair count as one code point.
			index += Character.charCount(codePoint);
		}
		return count == 0 ? "none" : result.toString();
	}
}
