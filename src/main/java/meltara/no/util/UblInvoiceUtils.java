package meltara.no.util;

import meltara.no.dto.InvoiceDTO;

import javax.xml.bind.JAXBException;

/**
 * EHF 3.0 (Peppol BIS Billing 3) invoices, written by the shared code in InvoiceUtils.
 */
public class UblInvoiceUtils {

    /**
     * Goes through the same writer as credit notes. The only difference from UblCreditNoteUtils is
     * the first flag, which is false here.
     */
    public static byte[] generateEHFV3InvoiceXML(InvoiceDTO invoiceDTO) throws JAXBException {
        return InvoiceUtils.writeInvoice(invoiceDTO, false, true);
    }
}
