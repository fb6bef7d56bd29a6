/*
 * Restores and saves a window's position, size and maximized state in the machine-wide config
 * store, under the key "windowprefs_" plus an id. initPreferenceStorer applies the saved values
 * and then attaches a component listener. Every move, resize, show or hide event from that
 * listener leads to one delayed save on a background thread. loadPreferences checks the saved
 * geometry against the screen devices before applying it, and centers the window when the location
 * is rejected. savePreferences and loadPreferences must build the key the same way or saved values
 * are never found.
 */
package com.garrevex.gui.dialog.windowpreferences;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.config.ConfigManager;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class WindowPreferencesUtil {

	public static void initPreferenceStorer(final Window window,
			final String id, boolean loadSize, boolean loadLocation) {
		loadPreferences(window, id, loadSize, loadLocation);
		addPreferenceStorer(window, id);
	}

	public static void addPreferenceStorer(final Window window, final String id) {
		window.addComponentListener(new ComponentListener() {
			// lastSaveRequest holds the time of the most recent event; saveThread is the one
			// pending saver, if any.
			long lastSaveRequest;
			Thread saveThread;

			@Override
			public void componentResized(ComponentEvent e) {
				save();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				save();
			}

			@Override
			public void componentShown(ComponentEvent e) {
				save();
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				save();
			}

			// Each event pushes lastSaveRequest forward, and a new thread starts only when none is
			// alive. That thread sleeps in 200 ms steps until 500 ms have passed since the latest
			// request, then saves once. Example: events at t=0 and t=400 give a single save at
			// about t=1000.
			public synchronized void save() {
				lastSaveRequest = System.currentTimeMillis();
				if (saveThread == null || !saveThread.isAlive()) {
					saveThread = new Thread(new Runnable() {

						@Override
						public void run() {
							while (System.currentTimeMillis() < lastSaveRequest + 500) {
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
								}
							}
							savePreferences(window, id);
						}
					});
					// Daemon, so a pending save does not keep the JVM running on exit.
					saveThread.setDaemon(true);
					saveThread.start();
				}
			}
		});
	}

	/**
	 * For a maximized JFrame only the position and the flag are set, and width and height keep
	 * WindowPreferences' initial values. loadPreferences then falls back to the window's current
	 * size when the width is not above 50 or the height not above 30.
	 */
	public static void savePreferences(Window window, String id) {
		WindowPreferences prefs = new WindowPreferences();
		prefs.setX(window.getX());
		prefs.setY(window.getY());
		if (window instanceof JFrame) {
			JFrame frame = (JFrame) window;
			boolean maximized = frame.getExtendedState() == JFrame.MAXIMIZED_BOTH;
			prefs.setMaximized(maximized);
			if (!maximized) {
				prefs.setHeight(window.getHeight());
				prefs.setWidth(window.getWidth());
			}
		} else {
			prefs.setHeight(window.getHeight());
			prefs.setWidth(window.getWidth());
		}

		savePreferences(prefs, id);
	}

	public static void savePreferences(WindowPreferences prefs, String id) {
		ConfigManager.getConfigStore().putGlobalMachineConfig(prefs, "windowprefs_" + id);
	}

	/**
	 * On each device, the window counts as visible when its horizontal center x + w/2 lies in the
	 * device's x range and both y and y+30 lie in its y range. The height h is never used.
	 * Example: bounds 0..1920 by 0..1080 with x=1800 and w=400 gives centerX 2000, so that device
	 * fails.
	 */
	public static boolean isLocationAndSizeInsideActiveGraphicsDevice(int x,
			int y, int w, int h) {
		int screen = 0;
		for (GraphicsDevice d : GraphicsEnvironment
				.getLocalGraphicsEnvironment().getScreenDevices()) {
			int deviceMinX = d.getDefaultConfiguration().getBounds().x;
			int deviceMaxX = (int) (d.getDefaultConfiguration().getBounds()
					.getWidth() + d.getDefaultConfiguration().getBounds().x);

			int deviceMinY = d.getDefaultConfiguration().getBounds().y;
			int deviceMaxY = d.getDefaultConfiguration().getBounds().y
					+ d.getDefaultConfiguration().getBounds().height;

			int centerX = (w / 2) + x;

			int bottomY = y + 30; // tittel skal være synlig, + 30

			if (centerX <= deviceMaxX && centerX >= deviceMinX && y >= deviceMinY
					&& bottomY >= deviceMinY && y <= deviceMaxY && bottomY <= deviceMaxY) {
				return true;
			}

			screen++;
		}

		return false;
	}

	/**
	 * Returns without change when id is null or when neither flag is set.
	 */
	public static void loadPreferences(Window window, String id, boolean loadSize, boolean loadLocation) {
		if (id == null || (!loadSize && !loadLocation)) {
			return;
		}
		WindowPreferences prefs = ConfigManager.getConfigStore().getGlobalMachineConfig("windowprefs_" + id, WindowPreferences.class);

		int x = prefs.getX();
		int y = prefs.getY();
		int width = prefs.getWidth() > 50 ? prefs.getWidth() : window.getWidth();
		int height = prefs.getHeight() > 30 ? prefs.getHeight() : window.getHeight();

		// sanity check
		// ikke for liten vindusstorrelse, og ikke utenfor skjermstørrelse

		boolean sizeOk = false;
		boolean locationOk = false;

		if (loadSize && loadLocation) {
			// A maximized window only needs its top-left point visible. If it is not, 12 nearby
			// points are probed: x offsets -10, 0, 10, 20 combined with y offsets 0, 10, 20.
			if(prefs.isMaximized()) {
				System.out.println("er maximized, skal bare sjekke location!");
				sizeOk = true;
				locationOk = isLocationAndSizeInsideActiveGraphicsDevice(x, y, 1, 1); // bare toppen må være synlig
				System.out.println("loc er ikke ok: " + x + " " + y);
				// sjekk om en posisjon litt unna er synlig
				if (!locationOk) {
					search:
					for (int i = -10; i < 21; i += 10)
						for (int j = 0; j < 21; j += 10) {
							if (isLocationAndSizeInsideActiveGraphicsDevice(x + i, y + j, 1, 1)) {
								locationOk = true;
								break search;
							}
					
					}
				}
				
			} else if (isLocationAndSizeInsideActiveGraphicsDevice(x, y, width,
					height)) {
				sizeOk = true;
				locationOk = true;
			}
		}
		// du kan fortsatt ha lastet en dialog
		if (!sizeOk && loadSize) {
			// Size alone is accepted only when it fits within the primary screen in both
			// directions.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			if (width <= screenSize.getWidth()
					&& height <= screenSize.getHeight()) {
				sizeOk = true;
			}
		}
		// A second location check uses the window's current size instead of the saved one, and
		// runs only when the window already has a nonzero size.
		if (!locationOk && loadLocation && window.getHeight() > 0 && window.getWidth() > 0) {
			if (isLocationAndSizeInsideActiveGraphicsDevice(x, y,
					window.getWidth(), window.getHeight())) {
				locationOk = true;
			}
		}

		if (loadSize && sizeOk) {
			window.setSize(width, height);
			// sjekk om sizen er OK
			if (window.getWidth() < 100 && window.getHeight() < 100) {
				// A window under 100 pixels in both directions is reset to 640x480; one small
				// dimension alone is kept.
				window.setSize(640, 480);
			}
		}
		// Maximizing happens only when size is loaded too, and whether the saved location or
		// centering was used.
		if (loadLocation && locationOk) {
			window.setLocation(x, y);
			//maximaliser om det er ønskelig
			if(loadSize && window instanceof JFrame) {
				JFrame frame = (JFrame) window;
				if(prefs.isMaximized()) {
					frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
				}
			}
		} else if (loadLocation) {
			JideSwingUtilities.centerWindow(window);
			//maximaliser om det er ønskelig
			if(loadSize && window instanceof JFrame) {
				JFrame frame = (JFrame) window;
				if(prefs.isMaximized()) {
					frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
				}
			}
		}
	}

	/**
	 * Method adjust size to resolution
	 */
	public static Dimension adjustSizeToResolution(int width, int height) {
		// Clamps each dimension to the primary screen size. Example: 2000x1200 on a 1920x1080
		// screen gives 1920x1080.
		Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension newDimension = new Dimension();
		if (width < resolution.width) {
			newDimension.setSize(width, height);
		} else {
			newDimension.setSize(resolution.width, height);
		}
		if (height > resolution.height) {
			newDimension.setSize(newDimension.width, resolution.height);
		}
		return newDimension;
	}

	public static boolean isLocationOnScreen(int x, int y, int width,
			int height) {

		// Adds up the display-mode widths of all devices as if they sat side by side from x=0. It
		// checks only that the horizontal center does not pass that total. Example: two 1920-wide
		// monitors give 3840, so x=3700 with width 400 gives a center of 3900 and returns false.
		GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = g.getScreenDevices();

		int calcedMaxX = 0;
		Map<Integer, Integer> monitorToX = new HashMap<Integer, Integer>();
		for (int i = 0; i < devices.length; i++) {
			monitorToX.put(i, calcedMaxX);
			calcedMaxX += devices[i].getDisplayMode().getWidth();
		}

		return x + (width / 2) <= calcedMaxX;
	}
}
