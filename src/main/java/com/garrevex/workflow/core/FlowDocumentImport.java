package com.garrevex.workflow.core;

import javax.swing.ImageIcon;

/**
 * An import source that can be started as an automatic job.
 */
public interface FlowDocumentImport {
    /** Some name that describes what options there are to automatically call in some way to import data */
    String getImportJobName();
    /** How the auto job actually works */
    String getImportMethodName();
    /** What icon should be displayed for this autojob configured import method */
    ImageIcon getImportMethodIcon();
    /** Execute the auto import job from within this function */
    void executeImportJob();
    
}
