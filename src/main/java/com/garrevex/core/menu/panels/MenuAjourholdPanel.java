/*
 * Shows a split pane with a tree built from the given menu object on the left and the form for the
 * selected entry on the right. getNodes builds the tree recursively and prunes entries the current
 * user has no rights to, unless they still lead to permitted children. Selecting a non-chapter
 * node creates its form by reflection, or an ExportGui for menu type 40, activates it if it is a
 * DataView, and stores it in current. Ctrl+Alt+H on the tree swaps in a formHiddenUtils view the
 * same way. The MainForm actions are forwarded to current.
 */
package com.garrevex.core.menu.panels;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.jgoodies.swing.util.UIFactory;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.core.menu.buttons.MenuTreeNode;
import com.garrevex.gui.components.tree.SimpleTreeCellRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.gui.ExportGui;
import com.garrevex.olfi.modules.regnskap.forms.formHiddenUtils;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.MenuNode;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MenuAjourholdPanel extends MainForm {

    /**
     * The view shown in the right pane. It is replaced on each form selection or Ctrl+Alt+H, is
     * the target of every forwarded action below, and is null until the first view is shown.
     */
    private JComponent current;
    GradientBackgroundPanel gradientPanel = new GradientBackgroundPanel();
    MenuObject object;
    PresentationModel presentationModel;
    MenuObjectList menuObjectList;
    JTree menuTree;
    public static final int CHAPTER_ITEM = 0;
    public static final int TOPIC_ITEM = 1;

    public MenuAjourholdPanel(MenuObject object) {
        super(object.getId(), object.getText());
        this.setPreferredSize(new Dimension(400, 400));
        this.object = object;

        gradientPanel.setOpaque(true);
        presentationModel = new PresentationModel(object.getSubMenu());

        // On any property change of the submenu bean, a new tree is built from ajourholdmeny()
        // into the menuTree field, which applies the user-rights filtering again, and the panel is
        // refreshed.
        presentationModel.addBeanPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                menuTree = new JTree(ajourholdmeny());
                menuTree.setCellRenderer(new SimpleTreeCellRenderer(GarrevexIcons.getIcon("images/16/form_blue.png")));
                menuTree.updateUI();
                updateUI();
            }
        });

        // This local tree is the one placed in the scroll pane, and the selection listener below
        // loads a form for each chosen node.
        JTree menuTree = new JTree(ajourholdmeny());
        menuTree.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                TreePath path = e.getPath();
                DefaultMutableTreeNode selectedNode = ((DefaultMutableTreeNode) path.getLastPathComponent());
                MenuNode menunode = null;
                // A user object that is not a MenuNode throws ClassCastException here, which is
                // swallowed. menunode then stays null and the check below ignores the node.
                try {
                    menunode = (MenuNode) selectedNode.getUserObject();
                } catch (Exception ex) {
                }

                if (null == menunode || menunode.isChapter()) {
                    return; //kjapp return hvis ingen verdi
                }

                try {
                    Object component = null;

                    // Menu type 40 is served by an ExportGui built from the form string instead of
                    // by reflection.
                    if (menunode.getMenuType() == 40) {
                        current = new ExportGui(menunode.getForm());
                    } else {
                        Constructor constructor = null;

                        // A form string without ".class" is resolved to a class name through
                        // forms_2.getClass. One containing it is used as the class name once
                        // ".class" is removed. Either way the class needs a public no-argument
                        // constructor, or getConstructor throws and the error label is shown.
                        if (menunode.getForm().indexOf(".class") == -1) {
                            String className = forms_2.getClass(menunode.getForm());

                            Class formClass = Class.forName(className);
                            constructor = formClass.getConstructor();
                            component = constructor.newInstance();

                            // A DataView form gets activate and then forste before being shown,
                            // the same order used for the hidden-utils view below.
                            if (component instanceof DataView) {
                                DataView dataView = (DataView) component;
                                dataView.activate();
                                dataView.forste();
                            }
                        } else {
                            String className = menunode.getForm().replaceAll(".class", "");
                            Class formClass = Class.forName(className);
                            constructor = formClass.getConstructor();
                            component = constructor.newInstance();
                            if (component instanceof DataView) {
                                DataView dataView = (DataView) component;
                                dataView.activate();
                                dataView.forste();
                            }
                        }

                        // A form that is not a JComponent fails this cast, which lands in the
                        // catch and shows the error label.
                        current = (JComponent) component;
                    }

                    gradientPanel.removeAll();
                    if (null != current) {
                        gradientPanel.add(current, BorderLayout.CENTER);
                    } else {
                        gradientPanel.add((Component) component, BorderLayout.CENTER);
                    }

                    // Refreshes the panel so the newly added view is laid out and painted.
                    gradientPanel.updateUI();
                } catch (Exception ex) {
                    // Any failure while loading replaces the pane with a label naming the form
                    // string and prints the stack trace.
                    gradientPanel.removeAll();
                    gradientPanel.add(new JLabel("Feil på form: " + menunode.getForm()));
                    gradientPanel.updateUI();
                    ex.printStackTrace();
                }
            }
        });
        menuTree.setCellRenderer(new SimpleTreeCellRenderer(GarrevexIcons.getIcon("images/16/form_blue.png")));
        JScrollPane scrollPane = new JScrollPane(menuTree);
        JComponent pane = UIFactory.createStrippedSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane,
                gradientPanel,
                0.1);
        pane.setBorder(BorderFactory.createEmptyBorder(6, 4, 0, 4));
        add(pane);

        /**
         * Listener på CTRL+ALT+H = viser formHiddenUtils
         */
        menuTree.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent ke) {
            }

            @Override
            public void keyPressed(KeyEvent ke) {
            }

            @Override
            public void keyReleased(KeyEvent ke) {
                // The value 10 is exactly CTRL_MASK (2) plus ALT_MASK (8). With Shift also held
                // the value is 11, so the shortcut is ignored.
                if (ke.getKeyCode() == KeyEvent.VK_H && ke.getModifiers() == 10) {
                    DataView dataView = new formHiddenUtils();
                    dataView.activate();
                    dataView.forste();
                    current = (JComponent) dataView;

                    gradientPanel.removeAll();
                    // Unlike forms chosen in the tree, this view is wrapped in a scroll pane.
                    JScrollPane scrollPane = new JScrollPane((JComponent) dataView);

                    gradientPanel.add(scrollPane, BorderLayout.CENTER);
                    gradientPanel.updateUI();
                }
            }
        });
    }

    /**
     * Recursive build menny
     *
     * @param menuObject current menu object
     * @return the tree node, or null if the user has no access to it or any child
     */
    private DefaultMutableTreeNode getNodes(MenuObject menuObject) {
        MenuObjectList subMenu = menuObject.getSubMenu();
        DefaultMutableTreeNode chapter = null;

        // An entry with children becomes a chapter node that receives its kept children. A leaf
        // gets a node only if the user has rights to its id.
        if (subMenu.size() != 0) {
            chapter = createTopic(menuObject);

            for (int i = 0; i < subMenu.size(); i++) {
                try {
                    MenuObject child = subMenu.getMenuObjects().get(i);

                    DefaultMutableTreeNode childNode = getNodes(child);

                    if (childNode != null) {
                        // A child is kept when the user has rights to it or when it still has
                        // children of its own. A chapter without rights therefore survives if
                        // something beneath it is permitted.
                        if (SecurityUtils.haveUserRights(child.getId(), SystemProperties.getUser()) || childNode.getChildCount() != 0) {
                            chapter.add(childNode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A chapter without rights is dropped only when no child was kept. For example,
            // chapter B without rights holding a permitted leaf C is kept with C. If C is also
            // denied, getNodes(B) returns null and B disappears from its parent.
            if (!SecurityUtils.haveUserRights(menuObject.getId(), SystemProperties.getUser())) {
                if (chapter.getChildCount() == 0) {
                    chapter = null;
                }
            }
        } else {
            if (SecurityUtils.haveUserRights(menuObject.getId(), SystemProperties.getUser())) {
                chapter = createTopic(menuObject);
            }
        }
        return chapter;
    }

    /**
     * The result is null when the user has rights to nothing at or under object.
     */
    private TreeNode ajourholdmeny() {
        DefaultMutableTreeNode root = getNodes(object);
        return root;
    }

    /**
     * Wraps the menu object in a MenuTreeNode as the user object. It is used for both chapters and
     * leaves.
     */
    public DefaultMutableTreeNode createTopic(MenuObject o) {
        return new DefaultMutableTreeNode(new MenuTreeNode(o));
    }

    /**
     * This and the other DataView actions below are forwarded to current when it is a DataView.
     * They do nothing otherwise, including before any form has been shown.
     */
    @Override
    public void updatedata() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).updatedata();
        }
    }

    @Override
    public void imp() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).imp();
        }
    }

    @Override
    public void forste() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).forste();
        }
    }

    @Override
    public void ny() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).ny();
        }
    }

    @Override
    public void lagre() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).lagre();
        }
    }

    @Override
    public void slett() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).slett();
        }
    }

    @Override
    public void impNy(String newPath) {
    }

    @Override
    public void forrige() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).forrige();
        }
    }

    @Override
    public void siste() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).siste();
        }
    }

    /**
     * @return the current
     */
    public JComponent getCurrentView() {
        // Returns whichever view is in the right pane, or null before the first selection.
        return current;
    }

    @Override
    public void sok() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).sok();
        }
    }

    @Override
    public void neste() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).neste();
        }
    }

    @Override
    public void deactivate() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).deactivate();
        }
    }

    @Override
    public void close() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).close();
        }
    }

    @Override
    public String registerId() {
        // The panel is identified by the fixed forms_2.form_mainajourhold id, not by its menu
        // object's id.
        return forms_2.form_mainajourhold;
    }

    @Override
    public void activate() {
        if (current != null && current instanceof DataView) {
            ((DataView) current).activate();
        }
    }

    @Override
    public String getParentId() {
        return "";
    }
}
