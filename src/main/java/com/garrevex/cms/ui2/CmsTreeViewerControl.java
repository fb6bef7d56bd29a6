/*
 * Joins the CMS tree control and the document viewer control into one type.
 */
package com.garrevex.cms.ui2;

import com.garrevex.cms.ui2.tree.CmsTreeControl;
import com.garrevex.cms.ui2.viewer.ViewerControl;

public interface CmsTreeViewerControl extends CmsTreeControl, ViewerControl {
}
