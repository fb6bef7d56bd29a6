/*
 * A JList on a DefaultListModel that orders its elements with a stored Comparator. sort copies the
 * model, sorts the copy and writes it back. add with bSort inserts at a binary search position,
 * which keeps the order only if the list is already sorted.
 */
package com.garrevex.olfi.modules.grid;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class SortableJList extends JList {

	Comparator comparator;

	/**
	 * The default comparator is the default-locale Collator, which compares elements as Strings.
	 */
	public SortableJList() {
		this(new DefaultListModel(), Collator.getInstance());
	} 
	
	public SortableJList( Vector listData, Comparator compare ) {
		this(new DefaultListModel(), compare);
		DefaultListModel model = (DefaultListModel)getModel();
		int size = listData.size();
		for (int x = 0; x < size; x++) { model.addElement( listData.elementAt(x) ); }
	}
	
	public SortableJList( Object[] listData, Comparator compare ) {
		this(new DefaultListModel(), compare);
		DefaultListModel model = (DefaultListModel)getModel();
		int size = listData.length;
		for (int x = 0; x < size; x++) { model.addElement( listData[x] ); }
	}
	
	public SortableJList( DefaultListModel listData, Comparator compare ) {
		super (listData);
		comparator = compare;
	} 
	
	public void sort( ) {
		DefaultListModel model = (DefaultListModel)getModel();
		int size = model.getSize();
		Vector list = new Vector();
		for (int x = 0; x < size; x++) {
			Object o = model.get(x);
			list.addElement(o);
		}
		Collections.sort(list, comparator);
		
		// Only positions whose element object changed are set, so unchanged slots fire no model
		// events.
		for (int x = 0; x < size; x++) {
			if (model.getElementAt(x) != list.elementAt(x))
				model.set(x, list.elementAt(x));
		}
	} 
	
	public void add( Object element, boolean bSort ) {
		DefaultListModel model = (DefaultListModel)getModel();
		if (!bSort)
			model.addElement(element);
		else {
			int insertionPoint = findInsertionPoint(element);
			model.insertElementAt(element, insertionPoint);
		}
	}

	int findInsertionPoint( Object element ) {
		DefaultListModel model = (DefaultListModel)getModel();
		int size = model.getSize();
		Vector list = new Vector();
		for (int x = 0; x < size; x++) {
			Object o = model.get(x);
			list.addElement(o);
		}
		int insertionPoint = Collections.binarySearch(list, element, comparator);
		// binarySearch returns -(insertion point) - 1 when the element is absent; for example, -3
		// becomes index 2. When an equal element exists, the new one goes at that element's index.
		if (insertionPoint < 0) {
			insertionPoint = -(insertionPoint+1);
		}
		return insertionPoint;
	}
}
