/*
 * Empty class with no fields or methods.
 */
package com.garrevex.workflow.ui;

public class StepConfigurator {
}
