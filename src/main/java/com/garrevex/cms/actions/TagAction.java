/*
 * Swing action that adds the tag TEST to each node it was built with and then reads back that
 * node's tags. Its label is the shared slett text, except that a lone folder node is labelled Tag.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsTagUtil;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TagAction extends AbstractAction {

    private rep_nodeObject[] document;
    private static String slett = "Tag test";

    public TagAction(rep_nodeObject... document) {
        super(slett);
        this.document = document;
        // init reads the document array, so it runs only after the field is assigned.
        init();
    }

    private void init() {
        putValue(SHORT_DESCRIPTION, slett);
        putValue(NAME, slett);
        putValue(LONG_DESCRIPTION, slett);
        // With no arguments the varargs array is empty, so only a single folder node changes the
        // name.
        if (document.length == 1 && CmsUtil.isFolder(document[0])) {
            putValue(NAME, "Tag");
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            for (rep_nodeObject s : document) {
                CmsTagUtil.addTagToNode(s, "TEST");
                CmsTagUtil.getTagsForNode(s);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
