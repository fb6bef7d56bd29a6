/*
 * A tab pane of order-type tabs that keeps a page total and the active status in step with the
 * selected tab. On each selection change, belopeks is summed over every head in the selected tab's
 * table and written to pageSum. A listener on the tab model rebuilds and refreshes the selected
 * tab, stores its ordretypeid in activeStatus and updates the bottom panel's dropdown. Ctrl+< and
 * Alt+< move forward and backward through the tabs, wrapping around at the ends.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.TabbedPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KlargjoringTabPane extends TabbedPane {

	KlargjoringBottom kb = null;
	ValueModel activeStatus=null;

	public KlargjoringTabPane(String tabID, final ValueModel pageSum, KlargjoringBottom kb, ValueModel activeStatus) {
		super(tabID);
		this.kb = kb;
		this.activeStatus=activeStatus;
		ChangeListener tabListener;
		// Each null check falls through to a total of zero, so an empty or unloaded tab shows 0.
		// Every object in the table is cast to hodeObject.
		addChangeListener(tabListener=new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
		        OrdretypeTab ott = (OrdretypeTab)getSelectedComponent();
				BigDecimal orderSum = BigDecimal.ZERO;
				if (ott != null) {
					if (ott.getData() != null) {
						if (ott.getData().t != null) {
							if (ott.getData().t.getAllObjects() != null) {
								for(Model m:ott.getData().t.getAllObjects())
								{
									hodeObject ho = (hodeObject) m;
									orderSum = orderSum.add(ho.getBelopeks());
								}
							}
						}
					}
				}
				pageSum.setValue(orderSum);
			}
		});
		// Runs the listener once after construction so the total is shown before any tab switch;
		// the null event is never read.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				tabListener.stateChanged(null);
			}
		});
		this.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			      int selectedIndex=getSelectedIndex();
			      // Wraps around: with 3 tabs, Ctrl+< on index 2 selects index 0.
			      if (selectedIndex+1 < getTabCount()) {
			    	  setSelectedIndex(selectedIndex+1);
			      } else {
			    	  setSelectedIndex(0);
			      }
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_LESS, KeyEvent.CTRL_MASK), WHEN_IN_FOCUSED_WINDOW);
		this.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			      int selectedIndex=getSelectedIndex();
			      if (selectedIndex > 0) {
			    	  setSelectedIndex(selectedIndex-1);
			      } else {
			    	  setSelectedIndex(getTabCount()-1);
			      }
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_LESS, KeyEvent.ALT_MASK), WHEN_IN_FOCUSED_WINDOW);

		this.getModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				updateTable(KlargjoringTabPane.this);
			}
		});


	}

	/**
	 * activeStatus is set before the bottom dropdown is updated, and the tab's table is refreshed
	 * last.
	 */
	public void updateTable(JideTabbedPane pane) {
		int sel = pane.getSelectedIndex();

		OrdretypeTab comp =(OrdretypeTab)pane.getComponentAt(sel);
		comp.buildForeground();
		activeStatus.setValue(comp.getOrdretype().getOrdretypeid());
		kb.updateOverforDropdown();
		comp.updateTable();
		
	}




}
