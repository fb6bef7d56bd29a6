/*
 * Panel that shows the content pane of a DocApproveSelectController built from a task and any
 * number of source documents. If the controller throws CorruptTaskException, the stack trace is
 * printed and the panel stays empty.
 */
package com.garrevex.olfi.modules.voucherapproval.ui;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.voucherapproval.controller.DocApproveSelectController;
import com.garrevex.olfi.modules.voucherapproval.exceptions.CorruptTaskException;

public class VoucherAdminViewer extends ZPanel {

    public VoucherAdminViewer(Task model, rep_nodeObject... sourceDocument) {
        try {
            DocApproveSelectController dasc = new DocApproveSelectController(model, sourceDocument);
            add(dasc.getContentPane());
        } catch (CorruptTaskException ex) {
            ex.printStackTrace();
        }
    }
}
