/*
 * Installs a ViewerFactory provider so that every viewer the factory creates is a
 * ViewerImplementation constructed with the requested viewer type string.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;

public class ViewerBooter {

    public static void boot() {

        final ViewerFactory.ViewerProvider viewerprovider = new ViewerFactory.ViewerProvider() {

            public ViewerController createViewer(String viewerType) {
                return new ViewerImplementation(viewerType);
            }
        };

        ViewerFactory.setFactory(viewerprovider);

    }
}
