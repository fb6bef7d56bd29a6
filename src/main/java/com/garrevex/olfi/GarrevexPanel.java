/*
 * Runs the application inside a JPanel instead of a standalone window. The constructor sets up an
 * empty layout and then repeats the desktop startup without a splash screen, command-line
 * arguments or license check. That startup sets global properties through Init, applies the look
 * and feel, builds a MainFrame's content into this panel, adds a file drop target and runs Velreza
 * setup. An exception from either step is only printed, so the panel can come back partly set up.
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


        try {
            initComponents();
            garrevexInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initComponents() {

        // Each axis has a single gap with minimum 0, preferred 780 by 547 and maximum
        // Short.MAX_VALUE, so the panel prefers that size but can shrink or grow freely.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 780, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 547, Short.MAX_VALUE)
        );
    }

    /**
     * Configure and launch the application.
     */
    public void garrevexInit() {

        System.out.println("\n-----------------garrevexInit----------------\n");

        // There is no command line in this setting, so Workbench gets Arguments built from null.
        Workbench.setArguments(new Arguments(null));

        Init.addApplicationProperties();

        UIManager.put("ClassLoader", LookUtils.class.getClassLoader());
        Options.setUseSystemFonts(true);
        Options.setDefaultIconSize(new Dimension(18, 18));
        Options.setPopupDropShadowEnabled(true);
        UIManager.put("ToolBar.separatorSize", new DimensionUIResource(6, 18));
        System.setProperty("apple.laf.useScreenMenuBar", "true");

        ExtUIManager.setup();

        UIManager.put("ClassLoader", LookUtils.class.getClassLoader());

        /** Initiate MainFrame	*/
        AbstractMainFrame mainFrame = new MainFrame(new MainController());
        Workbench.setMainFrame(mainFrame);

        StartupLoader.startup();

        ((MainFrame) mainFrame).buildContentPane(this);

        // As in the desktop boot, files dropped on the frame are passed to UpdateManager.
        new FileDrop(mainFrame, new FileDrop.Listener() {
            public void filesDropped(File[] files, Object source) {
                UpdateManager.INSTANCE.putFile(files);
            }
        });

        // Unlike the desktop boot, Velreza setup runs on the calling thread, so the constructor
        // waits for it to finish.
        VelrezaInit.initVelreza();


    }


}
