/*
 * Set-only filter flags choosing which invoice kinds a search includes: credit notes, drafts,
 * offers, paid and unpaid.
 */
package com.garrevex.web.client.invoice;

public class InvoiceSearchCriteriaDTO extends BaseDTO {
    /**
     * All flags are primitive booleans, so any flag not set stays false.
     */
    private boolean includeCreditNote;
    private boolean includeDraft;
    private boolean includeOffer;
    private boolean includePaid;
    private boolean includeUnpaid;

    public void setIncludeCreditNote(boolean includeCreditNote) {
        this.includeCreditNote = includeCreditNote;
    }

    public void setIncludeDraft(boolean includeDraft) {
        this.includeDraft = includeDraft;
    }

    public void setIncludeOffer(boolean includeOffer) {
        this.includeOffer = includeOffer;
    }

    public void setIncludePaid(boolean includePaid) {
        this.includePaid = includePaid;
    }

    public void setIncludeUnpaid(boolean includeUnpaid) {
        this.includeUnpaid = includeUnpaid;
    }

}
