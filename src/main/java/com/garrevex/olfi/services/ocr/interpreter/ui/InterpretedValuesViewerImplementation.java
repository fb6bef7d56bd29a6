/*
 * Attaches an interpreter editor panel to the bottom of a document viewer and wires a controller
 * to the interpreted values, the viewer's next action and its document. The constructor turns the
 * toolbar on, then builds the controller once and adds the panel.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui;

import java.awt.BorderLayout;

import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.olfi.services.ocr.interpreter.ui.controller.InterpreterController;
import com.garrevex.olfi.services.ocr.interpreter.ui.view.InterpreterEditor;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

public class InterpretedValuesViewerImplementation {

	private InterpretedValues interpretedValues;
	private final String parentNodeId;
	private DocumentViewer viewer;
	final InterpreterEditor view = new InterpreterEditor();

	/**
	 * Set on the first updateView call so that the controller and close listener are built only
	 * once, while the panel is still added each time.
	 */
	boolean controllerAdded = false;

	public InterpretedValuesViewerImplementation(
			InterpretedValues interpretedValues, String parentNodeId,
			DocumentViewer viewer) {
		this.interpretedValues = interpretedValues;
		this.parentNodeId = parentNodeId;
		this.viewer = viewer;
		this.init();
		this.updateView();
	}

	private void init() {
		viewer.setShowToolbar(true);
	}

	private void updateView() {
		if(!controllerAdded){
			controllerAdded = true;
			// Clearing the preferred size lets Swing compute it from the panel's contents and
			// layout.
			view.setPreferredSize(null);
			InterpreterController ic = new InterpreterController(view, interpretedValues, viewer.getNextAction(), viewer.getDocument(), true);
			// Removes the editor panel from the viewer when the OCR view is closed
			ic.addCloseOCRListener(new CloseOCRListener() {
				@Override
				public void closeEvent() {
					viewer.getMainPanel().remove(view);
					viewer.updateUI();
				}
			});
		}
		viewer.getMainPanel().add(view,BorderLayout.SOUTH);
		viewer.updateUI();
	}
}
