package com.garrevex.olfi.view.forms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.view.forms.desktop.AddWindowPanel;
import com.garrevex.olfi.view.forms.desktop.Background;
import com.garrevex.olfi.view.forms.desktop.DesktopUtil;
import com.garrevex.olfi.view.forms.desktop.DesktopWindow;
import com.garrevex.olfi.view.forms.desktop.WindowFactory;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The start page: a desktop with the user's background and the graph and RSS windows stored for
 * the user (DesktopUtil). The desktop's popup menu adds windows and sets the background. Each
 * DesktopWindow lies in the desktop pane, whose parent is this panel. It is a tab of the editor
 * panel (DataPanel), which treats each tab as a DataView; the start page has no records, so the
 * record actions do nothing.
 */
public class WelcomePanel extends JPanel implements DataView {

	private final JDesktopPane desktop = new JDesktopPane();
	private final Background background = new Background();
	/**
	 * Windows loaded by DesktopItemLoader, shown together by addAllArrayListItems.
	 */
	private final List<DesktopWindow> loadedItems = new ArrayList<DesktopWindow>();

	public WelcomePanel() {
		super(new BorderLayout());
		// FRAME_CONTENT_LAYER lies below DEFAULT_LAYER, where addWindow puts the windows, so the
		// background is always behind them.
		desktop.add(background, JLayeredPane.FRAME_CONTENT_LAYER);
		desktop.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// A JDesktopPane places nothing itself, so the background is stretched to the full
				// desktop by hand on every resize.
				background.setBounds(0, 0, desktop.getWidth(), desktop.getHeight());
				for (JInternalFrame frame : desktop.getAllFrames()) {
					if (frame instanceof DesktopWindow) {
						((DesktopWindow) frame).updateMyPos();
					}
				}
			}
		});
		desktop.setComponentPopupMenu(createPopupMenu());
		// The background covers the whole desktop and catches the right clicks, so it gets the
		// same menu instance.
		background.setComponentPopupMenu(desktop.getComponentPopupMenu());
		add(desktop, BorderLayout.CENTER);
	}

	private JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(new AbstractAction("Legg til vindu", GarrevexIcons.getIcon("images/16/window_add.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				new AddWindowPanel(Workbench.getMainFrame(), "Nytt vindu", WelcomePanel.this);
			}
		});
		menu.addSeparator();
		menu.add(new AbstractAction("Last opp egen bakgrunn") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// updateBackground reloads and repaints, so the new image shows at once.
				DesktopUtil.uploadBackground(true);
				updateBackground();
			}
		});
		menu.add(new AbstractAction("Last opp felles bakgrunn") {
			@Override
			public void actionPerformed(ActionEvent e) {
				DesktopUtil.uploadBackground(false);
				updateBackground();
			}
		});
		menu.add(new AbstractAction("Fjern egen bakgrunn") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the true variant is removed from this menu. When none is stored, nothing
				// happens.
				if (DesktopUtil.hasBackground(true)) {
					DesktopUtil.deleteBackground(true);
					updateBackground();
				}
			}
		});
		return menu;
	}

	/**
	 * Loads the stored windows in the background; they appear when all are read.
	 */
	public void initDesktopItems() {
		Thread loader = new Thread(new DesktopItemLoader(this), "DesktopItemLoader");
		// Daemon, so a load still running does not keep the program from exiting.
		loader.setDaemon(true);
		loader.start();
	}

	/**
	 * Keeps a loaded window until addAllArrayListItems; a null window (an item of no known kind)
	 * is skipped.
	 */
	public void addDesktopItem(DesktopWindow window) {
		if (window != null) {
			// The loader thread adds here while addAllArrayListItems may be copying, so both sides
			// lock the same list.
			synchronized (loadedItems) {
				loadedItems.add(window);
			}
		}
	}

	/**
	 * Shows the windows loaded so far, on the event thread.
	 */
	public void addAllArrayListItems() {
		final List<DesktopWindow> windows;
		synchronized (loadedItems) {
			// The list is copied and cleared under the lock. The event-thread task works on its
			// own copy, and a later call cannot show the same window twice.
			windows = new ArrayList<DesktopWindow>(loadedItems);
			loadedItems.clear();
		}
		// The caller may be the loader thread, and Swing components must be added on the event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				for (DesktopWindow window : windows) {
					addWindow(window);
				}
				desktop.revalidate();
				desktop.repaint();
			}
		});
	}

	private void addWindow(DesktopWindow window) {
		// The bounds come from the stored item. A frame added to a desktop without bounds has zero
		// size.
		window.setBounds(window.getDi().getX(), window.getDi().getY(), window.getDi().getWidth(), window.getDi().getHeight());
		desktop.add(window, JLayeredPane.DEFAULT_LAYER);
		window.setVisible(true);
	}

	public void removeDesktopItem(DesktopWindow window) {
		desktop.remove(window);
		desktop.repaint();
	}

	/**
	 * Builds the window again from its (changed) item, in the same place.
	 */
	public void updateWindow(DesktopWindow window) {
		// The new window is built from the same item before the old one goes, so it keeps its
		// place. When the factory gives null, the old window is removed and nothing replaces it.
		DesktopWindow newWindow = WindowFactory.createDesktopWindow(window.getDi(), this);
		removeDesktopItem(window);
		if (newWindow != null) {
			addWindow(newWindow);
		}
		desktop.revalidate();
	}

	/**
	 * Removes every window and loads the stored ones again.
	 */
	public void updateDesktop() {
		// Only internal frames are removed; the background stays.
		for (JInternalFrame frame : desktop.getAllFrames()) {
			desktop.remove(frame);
		}
		desktop.repaint();
		// The windows come back later, on the loader thread's schedule.
		initDesktopItems();
	}

	private void updateBackground() {
		background.setBack();
		background.repaint();
	}

	/**
	 * A new user has its own background and windows.
	 */
	public void setBruker(selgerObject user) {
		// A null user changes nothing.
		if (user != null) {
			updateBackground();
			updateDesktop();
		}
	}

	/**
	 * A new company (database) has its own backgrounds and windows.
	 */
	public void setFirma(firmaObject firma) {
		if (firma != null) {
			updateBackground();
			updateDesktop();
		}
	}

	@Override
	public Icon getIcon() {
		return GarrevexIcons.getIcon("images/16/desktop.png");
	}

	@Override
	public String getTitle() {
		return "Velkommen";
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void close() {
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public JToolBar getToolBar() {
		// The start page has no toolbar.
		return null;
	}

	@Override
	public String registerId() {
		// The title doubles as the register id.
		return getTitle();
	}

	@Override
	public String getParentId() {
		return null;
	}

	@Override
	public void setParentId(String param) {
	}

	@Override
	public void setKey(String key, String key_value) {
	}

	@Override
	public void forste() {
	}

	@Override
	public void lagre() {
	}

	@Override
	public void ny() {
	}

	@Override
	public void slett() {
	}

	@Override
	public void updatedata() {
	}

	@Override
	public void forrige() {
	}

	@Override
	public void siste() {
	}

	@Override
	public void sok() {
	}

	@Override
	public void imp() {
	}

	@Override
	public void impNy(String Operator) {
	}

	@Override
	public void neste() {
	}
}
