/*
 * Holds the application's default parent frame. On exit it increments the setup usage counter and
 * then forwards to that frame's own exit hook. aboutToExitApplication needs setDefaultParentFrame
 * to have been given an AbstractMainFrame first.
 */
package com.garrevex.olfi.tool;

import com.jgoodies.swing.application.AbstractMainFrame;
import com.jgoodies.swing.convenience.SetupManager;

import java.awt.Frame;

public final class MainController
{
    private Frame defaultParentFrame;

    void aboutToExitApplication()
    {
        SetupManager.incrementUsageCounter();
        ((AbstractMainFrame) getDefaultParentFrame()).aboutToExitApplication();
    }

    public Frame getDefaultParentFrame()
    {
        return defaultParentFrame;
    }

    public void setDefaultParentFrame(Frame defaultParentFrame)
    {
        this.defaultParentFrame = defaultParentFrame;
    }
}
