/*
 * Builds the checkbox tree that picks which storage-status rows are shown, with each node reading
 * its start state from one flag of the configuration it is given. initializeData creates a root
 * with seven top-level entries in a fixed order. Four of them are group rows whose own save does
 * nothing and whose children each carry a saver that writes one flag. A tree customizer ticks
 * every node whose show flag is set, then listens to the selection model and passes each tick
 * change to the node's saver. Changes therefore go only into the config object; storing it is left
 * to whoever holds that object.
 */
package com.garrevex.olfi.modules.lager.status.options;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.gui.components.view.tree.CheckboxTreeTab;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class StorageStatusOptionsTree extends CheckboxTreeTab<StorageStatusOptionsMutableTreeNode>{
    private DefaultTreeModel treeModel;
    /**
     * The object every saver writes into; the controller hands in a clone, so ticks stay off the
     * stored settings until it saves.
     */
    private final StorageStatusConfiguration config;
    
    public StorageStatusOptionsTree(StorageStatusConfiguration config) {
        super("StorageStatusOptionsTable");
        this.config = config;
        setShowFilterField(false);
        setShowSortingButton(false);
        addTreeCustomizer(new TreeCustomizer() {

            public void customizeTree(JTree tree) {
                CheckBoxTree checkboxTree = ((CheckBoxTree) tree);
                // With dig-in off, ticking a group row does not tick or untick its children, so
                // each row's flag changes on its own.
                checkboxTree.setDigIn(false); //No tri state, all or nothing.
                checkboxTree.setClickInCheckBoxOnly(false);

                CheckBoxTreeSelectionModel selectionModel = checkboxTree.getCheckBoxTreeSelectionModel();
                // Selections are seeded before the listener below is added, so this first ticking
                // does not call any save and the config is left as it was.
                loopSelection(StorageStatusOptionsTree.this.getRoot(), selectionModel);
                selectionModel.setSingleEventMode(false);
                selectionModel.addTreeSelectionListener(new TreeSelectionListener() {

                    @Override
                    public void valueChanged(TreeSelectionEvent e) {
                        TreePath[] paths = e.getPaths();
                        for(TreePath path : paths){
                            // isAddedPath is true for a newly ticked node and false for an
                            // unticked one, and that value is both the node's show state and the
                            // flag saved.
                            boolean added = e.isAddedPath(path);
                            StorageStatusOptionsMutableTreeNode node = (StorageStatusOptionsMutableTreeNode) path.getLastPathComponent();
                            node.setShow(added);
                            // For group rows and the root this save does nothing, so only leaf
                            // rows and the three standalone rows change the config.
                            node.save(added);
                        }
                    }
                });
                TreeUtils.expandAll(checkboxTree);
            }        
            // Walks the whole subtree depth-first starting at the root's children, so the root
            // itself is never ticked while every flagged descendant is.
            private void loopSelection(StorageStatusOptionsMutableTreeNode parentNode, CheckBoxTreeSelectionModel selectionModel) {
                int rowCount = parentNode.getChildCount();
                for(int i = 0; i < rowCount; i++){
                    StorageStatusOptionsMutableTreeNode node = (StorageStatusOptionsMutableTreeNode) parentNode.getChildAt(i);
                    if(node.isShow()){
                        TreePath path = new TreePath(node.getPath());
                        selectionModel.addSelectionPath(path);
                    }
                    loopSelection(node, selectionModel);
                }            
            }
        });
    }
    
    public void initializeData() {
        // The root is created visible, and its save is empty because it maps to no configuration
        // flag.
        StorageStatusOptionsMutableTreeNode myRoot = new StorageStatusOptionsMutableTreeNode("root", true) {

            @Override
            public void save(boolean showing) {
            }
        };
        // Call order sets the display order: the four group rows come first, then the
        // sold-but-not-received row, then the two sold-total rows.
        createDisponibeltOnStorageRows(myRoot);
        createDisponibeltRows(myRoot);
        createInOrdersRows(myRoot);
        createInBestillingRows(myRoot);
        createSoldButNotReceivedRows(myRoot);
        createTotalSoldRows(myRoot);
        createTotalSoldRows12Motnhs(myRoot);
        // getTreeModel returns null until this has run.
        this.treeModel = new DefaultTreeModel(myRoot);
    }

    @Override
    public DefaultTreeModel getTreeModel() {
        return treeModel;
    }
    
    private void createDisponibeltOnStorageRows(StorageStatusOptionsMutableTreeNode root) {
        // The group row's start state comes from its own flag, but its saver writes nothing, so
        // ticking it leaves the config unchanged.
        StorageStatusOptionsMutableTreeNode dispRow = createNode(root, "Disponibelt på lager", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                //does nothing.
            }
        }, config.isDisponibeltOnStorageRowsdisponibeltOnStorageRows());
        createNode(dispRow, "På lager", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setDisponibeltOnStorageRowsdisponibeltOnStorageChild(showing);
            }
        }, config.isDisponibeltOnStorageRowsdisponibeltOnStorageChild());
        createNode(dispRow, "Reservert mot lager", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setDisponibeltOnStorageRowsdisponibeltReservedChild(showing);
            }
        }, config.isDisponibeltOnStorageRowsdisponibeltReservedChild());
        createNode(dispRow, "Ledig", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setDisponibeltOnStorageRowsdisponibeltAvailableChild(showing);
            }
        }, config.isDisponibeltOnStorageRowsdisponibeltAvailableChild());
    }

    private void createDisponibeltRows(StorageStatusOptionsMutableTreeNode root) {
        StorageStatusOptionsMutableTreeNode dispRow = createNode(root, "Disponibelt innkjøp/ordre/prod.", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                //does nothing.
            }
        }, config.isDisponibeltRowsdisponibeltOnStorageRows());
        createNode(dispRow, "På lager", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setDisponibeltRowsdisponibeltOnStorageChild(showing);
            }
        }, config.isDisponibeltRowsdisponibeltOnStorageChild());
        createNode(dispRow, "I Innkjøp", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setDisponibeltRowsdisponibeltInPurchasedChild(showing);
            }
        }, config.isDisponibeltRowsdisponibeltInPurchasedChild());
        createNode(dispRow, "I Ordre", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setDisponibeltRowsdisponibeltInOrdersChild(showing);
            }
        }, config.isDisponibeltRowsdisponibeltInOrdersChild());
    }
    
    private void createInOrdersRows(StorageStatusOptionsMutableTreeNode root) {
        // Same pattern as the other groups: a group row with an empty saver and three children
        // that each write one flag.
        StorageStatusOptionsMutableTreeNode dispRow = createNode(root, "I ordre", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                //does nothing.
            }
        }, config.isInOrdersinOrdersRows());
        createNode(dispRow, "Ikke reservert", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setInOrdersnotReservedChild(showing);
            }
        }, config.isInOrdersnotReservedChild());
        createNode(dispRow, "Reservert mot lager", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setInOrdersreservedAgainstStorageChild(showing);
            }
        }, config.isInOrdersreservedAgainstStorageChild());
        createNode(dispRow, "Reservert mot innkjøp", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setInOrdersreservedAgainstPurchasedChild(showing);
            }
        }, config.isInOrdersreservedAgainstPurchasedChild());
    }
    
    private void createInBestillingRows(StorageStatusOptionsMutableTreeNode root) {
        StorageStatusOptionsMutableTreeNode dispRow = createNode(root, "I bestilling", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                //does nothing.
            }
        }, config.isInBestillinginBestillingRows());
        createNode(dispRow, "Ikke reservert", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setInBestillingnotReservedChild(showing);
            }
        }, config.isInBestillingnotReservedChild());
        createNode(dispRow, "Reservert", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setInBestillingreservedChild(showing);
            }
        }, config.isInBestillingreservedChild());
    }
    
    private void createTotalSoldRows(StorageStatusOptionsMutableTreeNode myRoot) {
        // A standalone top-level row with no children, so its saver changes the config directly.
        createNode(myRoot, "Solgt totalt i år", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setTotalSold(showing);
            }
        }, config.isTotalSold());
    }
    
    private void createTotalSoldRows12Motnhs(StorageStatusOptionsMutableTreeNode myRoot) {
        createNode(myRoot, "Solgt siste 12 måneder", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setTotalSold12Months(showing);
            }
        }, config.isTotalSold12Months());
    }
    
    private void createSoldButNotReceivedRows(StorageStatusOptionsMutableTreeNode myRoot) {
        createNode(myRoot, "Ikke mottatt, men solgt", new StorageStatusConfigurationPersistance() {

            @Override
            public void save(boolean showing) {
                config.setSoldButNotReceived(showing);
            }
        }, config.isSoldButNotReceived());
    }
   
    /**
     * Wraps the saver in a node whose save delegates to it, adds the node under the parent, and
     * returns it so group rows can take children.
     */
    private StorageStatusOptionsMutableTreeNode createNode(StorageStatusOptionsMutableTreeNode parent, String name, final StorageStatusConfigurationPersistance saver, boolean show) {
        StorageStatusOptionsMutableTreeNode treeNode = new StorageStatusOptionsMutableTreeNode(name, show) {

            @Override
            public void save(boolean showing) {
                // saver is declared final so this anonymous subclass can capture it.
                saver.save(showing);
            }
        };
        parent.add(treeNode);
        return treeNode;
    }
}
