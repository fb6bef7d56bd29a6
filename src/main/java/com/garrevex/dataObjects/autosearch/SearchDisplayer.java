/*
 * Contract for showing search results or status messages, moving the selection and reading the
 * chosen object.
 */
package com.garrevex.dataObjects.autosearch;

import java.util.List;

public interface SearchDisplayer<T> {

    void dispose();

    void showResult(List<T> objectsFound, Class clazz);

    void showSearchingIndicator();

    void showNoResult();

    void moveDown();

    void moveUp();

    T getSelectedObject();

}
