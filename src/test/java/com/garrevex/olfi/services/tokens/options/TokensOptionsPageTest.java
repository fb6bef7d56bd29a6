package com.garrevex.olfi.services.tokens.options;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The token options page: saving the client options, which saves every page of the category,
 * leaves the stored settings of a page whose tab was never opened as they are.
 */
class TokensOptionsPageTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void savingWithoutOpeningThePageKeepsItActive() throws Exception {
        // The flag is set through the static setter, so the page instance below holds no edited
        // value from an opened tab.
        TokensOptionsPage.setTokenEnabled(true);
        // save() on a page whose tab was never opened must leave the stored flag as it is, not
        // write a default over it.
        new TokensOptionsPage().save();
        assertTrue(TokensOptionsPage.isTokenEnabled());
    }
}
