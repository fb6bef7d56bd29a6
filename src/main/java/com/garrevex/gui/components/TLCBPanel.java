package com.garrevex.gui.components;

import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Et panel med 4 sjekkpunkter:
 * Top: For header
 * Left: For menu
 * Center: For sentralt panel
 * Bottom: For buttonpanel
 * Man kan bytte ut hva som skal inni hver av disse seksjonene
 * ved å bruke set-metodene til denne klassen
 */
public class TLCBPanel extends ZPanel{
	/**
	 * The four sections are created once and never replaced; the setters only swap what goes
	 * inside them.
	 */
	private final JPanel header = new ZPanel();
	private final JPanel menu = new ZPanel();
	private final JPanel center = new ZPanel();
	private final JPanel buttonPanel = new ZPanel();
	
	public TLCBPanel(){
		super();
		add(header,BorderLayout.NORTH);
		add(menu,BorderLayout.WEST);
		// The wrapper holds the center and the button panel, so the buttons sit only below the
		// center and not below the menu. This relies on ZPanel using BorderLayout, so that add
		// without a constraint puts the component in the center.
		JPanel wrapper = new ZPanel();
		wrapper.add(center);
		wrapper.add(buttonPanel,BorderLayout.SOUTH);
		add(wrapper);
	}
	/**
	 * Setter component inni header seksjonen
	 * Vil fill default være true
	 * @param component
	 */
	public void setHeader(Component component){
		// This clears the section twice, because the two-argument overload clears it again.
		header.removeAll();
		setHeader(component,true);
	}
	/**
	 * Setter component inni header seksjonen
	 * @param component
	 * @param fill vil componenten fille BorderLayout.CENTER (true) eller BorderLayout.NORTH (false)
	 */
	public void setHeader(Component component,boolean fill){
		header.removeAll();
		// With fill the component takes the whole section. Otherwise UiUtils wraps it first so it
		// keeps its preferred size.
		if (fill)
			header.add(component);
		else
			header.add(UiUtils.wrapInBorderLayoutPanels(component));
	}
	
	/**
	 * Setter component inn i menyseksjonen
	 * Vil fill default være true
	 * @param component
	 */
	public void setMenu(Component component){
		setMenu(component,true);
	}
	/**
	 * Setter component inn i menyseksjonen
	 * @param component
	 * @param fill vil componenten fille BorderLayout.CENTER (true) eller BorderLayout.WEST (false)
	 */
	public void setMenu(Component component,boolean fill){
		menu.removeAll();
		if (fill)
			menu.add(component);
		else
			menu.add(UiUtils.wrapInBorderLayoutPanels(component));
	}
	
	/**
	 * Setter component inn i midtdelen
	 * Vil fill default være true
	 * @param component
	 */
	public void setCenter(Component component){
		setCenter(component,true);
	}
	/**
	 * Setter component inn i midtdelen
	 * @param component
	 * @param fill vil componenten fille BorderLayout.CENTER (true) eller CENTER (false)
	 */
	public void setCenter(Component component,boolean fill){
		center.removeAll();
		if (fill)
			center.add(component);
		else
			center.add(UiUtils.wrapInBorderLayoutPanels(component));
	}
	
	/**
	 * Setter component inn i knappepanelet
	 * Denne vil alltid fillBorderPanel
	 * (da vi ikke har noen andre seksjoner i sør ellers)
	 * @param component
	 */
	public void setButtonPanel(Component component){
		buttonPanel.removeAll();
		// The button panel is always wrapped with both flags set, so it cannot be added unwrapped.
		buttonPanel.add(UiUtils.wrapInBorderLayoutPanels(component,true,true));
	}
}
