/*
 * Node-deletion action for import jobs that takes its nodes as varargs. When fired, it does no
 * more than DeleteNodeAction already does.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.event.ActionEvent;

public class DeleteImportJob extends DeleteNodeAction {
    public DeleteImportJob(rep_nodeObject... document){
        super(document);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
    }
}
