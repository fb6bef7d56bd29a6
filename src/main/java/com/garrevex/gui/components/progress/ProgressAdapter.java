/*
 * Listener base whose start and finish callbacks do nothing, so subclasses override only what they
 * need; it also keeps an id, null from the no-argument constructor.
 */
package com.garrevex.gui.components.progress;

public abstract class ProgressAdapter implements ProgressListener {
	private final String progressAdapterId;

	public ProgressAdapter(String progressAdapterId) {
		this.progressAdapterId = progressAdapterId;
	}

	public ProgressAdapter() {
		this(null);
	}

	@Override
	public void progressStarted() {

	}

	@Override
	public void progressFinished() {

	}

	public String getProgressAdapterId() {
		return progressAdapterId;
	}
}
