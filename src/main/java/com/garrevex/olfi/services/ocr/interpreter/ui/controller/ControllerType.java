/*
 * Contract for controllers that take interpreted values, bind them and refresh their view.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui.controller;

import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

public interface ControllerType {
	public void updateView();
	public void bindValues();
	public void setInterpretedValues(InterpretedValues values);
}
