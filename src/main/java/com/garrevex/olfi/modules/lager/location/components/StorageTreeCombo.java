/*
 * Non-editable tree combo box whose selection is a StorageNode, captured while the combo renders a
 * tree path as text.
 */
package com.garrevex.olfi.modules.lager.location.components;

import com.jidesoft.combobox.TreeComboBox;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class StorageTreeCombo extends TreeComboBox {
	StorageNode selected;
	public StorageTreeCombo(TreeModel model){
		super(model);
		setEditable(false);
	}
	public StorageTreeCombo(){
		this(new DefaultTreeModel(new StorageNode()));
	}
	
	@Override
	public Object getSelectedItem() {
		return selected;
	}

	/**
	 * Only leaves can be picked: locations, plus any storage that has no locations.
	 */
	protected boolean isValidSelection(TreePath path) {
		TreeNode treeNode = (TreeNode) path.getLastPathComponent();
		return treeNode.isLeaf();
		
	}

	protected String convertElementToString(Object object) {
		if (object instanceof TreePath){
			StorageNode o = (StorageNode)((TreePath)object).getLastPathComponent();							
			// getSelectedItem returns this field, so the selection is the node last converted from
			// a path.
			selected = o;
			return o.toString();
		}else if (object != null){ 
			return object.toString();
		}
		return "";
		
	}

	
	
}
