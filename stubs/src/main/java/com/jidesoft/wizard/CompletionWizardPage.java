/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * The last page of a wizard, which says what was done.
 */
package com.jidesoft.wizard;


public abstract class CompletionWizardPage extends DefaultWizardPage {

    protected CompletionWizardPage(String title, String description) {
        super(title, description);
    }
}
