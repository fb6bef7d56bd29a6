package com.garrevex.olfi.modules.lager.status.options;

import com.jidesoft.swing.CheckBoxTree;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * Options panel holding a placeholder tree named "tree", which the controller replaces.
 */
public class StorageStatusOptionsView extends JPanel {
	
	private CheckBoxTree checkBoxTree;
	
	public StorageStatusOptionsView() {
		super();
		this.initComponents();
	}
	
	/**
	 * Creates the GUI components and lays them out.
	 */
	private void initComponents() {
		
		this.checkBoxTree = new CheckBoxTree();
		this.checkBoxTree.setName("tree");
		
		GroupLayout thisLayout = new GroupLayout(this);
		this.setLayout(thisLayout);
		thisLayout.setHorizontalGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.checkBoxTree, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE));
		thisLayout.setVerticalGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.checkBoxTree, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE));
		
	}
}
