/*
 * Lets the user tick which user groups a seller belongs to. The list holds every stored group
 * ordered by name, led by an Administrator pseudo group with id 9999. Groups the seller already
 * belongs to start ticked, and each later tick or untick is written straight through SecurityUtils
 * to the seller's memberships. Any exception while building is printed and leaves the panel empty,
 * because the list is added only as the last step.
 */
package com.garrevex.olfi.modules.user;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.CheckBoxListWithSelectable;
import com.jidesoft.swing.DefaultSelectable;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.usergroupObject;
import com.garrevex.db.DBService;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GroupsPanel extends JPanel {

	private selgerObject selger;
	
	public GroupsPanel(selgerObject selger) {
		setLayout(new BorderLayout());
		this.selger = selger;
		init();
	}
	
	
	private void init() {
		
		try {
		ArrayList<GroupWrapper> al = new ArrayList<GroupWrapper>();
		DBService<usergroupObject> s = new DBService<usergroupObject>(usergroupObject.class);
		s.setOrderBy("name");
		Model[] ll = s.getListFromModel();
		// One extra slot holds the pseudo group: three stored groups give an array of four, with
		// the pseudo group at index 0 and stored group i at index i+1.
		GroupWrapper[] nn = new GroupWrapper[ll.length+1];
		// Pseudo group for administrators, always listed first
		usergroupObject admin = new usergroupObject();
		admin.setUsergroupid(9999);
		admin.setName("Administrator");
		GroupWrapper gwx = new GroupWrapper(admin);
		nn[0] = gwx;
		for (int i=0; i<ll.length; i++) {
			GroupWrapper gw = new GroupWrapper( (usergroupObject) ll[i]);
			nn[i+1] = gw;
		}
		CheckBoxListWithSelectable list = new CheckBoxListWithSelectable(nn);
		
		for (int i=0; i<list.getModel().getSize(); i++) {
			GroupWrapper g = (GroupWrapper) ((DefaultSelectable) list.getModel().getElementAt(i)).getObject();
			if (SecurityUtils.isUserMemberOf(g.getUsergroup().getUsergroupid(), selger, false)) {
				((DefaultSelectable) list.getModel().getElementAt(i)).setSelected(true);
			}
			
			// The pseudo group's box is disabled when the seller shown is the logged-in user
			// (seller ids compared ignoring case), so that user cannot change their own entry
			// here. Its ticked state was already set just above.
			if (g.getUsergroup().getUsergroupid() == 9999 && Workbench.getUser() != null && Workbench.getUser().getSelgerid() != null && Workbench.getUser().getSelgerid().equalsIgnoreCase(selger.getSelgerid())) {
				((DefaultSelectable) list.getModel().getElementAt(i)).setEnabled(false);
			}	
		}
		
		list.addItemListener( new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				
				System.err.println(e.getStateChange() + "     e.getItem() " + e.getItem());
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Event items are the DefaultSelectable entries the list wrapped around each
					// GroupWrapper, so the group is unwrapped twice.
					GroupWrapper g = (GroupWrapper) ((DefaultSelectable) e.getItem()).getObject();
					SecurityUtils.assignGroupToUser(g.getUsergroup(), selger);
				}		

				if (e.getStateChange() == ItemEvent.DESELECTED) {
					GroupWrapper g = (GroupWrapper) ((DefaultSelectable) e.getItem()).getObject();
					
					SecurityUtils.removeGroupToUser(g.getUsergroup(), selger);
				}		
			}} );
		
		JScrollPane p = new JScrollPane(list);
		add(p, BorderLayout.CENTER);
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private class GroupWrapper {
		
		usergroupObject usergroup;
		
		GroupWrapper(usergroupObject usergroup) {
			this.usergroup = usergroup;
		}

		public String toString() {
			return usergroup.getName();
		}


		public void setUsergroup(usergroupObject usergroup) {
			this.usergroup = usergroup;
		}


		public usergroupObject getUsergroup() {
			return usergroup;
		}
				
	}
}
