/*
 * Node-move action for import results that passes the target path and nodes straight to
 * MoveNodeAction and overrides only the description text it reports.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.cms.actions.MoveNodeAction;
import com.garrevex.dataObjects.rep_nodeObject;

public class MoveImportResultToHistory extends MoveNodeAction {
    public MoveImportResultToHistory(){
        super();
    }

    public MoveImportResultToHistory(String newPath, rep_nodeObject[] document) {
        super(newPath, document);
    }

    @Override
    public String getNodeDescription() {
        return "Import resultat";
    }
}
