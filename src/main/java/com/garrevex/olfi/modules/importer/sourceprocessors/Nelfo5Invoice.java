/*
 * Turns an invoice file into order objects by decoding its bytes, sending the text to a conversion
 * server and parsing the XML reply. processSource picks the charset from the job's format
 * parameters or a fallback. It builds a ConvertRequest that carries both the decoded text and the
 * charset name, and passes it to Messenger.importOrders. Each EdiOrder in the reply becomes one
 * ImportResultWrapper, whose save position follows the format's requireManualProcessing property.
 * Encoding, server and parse failures all surface as ProcessingException.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Nelfo5Invoice implements SourceProcessor {
    private static final String ENCODINGPARAM = "encoding";
    private static final String FORMATID = "nelfo5";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String filepath, ImportStorage storage) throws ProcessingException {
        // A missing or empty format parameter falls back to the default for this parameter and
        // format id. That fallback may itself be null, and the checks below allow for it.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);

        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }

        ConvertDescription convertDescription = new ConvertDescription(Workbench.getFirma().getOrgnr(), "nelfo5 import", "testing", -1);
        ConvertRequest convertRequest = new ConvertRequest("OnninenNelfo5Import", "", convertDescription);
        
        // Only a charset name longer than one character is used for decoding. Otherwise the
        // platform default charset decodes the bytes, and the encoding set below names the
        // file.encoding property to match.
        if (encoding != null && encoding.length() > 1) {
            try {
                convertRequest.setConvertSource(new String(source, encoding));
            } catch (UnsupportedEncodingException ex) {
                convertRequest.setConvertSource(new String(source));
                throw new ProcessingException(filepath, ex.getMessage());
            }
        } else {
            convertRequest.setConvertSource(new String(source));
        }
        
        // Mirrors the decoding branch above. With "ISO-8859-1" the request names ISO-8859-1; with
        // no usable parameter it names the JVM's file.encoding property.
        convertRequest.setEncoding(encoding != null && encoding.length() > 1 ? encoding : System.getProperty("file.encoding"));
        
        MessageWrapper response;
        try {
            response = Messenger.importOrders(convertRequest);
        } catch (ServerCommunicationException ex) {
            throw new ProcessingException(filepath, ex.getMessage());
        }
        
        List<EdiOrder> orders;
        try {
            // A NullPointerException while reading the payload or its orders is reported as the
            // server returning no invoice data. Any other failure is reported as unparsable data.
            // Both messages append the raw payload so the server's text reaches the user.
            orders = ConverterUtil.getBodFromXML(response.getPayload()).getOrders();
        } catch (NullPointerException ex) {
            throw new ProcessingException("Serveren returnerte ingen faktura data, korrupt fil? \r\n  Feilmelding:\r\n  " + response.getPayload());
        } catch (Exception ex) {
            throw new ProcessingException("Dataen kunne ikke parses FEIL:" + ex.getMessage() + " som følge av: \r\n" + response.getPayload());
        }

        List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();
        for (EdiOrder order : orders) {
            ImportResultWrapper imr = new ImportResultWrapper();
            
            try {
                // The property is read again for each order. Only a value of "true", in any letter
                // case, sends the result to further user processing. Any other value, a missing
                // one, or an exception during the lookup gives HISTORY.
                if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing")))
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                else
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
            } catch (Exception ex) {
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
            }
            
            imr.setClazz(EdiOrder.class.getCanonicalName());
            imr.setFormatId(job.getFormat().getId());
            imr.setResultObject(order);
            
            importResultWrapper.add(imr);
        }
        
        // An empty order list gives an empty array, not null.
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }
}
