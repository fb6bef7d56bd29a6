/*
 * Starts the application. main looks at its first argument and hands off to one of several non-GUI
 * starters. Otherwise it stores the arguments and boots the Swing client. boot runs load, which
 * parses the arguments, sets global properties through Init, shows the splash screen and
 * configures the look and feel. load then calls launchApplication, which creates the controller
 * and actions, checks the license, builds the main frame and its file drop target, starts Velreza
 * setup in the background and opens the frame. The splash screen is closed however boot ends.
 */
package com.garrevex.olfi;

import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.Options;
import com.jgoodies.swing.application.AbstractMainFrame;
import com.jgoodies.swing.convenience.ImageSplash;
import com.jgoodies.swing.convenience.SetupManager;
import com.jgoodies.swing.plaf.ExtUIManager;
import com.jgoodies.util.Utilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.gui.components.Splash;
import com.garrevex.olfi.modules.velreza.VelrezaInit;
import com.garrevex.olfi.tool.Actions;
import com.garrevex.olfi.tool.Arguments;
import com.garrevex.olfi.tool.MainController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.ziriusasaservice.SASMain;
import com.garrevex.ziriusasaservice.constructors.agency.AgencyMain;
import com.garrevex.ziriusasaservice.constructors.woocommerce.WooCommerceMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

import javax.swing.UIManager;
import javax.swing.plaf.DimensionUIResource;

public class Garrevex {
    /**
     * Starts as an empty array so load can parse it even when boot is called without main; main
     * overwrites it with the command line.
     */
    public static String[] args = new String[]{};

    public MainController mainController;
    /**
     * Static so getMainframe can return the frame without an instance; it stays null until
     * createMainFrame runs.
     */
    private static MainFrame mainframe;

    private Arguments arguments;

    public static MainFrame getMainframe() {
        return mainframe;
    }

    public static void main(String[] arguments) throws Exception {


        // Dispatch is on the first argument, ignoring case, and each match returns, so no splash
        // or frame is created. Both "testlogin" and "woocommerce" start WooCommerceMain, and a
        // null or empty array falls through to the GUI.
        if (arguments != null && arguments.length > 0 && "console".equalsIgnoreCase(arguments[0])) {
            SASMain.start(arguments);
            return;
        }
        if (arguments != null && arguments.length > 0 && "agencymain".equalsIgnoreCase(arguments[0])) {
            AgencyMain.start(arguments);
            return;
        }

        if (arguments != null && arguments.length > 0 && "testlogin".equalsIgnoreCase(arguments[0])) {
            WooCommerceMain.start(arguments);
            return;
        }

        if (arguments != null && arguments.length > 0 && "woocommerce".equalsIgnoreCase(arguments[0])) {
            WooCommerceMain.start(arguments);
            return;
        }

        // Stored statically because load reads Garrevex.args rather than a parameter.
        Garrevex.args = arguments;

        final Garrevex main = new Garrevex();
        main.boot();
    }

    /**
     * Configure and launch the application.
     */
    public void boot() {
        // A failure in resetStartTime is only printed so load still runs; any Throwable from load
        // is printed instead of propagated, and finally closes the splash even if load failed
        // before the frame opened.
        try {
            try {
                Splash.resetStartTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            load();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            Splash.ensureClosed();
        }
    }

    protected void load() {
        arguments = new Arguments(Garrevex.args);
        Workbench.setArguments(arguments);

        // Developer mode is switched on only when the -developer value equals "true" ignoring
        // case; a missing flag leaves the default.
        String value = arguments.getValue("-developer");
        if (value != null && value.equalsIgnoreCase("true")) {
            Workbench.setDeveloperMode(true);
        }

        // Runs before configureSplash, so the ResourceManager bundle path that Init sets is in
        // place when the splash image is looked up.
        Init.addApplicationProperties();

        configureSplash();
        Splash.open();
        Splash.setNote("Configuring UI");
        configureUI();


        launchApplication();
    }

    /**
     * @return the com.garrevex.olfi.view.MainFrame
     */
    protected AbstractMainFrame createMainFrame() {
        mainframe = new MainFrame(mainController);
        return mainframe;
    }

    /**
     * Initializes the global actions for the com.garrevex.olfi.tool.MainController.
     */
    protected void initializeActions() {
        Actions.initializeFor(mainController);
    }

    protected void launchApplication() {

        StartupLoader.initLF();

        Splash.setNote("Starter moduler..", 30);


        try {
            String scan = arguments.getValue("-server");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // System.setProperty throws NullPointerException on a null value, so a missing -serial
            // argument ends up in the catch, prints a note and startup continues.
            System.setProperty("serial", arguments.getValue("-serial"));
        } catch (Exception ex) {
            System.err.println("mangler serial");
        }

        Splash.setNote("Starter systemet...", 40);
        // Must be created before initializeActions and createMainFrame, which both read this
        // field.
        mainController = new MainController();

        Splash.setNote("Starter hendelser...", 50);
        initializeActions();

        // If the license check fails and system exit is allowed, the VM stops here; otherwise
        // startup carries on.
        checkSetup();
        Splash.setNote("Starter språk...", 60);

        Splash.setNote("Starter søkefunksjoner...", 80);

        Splash.setNote("Ferdig...", 90);

        /** Initiate MainFrame	*/
        AbstractMainFrame mainFrame = createMainFrame();
        // The frame is registered with Workbench before StartupLoader.startup and build run.
        Workbench.setMainFrame(mainFrame);

        StartupLoader.startup();

        mainFrame.build();

        // Files dropped anywhere on the frame are passed to UpdateManager.
        new FileDrop(mainFrame, new FileDrop.Listener() {
            @Override
            public void filesDropped(File[] files, Object source) {
                UpdateManager.INSTANCE.putFile(files);
            }
        });

        // Velreza setup runs on a daemon thread so it neither delays opening the frame nor keeps
        // the VM alive on exit.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                VelrezaInit.initVelreza();

            }
        });
        // setDaemon has to come before start, because Thread throws IllegalThreadStateException
        // once the thread is running.
        t.setDaemon(true);
        t.start();

        /** Open mainframe	 */
        mainFrame.open();
    }

    /**
     * Ensures that the splash screen is closed and exits the application
     * including the virtual machine, if allowed.
     */
    protected void exit() {
        Splash.ensureClosed();
        if (Utilities.systemExitAllowed()) {
            System.exit(0);
        }
    }

    protected void checkSetup() {
        if (!SetupManager.checkLicense()) {
            exit();
        }
    }

    /**
     * Defines the content and presentation attributes for the
     * application's splash screen.
     *
     * @see Splash
     * @see ImageSplash
     */
    protected void configureSplash() {
        Image image = ResourceManager.getIcon("splash.image").getImage();
        Splash.setProvider(new ImageSplash(image, true));
        // The cast holds because the provider was set to an ImageSplash on the previous line.
        ImageSplash splash = (ImageSplash) Splash.getProvider();
        // Shows the version from Workbench under the splash image.
        splash.setSubtext(Workbench.version);
        splash.setProgressBarBounds(60);
        splash.setForeground(new Color(64, 64, 64));
        splash.setBackground(Color.white);
    }

    /**
     * Configures the Java Swing look&feels.
     */
    public static void configureUI() {

        System.out.println("\n-----------configureUI-----------\n");

        // The toolbar separator height and scroll bar width are kept at 18 to match the 18 by 18
        // default icon size.
        Options.setDefaultIconSize(new Dimension(18, 18));
        UIManager.put("ToolBar.separatorSize", new DimensionUIResource(6, 18));
        UIManager.put("ScrollBar.width", 18);

        // Use the screen menu bar on Mac OS X
        System.setProperty("apple.laf.useScreenMenuBar", "true");

        ExtUIManager.setup();

        // UIDefaults loads UI delegate classes through the "ClassLoader" entry, so this points it
        // at the loader of the JGoodies Looks classes.
        UIManager.put("ClassLoader", LookUtils.class.getClassLoader());

    }

}
