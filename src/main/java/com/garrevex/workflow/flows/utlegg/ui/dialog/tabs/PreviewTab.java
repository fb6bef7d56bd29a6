/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package com.garrevex.workflow.flows.utlegg.ui.dialog.tabs;

public class PreviewTab {
}
