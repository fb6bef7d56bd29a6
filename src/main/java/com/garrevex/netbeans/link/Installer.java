/*
 * Hooks the application into the NetBeans module lifecycle. On restore it warns about an old Java
 * runtime, reads boot properties, registers the platform feature provider and login listener, and
 * hides toolbars. It also points resource and XML loading at the platform class loader and sets
 * the look and feel. It then makes sure the main window component exists and is shown, and half a
 * second later hands the platform main window to the workbench and refreshes the title. On
 * closing, a logged-in user must confirm and is logged out before exit is allowed.
 */
package com.garrevex.netbeans.link;

import com.garrevex.core.ApplicationTitleManager;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.netbeans.link.boot.BootReader;
import com.garrevex.netbeans.link.login.NetbeansLoginListener;
import com.garrevex.netbeans.ui.menufeatures.api.NetbeansFeatures;
import com.garrevex.olfi.view.actions.LogOutAction;
import com.garrevex.systemevents.login.LogEventHandler;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class Installer extends ModuleInstall {

    /**
     * Runs on the event thread while holding the main component's lock, so it cannot interleave
     * with the constructor that registers the single instance. It reuses the registered component
     * or builds one, reattaches the shared view, opens it and activates it. It is also called from
     * the Java version status item.
     */
    static void forceShowFirstTopComponent() {
        System.out.println("forceShowFirstTopComponent()");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                synchronized (MainGarrevexWindowTopComponent.lock) {
                    MainGarrevexWindowTopComponent garrevexMainTopComponent = MainGarrevexWindowTopComponent.topComponent;
                    if (garrevexMainTopComponent == null) {
                        System.out.println("Åpner Garrevex hovedvindu!");
                        // Constructing the component registers it as the static topComponent when
                        // none is registered yet.
                        garrevexMainTopComponent = new MainGarrevexWindowTopComponent();
                    }
                    // Clearing before adding keeps exactly one copy of the shared view in the
                    // component, even when it was already attached.
                    garrevexMainTopComponent.removeAll();
                    garrevexMainTopComponent.add(MainGarrevexWindowTopComponent.view);
                    garrevexMainTopComponent.revalidate();
                    garrevexMainTopComponent.repaint();
                    garrevexMainTopComponent.open();
                    garrevexMainTopComponent.requestActive();
                }
            }
        });
    }

    @Override
    public void restored() {
        System.out.println("Garrevex Core restored()");
        try {
            try {
                //show popup box if java version is <8 before loading the rest of the modules
                String property = System.getProperty("java.class.version");
                // Class file version 52 belongs to Java 8. For example, "52.0" parses to 52 and
                // passes, while "51.0" gives 51 and shows the dialog. The cast drops the minor
                // part. A missing or unparseable property skips the check, and the dialog only
                // warns: startup continues after it closes.
                int version = (int) Double.parseDouble(property);
                if (version < 52) {
                    JOptionPane.showMessageDialog(null, "Garrevex krever minimum java 8, avinstaller eldre versjoner av java og prøv igjen", "Java versjon", JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception exe) {
            }

            // These steps run on the calling thread. An exception in any of them skips the rest,
            // including the window setup, and is only printed by the outer catch.
            BootReader.readBootProperties();
            FrameworkFeatureManager.setFrameworkFeatures(new NetbeansFeaturesProvider());
            removeNetbeansToolbar();
            LogEventHandler.instance.addLogListener(NetbeansLoginListener.getInstance());
            Workbench.setNetbeansPlatform(true);
            // The platform's class loader is looked up once and given to both resource loading and
            // XML deserialization, so both load classes through the same loader.
            ClassLoader lookup = Lookup.getDefault().lookup(ClassLoader.class);
            ResourceManager.setDefaultClassLoader(lookup);
            System.err.println("Setter classloader: " + lookup);
            XMLSerialization.defaultXMLClassLoader = lookup;
            StartupLoader.initLF();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        MainGarrevexWindowTopComponent garrevexMainTopComponent = MainGarrevexWindowTopComponent.topComponent;
                        // Only when no instance is registered. forceShowFirstTopComponent queues
                        // its own event-thread task, so the window appears after this task ends.
                        if (garrevexMainTopComponent == null) {
                            forceShowFirstTopComponent();
                        }
                        //Gi den med hovedvindu
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Sleeping on this extra thread rather than on the event
                                    // thread keeps the UI responsive during the 500 ms wait. The
                                    // results are applied back on the event thread.
                                    Thread.sleep(500);
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            Workbench.setMainFrame(WindowManager.getDefault().getMainWindow());
                                            SystemProperties.setMainFrame(WindowManager.getDefault().getMainWindow());
                                            ApplicationTitleManager.updateApplicationTitle();
                                        }
                                    });
                                } catch (InterruptedException ex) {
                                    // An interrupt skips setting the main frame and updating the
                                    // title entirely.
                                    Exceptions.printStackTrace(ex);
                                }
                            }
                        }).start();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            System.out.println("feil under starting av Garrevex Core " + e);
            e.printStackTrace();
        }
        System.out.println("Garrevex Core ferdig()");
    }

    @Override
    public boolean closing() {
        // Only a logged-in session is asked; otherwise closing is allowed at once.
        if (SystemProperties.isLoggedIn()) {
            if (!QuestionDialogHelper.showQuestionMessageBox("Lukk garrevex?", "Ønsker du å lukke Garrevex?", true, false)) {
                // Returning false vetoes the platform shutdown.
                return false;
            } else {
                //log ut
                new LogOutAction().actionPerformed(null);
            }

        }
        return true;
    }

    /**
     * Deferred until the window system reports the UI ready, then hides every toolbar through
     * NetbeansFeatures.
     */
    private void removeNetbeansToolbar() {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                NetbeansFeatures.hideAllToolbars();
            }
        });
    }

    /**
     * Waits for UI readiness and then one more event-thread turn before closing the output window.
     * Nothing happens when that window is absent or already closed.
     */
    private void hideOutput() {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        String OUTPUT_ID = "output";// NOI18N
                        TopComponent outputWindow = WindowManager.getDefault().findTopComponent(OUTPUT_ID);
                        if (outputWindow != null && outputWindow.isOpened()) {
                            outputWindow.close();
                        }
                    }
                });
            }
        });

    }
}
