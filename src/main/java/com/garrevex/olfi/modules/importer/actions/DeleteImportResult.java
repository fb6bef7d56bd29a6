/*
 * Deletion action for import result nodes that adds only an array constructor and a no-argument
 * constructor over DeleteNodeAction.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.dataObjects.rep_nodeObject;

public class DeleteImportResult  extends DeleteNodeAction {
    public DeleteImportResult(rep_nodeObject[] document) {
        super(document);
    }

    public DeleteImportResult(){
        super();
    }

}
