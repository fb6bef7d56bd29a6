/*
 * Builds a Swing dialog made of an optional banner, a central view area with an optional toolbar,
 * and a button panel at the bottom, and shows it while returning a typed exit value. Callers build
 * the dialog, set a view and buttons, then call one of the show methods. Because a modal dialog
 * blocks there until it is hidden, the method then returns whatever exit value a button stored.
 * Showing and disposing register and remove window listeners, key bindings and logout disposal.
 * Closing goes through an optional custom close operation that can veto it. A simple listener list
 * carries named events with payloads between parts of a dialog.
 */
package com.garrevex.gui.dialog;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.dialog.windowpreferences.WindowPreferencesUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class StandardDialog<U> extends JDialog implements WindowListener {

	/**
	 * Named event carried over the dialog's bus, with an optional payload that is null when the
	 * two-argument constructor is used.
	 */
	public static class BusEvent extends EventObject {
		private final String eventId;
		private final Object payload;

		public BusEvent(Object source, String eventId) {
			super(source);
			this.source = source;
			this.eventId = eventId;
			this.payload = null;
		}
		
		public BusEvent(Object source, String eventId, Object payload) {
			super(source);
			this.eventId = eventId;
			this.payload = payload;
		}

		public String getEventId() {
			return eventId;
		}

		public Object getPayload() {
			return payload;
		}
	}

	public interface BusListener {
		void eventOccured(BusEvent event);
	}

	/**
	 * Created in the constructor and shown only when both title and subtitle are non-null.
	 */
	private final ZBanner banner;
	private final ZButtonPanel buttonPanel = new ZButtonPanel();
	private final JPanel panel = new ZPanel();
	private final JPanel viewWrapper = new ZPanel();
	private final ToolBar toolbar = new ToolBar();
	/**
	 * Read once when the key bindings are installed at the first showing and again on every Escape
	 * press, so turning it off later still blocks closing, but turning it on after the first
	 * showing adds no binding.
	 */
	private boolean escapeEnabled = true;
	private boolean rememberWindowPreferences = false;
	private boolean rememberSize = true;
	private boolean rememberLocation = true;
	private boolean closeOnClickOutside = false;
	private String windowPreferencesId;

	/**
	 * Value returned by the show methods; it stays null unless an action calls setExitValue before
	 * the dialog closes.
	 */
	private U exitValue = null;
	private String helpURL = null;
	/**
	 * Guards initRootListeners so the Escape and F1 bindings are installed only once, however
	 * often the dialog is shown.
	 */
	private boolean rootListenersInited = false;
	private Component defaultFocusComponent = null;
	private ZPanel contentWrapper = new ZPanel();
	private StandardDialogCustomCloseOperation operation = null;
	/**
	 * Kept so that a later call to setStandardDialogCustomCloseOperation can remove the previous
	 * closing listener before adding a new one.
	 */
	private WindowListener customCloseListener;
	/**
	 * When set, it is applied after each showing and overrides the size chosen by pack and the
	 * loaded preferences.
	 */
	private Dimension standardSize;
	/**
	 * Copy-on-write, so a listener may add or remove listeners while fireBusEvent is iterating,
	 * without a ConcurrentModificationException; that loop sees the list as it was when it
	 * started.
	 */
	public List<BusListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Layout inside the content pane: the banner goes to the north, contentWrapper (holding
	 * viewWrapper) to the centre and the button panel to the south; a false modal flag gives a
	 * modeless dialog.
	 */
	public StandardDialog(Component owner, String title, String subtitle, ImageIcon icon, boolean modal) {
		super(UiUtils.findWindow(owner), title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		if (icon != null) {
			setIconImage(icon.getImage());
		}
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		banner = new ZBanner(title, subtitle, icon, true);
		panel.add(banner, BorderLayout.NORTH);
		banner.setVisible(title != null && subtitle != null);
		getContentPane().add(panel);
		contentWrapper.add(viewWrapper);
		panel.add(contentWrapper);
		panel.add(buttonPanel, BorderLayout.SOUTH);
	}
	public StandardDialog(String title, String subtitle, ImageIcon icon, boolean modal) {
		this(SystemProperties.getMainFrame(),title, subtitle, icon, modal);
	}
	
	public StandardDialog(String title, String subtitle, ImageIcon icon) {
		this(SystemProperties.getMainFrame(),title, subtitle, icon,true);
	}

	public StandardDialog(ImageIcon icon) {
		this(SystemProperties.getMainFrame(),null, null, icon,true);
	}

	public StandardDialog() {
		this(SystemProperties.getMainFrame(),null, null, null,true);
	}

	public StandardDialog(Component owner, boolean modal) {
		this(owner, null, null, null, modal);
	}

	public StandardDialog(Component owner) {
		this(owner, null, null, null, false);
	}



	public void addListener(BusListener listener) {
		listeners.add(listener);
	}

	public boolean removeListener(Object listener) {
		return listeners.remove(listener);
	}

	/**
	 * Delivers the event synchronously on the caller's thread, in registration order; an exception
	 * from one listener stops delivery to the rest.
	 */
	public void fireBusEvent(BusEvent event) {
			for (BusListener l : listeners) {
				l.eventOccured(event);
			}
	}



	/**
	 * Passing null restores plain dispose-on-close; otherwise the window's close button does
	 * nothing by itself and the new listener asks the operation whether and how to close.
	 */
	public void setStandardDialogCustomCloseOperation(final StandardDialogCustomCloseOperation operation) {
		this.operation = operation;
		if (customCloseListener != null) {
			removeWindowListener(customCloseListener);
		}
		if (operation != null) {
			customCloseListener = new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					checkCloseOperation(operation);
				}
			};
			addWindowListener(customCloseListener);
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		} else {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
	}

	/**
	 * Detaches the button panel from the layout and hands it back so the caller can place it
	 * elsewhere.
	 */
	public ZButtonPanel removeButtonPanel() {
		panel.remove(buttonPanel);
		return buttonPanel;
	}

	public boolean isRememberLocation() {
		return rememberLocation;
	}

	public void setRememberLocation(boolean rememberLocation) {
		this.rememberLocation = rememberLocation;
	}

	public boolean isRememberSize() {
		return rememberSize;
	}

	public void setRememberSize(boolean rememberSize) {
		this.rememberSize = rememberSize;
	}

	public boolean isRememberWindowPreferences() {
		return rememberWindowPreferences;
	}

	/**
	 * Only the first call takes effect; later calls keep the first id. The id is used both when
	 * loading and when storing window preferences.
	 */
	public void setRememberWindowPreferences(String windowPreferencesId) {
		if (!rememberWindowPreferences) {
			this.rememberWindowPreferences = true;
			this.windowPreferencesId = windowPreferencesId;

		}
	}

	public JPanel getViewWrapper() {
		return viewWrapper;
	}

	public ZButtonPanel getButtonPanel() {
		return buttonPanel;
	}

	public ZBanner getBanner() {
		return banner;
	}

	public AbstractButton addOtherButton(Action action) {
		return buttonPanel.addOtherButton(action);
	}

	public AbstractButton addHelpButton(Action action) {
		return buttonPanel.addHelpButton(action);
	}

	public AbstractButton addCancelButton(Action action) {
		return buttonPanel.addCancelButton(action);
	}

	public AbstractButton addAffirmativeButton(Action action) {
		return buttonPanel.addAffirmativeButton(action);
	}

	public <T extends JComponent> T addOtherComponent(T abstractButton) {
		return buttonPanel.addOtherComponent(abstractButton);
	}

	public <T extends JComponent> T addHelpComponent(T abstractButton) {
		return buttonPanel.addHelpComponent(abstractButton);
	}

	public <T extends JComponent> T addCancelComponent(T abstractButton) {
		return buttonPanel.addCancelComponent(abstractButton);
	}

	public <T extends JComponent> T addAffirmativeComponent(T abstractButton) {
		return buttonPanel.addAffirmativeComponent(abstractButton);
	}

	public AbstractButton addDefaultAbortButton() {
		return addDefaultAbortButton("Avbryt");
	}
	/**
	 * The button calls abort, so a custom close operation can still refuse the close.
	 */
	public AbstractButton addDefaultAbortButton(String buttonText) {
		return addCancelButton(new AbstractCancelAction(buttonText) {
			@Override
			public void actionPerformed(ActionEvent e) {
				abort();
			}
		});
	}

	/**
	 * Removing first means repeated calls with true never add the toolbar twice; false simply
	 * leaves it removed.
	 */
	public ToolBar showToolbar(boolean show) {
		contentWrapper.remove(toolbar);
		if (show) {
			contentWrapper.add(toolbar, BorderLayout.NORTH);
		}
		contentWrapper.updateUI();
		return toolbar;
	}

	public ToolBar getToolbar() {
		return toolbar;
	}

	/**
	 * Closes the same way the window's close button does: through the custom operation if one is
	 * set, otherwise by disposing.
	 */
	public void abort() {
		if (operation != null) {
			checkCloseOperation(operation);
		} else {
			this.dispose();
		}
	}

	/**
	 * The operation can veto the close; if it allows it, the dialog is either disposed or only
	 * hidden, so it can be shown again.
	 */
	private void checkCloseOperation(StandardDialogCustomCloseOperation operation) {
		if (operation.shouldWindowClose(this)) {
			if (operation.isDisposeOnClose()) {
				this.dispose();
			} else {
				this.setVisible(false);
			}
		}

	}

	/**
	 * The test matches a plain JPanel with a plain SpringLayout. Placing such a panel in the north
	 * of a BorderLayout keeps it at its preferred height instead of stretching it over the whole
	 * view area; any other component replaces the view directly.
	 */
	public void setView(Component c) {
		if (c.getClass().isAssignableFrom(JPanel.class)
				&& ((JPanel) c).getLayout().getClass().isAssignableFrom(SpringLayout.class)) {
			System.out.println(((JPanel) c).getLayout().getClass().getName());
			JPanel p = new JPanel(new BorderLayout());
			p.add(c, BorderLayout.NORTH);
			viewWrapper.removeAll();
			viewWrapper.add(p);
			viewWrapper.updateUI();
		} else {
			viewWrapper.removeAll();
			viewWrapper.add(c);
			viewWrapper.updateUI();
		}
	}

	/**
	 * For a modal dialog, setVisible(true) blocks until the dialog is hidden or disposed, so the
	 * exit value read afterwards is the one set by the closing action; a modeless dialog returns
	 * at once. Off the event thread, showing runs via invokeAndWait, and any exception it throws
	 * is wrapped in a RuntimeException.
	 */
	public U showDialog() {
		pack();
		pack();
		WindowPreferencesUtil.loadPreferences(this, this.windowPreferencesId, rememberSize, rememberLocation);
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setVisible(true);
			} else {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						setVisible(true);
					}
				});
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return getExitValue();
	}

	/**
	 * Same as showDialog, but it centres over the owning window, or over the main frame when there
	 * is no owner, after any saved location has been loaded.
	 */
	public U showDialogInCenter() {
		pack();
		pack();
		WindowPreferencesUtil.loadPreferences(this, this.windowPreferencesId, rememberSize, rememberLocation);
		Window owner = this.getOwner();
		setLocationRelativeTo(owner != null ? owner : SystemProperties.getMainFrame());
		
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setVisible(true);
			} else {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						setVisible(true);
					}
				});
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return getExitValue();
	}

	/**
	 * Passing null to setLocationRelativeTo centres the dialog on the screen, replacing any saved
	 * location.
	 */
	public U showDialogInCenterOfScreen() {
		pack();
		pack();
		WindowPreferencesUtil.loadPreferences(this, this.windowPreferencesId, rememberSize, rememberLocation);

		setLocationRelativeTo(null);
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setVisible(true);
			} else {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						setVisible(true);
					}
				});
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return getExitValue();
	}

	public Component getDefaultFocusComponent() {
		return defaultFocusComponent;
	}

	public void setDefaultFocusComponent(Component defaultFocusComponent) {
		this.defaultFocusComponent = defaultFocusComponent;
	}

	@Override
	public void setVisible(boolean visible) {
		// Listeners are added only on a real change from hidden to visible, so calling
		// setVisible(true) twice does not register them twice; hiding removes the logout hook and
		// this window listener.
		if (visible && !isVisible()) {
			initRootListeners();
			DialogUtil.addDisposeOnLogout(this);
			addDefaultListeners();
		} else if (!visible) {
			DialogUtil.removeDisposeOnLogout(this);
			removeDefaultListeners();
		}
		if (visible) {
			final Component c = defaultFocusComponent;
			if (c != null) {
				// Deferred with invokeLater so that focus is requested after the dialog has been
				// shown; the same applies to the standard size.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						c.requestFocusInWindow();
					}
				});
			}
			if (standardSize != null) {
				SwingUtilities.invokeLater(new Runnable() {					
					@Override
					public void run() {
						setSize(standardSize);						
					}
				});
			}
		}
		super.setVisible(visible);
	}

	/**
	 * Runs later on the event thread. The focus listener closes the dialog when focus moves to a
	 * window that is not owned, directly or indirectly, by this dialog and close-on-click-outside
	 * is on. Preferences are stored only when remembering was requested with a non-null id.
	 */
	public void addDefaultListeners() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				addWindowFocusListener(new WindowFocusListener() {

					@Override
					public void windowGainedFocus(WindowEvent e) {

					}

					@Override
					public void windowLostFocus(WindowEvent e) {
						if (isCloseOnClickOutside()) {
							Window findWindow = e.getOppositeWindow();
							if (!isMyChild(findWindow)) {
								abort();
							}
						}
					}
				});
				
				
				addWindowListener(StandardDialog.this);
				if (rememberWindowPreferences && windowPreferencesId != null) {
					WindowPreferencesUtil.addPreferenceStorer(StandardDialog.this, windowPreferencesId);
				}
			}
		});
	}

	public void removeDefaultListeners() {
		removeWindowListener(this);
	}

	public boolean isEscapeEnabled() {
		return escapeEnabled;
	}

	public void setEscapeEnabled(boolean escapeEnabled) {
		this.escapeEnabled = escapeEnabled;
	}

	public void setButtonPanelVisible(boolean visible) {
		buttonPanel.setVisible(visible);
	}

	public boolean isCloseOnClickOutside() {
		return closeOnClickOutside;
	}

	public void setCloseOnClickOutside(boolean closeOnClickOutside) {
		this.closeOnClickOutside = closeOnClickOutside;
	}

	public String getHelpURL() {
		return helpURL;
	}

	public void setHelpURL(String helpURL) {
		this.helpURL = helpURL;
	}

	/**
	 * Walks up the owner chain. For example, if this dialog owns popup P and P owns tooltip T,
	 * then isMyChild(T) checks T's owner P, which is not this dialog, then recurses with P, whose
	 * owner is this dialog, and returns true.
	 */
	public boolean isMyChild(Window window) {
		if (window == null) {
			return false;
		}
		Window owner = window.getOwner();
		if (owner == null) {
			return false;
		}
		if (owner == this) {
			return true;
		}
		return isMyChild(owner);
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	/**
	 * Fires after disposal, so the dialog stops listening to itself; it is re-added on the next
	 * showing.
	 */
	@Override
	public void windowClosed(WindowEvent e) {
		removeDefaultListeners();
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	public U getExitValue() {
		return exitValue;
	}

	public void setExitValue(U exitValue) {
		this.exitValue = exitValue;
	}

	private void initRootListeners() {
		if (rootListenersInited) {
			return;
		}
		rootListenersInited = true;
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

		if (isEscapeEnabled()) {
			final KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			// Escape first hides any open popups; only when none are open does it close the dialog
			Action escapeListener = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					boolean openPopup = false;
					// Searches from the focused component for JPopupMenu instances and hides them
					// all.
					Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					final List<JPopupMenu> popups = new ArrayList<>();
					JideSwingUtilities.setRecursively(c, new JideSwingUtilities.Handler() {

						@Override
						public boolean condition(Component cmpnt) {
							return cmpnt instanceof JPopupMenu;
						}

						@Override
						public void action(Component cmpnt) {
							popups.add((JPopupMenu) cmpnt);
						}

						@Override
						public void postAction(Component cmpnt) {

						}
					});
					for (JPopupMenu p : popups) {
						p.setVisible(false);
						openPopup = true;
					}
					// Visible owned windows whose class name ends with HeavyWeightWindow are
					// treated as open popups and disposed.
					Window window = SwingUtilities.windowForComponent(c);
					Window[] windows = window.getOwnedWindows();
					for (Window w : windows) {
						if (w.isVisible()) {
							if (w.getClass().getName().endsWith("HeavyWeightWindow")) {
								openPopup = true;
								w.dispose();
							}
						}
					}

					// A press that closed any popup does not also close the dialog; a second press
					// is needed.
					if (openPopup) {
						return;
					}
					// The dialog closes only if no other window is the focus owner.
					boolean close = true;
					for (Window w : Window.getWindows()) {
						if (w.isFocusOwner() && w != StandardDialog.this) {
							close = false;
						}
					}
					if (escapeEnabled && close) {
						// Sending WINDOW_CLOSING makes Escape follow the same path as the window's
						// close button: dispose-on-close, or the custom close operation's
						// listener.
						dispatchEvent(new WindowEvent(StandardDialog.this, WindowEvent.WINDOW_CLOSING));
					}

				}
			};
			JRootPane root = getRootPane();
			root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, "escDispose");
			root.getActionMap().put("escDispose", escapeListener);
		}
		final KeyStroke f1Stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
		Action f1Listener = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				String helpURL = getHelpURL();
				if (helpURL != null && !helpURL.isEmpty()) {
					UrlLauncher.openURL(helpURL);
				}
			}
		};
		inputMap.put(f1Stroke, "showHelp");
		rootPane.getActionMap().put("showHelp", f1Listener);

	}

	/**
	 * Removes the logout hook and this window listener before disposing, so a dialog closed by
	 * dispose rather than hide leaves nothing registered.
	 */
	@Override
	public void dispose() {
		DialogUtil.removeDisposeOnLogout(this);
		removeDefaultListeners();
		super.dispose();
	}

	/**
	 * Demo that builds an input dialog with 100 labelled text areas and prints the returned list,
	 * or null if it was cancelled.
	 */
	public static void main(String[] args) {
		List<Pair<String, Component>> comps = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			comps.add(new Pair<String, Component>("test " + i, new JTextArea("Jalla\n\n\nFaen")));
		}
		StandardDialog<List<Pair<String, Component>>> createInputDialog = createInputDialog(null, "Fyll inn", "Fyll inn tallene!", comps);
		System.out.println(createInputDialog.showDialogInCenter());
	}

	public static StandardDialog<List<Pair<String, Component>>> createInputDialog(JComponent parent, String title, String subTitle, String label,
			JComponent component) {
		List<Pair<String, Component>> p = Arrays.asList(new Pair<String, Component>(label, component));
		return createInputDialog(parent, title, subTitle, p);
	}

	/**
	 * Lays out each label and component pair as one row of a two-column grid. For example, 3 pairs
	 * give a 3 by 2 grid with 6 cells. OK stores the same list as the exit value and disposes the
	 * dialog, while cancel leaves the exit value null. The component is passed to setView inside a
	 * scroll pane, so the SpringLayout special case there does not apply.
	 */
	public static StandardDialog<List<Pair<String, Component>>> createInputDialog(JComponent parent, String title, String subTitle,
			List<Pair<String, Component>> components) {
		StandardDialog<List<Pair<String, Component>>> standardDialog = new StandardDialog<>(parent, title, subTitle, GarrevexIcons.getIcon("images/32/question.png"), true);
		JPanel inputWrapper = new JPanel(new SpringLayout());
		inputWrapper.setBorder(new EmptyBorder(20, 20, 20, 20));
		JScrollPane jScrollPane = new JScrollPane(inputWrapper);
		for (Pair<String, Component> t : components) {
			JLabel jLabel = new JLabel(t.getFirst());
			jLabel.setVerticalAlignment(SwingConstants.TOP);
			inputWrapper.add(jLabel);
			inputWrapper.add(t.getSecond());
		}
		SpringUtilities.makeCompactGrid(inputWrapper, components.size(), 2, // rows, cols
				2, 2, // initX, initY
				10, 2); // xPad, yPad
		jScrollPane.getVerticalScrollBar().setUnitIncrement(3);
		jScrollPane.setBorder(null);
		standardDialog.setView(jScrollPane);
		// These bounds take effect through the overridden getPreferredSize, which clamps pack's
		// result between them.
		standardDialog.setMinimumSize(new Dimension(480, 150));
		standardDialog.setMaximumSize(new Dimension(800, 600));
		standardDialog.addDefaultAbortButton();
		standardDialog.addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				standardDialog.setExitValue(components);
				standardDialog.dispose();
			}
		});

		return standardDialog;
	}

	/**
	 * Clamps to the maximum first and then to the minimum, so the minimum wins if the two
	 * conflict. For example, 1000x100 with a maximum of 800x600 and a minimum of 480x150 becomes
	 * 800x150.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		Dimension maximumSize = getMaximumSize();
		Dimension minSize = getMinimumSize();

		if (maximumSize != null) {
			int maxWidth = maximumSize.width;
			int maxHeight = maximumSize.height;
			if (dim.width > maxWidth) {
				System.out.println("overstyrer max bredde");
				dim.width = maxWidth;
			}
			if (dim.height > maxHeight) {
				System.out.println("overstyrer max høyde");
				dim.height = maxHeight;
			}
		}
		if (minSize != null) {
			int minWidth = minSize.width;
			int minHeight = minSize.height;
			if (dim.width < minWidth) {
				System.out.println("overstyrer min bredde");
				dim.width = minWidth;
			}
			if (dim.height < minHeight) {
				System.out.println("overstyrer min høyde");
				dim.height = minHeight;
			}
		}
		return dim;
	}
	
	public static StandardDialog createWrapperDialog(String title, JComponent view) {
		return createWrapperDialog(title, null, view);
	}
	
	public static StandardDialog createWrapperDialog(String title,Dimension size, JComponent view) {
		return createWrapperDialog(null,  title,GarrevexIcons.getIcon("images/logos/logo_32x32.png"),size, view);
	}
	public static StandardDialog createWrapperDialog(Component owner, String title,ImageIcon icon,Dimension size, JComponent view) {
		return createWrapperDialog(owner, title, null, icon, size, view);
	}

	public static StandardDialog createWrapperDialog(Component owner,String title,String subtitle,ImageIcon icon,Dimension size, JComponent view) {
		return createWrapperDialog(owner, title, subtitle, icon, size, view, false);
	}
	/**
	 * The most complete variant, which the shorter overloads call with default values. It builds a
	 * modal dialog around the view with a single closing button, and the given size becomes its
	 * preferred size, still subject to the min and max clamp.
	 */
	public static StandardDialog createWrapperDialog(Component owner,String title,String subtitle,ImageIcon icon,Dimension size, JComponent view,boolean withDefaultEmptyBorder) {
		StandardDialog standardDialog = new StandardDialog<>(owner, title, subtitle, icon, true);
		standardDialog.setView(view);
		if (size != null) {
			standardDialog.setPreferredSize(size);
		}
		standardDialog.addDefaultAbortButton("Lukk");
		if (withDefaultEmptyBorder) {
			standardDialog.getViewWrapper().setBorder(new EmptyBorder(20, 20, 20, 20));
		}
		return standardDialog;
	}

	public Dimension getStandardSize() {
		return standardSize;
	}

	public void setStandardSize(Dimension standardSize) {
		this.standardSize = standardSize;
	}

	
}
