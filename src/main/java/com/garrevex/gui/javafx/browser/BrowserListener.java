package com.garrevex.gui.javafx.browser;

import javafx.scene.Scene;

/**
 * Callbacks come from JavaFX listeners, so implementations should expect to run on the JavaFX
 * application thread and not the Swing thread.
 */
public interface BrowserListener {

  /**
   * A title change has occurred.
   *
   * @param title the title
   */
  void titleChanged(String title);

  /**
   * A location change has occurred.
   *
   * @param url the url
   */
  void urlOpened(String url);

  /**
   * An exception has occurred during loading of the browser.
   *
   * @param exception the {@link Throwable} that occurred.
   */
  void exceptionOccured(Throwable exception);

  /**
   * A status change has occurred in the browser.
   *
   * @param statusMessage the status message.
   */
  void statusChanged(String statusMessage);

  /**
   * A loading percent change has occurred.
   *
   * @param newPercent the new percent of loading.
   */
  void loadPercentChanged(int newPercent);

  /**
   * A javafx scene has been created in the browser.
   *
   * @param scene the scene that has been created
   */
  void sceneCreated(Scene scene);
}
