/*
 * Storage and location setup screen: a tree of storages and locations beside one tab that swaps in
 * the formLager or formLokasjon editor for the selected node. init fills the tab with a welcome
 * panel, registers one LocationChangeListener on both editors, configures the tree's selection and
 * icons, and adds toolbar actions for creating storages and locations. Selecting a node reaches
 * displayTreeNode, which calls setPanel with the node's type and id to show and load the matching
 * editor. initializeTreeData creates the tree model that getTreeModel returns.
 */
package com.garrevex.olfi.modules.lager.location;

import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.TreeSelectionTabbedDataForm;
import com.garrevex.olfi.modules.lager.location.actions.CreateLocation;
import com.garrevex.olfi.modules.lager.location.actions.MakeStorage;
import com.garrevex.olfi.modules.lager.location.components.StorageNode;
import com.garrevex.olfi.modules.lager.location.components.StorageType;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public final class formLagerlokasjon extends TreeSelectionTabbedDataForm<StorageNode> {

    /**
     * Guards against a second init; the constructor sets it, so activate does not add the tab and
     * listeners again.
     */
    private boolean isInited = false;

    /**
     * Both editors are created once with this form and reused; setPanel only swaps which one is
     * shown.
     */
    private formLager lager = new formLager();
    private formLokasjon lokasjon = new formLokasjon();
    private JPanel mainPanel = new JPanel(new BorderLayout());

    private DefaultTreeModel storageTreeModel;
    private WelcomePanel welcomePanel;

    public formLagerlokasjon() {
        super(forms_2.form_lagerlokasjon, "Lager og lokasjon", "Lager/Lokasjonsoppsett", GarrevexIcons.getIcon("images/32/chest.png"));
        init();
    }

    public void init() {
        isInited = true;
        welcomePanel = new WelcomePanel(tittel, tittel, Gridformat, null, new Action[]{new MakeStorage(this)});
        mainPanel.add(welcomePanel);
        addTab("Lager/Lokasjon", mainPanel);

        LocationChangeListener locListener = new LocationChangeListener(this);
        // The same listener serves both editors, so a save or delete in either updates the tree.
        lager.data.getPresentation().addPropertyChangeListener(locListener);
        lokasjon.data.getPresentation().addPropertyChangeListener(locListener);

        addTreeCustomizer(new TreeCustomizer() {
            @Override
            public void customizeTree(JTree tree) {
                // Single selection matches displayTreeNode, which shows one editor for one node.
                tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
                DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer();
                renderer.setLeafIcon(GarrevexIcons.getIcon("images/16/jar_bean.png"));
                renderer.setClosedIcon(GarrevexIcons.getIcon("images/16/storage.png"));
                renderer.setOpenIcon(GarrevexIcons.getIcon("images/16/storage.png"));
            }
        });

        getTreeTab().addToolBarComponentMenuGroup("Rutiner", new Action[] {
                new MakeStorage(formLagerlokasjon.this){{
                    putValue(Action.NAME, "");
                        }},
                new CreateLocation(formLagerlokasjon.this){{
                        putValue(Action.NAME, "");
                        }}
        });
    }

    @Override
    public void activate() {
        if(!isInited) {
            init();
        }
        super.activate();
    }

    public void setPanel(StorageType type) {
        // Any other type, such as an untyped node, leaves the panel empty; updateUI refreshes it
        // after the swap.
        mainPanel.removeAll();
        if (type == StorageType.LOCATION) {
            mainPanel.add(lokasjon);
        } else if (type == StorageType.STORAGE) {
            mainPanel.add(lager);
        }
        mainPanel.updateUI();
    }

    public void setPanel(StorageType type, String key) {
        setPanel(type);
        if (type == StorageType.LOCATION) {
            // The editor is added to the panel first, then loaded by its key column with the node
            // id as a string.
            lokasjon.setKey("LOKASJONID", key);
        } else if (type == StorageType.STORAGE) {
            lager.setKey("LAGERID", key);
        }
        mainPanel.updateUI();
    }

    public formLager getLager() {
        return lager;
    }

    public formLokasjon getLokasjon() {
        return lokasjon;
    }

    //Section overriden methods
    @Override
    public void displayTreeNode(StorageNode node) {
        this.setPanel(node.getType(), String.valueOf(node.getNodeID()));
    }

    @Override
    public DefaultTreeModel getTreeModel() {
        return storageTreeModel;
    }

    @Override
    public void initializeTreeData() {
        // The root is a StorageNode built with no arguments.
        storageTreeModel = new DefaultTreeModel(new StorageNode());
    }

}
