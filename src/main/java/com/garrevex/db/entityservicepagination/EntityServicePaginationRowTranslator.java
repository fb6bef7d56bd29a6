/*
 * Turns a list of model rows of type T into a list of another element type U.
 */
package com.garrevex.db.entityservicepagination;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.util.List;

public interface EntityServicePaginationRowTranslator<T extends GarrevexModel,U> {
    public List<U> translate(List<T> originalList);
}
