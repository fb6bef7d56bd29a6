/*
 * Main application window. It takes its title from Workbench globals and builds a content pane
 * with the shared status bar along the bottom and a fresh main page from UpdateManager in the
 * centre. On a close request it asks a yes/no question; on yes it stores the state of every
 * AbstractFrame, disposes all frames and reports true to the framework, otherwise false. The
 * DataPanel is reached through UpdateManager's main page, not through a field.
 */
package com.garrevex.olfi.view;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.swing.AbstractFrame;
import com.jgoodies.swing.application.AbstractMainFrame;
import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.MainController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.statusbar.ZStatusBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * This is the MainFrame of the application. It contains the main page,
 * a menu bar and a status bar.
 */
public final class MainFrame extends AbstractMainFrame {

    private static final Dimension MINIMUM_SIZE = new Dimension(500, 400);
    private static final Dimension PREFERED_SIZE = new Dimension(400, 400);
	private final MainController controller;
	/**
	 * Static, so one status bar is shared by every MainFrame and reachable through getStatusBar
	 * without a frame reference.
	 */
	private static final ZStatusBar statusBar = new ZStatusBar();
	
	public static ZStatusBar getStatusBar(){
		return statusBar;
	}
	
	public MainController getController(){
		return controller;
	}
	
	
	/**
	 * Stays false until the user confirms exit; requestForWindowClose returns it.
	 */
	private boolean close = false;
	public MainFrame(final MainController mainController){
		super(Workbench.getGlobals().getWindowTitle());
		controller = mainController;
	}

    @Override
    public boolean requestForWindowClose() {
        QuestionBox dialog = MessageBox.createQuestionMessageBox("Avslutt Garrevex", "Vil du avslutte Garrevex?");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/error.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/error.png"));
        dialog.showDialog();
        if(dialog.getResult()==ZDialog.YES){
        	btnYesClick();
        }
        return close;
    }

	/**
	 * Frame.getFrames includes this frame, so it is disposed too. A failure storing one frame's
	 * state is printed and that frame is still disposed.
	 */
	private void btnYesClick() {
        // Store the state of all frames
        Frame frame;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frame = frames[i];
            if(frame instanceof AbstractFrame){
            	try {
                    ((AbstractFrame) frame).storeState();
            	} catch (Exception e) {
					e.printStackTrace();
				}
            }
            frame.dispose();
        }
        
        close = true;
	}
	public DataPanel getDataPanel(){
		// Follows UpdateManager's current main page, so the result changes after a content pane is
		// rebuilt.
		return UpdateManager.INSTANCE.getMainPage().getDataPanel();
	}

	
    /**
     * Build the main frame.
     */
    @Override
    public void build() {
        super.build();
    }

	@Override
	protected JComponent buildContentPane() {
		JPanel panel = new JPanel(new BorderLayout());
		// setNewMainPage must run before getMainPage().build(), so the new content wraps a fresh
		// page rather than the previous one.
		UpdateManager.INSTANCE.setNewMainPage();
		panel.add(statusBar, BorderLayout.SOUTH);
		panel.add(UpdateManager.INSTANCE.getMainPage().build(), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Fills a caller-supplied panel instead of a new one, replacing its layout with BorderLayout.
	 */
	public JComponent buildContentPane(JPanel panel) {
		panel.setLayout(new BorderLayout());
		UpdateManager.INSTANCE.setNewMainPage();
		panel.add(statusBar, BorderLayout.SOUTH);
		panel.add(UpdateManager.INSTANCE.getMainPage().build(), BorderLayout.CENTER);
		return panel;
	}

    public JMenuBar buildMenuBar() {
    	MenuBuilder menuBuilder = new MenuBuilder();
        return menuBuilder.build();
    }

    /**
     * @see com.jgoodies.swing.application.AbstractMainFrame#getWindowMinimumSize()
     */
    @Override
    public Dimension getWindowMinimumSize() {
        return MINIMUM_SIZE;
    }

    public Dimension getWindowPreferedSize() {
        return PREFERED_SIZE;
    }

    @Override
    protected void restoreState() {
		super.restoreState();
		// Workbench.userPreferences is called after the framework restores the window state;
		// storeState follows the same order.
		Workbench.userPreferences();
	}

    @Override
    public void storeState() {
    	super.storeState();
    	Workbench.userPreferences();
    }

}
