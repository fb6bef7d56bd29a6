/*
 * Stand-in for com.jidesoft.list.ImagePreviewList from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class ImagePreviewList extends javax.swing.JList<Object> {
}
