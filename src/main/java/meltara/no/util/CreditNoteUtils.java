package meltara.no.util;

import meltara.no.dto.InvoiceDTO;

import java.io.InputStream;

import javax.xml.bind.JAXBException;

/**
 * EHF credit notes; the document is written and read by the shared code in InvoiceUtils.
 */
public class CreditNoteUtils {

    /**
     * Builds an EHF 2.0 credit note. It refers to the invoices of its billing references only
     * when the DTO marks it as a credit note against an invoice.
     */
    public static byte[] generateEHFV2InvoiceXML(InvoiceDTO invoiceDTO) throws JAXBException {
        // The true flag gives the CreditNote root, CreditNoteLine elements and the credit note
        // customization; false keeps the EHF 2.0 form.
        return InvoiceUtils.writeInvoice(invoiceDTO, true, false);
    }

    /**
     * Reads an EHF 2.0 credit note.
     */
    public static InvoiceDTO getEHFV2Invoice(InputStream inputStream) throws JAXBException {
        // Invoice and credit note share one reader, which tells them apart by the local name of
        // the root element.
        return InvoiceUtils.readInvoice(inputStream);
    }

    /**
     * Reads an EHF 1.x credit note.
     */
    public static InvoiceDTO getEHFInvoice(InputStream inputStream) throws JAXBException {
        return InvoiceUtils.readInvoice(inputStream);
    }
}
