/*
 * Builds wizard page content as a TreeTableTab over rows of a SimpleMultiRow subtype. Only the
 * tree-table model and data loading are forwarded to the page's abstract methods. The tab is
 * created anew on each createWizardContent call and kept for getTableContent, which returns null
 * before that.
 */
package com.garrevex.gui.dialog.model;

import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.components.ztreetable.row.SimpleMultiRow;
import com.garrevex.gui.components.ztreetable.treemodel.MultiTreeTableModel;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AbstractTreeTableWizardPage<T extends SimpleMultiRow> extends AbstractWizardPage {

    private TreeTableTab<T> tableContent;

    public AbstractTreeTableWizardPage(String title) {
        super(title);
    }

    public AbstractTreeTableWizardPage(String title, String description) {
        super(title, description);
    }

    public AbstractTreeTableWizardPage(String title, Icon icon) {
        super(title, icon);
    }

    public AbstractTreeTableWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }

    public JComponent createWizardContent() {
        // getTableWizardPage() reaches the enclosing page, because an unqualified getTableModel()
        // here would name the tab's own override and call itself without end.
        tableContent = new TreeTableTab<T>(getTitle(), getTitle(), getDescription()) {
            @Override
            public MultiTreeTableModel getTableModel() {
                return getTableWizardPage().getTableModel();
            }

            @Override
            public void initializeData() {
                getTableWizardPage().initializeData();
            }
        };

        return tableContent;
    }

    public AbstractTreeTableWizardPage getTableWizardPage() {
        return this;
    }

    public TreeTableTab<T> getTableContent() {
        return tableContent;
    }

    public abstract void initializeData();

    public abstract MultiTreeTableModel getTableModel();

    public abstract void setupWizardButtons();

}
