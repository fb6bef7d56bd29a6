/*
 * Field editor that builds no editor component of its own: editing one of its columns asks the
 * grid to register voucher lines for the selected row instead.
 */
package com.garrevex.workflow.flows.incominginvoice.ui.fieldeditors;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.AbstractFieldEditor;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;

public class DirectToLinesEditor extends AbstractFieldEditor {

    public DirectToLinesEditor(String... realColumnNamesToHandle) {
        super(realColumnNamesToHandle);
    }

    @Override
    public void editColumn(InvoiceStandardAbstractGrid parent, InvoiceRow row, String translatedColumnName,
            String realColumnName) {
        parent.registerVoucherLinesForSelectedRow();
    }

    @Override
    public Component createEditorComponent(InvoiceStandardAbstractGrid parent, wf_documentObject document,
            InvoiceRow row, String translatedColumnName, String realColumnName, StandardDialog dialog,
            String documentLockId) {
        // No component is built here, because editColumn does all of the work for these columns.
        return null;
    }
}
