/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * Tabs whose titles are buttons stacked like floors: each tab's button (made by createButton())
 * chooses the tab; with VERTICAL orientation the buttons stand in a column, the chosen tab's
 * content between its button and the next one; with HORIZONTAL they stand in a row on top.
 */
package com.jidesoft.pane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.plaf.TabbedPaneUI;

public class FloorTabbedPane extends JTabbedPane {

    private final List<AbstractButton> buttons = new ArrayList<>();
    private int steps;
    private int stepDelay;
    private int initDelay;
    private int orientation = javax.swing.SwingConstants.VERTICAL;

    public FloorTabbedPane() {
        setLayout(new FloorLayout());
        addChangeListener(e -> revalidate());
    }

    /** The tabs are the buttons themselves: the look and feel paints no tab of its own. */
    @Override
    public void updateUI() {
        setUI(new TabbedPaneUI() {
            @Override
            public int tabForCoordinate(JTabbedPane pane, int x, int y) {
                for (int i = 0; i < buttons.size(); i++) {
                    if (buttons.get(i).getBounds().contains(x, y)) {
                        return i;
                    }
                }
                return -1;
            }

            @Override
            public Rectangle getTabBounds(JTabbedPane pane, int index) {
                return buttons.get(index).getBounds();
            }

            @Override
            public int getTabRunCount(JTabbedPane pane) {
                return 1;
            }
        });
    }

    /** Makes the button of a tab; a subclass can change it. */
    protected AbstractButton createButton(Action action) {
        return new JButton(action);
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        Action choose = new AbstractAction(title, icon) {
            @Override
            public void actionPerformed(ActionEvent e) {
                setSelectedComponent(component);
            }
        };
        choose.putValue(Action.SHORT_DESCRIPTION, tip);
        AbstractButton button = createButton(choose);
        buttons.add(index, button);
        addImpl(button, null, -1);
        super.insertTab(title, icon, component, tip, index);
    }

    @Override
    public void removeTabAt(int index) {
        super.removeTabAt(index);
        remove(buttons.remove(index));
    }

    @Override
    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        buttons.get(index).setText(title);
    }

    @Override
    public void setIconAt(int index, Icon icon) {
        super.setIconAt(index, icon);
        buttons.get(index).setIcon(icon);
    }

    @Override
    public void setToolTipTextAt(int index, String tip) {
        super.setToolTipTextAt(index, tip);
        buttons.get(index).setToolTipText(tip);
    }

    /** The steps of the sliding animation; tabs change at once here. */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }

    /** The delay between the steps of the sliding animation; tabs change at once here. */
    public void setStepDelay(int delay) {
        this.stepDelay = delay;
    }

    public int getStepDelay() {
        return stepDelay;
    }

    /** The delay before the sliding animation starts; tabs change at once here. */
    public void setInitDelay(int delay) {
        this.initDelay = delay;
    }

    public int getInitDelay() {
        return initDelay;
    }

    /** SwingConstants.VERTICAL stacks the buttons in a column; HORIZONTAL puts them in a row on top. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        revalidate();
    }

    public int getOrientation() {
        return orientation;
    }

    /** Lays the buttons out as floors, with the chosen tab's content in its place. */
    private class FloorLayout implements LayoutManager {

        @Override
        public void addLayoutComponent(String name, Component comp) {
        }

        @Override
        public void removeLayoutComponent(Component comp) {
        }

        private Dimension size(boolean preferred) {
            Insets in = getInsets();
            int w = 0;
            int h = 0;
            int rowH = 0;
            for (AbstractButton b : buttons) {
                Dimension d = preferred ? b.getPreferredSize() : b.getMinimumSize();
                if (orientation == javax.swing.SwingConstants.HORIZONTAL) {
                    w += d.width;
                    rowH = Math.max(rowH, d.height);
                } else {
                    w = Math.max(w, d.width);
                    h += d.height;
                }
            }
            h += rowH;
            Component c = getSelectedComponent();
            if (c != null) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                w = Math.max(w, d.width);
                h += d.height;
            }
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            return size(true);
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            return size(false);
        }

        @Override
        public void layoutContainer(Container parent) {
            Insets in = getInsets();
            int x = in.left;
            int y = in.top;
            int w = getWidth() - in.left - in.right;
            int h = getHeight() - in.top - in.bottom;
            int selected = getSelectedIndex();
            Component content = getSelectedComponent();
            if (orientation == javax.swing.SwingConstants.HORIZONTAL) {
                int rowH = 0;
                for (AbstractButton b : buttons) {
                    rowH = Math.max(rowH, b.getPreferredSize().height);
                }
                int n = Math.max(1, buttons.size());
                for (int i = 0; i < buttons.size(); i++) {
                    buttons.get(i).setBounds(x + i * w / n, y, (i + 1) * w / n - i * w / n, rowH);
                }
                if (content != null) {
                    content.setBounds(x, y + rowH, w, Math.max(0, h - rowH));
                }
                return;
            }
            int buttonsH = 0;
            for (AbstractButton b : buttons) {
                buttonsH += b.getPreferredSize().height;
            }
            int contentH = Math.max(0, h - buttonsH);
            for (int i = 0; i < buttons.size(); i++) {
                int bh = buttons.get(i).getPreferredSize().height;
                buttons.get(i).setBounds(x, y, w, bh);
                y += bh;
                if (i == selected && content != null) {
                    content.setBounds(x, y, w, contentH);
                    y += contentH;
                }
            }
        }
    }
}
