/*
 * Plug-in contract for importing a file format: callers ask isHandleFormat whether the bytes,
 * extension and MIME type are accepted, then call importFormat to build the document.
 */
package com.garrevex.workflow.flows.other;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;

import javax.swing.filechooser.FileFilter;

public interface ImportFormatHandler {

	boolean isHandleFormat(byte[] source, String extension, String mimeType);

	FileFilter getFileFilter();

	wf_documentObject importFormat(byte[] source, String extension,
			String mimeType, Workflow workflow, wf_stepObject step, String importSource);

}
