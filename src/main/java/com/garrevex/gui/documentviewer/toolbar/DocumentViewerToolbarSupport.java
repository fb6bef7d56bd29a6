/*
 * Operations and queries a document viewer offers its toolbar, plus registration of toolbar
 * listeners. Page indexes are zero-based: the toolbar adds one for display and subtracts one when
 * reading its page box. Each is...Supported query names one of the operations, one query per
 * operation, with getZoomPercent having none.
 */
package com.garrevex.gui.documentviewer.toolbar;

public interface DocumentViewerToolbarSupport {

	public boolean addDocumentViewerToolbarListener(DocumentViewerToolbarListener listener);

	public boolean removeDocumentViewerToolbarListener(DocumentViewerToolbarListener listener);

	public void splitThePages();

	public void actualSize();

	public void fitPageHeight();

	public void fitPageWidth();
	
	public void zoomIn();

	public void zoomOut();

	/**
	 * The toolbar passes a scale factor here, where 1.0 is 100%, and multiplies getZoomPercent by
	 * 100 for display.
	 */
	public void setZoomPercent(double percent);

	public double getZoomPercent();
	
	public void rotateLeft();
	
	public void rotateRight();

	public void setPageIndex(int index);

	public void nextPage();

	public void previousPage();

	public void firstPage();

	public void lastPage();

	public int getPageIndex();

	public int getPageCount();

	public boolean isSplitThePagesSupported();

	public boolean isActualSizeSupported();

	public boolean isFitPageWidthSupported();
	
	public boolean isFitPageHeightSupported();

	public boolean isZoomInSupported();
	
	public boolean isZoomOutSupported();

	public boolean isSetZoomPercentSupported();

	public boolean isRotateLeftSupported();
	
	public boolean isRotateRightSupported();

	public boolean isSetPageIndexSupported();

	public boolean isNextPageSupported();

	public boolean isPreviousPageSupported();

	public boolean isFirstPageSupported();
	
	public boolean isLastPageSupported();

	public boolean isGetPageIndexSupported();

	public boolean isGetPageCountSupported();
}
