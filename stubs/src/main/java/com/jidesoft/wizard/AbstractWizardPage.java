/*
 * Stand-in for com.jidesoft.wizard.AbstractWizardPage from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.wizard;

public abstract class AbstractWizardPage extends com.jidesoft.dialog.AbstractDialogPage {
}
