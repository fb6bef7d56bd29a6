/*
 * Declares an empty public class with no declared members.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui.table;

public class DistributionEditorTableRowConstructor
{
}
