/*
 * Holds a document id and its ordered, mutable list of pages. Callers read the pages through a
 * read-only view and change them only through the add, remove and reorder methods.
 */
package com.garrevex.cms.ziriusdocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GarrevexDocument {

    private String documentId;
    private final List<GarrevexDocumentPage> pages = new ArrayList<>();

    public GarrevexDocument() {
    }

    public GarrevexDocument(String documentId) {
        this.documentId = documentId;
    }

    public void addPage(GarrevexDocumentPage page) {
        pages.add(page);
    }

    public void addPage(int index, GarrevexDocumentPage page) {
        pages.add(index, page);
    }

    public GarrevexDocumentPage removePage(int index) {
        return pages.remove(index);
    }

    public boolean removePage(GarrevexDocumentPage page) {
        return pages.remove(page);
    }

    /**
     * This swaps two positions rather than moving one page, so moving A to index 2 in [A,B,C,D]
     * gives [C,B,A,D]. A page not in the list has index -1, and the swap then throws
     * IndexOutOfBoundsException.
     */
    public void setNewIndex(DefaultGarrevexDocumentPage page, int newIndex) {
        Collections.swap(pages, newIndex, getPageIndex(page));
    }

    public void setNewIndex(int oldIndex, int newIndex) {
        Collections.swap(pages, newIndex, oldIndex);
    }

    private int getPageIndex(DefaultGarrevexDocumentPage page) {
        return pages.indexOf(page);
    }

    /**
     * The view is live: it reflects later adds and removes, but throws on any attempt to change it
     * directly.
     */
    public List<GarrevexDocumentPage> getPages() {
        return Collections.unmodifiableList(pages);
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

}
