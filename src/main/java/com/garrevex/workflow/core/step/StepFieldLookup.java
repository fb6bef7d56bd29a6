package com.garrevex.workflow.core.step;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.rule.StepField;

/**
 * Innholdet til feltene i steget vil variere avhengig av stegets type, men også
 * knyttes opp mot dokumentverdier.
 */
public interface StepFieldLookup {    
    /**
     * Gi rett feltverdi ut for nøkkelen som kommer inn
     */
    public Object getFieldValue(wf_documentObject document, String key);
    
    /**
     * Finn rett verdi basert på feltdefinisjonen
     */
    public Object getFieldValue(wf_documentObject document, StepField field);
}
