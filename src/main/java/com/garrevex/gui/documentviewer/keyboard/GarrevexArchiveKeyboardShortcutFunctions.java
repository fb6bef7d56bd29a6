/*
 * Operations the key listener calls on a document view; listenForEvents decides whether any key is
 * handled at all.
 */
package com.garrevex.gui.documentviewer.keyboard;

public interface GarrevexArchiveKeyboardShortcutFunctions {

	public boolean listenForEvents();

	public void actualSize();

	public void fitPageHeight();

	public void fitPageWidth();

	public void zoomIn();

	public void zoomOut();

	public void rotateLeft();

	public void rotateRight();

	public void nextPage();

	public void previousPage();

	public void firstPage();

	public void lastPage();

	public void pageDown();

	public void pageUp();
}
