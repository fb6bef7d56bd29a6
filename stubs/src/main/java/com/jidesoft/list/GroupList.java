/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A list that shows the elements of a groupable list model under a heading row for each group.
 * Heading rows are drawn by the group cell renderer and cannot be selected unless allowed.
 */
package com.jidesoft.list;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class GroupList extends JList<Object> {

    private AbstractGroupableListModel groupModel;
    private ListCellRenderer elementRenderer = new DefaultListCellRenderer();
    private ListCellRenderer groupCellRenderer = new DefaultListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
            Component c = super.getListCellRendererComponent(list, value, index, selected, focus);
            c.setFont(c.getFont().deriveFont(Font.BOLD));
            return c;
        }
    };
    private boolean groupCellSelectable;

    /** A heading row of the list. */
    private static final class Heading {
        final Object group;

        Heading(Object group) {
            this.group = group;
        }
    }

    /** The elements with a heading before each group. */
    private final class Grouped extends AbstractListModel<Object> implements ListDataListener {
        private List<Object> rows = new ArrayList<>();

        void rebuild() {
            List<Object> r = new ArrayList<>();
            for (Object g : groupModel == null ? new Object[0] : groupModel.getGroups()) {
                r.add(new Heading(g));
                for (int i = 0; i < groupModel.getSize(); i++) {
                    if (Objects.equals(groupModel.getGroupAt(i), g)) {
                        r.add(groupModel.getElementAt(i));
                    }
                }
            }
            int old = rows.size();
            rows = r;
            fireContentsChanged(this, 0, Math.max(Math.max(old, r.size()) - 1, 0));
        }

        @Override
        public int getSize() {
            return rows.size();
        }

        @Override
        public Object getElementAt(int index) {
            Object o = rows.get(index);
            return o instanceof Heading ? ((Heading) o).group : o;
        }

        boolean isHeading(int index) {
            return index >= 0 && index < rows.size() && rows.get(index) instanceof Heading;
        }

        @Override
        public void intervalAdded(ListDataEvent e) {
            rebuild();
        }

        @Override
        public void intervalRemoved(ListDataEvent e) {
            rebuild();
        }

        @Override
        public void contentsChanged(ListDataEvent e) {
            rebuild();
        }
    }

    private final Grouped grouped;

    /** A group list over an empty DefaultGroupableListModel; setModel gives it another. */
    public GroupList() {
        this(new DefaultGroupableListModel());
    }

    public GroupList(AbstractGroupableListModel model) {
        this.grouped = new Grouped();
        useGroupModel(model);
        super.setModel(grouped);
        super.setCellRenderer((list, value, index, selected, focus) -> grouped.isHeading(index)
                ? groupCellRenderer.getListCellRendererComponent(list, value, index, selected && groupCellSelectable, false)
                : elementRenderer.getListCellRendererComponent(list, value, index, selected, focus));
        setSelectionModel(new DefaultListSelectionModel() {
            @Override
            public void setSelectionInterval(int index0, int index1) {
                if (groupCellSelectable || !grouped.isHeading(index1)) {
                    super.setSelectionInterval(index0, index1);
                }
            }

            @Override
            public void addSelectionInterval(int index0, int index1) {
                if (groupCellSelectable || !grouped.isHeading(index1)) {
                    super.addSelectionInterval(index0, index1);
                }
            }
        });
    }

    private void useGroupModel(AbstractGroupableListModel model) {
        if (groupModel != null) {
            groupModel.removeListDataListener(grouped);
        }
        groupModel = model;
        if (model != null) {
            model.addListDataListener(grouped);
        }
        grouped.rebuild();
    }

    /** A groupable model is shown grouped, under a heading per group; any other model as it is. */
    @Override
    public void setModel(javax.swing.ListModel<Object> model) {
        if (model instanceof AbstractGroupableListModel && grouped != null) {
            useGroupModel((AbstractGroupableListModel) model);
            if (getModel() != grouped) {
                super.setModel(grouped);
            }
            return;
        }
        super.setModel(model);
    }

    @Override
    public void setCellRenderer(ListCellRenderer<? super Object> renderer) {
        if (grouped == null) {
            super.setCellRenderer(renderer);
        } else {
            this.elementRenderer = renderer;
            repaint();
        }
    }

    public void setGroupCellRenderer(ListCellRenderer renderer) {
        this.groupCellRenderer = renderer;
        repaint();
    }

    public void setGroupCellSelectable(boolean selectable) {
        this.groupCellSelectable = selectable;
    }
}
