/*
 * Starts the desktop application, or hands off to another entry point when the first argument is a
 * known keyword. Otherwise `main` stores the arguments and calls `boot`, which wraps `load` and
 * closes the splash in a `finally`. `load` parses arguments, sets application properties, shows
 * the splash and configures Swing before calling `launchApplication`. `launchApplication` creates
 * the shared `MainController` before the actions and main frame that use it. It then registers and
 * builds the frame, starts Velreza setup in the background and opens the frame last.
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

/**
 * Starting point for the application.
 *
 */
public class Garrevex {

	/**
	 * Carries the raw command line from `main` to `load`; starts as an empty array and is replaced
	 * by whatever `main` receives, including null.
	 */
	public static String[] args = new String[0];
	public MainController mainController;
	/**
	 * Null until `launchApplication` reaches `createMainFrame`, so early callers of `getMainframe`
	 * get null.
	 */
	private static MainFrame mainframe;
	private Arguments arguments;

	public static MainFrame getMainframe() {
		return mainframe;
	}

	/**
	 * Runs the application.
	 * 
	 * @param arguments
	 */
	public static void main(String[] arguments) throws Exception {

		// The keyword comparison ignores case, so "Console" also matches; a null or empty array
		// falls through every check to the normal start.
		if ((arguments != null && arguments.length > 0 && "console".equalsIgnoreCase(arguments[0]))) {
			SASMain.start(arguments);
			return;
		}

		if ((arguments != null && arguments.length > 0 && "agencymain".equalsIgnoreCase(arguments[0]))) {
			AgencyMain.start(arguments);
			return;
		}

		// This keyword and the next one reach the same start method.
		if ((arguments != null && arguments.length > 0 && "testlogin".equalsIgnoreCase(arguments[0]))) {
			WooCommerceMain.start(arguments);
			return;
		}

		if ((arguments != null && arguments.length > 0 && "woocommerce".equalsIgnoreCase(arguments[0]))) {
			WooCommerceMain.start(arguments);
			return;
		}

		// Stored statically because `load` runs on a new instance and reads the arguments from
		// this field.
		Garrevex.args = arguments;
		new Garrevex().boot();
	}

	public void boot() {
		// A `Throwable` anywhere in loading is printed and ends the boot, and the `finally` still
		// closes the splash so a failed start leaves no splash window.
		try {
			try {
				Splash.resetStartTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.load();
		} catch (Throwable t) {
			t.printStackTrace();
			return;
		} finally {
			Splash.ensureClosed();
		}
	}

	protected void load() {

		// must setup arguments first.
		arguments = new Arguments(args);
		Workbench.setArguments(arguments);

		// Developer mode turns on only for the value "true" in any case; a missing flag gives null
		// and leaves the mode unchanged.
		String value = arguments.getValue("-developer");
		if (value != null && value.equalsIgnoreCase("true")) {
			Workbench.setDeveloperMode(true);
		}

		// Properties come before `configureSplash`, which looks up the splash image through the
		// `ResourceManager` bundle path set here.
		Init.addApplicationProperties();

		// Swing's `UIDefaults` loads UI delegate classes through the "ClassLoader" entry, so this
		// points it at the loader that holds the Looks classes.
		UIManager.put("ClassLoader", LookUtils.class.getClassLoader());
		configureSplash();
		Splash.open();
		Splash.setNote("Configuring UI");
		configureUI();
		launchApplication();
	}

	protected AbstractMainFrame createMainFrame() {
		mainframe = new MainFrame(mainController);
		return mainframe;
	}

	protected void initializeActions() {
		Actions.initializeFor(mainController);
	}

	protected void launchApplication() {
		StartupLoader.initLF();

		Splash.setNote("Starter moduler..", 30);

		try {
			arguments.getValue("-server");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// `System.setProperty` rejects a null value, so a missing `-serial` argument lands in
			// the catch and only prints a message.
			System.setProperty("serial", arguments.getValue("-serial"));
		} catch (Exception e) {
			System.err.println("mangler serial");
		}

		Splash.setNote("Starter systemet...", 40);

		// Must exist before `initializeActions` and `createMainFrame`, which both pass this field
		// on.
		mainController = new MainController();

		Splash.setNote("Starter hendelser...", 50);

		initializeActions();
		// A failed license check calls `exit`, which only stops the JVM when
		// `Utilities.systemExitAllowed` permits it; otherwise startup carries on.
		checkSetup();

		Splash.setNote("Starter språk...", 60);

		Splash.setNote("Starter søkefunksjoner...", 80);

		Splash.setNote("Ferdig...", 90);

		AbstractMainFrame mainFrame = createMainFrame();
		// Registers the frame with `Workbench` before `StartupLoader.startup` and `build` run.
		Workbench.setMainFrame(mainFrame);

		StartupLoader.startup();

		mainFrame.build();

		new FileDrop(mainFrame, new FileDrop.Listener() {

			public void filesDropped(java.io.File[] files, Object source) {
				// Dropped files are passed to the update manager.
				UpdateManager.INSTANCE.putFile(files);
			}

		});

		// Velreza setup runs on a daemon thread so it does not delay opening the frame or keep the
		// JVM alive on exit.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				VelrezaInit.initVelreza();
			}
		});
		thread.setDaemon(true);
		thread.start();

		// Opened only after the frame is built and the drop target attached.
		mainFrame.open();
	}

	protected void exit() {
		// The splash is closed even when the JVM is not allowed to exit.
		Splash.ensureClosed();
		if (Utilities.systemExitAllowed()) {
			System.exit(0);
		}
	}

	protected void checkSetup() {
		if (!SetupManager.checkLicense())
			exit();
	}

	protected void configureSplash() {
		Image image = ResourceManager.getIcon("splash.image").getImage();
		Splash.setProvider(new ImageSplash(image, true));
		// The cast relies on the provider set on the line before being this `ImageSplash`.
		ImageSplash splash = (ImageSplash) Splash.getProvider();
		splash.setSubtext(Workbench.version);
		splash.setProgressBarBounds(60);
		splash.setForeground(new Color(64, 64, 64));
		splash.setBackground(Color.white);
	}

	// Static Code **********************************************************

	public static void configureUI() {

		// Configure JGoodies Looks
		Options.setUseSystemFonts(true);
		Options.setDefaultIconSize(new Dimension(18, 18));
		Options.setPopupDropShadowEnabled(true);
		UIManager.put("ToolBar.separatorSize", new DimensionUIResource(6, 18));
		// Swing on macOS reads this property and shows the menu bar at the top of the screen.
		System.setProperty("apple.laf.useScreenMenuBar", "true");

		ExtUIManager.setup();
		// The class loader entry is put again after `ExtUIManager.setup`, as in `load`.
		UIManager.put("ClassLoader", LookUtils.class.getClassLoader());
	}

}
