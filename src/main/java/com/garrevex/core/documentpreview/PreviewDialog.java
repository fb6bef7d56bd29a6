/*
 * Shows one shared preview window listing a record's linked documents. The static helpers filter
 * and order node lists. setDocumentToDisplay then builds a tabbed pane with one tab per distinct
 * node, enhanced nodes first and coloured differently, and each tab creates its viewer only when
 * it loads its content. Each created viewer is tracked in openViewers. Viewers are closed whenever
 * the content is replaced, the window closes, or a log-off destroys the static instance, and the
 * optional dispose callback runs at that same point.
 */
package com.garrevex.core.documentpreview;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreviewDialog extends StandardFrame {

    /**
     * Collections.sort is stable, so nodes keep their input order within each prefix group.
     */
    private static void sortList(List<rep_nodeObject> arrayList) {
        Collections.sort(arrayList, new PrioritizedAttachmentNameComparator());
    }

    private long lastSelection = 0;
    /**
     * Created on the first getPreviewDialog call and cleared again by destroyPreviewDialog.
     */
    private static PreviewDialog previewDialog;
    /**
     * A copy-on-write list, so killAllOpenViewerers can remove viewers while iterating over it.
     */
    private List<ViewerController> openViewers = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    /**
     * Runs once at the next killAllOpenViewerers and is then cleared.
     */
    private Runnable disposeCallback;
    /**
     * Reset to null by every killAllOpenViewerers call.
     */
    private Object previewId = null;

    /**
     * Builds a new list and leaves the input unchanged. It keeps image names and names ending in
     * .pdf, .jrpxml or .ziriusdocument (trimmed, any case), then applies the prefix ordering.
     */
    public static List<rep_nodeObject> createEnhancedListFromImagesForList(List<rep_nodeObject> relatedNodesTooObject) {
        List<rep_nodeObject> arrayList = new ArrayList<>();
        for (rep_nodeObject o : relatedNodesTooObject) {
            if (FileUtil.isFileNameIndicatingImage(o.getName())
                    || o.getName().trim().toLowerCase().endsWith(".pdf")
                    || o.getName().trim().toLowerCase().endsWith(".jrpxml")
                    || o.getName().trim().toLowerCase().endsWith(".ziriusdocument")) {
                arrayList.add(o);
            }
        }
        sortList(arrayList);
        return arrayList;
    }

    public static PreviewDialog getPreviewDialog() {
        PreviewDialog dialog = previewDialog;
        if (dialog == null) {
            dialog = new PreviewDialog();
            previewDialog = dialog;
            // The 800x600 preferred size is set only when the instance is first created.
            previewDialog.getViewWrapper().setPreferredSize(new Dimension(800, 600));
        }
        return dialog;
    }

    /**
     * With dispose false, the instance is only detached from log events and forgotten, and its
     * viewers stay open. Returns the previous instance, or null if there was none.
     */
    public static synchronized PreviewDialog destroyPreviewDialog(boolean dispose) {
        PreviewDialog dialog = previewDialog;
        if (dialog != null && dispose) {
            dialog.killAllOpenViewerers();
            dialog.dispose();
        }
        if (dialog != null) {
            // The constructor registers every instance as a log listener, so this is needed
            // whether or not it is disposed.
            LogEventHandler.instance.removeLogListener(dialog);
        }
        previewDialog = null;
        return dialog;
    }

    public PreviewDialog() {
        super("Garrevex forhåndsvisning", GarrevexIcons.getIcon("images/logos/logo_64x64_inverted.png"));
        getBanner().setVisible(false);

        setRememberWindowPreferences("wf_DocumentPreviewDialog");
        setRememberLocation(true);
        setRememberSize(true);

        setButtonPanelVisible(false);
        LogEventHandler.instance.addLogListener(this);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Closing the window swaps in the placeholder panel and closes all viewers.
                setNoDocument();
            }

        });
    }

    public void setNoDocument() {
        setView(getNoDocumentPanel());
        killAllOpenViewerers();
    }

    public void setDocumentToDisplay(String name, Object previewId, List<rep_nodeObject> nodes, List<rep_nodeObject> enhancedNodes) {
        // A null or empty node list shows the placeholder panel but still updates the title.
        if (nodes != null && !nodes.isEmpty()) {
            TabbedPane tabbedPane = createEnhancedTabbedPane(enhancedNodes);

            // Nodes present in both lists appear only once, at their first position. As long as
            // enhancedNodes has no duplicates, the first enhancedNodes.size() tabs are the
            // enhanced ones, which createEnhancedTabbedPane relies on for colouring.
            Set<rep_nodeObject> displayList = new LinkedHashSet<>();

            if (enhancedNodes != null) {
                displayList.addAll(enhancedNodes);
            }
            displayList.addAll(nodes);

            for (rep_nodeObject o : displayList) {
                tabbedPane.add(translateName(o.getName()), createDefaultPreviewComponent(o));
            }
            // There is no dispose callback for tab panes. The overload below also shows the
            // window.
            setDocumentToDisplay(name, previewId, tabbedPane, null);
        } else {
            this.previewId = previewId;
            setTitle("Garrevex - Forhåndsvisning av dokumenter for " + name);
            killAllOpenViewerers();
            setNoDocument();
        }
    }

    /**
     * Sorts by descending position in enhancedNodes, and nodes absent from it (-1) go last.
     * Example: enhanced [a, b], nodes [c, a, b] gives [b, a, c].
     */
    public static void sortNodes(List<rep_nodeObject> nodes, final List<rep_nodeObject> enhancedNodes) {
        Collections.sort(nodes, new Comparator<rep_nodeObject>() {
            @Override
            public int compare(rep_nodeObject o1, rep_nodeObject o2) {
                return enhancedNodes.indexOf(o2) - enhancedNodes.indexOf(o1);
            }
        });
    }

    public ProgressPanel createDefaultPreviewComponent(rep_nodeObject node) {
        return new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // The viewer is created only when the panel initializes its content. Registering
                // it in openViewers lets the next replacement close it.
                ViewerController documentViewer = ViewerFactory.createViewer("DocumentPreviewDialog");
                documentViewer.addDefaultViewerCustomizers();
                openViewers.add(documentViewer);

                documentViewer.viewNodeWithProgress(node);
                return documentViewer.getViewerComponent();
            }
        };
    }

    public void setDocumentToDisplay(String name, Object previewId, Component customComponent, Runnable disposeCallback) {
        setDocumentToDisplayWithTitle("Garrevex - Forhåndsvisning av dokumenter for " + name, previewId, customComponent, disposeCallback);
    }

    /**
     * Like setDocumentToDisplay, with the given window title as it is.
     */
    public void setDocumentToDisplayWithTitle(String title, Object previewId, Component customComponent, Runnable disposeCallback) {
        // The old viewers must be closed first. killAllOpenViewerers clears previewId and runs the
        // stored callback, so storing the new values before it would wipe them and run the new
        // callback at once.
        killAllOpenViewerers();
        this.previewId = previewId;
        this.disposeCallback = disposeCallback;
        setTitle(title);
        setView(customComponent);
        getViewWrapper().updateUI();

        showPreview();
    }

    /**
     * Shortens names whose part before the extension is longer than 15 characters to the first 12
     * characters plus "..." plus the extension, without its dot. Example:
     * "leverandorfakturaer.pdf" has 23 - 4 = 19 > 15, giving "leverandorfa...pdf". Names without
     * an extension are returned unchanged.
     */
    public static String translateName(String name) {
        String fileExtension = FileUtil.getFileExtension(name);

        if (fileExtension != null && !fileExtension.isEmpty()) {
            if (name.length() - (fileExtension.length() + 1) > 15) {
                return name.substring(0, 12) + "..." + fileExtension;
            }
        }
        return name;

    }

    public Object getPreviewId() {
        return this.previewId;
    }

    /**
     * Hides the preview dialog
     *
     * @return True if it was previously visible or false if not
     */
    public boolean hidePreview() {
        // Acts on the shared instance rather than necessarily on this one.
        PreviewDialog dialog = getPreviewDialog();
        boolean visible = dialog.isVisible();
        dialog.setVisible(false);
        return visible;
    }

    public void showPreview() {
        // The window is made non-focusable while it is shown, so that opening it does not take
        // keyboard focus. Focusability is restored afterwards.
        setFocusableWindowState(false);
        PreviewDialog dialog = getPreviewDialog();
        // A window already on screen is only made visible again. Otherwise it is opened through
        // the frame's showDialog.
        if (dialog.isShowing()) {
            dialog.setVisible(true);
        } else {
            dialog.showDialog();
        }
        setFocusableWindowState(true);
    }

    private void killAllOpenViewerers() {
        // The loop works on a snapshot, so removing each viewer inside it does not disturb the
        // iteration.
        for (ViewerController viewer : openViewers) {
            viewer.closeViewer("killAllOpenViewerers");
            System.out.println("closer viewer: " + viewer.getViewerId());
            openViewers.remove(viewer);
        }
        previewId = null;
        // The callback runs after the viewers are closed, and is cleared so it runs only once.
        if (disposeCallback != null) {
            disposeCallback.run();
            disposeCallback = null;
        }
    }

    private Component getNoDocumentPanel() {
        // There are no documents for the selected row
        HelpComponentBuilder builder = new HelpComponentBuilder();
        // Placeholder help text shown when there is no document, in the application's Norwegian UI
        // language.
        builder.addInformationBlock("Forhåndsvisning", "Forhåndsvisning av bilag lar deg se koblede dokumenter mellom det du har valgt i hovedbilde. Det er i hovedsak ment som en hjelp for de brukere med flere skjermer.\n\nDu kan skru det av eller på når som helst fra avhukingsboksne øverst eller ved å trykke Ctrl + F7");
        builder.addInformationBlock("Husker posisjon", "Forhåndsvisningsvinduet husker posisjon fra gang til gang. Dersom du drar vinduet til en ny skjerm vil den komme der neste gang");
        return builder.buildPanel("Forhåndsvisning", "Ingen data å vise");
    }

    @Override
    public void loggedIn(LogEvent event) {

    }

    @Override
    public void loggedOff(LogEvent event) {
        // If logOffStarted already destroyed the instance, the static field is null and this call
        // does nothing.
        destroyPreviewDialog(true);
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

    }

    @Override
    public void logOffStarted(LogEvent event) {
        // Closes all viewers and drops the shared instance as soon as log-off begins.
        destroyPreviewDialog(true);
    }

    public static TabbedPane createEnhancedTabbedPane(final List<rep_nodeObject> enhancedNodes) {
        TabbedPane tabbedPane = new TabbedPane(null);
        JideTabbedPane.ColorProvider colorProvider = new JideTabbedPane.ColorProvider() {
            Color enhancedColor = new Color(195, 212, 232);
            Color regularColor = new Color(220, 214, 185);

            @Override
            public Color getBackgroundAt(int tabIndex) {
                // Tabs below enhancedNodes.size() get the enhanced colour, which assumes the
                // enhanced nodes were added first. A null list makes every tab use the regular
                // colour.
                if (enhancedNodes != null && tabIndex < enhancedNodes.size()) {
                    return enhancedColor;
                } else {
                    return regularColor;
                }
            }

            @Override
            public Color getForegroundAt(int tabIndex) {
                return Color.BLACK;
            }

            @Override
            public float getGradientRatio(int tabIndex) {
                return 0.86f;
            }

        };
        tabbedPane.setTabColorProvider(colorProvider);
        return tabbedPane;
    }

}
