/*
 * Hosts viewer components as tabs inside a JIDE collapsible pane that is kept permanently
 * expanded. Adding a tab makes the pane visible and, if the new component is taller than the
 * pane's current preferred size, raises the preferred height to match while keeping the width;
 * clearBottomPane removes the tabs only.
 */
package com.garrevex.cms.ui2.viewer;

import com.jidesoft.pane.CollapsiblePane;
import com.garrevex.gui.components.TabbedPane;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BottomPane extends CollapsiblePane {

	final TabbedPane tabbedPane = new TabbedPane(null);
	final HashMap<String,Component> components=new HashMap<>();
	String name;
	
	public BottomPane() {
	
	
		add(tabbedPane);
		tabbedPane.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				
			}
		});
		
		// Disabling collapse keeps the tabbed content shown at all times, so the pane acts as a
		// fixed container.
		setCollapsible(false);
	}
	
	public void clearBottomPane(){
		tabbedPane.removeAll();
	}
	
	public void addTab(String name, Component viewComponent) {
		if (components.containsKey(name)){
			return;
		}
		
		tabbedPane.addTab(name, viewComponent);
		
		setVisible(true);
		setNewSize(viewComponent);
		
		setTitle();
	}

	/**
	 * Only ever grows the height: with a preferred height of 200 and a component wanting 350, the
	 * result is the current width by 350, while a 150-high component leaves the size unchanged.
	 */
	private void setNewSize(Component component) {
		
		Dimension componentSize=component.getPreferredSize();
		
		Dimension currentSize=getPreferredSize();
		
		if (currentSize.getHeight()<componentSize.getHeight()){
			setPreferredSize(new Dimension((int)currentSize.getWidth(),(int)componentSize.getHeight()));
			invalidate();
		}
		
	}
	
	private void setTitle() {
		
		StringBuffer nameBuilder=new StringBuffer();
		
		final boolean[] first = { true};
		components.keySet().forEach((tmpname) ->{
			if (first[0]){
				first[0] = false;
			}else{
				nameBuilder.append(" ; ");
			}
			nameBuilder.append(tmpname);
		});
		
	}
	

}
