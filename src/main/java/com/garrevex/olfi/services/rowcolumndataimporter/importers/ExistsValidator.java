/*
 * Field validator that accepts a value only when EntityService.exist reports an entry of the given
 * model class for it. Each call queries EntityService again, with no caching.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.importers;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.rowcolumndataimporter.DefaultGarrevexImportFieldValidator;

public class ExistsValidator<T> implements DefaultGarrevexImportFieldValidator<T> {

    private final Class<? extends GarrevexModel> table;

    public ExistsValidator(Class<? extends GarrevexModel> table) {
        this.table = table;
    }

    @Override
    public boolean validateValue(T value) {
        return EntityService.exist(table, value);
    }

}
