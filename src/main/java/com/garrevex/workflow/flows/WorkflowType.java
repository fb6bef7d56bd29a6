/*
 * Describes one kind of workflow: display data, a type id and its document treaters, with
 * subclasses supplying the builder for a stored workflow row. FlowService uses the type id as the
 * workflowid of the type's wf_workflow row and of its concrete steps, and it stores the background
 * color as that row's background.
 */
package com.garrevex.workflow.flows;

import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.workflow.core.DocumentTreater;
import com.garrevex.workflow.core.WorkflowBuilder;

import java.awt.Color;
import java.util.List;

import javax.swing.ImageIcon;

public abstract class WorkflowType {

    private final String description;
    private final ImageIcon smallIcon;
    private final String workflowTypeId;
    private final String helpURL;
    /**
     * The treaters list is kept as passed, not copied.
     */
    private final List<DocumentTreater> treaters;
    private final String name;
    private final Color backgroundColor;

    public WorkflowType(String name, String description, ImageIcon smallIcon, Color backgroundColor, String workflowTypeId, String helpURL, List<DocumentTreater> treaters) {
        this.name = name;
        this.description = description;
        this.smallIcon = smallIcon;
        this.backgroundColor = backgroundColor;
        this.workflowTypeId = workflowTypeId;
        this.helpURL = helpURL;
        this.treaters = treaters;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getHelpURL() {
        return helpURL;
    }

    public ImageIcon getSmallIcon() {
        return smallIcon;
    }

    public String getWorkflowTypeId() {
        return workflowTypeId;
    }

    public List<DocumentTreater> getTreaters() {
        return treaters;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Each subclass turns a stored workflow row into a WorkflowBuilder for this type.
     */
    public abstract WorkflowBuilder createWorkflowBuilder(wf_workflowObject workflow);

}
