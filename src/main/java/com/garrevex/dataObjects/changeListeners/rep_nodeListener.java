/*
 * Turns delete and save events on a repository node into CmsEvents fired through
 * UpdateManager.INSTANCE.jcrEvent. evt_sletter sends code 2, and evt_lagrer sends code 1 when the
 * node has no dbkey and code 16 when it has one. Event names are matched with case-sensitive
 * equals, unlike the case-insensitive checks in the other listeners here.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.UpdateManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class rep_nodeListener extends Listener implements PropertyChangeListener
{
	public rep_nodeListener(JDataProvider ds) { super(ds); }
	public rep_nodeListener(){ }
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		rep_nodeObject node = (rep_nodeObject) evt.getSource();

		// event for sletting av noder
		if(pname.equals(Listener.evt_sletter)) {
			CmsEvent v = new CmsEvent(node, 2);
			UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
		}
		if (pname.equals(Listener.evt_lagrer)) {
			// The dbkey is checked when evt_lagrer arrives, so the code chosen reflects the node's
			// state at that moment.
			if ( node.getDbkey() == null ) {
				CmsEvent v = new CmsEvent(node, 1);
				UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
			} else {
				CmsEvent cmsEvent = new CmsEvent(node, 16);
				UpdateManager.INSTANCE.jcrEvent.fireMyEvent(cmsEvent);
			}
		}
	}
}
