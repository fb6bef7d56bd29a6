/*
 * Holds the result of each template install per client model: an applied flag and, on failure, the
 * exception.
 */
package com.garrevex.olfi.modules.agency.services.template;

import com.garrevex.olfi.modules.agency.models.BasicClientModel;

import java.util.HashMap;
import java.util.Map;

public class TemplateApplicationReceipt {

    private final Map<BasicClientModel, Boolean> templateApplied = new HashMap<>();
    private final Map<BasicClientModel, Exception> templateException = new HashMap<>();

    /**
     * Returns the live map, which installTemplate writes into directly.
     */
    public Map<BasicClientModel, Boolean> getTemplateApplied() {
        return templateApplied;
    }

    public Map<BasicClientModel, Exception> getTemplateException() {
        return templateException;
    }

}
