/*
 * Contract for a container that shows one component at a time as a titled overlay, optionally with
 * an icon, and can close it or retitle it. Listeners can be registered strongly or weakly; add and
 * remove report success as a boolean.
 */
package com.garrevex.gui.components.overlay;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface Overlayable {

    void showOverlay(JComponent c, final String title);

    void showOverlay(JComponent c, final String title, Icon icon);

    void closeOverlay();

    void setTitleOfOpenChild(String title);

    void setContentPane(JComponent child);

    void setCloseable(boolean closeable);

    boolean isCloseable();

    JComponent getContentPane();

    boolean isOverlayOpen();

    boolean removeOverlayListener(OverlayListener listener);

    boolean addOverlayListener(OverlayListener listener);

    boolean addWeakOverlayListener(OverlayListener listener);

    boolean removeWeakOverlayListener(OverlayListener listener);

    OverlayListener[] getOverLayListeners();

}
