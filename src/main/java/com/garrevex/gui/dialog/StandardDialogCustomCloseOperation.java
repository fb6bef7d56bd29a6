/*
 * Lets a dialog veto its closing and choose whether to dispose it or only hide it.
 */
package com.garrevex.gui.dialog;

public interface StandardDialogCustomCloseOperation<T> {
	public boolean isDisposeOnClose();
	public boolean shouldWindowClose(StandardDialog<T> dialog);
  
}
