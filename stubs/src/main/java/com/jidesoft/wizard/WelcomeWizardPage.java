/*
 * Stand-in for com.jidesoft.wizard.WelcomeWizardPage from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.wizard;

public abstract class WelcomeWizardPage extends DefaultWizardPage {
}
