/*
 * Stand-in for com.jgoodies.swing.panels.SimpleInternalFrame from the JGoodies Swing Suite, which
 * no registry serves. A panel with a title bar (title, and a tool bar at its right) over its
 * content; components added to it go to the content. Selected, the title bar takes the highlight.
 */
package com.jgoodies.swing.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class SimpleInternalFrame extends JPanel {

    private final JPanel header = new JPanel(new BorderLayout());
    private final JLabel title = new JLabel();
    private JToolBar toolBar;
    private boolean building = true;

    public SimpleInternalFrame(String title) {
        this(null, title);
    }

    public SimpleInternalFrame(Icon icon, String title) {
        super(new BorderLayout());
        this.title.setText(title);
        this.title.setIcon(icon);
        this.title.setFont(this.title.getFont().deriveFont(Font.BOLD));
        this.title.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        header.add(this.title, BorderLayout.CENTER);
        super.addImpl(header, BorderLayout.NORTH, -1);
        setBorder(BorderFactory.createLineBorder(UIManager.getColor("controlShadow")));
        building = false;
        setSelected(false);
    }

    /** Components added without a place go below the title bar. */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, building || constraints != null ? constraints : BorderLayout.CENTER, index);
    }

    public void setToolBar(JToolBar bar) {
        if (toolBar != null) {
            header.remove(toolBar);
        }
        toolBar = bar;
        if (bar != null) {
            bar.setFloatable(false);
            bar.setOpaque(false);
            header.add(bar, BorderLayout.EAST);
        }
        header.revalidate();
    }

    public void setSelected(boolean selected) {
        header.setBackground(UIManager.getColor(selected ? "InternalFrame.activeTitleBackground" : "InternalFrame.inactiveTitleBackground"));
        title.setForeground(UIManager.getColor(selected ? "InternalFrame.activeTitleForeground" : "InternalFrame.inactiveTitleForeground"));
    }
}
