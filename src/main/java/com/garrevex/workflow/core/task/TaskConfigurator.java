package com.garrevex.workflow.core.task;

import javax.swing.JComponent;

/**
 * Oppretter et visuelt interface
 */
public interface TaskConfigurator {
    /**
     * Gi komponenten for å redigere verdien
     */
    public JComponent getEditorComponent(String value);
    
    /**
     * Hent ut verdier for tasken
     * @param component
     */
    public String getProperty(JComponent component);
}
