/*
 * Puts a clock in the platform status line and lets the user resize the main application window by
 * clicking that clock. The one TimeStatusBarItem is created with the provider, gets its mouse
 * listener in the constructor, and is handed to the platform through getStatusLineElement. A left
 * click sets the main window straight to 1024x742, while a right click builds a popup of preset
 * sizes plus an entry that maximizes the window. Each entry looks up the current main window
 * through WindowManager at the moment it is chosen.
 */
package com.garrevex.netbeans.ui.clockandresizer;

import com.jidesoft.status.TimeStatusBarItem;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import org.openide.awt.StatusLineElementProvider;
import org.openide.windows.WindowManager;

public class ClockAndWindowResizerComponent implements StatusLineElementProvider {

    /**
     * This one instance is both the visible clock and the popup's invoker, so it must be the
     * component returned to the status line.
     */
    private final TimeStatusBarItem time = new TimeStatusBarItem();        

    public ClockAndWindowResizerComponent() {
        // The listener is attached once per provider instance, so each instance has its own clock
        // and click handling.
        time.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicks with any other button, such as the middle one, match neither branch and
                // do nothing.
                if(e.getButton() == MouseEvent.BUTTON1) {
                    // Same size as the first popup entry, so a left click is a shortcut for that
                    // choice.
                    WindowManager.getDefault().getMainWindow().setSize(1024,742);                    
                } else if(e.getButton() == MouseEvent.BUTTON3) {

                    // A fresh menu is built on every right click, so no menu or action state
                    // carries over between clicks.
                    JPopupMenu jPopupMenu = new JPopupMenu();
                    jPopupMenu.add(new AbstractAction("Acme XGA (1024,742)") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            WindowManager.getDefault().getMainWindow().setSize(1024,742);
                        }
                    });
                    jPopupMenu.add(new AbstractAction("XGA (1024,768)") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            WindowManager.getDefault().getMainWindow().setSize(1024,768);
                        }
                    });
                    jPopupMenu.add(new AbstractAction("WXGA (1280x768 15:9)") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            WindowManager.getDefault().getMainWindow().setSize(1280,768);
                        }
                    });
                    jPopupMenu.add(new AbstractAction("WXGA (1280x800 16:10)") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            WindowManager.getDefault().getMainWindow().setSize(1280,800);
                        }
                    });
                    jPopupMenu.add(new AbstractAction("SXGA (1280 x 1024 5:4)") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            WindowManager.getDefault().getMainWindow().setSize(1280,1024);
                        }
                    });
                    jPopupMenu.add(new AbstractAction("HD+ (1600x900 16:9)") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            WindowManager.getDefault().getMainWindow().setSize(1600,900);
                        }
                    });
                    jPopupMenu.add(new AbstractAction("Maksimer") {

                        @Override
                        public void actionPerformed(ActionEvent e) {                            
                            // Maximizes horizontally and vertically instead of applying a fixed
                            // width and height like the other entries.
                            WindowManager.getDefault().getMainWindow().setExtendedState(Frame.MAXIMIZED_BOTH);
                        }
                    });
                    System.out.println("MEH!");
                    // The event coordinates are relative to the clock, so passing it as the
                    // invoker opens the menu at the click point.
                    jPopupMenu.show(time, e.getX(), e.getY());                    
                }
            }
        });
    }

    @Override
    public Component getStatusLineElement() {
        // Returns the same component on every call.
        return time;
    }
    
    
    
    
}
