package com.garrevex.gui.table.pagination;

import com.garrevex.gui.table.api.GarrevexTable;

import java.util.List;

import javax.swing.JPanel;

/**
 * Supplies the data and table for a paged view; the implementation calls getRecordCount before
 * each page and getRowsForPage with a 0-based index.
 */
public interface GarrevexTablePagination<T> {

    /**
     * Returns a String to identify this pagination object so it can be saved as prefrernce for example.
     */
    public String getPaginationId();

    /**
     * Get total nr of results.
     */
    public int getRecordCount();

    /**
     * Returns a String describing the content of the pagination object.
     */
    public String getWhere();

    /**
     * Get a list of T for the provided 0 indexed page.
     */
    public List<T> getRowsForPage(int pageIndex, int pageSize);

    /**
     * Create a GarrevexTable from the provided list.
     */
    public GarrevexTable<T> createTable(List<T> list);

    /**
     * Add any custom buttons to the pagination button panel.
     */
    public void customizePageinationButtonPanel(JPanel footer);

    /**
     * Called once from the implementation constructor, before any page is shown, so the source can
     * later call showPage itself.
     */
    public void setPageController(PageController pageController);
}
