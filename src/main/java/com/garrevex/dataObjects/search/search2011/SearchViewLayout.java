/*
 * Lays out the search view and exposes its parts through getters. The top row holds the register,
 * provider and feature combos on the left, the text field in the middle and the button on the
 * right. The result area is in the center and the feature property area is at the bottom. All
 * components start empty; the controller fills the combos and swaps the content of the two areas.
 */
package com.garrevex.dataObjects.search.search2011;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchViewLayout extends WhitePanel {

	private JPanel northWrapper=new ZPanel(new BorderLayout(2,2));
		private JPanel searchTypeWrapper=new ZPanel(new FlowLayout(FlowLayout.LEFT,2,2));
		private JComboBox searchRegister=new JComboBox();
		private JComboBox searchImplementation=new JComboBox();
		private JComboBox searchField=new JComboBox();
			
		private JTextField searchText=new JTextField();
		private JButton searchButton=new JButton();
	
	private JPanel resultWrapper=new WhitePanel(new BorderLayout());
	private JPanel featurePropertiesWrapper=new ZPanel(new BorderLayout());
	
	public SearchViewLayout(){
		super(new BorderLayout(2,2));
		
		northWrapper.add(searchTypeWrapper,BorderLayout.WEST);
		// Added without a constraint, so BorderLayout puts the text field in the center, where it
		// takes the width left between the combos and the button.
		northWrapper.add(searchText);
		northWrapper.add(searchButton,BorderLayout.EAST);
		
		searchTypeWrapper.add(searchRegister);
		searchTypeWrapper.add(searchImplementation);
		searchTypeWrapper.add(searchField);
		
		add(featurePropertiesWrapper,BorderLayout.SOUTH);
		resultWrapper.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray));
		add(northWrapper,BorderLayout.NORTH);
		// Also placed in the center by default; its top gray line separates the results from the
		// search row.
		add(resultWrapper);
		
		UiUtils.enterNextFocus(new Component[]{searchRegister,searchImplementation,searchField});
		UiUtils.enterPressesWhenFocused(searchButton);
		UiUtils.selectAllText(new Component[]{searchText});

		
	}

	public JButton getSearchButton() {
		return searchButton;
	}

	public JComboBox getSearchField() {
		return searchField;
	}

	public JComboBox getSearchImplementation() {
		return searchImplementation;
	}

	public JTextField getSearchText() {
		return searchText;
	}
	public JComboBox getSearchRegister(){
		return searchRegister;
	}
	public JPanel getResultArea(){
		return resultWrapper;
	}
	public JPanel getFeaturePropertiesArea() {
		return featurePropertiesWrapper;
	}
	
	
}
