/*
 * Declares a class with no members and no behavior.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.tabs;

public class PreviewTab {
}
