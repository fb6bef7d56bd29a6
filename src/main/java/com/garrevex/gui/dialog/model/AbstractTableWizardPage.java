/*
 * Builds wizard page content as a TableTab and forwards the tab's table model, footer model, rows
 * and data loading to the page's own methods, so subclasses fill in only those. Each
 * createWizardContent call makes a fresh tab and keeps it in tableContent, which is null before
 * the first call. Unlike the grouped variant, no grouping columns are asked for.
 */
package com.garrevex.gui.dialog.model;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.components.view.table.TableTab;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AbstractTableWizardPage<T> extends AbstractWizardPage {

    private TableTab<T> tableContent;

    public AbstractTableWizardPage(String title) {
        super(title);
    }

    public AbstractTableWizardPage(String title, String description) {
        super(title, description);
    }

    public AbstractTableWizardPage(String title, Icon icon) {
        super(title, icon);
    }

    public AbstractTableWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }

    public JComponent createWizardContent() {
        // Each hook is routed through getTableWizardPage(), because an unqualified getTableModel()
        // inside the anonymous tab would resolve to the tab's own override and recurse.
        tableContent = new TableTab<T>(getTitle(), getTitle(), getDescription()) {
            @Override
            public MultiTableModel getTableModel() {
                return getTableWizardPage().getTableModel();
            }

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
        };

        return tableContent;
    }

    public AbstractTableWizardPage getTableWizardPage() {
        return this;
    }

    public TableTab<T> getTableContent() {
        return tableContent;
    }

    public abstract void initializeData();

    public abstract MultiTableModel getTableModel();

    public abstract List<T> getRows();

    public abstract void setupWizardButtons();

    public MultiTableModel getFooterTableModel() {
        // Returns null by default; a subclass overrides this to give the tab a footer model.
        return null;
    }

}
