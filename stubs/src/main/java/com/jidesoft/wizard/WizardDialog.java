/*
 * Stand-in for com.jidesoft.wizard.WizardDialog from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.wizard;

public class WizardDialog extends com.jidesoft.dialog.StandardDialog {
}
