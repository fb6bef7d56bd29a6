/*
 * Declares how a document viewer host is driven. It fixes the string names of the events and
 * commands sent over its bus. It offers several ways to show content: raw bytes, a lazily loaded
 * document, a local file, a repository node, a viewer object or an exception. It also covers
 * registering customizers and bus listeners, the toolbars around the view, and flags for closing,
 * editing, undocking and hotkeys. Callers show content with a view method, then talk to listeners
 * by passing the constants below to fireBusEvent or fireBusCommand.
 */
package com.garrevex.gui.viewer;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;

import java.io.File;
import java.util.Map;

import javax.swing.JComponent;

public interface ViewerController {
    /**
     * These are the event names passed to fireBusEvent and delivered to
     * ViewerBusListener.eventOccured. Listeners see only the string, so changing a value breaks
     * any code that matches the old literal.
     */
    interface CommonViewerBusEvents {
        String OPENING_NODE = "openingNode";
        String NODE_OPENED = "nodeOpened";
        String ZOOM_CHANGED = "zoomChanged";
        String NAVIGATE_PAGE_CHANGED = "navigatePageChanged";
        String NAVIGATE_NUMBER_OF_PAGES_CHANGED = "navigateNumberOfPagesChanged";
        String DOCUMENT_CLOSING = "documentClosing";
        String DOCUMENT_OPENED = "documentOpened";
        String _VIEWER_FLOATING = "viewerFloating";
    }

    /**
     * These are the command names for fireBusCommand and isCommandSupportedByCurrentViewer. Like
     * the events, they travel as plain strings.
     */
    interface CommonViewerBusCommands {
        String NAVIGATE_GO_TO_PAGE = "navigateToPage";
        String ROTATE_PAGE = "rotatePage";
        String ZOOM_SUGGESTED = "zoomSuggested";
        String ZOOM_FIT_TO_SCREEN = "zoomFitToScreen";
        String ZOOM_TO_PERCENT = "zoomToPercent";
        String OPEN_EXTERNALLY = "openExternally";
        String EMAIL_DOCUMENT = "emailDocument";
        String EXPORT_DOCUMENT_TO_FAKTURAWEB = "exportToFakturaweb";
        String PRINT_DOCUMENT = "printDocument";
        String TO_FILE = "toFile";
        String PAGE_DOWN = "pageDown";
        String PAGE_UP = "pageUp";

        String _CLOSE_DOCUMENT = "closeDocument";
        String _FLOAT_VIEWER = "floatViewer";
        String _ATTACH_VIEWER = "attachViewer";
        String SAVE_AS_PDF = "saveAsPDF";
    }

    /**
     * This command name is kept outside the common set, for image-specific handling.
     */
    interface ImageViewerBusCommands {
        String ADD_AS_ORDER_ATTACHMENT = "addAsOrderAttachment";
    }

    /**
     * Passed to viewDocumentWithProgress in place of a byte array, so the bytes come from
     * getDocumentBinary instead of being loaded up front by the caller.
     */
    interface DocumentLoader {
        byte[] getDocumentBinary();
    }

    String getViewerId();

    /**
     * Get the current node or null if no current node was found
     *
     * @return current node
     */
    rep_nodeObject getCurrentNode();

    void addDefaultViewerCustomizers();

    /**
     * This overload takes customizer classes rather than instances, unlike addViewerCustomizer.
     */
    void addDefaultViewerCustomizers(Class<? extends ViewerCustomizer>... customizers);

    /**
     * Register a viewer customizer - if the viewer is activated already the customizer it will install the customizer
     *
     * @param customizer
     */
    boolean addViewerCustomizer(ViewerCustomizer customizer);

    /**
     * Pairs with removeViewerBusListener. Both report through their boolean result whether the
     * listener set changed hands.
     */
    boolean addViewerBusListener(ViewerBusListener listener);

    void addInformation(String title, String tooltip, JComponent comp);

    void addGarrevexWindowCloseViewerOnViewClosedListener(String viewClosedId);

    void closeViewer();

    /**
     * The argument is typed Object, so the caller decides what is passed along with the close.
     */
    void closeViewer(Object viewerCustomizerSpecificCloseEvent);

    ToolBar getBottomToolbar();

    ToolBar getLeftToolbar();

    ToolBar getRightToolbar();

    ToolBar getTopLeftToolbar();

    ToolBar getTopRightToolbar();

    boolean isAddViewerSpecificCustomizers();

    void setAddViewerSpecificCustomizers(boolean addViewerSpecificCustomizers);

    boolean removeViewerBusListener(ViewerBusListener busListener);

    /**
     * Each of these setters has a matching is-getter further down. Callers set them to allow or
     * block closing, editing and undocking.
     */
    void setCloseAllowed(boolean closeAllowed);

    void setEditAllowed(boolean editAllowed);

    void setUndockAllowed(boolean undockAllowed);

    void viewDocument(String filename, byte[] fileData);

    boolean isUndockAllowed();

    boolean isEditAllowed();

    boolean isCloseAllowed();

    boolean isHotkeysEnabled();

    void setHotkeysEnabled(boolean hotkeysEnabled);

    /**
     * Same role as viewDocument, but it takes a DocumentLoader so the bytes are obtained through
     * the loader rather than passed in.
     */
    void viewDocumentWithProgress(String filename, DocumentLoader documentLoader);

    void viewLocalFile(File file);

    /**
     * Takes content the caller has already loaded, whereas the viewNodeWithProgress forms receive
     * only the node.
     */
    void viewNode(String name, rep_nodeObject node, byte[] nodeContent);

    void viewNodeWithProgress(rep_nodeObject node);

    void viewNodeWithProgress(String name, rep_nodeObject node);

    /**
     * Opens ibl 4j viewable object
     *
     * @param filename
     * @param object   Needs to be ibl 4j "IotaRes" driver object
     */
    void viewObject(String filename, Object object);

    /**
     * Shows an exception through the viewer instead of a document.
     */
    void viewThrowable(final Exception e);

    void fireBusEvent(String event, Object data, Object broadcastTypeId);

    void fireBusCommand(String command, Object data, Object broadcastTypeId);

    /**
     * @param command
     * @param data            command specific data
     * @param broadcastTypeId if the command can be processed by somebody (viewer, provider or customizer)
     * @return true if command is understood (processed by someone), otherwise false
     */
    boolean isCommandSupportedByCurrentViewer(final String command, Object data, Object broadcastTypeId);

    /**
     * Returns the Viewer currently in use, the one that commands checked by
     * isCommandSupportedByCurrentViewer refer to.
     */
    Viewer getCurrentViewer();

    NoDocumentViewerProvider getNoDocumentViewerProvider();

    void setNoDocumentViewerProvider(NoDocumentViewerProvider noDocumentViewerProvider);

    JComponent getViewerComponent();

    int getCurrentPage();

    /**
     * The map is keyed and valued by Object, so callers must agree on the keys they use.
     */
    Map<Object, Object> getProperties();
}
