/*
 * Turns a ListTab's rows into a JIDE GroupList by copying every element of the given model into a
 * DefaultGroupableListModel. Each element's group comes from the subclass's getGroupAt, and the
 * set of groups comes from setGroups. setGroups has to be called before createList for the groups
 * to reach the new model. renameGroup works on the model that createList builds.
 */
package com.garrevex.gui.components.view.list;

import com.jidesoft.list.DefaultGroupableListModel;
import com.jidesoft.list.GroupList;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListModel;

public abstract class GroupListTab<T> extends ListTab<T> {

    private DefaultGroupableListModel groupListModel;
    /**
     * Passed to the groupable model in createList; it stays null unless setGroups was called
     * first.
     */
    private Object[] groups;

    public GroupListTab() {
        super();
    }

    public GroupListTab(String configId) {
        super(configId);
    }

    public GroupListTab(String configId, String title) {
        super(configId, title);
    }

    public GroupListTab(String configId, String title, String subTitle) {
        super(configId, title, subTitle);
    }

    public GroupListTab(String configId, String title, String subTitle, ImageIcon titleIcon) {
        super(configId, title, subTitle, titleIcon);
    }

    public GroupListTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
    }

    @Override
    public abstract void initializeData();

    @Override
    public abstract DefaultListModel getListModel();

    @Override
    public abstract List<T> getRows();

    /**
     * Called once per element index by createList, with indices from 0 to the model's size minus
     * 1.
     */
    public abstract Object getGroupAt(int index);

    @Override
    public JList createList(ListModel model) {
        new UnsupportedOperationException("Not supported yet. This class is under construction, pending news from jide! http://www.jidesoft.com/forum/viewtopic.php?f=11&t=9764").printStackTrace();

        groupListModel = new DefaultGroupableListModel();
        groupListModel.setGroups(groups);
        int elements = model.getSize();
        // Elements keep the order of the source model, and each one is assigned its group at the
        // same index it was added at.
        for (int i = 0; i < elements; i++) {
            Object object = model.getElementAt(i);
            groupListModel.addElement(object);
            groupListModel.setGroupAt(getGroupAt(i), i);
        }
        return new GroupList(groupListModel);
    }

    public void setGroups(Object[] groups) {
        this.groups = groups;
    }

    /**
     * Needs createList to have run, since groupListModel is only created there.
     */
    public void renameGroup(Object oldGroup, Object newGroup) {
        groupListModel.renameGroup(oldGroup, newGroup);
    }
}
