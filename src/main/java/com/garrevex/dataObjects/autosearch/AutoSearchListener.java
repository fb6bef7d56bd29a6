/*
 * Adds live search to a text component. Each qualifying keystroke starts a delay thread and
 * cancels the pending one. When the delay ends, the query runs on the event dispatch thread and
 * fills a popup SearchDisplayer. Arrow keys move through the results, and Enter passes the
 * selected item to the SearchInterface. Tab, Escape or losing focus close the popup. A true
 * Boolean client property under AUTOSEARCH_DISABLED_KEY turns off all key handling.
 */
package com.garrevex.dataObjects.autosearch;

import com.garrevex.dataObjects.autosearch.searchers.SearchInterface;
import com.garrevex.dataObjects.search.options.SearchOptionsController;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringEscapeUtils;

public class AutoSearchListener<T> implements KeyListener, FocusListener {

    /**
     * Created on the first search and never set back to null, so later searches reuse the disposed
     * popup.
     */
    private SearchDisplayer<T> window;
    private final JTextComponent component;
    /**
     * Both options are read once when the listener is built, so later option changes affect only
     * listeners created afterwards.
     */
    private int lettersToTypeBeforeSearching = SearchOptionsController.getMinNumberOfLetters();
    private long delayBeforeSearching = SearchOptionsController.getSearchDelayMs();
    private Thread currentSearchDelayThread;
    private final SearchInterface<T> search;
    private int lastKey;
    public static final String AUTOSEARCH_DISABLED_KEY = "auotSearchDisabled";

    public AutoSearchListener(JTextComponent component, SearchInterface search) {
        this.component = component;
        this.search = search;
    }

    public void keyTyped(KeyEvent e) {
        Object clientProperty = component.getClientProperty(AUTOSEARCH_DISABLED_KEY);
        if (clientProperty != null && clientProperty instanceof Boolean && (Boolean) clientProperty) {
            return;
        }
        lastKey = e.getKeyCode();
        interruptSearch();
        // Only unmodified letters, digits and two specific control characters trigger a search;
        // Ctrl combinations are ignored here.
        if (!e.isControlDown() && (Character.isLetterOrDigit(e.getKeyChar()) || 127 == e.getKeyChar() || 8 == e.getKeyChar())) {
            // Deferred to the event dispatch thread so that getText sees the text after the typed
            // character has been applied.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    String text = component.getText();

                    // With a minimum of 3 letters, "ab" disposes an open popup, while "abc" shows
                    // the searching indicator and restarts the delay.
                    if ((text).length() >= lettersToTypeBeforeSearching) {
                        if (window != null) {
                            window.showSearchingIndicator();
                        }
                        startSearchDelay();
                    } else {
                        if (window != null) {
                            window.dispose();
                        }
                    }
                }
            });
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        Object clientProperty = component.getClientProperty(AUTOSEARCH_DISABLED_KEY);
        if (clientProperty != null && clientProperty instanceof Boolean && (Boolean) clientProperty) {
            return;
        }
        // The event is consumed only when a popup exists, so the component otherwise keeps its
        // normal arrow and Enter behaviour.
        if (KeyEvent.VK_UP == e.getKeyCode()) {
            if (window != null) {
                window.moveUp();
                e.consume();
            }
        } else if (KeyEvent.VK_DOWN == e.getKeyCode()) {
            if (window != null) {
                window.moveDown();
                e.consume();
            }
        } else if (KeyEvent.VK_SPACE == e.getKeyCode() && e.isControlDown()) {
            // Ctrl+Space searches at once, skipping both the delay and the minimum length.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    searchFor(component.getText());
                }
            });
            e.consume();
        } else if (KeyEvent.VK_ENTER == e.getKeyCode()) {
            if (window != null) {
                e.consume();
            }
            acceptResult();
        } else if (KeyEvent.VK_TAB == e.getKeyCode() || KeyEvent.VK_ESCAPE == e.getKeyCode()) {
            if (window != null) {
                closeSearch();
            }
            interruptSearch();
            // Traversal keys are disabled while results are shown, so Tab is forwarded here by
            // hand; Shift+Tab only closes the popup.
            if (KeyEvent.VK_TAB == e.getKeyCode() && !e.isShiftDown()) {
                component.transferFocus();
            }
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        closeSearch();
    }

    public void closeSearch() {
        if (window != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    window.dispose();
                }
            });

            interruptSearch();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    component.setFocusTraversalKeysEnabled(true);
                }
            });
        }
    }

    /**
     * Both callers run this through invokeLater, so the query blocks the event dispatch thread;
     * the text is SQL-escaped before it reaches the searcher.
     */
    public synchronized void searchFor(String text) {
        List<T> searchResult = search.getSearchResult(StringEscapeUtils.escapeSql(text));
        if (lastKey == KeyEvent.VK_ENTER) {
            return;
        }
        if (window == null) {
            window = new AutoSearchWindow<T>(component, search, this);
        }
        window.showSearchingIndicator();
        if (searchResult.isEmpty()) {
            window.showNoResult();

        } else {
            // Disabling traversal keys lets Tab reach keyReleased while results are listed;
            // closeSearch turns them back on.
            component.setFocusTraversalKeysEnabled(false);
            window.showResult(searchResult, search.getSearchClass());
        }
    }

    /**
     * Replacing the pending thread debounces typing. With a delay of d ms, three keys typed within
     * d ms of each other lead to one search. An interrupt stops only a thread that is still
     * sleeping.
     */
    private void startSearchDelay() {
        interruptSearch();
        currentSearchDelayThread = new Thread(new SearchDelayRunnable());
        currentSearchDelayThread.start();

    }

    private void interruptSearch() {
        Thread t = currentSearchDelayThread;
        if (t != null) {
            try {
                t.interrupt();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void acceptResult() {
        if (window != null) {
            // The selection is read before closeSearch disposes the popup, and valueSelected runs
            // only for a non-null selection.
            T selectedObject = window.getSelectedObject();
            closeSearch();
            if (selectedObject != null) {
                search.valueSelected(selectedObject);
            }
        }
        interruptSearch();
    }

    private class SearchDelayRunnable implements Runnable {

        public void run() {
            try {
                Thread.sleep(delayBeforeSearching);
            } catch (InterruptedException ex) {
                return;
            }
            if (lastKey != KeyEvent.VK_ENTER) {

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        searchFor(component.getText());
                    }

                });
            }
        }
    }
}
