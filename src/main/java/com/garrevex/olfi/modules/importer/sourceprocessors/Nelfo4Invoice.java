/*
 * Sends the whole source as text to the converter service as a "Nelfo4FakturaImport" request and
 * parses the XML payload of the reply into BasicOrderData. Each EdiOrder in that data becomes one
 * ImportResultWrapper. For each order getOrdrenr searches the order's reference fields for the
 * number of an existing order head. If one is found, the wrapper is described from that head,
 * otherwise from the raw references. The default save position comes from the format's
 * requireManualProcessing setting. Failures of the service call or of parsing become
 * ProcessingException, and error messages reported by the converter are passed on as such.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a NELFO 4 invoice to the converter service and wraps each resulting EdiOrder for later
 * saving.
 */
public class Nelfo4Invoice implements SourceProcessor
{
    private final static String FORMATID = "nelfo4";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException
    {
        // The request is described with the company's organisation number taken from Workbench.
        ConvertDescription description = new ConvertDescription(Workbench.getFirma().getOrgnr(), "Nelfo4FakturaImport", "testing", -1);
        // new String(source) decodes the bytes with the platform default charset.
        ConvertRequest r = new ConvertRequest("Nelfo4FakturaImport", new String(source), description);
        r.setConvertSource(new String(source));
        MessageWrapper x;
        try
        {
            // Any exception from the service call, checked or runtime, is wrapped in a
            // ProcessingException that carries the element id.
            x = Messenger.importOrders(r);
        }
        catch (Exception ex)
        {
            throw new ProcessingException(ex.toString(), elementId);
        }
        List<EdiOrder> ediOrders;
        try
        {
            // A null or malformed payload throws here and ends in the catch below.
            BasicOrderData basicOrderData = ConverterUtil.getBodFromXML(x.getPayload());
            if (basicOrderData.getErrorMessage() != null && basicOrderData.getErrorMessage().length() > 0)
            {
                // This ProcessingException is rethrown unchanged by the catch below, so converter
                // error messages are not wrapped.
                throw new ProcessingException(elementId, basicOrderData.getErrorMessage());
            }
            ediOrders = basicOrderData.getOrders();
        }
        catch (Exception e)
        {
            if (e instanceof ProcessingException)
            {
                throw (ProcessingException) e;
            }
            // The full payload is appended to the message so the converter's reply can be
            // inspected.
            throw new ProcessingException("Dataen kunne ikke parses FEIL:" + e.getMessage() + " som følge av: \r\n" + x.getPayload());
        }

        List<ImportResultWrapper> importResultWrapper = new ArrayList();
        for (EdiOrder e : ediOrders)
        {
            ImportResultWrapper imr = new ImportResultWrapper();
            // A result of 0 means no reference field yielded a number with an existing order head.
            int ordrenr = getOrdrenr(e);
            int hodeid = 0;
            if (ordrenr != 0)
            {
                // getOrdrenr returns a nonzero number only after this same lookup gave a head id,
                // so this repeats the lookup to obtain the id itself.
                hodeid = OrdreUtils.getHodeIdFromOrdrenrNoException(ordrenr);
            }

            // Orders that match an existing order head are described by that order's data. Other
            // orders are described by their raw references.
            if (hodeid != 0)
            {
                System.out.println("Hodeid: " + hodeid);
                // The description has the form "ordrenr, name, sellerid sellername".
                hodeObject h = (hodeObject) DBService.getObjectById(hodeid, hodeObject.class);
                imr.setDescription(h.getOrdrenr() + ", " + h.getNavn() + ", " + h.getSelgerid() + " " + h.getSelgernavn());
            }
            else
            {
                // For example, vaaresref "A1" and kundensref "K9" with both other refs null give
                // "NA: A1, K9". If vaaresref is null and annenref2 is "X", the result is "NA: ,
                // X".
                String info = "NA: ";
                if (e.getVaaresref() != null)
                {
                    info += e.getVaaresref();
                }
                if (e.getAnnenref2() != null)
                {
                    info += ", " + e.getAnnenref2();
                }
                if (e.getAnnenref1() != null)
                {
                    info += ", " + e.getAnnenref1();
                }
                if (e.getKundensref() != null)
                {
                    info += ", " + e.getKundensref();
                }
                imr.setDescription(info);
            }
            try
            {
                // If the setting is true, the result uses save position 1. If it is false or the
                // lookup fails, it uses position 2.
                if (Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing")))
                {
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                }
                else
                {
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                }
            }
            catch (Exception ex)
            {
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
            }
            // The class name stored with the result identifies the type of the result object,
            // which is the EdiOrder itself.
            imr.setClazz(EdiOrder.class.getCanonicalName());
            imr.setFormatId(job.getFormat().getId());
            imr.setResultObject(e);
            importResultWrapper.add(imr);
        }
        // One wrapper per order, in the order the converter returned them.
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }

    /**
     * Tries annenref2, vaaresref, prosjektid and kundensref in that order. It keeps the first
     * number that resolves to an existing order head and returns 0 if none does.
     */
    public static int getOrdrenr(EdiOrder order)
    {
        // 0 means no usable number yet.
        int ordrenr = 0;
        if (order.getAnnenref2() != null && StringUtils.extractNumbers(order.getAnnenref2()).length() != 0)
        {
            // As with the later fields, a number here that is too large for int is ignored.
            try
            {
                ordrenr = Integer.parseInt(StringUtils.extractNumbers(order.getAnnenref2()));
            }
            catch (Exception e)
            {

            }
        }
        // Each later field is read only while the current number is 0 or has no order head, and
        // each check makes its own head lookup. For example, if annenref2 yields 77 and no head
        // exists for 77, vaaresref is tried next.
        if (ordrenr == 0 || OrdreUtils.getHodeIdFromOrdrenrNoException(ordrenr) == 0)
        {
            if (order.getVaaresref() != null
                    && StringUtils.extractNumbers(order.getVaaresref()).length() != 0)
            {
                try
                {
                    // If parsing fails here, ordrenr keeps the earlier unmatched value, and the
                    // next check moves on to the following field.
                    ordrenr = Integer.parseInt(StringUtils.extractNumbers(order.getVaaresref()));
                }
                catch (Exception e)
                {

                }
            }
        }
        if (ordrenr == 0 || OrdreUtils.getHodeIdFromOrdrenrNoException(ordrenr) == 0)
        {
            if (order.getProsjektid() != null
                    && StringUtils.extractNumbers(order.getProsjektid()).length() != 0)
            {
                try
                {
                    ordrenr = Integer.parseInt(StringUtils.extractNumbers(order.getProsjektid()));
                }
                catch (Exception e)
                {

                }
            }
        }
        if (ordrenr == 0 || OrdreUtils.getHodeIdFromOrdrenrNoException(ordrenr) == 0)
        {
            if (order.getKundensref() != null
                    && StringUtils.extractNumbers(order.getKundensref()).length() != 0)
            {
                try
                {
                    ordrenr = Integer.parseInt(StringUtils.extractNumbers(order.getKundensref()));
                }
                catch (Exception e)
                {

                }
            }
        }
        // A number that parsed but matches no order is reset to 0, so callers can treat 0 as "not
        // found".
        if (ordrenr == 0 || OrdreUtils.getHodeIdFromOrdrenrNoException(ordrenr) == 0)
        {
            // Reached when none of the four fields gave a number with an order head.
            System.err.println("Finner ikke ordre");
            ordrenr = 0;
        }
        return ordrenr;
    }
}
