/*
 * Subclasses supply their page body through createContent, and createWizardContent hands back a
 * ProgressPanel that calls createContent from its own initializeContent, so the body is not built
 * in createWizardContent itself.
 */
package com.garrevex.gui.dialog.model;

import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Wizard page whose content is built lazily inside a ProgressPanel, so slow content creation runs
 * behind the panel's progress display.
 */
public abstract class InitializerWizardPage extends AbstractWizardPage {

    public InitializerWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }

    public InitializerWizardPage(String title, Icon icon) {
        super(title, icon);
    }

    public InitializerWizardPage(String title, String description) {
        super(title, description);
    }

    public InitializerWizardPage(String title) {
        super(title);
    }

    @Override
    public JComponent createWizardContent() {
        return new ProgressPanel() {
            @Override
            public Component initializeContent() {
                return InitializerWizardPage.this.createContent();
            }
        };
    }

    /**
     * Its return value becomes the panel's content; a new ProgressPanel is made on every
     * createWizardContent call.
     */
    public abstract Component createContent();

}
