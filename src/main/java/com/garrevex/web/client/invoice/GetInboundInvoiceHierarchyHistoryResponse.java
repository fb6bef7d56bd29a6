/*
 * Response holding a list of InboundInvoiceHierarchyDTO history entries.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class GetInboundInvoiceHierarchyHistoryResponse {
    private List<InboundInvoiceHierarchyDTO> inboundInvoiceHierarchyHistories;

    /**
     * Lazily creates an empty list when none was set, so callers can iterate or add without a null
     * check.
     */
    public List<InboundInvoiceHierarchyDTO> getInboundInvoiceHierarchyHistories() {
        if (inboundInvoiceHierarchyHistories == null) {
            inboundInvoiceHierarchyHistories = new ArrayList<InboundInvoiceHierarchyDTO>();
        }
        return inboundInvoiceHierarchyHistories;
    }

}
