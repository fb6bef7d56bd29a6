/*
 * Moves a left-aligned panel holding the search field into the platform status line. The provider
 * returns a placeholder panel. The first time layout asks that placeholder for its preferred size,
 * it rewires the status line's parent containers. Either a leading separator is replaced by the
 * menu panel, or the menu is added to the grandparent and the placeholder then removes itself. If
 * that rewiring throws, the placeholder hosts the menu itself instead.
 */
package com.garrevex.netbeans.leftstatusbar;

import com.garrevex.olfi.services.tk1880.TK1880SearchField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.openide.awt.StatusLineElementProvider;

public class LeftStatusBar extends JLabel implements StatusLineElementProvider {

    /**
     * Zero gaps keep the search field flush at the left edge. Every placeholder made by this
     * provider refers to this one panel.
     */
    private final JPanel leftMenuBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    public JPanel getLeftMenuBar() {
        return leftMenuBar;
    }

    @Override
    public Component getStatusLineElement() {
        return new JPanel(new BorderLayout()) {
            // This flag is cleared in the finally block, so the rewiring below is tried at most
            // once per placeholder, whether it succeeds or fails.
            boolean firstPaint = true;

            public JPanel getThis() {
                return this;
            }

            @Override
            public Dimension getPreferredSize() {
                if (firstPaint) {
                    try {
                        final Container parent = getParent();
                        //moves the menu into the platform's status bar on first layout
                        Component component = parent.getComponent(0);
                        if (component instanceof JSeparator) {
                            parent.remove(component);
                            parent.add(leftMenuBar, BorderLayout.WEST);
                        } else {
                            // Otherwise the menu goes to the grandparent. The placeholder hides
                            // and removes itself on a later event-thread turn, after the current
                            // layout pass has finished.
                            Container p = parent.getParent();
                            p.add(leftMenuBar, BorderLayout.WEST);

                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    setVisible(false);
                                    parent.remove(getThis());
                                }
                            });
                            initLeftMenu();
                        }
                    } catch (Exception e) {
                        System.err.println("Left status bar disabled, could not hack netbeans platform");
                        e.printStackTrace();
                        // Fallback: the placeholder keeps the menu inside itself, filled and added
                        // on a later event-thread turn.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                initLeftMenu();
                                add(leftMenuBar);
                                setVisible(true);
                            }
                        });
                    } finally {
                        firstPaint = false;
                    }
                }
                return super.getPreferredSize();
            }
        };
    }

    /**
     * Clearing first means repeated calls leave exactly one search field in the panel.
     */
    private void initLeftMenu() {
        leftMenuBar.removeAll();
        leftMenuBar.add(TK1880SearchField.getInstance());
    }
}
