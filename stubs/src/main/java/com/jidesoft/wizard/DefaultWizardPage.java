/*
 * Stand-in for com.jidesoft.wizard.DefaultWizardPage from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.wizard;

public abstract class DefaultWizardPage extends AbstractWizardPage {
}
