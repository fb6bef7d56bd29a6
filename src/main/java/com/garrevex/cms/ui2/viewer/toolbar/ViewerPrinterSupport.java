/*
 * Lets a viewer print its document and report whether printing is possible.
 */
package com.garrevex.cms.ui2.viewer.toolbar;

public interface ViewerPrinterSupport {

	public void printDocument();
	
	public boolean isPrintable();
	
}
