/*
 * Builds a JIDE DualList over a target-selection model. Each of its lists gets a ListSearchable
 * that matches typed text against what the renderer shows, and every cell is drawn by
 * SourceTargetRenderer.
 */
package com.garrevex.olfi.modules.relationsmanager.ui;

import com.jidesoft.list.DualList;
import com.jidesoft.swing.ListSearchable;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;

import javax.swing.JList;

public class RelationsDualListViewFactory {
    public static DualList getDualListForModel(DualListModelForSelectingTargets model){
        DualList d =  new DualList(model) {

        @Override
            protected void setupList (JList list, boolean originalList){ 
            super.setupList(list, originalList);
            // Because setupList runs for each list the DualList creates, both sides become
            // searchable, and the search text matches the visible "id - name" label rather than
            // toString().
            ListSearchable s = new ListSearchable(list);
            s.setUseRendererAsConverter(true);
        }
        };
        d.setCellRenderer(new SourceTargetRenderer());
        return d;
    }
}
