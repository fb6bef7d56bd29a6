/*
 * Defines the platform window that hosts the main application panel. One static panel is built
 * when the class loads, and its second child is the view every instance shows. Under a shared
 * lock, the first instance constructed registers itself as the static singleton. Later instances
 * are flagged and leave their content empty when opened. Opening also sets the editor tab
 * displayer UI key and enables file drop into the update manager. Once the UI is ready, it hands
 * the main window to the workbench and focuses the login server list.
 */
package com.garrevex.netbeans.link;

import com.garrevex.core.ApplicationTitleManager;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.GarrevexPanel;
import com.garrevex.olfi.modules.login.LoginPanel;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@TopComponent.Description(
        preferredID = "MainGarrevexWindowTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ONLY_OPENED
)
public final class MainGarrevexWindowTopComponent extends TopComponent {

    /**
     * Guards the singleton registration in the constructor and the reattach in
     * Installer.forceShowFirstTopComponent.
     */
    public static final Object lock = new Object();
    private static final GarrevexPanel garrevexPanel = new GarrevexPanel();
    /**
     * Child index 1 of GarrevexPanel is the content shown in the window; every instance shares this
     * one static component.
     */
    public static final Component view = garrevexPanel.getComponent(1);
    public static MainGarrevexWindowTopComponent topComponent;
    /**
     * False for any instance created after the first; componentOpened then returns before adding
     * the view.
     */
    private boolean ok = true;

    public MainGarrevexWindowTopComponent() {
        synchronized (lock) {
            initComponents();
            setName(NbBundle.getMessage(MainGarrevexWindowTopComponent.class, "CTL_MainGarrevexWindowTopComponent"));
            // These properties stop the user from closing, dragging, maximizing or undocking this
            // window.
            putClientProperty(TopComponent.PROP_CLOSING_DISABLED, Boolean.TRUE);
            putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
            putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
            putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);
            if (topComponent == null) {
                topComponent = this;
            } else {
                ok = false;
                new Exception("Laget ekstra topComponent!").printStackTrace();
            }
        }
    }

    private void initComponents() {

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());
    }

    @Override
    public void componentOpened() {

        // The key is set now and once more on a later event-thread turn.
        UIManager.put("EditorTabDisplayerUI", "com.garrevex.netbeans.noedtiortabs.tabconfigurator.NoTabsTabDisplayerUI");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                UIManager.put("EditorTabDisplayerUI", "com.garrevex.netbeans.noedtiortabs.tabconfigurator.NoTabsTabDisplayerUI");
            }
        });
        if (!ok) {
            return;
        }

        // Removing whatever is there first means reopening never stacks a second copy of the
        // shared view.
        removeAll();
        add(view);
        revalidate();
        repaint();

        // Files dropped anywhere on this window are passed as an array to the update manager.
        new FileDrop(this, new FileDrop.Listener() {
            @Override
            public void filesDropped(File[] files, final Object source) {
                UpdateManager.INSTANCE.putFile(files);
            }
        });

        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                Workbench.setMainFrame(WindowManager.getDefault().getMainWindow());
                SystemProperties.setMainFrame(WindowManager.getDefault().getMainWindow());
                ApplicationTitleManager.updateApplicationTitle();
                LoginPanel p = LoginPanel.fml;
                if (p != null) {
                    p.getServerliste().requestFocusInWindow();
                }
            }
        });
    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(java.util.Properties p) {
        // Only a version marker is written; readProperties reads it but keeps nothing.
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }
}
