/*
 * Receives each change of a document's move flag in the model.
 */
package com.garrevex.workflow.ui.moveresultui;

import com.garrevex.dataObjects.wf_documentObject;

public interface MoveResultModelListener {

    void moveDocument(wf_documentObject document, boolean move);
}
