/*
 * Tree tab that shows the storage/location tree, with a toolbar group for creating storages and
 * locations. The tree model stays null until initializeData builds it from a new root node, which
 * loads the whole tree from the database.
 */
package com.garrevex.olfi.modules.lager.location.components;

import com.garrevex.gui.components.view.tree.TreeTab;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.location.actions.CreateLocation;
import com.garrevex.olfi.modules.lager.location.actions.MakeStorage;
import com.garrevex.olfi.modules.lager.location.formLagerlokasjon;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class StorageTreePanel  extends TreeTab<StorageNode>{
	private DefaultTreeModel storageTreeModel;
	private final formLagerlokasjon lagerLokasjon;
	
	public StorageTreePanel(formLagerlokasjon lagerLokasjon) {
		super("StorageTreePanel");
		this.lagerLokasjon = lagerLokasjon;
		initializeMenus();
		initializeTree();
	}
	
	
	
	private void initializeMenus() {
		    // The instance initializers blank each action's NAME, so the toolbar buttons show only
		    // the icon; the tooltip still comes from SHORT_DESCRIPTION.
		    this.addToolBarComponentMenuGroup("Rutiner", new Action[] {
		        new MakeStorage(lagerLokasjon) {{ putValue(NAME, ""); }},
		        new CreateLocation(lagerLokasjon) {{ putValue(NAME, ""); }}
		    });
	}
	private void initializeTree() {
		addTreeCustomizer(new TreeCustomizer() {
			
			@Override
			public void customizeTree(JTree tree) {									
				getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				// The cast requires the tree to use a DefaultTreeCellRenderer.
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) getTree().getCellRenderer();								
				// Leaves, which include every location, get the bean icon; nodes with children get
				// the storage icon whether open or closed.
				renderer.setLeafIcon(GarrevexIcons.getIcon("images/16/jar_bean.png" ));
				renderer.setClosedIcon(GarrevexIcons.getIcon("images/16/storage.png" ));
				renderer.setOpenIcon(GarrevexIcons.getIcon("images/16/storage.png" ));
				
				
			}
		});
		

		
		
	}

	
	

	@Override
	public DefaultTreeModel getTreeModel() {
		return storageTreeModel;
	}
		
	public void initializeData() {		
		storageTreeModel = new DefaultTreeModel(new StorageNode());	
	}

}
