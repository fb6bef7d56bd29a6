package com.garrevex.gui.dialog;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.dialog.windowpreferences.WindowPreferencesUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A customized JFrame with a banner, a button panel, an optional toolbar and
 * standard key bindings (ESC to close, F1 for help).
 */
public class StandardFrame extends JFrame implements WindowListener,
                                                       LogListener {

    /**
     * Inner panel containing the banner panel, the main window view and the
     * standard buttons.
     */
    private final JPanel panel = new ZPanel();
    /**
     * Wrapper holding the optional toolbar and the view wrapper.
     */
    private ZPanel contentWrapper = new ZPanel();
    /**
     * Wrapper for the components added to this window.
     */
    private final JPanel viewWrapper = new ZPanel();
    /**
     * Container for the standard dialog buttons.
     */
    private final ZButtonPanel buttonPanel = new ZButtonPanel();
    /**
     * Container for the standard window toolbar.
     */
    private final ToolBar toolbar = new ToolBar();
    /**
     * The ESC-key can be used to close the frame and is by default enabled.
     */
    private boolean escapeEnabled = true;
    /**
     * true if the frames position, size etc should be remembered
     */
    private boolean rememberWindowPreferences = false;
     /**
     * If <code>rememberWindowPreferences</code> is true this is true if the size
     * should be stored in the preferences.
     */
    private boolean rememberSize = true;
    /**
     * If <code>rememberWindowPreferences</code> is true this is true if the
     * location of the frame on the screen should be stored in the preferences.
     */
    private boolean rememberLocation = true;
    /**
     * If <code>rememberWindowPreferences</code> is true this contains the id
     * under which preferences for this dialog will be stored.
     */
    private String windowPreferencesId;
    /**
     * The value this standard frame is considered to have returned when closed.
     */
    private int exitValue = 0;
    /**
     * The URL that will be opened when F1 is pressed in the frame
     */
    private String helpURL = null;
    /**
     * Indicates that the root listeners have been initialized.
     */
    private boolean rootListenersInited = false;
    /**
     * The banner panel displayed on the top of the frame. It is only visible
     * if both a title and a subtitle were given.
     */
    private final ZBanner banner;

    /**
     * The component that  will be given focus when this frame gets visible.
     * The default value is null, which will cause the frame to be displayed
     * without explicitly focus any component.
     */
    private Component defaultFocusComponent = null;

    /**
     * A custom close operation that is performed when close is initiated.
     */
    private StandardFrameCustomCloseOperation operation = null;

    /**
     * Flag telling if the window should close if a logoff event occurs
     */
    private boolean closeOnLogout =true;

    /**
     * Window listener installed for the current custom close operation. It is kept so that a later
     * call can remove it and no two handlers ever run for one closing event.
     */
    private WindowListener customCloseListener;

    /**
     * Creates a window with a preset title and icon. The window is not yet
     * displayed as it constructor is called but it can be displayed as soon as
     * the user desire.
     *
     * @param title The title of this window
     * @param icon  The icon that shall be displayed on this windows miniature
     *              icon and titlebar.
     */
    public StandardFrame(final String title,
                         final ImageIcon icon) {
        // Delegates with a null subtitle, so the banner stays hidden for frames made through this
        // constructor.
        this(title, null, icon);

    }
     /**
     * Creates a window with a preset title, sub-title and icon. The window is 
     * not yet displayed as it constructor is called but it can be displayed as 
     * soon as the user desire.
     *
     * @param title The title of this window
     * @param subtitle The subtitle of this window
     * @param icon  The icon that shall be displayed on this windows miniature
     *              icon and titlebar.
     */
    public StandardFrame(final String title,
                         final String subtitle,
                         final ImageIcon icon) {
        super(title);
        //Set the frame icon for the little icon in the upper left corner.
        if (icon != null) {
            this.setIconImage(icon.getImage());
        }

        //Dispose this window when it closes.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The banner always receives the title, but it is shown only when both title and subtitle
        // are non-null.
        banner = new ZBanner(title, subtitle, icon, true);
        panel.add(banner, BorderLayout.NORTH);
        banner.setVisible(title != null && subtitle != null);

        //Add the main panel to the frame.
        this.getContentPane().add(panel);

        //Add the view component to the contentWrapper panel.
        contentWrapper.add(viewWrapper);

        //Add the content wrapper to the main panel.
        panel.add(contentWrapper);

        //Add the buttons at the bottom.
        panel.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Replaces any custom close operation set before. A non-null operation stops the frame from
     * closing on its own and lets the operation decide. Null restores plain dispose-on-close.
     */
    public void setStandardDialogCustomCloseOperation(final StandardFrameCustomCloseOperation operation) {
        this.operation = operation;
        
        // Removing the old listener first keeps an earlier operation from still running when the
        // window closes.
        if (customCloseListener != null) {
            this.removeWindowListener(customCloseListener);
        }

        if (operation !=  null) {
            customCloseListener = new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    checkCloseOperation(operation);
                }
            };
            this.addWindowListener(customCloseListener);
            // Without DO_NOTHING_ON_CLOSE the frame would be disposed even when the operation
            // returns false.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        } else {
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        }
    }


    /**
     * When true, a logoff event disposes the frame; when false, the frame stays open.
     */
    public boolean isCloseOnLogout() {
        return closeOnLogout;
    }

    public void setCloseOnLogout(boolean closeOnLogout) {
        this.closeOnLogout = closeOnLogout;
    }

    /**
     * This method removes the button panel from this frame.
     *
     * @return This dialogs button panel.
     */
    public ZButtonPanel removeButtonPanel() {
        // The panel is returned after removal so that a caller can place it somewhere else.
        panel.remove(buttonPanel);
        return buttonPanel;
    }

    /**
     * Gets the flag that indicates if this frame should remember the preferred
     * location of this frame. If true the application remembers the location
     * of this frame. The default value is true.
     *
     * @return The flag that indicated if this frame should remember its location.
     */
    public boolean isRememberLocation() {
        return rememberLocation;
    }

    /**
     * Sets the flag that indicates if this frame should remember the preferred
     * location of this frame. I true the application remembers the location
     * of this frame. The default value is true.
     *
     * @param rememberLocation  true if the location of this frame should be
     *                          remembered.
     */
    public void setRememberLocation(final boolean rememberLocation) {
        this.rememberLocation = rememberLocation;
    }

    /**
     * Gets the flag that indicates if this frame should remember the preferred
     * size of this frame. If true the application remembers the size of this
     * frame. The default value is true.
     *
     * @return The flag that indicated if this frame should remember its size.
     */
    public boolean isRememberSize() {
        return rememberSize;
    }

    /**
     * Sets the flag that indicates if this frame should remember the preferred
     * size of this frame. If true the application remembers the size of this
     * frame. The default value is true.
     *
     * @param rememberSize  true if the size of this frame should be remembered.
     */
    public void setRememberSize(final boolean rememberSize) {
        this.rememberSize = rememberSize;
    }
    
    /**
     * Gets the flag that indicates if the framewindow preferences (locaion and
     * size) should be remmembered.
     *
     * @return  true if the window preferences should be remembered.
     */
    public boolean isRememberWindowPreferences() {
        return rememberWindowPreferences;
    }

    /**
     * Makes the frame remember its window preferences under the given
     * preference ID. Only the first call has any effect.
     *
     * @param windowPreferencesId The ID the preferences are stored under.
     */
    public void setRememberWindowPreferences(String windowPreferencesId) {
        // Only the first call is kept. Later calls with another ID are ignored, so the ID cannot
        // change after the storer has been registered.
        if (!this.rememberWindowPreferences) {
            this.rememberWindowPreferences = true;
            this.windowPreferencesId = windowPreferencesId;
        }
    }


    /**
     * Method for accessing the view wrapper JPanel. Components can be added
     * directly to this panel using the standard methods.
     *
     * @return The JPanel that contains the components added to this window.
     */
    public JPanel getViewWrapper() {
        return viewWrapper;
    }

    /**
     * Gets the panel containing all the buttons on the bottom of the window.
     * Custom buttons can be added to the panel using the standard methods on
     * containers and GUI-components.
     *
     * @return The button panel for this window.
     */
    public ZButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    /**
     * This method gets the banner panel at the top of this frame. This panel
     * can be modified directly to change title, subtitle och icons of the
     * banner.
     *
     * @return The banner panel of this window.
     */
    public ZBanner getBanner() {
        return banner;
    }

    /**
     * Adds an "other" button to the button panel.
     *
     * @param action The action that the button will use.
     * @return The button displayed on the panel.
     */
    public AbstractButton addOtherButton(final Action action) {
        return buttonPanel.addOtherButton(action);
    }

    /**
     * Adds a help button to the button panel.
     *
     * @param action The action that the button will use.
     * @return The button displayed on the panel.
     */
    public AbstractButton addHelpButton(final Action action) {
        return buttonPanel.addHelpButton(action);
    }

    /**
     * Adds a cancel button to the button panel.
     *
     * @param action A cancel action that the button will use.
     * @return The button displayed on the panel.
     */
    public AbstractButton addCancelButton(final Action action) {
        return buttonPanel.addCancelButton(action);
    }

    /**
     * Adds an affirmative button to the button panel.
     *
     * @param action An action used by the button.
     * @return The button displayed on the panel.
     */
    public AbstractButton addAffirmativeButton(final Action action) {
        return buttonPanel.addAffirmativeButton(action);
    }

    /**
     * Generic so that the caller gets back the same concrete component type it passed in.
     */
    public <T extends JComponent> T  addOtherComponent(final T abstractButton) {
        return buttonPanel.addOtherComponent(abstractButton);
    }

    public <T extends JComponent> T addHelpComponent(final T abstractButton) {
        return buttonPanel.addHelpComponent(abstractButton);
    }

    public <T extends JComponent> T addCancelComponent(final T abstractButton) {
        return buttonPanel.addCancelComponent(abstractButton);
    }

    public <T extends JComponent> T addAffirmativeComponent(final T abstractButton) {
        return buttonPanel.addAffirmativeComponent(abstractButton);

    }

    /**
     * Add an abort button at the standard place in a button panel.
     *
     * @return The default abort button added to this dialog.
     */
    public AbstractButton addDefaultAbortButton() {
        // The default label is Norwegian, matching the tooltip text used below.
        return addDefaultAbortButton("Avbryt");
    }

    /**
     * Add an abort button at the standard place in a button panel.
     *
     * @param buttonText What the text on the button should say.
     * @return The added button.
     */
    public AbstractButton addDefaultAbortButton(final String buttonText) {
        // Both the button and Alt+Q go through abort(), so a custom close operation is honoured
        // here as well.
        return addCancelButton(new AbstractAction() {
            {
                putValue(Action.NAME, buttonText);
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
                putValue(Action.SHORT_DESCRIPTION,
                         "Lukker bildet uten \u00e5 lagre endringer (Alt + Q)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Q);
            }

            @Override
            public void actionPerformed(final ActionEvent e) {
                abort();
            }
        });
    }

    /**
     * Shows or hides the toolbar at the top of the content area.
     *
     * @param makeVisible
     *            If the toolbar should be made visible.
     * @return The toolbar that can be used to customize this frame.
     */
    public ToolBar showToolbar(final boolean makeVisible) {
        // Removing first keeps the toolbar from being added twice. Removing a component that is
        // not present does nothing.
        contentWrapper.remove(toolbar);
        
        if (makeVisible) {
            contentWrapper.add(toolbar, BorderLayout.NORTH);
        }
        
        // updateUI refreshes the layout, so the change shows up even while the frame is already
        // visible.
        contentWrapper.updateUI();
        
        return toolbar;
    }

    /**
     * This method gets the toolbar of this window. The toolbar is added to
     * the window if {@link #showToolbar(boolean)} is called with a true
     * argument.
     *
     * @return The toolbar that can be used to customize this frame.
     */
    public ToolBar getToolbar() {
        return toolbar;
    }

    /**
     * Method that executes a standard abort operation. By default it disposes
     * the window but if a custom close operation is set only that
     * implementation is called.
     */
    public void abort() {
        // The custom operation may veto the close. Without one, the frame is always disposed.
        if (operation != null) {
            checkCloseOperation(operation);
        } else {
            this.dispose();
        }
    }

    /**
     * Hides the frame instead of disposing it when the operation asks to keep it. A hidden frame
     * can be shown again with its state intact.
     */
    private void checkCloseOperation(final StandardFrameCustomCloseOperation operation) {
        if (operation.shouldWindowClose(this)) {
            if (operation.isDisposeOnClose()) {
                dispose();
            } else {
                setVisible(false);
            }
        }
    }

    /**
     * Sets the main view component that is displayed in the window when shown.
     *
     * @param c The component that will be displayed.
     */
    public void setView(Component c) {
        // Only one view is kept at a time. Any earlier view is removed first.
        viewWrapper.removeAll();
        viewWrapper.add(c);
        viewWrapper.updateUI();
    }

    /**
     * Packs the frame, applies the stored window preferences, installs the
     * key bindings and shows the frame.
     */
    public void showDialog() {
        // Called twice because the first layout can change preferred sizes, for example for
        // wrapped content. The second pass packs to the settled sizes.
        pack();
        pack();

        // Show dialog at its preferred size and location.
        WindowPreferencesUtil.loadPreferences(this,
                                              windowPreferencesId,
                                              rememberSize,
                                              rememberLocation);


        // Runs before the frame is shown, so ESC and F1 work as soon as it is visible.
        initRootListeners();


        this.setVisible(true);
    }


   /**
     * Method that will display the frame centered on its owner, or on the
     * main frame if it has no owner.
     */
    public void showDialogInCenter() {
        //Show dialog at its preferred size.
        pack();
        // Packed twice for the same reason as in showDialog().
        pack();

        // Stored preferences are loaded first. The frame is then centred on its owner, which
        // overrides any stored location.
        WindowPreferencesUtil.loadPreferences(this,
                                              windowPreferencesId,
                                              rememberSize,
                                              rememberLocation);

        // Place the frame in the center of its owner or the main frame.
        final Window owner = getOwner();
        // Falls back to the application main frame when there is no owner. If that is also null,
        // the frame is centred on the screen.
        setLocationRelativeTo(owner != null ? owner : SystemProperties.getMainFrame());

        initRootListeners();

        setVisible(true);
    }

    /**
     * Method that will display the frame in the center of the screen.
     */
    public void showDialogInCenterOfScreen() {
        //Show dialog at its preferred size.
        pack();
        pack();

        WindowPreferencesUtil.loadPreferences(this,
                                              windowPreferencesId,
                                              rememberSize,
                                              rememberLocation);
        // A null argument centres the frame on the screen, overriding any stored location.
        setLocationRelativeTo(null);
        initRootListeners();

        setVisible(true);
    }

    public Component getDefaultFocusComponent() {
        return defaultFocusComponent;
    }

    /**
     * Sets the component that  will be given focus when this frame gets visible.
     * The default value is null, which will cause the frame to be displayed
     * without explicitly focus any component.
     * @param defaultFocusComponent  The new component to focus.
     */
    public void setDefaultFocusComponent(final Component defaultFocusComponent) {
        this.defaultFocusComponent = defaultFocusComponent;
    }

    /**
     * Overridden to tie listener registration to visibility. setVisible(false) always unregisters,
     * even when the frame is already hidden.
     */
    @Override
    public void setVisible(final boolean b) {
        //Register listeners when the frame goes from invisible to visible
        if (b && !isVisible()) {
           // The check on the current visibility keeps a repeated setVisible(true) from
           // registering listeners twice.
           addDefaultListeners();
        } else if (!b)  {
            removeDefaultListeners();
        }

        // Use invoke later 
        if (b) {
            final Component c = defaultFocusComponent;
            // Components may set their own focus.
            if (c != null) {
                // Focus is requested later because the component cannot take focus until the frame
                // is actually showing.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        c.requestFocusInWindow();
                    }
                });
            }
        }

        // Called last, so that the listener changes and focus requests above are already queued.
        super.setVisible(b);
    }


    /**
     * Registers this frame as window listener, preference storer and log
     * listener. The registration is done later on the Swing Event Dispatch
     * Thread. Called automatically when the frame changes from invisible to
     * visible.
     */
    public void addDefaultListeners() {
        //Automatically add this class as a windowListener.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Registration is deferred, so a hide that comes right after a show could run
                // removeDefaultListeners before this runs and leave the listeners registered.
                addWindowListener(StandardFrame.this);

                // A storer is added only when preferences were enabled with a non-null ID.
                if (rememberWindowPreferences && windowPreferencesId != null) {
                    WindowPreferencesUtil.addPreferenceStorer(StandardFrame.this, windowPreferencesId);
                }
                //Register as a logout listener.
                LogEventHandler.getInstance().addLogListener(StandardFrame.this);
            }
        });
    }


    /**
     * Unregisters this frame as window listener and log listener. Called
     * automatically when the frame is hidden or closed.
     */
    public void removeDefaultListeners() {
        // Automatically remove this class as a windowListener.
        this.removeWindowListener(this);

        // Deregister as a logout listener
        LogEventHandler.getInstance().removeLogListener(this);
    }

    /**
     * Returns the current status of escape enabled.
     *
     * @return true if the ESC-key is enabled, false otherwise.
     */
    public boolean isEscapeEnabled() {
        return escapeEnabled;
    }

    /**
     * Sets the condition for the ESCAPE-key.  If the parameter provided is
     * true the ESC-key will be enabled and the frame can be close by pressing
     * ESC when in focus which is the default behavior.
     *
     * @param escapeEnabled Indicates that the ESCAPE-key should be enabled.
     */
    public void setEscapeEnabled(final boolean escapeEnabled) {
        this.escapeEnabled = escapeEnabled;
    }

    /**
     * This method can be used to change the visibility of the button panel.
     *
     * @param visible  Indicates if this panel should be visible or not.
     */
    public void setButtonPanelVisible(final boolean visible) {
        buttonPanel.setVisible(visible);
    }

    /**
     * Gets the URL that will be opened when F1 is pressed in this frame.
     *
     * @return The help URL, or null if none is set.
     */
    public String getHelpURL() {
        return helpURL;
    }

    /**
     * Sets the URL that will be opened when F1 is pressed in this frame.
     *
     * @param helpURL The help URL.
     */
    public void setHelpURL(final String helpURL) {
        this.helpURL = helpURL;
    }

    /**
     * Returns true if the given window is a child to this window directly or
     * though another window that is a child to this window. If it isn't of if
     * the window is a parent to this window false is returned.
     *
     * @param window The window that we want to check if it is a child
     *               window.
     * @return True if <code>window</code> is a child window to this window,
     *         otherwise false.
     */
    public boolean isMyChild(final Window window) {
        // Walks up the owner chain. It returns false when the top is reached without meeting this
        // frame, and it throws on a null window.
        final Window owner = window.getOwner();

        if (owner == null) {
            return false;
        } else if (owner == this) {
            return true;
        } else {
            return isMyChild(owner);
        }
    }

    @Override
    public void windowOpened(final WindowEvent e) { /*Nothing*/ }

    @Override
    public void windowClosing(final WindowEvent e) { /*Do nothing*/ }

    @Override
    public void windowClosed(final WindowEvent e) {
        // Unregisters on dispose so that a closed frame no longer receives logoff events.
        removeDefaultListeners();
    }

    @Override
    public void windowIconified(final WindowEvent e) {  /*Nothing*/ }

    @Override
    public void windowDeiconified(final WindowEvent e) { /*Nothing*/ }

    @Override
    public void windowActivated(final WindowEvent e) { /*Nothing*/ }

    @Override
    public void windowDeactivated(final WindowEvent e) { /*Nothing*/ }

    
    /**
     * A plain stored value. Nothing in this class sets it when the frame closes.
     */
    public int getExitValue() {
        return exitValue;
    }

    public void setExitValue(final int exitValue) {
        this.exitValue = exitValue;
    }

    /**
     * Installs the ESC (close) and F1 (help) key bindings on the root pane.
     */
    @SuppressWarnings("serial")
    private void initRootListeners() {
        //To prevent adding listeners later on when a dialog is hidden and then shown again
        if (rootListenersInited) {
            // The bindings live in the root pane's maps, so installing them once covers every
            // later show.
            return;
        }
        rootListenersInited = true;        
        // WHEN_IN_FOCUSED_WINDOW fires wherever focus is inside this frame, not only on the root
        // pane.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Read only the first time the bindings are installed. Turning ESC on later has no effect
        // if it was off at that point.
        if (isEscapeEnabled()) {
            final KeyStroke escapeStroke = KeyStroke.getKeyStroke("ESCAPE");

            final Action escapeListener = new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    //If another window owns the focus, do not dispose this window.
                    boolean close = true;

                    // ESC is ignored while any other window is the focus owner.
                    for (final Window w : Window.getWindows()) {
                        if (w.isFocusOwner() && w != StandardFrame.this) {
                            close = false;
                        }
                    }

                    // The flag is checked again here, so turning ESC off after install still
                    // disables it.
                    if (escapeEnabled && close) {
                        StandardFrame.this.abort();
                    }
                }
            };
            inputMap.put(escapeStroke, "ESCAPE");
            rootPane.getActionMap().put("ESCAPE", escapeListener);
        }

        final KeyStroke f1Stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
        final Action f1Listener = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                final String helpURL = getHelpURL();
                // An empty or null URL makes F1 do nothing.
                if ((helpURL != null) && !helpURL.isEmpty()) {
                    UrlLauncher.openURL(helpURL);
                }
            }
        };
        inputMap.put(f1Stroke, "showHelp");
        rootPane.getActionMap().put("showHelp", f1Listener);
    }

    @Override
    public void loggedIn(final LogEvent event) { /*Nothing*/ }

    @Override
    public void loggedOff(final LogEvent event) {
        // The frame is disposed on logoff only when closeOnLogout is set.
        if (closeOnLogout) {
            dispose();
        }
    }

    @Override
    public void loginStarted(final LogEvent event, ProgressRunnable loginRunnable) { /*Nothing*/ }

    @Override
    public void logOffStarted(final LogEvent event) { /*Nothing*/ }

}
