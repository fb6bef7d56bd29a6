/*
 * Puts the shared static engine-area panel into the platform status line and returns that same
 * panel on every call.
 */
package com.garrevex.netbeans.engines;

import com.garrevex.engine.ui.EngineArea;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.awt.StatusLineElementProvider;

public class EngineComponent implements StatusLineElementProvider {

    private final JPanel area = EngineArea.engineAreaPanelAleternative;

    @Override
    public Component getStatusLineElement() {
        return area;
    }
}
