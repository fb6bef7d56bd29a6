package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

/**
 * Components that implement such an ObserverListener must be registered in the
 * projects META-INF to be automatically installed! Their Services file must be
 * containing the full qualified classname of the implementing class!
 */
public interface MenubarObserver {

    void menubarReady(MenubarHandler menubarHandler);

    void menubarMenuElementsCleared(MenubarHandler menubarHandler);

    void menubarCustomComponentsCleared(MenubarHandler menubarHandler);
}
