package com.garrevex.workflow.core.task;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.workflow.core.Workflow;

import java.util.List;

/**
 * Oppgave som kan utføres på dokumenter i arbeidsflyten.
 */
public interface Task {
    /**
     * Id for tasken
     */
    public String getId();
    
    /**
     * Navn på tasken
     */
    public String getName();
    
    /**
     * Beskrivelse av tasken
     */
    public String getDescription();
    
    /**
     * Konfigurator for task
     */
    public TaskConfigurator getConfigurator();
    
    /**
     * Sjekker om tasken er tilgjengelig for dokumentene
     */
    public boolean isAvailable(List<wf_documentObject> documents);
    
    /**
     * Utfør selve tasken
     * @param taskObject 
     */
    public boolean executeTask(List<wf_documentObject> document, Workflow workflow, wf_taskObject taskObject, String refNo);
}
