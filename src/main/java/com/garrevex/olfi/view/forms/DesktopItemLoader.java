/*
 * Runs as a task that creates one desktop window per item returned by DesktopUtil and adds each
 * window to the WelcomePanel. When all items are done it calls addAllArrayListItems on that panel.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.olfi.view.forms.desktop.DesktopItem;
import com.garrevex.olfi.view.forms.desktop.DesktopUtil;
import com.garrevex.olfi.view.forms.desktop.WindowFactory;

class DesktopItemLoader implements Runnable {

    WelcomePanel welcomePanel = null;

    DesktopItemLoader(WelcomePanel welcomePanel){
        this.welcomePanel = welcomePanel;
    }

    public void run() {
        Object[] desktopItems = DesktopUtil.getDesktopItems();
        for(int i=0;i<desktopItems.length;i++){
            // A failing item is printed and skipped, so the remaining items still load.
            try{
                DesktopItem desktopItem = (DesktopItem)desktopItems[i];
                welcomePanel.addDesktopItem(WindowFactory.createDesktopWindow(desktopItem, welcomePanel));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        welcomePanel.addAllArrayListItems();
    }
}
