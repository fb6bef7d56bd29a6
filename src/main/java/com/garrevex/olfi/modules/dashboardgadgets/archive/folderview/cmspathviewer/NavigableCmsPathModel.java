/*
 * Extends CmsPathModel with a current path, an up-navigation flag and path loading.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer;

public interface NavigableCmsPathModel extends CmsPathModel {

    public String getCurrentPath();

    public boolean allowNavigateUp();

    public void loadPath(String pathToLoad);

}
