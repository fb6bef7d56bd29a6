/*
 * Swing panel listing the stored favorites whose type id matches the type given to the
 * constructor, shown through a sortable wrapper model. The list stays empty until update is
 * called, which rebuilds the model from the workbench's favorites object. Right-clicking selects
 * the item under the pointer, or clears the selection when no cell is hit, then opens a popup
 * whose delete entry removes the selected favorite through FavoritesUtil and reloads the list.
 * Selecting an item passes its key to setReportID when it differs from the last key passed.
 */
package com.garrevex.olfi.tool.favorites;

import com.jidesoft.list.SortableListModel;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.zlist.GarrevexListCellRenderer;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FavoritesListGui extends JPanel {

	private JPopupMenu standardMenu = new JPopupMenu();

	/**
	 * Holds the unsorted items; update writes here, and the JList shows them through
	 * sortableListModel.
	 */
	final DefaultListModel listModel = new DefaultListModel();

	final SortableListModel sortableListModel = new SortableListModel(listModel);

	final JList list = new JList(sortableListModel);

	/**
	 * update shows only favorites whose type id equals this value, ignoring case.
	 */
	private String type = "";

	public FavoritesListGui(String type) {
		super();
		this.type = type;

		setLayout(new BorderLayout());

		GarrevexListCellRenderer cr = new GarrevexListCellRenderer(GarrevexIcons.getIcon("images/16/star_yellow.png"));
		cr.setBold(false);
		list.setCellRenderer(cr);

		list.addMouseListener(new ActionMouseListener());

		sortableListModel.sort(1);

		list.setVisibleRowCount(8);

		JScrollPane sc = new JScrollPane(list);

		sc.setMinimumSize(new Dimension(100, 100));
		sc.setBackground(Color.WHITE);
		Border b = BorderFactory.createEmptyBorder(6, 2, 2, 2);
		sc.setBorder(b);

		add(sc, BorderLayout.CENTER);

		setBackground(Color.white);

		list.getSelectionModel().addListSelectionListener(new SharedListSelectionHandler());

		// menuListener is a field initializer, which runs before this constructor body, so it is
		// already set when the menu item is wired to it.
		buildPopupMenu();

		list.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON3) {
					int index = list.locationToIndex(e.getPoint());
					// locationToIndex returns the nearest cell even for a point below the last
					// item, so the bounds check keeps a click on empty space from selecting that
					// item.
					if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())) {
						list.setSelectedIndex(index);
					} else {
						list.clearSelection();
					}
					showMenu(e.getX(), e.getY());
				}
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

		});
	}

	private void showMenu(int x, int y) {
		standardMenu.show(this, x, y);
	}

	private void buildPopupMenu() {

		standardMenu = new JPopupMenu();
		JMenuItem item = null;

		standardMenu.add(item = new JMenuItem("Slett"));
		item.setActionCommand("delete");
		item.addActionListener(menuListener);
		item.setIcon(GarrevexIcons.getIcon("images/16/garbage.png"));

	}

	ActionListener menuListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			if (e.getActionCommand().equals("delete")) {
				// Right-clicking selects the clicked item, so this deletes it; nothing is deleted
				// when no item was clicked.
				FavoritesItem i = (FavoritesItem) list.getSelectedValue();
				if (i != null) {
					FavoritesUtil.deleteFavorite(i);
				}

				// Rebuilds the list from the workbench favorites, which deleteFavorite has already
				// changed and saved.
				update();

			}
		}
	};

	public void update() {

		FavoritesObject favoritesObject = Workbench.getFavorites();
		List list2 = favoritesObject.getFavoritesItemList();

		listModel.removeAllElements();

		for (int i = 0; i < list2.size(); i++) {
			Object obj = list2.get(i);
			FavoritesItem fi = (FavoritesItem) obj;
			// Items without a key or type id are skipped, and the type check ignores case, so the
			// type "Report" also shows items typed "report".
			if (fi.getKey() != null && fi.getTypeid() != null && fi.getTypeid().equalsIgnoreCase(type)) {
				listModel.addElement(obj);
			}
		}

		// Leaves the reloaded list with nothing selected.
		list.setSelectedIndex(-1);

	}

	public Action runReport = new AbstractAction("") {
		{
			putValue(Action.SHORT_DESCRIPTION, "");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/mail.png"));

		}

		public void actionPerformed(ActionEvent evt) {
		};
	};


	public void setReportID(String reportid) {

	}

	/**
	 * Key last passed to setReportID; it is compared ignoring case, so reselecting the same
	 * favorite does not repeat the call.
	 */
	private String lastUsed = null;

	class SharedListSelectionHandler implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			try {
				FavoritesItem i = (FavoritesItem) list.getSelectedValue();
				if (i != null && i.getKey() != null) {
					if (lastUsed == null || !lastUsed.equalsIgnoreCase(i.getKey())) {
						setReportID(i.getKey());
						lastUsed = i.getKey();
					}

				}

			} catch (Exception ae) {
				// Errors are printed here and not passed on, so a failure does not escape the
				// selection event.
				ae.printStackTrace();
			}

		}
	}

	class ActionMouseListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2) {
				FavoritesItem i = (FavoritesItem) list.getSelectedValue();
				if (i != null && i.getKey() != null) {

				}
			}
		}
	}

}
