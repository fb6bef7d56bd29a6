/*
 * Sends a raw order file to a converter service and turns the orders it returns into one result
 * wrapper each. The source is decoded with the configured or fallback encoding. A
 * ConvertDescription carrying the company's org number, the format name and the source getter name
 * goes out through Messenger.importOrders. The reply payload is parsed as XML into EdiOrder
 * objects. Each order's wrapper is routed to further user processing or straight to history, based
 * on the format property "requireManualProcessing".
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class E2bNetcom implements SourceProcessor {
	private static final String ENCODINGPARAM = "encoding";
	private static final String FORMATID = "nelfo5";

	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		if (encoding == null || encoding.length() < 1)
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);

		final ConvertDescription c = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
		final ConvertRequest cr = new ConvertRequest("e2b importer", "", c);

		// The check is length > 1, so a one-character value counts as no encoding and the platform
		// default charset is used for decoding.
		if (encoding != null && encoding.length() > 1) {
			try {
				cr.setConvertSource(new String(source, encoding));
			} catch (UnsupportedEncodingException ex) {
				cr.setConvertSource(new String(source));
				// An unsupported encoding name aborts the import with the exception message.
				throw new ProcessingException(elementId, ex.getMessage());
			}
		} else
			cr.setConvertSource(new String(source));
		// The encoding sent along is the configured one, or else the JVM's file.encoding property.
		cr.setEncoding((encoding != null && encoding.length() > 1) ? encoding : System.getProperty("file.encoding"));

		MessageWrapper x;
		try {
			// Any failure in the converter call, including a remote one, becomes a
			// ProcessingException.
			x = Messenger.importOrders(cr);
		} catch (Exception ex) {
			throw new ProcessingException(ex.toString(), elementId);
		}

		final List<EdiOrder> hj;
		try {
			hj = ConverterUtil.getBodFromXML(x.getPayload()).getOrders();
		} catch (Exception e) {
			// The error message includes the whole payload to show what failed to parse.
			throw new ProcessingException("Dataen kunne ikke parses FEIL:" + e.getMessage() + " som følge av: \r\n" + x.getPayload());
		}

		final List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();
		for (EdiOrder e: hj) {
			final ImportResultWrapper imr = new ImportResultWrapper();
			try {
				// Boolean.parseBoolean is true only for "true" in any case, so a null or other
				// value routes to HISTORY.
				if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing")))
					imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
				else
					imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
			} catch (Exception ex) {
				// A failure while reading the property also falls back to HISTORY instead of
				// aborting.
				imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
			}
			// The canonical class name tells later steps how to treat the result object.
			imr.setClazz(EdiOrder.class.getCanonicalName());
			imr.setFormatId(job.getFormat().getId());
			imr.setResultObject(e);

			importResultWrapper.add(imr);
		}

		// An empty order list yields an empty array, not an error.
		return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}
}
