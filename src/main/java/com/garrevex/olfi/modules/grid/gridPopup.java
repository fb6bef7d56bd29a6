/*
 * A right-click menu on a grid's table header that lets the user hide the clicked column, add an
 * available field after it, or view and copy the grid's format string. initList fills list1
 * (available fields) from the data object and moves each field saved in system_sok with typen=1
 * for the profile into list2 (shown fields), at its saved indexen. PopupListener stores the header
 * column under the pointer in index, and add and remove use that as a position in list2. Each
 * change rewrites all saved rows for the table key through lagre and then calls formatGrid on the
 * grid. The "Legg til" submenu is built once at construction from the fields available then.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.search.ColumnNameObject;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;

public class gridPopup implements ClipboardOwner
	{
	
	/**
	 * Losing clipboard ownership needs no action.
	 */
	@Override
	public void lostOwnership(Clipboard aClipboard , Transferable aContents)
		{
		}
	
	/**
	 * Key under which lagre deletes and inserts rows; initList sets it.
	 */
	String table = "xx9";
	
	JPopupMenu popupMenu = new JPopupMenu();
	JPopupMenu felter = new JPopupMenu("Legg til");
	
	private static String SLETTE = "Skjul";
	private static String CONF = "Konfigurasjons string";
	private static String ADD = "Legg til..";
	
	ObjectData d;
	dataGrid h = null;
	
	private String profile = null;
	
	/**
	 * Prints the profile and format, copies the format to the system clipboard with this object as
	 * owner, then shows it in a dialog.
	 */
	public void showConfigMessage()
		{
		System.err.println(this.h.getColumnProfile() + " = " + this.h.getFormat());
		StringSelection stringSelection = new StringSelection(this.h.getFormat());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(stringSelection , this);
		MessageBox.createPrintBox("Tabellkonfigurasjon" , "Liste over felt som blir vist" , this.h.getFormat()).showDialog();
		}
	
	public gridPopup(dataGrid b , ObjectData d , String profile)
		{
		this.profile = profile;
		this.d = d;
		this.h = b;
		// Must run before the submenu is built, because it fills list1.
		this.initList();
		JMenuItem menuItem = new JMenuItem(SLETTE);
		menuItem.addActionListener(new ActionListener()
			{
			
			@Override
			public void actionPerformed(ActionEvent e)
				{
				remove();
				}
			});
		popupMenu.add(menuItem);
		menuItem = new JMenuItem(CONF);
		menuItem.addActionListener(new ActionListener()
			{
			
			@Override
			public void actionPerformed(ActionEvent e)
				{
				showConfigMessage();
				}
			});
		popupMenu.add(menuItem);
		
		JMenu filene = new JMenu("Legg til");
		Enumeration enums = list1.elements();
		while ( enums.hasMoreElements() )
			{
			String be = (String) enums.nextElement();
			// Each field still available gets an item whose text comes from ColumnNameObject,
			// using the header name that ColumnNameUtil gives for the model class's simple name.
			final ColumnNameObject o = new ColumnNameObject(be , ColumnNameUtil.getColumnName(be , d.getModel().getClass().getSimpleName()));
			JMenuItem fieldItem = new JMenuItem(o.toString());
			fieldItem.addActionListener(new ActionListener()
				{
				
				@Override
				public void actionPerformed(ActionEvent e)
					{
					add(o);
					}
				});
			filene.add(fieldItem);
			}
		popupMenu.add(filene);
		
		MouseListener popupListener = new PopupListener();
		// The listener sits on the table header, so the menu opens only over column headers.
		b.t.getTableHeader().addMouseListener(popupListener);
		}
	
	public class HeaderListener implements TableColumnModelListener
		{
		JTable table;
		
		public HeaderListener(JTable table)
			{
			this.table = table;
			}
		
		@Override
		public void columnAdded(TableColumnModelEvent e)
			{
			int cols = e.getFromIndex();
			int cols2 = e.getToIndex();
			}
		
		public void columnRemoved(TableColumnModelEvent e)
			{
			int cols = e.getFromIndex();
			int cols2 = e.getToIndex();
			}
		
		public void columnMoved(TableColumnModelEvent e)
			{
			}
		
		public void columnMarginChanged(ChangeEvent e)
			{
			int index = table.getSelectedColumn();
			}
		
		public void columnSelectionChanged(ListSelectionEvent e)
			{
			}
		}
	
	class PopupListener extends MouseAdapter
		{
		
		@Override
		public void mousePressed(MouseEvent e)
			{
			showPopup(e);
			}
		
		@Override
		public void mouseReleased(MouseEvent e)
			{
			showPopup(e);
			}
		
		private void showPopup(MouseEvent e)
			{
			// Checked on both press and release, because platforms differ on which of the two
			// events is the popup trigger.
			if ( e.isPopupTrigger() )
				{
				// index is the view column under the pointer, or -1 when the point is past the
				// last column.
				index = ((JTableHeader) e.getComponent()).columnAtPoint(e.getPoint());
				popupMenu.show(e.getComponent() , e.getX() , e.getY());
				}
			}
		}
	
	DefaultListModel list1 = new DefaultListModel();
	DefaultListModel list2 = new DefaultListModel();
	
	int index = 0;
	
	private void initList()
		{
		// The key is the profile when a grid is given, otherwise "grid_" plus the table name, or
		// "grid_ukjent" with no data object. The query below always uses profile.
		if ( this.h != null )
			{
			this.table = this.profile;
			}
		else
			if ( this.d != null )
				{
				this.table = "grid_" + this.d.getTable();
				}
			else
				{
				this.table = "grid_ukjent";
				}
		if ( d == null )
			{
			return;
			}
		
		List bt = d.getFelter();
		Iterator i = bt.iterator();
		while ( i.hasNext() )
			{
			// Names are upper-cased so they match the upper-cased FELT values removed below.
			list1.addElement(((String) i.next()).toUpperCase());
			}
		jData b = new jData();
		try
			{
			
			b.query("SELECT * FROM  system_sok  where tabell='" + this.profile + "' and typen=1 order by indexen");
			
			if ( b.gotoFirst() )
				{
				list2.clear();
				do
					{
					// Rows are inserted at their indexen position, so the indexes must run from 0
					// without gaps. A larger index throws, and the outer catch silently ends the
					// load.
					list2.add(b.getPropertyint("indexen") , b.getPropertyString("FELT").toUpperCase());
					try
						{
						// removeElement simply returns false when the field is not in list1.
						list1.removeElement(b.getPropertyString("FELT").toUpperCase());
						}
					catch ( Exception ex )
						{
						}
					}
				while ( b.gotoNext() );
				
				}
			}
		catch ( Exception e )
			{
			}
		
		b.close();
		
		}
	
	private void add(ColumnNameObject felt)
		{
		String felt2 = felt.getFieldName();
		
		felt2 = felt2.toUpperCase();
		
		// The field goes right after the clicked column; clicking column 2 inserts it at position
		// 3. This assumes list2 order matches the header's view order.
		list2.add(index + 1 , felt2);
		list1.removeElement(felt2);
		lagre();
		this.h.formatGrid();
		}
	
	private void remove()
		{
		// The clicked field is appended to the end of list1; an index of -1 or one past the end of
		// list2 throws here.
		Object b = list2.get(index);
		
		list1.addElement(b);
		list2.removeElement(b);
		lagre();
		this.h.formatGrid();
		}
	
	/**
	 * Delete-then-insert: every list2 entry is written with indexen 0, 1, 2… in list order, which
	 * is the order initList rebuilds. A failed delete is ignored, while a failed insert stops the
	 * remaining inserts.
	 */
	private void lagre()
		{
		jData b = new jData();
		try
			{
			try
				{
				b.queryUpdateInt("DELETE FROM system_sok WHERE tabell='" + this.table + "' and typen=1");
				}
			catch ( Exception e )
				{
				}
			
			String felt;
			int i = 0;
			Enumeration enumeration = list2.elements();
			while ( enumeration.hasMoreElements() )
				{
				felt = (String) enumeration.nextElement();
				b.queryUpdateInt("INSERT INTO system_sok (tabell,typen,indexen,felt) VALUES(" + "'" + this.table + "'" + ",1," + i + ",'" + felt + "')");
				i++;
				}
			
			}
		catch ( Exception e )
			{
			e.printStackTrace();
			}
		b.close();
		
		}
	
	}
