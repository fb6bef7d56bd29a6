/*
 * Lets a pagination source reload a page and reach the hosting view.
 */
package com.garrevex.gui.table.pagination;

import com.garrevex.gui.components.SplitPane;

public interface PageController {

    public SplitPane getViewRoot();

    public void showPage(int pageIndex);
}
