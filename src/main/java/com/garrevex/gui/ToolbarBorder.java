/*
 * Wraps a component's existing border in one that reserves 14 pixels on the right and paints a
 * clickable icon in the bottom-right corner while its popup menu holds at least one item. The
 * constructor captures the component's current border and registers this border as the component's
 * mouse listener. Each paint recomputes the icon rectangle, and mouseReleased hit-tests that same
 * rectangle, so clicks land on the icon position from the last paint. A hit with the left button
 * or the popup trigger opens the menu at the component's right edge.
 */
package com.garrevex.gui;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class ToolbarBorder extends AbstractBorder implements MouseListener {

    private final Border innerBorder;
    private final Border orginalBorder;
    private Icon icon = GarrevexIcons.getIcon("images/13/gears.png");
    /**
     * Width and height come from the icon at construction; paintBorder fills in x and y.
     */
    private final Rectangle iconBounds = new Rectangle(0, 0, icon.getIconWidth(), icon.getIconHeight());
    /**
     * Filled on the first getBorderInsets call and reused after that.
     */
    private Insets insets;
    private final JComponent component;
    /**
     * When true, mouseReleased skips its enabled and editable checks.
     */
    boolean ignoreComponentDisabled = false;
    private JPopupMenu menu = new JPopupMenu();

    public ToolbarBorder(JComponent component) {
        this.component = component;
        ignoreComponentDisabled = ignoreComponentDisabled;
        // Space on the right for the icon, added inside the original border's insets.
        EmptyBorder insetBorder = new EmptyBorder(0, 0, 0, 14);
        orginalBorder = component.getBorder();
        innerBorder = new CompoundBorder(orginalBorder, insetBorder);
        component.addMouseListener(this);
    }

    public boolean isIgnoreComponentDisabled() {
        return ignoreComponentDisabled;
    }

    public void setIgnoreComponentDisabled(boolean ignoreComponentDisabled) {
        this.ignoreComponentDisabled = ignoreComponentDisabled;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if(menu != null && menu.getComponentCount() > 0 ) { 
            // Bottom-right placement with a 2-pixel margin: a 13-pixel icon on a 100 by 30
            // component lands at x 85, y 15.
            iconBounds.x = width - icon.getIconWidth() - 2;
            iconBounds.y = height - icon.getIconHeight() - 2;
            icon.paintIcon(c, g, iconBounds.x, iconBounds.y);
        }
        innerBorder.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        if (insets == null) {
            // Cloned so the cached copy is a separate object from the one the inner border
            // returns.
            insets = (Insets) innerBorder.getBorderInsets(c).clone();
        }
        return insets;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (component.isEnabled() || ignoreComponentDisabled) {
            if (component instanceof JTextComponent) {
                // A read-only text component is treated like a disabled one unless the ignore flag
                // is set.
                if (!((JTextComponent) component).isEditable() && !ignoreComponentDisabled) {
                    return;
                }
            }
            if(iconBounds.contains(e.getX(), e.getY())) {
                if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON1) {
                    // The menu opens only while a ToolbarBorder is the component's border, because
                    // the listener stays registered after the border is replaced.
                    if (component.getBorder() instanceof ToolbarBorder) {    
                        showMenu();
                        e.consume();
                    }
                }
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public JPopupMenu getMenu() {
        return menu;
    }

    public void setMenu(JPopupMenu menu) {
        this.menu = menu;
    }

    public void showMenu() {
        JPopupMenu m = this.menu;
        if (m != null) {
            // Opens with x equal to the component's width, so the menu appears just right of the
            // top-right corner.
            m.show(component, component.getWidth(), 0);
        }
    }

}
