package com.garrevex.olfi.modules.utvalg;

import com.garrevex.olfi.modules.search.SearchUtil;
import com.garrevex.testsupport.TestDatabase;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The selection (utvalg) panel of a grid gets its fields from SearchUtil: the table's system_sok
 * rows, else the search form's columns (the key and index columns when no search key is set).
 */
class UtvalgFieldsTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void customerGridSelectionOffersTheCustomerKey() {
        // getSearchFields is called a second time only to show the whole list if the assertion
        // fails.
        assertTrue(Arrays.asList(SearchUtil.getSearchFields("kunde")).contains("KUNDEID"), Arrays.toString(SearchUtil.getSearchFields("kunde")));
    }
}
