/*
 * Gives Swing code a browser by forwarding every call to a JavaFXBrowserImplementation it owns.
 * Events raised by that implementation go to one delegate listener, which fans each event out to
 * all registered listeners in order. Those events come from JavaFX property listeners, so
 * registered listeners run on the JavaFX application thread.
 */
package com.garrevex.gui.javafx.browser;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.Scene;
import javafx.scene.web.WebEngine;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JavaFXBrowserController {

  /**
   * The listeners listening to this browser.
   */
  private final List<BrowserListener> listeners;

  /**
   * The listener delegate used by the runnable to execute the events.
   */
  private final BrowserListener listenerDelegate;

  /**
   * The browser implementation.
   */
  private final JavaFXBrowserImplementation browserWrapper;

  /**
   * Constructor.
   */
  public JavaFXBrowserController() {
    super();
    // A copy-on-write list lets listeners be added or removed while an event is being delivered,
    // without a ConcurrentModificationException; each loop sees the list as it was when the loop
    // began.
    listeners = new CopyOnWriteArrayList<BrowserListener>();
    // Each method catches Exception per listener, so one failing listener is printed and the rest
    // still get the event; Errors are not caught.
    listenerDelegate = new BrowserListener() {
      @Override
      public void titleChanged(String title) {
        for (BrowserListener l : listeners) {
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

      @Override
      public void sceneCreated(Scene scene) {
        for (BrowserListener l : listeners) {
          try {
            l.sceneCreated(scene);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    };
    // Create the implementation delegate and pass in the local delegate.
    browserWrapper = new JavaFXBrowserImplementation(listenerDelegate);
  }

  /**
   * Removes a browser listener.
   *
   * @see java.util.List#remove(java.lang.Object)
   */
  public boolean removeBrowserListener(Object o) {

    // Removes only the first matching entry and returns false if the object was never registered.
    return listeners.remove(o);
  }

  /**
   * Adds a browser listener.
   *
   * @see java.util.List#add(java.lang.Object)
   */
  public boolean addBrowserListener(BrowserListener e) {
    // Duplicates are kept, so a listener added twice receives every event twice.
    return listeners.add(e);
  }

  /**
   * @return the view
   */
  public JComponent getView() {
    // The panel holds the JavaFX view in its centre and the status bar below it.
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

  public void dispose() {
    browserWrapper.dispose();
  }

  public void openURL(URL url) {
    browserWrapper.loadURL(url.toString());
  }

  public void openURL(String url) {
    browserWrapper.loadURL(url);
  }

  public void openContent(String content) {
    browserWrapper.loadContent(content);
  }

  /**
   * The engine is assigned on the JavaFX thread after construction, so this can return null until
   * that setup has run.
   */
  public WebEngine getEngine() {
    return browserWrapper.getEngine();
  }

  public void reload() {
    browserWrapper.reload();
  }

  /**
   * Scrolling sends a synthetic page key to the web view through reflection on the JavaFX thread;
   * failures are only logged.
   */
  public void scrollPageDown() {
    browserWrapper.scrollPageDown();
  }

  public void scrollPageUp() {
    browserWrapper.scrollPageUp();
  }

}
