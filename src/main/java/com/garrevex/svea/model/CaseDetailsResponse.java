/*
 * Holds the details of one case as Gson decodes them from getByCaseNumber. Each list getter
 * replaces a null list with a new empty ArrayList and stores it, so callers can loop without a
 * null check. The list returned is the stored one, so changes made to it stay in this object.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * All details of one case.
 */
public class CaseDetailsResponse {

    /**
     * Unlike the lists, a missing generalDetails block stays null.
     */
    @SerializedName("generalDetails")
    private CaseGeneralDetailsModel generalDetails = null;
    @SerializedName("invoices")
    private List<InvoiceModel> invoices = null;
    @SerializedName("invoiceLines")
    private List<InvoiceLineModel> invoiceLines = null;
    @SerializedName("notes")
    private List<NoteModel> notes = null;
    @SerializedName("events")
    private List<EventModel> events = null;
    /**
     * Each entry carries a letterGuid for CasesApi.getCaseLetterAsync.
     */
    @SerializedName("lettersSent")
    private List<LetterSentModel> lettersSent = null;

    public CaseGeneralDetailsModel getGeneralDetails() {
        return generalDetails;
    }

    /**
     * Example: if the answer has no invoices key, the field stays null; the first call stores an
     * empty list and returns it, and later calls return that same list.
     */
    public List<InvoiceModel> getInvoices() {
        if (invoices == null) {
            invoices = new ArrayList<InvoiceModel>();
        }
        return invoices;
    }

    public List<InvoiceLineModel> getInvoiceLines() {
        if (invoiceLines == null) {
            invoiceLines = new ArrayList<InvoiceLineModel>();
        }
        return invoiceLines;
    }

    public List<NoteModel> getNotes() {
        if (notes == null) {
            notes = new ArrayList<NoteModel>();
        }
        return notes;
    }

    public List<EventModel> getEvents() {
        if (events == null) {
            events = new ArrayList<EventModel>();
        }
        return events;
    }

    public List<LetterSentModel> getLettersSent() {
        if (lettersSent == null) {
            lettersSent = new ArrayList<LetterSentModel>();
        }
        return lettersSent;
    }
}
