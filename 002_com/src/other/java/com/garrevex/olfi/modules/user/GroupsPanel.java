/*
 * Shows every user group as a checkbox list for one seller and writes membership changes back
 * through SecurityUtils as boxes are toggled. The constructor stores the seller and calls init,
 * which loads the groups ordered by name, puts a built-in administrator entry in front, pre-checks
 * the groups the seller already belongs to, and only then attaches the item listener. GroupWrapper
 * pairs each group with its name, which is the list label.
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
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GroupsPanel extends JPanel {

    /**
     * Seller whose memberships are shown and changed; init reads it and so does the listener on
     * every toggle.
     */
    private selgerObject selger;

    public GroupsPanel(selgerObject selger) {
        setLayout(new BorderLayout());
        this.selger = selger;
        init();
    }

    private void init() {
        try {
            List<Model> li = new ArrayList<>();
            DBService s = new DBService(usergroupObject.class);
            s.setOrderBy("name");
            Model[] ll = s.getListFromModel();
            // One extra slot holds the administrator entry, so with three stored groups the array
            // has four entries and stored group i lands at index i + 1.
            GroupWrapper[] nn = new GroupWrapper[ll.length + 1];

            // built-in administrator group, always listed first
            usergroupObject admin = new usergroupObject();
            // The disable check in the loop below looks for this id to find the administrator
            // entry.
            admin.setUsergroupid(9999);
            admin.setName("Administrator");
            GroupWrapper gwx = new GroupWrapper(admin);
            nn[0] = gwx;

            for (int i = 0; i < ll.length; i++) {
                GroupWrapper gw = new GroupWrapper((usergroupObject) ll[i]);
                nn[i + 1] = gw;
            }

            CheckBoxListWithSelectable list = new CheckBoxListWithSelectable(nn);
            // The list model holds DefaultSelectable wrappers around the GroupWrapper items, so
            // each entry is unwrapped with getObject before use.
            for (int i = 0; i < list.getModel().getSize(); i++) {
                Object o = ((DefaultSelectable) list.getModel().getElementAt(i)).getObject();
                GroupWrapper g = (GroupWrapper) o;
                // Pre-checking happens before the listener is added below, so marking the current
                // state does not call assignGroupToUser.
                if (SecurityUtils.isUserMemberOf(g.getUsergroup(), selger)) {
                    ((DefaultSelectable) list.getModel().getElementAt(i)).setSelected(true);
                }
                
                // the logged-in user cannot change their own administrator membership
                if (g.getUsergroup().getUsergroupid() == 9999 && Workbench.getUser() != null && Workbench.getUser().getSelgerid() != null && 
                        Workbench.getUser().getSelgerid().equalsIgnoreCase(selger.getSelgerid())) {
                ((DefaultSelectable) list.getModel().getElementAt(i)).setEnabled(false);
                }               
            }

            // Checking a box calls assignGroupToUser and unchecking calls removeGroupToUser for
            // that group and the seller, so each toggle is written through at once, with no
            // separate save step.
            list.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Object o = ((DefaultSelectable) e.getItem()).getObject();
                        GroupWrapper g = (GroupWrapper) o;
                        SecurityUtils.assignGroupToUser(g.getUsergroup(), selger);
                    }

                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        Object o = ((DefaultSelectable) e.getItem()).getObject();
                        GroupWrapper g = (GroupWrapper) o;
                        SecurityUtils.removeGroupToUser(g.getUsergroup(), selger);
                    }
                }
            });

            JScrollPane p = new JScrollPane(list);
            add(p, BorderLayout.CENTER);

        } catch (Exception e) {
            // Any failure while loading or building leaves the panel empty, because the scroll
            // pane is only added at the end of the try block.
            e.printStackTrace();
        }
    }

    /**
     * Gives the checkbox list a display string through toString while keeping the group object for
     * the listener.
     */
    private class GroupWrapper {

        usergroupObject usergroup;

        GroupWrapper(usergroupObject usergroup) {
            this.usergroup = usergroup;
        }

        @Override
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
