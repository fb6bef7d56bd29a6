/*
 * Stand-in for com.jidesoft.wizard.WizardStyle from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.wizard;

public final class WizardStyle {
}
