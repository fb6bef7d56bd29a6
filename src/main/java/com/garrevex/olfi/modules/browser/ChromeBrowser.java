/*
 * Owns one shared JCEF application for the process and hands out clients for new browsers.
 * Building the CefApp starts on a background SwingWorker as soon as INSTANCE is created, and
 * getNewBrowserClient builds it synchronously if it is still missing; because InitCef is
 * synchronized and checks for an existing app first, the second caller waits and then returns
 * early. Each client gets a message router, a life-span handler that keeps a process-wide count of
 * open browsers, and on macOS a custom focus handler. requestDispose and the last onBeforeClose
 * both lead to disposeCefOnEDT, which lets its step run only once per process.
 */
package com.garrevex.olfi.modules.browser;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import me.friwi.jcefmaven.CefAppBuilder;
import me.friwi.jcefmaven.CefInitializationException;
import me.friwi.jcefmaven.MavenCefAppHandlerAdapter;
import me.friwi.jcefmaven.UnsupportedPlatformException;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefFocusHandler;
import org.cef.handler.CefFocusHandlerAdapter;
import org.cef.handler.CefLifeSpanHandlerAdapter;

public class ChromeBrowser {

    /**
     * Created eagerly when the class initializes, so the background build starts the first time
     * any code touches ChromeBrowser, including its static OS checks.
     */
    public static final ChromeBrowser INSTANCE = new ChromeBrowser();

    private CefApp cefApp_ = null;
    private CefAppBuilder builder;
    /**
     * Set by the app handler when CEF reports TERMINATED and cleared again after a rebuild in
     * getNewBrowserClient.
     */
    private boolean TERMINATED = false;
    
    
    /**
     * Static, so it counts the browsers of every client: onAfterCreated adds one and onBeforeClose
     * removes one.
     */
    private static final AtomicInteger OPEN_BROWSERS = new AtomicInteger(0);
    /**
     * Set by requestDispose while browsers are still open; the onBeforeClose that brings the count
     * to zero clears it with compareAndSet, so only one closing browser can act on it.
     */
    private static final AtomicBoolean DISPOSE_REQUESTED = new AtomicBoolean(false);
    
    /**
     * Latched true by disposeCefOnEDT the first time it runs and never reset, after which
     * requestDispose and later dispose calls return without doing anything.
     */
    private static final AtomicBoolean DISPOSED = new AtomicBoolean(false);

    //----------------------------------------------------------------
    // Public API
    //----------------------------------------------------------------
    
    
    public CefClient getNewBrowserClient() {
        // The app is built here if it does not exist yet.
        // Create a client + router
        if ((this.TERMINATED || cefApp_ == null) && cefApp_ == null) {
            // The condition reduces to cefApp_ being null, so a TERMINATED flag alone does not
            // trigger a rebuild. If the constructor's background build is still running, InitCef
            // blocks on its lock and then returns at its null check.
            System.err.println("CefApp == null. Generating new");
            InitCef();
            System.err.println("Terminated Ferdig browser build...................");    
            // Cleared so that a later TERMINATED report refers to the app built here.
            this.TERMINATED = false;
        }
            
            // Requires a built app; InitCef prints build errors instead of throwing, so a failed
            // build still leaves cefApp_ null at this point.
            CefClient client = cefApp_.createClient();

            // A fresh router for each client, registered before any browser is created from that
            // client.
            CefMessageRouter msgRouter = CefMessageRouter.create();
            client.addMessageRouter(msgRouter);

            // Only macOS clients get SafeFocusHandler; other platforms keep the default JCEF focus
            // handling.
            if (isMac()) {
                System.err.println("Mac Using custom SafeFocusHandler..");
                SafeFocusHandler focusHandler = new SafeFocusHandler();   // CefFocusHandlerAdapter
                client.addFocusHandler(focusHandler);
            }
            
            // Every client's handler updates the same static counters, so browsers from different
            // clients all count toward one total.
            client.addLifeSpanHandler(new CefLifeSpanHandlerAdapter() {

                @Override
                public void onAfterCreated(CefBrowser browser) {
                    // count open browsers
                    OPEN_BROWSERS.incrementAndGet();
                    System.err.println("onAfterCreated  JCEF OPEN_BROWSERS: " + OPEN_BROWSERS);
                }

                @Override
                public boolean doClose(CefBrowser browser) {
                    System.err.println("doClose  JCEF");
                    
                    // Return false to allow default handling.
                    return false;
                }

                @Override
                public void onBeforeClose(CefBrowser browser) {
                    System.err.println("onBeforeClose  JCEF");
                    // last closed?
                    int remaining = OPEN_BROWSERS.decrementAndGet();
                    // Only the close that drops the count to zero can dispose, and only while a
                    // request is pending. Example: with two browsers open and a request pending,
                    // the first close leaves 1 and does nothing, and the second leaves 0 and calls
                    // disposeCefOnEDT, which returns at once if DISPOSED is already set.
                    if (remaining == 0 && DISPOSE_REQUESTED.compareAndSet(true, false)) {
                        System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX disposeCefOnEDT");
                        disposeCefOnEDT();
                    }
                }
            });
            return client;
        
        
        
    }

    public void init() {
    }
    
    /**
     * Both branches run InitCef on a SwingWorker background thread, so creating INSTANCE does not
     * wait for the native bundle to be installed and built.
     */
    private ChromeBrowser() {
        if (isMac()) {
            System.err.println("Is Mac .. Initing JCEF in SwingWorker");
            SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    InitCef();
                    return null;
                }
            };
            sw.execute();
            
        } else {
            System.err.println("Is Windows or Linux .. Initing JCEF in SwingWorker");
            SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    InitCef();
                    return null;
                }
            };
            sw.execute();
        }
    }
    
    /**
     * Synchronized, with the null check first, so concurrent callers build at most one app. A
     * failed attempt leaves cefApp_ null, and the next call starts again with a new builder.
     */
    private synchronized void InitCef() {
        if (cefApp_ != null) return;
        builder = new CefAppBuilder();

        // Configure Cef App

        String directory = System.getProperty("user.home")
                + File.separator + "jcef-bundle135"; 

        // The builder installs and loads the native bundle from this fixed folder under the user's
        // home directory.
        System.err.println("Install directory cefBrowser : " + directory);

        // Set Install Dir
        builder.setInstallDir(new File(directory));

        // Cef settings
        builder.getCefSettings().windowless_rendering_enabled = false;
        
        // CEF logs only warnings and more severe messages; with windowless rendering turned off
        // above, browsers render in native windows.
        builder.getCefSettings().log_severity=CefSettings.LogSeverity.LOGSEVERITY_WARNING;
        // On macOS, headless AWT is switched off before the build, and each argument is handed to
        // Chromium as a command-line switch.
        if (isMac()) {
            System.setProperty("java.awt.headless", "false");
            builder.addJcefArgs(new String[] {"--use-mock-keychain"});
            builder.addJcefArgs(new String[] {"--enable-features=MetalANGLE"});
            builder.addJcefArgs(new String[] {"--use-angle=metal"});
        }
        
        // Called whenever CEF changes state; only TERMINATED is recorded, in the flag that
        // getNewBrowserClient reads.
        builder.setAppHandler(new MavenCefAppHandlerAdapter() {

            @Override
            public void stateHasChanged(org.cef.CefApp.CefAppState state) {
                // Remember that the native CEF part is terminated
                if (state == CefApp.CefAppState.TERMINATED) {
                    System.err.println("CEF STATE Terminated XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                    TERMINATED = true; 
                }
            }

        });
        // Build the app
        try {
            System.err.println("Starter browser build...................");
            // build() blocks until the app is ready; if any of the four caught exceptions is
            // thrown, the version lines are skipped and cefApp_ keeps its null value.
            cefApp_ = builder.build();
            System.err.println("JCEF version    : "+cefApp_.getVersion().getJcefVersion());
            System.err.println("CEF version     : "+cefApp_.getVersion().getCefVersion());
            System.err.println("Chromium version: "+cefApp_.getVersion().getChromeVersion());
            System.err.println("Ferdig browser build...................");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (UnsupportedPlatformException ex) {
            ex.printStackTrace();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (CefInitializationException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Case-insensitive substring match on os.name; for example, "Mac OS X" gives true.
     */
    public static boolean isMac() {
        String os = System.getProperty("os.name").toLowerCase();
        return os.contains("mac");
    }
  
    /**
     * Any os.name containing "win" in any case matches, for example "Windows 11".
     */
    public static boolean isWindows() {
        String os = System.getProperty("os.name").toLowerCase();
        return os.contains("win");
    }

    /**
     * "Linux" matches through "nux", and "nix" covers names that end that way.
     */
    public static boolean isLinux() {
        String os = System.getProperty("os.name").toLowerCase();
        return os.contains("nux") || os.contains("nix");
    }

    /**
     * "aarch64" needs its own equality test because it does not contain "arm"; names such as
     * "arm64" match the substring test.
     */
    public static boolean isArm64() {
        String ARCH = System.getProperty("os.arch").toLowerCase();
        return ARCH.equals("aarch64") || ARCH.contains("arm");
    }

    /**
     * Requests disposal of the CEF app.
     */

    public void requestDispose() {
        System.err.println("requestDispose JCEF client...OPEN_BROWSERS / DISPOSED  : " + OPEN_BROWSERS + " / " + DISPOSED);
        
        // Nothing is done when no app was built or when the dispose step has already run.
        if (cefApp_ == null || DISPOSED.get()) return;

        if (OPEN_BROWSERS.get() > 0) {
            // Marks the request, but disposes right away regardless of open browsers.
            DISPOSE_REQUESTED.set(true);
            System.err.println("Dispose requested; waiting for last browser to close…");
            System.err.println("Ignoring other browser.. disposeCefOnEDT ");
            disposeCefOnEDT();
        } else {
            disposeCefOnEDT();
        }
    }

    /**
     * Callable from any thread: once DISPOSED flips, the step runs directly on the EDT or is
     * passed to it with invokeAndWait, which blocks the caller until it finishes.
     */
    private void disposeCefOnEDT() {
        // Runs the dispose step once, on the EDT.
         if (cefApp_ == null) return; 
        // never inited
        // being safe and idempotent.
        if (DISPOSED.compareAndSet(false, true)) {
            Runnable r = () -> {
                try {
                    System.err.println("Disposing CEF…");
                    System.err.println("CEF disposed.");
                } catch (Throwable t) {
                }
            };
            if (EventQueue.isDispatchThread()) r.run();
            else {
                // Interruption and any exception from the step are swallowed, so the caller gets
                // no signal either way.
                try { SwingUtilities.invokeAndWait(r); } catch (Exception ignored) {}
            }
        }
    }
    
    /**
     * A non-static inner class, so each instance holds a reference to its enclosing ChromeBrowser.
     */
    public final class SafeFocusHandler extends CefFocusHandlerAdapter {

        
        @Override
        public void onGotFocus(CefBrowser browser) {
            // Focus gained is ignored.
        }
        
        @Override
        public boolean onSetFocus(CefBrowser browser, CefFocusHandler.FocusSource source) {
                // Always allow the browser to take focus.
                return false;
        }

    }
    
}
