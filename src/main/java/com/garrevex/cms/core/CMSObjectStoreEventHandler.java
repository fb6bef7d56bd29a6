/*
 * Registers itself on UpdateManager's jcrEvent channel when constructed and then receives every
 * CmsEvent fired there, including the binary insert (21) and update (20) events from CmsDbTools.
 * Insert events are checked against a parent-path filter.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.tool.UpdateManager;

/**

 * Lytter på hendelser for innsetting (21) og oppdatering (20) av binærdata.

 * Hendelsene blir foreløpig ikke behandlet.

 */

public class CMSObjectStoreEventHandler implements CmsEventInterface {

    private static final String updateBinaryData = "UPDATE rep_binary SET EXTERNAL=? , UUID=? WHERE (NODE_ID=?)";



    public CMSObjectStoreEventHandler() {

        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);

    }



    @Override

    public void onEvent(CmsEvent event) {

        if (event.getType() == 21) {

            rep_nodeObject node = (rep_nodeObject) event.getSource();

            if (filter(node)) {

            }

        }

        if (event.getType() == 20) {

        }

    }



    /**
     * Matches only nodes directly under /garrevexRoot/wf/documents, ignoring case.
     */
    private static boolean filter(rep_nodeObject node) {

        if (node.getParentpath().equalsIgnoreCase("/garrevexRoot/wf/documents")) {

            return true;

        } else {

            return false;

        }

    }



}
