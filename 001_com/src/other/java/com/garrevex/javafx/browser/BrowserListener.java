/*
 * Callbacks for browser events: title and status changes, opened URLs, errors and load percent.
 */
package com.garrevex.javafx.browser;

public interface BrowserListener {
	public void titleChanged(String title);

	public void urlOpened(String url);

	public void exceptionOccured(Throwable exception);

	public void statusChanged(String statusMessage);

	public void loadPercentChanged(int newPercent);
}
