/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * A page of a wizard: it makes its content when first shown and may set the wizard's buttons
 * through button events when it shows.
 */
package com.jidesoft.wizard;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.BorderLayout;
import java.awt.Image;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.Border;

public abstract class AbstractWizardPage extends AbstractDialogPage {

    private WizardDialog owner;

    protected AbstractWizardPage(String title) {
        super(title);
    }

    protected AbstractWizardPage(String title, String description) {
        super(title, description);
    }

    protected AbstractWizardPage(String title, Icon icon) {
        super(title, icon);
    }

    protected AbstractWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }

    /** The content of the page. */
    public abstract JComponent createWizardContent();

    /** Sets the wizard's buttons for this page by firing button events; nothing by default. */
    public void setupWizardButtons() {
    }

    /** What the wizard shows left of the page: 0 nothing, else the steps of the wizard. */
    public int getLeftPaneItems() {
        return 0;
    }

    /** The picture shown beside the page, or null. */
    public Image getGraphic() {
        return null;
    }

    /** The steps listed beside the page, or null for the titles of the wizard's pages. */
    public List getSteps() {
        return null;
    }

    /** Which of the page's own steps (getSteps()) is marked as the current one; -1 for none. */
    public int getSelectedStepIndex() {
        return -1;
    }

    public Border getContentThinBorder() {
        return BorderFactory.createEmptyBorder(6, 6, 6, 6);
    }

    public WizardDialog getOwner() {
        return owner;
    }

    void setOwner(WizardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void lazyInitialize() {
        setLayout(new BorderLayout());
        JComponent content = createWizardContent();
        if (content != null) {
            add(content);
        }
    }
}
