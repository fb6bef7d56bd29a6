/*
 * Drives the controls of the search view. Filling the register combo leads to a chain: each
 * register choice refills the provider combo, each provider choice refills the feature combo, and
 * each feature choice rebuilds the property panel. Pressing the button or Enter asks the selected
 * provider for a searcher, gives it the stored where list and table config, and shows its result
 * component in the result area. The searcher reports back through the SearchCallback methods.
 * These close the dialog and forward to the outer callback, or enable, disable and refocus the
 * search input on the event thread.
 */
package com.garrevex.dataObjects.search.search2011;

import com.jidesoft.swing.SimpleScrollPane;
import com.garrevex.dataObjects.search.search2011.searchprovider.GarrevexSearchProvider;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

class SearchController implements SearchCallback {

	private final JComboBox searchRegister;
	private final JComboBox searchProvider;
	private final JComboBox searchFeature;
	private final JTextField searchText;
	private final JButton searchButton;
	private final JPanel searchResult;
	
	private final SearchViewLayout layout;
	private final List<String> tablesToSearchIn;
	private final SearchDialog dialog;
	
	/**
	 * Both stay null until the dialog's setters are called. Only search reads them, so they must
	 * be set before a search to take effect.
	 */
	private List whereList=null;
	private String tableConfig=null;
	
	/**
	 * Replaced on every search and null until the first one, which is why the down-arrow listener
	 * checks it before handing focus over.
	 */
	private GarrevexSearcher currentSearcher;
	
	private final SearchResultCallback callback;
	
	public SearchController(final SearchViewLayout layout,final List<String> registersToSearchIn,final SearchDialog dialog,final SearchResultCallback callback){
		
		
		
		this.layout=layout;
		this.tablesToSearchIn=registersToSearchIn;
		this.dialog=dialog;
		
		this.searchRegister=layout.getSearchRegister();
		this.searchProvider=layout.getSearchImplementation();
		this.searchFeature=layout.getSearchField();
		this.searchText=layout.getSearchText();
		this.searchButton=layout.getSearchButton();
		this.searchResult=layout.getResultArea();
		
		init();
		
		// Queued on the event thread instead of run at once, so it runs after the code currently
		// executing there.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				searchText.requestFocus();
				
		}});
		
		this.callback=callback;
	}

	private void init(){
		for(String table:tablesToSearchIn){
			 searchRegister.addItem(table);
		 }
		
		// The listener is added after the items, so filling the combo triggers no refresh; the
		// explicit setRegister call below then builds the provider list once for the initial
		// selection.
		searchRegister.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				setRegister((String) searchRegister.getSelectedItem());
			}
		});
		// With a single register the combo is hidden, but it still holds the selection that the
		// other steps read.
		searchRegister.setVisible(searchRegister.getItemCount()>1);
		setRegister((String) searchRegister.getSelectedItem());
		
		// Name and icon are looked up for the register selected at paint time, so one provider can
		// show differently per register.
		searchProvider.setRenderer(new DefaultListCellRenderer(){
			
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel label=(JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if(value!=null){
					String register=(String) searchRegister.getSelectedItem();
					label.setText(((GarrevexSearchProvider)value).getName(register));
					label.setIcon(((GarrevexSearchProvider)value).getIcon(register));
				}
				return label;
			}
		});
		
		searchProvider.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				GarrevexSearchProvider searcher=(GarrevexSearchProvider) searchProvider.getSelectedItem();
				setImplementation(searcher);
			}
		});
		
		
		
		searchFeature.setRenderer(new DefaultListCellRenderer(){
			
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel label=(JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if(value!=null){
					String register=(String) searchRegister.getSelectedItem();
					label.setText(((SearchFeature)value).getFeatureName(register));
					label.setIcon(((SearchFeature)value).getFeatureIcon(register));
				}
				return label;
			}
		});
		searchFeature.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				setFeature((SearchFeature) searchFeature.getSelectedItem());
				
			}
		});
		searchButton.setAction(new AbstractSaveAction() {
			{
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/find.png"));
			}
			
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		searchText.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter goes through doClick, so it runs the same action as pressing the button.
				if(e.getKeyCode()==KeyEvent.VK_ENTER){
					searchButton.doClick();
				}
			}
		});
		// Arrow down moves focus from the search field into the result area
		KeyAdapter keyDownFocusChangeListener=new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_DOWN){
					if(currentSearcher!=null){
						currentSearcher.takeOverFocus();
					}
					
				}
			}
		};
		searchText.addKeyListener(keyDownFocusChangeListener);
		searchButton.addKeyListener(keyDownFocusChangeListener);
		
	}
	/**
	 * Keeps only providers whose canSearchRegister accepts the register, in registration order,
	 * then selects the first one and rebuilds the features for it. For example, if both registered
	 * providers accept the register, both are listed and the first is selected.
	 */
	private void setRegister(String register){
		searchProvider.removeAllItems();
		
		for(GarrevexSearchProvider searcher:Searchers.getSearcherProviders()){
			if(searcher.canSearchRegister(register)){
				searchProvider.addItem(searcher);
			}
		}
		// Hidden when it holds one provider or none.
		searchProvider.setVisible(searchProvider.getItemCount()>1);
		searchProvider.setSelectedIndex(0);
		setImplementation((GarrevexSearchProvider)searchProvider.getSelectedItem());
		
		
	}
	/**
	 * Features come from the provider for the currently selected register. A null provider leaves
	 * the feature list empty, and null is then passed on to setFeature.
	 */
	private void setImplementation(GarrevexSearchProvider searcher){
		String selectedItem=(String) searchRegister.getSelectedItem();
		searchFeature.removeAllItems();
		if(searcher!=null){
			for(SearchFeature feature:searcher.getSearchFeature(selectedItem)){
				searchFeature.addItem(feature);
			}
		}
		searchFeature.setVisible(searchFeature.getItemCount()>1);
		
		// After items are added, the default combo model has made the first one selected, so that
		// feature's properties are shown.
		setFeature((SearchFeature) searchFeature.getSelectedItem());
		
	}
	/**
	 * Removes the old content and adds a fresh scroller each time, so nothing from the previous
	 * feature remains. Each property adds its component, with a name label before it when
	 * visualizePropertyName is true. For example, two properties with one labelled give three
	 * components and a visible area, while none give a hidden area.
	 */
	private void setFeature(SearchFeature searchFeature){
	
		layout.getFeaturePropertiesArea().removeAll();
		ZPanel wrapper=new ZPanel(new FlowLayout(FlowLayout.LEFT,2,2));
		SimpleScrollPane featurePropertiesScroller=new SimpleScrollPane(wrapper);
		featurePropertiesScroller.setBorder(new MatteBorder(1, 0, 0, 0, Color.GRAY));
		
		if(searchFeature!=null){
			for(SearchFeatureProperty c:searchFeature.getFeatureProperties()){
				if(c.visualizePropertyName()){
					wrapper.add(new JLabel(c.getPropertyName()));
				}
				wrapper.add(c.getPropertyComponent());
			}
		}
		layout.getFeaturePropertiesArea().add(featurePropertiesScroller);
		layout.getFeaturePropertiesArea().setVisible(wrapper.getComponentCount()>0);
		
	}
	/**
	 * Asks the provider for a searcher on every search and makes it current, so down-arrow focus
	 * goes to the latest result.
	 */
	private void search(){
		
		GarrevexSearchProvider provider=(GarrevexSearchProvider) searchProvider.getSelectedItem();
		String register=(String) searchRegister.getSelectedItem();
		currentSearcher=provider.getSearcher(register);
		currentSearcher.setSearchCallback(this);
		// Only database searchers receive the where list and table config, and either may still be
		// null.
		if(currentSearcher instanceof GarrevexDatabaseSearcher){
			((GarrevexDatabaseSearcher) currentSearcher).setAdditionalDatabaseWhereStatements(whereList);
			((GarrevexDatabaseSearcher) currentSearcher).setTableConfig(tableConfig);
		}
		// The previous result is removed first, so the area holds only the new component before
		// the layout is refreshed.
		searchResult.removeAll();
		searchResult.add(currentSearcher.getSearchResultComponent(searchText.getText(),(SearchFeature) searchFeature.getSelectedItem()));
		layout.updateUI();
		
	}
	public void setAdditionalDatabaseWhereStatements(List whereList){
		this.whereList=whereList;
	}
	public void setTableConfig(String tableConfig){
		this.tableConfig=tableConfig;
	}
	/**
	 * Disposal is queued on the event thread, but the outer callback is called directly, so on the
	 * event thread the callback runs before the dialog is disposed.
	 */
	public void userSelectedResult(final Object result,final String register) {
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				dialog.dispose();				
			}
		});
		callback.userSelectedResult(result, register);
		
	}
	public void userAborted() {
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				dialog.dispose();
				
			}
		});
		callback.userAborted();
		
	}
	/**
	 * Both methods queue their work on the event thread, so a searcher can call them from another
	 * thread.
	 */
	public void enableSearch() {
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				
				searchText.setEnabled(true);
				searchButton.setEnabled(true);
				searchText.updateUI();
				searchButton.updateUI();
				searchText.requestFocus();
			}
		});
		
		
	}
	public void disableSearch() {
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				searchText.setEnabled(false);
				searchButton.setEnabled(false);
				searchText.updateUI();
				searchButton.updateUI();
			}
	});
		
	}
	/**
	 * enableSearch queues its work first and this focus request is queued after it, so the event
	 * thread enables the field before focusing it.
	 */
	public void transferFocusToSearchArea() {
		enableSearch();
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				searchText.requestFocusInWindow();
				
			}
		});
	}
	
	
}
