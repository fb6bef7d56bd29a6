/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * The first page of a wizard, which greets the user.
 */
package com.jidesoft.wizard;


public abstract class WelcomeWizardPage extends DefaultWizardPage {

    protected WelcomeWizardPage(String title) {
        super(title);
    }

    protected WelcomeWizardPage(String title, String description) {
        super(title, description);
    }
}
