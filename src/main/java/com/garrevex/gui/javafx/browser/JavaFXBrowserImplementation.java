package com.garrevex.gui.javafx.browser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class JavaFXBrowserImplementation {

  /**
   * The panel attached to JFX.
   */
  private JFXPanel jfxPanel;

  /**
   * The wrapped WebView.
   */
  private WebView webView;

  /**
   * The scroll pane wrapping the browser.
   */
  private ScrollPane scrollPane;

  /**
   * The web engine for the web view.
   */
  private WebEngine engine;

  /**
   * The panel wrapping the javafx scene and the status bar.
   */
  private final JPanel wrapperPanel;

  /**
   * The statusbar indicator.
   */
  private final JLabel statusbarIndicatorLabel;

  /**
   * The status bar label to contain the status messages.
   */
  private final JLabel statusbarLabel;

  /**
   * The progress bar of the load worker of the engine.
   */
  private final JProgressBar statusbarProgress;

  /**
   * The JPanel containing the status bar.
   */
  private final JPanel statusBar;

  /**
   * The listener delegate used by the runnable to execute the events.
   */
  private final BrowserListener listenerDelegate;

  /**
   * The current content loaded by the browser in a String representation.
   */
  private String currentContent;

  /**
   * Constructor.
   *
   * @param listenerDelegate the listener to forward events on.
   */
  JavaFXBrowserImplementation(BrowserListener listenerDelegate) {
    // The Swing parts are created on the calling thread. The WebView and engine are created later
    // on the JavaFX thread.
    this.wrapperPanel = new JPanel(new BorderLayout());
    this.statusbarIndicatorLabel = new JLabel();
    this.statusbarLabel = new JLabel();
    this.statusbarProgress = new JProgressBar();
    this.statusBar = new JPanel(new BorderLayout(5, 0));
    this.listenerDelegate = listenerDelegate;
    initComponents();
  }

  public JPanel getPanel() {
    return wrapperPanel;
  }

  public JPanel getStatusBar() {
    return statusBar;
  }

  /**
   * Getter.
   *
   * @return the statusbarIndicatorLabel
   */
  public JLabel getStatusbarIndicatorLabel() {
    return statusbarIndicatorLabel;
  }

  /**
   * Getter.
   *
   * @return the statusbarLabel
   */
  public JLabel getStatusbarLabel() {
    return statusbarLabel;
  }

  /**
   * Getter.
   *
   * @return the statusbarProgress
   */
  public JProgressBar getStatusbarProgress() {
    return statusbarProgress;
  }

  /**
   * The JFXPanel must be constructed before createScene. Platform.runLater needs the JavaFX
   * runtime, and creating the panel is what starts it.
   */
  private void initComponents() {
    // Create the JFXPanel. this has to be first, as it kick starts the
    // JavaFX layer.
    jfxPanel = new JFXPanel();
    createScene();

    // Prepare the status bar.
    statusbarProgress.setPreferredSize(new Dimension(150, 18));
    statusbarProgress.setStringPainted(true);
    statusBar.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
    statusBar.add(statusbarIndicatorLabel, BorderLayout.WEST);
    statusBar.add(statusbarLabel, BorderLayout.CENTER);
    statusBar.add(statusbarProgress, BorderLayout.EAST);

    // Add the components.
    wrapperPanel.add(jfxPanel, BorderLayout.CENTER);
    wrapperPanel.add(statusBar, BorderLayout.SOUTH);
  }

  /**
   * Everything inside runs later on the JavaFX thread. Until it does, webView and engine are null.
   */
  private void createScene() {
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        webView = new WebView();

        // Get the engine.
        engine = webView.getEngine();

        // Add a title listener.
        engine.titleProperty().addListener(new ChangeListener<String>() {
          @Override
          public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
            // Notify the listener that the title has changed.
            listenerDelegate.titleChanged(newValue);
          }
        });

        // Swing labels are changed only through invokeLater. The listener itself is notified
        // directly on the JavaFX thread.
        engine.setOnStatusChanged(new EventHandler<WebEvent<String>>() {
          @Override
          public void handle(final WebEvent<String> event) {
            // Change the statusbar indicator label.
            SwingUtilities.invokeLater(new Runnable() {
              @Override
              public void run() {
                statusbarIndicatorLabel.setText(event.getData());
              }
            });
            listenerDelegate.statusChanged(event.getData());
          }
        });

        engine.locationProperty().addListener(new ChangeListener<String>() {
          @Override
          public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) {
            // Notify the listener the URL has changed.
            listenerDelegate.urlOpened(newValue);
          }
        });

        engine.getLoadWorker().workDoneProperty().addListener(new ChangeListener<Number>() {
          @Override
          public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, final Number newValue) {
            // Change the status bar.
            SwingUtilities.invokeLater(new Runnable() {
              @Override
              public void run() {
                statusbarProgress.setValue(newValue.intValue());
                // The status bar is shown while loading and hidden once work reaches 100. For
                // example, 42 shows it and 100 hides it. An unknown amount of work, reported as
                // -1, also shows it.
                if (newValue.intValue() <= 99) {
                  statusBar.setVisible(true);
                } else {
                  statusBar.setVisible(false);
                }

              }
            });
            // Listeners receive the raw value, which can be -1 when the amount of work is unknown.
            listenerDelegate.loadPercentChanged(newValue.intValue());
          }
        });
        engine.getLoadWorker().exceptionProperty().addListener(new ChangeListener<Throwable>() {

          @Override
          public void changed(ObservableValue<? extends Throwable> o, Throwable old, final Throwable value) {
            // The exception is forwarded only when the load actually failed. Changes seen in any
            // other state are ignored.
            if (engine.getLoadWorker().getState() == Worker.State.FAILED) {
              listenerDelegate.exceptionOccured(value);
            }
          }
        });

        // Create the scene.
        Scene scene = new Scene(webView);

        // Allow customizers to tweak, if they want.
        customizeScene(scene);

        // Add the scene to the panel.
        jfxPanel.setScene(scene);
      }
    });
  }

  /**
   * Listener a scene that has been created.
   *
   * @param scene the scene that has been created.
   */
  public void customizeScene(Scene scene) {
    // Subclasses that override this must call it or keep the notification, otherwise listeners
    // never receive sceneCreated.
    listenerDelegate.sceneCreated(scene);
  }

  public void loadURL(final String url) {
    // We no longer have any content.
    currentContent = null;
    // Invoke load on JavaFX stuff.
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        // Is the given URL well formed?
        String tmp = toURL(url);
        if (tmp == null) {
          // Apparently not. Adding http:
          tmp = toURL("http://" + url);
        }
        engine.load(tmp);
      }
    });
  }

  public void dispose() {
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        // Only the current load is cancelled. The panel and the scene are left in place.
        engine.getLoadWorker().cancel();
      }
    });
  }

  /**
   * Checks the given text and constructs a URL from it.
   *
   * @param urlText The URL to use.
   * @return Returns the correct URL or <code>null</code>, if the given text is not a valid URL.
   */
  private static String toURL(String urlText) {
    try {
      URL url = new URL(urlText);
      return url.toExternalForm();
    } catch (MalformedURLException exception) {
      return null;
    }
  }

  public void loadContent(final String content) {
    // This is recorded on the caller's thread, before the engine actually loads the content on the
    // JavaFX thread.
    currentContent = content;
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        engine.loadContent(content);
      }
    });
  }

  public WebEngine getEngine() {
    return engine;
  }

  public void reload() {
    // This runs later on the JavaFX thread, after the deferred scene setup has set engine.
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        engine.reload();
      }
    });
  }

  /**
   * Attempts to find the vertical scroll bar.
   *
   * @return the found scrollbar, <code>null</code>, if it was not found
   */
  public ScrollBar getVerticalScrollBar() {
    for (Node node : webView.lookupAll(".scroll-bar")) {
      if (node instanceof ScrollBar) {
        ScrollBar scroll = (ScrollBar) node;

        if (scroll.getOrientation() == Orientation.VERTICAL) {
          return scroll;
        }
      }
    }
    return null;
  }

  /**
   * Scrolling is done by sending a synthetic PAGE_DOWN key press to WebView's non-public
   * processKeyEvent through reflection. If that fails, the error is logged and nothing scrolls.
   */
  public void scrollPageDown() {
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        try {
          Method declaredMethod = webView.getClass().getDeclaredMethod("processKeyEvent", KeyEvent.class);
          KeyEvent keyEvent = new KeyEvent(null, null, KeyEvent.KEY_PRESSED, null, null, KeyCode.PAGE_DOWN, false, false, false, false);
          declaredMethod.setAccessible(true);
          declaredMethod.invoke(webView, keyEvent);
        } catch (NoSuchMethodException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
          // A security manager refusal is logged at INFO level only. Every other reflection
          // failure is logged as SEVERE.
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.INFO, null, ex);
        } catch (IllegalAccessException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    });
  }

  /**
   * This works like scrollPageDown but sends PAGE_UP, and failures are handled the same way.
   */
  public void scrollPageUp() {
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        try {
          Method declaredMethod = webView.getClass().getDeclaredMethod("processKeyEvent", KeyEvent.class);
          KeyEvent keyEvent = new KeyEvent(null, null, KeyEvent.KEY_PRESSED, null, null, KeyCode.PAGE_UP, false, false, false, false);
          declaredMethod.setAccessible(true);
          declaredMethod.invoke(webView, keyEvent);
        } catch (NoSuchMethodException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.INFO, null, ex);
        } catch (IllegalAccessException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
          Logger.getLogger(JavaFXBrowserImplementation.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    });

  }

}
