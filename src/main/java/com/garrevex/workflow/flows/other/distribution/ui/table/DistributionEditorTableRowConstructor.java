/*
 * Declares an empty class with no members or behavior.
 */
package com.garrevex.workflow.flows.other.distribution.ui.table;

public class DistributionEditorTableRowConstructor
{

}
