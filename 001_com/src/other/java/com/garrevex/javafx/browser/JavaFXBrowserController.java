/*
 * Puts a JavaFXBrowserImplementation behind Swing-facing accessors and spreads its events to any
 * number of registered listeners. The implementation is built with one private delegate listener,
 * which loops over the listener list for each callback. The view, status-bar components and load
 * calls pass straight through to that implementation.
 */
package com.garrevex.javafx.browser;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JavaFXBrowserController {
	/**
	 * Copy-on-write: each dispatch loop walks a snapshot, so listeners added or removed during
	 * dispatch or from other threads cause no ConcurrentModificationException and take effect from
	 * the next event.
	 */
	private final List<BrowserListener> listeners = new CopyOnWriteArrayList<>();

	// Forwards each browser event to all registered listeners; a failing listener does not stop the others.
	private final BrowserListener listenerDelegate = new BrowserListener() {

		@Override
		public void titleChanged(String title) {
			for (BrowserListener l : listeners) {
				// Only Exception is caught, so an Error thrown by a listener still escapes and
				// skips the listeners after it.
				try {
					l.titleChanged(title);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void urlOpened(String url) {
			for (BrowserListener l : listeners) {
				try {
					l.urlOpened(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void exceptionOccured(Throwable exception) {
			for (BrowserListener l : listeners) {
				try {
					l.exceptionOccured(exception);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void statusChanged(String statusMessage) {
			for (BrowserListener l : listeners) {
				try {
					l.statusChanged(statusMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void loadPercentChanged(int newPercent) {
			for (BrowserListener l : listeners) {
				try {
					l.loadPercentChanged(newPercent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Must stay below listenerDelegate: field initializers run in declaration order, and moving
	 * this line up would pass null.
	 */
	private final JavaFXBrowserImplementation browserWrapper = new JavaFXBrowserImplementation(listenerDelegate);

	public boolean removeBrowserListener(Object object) {
		// Removes the first equal entry and returns false if none was registered.
		return listeners.remove(object);
	}

	public boolean addBrowserListener(BrowserListener listener) {
		// Duplicates are kept, so a listener added twice is called twice per event.
		return listeners.add(listener);
	}

	public JComponent getView() {
		return browserWrapper.getPanel();
	}

	public JProgressBar getStatusbarProgress() {
		return browserWrapper.getStatusbarProgress();
	}

	public JLabel getStatusbarLabel() {
		return browserWrapper.getStatusbarLabel();
	}

	public JLabel getStatusbarIndicatorLabel() {
		return browserWrapper.getStatusbarIndicatorLabel();
	}

	public JPanel getStatusBar() {
		return browserWrapper.getStatusBar();
	}

	public void openURL(URL url) {
		// A null url throws NullPointerException here.
		browserWrapper.loadURL(url.toString());
	}

	public void openURL(String url) {
		browserWrapper.loadURL(url);
	}

	public void openContent(String content) {
		browserWrapper.loadContent(content);
	}

}
