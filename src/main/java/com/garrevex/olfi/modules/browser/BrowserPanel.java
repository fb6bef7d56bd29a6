package com.garrevex.olfi.modules.browser;

import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;

public class BrowserPanel extends JPanel {
	
        private CefClient client_;
        private CefBrowser browser_;
        private Component browerUI_;
        private boolean browserFocus_ = true;
        private String errorMsg_ = "";
        String name = null;
        JcefFocusGuard jcefGuard;
        
        
        /**
         * Wraps this panel in a new MainForm, makes that form the test view of the main page,
         * activates it and repaints the main frame.
         */
        public void addToTab() {
            MainForm form = new MainForm(name, name);
            form.setLayout(new BorderLayout());
            form.add(this, BorderLayout.CENTER);
            UpdateManager.INSTANCE.getMainPage().setTestView(form);
            form.activate();
            UpdateManager.mainFrame().repaint();
            
        }
        
        /**
         * In the constructor, we create a new JCEF client and add a
         * CefBrowser instance to our panel.
         *
         * @param name The name of the form the panel is shown in
         * @param url The address of the website to show
         */
        public BrowserPanel(String name, String url) {
            // The name is used as both arguments of the MainForm built in addToTab, so set it
            // before that call.
            this.name = name;
            
            this.setLayout(new BorderLayout());
    	    // Each panel gets its own client from the shared singleton; the singleton rebuilds the
    	    // CEF app first if none exists yet.
    	    client_ = ChromeBrowser.INSTANCE.getNewBrowserClient();
            
            System.err.println("Jcefbrowser url : " + url);
            // The browser component must exist before the focus guard is installed, because the
            // guard reads getUIComponent once in its constructor.
            browser_ = client_.createBrowser(url, false, false);
            browerUI_ = browser_.getUIComponent();
            this.add(browerUI_, BorderLayout.CENTER);
            
            // The guard registers a toolkit-wide mouse listener that stays active until uninstall
            // is called on the returned instance.
            jcefGuard = JcefFocusGuard.install(browser_);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

    /**
     * @return the browser_
     */
    public CefBrowser getBrowser_() {
        return browser_;
    }

    /**
     * @return the JcefFocusGuard jcefGuard
     */
    public JcefFocusGuard getJcefGuard() {
        return jcefGuard;
    }

}
