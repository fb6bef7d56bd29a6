/*
 * Attaches a search popup to an input component. Pressing F9 in the component, or clicking the
 * field icon when visualizing is switched on, builds a search over the given registers for the
 * value model's field. Every public entry point passes no where statements, and the varargs form
 * is turned into a list first.
 */
package com.garrevex.dataObjects.search.search2011;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class SearchUtil {

	public static void installSearch(JComponent searchComponent,ValueModel model,String fieldName,List<String> registersToSearch){
		installSearch(searchComponent, model, fieldName, null, registersToSearch);
	}
	public static void installSearch(JComponent searchComponent,ValueModel model,String fieldName,String ... registersToSearch){
		installSearch(searchComponent, model, fieldName, null, registersToSearch);
	}
	/**
	 * Arrays.asList wraps the varargs array in a fixed-size list backed by it.
	 */
	private static void installSearch(JComponent searchComponent,ValueModel model,String fieldName,List<whereStatement> wheres,String ... registersToSearch){
		installSearch(searchComponent, model, fieldName, wheres, Arrays.asList(registersToSearch));
	}
	/**
	 * The key listener and the icon action share one listener instance, so both open a search with
	 * the same settings.
	 */
	private static void installSearch(JComponent searchComponent,ValueModel model,String fieldName,List<whereStatement> wheres,List<String> registersToSearch){
		
		SearchKeyListener searchKeyListener=new SearchKeyListener(searchComponent, model, fieldName, registersToSearch, wheres);
		searchComponent.addKeyListener(searchKeyListener);
		if(SearchOptionsController.isVisualizeSearch()){
			SearchVisualizerUtil.visualizeSearchField(searchComponent, new AbstractAction(){
				{
					putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
				}
				public void actionPerformed(ActionEvent e) {
					searchKeyListener.showSearch();					
				}
				 
			 });	
			
		 }
	}
	/**
	 * Reacts only to key presses; typed and released events are ignored.
	 */
	public static class SearchKeyListener implements KeyListener {
		
		private final JComponent searchComponent;
		private final ValueModel model;
		private final String fieldName;
		private final List<String> registersToSearch;
		private final List<whereStatement> whereStatements;
		
		public SearchKeyListener(JComponent searchComponent,ValueModel model,String fieldName,List<String> registersToSearch,List<whereStatement> whereStatements){
			this.searchComponent=searchComponent;
			this.model=model;
			this.fieldName=fieldName;
			this.registersToSearch=registersToSearch;
			this.whereStatements=whereStatements;
		}
		
		public void keyTyped(KeyEvent e) {
			
		}

		public void keyPressed(KeyEvent e) {
			if(KeyEvent.VK_F9==e.getKeyCode()){
				showSearch();
			}
		}

		public void keyReleased(KeyEvent e) {
			
		}
		
		/**
		 * Builds a new interfacer on each call and gives it the source component. Where statements
		 * are passed only when non-null, so with null the setter is never called.
		 */
		private void showSearch() {
			 ValueholderSearchInterfacer searchInterface=new ValueholderSearchInterfacer(registersToSearch,model,fieldName);
			 searchInterface.setSearchFromComponent(searchComponent);
			 if(whereStatements!=null){
				 searchInterface.setWhereStatments(whereStatements);
			 }
			 searchInterface.doSearch();
		 }
		
	}
	
	
}
