/*
 * Contract for autosearch sources: map typed text to results, report result class and table
 * profile, handle a selection, hold an owner object.
 */
package com.garrevex.dataObjects.autosearch.searchers;

import com.garrevex.dataObjects.utils.ObjectData;

import java.util.List;

public interface SearchInterface<T> {

    List<T> getSearchResult(String text);
    Class getSearchClass();
    void valueSelected(T selectedObject);
    String getTableProfile();

    public ObjectData getS();

    public void setS(ObjectData s);
}
