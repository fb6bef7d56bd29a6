/*
 * Builds a horizontal row of cells, each a PunchLineElement whose panel stacks a title above an
 * input, or holds one component filling the whole cell. The builder adds each cell panel to one
 * root panel, which callers place on screen through getView. Each cell panel is named with its id
 * and stores its element under a shared client-property key, so the builder can map a child panel
 * back to its element by id or by position. Title and input are installed on the Swing event
 * thread, so they appear only after queued events have run.
 */
package com.garrevex.gui.builders;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PunchLineBuilder {

    /**
     * Key under which each cell panel keeps a reference to the element that owns it; both lookup
     * methods read it back.
     */
    private static final String PUNCH_LINE_ELEMENT_KEY = "PunchLineElement";

    private final JPanel root = new JPanel();

    public PunchLineBuilder() {
        // Places cells left to right with a 2-pixel gap; the FLEXIBLE or FIX constraint passed
        // with each cell decides whether it stretches with extra width or keeps its preferred
        // width.
        root.setLayout(new JideBoxLayout(root, JideBoxLayout.X_AXIS, 2));
    }

    public PunchLineBuilder addField(String id,String title, JComponent inputField, boolean flexSize) {
        PunchLineElement punchLineElement = new PunchLineElement(id, new JLabel(title), inputField);
        root.add(punchLineElement.getView(), flexSize ? JideBoxLayout.FLEXIBLE : JideBoxLayout.FIX);
        return this;
    }

    public PunchLineBuilder addTwoStoryComponent(String id, JComponent component, boolean flexSize) {
        PunchLineElement punchLineElement = new PunchLineElement(id, component);
        root.add(punchLineElement.getView(), flexSize ? JideBoxLayout.FLEXIBLE : JideBoxLayout.FIX);
        return this;
    }

    public PunchLineBuilder addElement(PunchLineElement element, boolean flexSize) {
        root.add(element.getView(), flexSize ? JideBoxLayout.FLEXIBLE : JideBoxLayout.FIX);
        return this;
    }

    /**
     * Scans children in add order and returns the element of the first panel whose name equals id,
     * so with duplicate ids the earliest cell wins; returns null when none matches.
     */
    public PunchLineElement getElementById(String id) {
        Component[] components = root.getComponents();
        for (Component c : components) {
            if (c instanceof JPanel) {
                if (c.getName().equals(id)) {
                    return (PunchLineElement) ((JComponent) c).getClientProperty(PUNCH_LINE_ELEMENT_KEY);
                }
            }
        }
        return null;
    }

    public JComponent getView() {
        return root;
    }

    /**
     * Index counts cells in add order from 0; an index outside the row throws
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    public PunchLineElement getElementByIndex(int index) {
        return (PunchLineElement) ((JComponent) root.getComponents()[index]).getClientProperty(PUNCH_LINE_ELEMENT_KEY);
    }

    public static class PunchLineElement {

        private final JPanel view = new JPanel(new GridLayout(2,1));

        private final JPanel titleWrapper = new JPanel(new BorderLayout());
        private final JPanel contentWrapper = new JPanel(new BorderLayout());
        private boolean twoStory = false;

        public PunchLineElement(String id) {
            view.setName(id);
            view.putClientProperty(PUNCH_LINE_ELEMENT_KEY, this);
            view.add(titleWrapper);
            view.add(contentWrapper);
        }

        /**
         * The view switches to BorderLayout and holds only contentWrapper, so the component gets
         * the full cell height and titleWrapper is never shown; setTitleComponent then throws.
         */
        public PunchLineElement(String id, Component twoStoryComponent) {
            twoStory = true;
            view.setLayout(new BorderLayout());
            view.setName(id);
            view.putClientProperty(PUNCH_LINE_ELEMENT_KEY, this);
            view.add(contentWrapper);
            setInputComponent(twoStoryComponent);
        }

        public PunchLineElement(String id, Component title, Component input) {
            this(id);
            setTitleComponent(title);
            setInputComponent(input);
        }

        public void setTitleComponent(final Component title) {
            if (twoStory) {
                throw new IllegalStateException("This element does not have a title");
            }
            // Queued with invokeLater, so getTitleComponent called right after this may still
            // return the old title or null.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    titleWrapper.removeAll();
                    titleWrapper.add(title);
                    titleWrapper.revalidate();
                    titleWrapper.repaint();
                }
            });

        }

        public void setInputComponent(final Component input) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    contentWrapper.removeAll();
                    contentWrapper.add(input);
                    contentWrapper.revalidate();
                    contentWrapper.repaint();
                }
            });

        }

        /**
         * Returns the single title child, or null before the queued set has run and always for a
         * two-story cell.
         */
        public Component getTitleComponent() {
            Component[] components = titleWrapper.getComponents();
            if (components.length > 0) {
                return components[0];
            }
            return null;
        }

        public Component getInputComponent() {
            Component[] components = contentWrapper.getComponents();
            if (components.length > 0) {
                return components[0];
            }
            return null;
        }

        public JComponent getView() {
            return view;
        }

    }

}
