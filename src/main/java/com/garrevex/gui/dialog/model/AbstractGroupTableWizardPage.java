/*
 * Supplies wizard page content as a GroupTableTab whose data hooks are forwarded to the page. A
 * subclass therefore implements the table model, rows, grouping columns and data loading on the
 * page itself. createWizardContent builds a new tab on each call and stores it, and
 * getTableContent returns null until it has run. The footer model is null unless a subclass
 * overrides getFooterTableModel.
 */
package com.garrevex.gui.dialog.model;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.components.view.table.GroupTableTab;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AbstractGroupTableWizardPage<T> extends AbstractWizardPage {

    private GroupTableTab<T> tableContent;

    public AbstractGroupTableWizardPage(String title) {
        super(title);
    }

    public AbstractGroupTableWizardPage(String title, String description) {
        super(title, description);
    }

    public AbstractGroupTableWizardPage(String title, Icon icon) {
        super(title, icon);
    }

    public AbstractGroupTableWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }

    public JComponent createWizardContent() {
        // Inside the anonymous tab, an unqualified call such as getRows() would name the tab's own
        // override and call itself. Each hook therefore goes through getTableWizardPage() to reach
        // the enclosing page.
        tableContent = new GroupTableTab<T>(getTitle(), getTitle(), getDescription()) {
            @Override
            public MultiTableModel getFooterTableModel() {
                return getTableWizardPage().getFooterTableModel();
            }

            @Override
            public List<T> getRows() {
                return getTableWizardPage().getRows();
            }

            @Override
            public void initializeData() {
                getTableWizardPage().initializeData();
            }

            @Override
            public int[] getGroupColumns() {
                return getTableWizardPage().getGroupColumns();
            }

            @Override
            public MultiTableModel getTableModel() {
                return getTableWizardPage().getTableModel();
            }
        };

        return tableContent;
    }

    public AbstractGroupTableWizardPage getTableWizardPage() {
        return this;
    }

    public GroupTableTab<T> getTableContent() {
        return tableContent;
    }

    public abstract void initializeData();

    public abstract MultiTableModel getTableModel();

    public abstract List<T> getRows();

    public abstract int[] getGroupColumns();

    public abstract void setupWizardButtons();

    public MultiTableModel getFooterTableModel() {
        return null;
    }

}
