/*
 * Chooses which of a category's two page lists holds a page.
 */
package com.garrevex.options;

public enum OptionsPageType {

    USER_OPTIONS_PAGE,
    CLIENT_OPTIONS_PAGE;
}
