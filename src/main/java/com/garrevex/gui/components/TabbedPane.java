/*
 * Extends the JIDE tabbed pane with a shared setup: wrap-around tab switching from the keyboard
 * and the Alt+mouse wheel, and closable or fixed tabs whose tab header can be replaced by a
 * pluggable TabDecorator. When a tabId is given, a trailing preferences button and a user color
 * provider are installed, both using the same color settings looked up for that id. Selecting a
 * tab calls back into content that implements RefreshableTab. RenameableTabDecorator is one
 * decorator: it shows a label whose text the user can rename, and the new name is stored in the
 * property store under a key built from the tabId.
 */
package com.garrevex.gui.components;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.gui.components.usertabbedpanecolorchooser.UserTabbedPaneColorEditorDialog;
import com.garrevex.gui.components.usertabbedpanecolorchooser.UserTabbedPaneColorModel;
import com.garrevex.gui.components.usertabbedpanecolorchooser.UserTabbedPaneColorProvider;
import com.garrevex.gui.components.usertabbedpanecolorchooser.UserTabbedPaneColorStore;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;

public class TabbedPane extends JideTabbedPane{
	private final String tabId;
	private final TabDecorator decorator;

	/**
	 * Small demo window of twelve tabs with the same flags the constructor sets; it builds a
	 * TabbedPane with a null tabId, so no color button or color provider is added.
	 */
	public static void main(String[] args){
		JFrame jDialog = new JFrame();
		JideTabbedPane jideTabbedPane = new TabbedPane(null);
		for (int i = 0; i < 12; i++){
			// Copy of the loop counter that stays fixed for this pass, so the anonymous listener
			// can capture it.
			int j = i;
			jideTabbedPane.registerKeyboardAction(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					// Guard against tabs that have been closed, since the shortcut for index j
					// stays registered after the tab count drops.
					if (j < jideTabbedPane.getTabCount())
						jideTabbedPane.setSelectedIndex(j);
				}
			}, KeyStroke.getKeyStroke(0x70 + i, KeyEvent.SHIFT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
			jideTabbedPane.addTab("Tab " + i, new JLabel("Select with F" + (i + 1)));
		}
		jideTabbedPane.setHideOneTab(true);
		jideTabbedPane.setRightClickSelect(true);
		jideTabbedPane.setBackground(Color.WHITE);
		jideTabbedPane.setTabResizeMode(JideTabbedPane.RESIZE_MODE_DEFAULT);
		jideTabbedPane.setShowGripper(false);
		jideTabbedPane.setShowCloseButtonOnTab(true);
		jideTabbedPane.setBoldActiveTab(true);
		jDialog.getContentPane().add(jideTabbedPane);
		jDialog.setPreferredSize(new Dimension(700, 100));
		jDialog.pack();
		jDialog.setVisible(true);
	}

	/**
	 * Hook called by every addTab and addClosableTab overload right after a tab is appended.
	 */
	public interface TabDecorator{
		/**
		 * Kalles for hver ny tab i en TabbedPane. Kan gi en egen komponent som
		 * vises som faneelementet.
		 * @param pane TabbedPane-en fanen legges til i
		 * @param tabName Navnet på fanen
		 * @param icon Iconet til fanen
		 * @param component Innnholdet i fanen (typisk et JComponent objekt)
		 * @param tooltipText ToolTip teksten for fanen
		 * @return En komponent som brukes som faneelement, eller null for standard visning
		 */
		Component getTabComponent(TabbedPane pane, String tabName, Icon icon, Component component, String tooltipText);
	}

	/**
	 * Marker for tab content that wants a callback each time the pane's selection lands on it.
	 */
	public interface RefreshableTab{
		public void selectedTab();
	}

	/**
	 * Replaces each tab header with a label that has a rename popup, for panes built with a
	 * non-empty tabId.
	 */
	public static class RenameableTabDecorator implements TabDecorator{

		@Override
		public Component getTabComponent(final TabbedPane pane, final String title, Icon icon, final Component component, String tooltipText){
			String tabId = pane.getTabId();
			// Without a tabId there is no key to store the name under, so returning null leaves
			// the default header in place.
			if (tabId == null || tabId.isEmpty())
				return null;

			final PropertyStore propertyStore = ConfigManager.getPropertyStore();
			// The shown text comes from the property store. It is read with the title and the key
			// "tabNameFor" + tabId, the same pair the rename action writes below, so a saved name
			// replaces the title.
			final String displayTitle = propertyStore.getValueNotNull(false, false, title, "tabNameFor" + tabId, title);

			final JLabel jLabel = new JLabel(displayTitle);
			jLabel.setIcon(icon);
			jLabel.setToolTipText(tooltipText);
			jLabel.setComponentPopupMenu(new JPopupMenu());

			jLabel.getComponentPopupMenu().add(new AbstractAction("Endre navn", GarrevexIcons.getIcon("images/16/transform.png")){
				@Override
				public void actionPerformed(ActionEvent e){
					String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(jLabel, "Nytt navn", "Skriv inn nytt navn for tabben: \"" + title + "\"", null, jLabel.getText());
					// Null means the input box was cancelled, so nothing is changed or stored.
					if (showTextInputBoxSingleLine != null){
						jLabel.setText(showTextInputBoxSingleLine);
						jLabel.revalidate();
						jLabel.repaint();
						propertyStore.putValue(false, false, title, showTextInputBoxSingleLine, "tabNameFor" + tabId);
					}
				}
			});

			// The label takes the place of the default header, so it selects its own tab on click.
			// It finds the tab by component identity through getTabIndex.
			jLabel.addMouseListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e){
					pane.setSelectedIndex(pane.getTabIndex(component));
				}
			});

			return jLabel;
		}
	}

	public TabbedPane(){
		this(null);
	}

	public TabbedPane(String tabId, int tabPlacement){
		this(tabId, tabPlacement, null);
	}

	/**
	 * All other constructors lead here. The name "TabbedPane:" + tabId gives each pane a name
	 * built from its id.
	 */
	public TabbedPane(String tabId, int tabPlacement, final TabDecorator decorator){
		super(tabPlacement);
		this.decorator = decorator;
		this.tabId = tabId;
		setName("TabbedPane:" + tabId);
		setFocusable(false);
		setHideOneTab(true);
		setRightClickSelect(true);
		setBackground(Color.WHITE);
		setTabResizeMode(JideTabbedPane.RESIZE_MODE_DEFAULT);
		setShowGripper(false);
		setShowCloseButtonOnTab(true);
		setBoldActiveTab(true);
		registerKeyboardAction(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				selectNextTab();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_LESS, KeyEvent.SHIFT_DOWN_MASK), WHEN_IN_FOCUSED_WINDOW);

		registerKeyboardAction(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				selectPreviousTab();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_LESS, KeyEvent.SHIFT_DOWN_MASK), WHEN_IN_FOCUSED_WINDOW);

		// Tabs switch only when Alt is held and the wheel scrolls by units. A positive rotation
		// moves forward and a negative one moves back, and zero does nothing.
		addMouseWheelListener(new MouseWheelListener(){
			@Override
			public void mouseWheelMoved(MouseWheelEvent e){
				if (e.isAltDown() && e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL){
					if (e.getWheelRotation() > 0){
						selectNextTab();
					}else if (e.getWheelRotation() < 0){
						selectPreviousTab();
					}
				}
			}
		});

		// The color settings object is shared by the editor dialog and the color provider, so
		// edits in the dialog reach the provider's settings.
		if (tabId != null){
			final UserTabbedPaneColorModel settings = UserTabbedPaneColorStore.getTabbedPaneStyle(tabId);
			LabelUIResource labelUIResource = new LabelUIResource(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			JideButton jButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/13/preferences.png")){
				{
					putValue(SHORT_DESCRIPTION, "Endrer utseende");

				}

				@Override
				public void actionPerformed(ActionEvent e){
					// The dialog gets the title of the tab selected at click time, not at
					// construction time.
					new UserTabbedPaneColorEditorDialog(settings, TabbedPane.this, tabId, getTitleAt(getSelectedIndex())).showDialogInCenter();
				}
			});
			UserTabbedPaneColorProvider colorProvider = new UserTabbedPaneColorProvider(settings, this);
			setTabColorProvider(colorProvider);

			jButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
			jButton.setHorizontalTextPosition(SwingConstants.LEFT);
			jButton.setFocusable(false);
			labelUIResource.add(jButton);
			setTabTrailingComponent(labelUIResource);
		}

		// Fires on every selection change, including the first tab added to an empty pane.
		addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e){
				Component selectedComponent = getSelectedComponent();
				if (selectedComponent instanceof RefreshableTab){
					((RefreshableTab)selectedComponent).selectedTab();
				}
			}
		});
	}

	public TabbedPane(String tabId){
		this(tabId, JTabbedPane.TOP);
	}

	public TabbedPane(String tabId, TabDecorator decorator){
		this(tabId, JTabbedPane.TOP, decorator);
	}

	public String getTabId(){
		return tabId;
	}

	/**
	 * Wraps to the first tab after the last one; with 3 tabs and index 2 selected, 2+1 < 3 is
	 * false, so index 0 is chosen.
	 */
	public void selectNextTab(){
		int selectedIndex = getSelectedIndex();
		if (selectedIndex + 1 < getTabCount()){
			setSelectedIndex(selectedIndex + 1);
		}else{
			setSelectedIndex(0);
		}
	}

	/**
	 * Wraps to the last tab before the first one; with 3 tabs and index 0 selected, index 3-1 = 2
	 * is chosen.
	 */
	public void selectPreviousTab(){
		int selectedIndex = getSelectedIndex();
		if (selectedIndex > 0){
			setSelectedIndex(selectedIndex - 1);
		}else{
			setSelectedIndex(getTabCount() - 1);
		}
	}

	public void addClosableTab(String title, Icon icon, Component component, String tip){
		// The tab is added first, because setClosable finds it by searching the existing tabs for
		// this component.
		super.addTab(title, icon, component, tip);
		setClosable(component, true);
		if (decorator != null){
			Component tabComponent = decorator.getTabComponent(this, title, icon, component, tip);
			if (tabComponent != null){
				int tabCount = getTabCount();
				// super.addTab appends, so the new tab sits at tabCount - 1. A null tab component
				// from the decorator keeps the default header.
				setTabComponentAt(tabCount - 1, tabComponent);
			}
		}
	}

	public void addClosableTab(String title, Icon icon, Component component){
		addClosableTab(title, icon, component, null);
	}

	public void addClosableTab(String title, Component component){
		addClosableTab(title, null, component);
	}

	@Override
	public void addTab(String title, Icon icon, Component component, String tip){
		super.addTab(title, icon, component, tip);
		// Same flow as addClosableTab, except that the tab is marked not closable even if the pane
		// shows close buttons.
		setClosable(component, false);
		if (decorator != null){
			Component tabComponent = decorator.getTabComponent(this, title, icon, component, tip);
			if (tabComponent != null){
				int tabCount = getTabCount();
				setTabComponentAt(tabCount - 1, tabComponent);
			}
		}
	}

	@Override
	public void addTab(String title, Icon icon, Component component){
		addTab(title, icon, component, null);
	}

	@Override
	public void addTab(String title, Component component){
		addTab(title, null, component);
	}

	public void setClosable(Component component, boolean closeable){
		int closableIndex = getTabIndex(component);
		setTabClosableAt(closableIndex, closeable);
	}

	/**
	 * Linear search by reference (==), not equals; returns -1 when the component is not a tab
	 * here.
	 */
	public int getTabIndex(Component component){
		for (int i = 0; i < getTabCount(); i++){
			Component tab = getComponentAt(i);
			if (component == tab){
				return i;
			}
		}
		return -1;
	}

	public Component getSelectedTab(){
		return getSelectedComponent();
	}

	/**
	 * Drops the trailing preferences button and swaps in the built-in OneNote provider, which
	 * replaces any user color provider.
	 */
	public void enableOneNoteColors(){
		setTabTrailingComponent(null);
		setTabColorProvider(JideTabbedPane.ONENOTE_COLOR_PROVIDER);
	}

	public void removeTab(Component component){
		remove(component);
	}

	public void removeTab(int index){
		remove(index);
	}

	public void removeAllTabs(){
		removeAll();
	}

	public void removeActiveTab(){
		removeTab(getSelectedIndex());
	}

	/**
	 * Panel that carries the Swing UIResource marker, which flags objects as supplied by the look
	 * and feel; it holds the trailing button.
	 */
	class LabelUIResource extends ZPanel implements UIResource{

		public LabelUIResource(LayoutManager layout){
			super(layout);
		}

		public LabelUIResource(){
		}
	}
}
