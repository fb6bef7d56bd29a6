/*
 * Split view for one merchandise item: on the left a filterable tree of storages and locations, on
 * the right an editor picked from the tree selection. The editor is either the lager form, the
 * lokasjon form or a welcome panel. setMerchandise resets the shared RenderCache and rebuilds the
 * tree inside a ProgressPanel. initDone keeps selection queries inert until that build finishes.
 * The actions receive this view and use getSelectedStorage, getSelectedLocation, refresh and
 * editObject. Saves in either form clear the cached names and bring the welcome panel back.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise;

import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.location.formLager;
import com.garrevex.olfi.modules.lager.location.formLokasjon;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions.AddExistingLocationToMerchandiseAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions.AddNewLocationToMerchandiseAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions.MoveMerchandiseToThisLocationAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions.RemoveFromMerchandiseAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions.SetLocationAsDefaultForMerchandiseAction;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes.MerchandiseLocationTreeNode;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes.MerchandiseRootTreeNode;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.nodes.MerchandiseStorageTreeNode;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MerchandiseStorageLocationView extends SplitMenuView {

	private final SplitPane splitter = new SplitPane();
	private ZPanel treeWrapper = new ZPanel();
	private ZPanel editorWrapper = new ZPanel();

	/**
	 * Stays null until setMerchandise is called, and the tree is only built from there, so getTree
	 * returns null before the first call.
	 */
	private varerObject merchandise;
	private RenderCache cache = new RenderCache();

	//Permanent components
	private formLager lager;
	private formLokasjon lokasjon;

	//Listeners
	private EditOccuredListener listener = new EditOccuredListener();

	//Tree
	private JTree tree;
	/**
	 * Set to false at the start of each rebuild and set to true as the last step of
	 * initializeContent. While it is false, the selection getters return -1 and selection changes
	 * leave the editor alone.
	 */
	private boolean initDone = false;
	/**
	 * Filled by refresh and read by every later rebuild. It is never reset, so a rebuild triggered
	 * by setMerchandise also tries to restore these paths.
	 */
	private TreePath[] treeSelectionInit = null;

	//Menu
	private JPopupMenu menu = new JPopupMenu();


	/**
	 * The same action instances go into the pop-up menu and into the side-bar groups, and both are
	 * in place before init builds the panes.
	 */
	public MerchandiseStorageLocationView() {
		AddNewLocationToMerchandiseAction addNewLocationToMerchandiseAction = new AddNewLocationToMerchandiseAction(this);
		AddExistingLocationToMerchandiseAction addExistingLocationToMerchandiseAction = new AddExistingLocationToMerchandiseAction(this);
		RemoveFromMerchandiseAction removeFromMerchandiseAction = new RemoveFromMerchandiseAction(this);
		SetLocationAsDefaultForMerchandiseAction setLocationAsDefaultForMerchandiseAction = new SetLocationAsDefaultForMerchandiseAction(this);
		MoveMerchandiseToThisLocationAction moveMerchandiseToThisLocationAction = new MoveMerchandiseToThisLocationAction(this);

		//Add menu items to pop-up menu
		menu.add(addExistingLocationToMerchandiseAction);
		menu.add(addNewLocationToMerchandiseAction);
		menu.add(removeFromMerchandiseAction);
		menu.add(setLocationAsDefaultForMerchandiseAction);
		menu.addSeparator();
		menu.add(moveMerchandiseToThisLocationAction);

		addVerticalBarMenuGroup("Rutiner", new Action[] {
				addExistingLocationToMerchandiseAction,
				addNewLocationToMerchandiseAction,
				removeFromMerchandiseAction,
				setLocationAsDefaultForMerchandiseAction
		});

		addVerticalBarMenuGroup("Vareflytting", new Action[] {
				moveMerchandiseToThisLocationAction
		});

		init();
	}


	// Properties
	//----------------------------------------------------------
	public varerObject getMerchandise() {
		return merchandise;
	}
	/**
	 * merchandise must not be null, since getVareid is called on it. Both caches are cleared so
	 * the names and counts are loaded again for this item, and then the tree is rebuilt.
	 */
	public void setMerchandise(varerObject merchandise) {
		this.merchandise = merchandise;
		cache.setMerchandise(merchandise.getVareid());
		cache.clearNumbers();
		cache.clearNames();
		initTree(); //Constructs new tree
	}


	/**
	 * The two forms are created once and reused for every selection. A single listener watches the
	 * presentation of both forms.
	 */
	private void init() {
		//Constructs and set components
		splitter.addPane(treeWrapper);
		splitter.addPane(editorWrapper);
		treeWrapper.setPreferredSize(new Dimension(250, 500));
		treeWrapper.setMinimumSize(new Dimension(100, 500));
		editorWrapper.setPreferredSize(new Dimension(600, 500));
		editorWrapper.setMinimumSize(new Dimension(100, 500));
		// The divider is placed at 250 pixels, the same as the tree pane's preferred width.
		splitter.setDividerLocation(0, 250);
		setView(splitter);


		lager = new formLager();
		lokasjon = new formLokasjon();

		//Activate lokasjon
		lokasjon.activate();

		//Disable editing of storageId
		lokasjon.getComponent("LAGERID").setEnabled(false);

		//Remove default toolbar buttons
		DataFormUtil.removeDefaultToolbarButtons(lager);
		DataFormUtil.removeDefaultToolbarButtons(lokasjon);

		//Add custom saveAndClose button
		DataFormUtil.addSaveAndCloseToolbarButton(lager);
		DataFormUtil.addSaveAndCloseToolbarButton(lokasjon);

		//Handle changes made through the editors
		lager.data.getPresentation().addPropertyChangeListener(listener);
		lokasjon.data.getPresentation().addPropertyChangeListener(listener);

		//Set welcome editor
		setEditor(createWelcomePanel());
	}
	/**
	 * Used for the forms and for the welcome panel alike. updateUI makes the swapped child show at
	 * once.
	 */
	public void setEditor(JComponent c) {
		editorWrapper.removeAll();
		editorWrapper.add(c);
		editorWrapper.updateUI();
	}
	public RenderCache getCache() {
		return cache;
	}

	/**
	 * The welcome panel replaces any open form before the old tree is dropped, so no form stays
	 * bound to a node that is about to disappear.
	 */
	private void initTree() {
		initDone = false;
		setEditor(createWelcomePanel());

		treeWrapper.removeAll();
		ProgressPanel initializer = new ProgressPanel() {
			public Component initializeContent() {
				DefaultTreeModel model = new DefaultTreeModel(new MerchandiseRootTreeNode(merchandise.getVareid()));
				tree = new JTree();

				// The filter turns each node into text with the renderer's own method, so typing
				// matches the label as drawn, count included.
				QuickTreeFilterField field = new QuickTreeFilterField(model) {
					protected String convertElementToString(Object element) {
						return MerchandiseLocationNodeRenderer.getObjectAsString(element, cache);
					}
				};
				tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

				// Parents with no matching children stay visible.
				field.setHideEmptyParentNode(false);
				field.setTree(tree);
				// The tree shows the filter's display model rather than the raw model, so nodes
				// that do not match disappear from view.
				tree.setModel(field.getDisplayTreeModel());
				tree.setShowsRootHandles(true);
				tree.setCellRenderer(new MerchandiseLocationNodeRenderer(cache));
				tree.addTreeSelectionListener(new SelectionListener());
				tree.setRootVisible(false);

				ZPanel quickFilterWrapper = new ZPanel();
				quickFilterWrapper.add(field, BorderLayout.NORTH);
				quickFilterWrapper.add(new JScrollPane(tree));

				tree.setComponentPopupMenu(menu);
				// A right click first selects the row nearest the pointer, so the pop-up actions
				// work on that row and not on the previous selection.
				tree.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (SwingUtilities.isRightMouseButton(e)) {
							int row = tree.getClosestRowForLocation(e.getX(), e.getY());
							tree.setSelectionRow(row);
						}
					}
				});
				quickFilterWrapper.setMinimumSize(new Dimension(200, 200));

				//Expands all rows
				TreeUtils.expandAll(tree);

				//Restore selection
				if (treeSelectionInit != null) {
					// Restoring fires selection events while initDone is still false, so the
					// editor stays on the welcome panel.
					TreeUtils.loadSelection(tree, treeSelectionInit);
				}

				initDone = true;

				return quickFilterWrapper;
			}
		};
		treeWrapper.add(initializer);
	}

	/**
	 * A storage node opens the lager form keyed by LAGERID, and a location node opens the lokasjon
	 * form keyed by LOKASJONID. An empty selection or any other node shows the welcome panel.
	 */
	private void setEditorFromSelection() {
		if (initDone) {
			Object lastSelectedPathComponent = tree.getLastSelectedPathComponent();
			JComponent c = null;
			if (lastSelectedPathComponent != null) {
				if (lastSelectedPathComponent instanceof MerchandiseStorageTreeNode) {
					c = lager;
					lager.setKey("LAGERID", Integer.toString(((MerchandiseStorageTreeNode)lastSelectedPathComponent).getStorageId()));
				} else if (lastSelectedPathComponent instanceof MerchandiseLocationTreeNode) {
					c = lokasjon;
					lokasjon.setKey("LOKASJONID", Integer.toString(((MerchandiseLocationTreeNode)lastSelectedPathComponent).getLocationId()));
				}
			}
			if (c != null) {
				setEditor(c);
			} else {
				setEditor(createWelcomePanel());
			}
		}
	}

	private WelcomePanel createWelcomePanel() {
		return new WelcomePanel(
				"Lager og lokasjon",
				"Knytt varer til bestemte lokasjoner",
				"Det er mulig å vedlikeholde alle lager og lokasjoner fra ajourhold.\n\nDu kan opprette nye lokasjoner og lagre fra menyen til høyre.",
				GarrevexIcons.getIcon("images/32/jar_bean.png"),
				new Action[0]
		);
	}

	/**
	 * Works for both node kinds: a selected location reports its parent's storage id, so location
	 * 17 under storage 2 gives 2. Returns -1 when nothing is selected or the tree is not built.
	 */
	public int getSelectedStorage() {
		if (!initDone) return -1;

		Object lastSelectedPathComponent = tree.getLastSelectedPathComponent();
		if (lastSelectedPathComponent != null) {
			if (lastSelectedPathComponent instanceof MerchandiseStorageTreeNode) {
				return ((MerchandiseStorageTreeNode)lastSelectedPathComponent).getStorageId();
			} else if (lastSelectedPathComponent instanceof MerchandiseLocationTreeNode) {
				return ((MerchandiseStorageTreeNode)((MerchandiseLocationTreeNode)lastSelectedPathComponent).getParent()).getStorageId();
			}
		}
		return -1;
	}

	public JTree getTree() {
		return tree;
	}

	/**
	 * Only location nodes count; a selected storage node gives -1.
	 */
	public int getSelectedLocation() {
		if (!initDone) return -1;

		Object lastSelectedPathComponent = tree.getLastSelectedPathComponent();
		if (lastSelectedPathComponent != null && lastSelectedPathComponent instanceof MerchandiseLocationTreeNode) {
			return ((MerchandiseLocationTreeNode)lastSelectedPathComponent).getLocationId();
		}
		return -1;
	}

	/**
	 * Does nothing before the first tree exists. The cached names and counts are not cleared here,
	 * so the rebuilt tree shows values already loaded unless the cache is cleared first.
	 */
	public void refresh() {
		if (initDone) {
			//Set selection to previous one
			treeSelectionInit = TreeUtils.saveSelection(tree);

			//Refresh
			initTree();
		}
	}

	/**
	 * Picks the editor the same way as the tree selection, but from the data objects. A null or
	 * any other type shows the welcome panel.
	 */
	public void editObject(Object beanToEdit) {
		JComponent c = null;
		if (beanToEdit != null) {
			if (beanToEdit instanceof lagerObject) {
				c = lager;
				lager.setKey("LAGERID", Integer.toString(((lagerObject)beanToEdit).getLagerid()));
			} else if (beanToEdit instanceof lokasjonObject) {
				c = lokasjon;
				lokasjon.setKey("LOKASJONID", Integer.toString(((lokasjonObject)beanToEdit).getLokasjonid()));
			}
		}
		if (c != null) {
			setEditor(c);
		} else {
			setEditor(createWelcomePanel());
		}
	}





	class SelectionListener implements TreeSelectionListener {
		@Override
		public void valueChanged(TreeSelectionEvent e) {
			setEditorFromSelection();
		}
	}
	/**
	 * Reacts only to the "save" and "saveNew" property names, in any letter case. It clears the
	 * cached names and repaints the tree without rebuilding it, so renamed records show their new
	 * names while the cached counts stay as they are.
	 */
	class EditOccuredListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equalsIgnoreCase("save") || evt.getPropertyName().equalsIgnoreCase("saveNew")) {
				cache.clearNames();
				treeWrapper.updateUI();
				setEditor(createWelcomePanel());
			}
		}
	}
}
