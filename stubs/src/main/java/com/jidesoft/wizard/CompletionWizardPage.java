/*
 * Stand-in for com.jidesoft.wizard.CompletionWizardPage from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.wizard;

public abstract class CompletionWizardPage extends DefaultWizardPage {
}
