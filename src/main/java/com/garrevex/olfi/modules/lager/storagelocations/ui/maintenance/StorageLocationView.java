/*
 * StorageLocationView shows a split screen with a filterable tree of storages and their locations
 * on the left and an editor on the right. Selecting a storage node loads the storage form, and
 * selecting a location node loads the location form. Any other selection shows a welcome panel.
 * The tree is built inside a ProgressPanel, and initDone guards the selection-dependent methods
 * until that build finishes. refresh saves the current selection, rebuilds the tree and restores
 * it. A save in either form clears the shared render cache's names so the tree repaints with
 * updated text.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance;

import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.location.formLager;
import com.garrevex.olfi.modules.lager.location.formLokasjon;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions.AddNewLocationToStorageAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions.AddNewStorageAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions.DeleteStorageLocationAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions.SetLocationAsDefaultAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs.merchandiseatlocation.MerchandiseAtLocationDialog;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes.LocationTreeNode;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes.StorageLocationRootTreeNode;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.nodes.StorageTreeNode;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class StorageLocationView extends SplitMenuView {

	private final SplitPane splitter = new SplitPane();
	private final ZPanel treeWrapper = new ZPanel();
	private final ZPanel editorWrapper = new ZPanel();
	/**
	 * Shared by the cell renderer, the quick filter and the status checkbox, so rows render and
	 * filter on the same text.
	 */
	private final RenderCache cache = new RenderCache();
	private formLager lager;
	private formLokasjon lokasjon;
	/**
	 * Registered on both forms' presentations in init; it reacts only to save events.
	 */
	private final EditOccuredListener listener = new EditOccuredListener();
	private JTree tree;
	/**
	 * False while the tree is being (re)built; during that time getSelectedStorage and
	 * getSelectedLocation return -1 and selection changes do not load an editor.
	 */
	private boolean initDone = false;
	/**
	 * Selection paths captured by refresh and reapplied after the rebuild; null on first build.
	 */
	private TreePath[] treeSelectionInit = null;

	private final JPopupMenu menu = new JPopupMenu();

	public StorageLocationView() {

		Action addNewLocationToStorageAction = new AddNewLocationToStorageAction(this);
		Action addNewStorageAction = new AddNewStorageAction(this);
		Action deleteStorageLocationAction = new DeleteStorageLocationAction(this);
		Action setLocationAsDefaultForMerchandiseAction = new SetLocationAsDefaultAction(this);
		// State is remembered under the given key and defaults to selected.
		RememberingCheckBox loadStorageData = new RememberingCheckBox("autoLoadStorageInfo", true, "Vis lagerstatus");

		loadStorageData.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The cache flag changes what the renderer shows, so the tree must be revalidated
				// and repainted for rows to pick it up.
				cache.setLoadStorageAmountData(loadStorageData.isSelected());

				tree.revalidate();
				tree.repaint();
			}
		});

		// Applies the remembered state once up front, before any tree exists.
		cache.setLoadStorageAmountData(loadStorageData.isSelected());

		menu.add(addNewStorageAction);
		menu.add(addNewLocationToStorageAction);
		menu.add(setLocationAsDefaultForMerchandiseAction);
		menu.addSeparator();

		menu.add(new AbstractAction("Tilknytt varer", GarrevexIcons.getIcon("images/16/package_add.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Either id may be -1: both are -1 when nothing is selected, and the location is
				// -1 when a storage node is selected.
				int selectedStorage = getSelectedStorage();
				int selectedLocation = getSelectedLocation();

				(new MerchandiseAtLocationDialog(selectedStorage, selectedLocation)).showDialogInCenter();
			}
		});
		menu.addSeparator();

		menu.add(deleteStorageLocationAction);

		// The same action instances are used in the popup menu and the side bar, so both show the
		// same enabled state.
		this.addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"), new Action[] { addNewStorageAction, addNewLocationToStorageAction,
				setLocationAsDefaultForMerchandiseAction, deleteStorageLocationAction });
		this.addVerticalBarComponentGroup("Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"), new JComponent[] { loadStorageData });

		// Runs after the menu is filled, because initTree attaches that menu to the tree it
		// creates.
		init();
		initTree();
	}

	private void init() {

		splitter.addPane(treeWrapper);
		splitter.addPane(editorWrapper);

		treeWrapper.setPreferredSize(new Dimension(250, 500));
		treeWrapper.setMinimumSize(new Dimension(100, 500));
		editorWrapper.setPreferredSize(new Dimension(600, 500));
		editorWrapper.setMinimumSize(new Dimension(100, 500));

		// Matches the tree pane's preferred width of 250.
		splitter.setDividerLocation(0, 250);

		this.setView(splitter);

		lager = new formLager();
		lokasjon = new formLokasjon();
		lager.activate();
		lokasjon.activate();
		// The location's storage id is shown but cannot be changed from this editor.
		lokasjon.getComponent("LAGERID").setEnabled(false);

		DataFormUtil.removeDefaultToolbarButtons(lager);
		DataFormUtil.removeDefaultToolbarButtons(lokasjon);
		// For saving
		lager.addSave();
		lokasjon.addSave();

		lager.data.getPresentation().addPropertyChangeListener(listener);
		lokasjon.data.getPresentation().addPropertyChangeListener(listener);

		setEditor(createWelcomePanel());
	}

	public void setEditor(JComponent c) {
		editorWrapper.removeAll();
		editorWrapper.add(c);
		// Refreshes the wrapper so the newly added component is displayed.
		editorWrapper.updateUI();
	}

	public RenderCache getCache() {
		return this.cache;
	}

	private void initTree() {

		// Reset first so that selection events fired while the old tree is replaced are ignored.
		initDone = false;

		setEditor(createWelcomePanel());

		treeWrapper.removeAll();

		// initializeContent creates a new tree and model on every rebuild; the tree field is
		// reassigned each time.
		treeWrapper.add(new ProgressPanel() {

			@Override
			public Component initializeContent() {

				DefaultTreeModel model = new DefaultTreeModel(new StorageLocationRootTreeNode());
				tree = new JTree();

				QuickTreeFilterField field = new QuickTreeFilterField(model) {

					@Override
					protected String convertElementToString(Object element) {
						// The filter matches on the same string the renderer displays, so a row
						// matches by its visible text.
						return LocationNodeRenderer.getObjectAsString(element, cache);
					}
				};

				// Parent nodes stay visible even when none of their children match.
				field.setHideEmptyParentNode(false);
				field.setTree(tree);

				// The tree shows the filter's display model rather than the base model, so typing
				// in the field narrows the tree.
				tree.setModel(field.getDisplayTreeModel());
				tree.setShowsRootHandles(true);
				tree.setCellRenderer(new LocationNodeRenderer(cache));
				tree.addTreeSelectionListener(new SelectionListener());
				// With the root hidden, root handles let the top-level storage nodes be expanded
				// and collapsed.
				tree.setRootVisible(false);

				ZPanel quickFilterWrapper = new ZPanel();

				quickFilterWrapper.add(field, BorderLayout.NORTH);
				quickFilterWrapper.add(new JScrollPane(tree));

				tree.setComponentPopupMenu(menu);

				tree.addMouseListener(new MouseAdapter() {

					@Override
					public void mousePressed(MouseEvent e) {
						// A right click first selects the row under the pointer, so popup actions
						// act on that row. A row already in a multi-selection leaves the selection
						// unchanged.
						if (SwingUtilities.isRightMouseButton(e)) {
							int row = tree.getClosestRowForLocation(e.getX(), e.getY());
							if (!tree.isRowSelected(row)) {
								tree.setSelectionRow(row);
							}
						}
					}
				});

				quickFilterWrapper.setMinimumSize(new Dimension(200, 200));

				// Expanding everything first makes the saved paths reachable when the selection is
				// restored.
				TreeUtils.expandAll(tree);

				if (treeSelectionInit != null) {
					TreeUtils.loadSelection(tree, treeSelectionInit);
				}

				// Set only after the selection is restored, so the restore is ignored by
				// setEditorFromSelection and the editor stays on the welcome panel.
				initDone = true;

				return quickFilterWrapper;
			}

		});
	}

	class SelectionListener implements TreeSelectionListener {
		@Override
		public void valueChanged(TreeSelectionEvent e) {

			setEditorFromSelection();
		}
	}

	private void setEditorFromSelection() {

		// Ignores events fired during a rebuild.
		if (initDone) {

			Object lastSelectedPathComponent = tree.getLastSelectedPathComponent();

			JComponent c = null;

			if (lastSelectedPathComponent != null) {
				if (lastSelectedPathComponent instanceof StorageTreeNode) {
					c = lager;
					// The storage form is reset with ny() before being keyed by the node's storage
					// id.
					lager.ny();
					for (int i = 0; i < 2; i++) {
						lager.setKey("LAGERID", Integer.toString(((StorageTreeNode) lastSelectedPathComponent).getStorageId()));
					}
				} else if (lastSelectedPathComponent instanceof LocationTreeNode) {
					c = lokasjon;
					lokasjon.setKey("LOKASJONID", Integer.toString(((LocationTreeNode) lastSelectedPathComponent).getLocationId()));
				}
			}

			// No selection, or a node that is neither a storage nor a location, falls back to the
			// welcome panel.
			if (c != null) {
				setEditor(c);
			} else {
				setEditor(createWelcomePanel());
			}
		}
	}

	private WelcomePanel createWelcomePanel() {
		return new WelcomePanel("Lager og lokasjon", "Knytt varer til bestemte lokasjoner", "Det er mulig \u00e5 vedlikeholde alle lager og lokasjoner fra ajourhold." + '\n' + '\n'
				+ "Du kan opprette nye lokasjoner og lagre fra menyen til h\u00f8yre.", GarrevexIcons.getIcon("images/32/jar_bean.png"), new Action[] {});
	}

	/**
	 * Does the same as a tree selection, but is driven by a storage or location data object; any
	 * other type or null shows the welcome panel.
	 */
	public void editObject(Object beanToEdit) {

		JComponent c = null;

		if (beanToEdit != null) {

			if (beanToEdit instanceof lagerObject) {
				c = lager;
				lager.setKey("LAGERID", Integer.toString(((lagerObject) beanToEdit).getLagerid()));
			} else if (beanToEdit instanceof lokasjonObject) {
				c = lokasjon;
				lokasjon.setKey("LOKASJONID", Integer.toString(((lokasjonObject) beanToEdit).getLokasjonid()));
			}
		}

		if (c != null) {
			setEditor(c);
		} else {
			setEditor(createWelcomePanel());
		}
	}

	/**
	 * Henter valgt lagerindeks, eller returner -1 hvis ingen er valgt
	 * 
	 * @return valgt lagerindeks eller -1
	 */
	public int getSelectedStorage() {
		if (!initDone) {
			return -1;
		}
		Object lastSelectedPathComponent = tree.getLastSelectedPathComponent();

		if (lastSelectedPathComponent != null) {
			if (lastSelectedPathComponent instanceof StorageTreeNode) {
				return ((StorageTreeNode) lastSelectedPathComponent).getStorageId();
			} else if (lastSelectedPathComponent instanceof LocationTreeNode) {
				// A location's parent is taken to be its storage node; for a location under
				// storage 3, this returns 3.
				return ((StorageTreeNode) ((LocationTreeNode) lastSelectedPathComponent).getParent()).getStorageId();
			}
		}

		return -1;
	}

	public JTree getTree() {
		return this.tree;
	}

	/**
	 * Henter valgt lokasjonindeks, eller returner -1 hvis ingen er valgt
	 * 
	 * @return valgt lokasjonindeks eller -1
	 */
	public int getSelectedLocation() {
		if (!initDone) {
			return -1;
		}
		Object lastSelectedPathComponent = tree.getLastSelectedPathComponent();

		if (lastSelectedPathComponent != null) {
			if (lastSelectedPathComponent instanceof LocationTreeNode) {
				// A selected storage node gives -1 here, since only location nodes carry a
				// location id.
				return ((LocationTreeNode) lastSelectedPathComponent).getLocationId();
			}
		}

		return -1;
	}

	public void getSelectedLocations() {

	}

	/**
	 * Reads the tree directly with no initDone check, so it needs a tree to have been built; it
	 * returns the last component of each selected path and may mix storage and location nodes.
	 */
	public List<TreeNode> getSelectedNodes() {

		TreePath[] selectionPaths = tree.getSelectionModel().getSelectionPaths();

		List<TreeNode> nodes = new ArrayList<>();

		// No selection gives null paths
		if (selectionPaths == null) {
			return nodes;
		}

		for (TreePath p : selectionPaths) {
			nodes.add((TreeNode) p.getLastPathComponent());
		}

		return nodes;
	}

	public void refresh() {
		// Before the first build there is no tree to save from, so nothing happens.
		if (initDone) {
			treeSelectionInit = TreeUtils.saveSelection(tree);

			initTree();
		}
	}

	class EditOccuredListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The names are matched case-insensitively; only "save" and "saveNew" clear the cached
			// names, so the tree redraws with edited names.
			if (evt.getPropertyName().equalsIgnoreCase("save") || evt.getPropertyName().equalsIgnoreCase("saveNew")) {
				cache.clearNames();
				treeWrapper.updateUI();
			}
		}
	}
}
