/*
 * Stand-in for com.jidesoft.list.DefaultPreviewImageIcon from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class DefaultPreviewImageIcon implements ImagePreviewList.PreviewImageIcon {
}
