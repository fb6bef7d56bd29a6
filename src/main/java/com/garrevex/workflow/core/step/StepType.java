package com.garrevex.workflow.core.step;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.rule.ValidationRuleLimiter;
import com.garrevex.workflow.core.rule.implementations.Operation;

import java.awt.Color;
import java.util.List;

/**
 * Beskriver egenskapene til en type steg i flyten.
 */
public interface StepType {

    /**
     * Viser beskrivende navn på stegtypen
     */
    String getName();

    /**
     * Short help text for the step type.
     */
    String getShortHelpText();
    
    /**
     * Background and foreground colours used to draw steps of this type.
     */
    Color getBackgroundColor();
    
    Color getForegroundColor();
    
    /**
     * Hvilke operatorer brukeren kan sette opp valideringsregler med.
     */
    List<Operation> getCustomOperations();
    
    /**
     * Hvilke felt som kan settes opp med regelsett
     */
    List<StepField> getStepFields();
    
    /**
     * Hvilke felt som kan settes opp med regelsett og settes
     * med nye verdier
     */
    List<StepField> getEditableStepFields();
    
    /**
     * Finner rett verdi i relasjonen mellom wf_step og wf_document
     * @param step
     */
    StepFieldLookup getFieldLookup(wf_stepObject step);
    
    /**
     * Finn objektet som skal vises i raden for dokumentet i steget
     */
    Object getObjectForRow(wf_stepObject step, wf_documentObject document);
    
    /**
     * Begrensninger på hvilke valideringsregler som kan brukes
     */
    List<ValidationRuleLimiter> getValidationRuleLimiters();
    
    /**
     * The isAllow flags switch single features on or off for this step type: use as next step,
     * child steps, setting next step, validation rules, tasks, drag and drop, and manual
     * navigation.
     */
    boolean isAllowAsNextStep();
    
    boolean isAllowChildSteps();
    
    boolean isAllowSetNextStep();
    
    boolean isAllowValidationRules();
    
    boolean isAllowTasks();
    
    boolean isAllowDnd();
    
    boolean isAllowManualNavigation();
    
    /**
     * Egendefinerte valideringsregler for stegtypen
     */
    List<CustomRule> getCustomValidationRules();
    
    /**
     * Id for stegtypen
     */
    int getStepTypeId();
    
    /**
     * UI komponenten for steget
     */
    StepUiComponent getUIComponent(wf_stepObject step);
    
    /**
     * Releases the UI component made for this step by getUIComponent.
     */
    void destroyUIComponent(wf_stepObject step);
    
    /**
     * Releases every component this step type has created, for example when the view is closed.
     */
    void destroyAllCreatedUIComponents();
}
