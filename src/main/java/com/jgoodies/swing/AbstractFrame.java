/*
 * Base JFrame that subclasses complete by supplying the content pane and the close behaviour.
 * build runs a fixed setup sequence: create and resize the content, pack, center, set icons,
 * restore saved bounds, add listeners and take over the close box. Clicking close does nothing by
 * itself; WindowClosingHandler forwards it to doCloseWindow, so the subclass decides whether to
 * hide, dispose or exit. Window bounds are read from and written to Workbench.userPreferences
 * through WindowUtils, and icons are loaded from paths named in ResourceManager keys.
 */
package com.jgoodies.swing;

import com.jgoodies.layout.Resizer;
import com.jgoodies.swing.util.WindowUtils;
import com.jgoodies.util.ScreenUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public abstract class AbstractFrame extends JFrame {

    // ************************************************************************
    // Instance Creation
    // ************************************************************************

	
	protected AbstractFrame(String title) {
		super(title);
	}

    
    // ************************************************************************
    // Building
    // ************************************************************************
    
	public void build() {
		JComponent content = buildContentPane();
		// Runs before setContentPane and pack, so whatever the resizer changes on the component is
		// in place when pack computes the frame size.
		resizeHook(content);
		setContentPane(content);
        // pack must come before locateOnScreen, because centering needs the final frame size.
        pack(); 
        locateOnScreen();
        configureWindowIcon();
        // Runs after centering, so any bounds it restores take precedence over the centered
        // position.
        restoreState();
        registerListeners();
        configureWindowClosing();
    }
	
	/**
	 * Empty by default; subclasses override it when they need a header.
	 */
	public void setHeader() {
	}

	/**
     * Creates and answers the component that is set as content pane.
     * 
     * @return	The frame content
     */
    protected abstract JComponent buildContentPane();
    
    
	/**
	 * Answer the minimum-size-hint, which is the implementer specific hint.
	 */
	protected Dimension getFrameMinimumSize() {
		// Defaults to getWindowMinimumSize, which returns null here, meaning no minimum unless a
		// subclass overrides either method.
		return getWindowMinimumSize();
	}
	public Dimension getWindowMinimumSize() {
		return null;
	}
    
    /** Close the Window, it ws defaulted to a no op on close box click. This
     * allows for the implementer to control then nature of the shutdown and order.
     * The implementer can do this (if it desires) with an EXIT on primaray (last)
     * window closing.
     */
    protected abstract void doCloseWindow();
    
    public String getWindowID() {
    	return null;
    }
    
    /**
     * Only makes the frame visible; build must have run first, since only build installs the
     * content and sizes the frame.
     */
    public void open() {
       	setVisible(true);
    }





    protected void resizeHook(JComponent component) {
        Resizer.DEFAULT.resizeDialogContent(component);
    }

    /** Centers the frame on the screen. */
    protected void locateOnScreen() {
        ScreenUtils.locateOnScreenCenter(this);
    }

    protected void registerListeners() {
        addComponentListener(new WindowUtils.SizeChangeHandler(this));
    }
    
    protected void configureWindowClosing() {
        // The default close action is disabled so the close box only calls doCloseWindow through
        // the handler; a subclass that never disposes keeps the window open.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowClosingHandler()  
        );
    }

    protected void configureWindowIcon() {
		Image image12x12 = readImage("application.icon.12x12");
		// The 12x12 and 16x16 icons fall back to the generic "application.icon" key when their
		// sized key yields no image.
		if(image12x12 == null) {
			image12x12 = readImage("application.icon");
		}
    	Image image16x16 = readImage("application.icon.16x16");
		if(image16x16 == null) {
			image16x16 = readImage("application.icon");
		}
		WindowUtils.setImageIcon(this, image12x12, image16x16);

		// Unlike the two images above, these entries have no fallback, so each key that yields no
		// image adds a null to the list.
		List<Image> icons = new ArrayList<>();
		icons.add(readImage("application.icon.12x12"));
		icons.add(readImage("application.icon.16x16"));
		icons.add(readImage("application.icon.24x24"));
		icons.add(readImage("application.icon.32x32"));
		icons.add(readImage("application.icon.48x48"));
		icons.add(readImage("application.icon.64x64"));
		setIconImages(icons);
    }
    
	/**
	 * Returns null at the first failing step: key missing from ResourceManager, resource not found
	 * by its class loader, or an IOException while reading; ImageIO.read itself also returns null
	 * when no reader handles the format.
	 */
	private Image readImage(String key) {
		String path = ResourceManager.getString(key, null);
		if (path == null)
			return null;
		ClassLoader classLoader = ResourceManager.getDefaultClassLoader();
		URL url = classLoader.getResource(path);
		if (url == null)
			return null;
		try {
		    return ImageIO.read(url);
		} catch (IOException e) {
			//Not important
			return null;
		}
	}

    protected void restoreState() {
    	WindowUtils.restoreBounds(this, Workbench.userPreferences()); 
    }

    public void storeState() {
    	// Goes through storeBounds, so a subclass can extend what is saved by overriding either
    	// method.
    	storeBounds();
    }
    
    protected void storeBounds() {
    	WindowUtils.storeBounds(Workbench.userPreferences(), this);
    }
    

    // ************************************************************************
    // Event Handling
    // ************************************************************************
    
    private class WindowClosingHandler extends WindowAdapter {
    	
        public void windowClosing(WindowEvent e) {
            doCloseWindow();
        }  
    }
    
}
