/*
 * Embeds the application in a `JPanel` rather than its own window. The constructor gives the panel
 * an empty layout with a preferred size, then repeats the `Garrevex` setup without splash,
 * command-line arguments or license check. The `MainFrame` builds its content into this panel
 * instead of being built and opened.
 */
package com.garrevex.olfi;

import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.Options;
import com.jgoodies.swing.application.AbstractMainFrame;
import com.jgoodies.swing.plaf.ExtUIManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.olfi.modules.velreza.VelrezaInit;
import com.garrevex.olfi.tool.Arguments;
import com.garrevex.olfi.tool.MainController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.olfi.view.MainFrame;

import java.awt.Dimension;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.DimensionUIResource;

public class GarrevexPanel extends JPanel {
    public GarrevexPanel() {
        // An exception from either step is printed and construction still completes, so the panel
        // can come back partly set up.
        try {
            this.initComponents();
            this.garrevexInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each gap has a minimum of 0, a preferred size of 780 wide by 547 high and no maximum,
        // which gives the empty panel its default size.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 780, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 547, Short.MAX_VALUE)
        );
    }

    public void garrevexInit() {
        // With no command line, `Arguments` is built from null.
        Workbench.setArguments(new Arguments(null));
        Init.addApplicationProperties();

        UIManager.put("ClassLoader", LookUtils.class.getClassLoader());

        // Configure JGoodies Looks
        Options.setUseSystemFonts(true);
        Options.setDefaultIconSize(new Dimension(18, 18));
        Options.setPopupDropShadowEnabled(true);
        UIManager.put("ToolBar.separatorSize", new DimensionUIResource(6, 18));
        System.setProperty("apple.laf.useScreenMenuBar", "true");

        ExtUIManager.setup();
        UIManager.put("ClassLoader", LookUtils.class.getClassLoader());

        // The controller is created inline and not kept by this class.
        AbstractMainFrame mainFrame = new MainFrame(new MainController());
        Workbench.setMainFrame(mainFrame);
        StartupLoader.startup();
        ((MainFrame) mainFrame).buildContentPane(this);
        new FileDrop(mainFrame, new FileDrop.Listener() {
            public void filesDropped(File[] files, Object source) {
                UpdateManager.INSTANCE.putFile(files);
            }
        });
        // Runs on the calling thread, unlike the background thread used by Garrevex.
        VelrezaInit.initVelreza();

    }
}
