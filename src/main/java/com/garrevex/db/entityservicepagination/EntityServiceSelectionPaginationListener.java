package com.garrevex.db.entityservicepagination;

public interface EntityServiceSelectionPaginationListener {

    /**
     * Event is occured when a selection of Db Pagination search has ended up in
     * 1 or more records
     */
    public static final String SELECTION_USED = "selectionUsed";
    /**
     * Event name passed as eventType to eventOccured; eventData depends on the event and may be
     * null.
     */
    public static final String PAGINATION_CREATED = "paginationCreated";

    /**
     * Method called whenever an event occurs for EntityServiceDbPaginations
     *
     * @param eventType As defined as constants in this interface
     * @param eventData Optional data depending on the eventType
     */
    public void eventOccured(String eventType, Object eventData);

}
