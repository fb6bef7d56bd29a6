package com.garrevex.workflow.core.step;

import com.garrevex.dataObjects.wf_documentObject;

import java.util.List;

import javax.swing.JComponent;

/**
 * UI komponent som viser dokumentene i et skritt.
 */
public interface StepUiComponent {

    /**
     * Swing komponenten som vises
     */
    JComponent getSwingComponent();
    
    /**
     * Setter dokumentene som vises i skrittet
     * @param documents
     */
    void setDocumentsInStep(List<wf_documentObject> documents);
    
    /**
     * Varargs, so one or many documents can be added or removed in a single call.
     */
    void addDocumentsToStep(wf_documentObject...documents);
    
    void removeDocumentsFromStep(wf_documentObject...documents);
    
    /**
     * Redraws a single document already shown in the step.
     */
    void refreshDocument(wf_documentObject document);
}
