/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * The last page of a wizard, which says what was done.
 */
package com.jidesoft.wizard;

import javax.swing.Icon;

public abstract class CompletionWizardPage extends DefaultWizardPage {

    protected CompletionWizardPage() {
        super();
    }

    protected CompletionWizardPage(String title) {
        super(title);
    }

    protected CompletionWizardPage(String title, String description) {
        super(title, description);
    }

    protected CompletionWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }
}
