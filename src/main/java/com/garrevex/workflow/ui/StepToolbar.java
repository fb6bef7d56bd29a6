/*
 * ToolBar subclass that adds no fields or behaviour.
 */
package com.garrevex.workflow.ui;

import com.garrevex.gui.components.buttonpanel.ToolBar;

public class StepToolbar extends ToolBar{
}
