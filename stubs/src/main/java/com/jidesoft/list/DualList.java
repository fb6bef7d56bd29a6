/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * Two lists side by side over a dual list model: the elements not chosen on the left, the chosen
 * ones on the right in their order, and buttons between them that move elements across and
 * reorder the chosen ones.
 */
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DualList extends JPanel {

    private DualListModel model;
    private final Side unchosen = new Side(false);
    private final Side chosen = new Side(true);
    private JList originalList;
    private JList selectedList;
    private JScrollPane originalPane;
    private JScrollPane selectedPane;
    private final JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 2, 2));
    private final Map<String, JButton> buttons = new HashMap<>();

    /** The elements of one side of the model, as a list model. */
    private final class Side extends AbstractListModel<Object> implements ListModelWrapper {
        private final boolean chosenSide;

        Side(boolean chosenSide) {
            this.chosenSide = chosenSide;
        }

        int[] indices() {
            if (model == null) {
                return new int[0];
            }
            if (chosenSide) {
                return model.getSelectedIndices();
            }
            List<Integer> out = new ArrayList<>();
            for (int i = 0; i < model.getSize(); i++) {
                if (!model.isSelectedIndex(i)) {
                    out.add(i);
                }
            }
            return out.stream().mapToInt(Integer::intValue).toArray();
        }

        @Override
        public ListModel<?> getActualModel() {
            return model;
        }

        @Override
        public int getActualIndexAt(int index) {
            int[] r = indices();
            return index >= 0 && index < r.length ? r[index] : -1;
        }

        @Override
        public int getSize() {
            return indices().length;
        }

        @Override
        public Object getElementAt(int index) {
            int actual = getActualIndexAt(index);
            return actual < 0 ? null : model.getElementAt(actual);
        }

        void changed() {
            fireContentsChanged(this, 0, Integer.MAX_VALUE);
        }
    }

    private final ListDataListener modelListener = new ListDataListener() {
        @Override
        public void intervalAdded(ListDataEvent e) {
            refresh();
        }

        @Override
        public void intervalRemoved(ListDataEvent e) {
            refresh();
        }

        @Override
        public void contentsChanged(ListDataEvent e) {
            refresh();
        }
    };

    /** A dual list over an empty DefaultDualListModel. */
    public DualList() {
        this(new DefaultDualListModel());
    }

    /** A dual list over a DefaultDualListModel of the elements, none chosen. */
    public DualList(java.util.List<?> elements) {
        this(modelOf(elements));
    }

    private static DualListModel modelOf(java.util.List<?> elements) {
        DefaultDualListModel m = new DefaultDualListModel();
        if (elements != null) {
            m.addAll(elements);
        }
        return m;
    }

    public DualList(DualListModel model) {
        super(new GridBagLayout());
        originalList = createList(unchosen, true);
        setupList(originalList, true);
        selectedList = createList(chosen, false);
        setupList(selectedList, false);
        originalPane = new JScrollPane(originalList);
        selectedPane = new JScrollPane(selectedList);
        addButton("moveRight", ">", this::moveRight);
        addButton("moveAllRight", ">>", this::moveAllRight);
        addButton("moveLeft", "<", this::moveLeft);
        addButton("moveAllLeft", "<<", this::moveAllLeft);
        addButton("moveToTop", "Øverst", this::moveToTop);
        addButton("moveUp", "Opp", this::moveUp);
        addButton("moveDown", "Ned", this::moveDown);
        addButton("moveToBottom", "Nederst", this::moveToBottom);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        add(originalPane, c);
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 4, 0, 4);
        add(buttonPanel, c);
        c.weightx = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        add(selectedPane, c);
        originalList.addMouseListener(doubleClick(this::moveRight));
        selectedList.addMouseListener(doubleClick(this::moveLeft));
        setModel(model);
    }

    private static MouseAdapter doubleClick(Runnable action) {
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    action.run();
                }
            }
        };
    }

    private void addButton(String command, String text, Runnable action) {
        JButton b = new JButton(text);
        b.setMargin(new Insets(1, 4, 1, 4));
        b.addActionListener(e -> action.run());
        buttons.put(command, b);
        buttonPanel.add(b);
    }

    /** Makes the list of one side; the list shows the given model, or a model wrapped around it. */
    protected JList createList(ListModel model, boolean originalList) {
        return new JList(model);
    }

    /** Sets the list of one side up after it is made. */
    protected void setupList(JList list, boolean originalList) {
    }

    public DualListModel getModel() {
        return model;
    }

    /** The sides show anew whenever the model's choice changes. */
    private final javax.swing.event.ListSelectionListener choiceListener = e -> refresh();

    public void setModel(DualListModel model) {
        if (this.model != null) {
            this.model.removeListDataListener(modelListener);
            this.model.removeListSelectionListener(choiceListener);
        }
        this.model = model;
        if (model != null) {
            model.addListDataListener(modelListener);
            model.addListSelectionListener(choiceListener);
        }
        refresh();
    }

    private void refresh() {
        unchosen.changed();
        chosen.changed();
    }

    public JList getOriginalList() {
        return originalList;
    }

    public JList getSelectedList() {
        return selectedList;
    }

    public JComponent getOriginalListPane() {
        return originalPane;
    }

    public JComponent getSelectedListPane() {
        return selectedPane;
    }

    public void setCellRenderer(ListCellRenderer renderer) {
        originalList.setCellRenderer(renderer);
        selectedList.setCellRenderer(renderer);
    }

    /** An element is chosen at most once here. */
    public void setAllowDuplicates(boolean allow) {
    }

    public void setButtonVisible(String command, boolean visible) {
        JButton b = buttons.get(command);
        if (b != null) {
            b.setVisible(visible);
        }
    }

    public void setButtonEnabled(String command, boolean enabled) {
        JButton b = buttons.get(command);
        if (b != null) {
            b.setEnabled(enabled);
        }
    }

    public void setButtonPanelVisible(boolean visible) {
        buttonPanel.setVisible(visible);
    }

    /** The chosen elements, in their order. */
    public Object[] getSelectedValues() {
        int[] idx = model.getSelectedIndices();
        Object[] values = new Object[idx.length];
        for (int i = 0; i < idx.length; i++) {
            values[i] = model.getElementAt(idx[i]);
        }
        return values;
    }

    public int[] getSelectedIndices() {
        return model.getSelectedIndices();
    }

    public int[] getUnselectedIndices() {
        return unchosen.indices();
    }

    public boolean isSelectedIndex(int index) {
        return model.isSelectedIndex(index);
    }

    /** Chooses the elements of the model from index0 to index1. */
    public void addSelectionInteval(int index0, int index1) {
        model.addSelectionInterval(index0, index1);
    }

    private List<Integer> picked(JList list) {
        List<Integer> out = new ArrayList<>();
        for (int i : list.getSelectedIndices()) {
            int actual = ListModelWrapperUtils.getActualIndexAt(list.getModel(), i, DualListModel.class);
            if (actual >= 0) {
                out.add(actual);
            }
        }
        return out;
    }

    public void moveRight() {
        for (int i : picked(originalList)) {
            model.addSelectionInterval(i, i);
        }
    }

    public void moveAllRight() {
        for (int i : unchosen.indices()) {
            model.addSelectionInterval(i, i);
        }
    }

    public void moveLeft() {
        for (int i : picked(selectedList)) {
            model.removeSelectionInterval(i, i);
        }
    }

    public void moveAllLeft() {
        model.clearSelection();
    }

    /** The places, in the chosen order, of the elements picked in the right list. */
    private List<Integer> pickedPlaces() {
        List<Integer> places = new ArrayList<>();
        int[] order = model.getSelectedIndices();
        for (int actual : picked(selectedList)) {
            for (int p = 0; p < order.length; p++) {
                if (order[p] == actual) {
                    places.add(p);
                }
            }
        }
        places.sort(null);
        return places;
    }

    private void reselect(List<Integer> places) {
        selectedList.clearSelection();
        for (int p : places) {
            selectedList.addSelectionInterval(p, p);
        }
    }

    public void moveUp() {
        List<Integer> places = pickedPlaces();
        List<Integer> now = new ArrayList<>();
        for (int p : places) {
            int to = Math.max(p - 1, now.size());
            model.moveSelection(p, to);
            now.add(to);
        }
        reselect(now);
    }

    public void moveDown() {
        List<Integer> places = pickedPlaces();
        int last = model.getSelectedIndices().length - 1;
        List<Integer> now = new ArrayList<>();
        for (int k = places.size() - 1; k >= 0; k--) {
            int to = Math.min(places.get(k) + 1, last - now.size());
            model.moveSelection(places.get(k), to);
            now.add(to);
        }
        reselect(now);
    }

    public void moveToTop() {
        List<Integer> places = pickedPlaces();
        List<Integer> now = new ArrayList<>();
        for (int k = 0; k < places.size(); k++) {
            model.moveSelection(places.get(k), k);
            now.add(k);
        }
        reselect(now);
    }

    public void moveToBottom() {
        List<Integer> places = pickedPlaces();
        int last = model.getSelectedIndices().length - 1;
        List<Integer> now = new ArrayList<>();
        for (int k = places.size() - 1; k >= 0; k--) {
            int to = last - (places.size() - 1 - k);
            model.moveSelection(places.get(k), to);
            now.add(to);
        }
        reselect(now);
    }
}
