/*
 * Builds a check box tree whose rows turn parts of the storage status display on or off.
 * initializeData() builds the node hierarchy: group headers with child rows, plus standalone rows.
 * Each node takes its starting show value from a config getter and carries a saver that calls the
 * matching config setter. A tree customizer ticks the boxes that are already shown and then
 * listens for check box changes, which it passes to setShow and save on each affected node.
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

public class StorageStatusOptionsTree extends CheckboxTreeTab<StorageStatusOptionsMutableTreeNode> {
	
	/**
	 * Built by initializeData(); null until that runs.
	 */
	private DefaultTreeModel treeModel;
	/**
	 * The controller's working clone. Every saver writes to it, so changes persist only when the
	 * controller saves.
	 */
	private final StorageStatusConfiguration config;
	
	public StorageStatusOptionsTree(final StorageStatusConfiguration config) {
		super("StorageStatusOptionsTable");
		this.config = config;
		this.setShowFilterField(false);
		this.setShowSortingButton(false);
		// Runs against the live tree, so the model built by initializeData() must already exist
		// for the root to be walked.
		this.addTreeCustomizer(new TreeCustomizer() {
			@Override
			public void customizeTree(JTree tree) {
				CheckBoxTree checkboxTree = (CheckBoxTree) tree;
				// With dig-in off, ticking a header does not tick its children, and every row
				// keeps its own state.
				checkboxTree.setDigIn(false);
				checkboxTree.setClickInCheckBoxOnly(false);
				final CheckBoxTreeSelectionModel selectionModel = checkboxTree.getCheckBoxTreeSelectionModel();
				// Pre-ticks the stored choices before the listener below is attached, so this
				// first pass does not call any saver.
				loopSelection((StorageStatusOptionsMutableTreeNode) getRoot(), selectionModel);
				selectionModel.setSingleEventMode(false);
				selectionModel.addTreeSelectionListener(new TreeSelectionListener() {
					@Override
					public void valueChanged(TreeSelectionEvent e) {
						// One event can carry several paths. isAddedPath tells checked from
						// unchecked for each path.
						TreePath[] paths = e.getPaths();
						for (TreePath path : paths) {
							boolean added = e.isAddedPath(path);
							StorageStatusOptionsMutableTreeNode node = (StorageStatusOptionsMutableTreeNode) path.getLastPathComponent();
							// Header rows have empty savers. Their new state is set on the node
							// but is never written to config.
							node.setShow(added);
							node.save(added);
						}
					}
				});
				TreeUtils.expandAll(checkboxTree);
			}
			// Depth-first walk starting at the root's children. The root itself is never ticked.
			private void loopSelection(StorageStatusOptionsMutableTreeNode parentNode, CheckBoxTreeSelectionModel selectionModel) {
				int rowCount = parentNode.getChildCount();
				for (int i = 0; i < rowCount; i++) {
					StorageStatusOptionsMutableTreeNode node = (StorageStatusOptionsMutableTreeNode) parentNode.getChildAt(i);
					if (node.isShow()) {
						TreePath path = new TreePath(node.getPath());
						selectionModel.addSelectionPath(path);
					}
					loopSelection(node, selectionModel);
				}
			}
		});
	}
	
	/**
	 * Builds the whole model. The call order below sets the row order: "Ikke mottatt, men solgt"
	 * comes before the two total-sales rows.
	 */
	public void initializeData() {
		// The root's save does nothing, so a change event for the root writes nothing.
		StorageStatusOptionsMutableTreeNode myRoot = new StorageStatusOptionsMutableTreeNode("root", true) {
			@Override
			public void save(boolean showing) {
			}
		};
		
		this.createDisponibeltOnStorageRows(myRoot);
		this.createDisponibeltRows(myRoot);
		this.createInOrdersRows(myRoot);
		this.createInBestillingRows(myRoot);
		this.createSoldButNotReceivedRows(myRoot);
		this.createTotalSoldRows(myRoot);
		this.createTotalSoldRows12Motnhs(myRoot);
		// The model is built only after all rows are attached, so getTreeModel() returns null
		// before this runs.
		this.treeModel = new DefaultTreeModel(myRoot);
	}
	
	@Override
	public DefaultTreeModel getTreeModel() {
		return this.treeModel;
	}
	
	private void createDisponibeltOnStorageRows(final StorageStatusOptionsMutableTreeNode root) {
		
		// Group header: its starting state comes from config, but its saver is empty, so toggling
		// it is not stored.
		final StorageStatusOptionsMutableTreeNode dispRow = createNode(root, "Disponibelt på lager", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
			}
		}, config.isDisponibeltOnStorageRowsdisponibeltOnStorageRows());
		
		// A child row's saver writes directly to the config field that is also read for its
		// starting state.
		this.createNode(dispRow, "På lager", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setDisponibeltOnStorageRowsdisponibeltOnStorageChild(showing);
			}
		}, config.isDisponibeltOnStorageRowsdisponibeltOnStorageChild());
		
		this.createNode(dispRow, "Reservert mot lager", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setDisponibeltOnStorageRowsdisponibeltReservedChild(showing);
			}
		}, config.isDisponibeltOnStorageRowsdisponibeltReservedChild());
		
		this.createNode(dispRow, "Ledig", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setDisponibeltOnStorageRowsdisponibeltAvailableChild(showing);
			}
		}, config.isDisponibeltOnStorageRowsdisponibeltAvailableChild());
		
	}
	
	private void createDisponibeltRows(final StorageStatusOptionsMutableTreeNode root) {
		// Same pattern: a header whose starting state is read but never written, and three
		// children that persist.
		final StorageStatusOptionsMutableTreeNode dispRow = this.createNode(root, "Disponibelt innkjøp/ordre", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
			}
		}, config.isDisponibeltRowsdisponibeltOnStorageRows());
		
		this.createNode(dispRow, "På lager", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setDisponibeltRowsdisponibeltOnStorageChild(showing);
			}
		}, config.isDisponibeltRowsdisponibeltOnStorageChild());
		
		this.createNode(dispRow, "I Innkjøp", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setDisponibeltRowsdisponibeltInPurchasedChild(showing);
			}
		}, config.isDisponibeltRowsdisponibeltInPurchasedChild());
		
		this.createNode(dispRow, "I Ordre", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setDisponibeltRowsdisponibeltInOrdersChild(showing);
			}
		}, config.isDisponibeltRowsdisponibeltInOrdersChild());
		
	}
	
	private void createInOrdersRows(final StorageStatusOptionsMutableTreeNode root) {
		// Header plus three persisting children.
		final StorageStatusOptionsMutableTreeNode dispRow = this.createNode(root, "I ordre", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
			}
		}, config.isInOrdersinOrdersRows());
		
		this.createNode(dispRow, "Ikke reservert", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setInOrdersnotReservedChild(showing);
			}
		}, config.isInOrdersnotReservedChild());
		
		this.createNode(dispRow, "Reservert mot lager", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setInOrdersreservedAgainstStorageChild(showing);
			}
		}, config.isInOrdersreservedAgainstStorageChild());
		
		this.createNode(dispRow, "Reservert mot innkjøp", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setInOrdersreservedAgainstPurchasedChild(showing);
			}
		}, config.isInOrdersreservedAgainstPurchasedChild());
		
	}
	
	private void createInBestillingRows(final StorageStatusOptionsMutableTreeNode root) {
		// Header plus two persisting children.
		final StorageStatusOptionsMutableTreeNode dispRow = this.createNode(root, "I bestilling", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
			}
		}, config.isInBestillinginBestillingRows());
		
		this.createNode(dispRow, "Ikke reservert", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setInBestillingnotReservedChild(showing);
			}
		}, config.isInBestillingnotReservedChild());
		
		this.createNode(dispRow, "Reservert", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setInBestillingreservedChild(showing);
			}
		}, config.isInBestillingreservedChild());
	}
	
	private void createTotalSoldRows(final StorageStatusOptionsMutableTreeNode myRoot) {
		// Top-level leaf: it has no children, and its saver persists the flag.
		this.createNode(myRoot, "Solgt totalt i år", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setTotalSold(showing);
			}
		}, config.isTotalSold());
	}
	
	private void createTotalSoldRows12Motnhs(final StorageStatusOptionsMutableTreeNode myRoot) {
		// Top-level leaf persisting the 12-month flag.
		this.createNode(myRoot, "Solgt siste 12 måneder", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setTotalSold12Months(showing);
			}
		}, config.isTotalSold12Months());
	}
	
	private void createSoldButNotReceivedRows(final StorageStatusOptionsMutableTreeNode myRoot) {
		// Top-level leaf persisting the flag for sold items not yet received.
		this.createNode(myRoot, "Ikke mottatt, men solgt", new StorageStatusConfigurationPersistance() {
			@Override
			public void save(boolean showing) {
				config.setSoldButNotReceived(showing);
			}
		}, config.isSoldButNotReceived());
	}
	
	/**
	 * Wraps saver in a node subclass, so the listener can call node.save() without knowing which
	 * config field it sets. Returns the node, which headers use as the parent for their children.
	 */
	private StorageStatusOptionsMutableTreeNode createNode(StorageStatusOptionsMutableTreeNode parent, String name, final StorageStatusConfigurationPersistance saver, boolean show) {
		StorageStatusOptionsMutableTreeNode treeNode = new StorageStatusOptionsMutableTreeNode(name, show) {
			@Override
			public void save(boolean showing) {
				saver.save(showing);
			}
		};
		// Appending keeps creation order as display order among siblings.
		parent.add(treeNode);
		return treeNode;
	}
}
