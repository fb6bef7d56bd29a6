package com.garrevex.olfi.modules.innkjop.reception.receptionlist;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Shows the reception reports of one purchase in a single-selection list. On construction it loads
 * the nodes linked to the purchase under category "MOTTAKSLISTE" and sorts them oldest first by
 * creation time. A fixed list model is then built over that snapshot. Each cell reads as "creation
 * time - creator's name", with the node description as tooltip. The list asks for keyboard focus
 * once, after it is first painted.
 */
public class ReceptionJList extends JList {

	private final hodeObject purchase;
	
	public ReceptionJList(hodeObject purchase) {
		this.purchase = purchase;
		final List<rep_nodeObject> allModels = CmsDbTools.getRelatedNodesByCategory(purchase, "MOTTAKSLISTE");
		
		// Sorts ascending by creation time; a node whose getCreated() returns null makes compare
		// throw a NullPointerException.
		Collections.sort(allModels, new Comparator() {
			public int compare(Object o1, Object o2) {
				rep_nodeObject n1 = (rep_nodeObject) o1;
				rep_nodeObject n2 = (rep_nodeObject) o2;
				return n1.getCreated().compareTo(n2.getCreated());
			}
		});
		
		// Wraps the list captured above and fires no change events, so the items stay as loaded
		// when the component was built.
		setModel(new AbstractListModel() {
			public int getSize() {
				return allModels.size();
			}

			public Object getElementAt(int i) {
				return allModels.get(i);
			}
		});

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		setCellRenderer(new DefaultListCellRenderer(){
			
			// Formats as day/month-two-digit-year followed by 24-hour hours:minutes.
			final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM-yy HH:mm");
			// Caches creator names by id, so each name is looked up once per renderer; a null
			// result is stored as null and is therefore looked up again on the next render.
			final Map<String, String> salesPersonIdNameMapping = new HashMap<String, String>(); 
			
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				rep_nodeObject node = (rep_nodeObject)value;
				
				String salesPersonName = salesPersonIdNameMapping.get(node.getCreatedby());
				if(salesPersonName == null){
					salesPersonName = RecordNameUtil.getSelgerNavn(node.getCreatedby());
					salesPersonIdNameMapping.put(node.getCreatedby(), salesPersonName);
				}
				
				label.setText(sdf.format(node.getCreated())+" - "+salesPersonName);
				label.setToolTipText(node.getDescription());
				return label;
			}
		});		
	}
	
	/**
	 * Ensures the focus request below runs only on the first paint.
	 */
	boolean inited = false;
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(!inited){
			inited = true;
			// Deferring the request lets the current paint finish before focus moves to the list.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					requestFocusInWindow();
				}
			});
		}
	}
}
