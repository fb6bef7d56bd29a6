/*
 * Holds one process-wide ViewerProvider in a static field and delegates viewer creation to it.
 * setFactory must be called before createViewer, which otherwise throws NullPointerException on
 * the unset field.
 */
package com.garrevex.gui.viewer;

public class ViewerFactory {
    private static ViewerProvider factory;

    public static ViewerProvider getFactory() {
        return factory;
    }

    private ViewerFactory() {
    }

    public static void setFactory(ViewerProvider factory) {
        ViewerFactory.factory = factory;
    }

    public static ViewerController createViewer(final String preffIdentifier) {
        return factory.createViewer(preffIdentifier);
    }

    public interface ViewerProvider {
        ViewerController createViewer(String consultationPreferenceName);
    }
}
