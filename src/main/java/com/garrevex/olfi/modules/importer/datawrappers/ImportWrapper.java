package com.garrevex.olfi.modules.importer.datawrappers;

import java.util.ArrayList;
import java.util.List;

/**
 * The data one converted interchange holds: its header and its invoices. Read from the converter's
 * XML by ConverterUtil.getImportWrapperFromXML.
 */
public class ImportWrapper {
    private Header header = null;
    /**
     * Starts empty, and is null only if setInvoice is given null.
     */
    private List<Invoice> invoice = new ArrayList<Invoice>();

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public List<Invoice> getInvoice() {
        return invoice;
    }

    public void setInvoice(List<Invoice> invoice) {
        this.invoice = invoice;
    }

    /**
     * Appends to the current list, so after setInvoice(null) this throws NullPointerException.
     */
    public boolean addInvoice(Invoice e) {
        return invoice.add(e);
    }
}
