/*
 * Callbacks fired when a progress panel's background load begins and ends.
 */
package com.garrevex.gui.components.progress;

public interface ProgressListener {

	public void progressStarted();

	public void progressFinished();

}
