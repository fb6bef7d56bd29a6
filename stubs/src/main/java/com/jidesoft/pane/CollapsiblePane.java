/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * A pane with a title bar over its content: a click on the title (or on its expand button)
 * collapses the content away or shows it again. The title bar can hold buttons and components.
 */
package com.jidesoft.pane;

import java.beans.PropertyVetoException;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.pane.event.CollapsiblePaneListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CollapsiblePane extends JPanel {

    /** The title bar of a collapsible pane. */
    public class TitlePane extends JPanel {
        private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 0));

        TitlePane() {
            super(new BorderLayout(4, 0));
            buttons.setOpaque(false);
            add(buttons, BorderLayout.EAST);
        }

        /** Puts a button in the title bar at the place given, counted from the left of the buttons. */
        public void addButton(AbstractButton button, int index) {
            buttons.add(button, Math.max(0, Math.min(index, buttons.getComponentCount())));
            buttons.revalidate();
        }
    }

    private final TitlePane titlePane = new TitlePane();
    private final JLabel titleLabel = new JLabel();
    private final JButton expandButton = new JButton();
    private JComponent titleLabelComponent;
    private JComponent titleComponent;
    private Container contentPane = new JPanel(new BorderLayout());
    private final JPanel contentHolder = new JPanel(new BorderLayout());
    private boolean collapsed;
    private boolean collapsible = true;
    private boolean collapseOnTitleClick = true;
    private int contentPaneWidth = -1;

    public CollapsiblePane() {
        this(null, null, SwingConstants.VERTICAL);
    }

    public CollapsiblePane(String title) {
        this(title, null, SwingConstants.VERTICAL);
    }

    public CollapsiblePane(String title, Icon icon) {
        this(title, icon, SwingConstants.VERTICAL);
    }

    public CollapsiblePane(String title, Icon icon, int orientation) {
        super(new BorderLayout());
        titleLabel.setText(title);
        titleLabel.setIcon(icon);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titlePane.add(titleLabel, BorderLayout.CENTER);
        titlePane.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
        titlePane.setBackground(UIManager.getColor("control"));
        expandButton.setFocusable(false);
        expandButton.setBorderPainted(false);
        expandButton.setContentAreaFilled(false);
        expandButton.setPreferredSize(new Dimension(18, 18));
        expandButton.addActionListener(e -> toggleCollapsed());
        titlePane.buttons.add(expandButton);
        updateExpandIcon();
        titlePane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (collapseOnTitleClick) {
                    toggleCollapsed();
                }
            }
        });
        contentHolder.add(contentPane);
        add(titlePane, BorderLayout.NORTH);
        add(contentHolder, BorderLayout.CENTER);
    }

    private void updateExpandIcon() {
        expandButton.setIcon(UIManager.getIcon(collapsed ? "Tree.collapsedIcon" : "Tree.expandedIcon"));
        expandButton.setVisible(collapsible && expandButton.isVisible());
    }

    public TitlePane getTitlePane() {
        return titlePane;
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void setContentPane(Container content) {
        contentHolder.remove(contentPane);
        contentPane = content;
        contentHolder.add(content);
        if (contentPaneWidth > 0) {
            content.setPreferredSize(new Dimension(contentPaneWidth, content.getPreferredSize().height));
        }
        revalidate();
        repaint();
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setTitleIcon(Icon icon) {
        titleLabel.setIcon(icon);
    }

    public void setIcon(Icon icon) {
        setTitleIcon(icon);
    }

    /** Puts a component in place of the title text. */
    public void setTitleLabelComponent(JComponent component) {
        if (titleLabelComponent != null) {
            titlePane.remove(titleLabelComponent);
        } else {
            titlePane.remove(titleLabel);
        }
        titleLabelComponent = component;
        titlePane.add(component == null ? titleLabel : component, BorderLayout.CENTER);
        titlePane.revalidate();
    }

    /** Puts a component in the title bar, after the title. */
    public void setTitleComponent(JComponent component) {
        if (titleComponent != null) {
            titlePane.remove(titleComponent);
        }
        titleComponent = component;
        if (component != null) {
            titlePane.add(component, BorderLayout.WEST);
        }
        titlePane.revalidate();
    }

    /**
     * Collapses or expands the pane. Vetoable: a VetoableChangeListener of the property
     * "collapsed" may refuse, and the refusal is thrown.
     */
    public void setCollapsed(boolean collapse) throws PropertyVetoException {
        if (collapse == collapsed || (!collapsible && collapse)) {
            return;
        }
        fireVetoableChange("collapsed", collapsed, collapse);
        fire(collapse ? CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSING : CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDING);
        collapsed = collapse;
        contentHolder.setVisible(!collapse);
        updateExpandIcon();
        revalidate();
        repaint();
        fire(collapse ? CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSED : CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDED);
    }

    public void collapse(boolean collapse) {
        setCollapsedIfAllowed(collapse);
    }

    private void toggleCollapsed() {
        setCollapsedIfAllowed(!collapsed);
    }

    /** Collapses or expands the pane unless a listener refuses. */
    private void setCollapsedIfAllowed(boolean collapse) {
        try {
            setCollapsed(collapse);
        } catch (PropertyVetoException refused) {
            // a listener keeps the pane as it is
        }
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        expandButton.setVisible(collapsible);
        if (!collapsible) {
            setCollapsedIfAllowed(false);
        }
    }

    public void setCollapseOnTitleClick(boolean collapse) {
        this.collapseOnTitleClick = collapse;
    }

    public void setShowExpandButton(boolean show) {
        expandButton.setVisible(show);
    }

    public void setEmphasized(boolean emphasized) {
        titlePane.setBackground(emphasized ? UIManager.getColor("textHighlight") : UIManager.getColor("control"));
        titleLabel.setForeground(emphasized ? UIManager.getColor("textHighlightText") : UIManager.getColor("Label.foreground"));
    }

    public void setContentAreaFilled(boolean filled) {
        contentHolder.setOpaque(filled);
    }

    /** The width of the content when the pane slides sideways. */
    public void setContentPaneWidth(int width) {
        this.contentPaneWidth = width;
        if (contentPane != null && width > 0) {
            contentPane.setPreferredSize(new Dimension(width, contentPane.getPreferredSize().height));
        }
    }

    public void setHorizontalAlignment(int alignment) {
        titleLabel.setHorizontalAlignment(alignment);
    }

    /** The side the content slides out to; EAST or WEST put the title bar beside the content. */
    public void setSlidingDirection(int direction) {
        remove(titlePane);
        add(titlePane, direction == SwingConstants.EAST ? BorderLayout.WEST : direction == SwingConstants.WEST ? BorderLayout.EAST
                : direction == SwingConstants.NORTH ? BorderLayout.SOUTH : BorderLayout.NORTH);
        revalidate();
    }

    /** The look of the title bar: 0 a plain bar, any other a bar with a line below it. */
    public void setStyle(int style) {
        titlePane.setBorder(style == 0 ? BorderFactory.createEmptyBorder(2, 4, 2, 2)
                : BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY), BorderFactory.createEmptyBorder(2, 4, 2, 2)));
    }

    /** The steps of the sliding animation; the content is shown or hidden at once here. */
    public void setSteps(int steps) {
    }

    public void addCollapsiblePaneListener(CollapsiblePaneListener l) {
        listenerList.add(CollapsiblePaneListener.class, l);
    }

    private void fire(int id) {
        CollapsiblePaneEvent e = new CollapsiblePaneEvent(this, id);
        for (CollapsiblePaneListener l : listenerList.getListeners(CollapsiblePaneListener.class)) {
            switch (id) {
                case CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDING:
                    l.paneExpanding(e);
                    break;
                case CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDED:
                    l.paneExpanded(e);
                    break;
                case CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSING:
                    l.paneCollapsing(e);
                    break;
                default:
                    l.paneCollapsed(e);
                    break;
            }
        }
    }
}
