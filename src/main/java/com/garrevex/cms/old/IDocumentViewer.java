/*
 * Declares close, page-up and page-down operations that a document viewer must offer.
 */
package com.garrevex.cms.old;

public abstract interface IDocumentViewer {
	public void closeDocument();
	public void pageUp();
	public void pageDown();
}
