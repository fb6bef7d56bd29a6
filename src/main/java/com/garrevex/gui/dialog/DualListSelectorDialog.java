/*
 * Lets the user move items between an available list and a selected list and yields the chosen
 * items as the dialog's exit value. The constructor copies the full item list into an
 * AbstractDualListModel, marks the initially selected items by index, and adds an OK action that
 * reads the DualList's selected values and disposes the dialog, plus a standard abort button. The
 * static main method instead shows a bare DualList in a plain JDialog and prints items to standard
 * output as they move.
 */
package com.garrevex.gui.dialog;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.gui.actions.AbstractOkAction;

import com.jidesoft.swing.PartialSide;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/*
 * A Dual List Selector Dialog.
 */
public class DualListSelectorDialog<T> extends StandardDialog<List<T>> {

	/** The list. */
	private final DualList list;
	
	/** The model. */
	private final AbstractDualListModel model;
	
	/** The all. */
	private final List<T> all;
	
	/**
	 * The Constructor.
	 *
	 * @param all the all
	 * @param selectedItems the selected items
	 * @param owner the owner
	 * @param title the title
	 * @param subTitle the sub title
	 * @param icon the icon
	 * @param modal the modal
	 */
	public DualListSelectorDialog(final List<T> all,final List<T> selectedItems, Component owner, String title, String subTitle, ImageIcon icon, boolean modal) {
		super(owner, title, subTitle, icon, modal);
		
		// ArrayList copy, so later changes to the caller's list cannot shift the model's size or
		// indices.
		this.all = new ArrayList<>(all);
		
		// The model reads the copied list on every call, so it needs no storage of its own.
		model = new AbstractDualListModel(){

			@Override
			public int getSize() {
				return DualListSelectorDialog.this.all.size();
			}

			@Override
			public Object getElementAt(int index) {
				return DualListSelectorDialog.this.all.get(index);
			}
		};
		
		list = new DualList(model);
		list.setAllowDuplicates(false);
		
		list.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH),"Tilgjengelige:"));
		list.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH),"Valgte:"));
		
		// Each preselected item is looked up by position in the caller's list, which matches the
		// copy's order; for all = [a, b, c] and selected [b], index 1 is selected as the interval
		// 1 to 1.
		for (T s:selectedItems){
			model.addSelectionInterval(all.indexOf(s),all.indexOf(s));
		}
		
		list.setBorder(new EmptyBorder(20,20,20,20));
		setView(list);
		
		addAffirmativeButton(new AbstractOkAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedValues returns Object[], so the cast to T[] is unchecked;
				// Arrays.asList wraps that array as a fixed-size list.
				setExitValue(Arrays.asList((T[]) list.getSelectedValues()));
				dispose();
			}
		});
		addDefaultAbortButton();
		
		setPreferredSize(new Dimension(800, 600));
		
	}
	
	/**
	 * Gets the list.
	 *
	 * @return the list
	 */
	public DualList getList(){
		return list;
	}
	
	/**
	 * Test.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		JDialog jDialog = new JDialog();
		
		final List<String> all = Arrays.asList("a","b","c");
		
		AbstractDualListModel model = new AbstractDualListModel(){

			@Override
			public int getSize() {
				return all.size();
			}

			@Override
			public Object getElementAt(int index) {
				return all.get(index);
			}
		};
		
		final DualList list = new DualList(model);
		list.setAllowDuplicates(false);
		
		list.getSelectedList().getModel().addListDataListener(new ListDataListener() {
			
			@Override
			public void intervalRemoved(ListDataEvent e) {
			}
			
			@Override
			public void intervalAdded(ListDataEvent e) {
				// getIndex1 is inclusive, so an event covering indices 2 to 3 prints two items.
				for(int i = e.getIndex0(); i<=e.getIndex1(); i++){
					System.out.println("added: " + list.getSelectedList().getModel().getElementAt(i));
				}
			}
			
			@Override
			public void contentsChanged(ListDataEvent e) {
			}
		});
		
		list.getOriginalList().getModel().addListDataListener(new ListDataListener() {
			
			@Override
			public void intervalRemoved(ListDataEvent e) {
			}
			
			@Override
			public void intervalAdded(ListDataEvent e) {
				for(int i = e.getIndex0(); i<=e.getIndex1(); i++){
					System.out.println("removed: " + list.getOriginalList().getModel().getElementAt(i));
				}
			}
			
			@Override
			public void contentsChanged(ListDataEvent e) {
			}
		});
		
		jDialog.getContentPane().add(list);
		
		jDialog.pack();
		jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jDialog.setVisible(true);
	}
}
