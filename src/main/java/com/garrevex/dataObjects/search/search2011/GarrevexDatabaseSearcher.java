/*
 * Adds to the searcher contract a list of extra database conditions and a table configuration
 * setting.
 */
package com.garrevex.dataObjects.search.search2011;

import java.util.List;

public interface GarrevexDatabaseSearcher extends GarrevexSearcher {

    void setAdditionalDatabaseWhereStatements(List whereList);

    void setTableConfig(String tableConfig);
}
