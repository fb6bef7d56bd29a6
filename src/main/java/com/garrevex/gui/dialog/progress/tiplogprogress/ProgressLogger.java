package com.garrevex.gui.dialog.progress.tiplogprogress;

/**
 * Receives log and summary text for a progress dialog; appended text is kept in order of the
 * calls.
 */
public interface ProgressLogger {

	/**
	 * Adds a string to the existing log messages, and adds "\r\n" to the end of the message
	 *
	 * @param message
	 */
	public void appendLogMessage(String message);

	/**
	 * Adds a string to the summary message at the end of the current job
	 *
	 * @param message
	 */
	public void appendCompletionMessage(String message);

	/**
	 * Determines wether the completion message should be shown in the log area, or if
	 * only the log will be shown
	 *
	 * @param showMessage
	 */
	public void setShowCompletionMessage(boolean showMessage);

	/**
	 * Adds a separator line to the log
	 */
	public void appendLogSeparatorLine();

	/**
	 * Returns the current text shown to the user as a String
	 *
	 * @return the text currently shown
	 */
	public String getCurrentText();
}
