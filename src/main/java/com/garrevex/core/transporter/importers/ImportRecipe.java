package com.garrevex.core.transporter.importers;

import com.garrevex.core.transporter.StandardUserPassObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How to import: the converter servers to try in order, and the import handlers (class names of
 * ImportHandler implementations) to run on the result.
 */
public class ImportRecipe {
    /**
     * Both lists start empty, not null. The setters store the caller's list itself, null included,
     * so later changes to that list show here.
     */
    private List<StandardUserPassObject> converterAddress = new ArrayList<>();
    private List<String> importHandler = new ArrayList<>();

    public List<StandardUserPassObject> getConverterAddress() {
        return converterAddress;
    }

    public void setConverterAddress(List<StandardUserPassObject> converterAddress) {
        this.converterAddress = converterAddress;
    }

    public List<String> getImportHandler() {
        return importHandler;
    }

    public void setImportHandler(List<String> importHandler) {
        this.importHandler = importHandler;
    }
}
