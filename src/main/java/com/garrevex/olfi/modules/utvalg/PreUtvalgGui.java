/*
 * A Swing panel that shows the saved selections (UtvalgObject items) of one report in a sortable
 * list, with a vertical panel of function buttons to its east and, below, a PreUtvalgDetailGui for
 * the chosen item. Both constructors set type and then call build, which loads the items through
 * UtvalgUtil, wires the selection, Enter and double-click handling, and fills the list through
 * update. Choosing an item rebuilds the detail area and re-adds any component passed to
 * setButtonPanel. The buttons, Enter and double-click call public methods such as runReport, admin
 * and setNyttUtvalg, which do nothing in this class unless overridden.
 */
package com.garrevex.olfi.modules.utvalg;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.components.zlist.GarrevexListCellRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;
import com.garrevex.olfi.view.forms.exportimport.ExportReport;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PreUtvalgGui extends JPanel {

	/**
	 * Items are added to listModel, but the JList shows the sorted view wrapped around it, so view
	 * indexes can differ from insertion order.
	 */
	final DefaultListModel listModel = new DefaultListModel();
	final SortableListModel sortableListModel = new SortableListModel(listModel);
	final JList list = new JList(sortableListModel);
	private JPanel eastButtonPanel = null;
	JScrollPane besk;

	JPanel pre = new JPanel(new BorderLayout());
	JPanel utv = new JPanel(new BorderLayout());
	JPanel details = new JPanel(new BorderLayout());
	private rapporterObject report;
	private JComponent c;
	private String type = null;

	/**
	 * The component is kept in c so that setUtvalg can add it again after it clears the detail
	 * area; each call wraps it in a new transparent panel.
	 */
	public void setButtonPanel(JComponent c) {
		this.c = c;
		JPanel bb = new JPanel(new BorderLayout());
		bb.setOpaque(false);
		bb.add(c, BorderLayout.NORTH);
		details.add(bb, BorderLayout.CENTER);
	}

	public PreUtvalgGui(String type,boolean r) {
		this.type=type;
		build(null,r);
	}

	/**
	 * With a null report, type stays null, so addButtonPanel leaves out the favourite button but
	 * keeps the export button.
	 */
	public PreUtvalgGui(rapporterObject report,boolean r) {

		if (report != null)
			type = report.getType();

		build(report,r);
	}

	/**
	 * When report is null, b stays null and update leaves the list empty without touching the
	 * selection.
	 */
	public void build(rapporterObject report,boolean r) {

		Object[] b = null;

		if (report != null) {
			b = UtvalgUtil.getUtvalgListForReport(report);
		}

		setOpaque(false);
		this.report = report;

		GarrevexListCellRenderer cr = new GarrevexListCellRenderer(GarrevexIcons.getIcon("images/16/nav_right_green.png"));
		cr.setBold(true);
		list.setCellRenderer(cr);

		setLayout(new BorderLayout());

		// This runs after type and report are set, because the favourite and export buttons depend
		// on both.
		addButtonPanel(pre);

		add(pre, BorderLayout.NORTH);
		add(details, BorderLayout.CENTER);
		details.setOpaque(false);

		// Because update at the end of build selects an item, this listener already builds the
		// detail panel during construction when the list has items.
		list.getSelectionModel().addListSelectionListener(new SharedListSelectionHandler());
		InputMap im = list.getInputMap();
		// Enter is bound to an action key equal to itself; ActionMouseListener looks up the same
		// key, so Enter and a double-click both run runReport.
		im.put(ENTER, ENTER);
		list.getActionMap().put(ENTER, runReport);
		list.addMouseListener(new ActionMouseListener());

		sortableListModel.sort(1);

		list.setVisibleRowCount(8);
		JScrollPane sc = new JScrollPane(list);
		sc.setMinimumSize(new Dimension(100, 100));
		sc.setBackground(Color.WHITE);
		sc.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Lagrede utvalg", JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(6, 2, 2, 2)));

		pre.add(sc, BorderLayout.CENTER);
		pre.setBackground(Color.WHITE);

		// The stored selection is not given here, so the first row of the sorted view is selected.
		update(b, null);

	}

	/**
	 * Clears the list and refills it from b, then selects the element whose text equals o's text
	 * ignoring case, or else index 0; on an empty array, index 0 is out of range and JList selects
	 * nothing. Example: with o "Januar" and elements "januar" and "Mars", "januar" is selected.
	 */
	public void update(Object[] b, UtvalgObject o) {
		int index = 0;
		Object selected = null;
		listModel.removeAllElements();
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				Object c = b[i];

				// When o is not null, a null element throws in the comparison, so it is skipped
				// after its stack trace is printed.
				try {
					if (o != null && o.toString() != null && o.toString().equalsIgnoreCase(c.toString())) {
						// The matching element is kept and selected by value, because the list
						// shows the sorted view and array positions do not match view indexes.
						selected = c;
					}
					listModel.addElement(c);

				}

				catch (Exception e) {
					e.printStackTrace();

				}
			}

			if (selected != null)
				list.setSelectedValue(selected, false);
			else
				list.setSelectedIndex(index);

		}

	}

	class SharedListSelectionHandler implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {

			// Intermediate events fired while the selection is still changing are ignored, so the
			// detail panel is built only once per change.
			if (!e.getValueIsAdjusting()) {

				try {
					// A null selection reaches setUtvalg, which then does nothing; a
					// non-UtvalgObject element fails the cast and is only printed.
					UtvalgObject o = (UtvalgObject) list.getSelectedValue();
					setUtvalg(o);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		}

	}

	private void setUtvalg(UtvalgObject o) {

		if (o != null) {

			// setSelectedUtvalg is called before the old detail panel is removed.
			setSelectedUtvalg(o);
			
			// removeAll also drops the button panel wrapper, which is why c is added again below.
			details.removeAll();

			PreUtvalgDetailGui gg = new PreUtvalgDetailGui(type,o,this);

			details.add(gg, BorderLayout.NORTH);

			if (c != null)
				setButtonPanel(c);
			
			
			details.updateUI();

		}

	}

	/**
	 * The previous button panel is removed first, so the favourite actions can call this method
	 * again to swap between the add and remove buttons.
	 */
	public void addButtonPanel(JPanel p) {

		try {
			if (eastButtonPanel != null)
				p.remove(eastButtonPanel);
		} catch (Exception e) {

		}

		ArrayList<Action> buttons = new ArrayList();

		buttons.add(new AbstractAction() {
			{
				putValue(NAME, "Nytt utvalg");
				putValue(SHORT_DESCRIPTION, "Opprett et nytt utvalg");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/funnel.png"));
			}

			public void actionPerformed(ActionEvent evt) {

				setNyttUtvalg(true);

			}
		});

		// For type PIVOT, only the new-selection and Ajourhold buttons appear; a null type gets
		// those two plus export, and no favourite button.
		if (type != null && !type.equalsIgnoreCase("PIVOT")) {

			if (FavoritesUtil.isReportInFavorites(report)) {
				buttons.add(new AbstractAction() {
					{
						putValue(NAME, "Favoritt");
						putValue(SHORT_DESCRIPTION, "Fjern fra Favoritt listen");
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/star_yellow_delete.png"));
					}

					public void actionPerformed(ActionEvent evt) {
						FavoritesUtil.deleteFavorite(report);
						addButtonPanel(p);
						UpdateManager.INSTANCE.getMainForm().setKey("UpdateFavorite", "UpdateFavorite");
						GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("removeFavorite", "ReportUtvalalgPanel", report));
					}
				});
			} else {
				buttons.add(new AbstractAction() {
					{
						putValue(NAME, "Favoritt");
						putValue(SHORT_DESCRIPTION, "Legg til som favoritt");
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/star_yellow_add.png"));
					}

					public void actionPerformed(ActionEvent evt) {
						FavoritesUtil.addFavorite(report);
						addButtonPanel(p);
						UpdateManager.INSTANCE.getMainForm().setKey("UpdateFavorite", "UpdateFavorite");
						GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("addFavorite", "ReportUtvalalgPanel", report));
					}
				});
			}

		}

		buttons.add(new AbstractAction() {
			{
				putValue(NAME, "Ajourhold");
				putValue(SHORT_DESCRIPTION, "Ajourhold rapporten");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/wrench.png"));

			}

			public void actionPerformed(ActionEvent evt) {
				admin();
			}
		});

		if (type == null || (type != null && !type.equalsIgnoreCase("PIVOT"))) {
			buttons.add(new AbstractAction() {
				{
					putValue(NAME, "Eksporter");
					putValue(SHORT_DESCRIPTION, "Eksporter denne rapporten");
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));

				}

				public void actionPerformed(ActionEvent evt) {
					ExportReport dialog = new ExportReport(report);
					dialog.showDialog();
				}
			});
		}

		// This local array shadows the list field within this method.
		Action[] list = new Action[buttons.size()];
		list = buttons.toArray(list);

		eastButtonPanel = new VerticalButtonPanel(list, "Funksjoner");

		p.add(eastButtonPanel, BorderLayout.EAST);
		p.updateUI();

	}
	
	public void setNyttUtvalg(boolean b){
		
	}
	
	public void endreUtvalg(UtvalgObject ub){
		
	}
	
	public void admin(){
		
	}
	
	private static final KeyStroke ENTER = KeyStroke.getKeyStroke(
			KeyEvent.VK_ENTER, 0);

	/**
	 * Being static, it reads the JList and its Enter action from the event source instead of from
	 * the panel.
	 */
	static class ActionMouseListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2) {
				JList list = (JList) e.getSource();
				Action action = list.getActionMap().get(ENTER);
				if (action != null) {
					ActionEvent event = new ActionEvent(list,
							ActionEvent.ACTION_PERFORMED, "");
					action.actionPerformed(event);
				}
			}
		}
	}

	/**
	 * Instance field initializers run before the constructor body, so this action already exists
	 * when build binds it to Enter.
	 */
	public Action runReport = new AbstractAction("") {
		{
			putValue(SHORT_DESCRIPTION, "");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/atom.png"));
		}

		public void actionPerformed(ActionEvent evt) {

			// When nothing is selected, null is passed to runReport.
			UtvalgObject o = (UtvalgObject) list.getSelectedValue();
			runReport(evt, o);
		}
	};
	
	public void setSelectedUtvalg(UtvalgObject u){
		
	}
	
	public void runReport(ActionEvent evt,UtvalgObject v){
		
	}
	
	public void printer(UtvalgObject o){
		
	}
	
	public void slette(UtvalgObject o){
		
	}

	public void export() {
		
		
	}
	
	public Object[] getSelectedUtvalg(){
		return list.getSelectedValues();
	}

}
