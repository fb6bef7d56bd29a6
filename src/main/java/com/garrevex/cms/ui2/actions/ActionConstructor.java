/*
 * Contract for building a Swing Action from one repository node, several nodes, a local file, or
 * bytes with a file name; NotSupportedException signals an input kind the implementation does not
 * handle.
 */
package com.garrevex.cms.ui2.actions;

import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.dataObjects.rep_nodeObject;

import java.io.File;
import java.util.Collection;

import javax.swing.Action;

public interface ActionConstructor {

    Action createActionForNode(rep_nodeObject node) throws NotSupportedException;

    Action createActionForNodes(Collection<rep_nodeObject> nodes) throws NotSupportedException;

    Action createActionForFile(File file) throws NotSupportedException;

    Action createActionForByteArray(byte[] array, String fileName) throws NotSupportedException;
}
