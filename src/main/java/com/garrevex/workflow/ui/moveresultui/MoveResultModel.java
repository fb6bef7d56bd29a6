/*
 * Holds the per-document state behind the move result dialog. The constructor splits the given
 * results into documents with errors, documents with warnings, and documents with neither, which
 * are marked for moving at once. Afterwards the only mutable state is the move flag per document.
 * Each change of a flag is pushed to registered listeners, which keeps every tab's checkbox in
 * step with the model.
 */
package com.garrevex.workflow.ui.moveresultui;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoveResultModel {

    /**
     * The map as passed in. Its size counts all documents, including clean ones that appear in
     * neither subset.
     */
    private final Map<wf_documentObject, MoveResult> moveResult;
    /**
     * Only documents that were ever set have an entry. All others read as not moving.
     */
    private final Map<wf_documentObject, Boolean> moveDocument = new HashMap<wf_documentObject, Boolean>();
    private final Map<wf_documentObject, MoveResult> documentsWithErrors = new HashMap<wf_documentObject, MoveResult>();
    private final Map<wf_documentObject, MoveResult> documentsWithWarnings = new HashMap<wf_documentObject, MoveResult>();
    private final List<MoveResultModelListener> moveResultModelListener = new ArrayList<MoveResultModelListener>();

    public MoveResultModel(Map<wf_documentObject, MoveResult> moveResult) {
        this.moveResult = moveResult;

        for (wf_documentObject o : moveResult.keySet()) {
            MoveResult r = moveResult.get(o);

            if (MoveResultUtil.doesMoveResultContainError(r)) {

                // An error takes precedence, so a document never sits in both subsets.
                getDocumentsWithError().put(o, r);
                getDocumentsWithWarnings().remove(o);

            } else if (MoveResultUtil.doesMoveResultContainWarning(r)) {
//              sjekker om documentet er allerede er definert med feil
                if (!getDocumentsWithError().containsKey(o)) {
                    getDocumentsWithWarnings().put(o, r);
                }
            } else {
                // No listener can be registered yet inside the constructor, so this event reaches
                // no one.
                setMoveDocument(o, true);
            }
        }
    }

    public Map<wf_documentObject, MoveResult> getDocumentsWithError() {
        // Returns the model's own map, so changes made through it also change the error count.
        return documentsWithErrors;
    }

    public Map<wf_documentObject, MoveResult> getDocumentsWithWarnings() {
        return documentsWithWarnings;
    }

    /**
     * Notifies listeners on every call, even when the flag does not change.
     */
    public void setMoveDocument(wf_documentObject document, boolean move) {
        this.moveDocument.put(document, move);
        fireMoveEvent(document, move);
    }

    public int getNumberOfDocuments() {
        return moveResult.size();
    }

    public int getNumberOfDocumentsWithErrors() {
        return documentsWithErrors.size();
    }

    public int getNumberOfDocumentsWithWarnings() {
        return documentsWithWarnings.size();
    }

    public boolean isMoveDocument(wf_documentObject document) {
        // A missing entry counts as false, so error and warning documents start out unmarked.
        Boolean get = moveDocument.get(document);
        if (get == null) {
            return false;
        } else {
            return get;
        }
    }

    private void fireMoveEvent(wf_documentObject document, boolean move) {
        for (MoveResultModelListener l : moveResultModelListener) {
            l.moveDocument(document, move);
        }
    }

    public boolean addMoveResultModelListener(MoveResultModelListener listener) {
        return moveResultModelListener.add(listener);
    }
}
