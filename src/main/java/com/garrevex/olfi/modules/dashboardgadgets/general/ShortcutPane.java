/*
 * Shows a panel of user shortcuts (files, folders, web addresses and internal menu actions) placed
 * on a fixed grid of 100×64 cells with 10-pixel gaps. Shortcuts are kept in a list that is loaded
 * from client configuration under "shortcutpane_" plus the config id, and every add or delete
 * writes the whole list back as Base64-encoded XML. Each shortcut gets a ShortcutComponent child,
 * and selection state is shared through the selectedComponent and selectedShortcut fields. A popup
 * menu and file drops create shortcuts, and two grid helpers find free cells by comparing a
 * component only with the components before it in container order.
 */
package com.garrevex.olfi.modules.dashboardgadgets.general;

import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.net.util.Base64;

public class ShortcutPane extends ZPanel {
	
	private static final String warningText = "Dra og slipp filer her for snarvei - Ingen filer eller mapper lagres inne i Garrevex!";
	
	public static final int SHORTCUT_HEIGHT = 64;
	public static final int SHORTCUT_WIDTH = 100;
	public static final int PADDING = 10;
	public static final int INITAL_PADDING = 5;
	
	/**
	 * Backing list that is saved on every change; the child components are rebuilt from it by
	 * refresh.
	 */
	private List<Shortcut> shortcuts;
	

	private ShortcutComponent selectedComponent = null;
	private Shortcut selectedShortcut = null;
	
	/**
	 * Shared by every shortcut component so that a press on one selects it; the press is handled
	 * by the component and does not reach the pane's own clear-selection listener.
	 */
	private MouseListener selectionListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			selectComponent((ShortcutComponent)e.getSource());
		}
	};
	private final String configId;
	private JScrollPane scrollPane;
	
	/**
	 * The list must be loaded before refresh, because refresh builds one component per loaded
	 * shortcut.
	 */
	public ShortcutPane(String configId) {
		super(null);
		this.configId = configId;
		shortcuts = loadShortcuts(configId);
		System.out.println("ConfigId: " + configId);
		refresh();
		setComponentPopupMenu(createPopupMenu());
		// A press on empty pane area clears the selection.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				unselectAllComponents();
			}
		});

		new FileDrop(this, new FileDrop.Listener() {
			@Override
			public void filesDropped(java.io.File[] files, Object source) {
				for( java.io.File f : files ) {
					Shortcut shortcut = new Shortcut(f.getName(), null, "FILE://" + f.getAbsolutePath());
					addNewShortcut(shortcut);
				}
			}
		});
	}


	/**
	 * Opens a pane under the id "jalla" in a 640×480 dialog; with no scroll pane set, the grid
	 * bounds come from the pane's own size.
	 */
	public static void main(String args[]) {
		Component testComponent = new ShortcutPane("jalla");
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(testComponent);
		dialog.setMinimumSize(new Dimension(640, 480));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);

	}
	
	/**
	 * The warning is drawn at the bottom-right corner, right-aligned using its measured width,
	 * after the panel's own painting, so the background does not cover it.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int width = getWidth();
		int height = getHeight();
		
		FontMetrics fontMetrics= g.getFontMetrics();
		int stringWidth = fontMetrics.stringWidth(warningText);
		g.setColor(new Color(136,0,21));
		g.drawString(warningText, width-stringWidth-INITAL_PADDING, height - PADDING);
	}
	
	private JPopupMenu createPopupMenu() {
		JPopupMenu jPopupMenu = new JPopupMenu();
		jPopupMenu.add(new AbstractAction("Ny Ziriussnarvei", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Action> shortcutActions = ShortcutUtil.getAllSystemSortcuts();
				JComboBox jComboBox = new JComboBox(shortcutActions.toArray());
				// Actions with a 16-pixel small icon show it; any other action gets a 20-pixel
				// left inset in place of an icon.
				jComboBox.setRenderer(new DefaultListCellRenderer() {
					@Override
					public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
						JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						if (value instanceof Action) {
							Action action = (Action) value;
							Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
							if (icon != null && icon.getIconHeight() == 16) {
								label.setIcon(icon);
							} else {
								label.setBorder(new EmptyBorder(2, 20, 2, 2));
							}
							label.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
						}
						return label;
					}
				});
				SearchableUtils.installSearchable(jComboBox);
				
				// The shortcut is created only if the dialog is confirmed and an item is selected.
				// Its target is built from the action's GARREVEX_MENU_ID value.
				if (InputBox.showComponentInputBox(Workbench.getMainFrame(),
					"Ny Intern snarvei",
					"Velg Ziriusfunksjon", jComboBox)) {
					Action selectedItem = (Action) jComboBox.getSelectedItem();
					if (selectedItem != null) {
						Shortcut shortcut = new Shortcut((String) selectedItem.getValue(Action.NAME),
							"action://" + selectedItem.getValue("GARREVEX_MENU_ID"));
						addNewShortcut(shortcut);
					}
				}
			}
		});
		
		jPopupMenu.add(new AbstractAction("Ny rapportsnarvei", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Action> shortcutActions = ShortcutUtil.getAllSystemSortcuts();
				JComboBox jComboBox = new JComboBox(shortcutActions.toArray());
				jComboBox.setRenderer(new DefaultListCellRenderer() {
					@Override
					public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
						JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						if (value instanceof Action) {
							Action action = (Action) value;
							Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
							if (icon != null && icon.getIconHeight() == 16) {
								label.setIcon(icon);
							} else {
								label.setBorder(new EmptyBorder(2, 20, 2, 2));
							}
							label.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
						}
						return label;
					}
				});
				SearchableUtils.installSearchable(jComboBox);
				
				if (InputBox.showComponentInputBox(Workbench.getMainFrame(),
					"Ny Intern snarvei",
					"Velg Ziriusfunksjon", jComboBox)) {
					Action selectedItem = (Action) jComboBox.getSelectedItem();
					if (selectedItem != null) {
						Shortcut shortcut = new Shortcut((String) selectedItem.getValue(Action.NAME),
							"action://" + selectedItem.getValue("GARREVEX_MENU_ID"));
						addNewShortcut(shortcut);
					}
				}
			}
		});
		jPopupMenu.add(new AbstractAction("Ny filsnarvei", GarrevexIcons.getIcon("images/16/document_connection.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each pane and chooser kind gets its own chooser identifier built from the config
				// id.
				FileChooserAction fileChooserAction = new FileChooserAction("fsa1_" + configId);
				// files and directories
				fileChooserAction.setSelectionMode(FileChooserAction.FILES_AND_DIRECTORIES);
				fileChooserAction.setSaveDialog(false);
				fileChooserAction.actionPerformed(e);
				if (fileChooserAction.isResultApproved()) {
					File selectedFile = fileChooserAction.getSelectedFile();
					Shortcut shortcut = new Shortcut(selectedFile.getName(), null, "FILE://" + selectedFile.getAbsolutePath());
					addNewShortcut(shortcut);
				}
			}
		});
		jPopupMenu.add(new AbstractAction("Ny mappsnarvei", GarrevexIcons.getIcon("images/16/folder_into.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				FileChooserAction fileChooserAction = new FileChooserAction("fsa2_" + configId);
				// directories only
				fileChooserAction.setSelectionMode(FileChooserAction.DIRECTORIES_ONLY);
				fileChooserAction.setSaveDialog(false);
				fileChooserAction.actionPerformed(e);
				if (fileChooserAction.isResultApproved()) {
					File selectedFile = fileChooserAction.getSelectedFile();
					Shortcut shortcut = new Shortcut(selectedFile.getName(), null, "FILE://" + selectedFile.getAbsolutePath());
					addNewShortcut(shortcut);
				}
			}
		});
		jPopupMenu.add(new AbstractAction("Ny websnarvei", GarrevexIcons.getIcon("images/16/url.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Ny websnarvei", "Skriv eller lim inn adresse", "", "http://www.");
				if( showTextInputBoxSingleLine != null ) {
					showTextInputBoxSingleLine = showTextInputBoxSingleLine.toLowerCase().trim();
					if(!showTextInputBoxSingleLine.startsWith("http")) {
						showTextInputBoxSingleLine = "http://" + showTextInputBoxSingleLine;
					}
					String name = showTextInputBoxSingleLine.substring(7);
					int dotIndex = name.lastIndexOf(".");
					if( dotIndex >= 0 ) {
						name = name.substring(0, dotIndex);
					}
					if( name.startsWith("www.") ) {
						name = name.substring(4);
					}
					addNewShortcut(new Shortcut(name, null, "URL://" + showTextInputBoxSingleLine));
				}
				
			}
		});
		jPopupMenu.addSeparator();
		// Snaps each component to its nearest grid cell; if an earlier component already holds
		// that cell, it takes the first free cell instead, so components earlier in container
		// order keep their cells.
		jPopupMenu.add(new AbstractAction("Sett til grid", GarrevexIcons.getIcon("images/16/table.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Component[] components = getComponents();
				int index = 0;
				for (Component c : components) {
					Point closestGridLocationInsideBounds = getClosestGridLocationInsideBounds(c.getLocation(), c, components, index++);
					c.setLocation(closestGridLocationInsideBounds);
				}
				recalcSize();
			}
		});
		// Ignores current positions and packs components row by row into the first free cells, in
		// container order.
		jPopupMenu.add(new AbstractAction("Sorter", GarrevexIcons.getIcon("images/16/sort_ascending.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Component[] components = getComponents();
				int index = 0;
				for (Component c : components) {
					Point closestGridLocationInsideBounds = getFirstFreeLocation(components, index++, calcMaxX(), calcMaxY());
					c.setLocation(closestGridLocationInsideBounds);
				}
				recalcSize();
			}
		});
		return jPopupMenu;
	}
	
	/**
	 * The new component is the last child, so passing getComponentCount()-1 makes every existing
	 * component count as an occupant when choosing its cell.
	 */
	private void addNewShortcut(Shortcut shortcut) {
		shortcuts.add(shortcut);
		ShortcutComponent shortcutComponent = addAndCreateShortcutComponentToUI(shortcut);
		shortcutComponent.setLocation(getFirstFreeLocation(getComponents(), getComponentCount()-1, calcMaxX(), calcMaxY()));
		selectComponent(shortcutComponent);
		saveShortcuts(configId, shortcuts);
	}

	/**
	 * Right-most start x for a whole cell; with a 640-pixel-wide view this is 640-100-5 = 535.
	 */
	private int calcMaxX() {
		return getWidthConsiderScroll() - SHORTCUT_WIDTH - INITAL_PADDING;
	}

	private int calcMaxY() {
		return getHeightConsiderScroll() - SHORTCUT_HEIGHT - INITAL_PADDING;
	}

	private Point getClosestGridLocationInsideBounds(Point location, Component c, Component[] components, int index) {
		int maxX = calcMaxX();
		int maxY = calcMaxY();

		int calculateClosestX = calculateClosestX(location.x, maxX);
		int calculateClosestY = calculateClosestY(location.y, maxY);

		if (isLocationTaken(calculateClosestX, calculateClosestY, components, index)) {
			return getFirstFreeLocation(components, index, maxX, maxY);
		}

		return new Point(calculateClosestX, calculateClosestY);
	}

	/**
	 * Scans rows from top to bottom, left to right, at x = 5, 115, 225... and y = 5, 79, 153...;
	 * only components before index count as occupied. If no cell is free within the bounds, it
	 * returns (0,0), which may overlap an existing component.
	 */
	private Point getFirstFreeLocation(Component[] components, int index, int maxX, int maxY) {
		for (int y = INITAL_PADDING; y <= maxY; y = y + SHORTCUT_HEIGHT + PADDING) {
			for (int x = INITAL_PADDING; x < maxX; x = x + SHORTCUT_WIDTH + PADDING) {
				if (!isLocationTaken(x, y, components, index)) {
					return new Point(x, y);
				}
			}
		}
		return new Point(0, 0);
	}

	/**
	 * Walks columns at 5 + 110k and stops once the distance starts growing. For x=130: column 5 is
	 * 125 away, column 115 is 15 away and column 225 is 95 away, so it returns 115. An x past maxX
	 * gets the last column, and a maxX below 5 gives 0.
	 */
	private int calculateClosestX(int x, int maxX) {
		int lastDifference = Integer.MAX_VALUE;
		int lastX = 0;
		for (int i = INITAL_PADDING; i <= maxX; i = i + SHORTCUT_WIDTH + PADDING) {
			int diff = x - i;
			if (Math.abs(diff) >= Math.abs(lastDifference)) {
				return lastX;
			}
			lastDifference = diff;
			lastX = i;
		}
		return lastX;
	}

	/**
	 * Same walk over rows at 5 + 74k; y=100 checks 5 (95 away), 79 (21 away) and 153 (53 away) and
	 * returns 79. If maxY is below 5 the loop never runs and y comes back unchanged.
	 */
	private int calculateClosestY(int y, int maxY) {
		int lastDifference = Integer.MAX_VALUE;
		int lastY = y;
		for (int i = INITAL_PADDING; i <= maxY; i = i + SHORTCUT_HEIGHT + PADDING) {
			int diff = y - i;
			if (Math.abs(diff) >= Math.abs(lastDifference)) {
				return lastY;
			}
			lastDifference = diff;
			lastY = i;
		}
		return lastY;
	}

	/**
	 * An occupant must sit exactly on the given point; overlapping but offset components do not
	 * count.
	 */
	private boolean isLocationTaken(int calculateClosesetX, int calculateClosestY, Component[] components, int currentIndex) {
		for (int i = 0; i < currentIndex; i++) {
			Point location = components[i].getLocation();
			if (location.x == calculateClosesetX && location.y == calculateClosestY) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds all components from the list, which also clears the selection.
	 */
	void deleteShortcut(Shortcut shortcut) {
		shortcuts.remove(shortcut);
		saveShortcuts(configId, shortcuts);
		refresh();
	}

	/**
	 * Selection is cleared because the selected component is among those removed; recalcSize then
	 * fits the pane to the new children.
	 */
	private void refresh() {
		removeAll();
		selectedComponent = null;
		selectedShortcut = null;
		for (Shortcut s : shortcuts) {
			addAndCreateShortcutComponentToUI(s);
		}
		recalcSize();
		updateUI();
	}

	/**
	 * Any failure while reading, decoding or deserializing is printed and treated as no shortcuts,
	 * as are a missing or empty stored value and a null result.
	 */
	public static List<Shortcut> loadShortcuts(String configId) {
		try {
			String clientConfig = ConfigManager.getConfigStore().getClientConfig(true, false, "shortcutpane_" + configId,
				String.class);
			if(clientConfig == null || clientConfig.isEmpty()) {
				return new ArrayList<Shortcut>();
			}
			byte[] config = Base64.decodeBase64(clientConfig);
			List<Shortcut> s = (List<Shortcut>) XMLSerialization.getObjectFromXML(config);
			if (s != null) {
				return s;
			} else {
				return new ArrayList<Shortcut>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<Shortcut>();
		}
	}

	/**
	 * Serializes the whole list to XML and stores it as Base64 text under the same key that
	 * loadShortcuts reads.
	 */
	public static void saveShortcuts(String configId, List<Shortcut> shortcuts) {
		byte[] encodeBase64 = Base64.encodeBase64(XMLSerialization.getXMLFromBean(shortcuts));
		ConfigManager.getConfigStore().putClientConfig(new String(encodeBase64), true, false, "shortcutpane_" + configId);
	}

	/**
	 * Selecting the already selected component does nothing; otherwise every component is cleared
	 * first, so at most one shows the blue stippled border.
	 */
	public void selectComponent(ShortcutComponent componentToSelect) {
		if (componentToSelect != selectedComponent) {
			unselectAllComponents();

			selectedComponent = componentToSelect;
			selectedShortcut = componentToSelect.getShortcut();
			componentToSelect.setBorder(new StippledBorder(Color.BLUE, 3, 3));
			componentToSelect.setOpaque(true);
			componentToSelect.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
		}
	}

	/**
	 * Every child is cast to ShortcutComponent, so the pane must hold only shortcut components or
	 * this throws ClassCastException.
	 */
	private void unselectAllComponents() {
		for (Component c : getComponents()) {
			ShortcutComponent shortcutComponent = (ShortcutComponent) c;
			shortcutComponent.setBorder(null);
			shortcutComponent.setOpaque(false);
		}
		selectedComponent = null;
		selectedShortcut = null;
	}

	private ShortcutComponent addAndCreateShortcutComponentToUI(Shortcut shortcut) {
		ShortcutComponent shortcutComponent = new ShortcutComponent(shortcut, this);
		shortcutComponent.addMouseListener(selectionListener);
		add(shortcutComponent);
		return shortcutComponent;
	}


	public JScrollPane getScrollPane() {
		return scrollPane;
	}


	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}
	
	/**
	 * Saves the current list under this pane's config id without rebuilding components.
	 */
	void saveShortcuts() {
		saveShortcuts(configId, shortcuts);
	}


	/**
	 * Preferred and minimum size reach the furthest component start plus one cell plus one pixel;
	 * components at (5,5) and (225,79) give 326×144. With a scroll pane, the pane is also sized at
	 * least as large as the scroll pane, so the grid bounds keep using the visible area.
	 */
	void recalcSize() {
		int maxX = 0;
		int maxY = 0;
		for (Component c : getComponents()) {
			Point location = c.getLocation();
			if (location.x > maxX) {
				maxX = location.x;
			}
			if (location.y > maxY) {
				maxY = location.y;
			}
		}
		maxX += SHORTCUT_WIDTH +1;
		maxY += SHORTCUT_HEIGHT + 1;
		setPreferredSize(new Dimension(maxX, maxY));
		setMinimumSize(new Dimension(maxX, maxY));
		if (scrollPane != null) {
			setSize(Math.max(maxX, getWidthConsiderScroll()), Math.max(maxY, getHeightConsiderScroll()));
		} else {
			setSize(maxX, maxY);
		}		
		invalidate();
	}

	/**
	 * Grid bounds use the scroll pane's size when one is set, because the pane itself may have
	 * been sized larger than the visible area.
	 */
	private int getWidthConsiderScroll() {
		if (scrollPane != null) {
			return scrollPane.getWidth();
		}
		return getWidth();
	}

	private int getHeightConsiderScroll() {
		if (scrollPane != null) {
			return scrollPane.getHeight();
		}
		return getHeight();
	}
}
