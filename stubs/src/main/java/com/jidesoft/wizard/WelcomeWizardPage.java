/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * The first page of a wizard, which greets the user.
 */
package com.jidesoft.wizard;

import javax.swing.Icon;

public abstract class WelcomeWizardPage extends DefaultWizardPage {

    protected WelcomeWizardPage() {
        super();
    }

    protected WelcomeWizardPage(String title) {
        super(title);
    }

    protected WelcomeWizardPage(String title, String description) {
        super(title, description);
    }

    protected WelcomeWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }
}
