/*
 * Declares one method that builds a wf_documentObject from a class name, raw bytes, file name and
 * email.
 */
package com.garrevex.workflow.flow;

import com.garrevex.dataObjects.wf_documentObject;

public interface DataAdder {

    wf_documentObject addData(String className, byte[] dataBytes, String filename, String email);

}
