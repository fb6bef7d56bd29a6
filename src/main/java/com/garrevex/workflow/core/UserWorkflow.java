package com.garrevex.workflow.core;

import java.awt.Color;

/**
 * A UserWorkflow has an ID, a type, a name and background/foreground colours.
 */
public interface UserWorkflow {
   /**
    * Identifies the workflow together with its type, name and display colours.
    */
   public String getWorkflowId();
   public String getWorkflowType();
   public String getWorkflowName();
   public Color getWorkflowBackground();
   public Color getWorkflowForeground();
}
