/*
 * Contract for one import format: isHandleFormat checks whether the data and filename fit,
 * getFileFilter serves file choosers, and importFormat turns the bytes into a document in the
 * given workflow and step.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;

import javax.swing.filechooser.FileFilter;

public interface ImportFormatHandler {

    public boolean isHandleFormat(byte[] data, String filename, String protectText);

    public FileFilter getFileFilter();

    public wf_documentObject importFormat(byte[] allBytes, String filename, String protectText, Workflow wf, wf_stepObject step, String varenr);

}
