/*
 * Shows one shared preview window that displays a set of document nodes as tabs, each tab holding
 * a document viewer, or a help panel when there is nothing to show. Callers get the window through
 * getPreviewDialog and fill it through setDocumentToDisplay, which builds the tabs and then passes
 * them to setDocumentToDisplayWithTitle. Every new display first calls killAllOpenViewerers, which
 * closes the viewers from the previous display and runs its dispose callback. Closing the window
 * resets it to the help panel, and logging off destroys the shared instance so the next
 * getPreviewDialog builds a new one.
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

	private static void sortList(List<rep_nodeObject> nodes) {
		Collections.sort(nodes, new PrioritizedAttachmentNameComparator());
	}

	private long lastSelection = 0;

	private static PreviewDialog previewDialog;

	// keep track of all viewers so we can teardown when needed
	private List<ViewerController> openViewers = new CopyOnWriteArrayList<ViewerController>();

	private final Object lock = new Object();

	/**
	 * Runs at most once, on the next killAllOpenViewerers, and is then cleared.
	 */
	private Runnable disposeCallback;

	public static List<rep_nodeObject> createEnhancedListFromImagesForList(List<rep_nodeObject> relatedNodesTooObject) {
		List<rep_nodeObject> arrayList = new ArrayList<rep_nodeObject>();
		for (rep_nodeObject o : relatedNodesTooObject) {
			// Keeps only images and .pdf, .jrpxml and .ziriusdocument files; the extension check
			// ignores case and surrounding spaces.
			if (FileUtil.isFileNameIndicatingImage(o.getName()) || o.getName().trim().toLowerCase().endsWith(".pdf") || o.getName().trim().toLowerCase().endsWith(".jrpxml") || o.getName().trim().toLowerCase().endsWith(".ziriusdocument")) {
				arrayList.add(o);
			}
		}
		sortList(arrayList);

		return arrayList;
	}

	/**
	 * Creates the shared instance lazily; the 800x600 preferred size is applied only when a new
	 * instance is built.
	 */
	public static PreviewDialog getPreviewDialog() {
		PreviewDialog dialog = previewDialog;
		if (dialog == null) {
			dialog = new PreviewDialog();
			previewDialog = dialog;
			dialog.getViewWrapper().setPreferredSize(new Dimension(800, 600));
		}
		return dialog;
	}

	/**
	 * Always detaches the instance from log events and clears the shared field, but closes its
	 * viewers and disposes it only when dispose is true; returns the old instance or null.
	 */
	public static synchronized PreviewDialog destroyPreviewDialog(boolean dispose) {
		PreviewDialog dialog = previewDialog;
		if (dialog != null && dispose) {
			dialog.killAllOpenViewerers();
			dialog.dispose();
		}
		if (dialog != null) {
			LogEventHandler.instance.removeLogListener(dialog);
		}
		previewDialog = null;
		return dialog;
	}

	public PreviewDialog() {
		super("Garrevex forhåndsvisning", GarrevexIcons.getIcon("images/logos/logo_64x64_inverted.png"));
		this.getBanner().setVisible(false);
		this.setRememberWindowPreferences("wf_DocumentPreviewDialog");
		this.setRememberLocation(true);
		this.setRememberSize(true);
		this.setButtonPanelVisible(false);
		LogEventHandler.instance.addLogListener(this);
		// Closing the window drops the current viewers, so reopening it starts from the help
		// panel.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				setNoDocument();
			}
		});

	}

	public void setNoDocument() {
		this.setView(this.getNoDocumentPanel());
		this.killAllOpenViewerers();

	}

	private Object previewId = null;

	public void setDocumentToDisplay(String name, Object previewId, List<rep_nodeObject> nodes, final List<rep_nodeObject> enhancedNodes) {
		// With no nodes, the help panel is shown instead of tabs.
		if (nodes == null || nodes.isEmpty()) {
			this.previewId = previewId;
			this.setTitle("Garrevex - Forhåndsvisning av dokumenter for " + name);

			this.killAllOpenViewerers();
			this.setNoDocument();
		} else {
			//in order to ensure we get number related to the enhancedNodes the first, 
			//we create the tabs for both first, and then bulk add.
			TabbedPane tabbedPane = createEnhancedTabbedPane(enhancedNodes);
			// The insertion-ordered set puts every enhanced node before the other nodes and drops
			// nodes already added. This lets the tab colors, which depend only on tab index, mark
			// the first enhancedNodes.size() tabs as enhanced.
			Set<rep_nodeObject> displayList = new LinkedHashSet<rep_nodeObject>();
			if (enhancedNodes != null) {
				displayList.addAll(enhancedNodes);
			}
			displayList.addAll(nodes);
			for (rep_nodeObject o : displayList) {
				tabbedPane.add(translateName(o.getName()), this.createDefaultPreviewComponent(o));
			}

			this.setDocumentToDisplay(name, previewId, tabbedPane, null);
		}
	}

	/**
	 * Sorts by descending position in enhancedNodes, and nodes absent from it get -1. For enhanced
	 * [A, B] and nodes [X, A, B], the result is B, A, X.
	 */
	public static void sortNodes(List<rep_nodeObject> nodes, final List<rep_nodeObject> enhancedNodes) {
		Collections.sort(nodes, new Comparator<rep_nodeObject>() {
			@Override
			public int compare(rep_nodeObject o1, rep_nodeObject o2) {
				return enhancedNodes.indexOf(o2) - enhancedNodes.indexOf(o1);
			}
		});
	}

	public ProgressPanel createDefaultPreviewComponent(final rep_nodeObject node) {
		ProgressPanel progressPanel = new ProgressPanel() {
			public Component initializeContent() {
				ViewerController documentViewer = ViewerFactory.createViewer("DocumentPreviewDialog");
				documentViewer.addDefaultViewerCustomizers();
				// Registering the viewer lets killAllOpenViewerers close it when the display
				// changes.
				openViewers.add(documentViewer);
				documentViewer.viewNodeWithProgress(node);
				return documentViewer.getViewerComponent();
			}
		};
		return progressPanel;
	}

	public void setDocumentToDisplay(String name, Object previewId, Component customComponent,
			Runnable disposeCallback) {
		this.setDocumentToDisplayWithTitle("Garrevex - Forhåndsvisning av dokumenter for " + name, previewId, customComponent, disposeCallback);
	}

	public void setDocumentToDisplayWithTitle(String title, Object previewId, Component customComponent,
			Runnable disposeCallback) {
		// Old viewers and the old callback must be cleared before the new callback is stored;
		// otherwise killAllOpenViewerers would run and drop the new one.
		this.killAllOpenViewerers();
		this.previewId = previewId;
		this.disposeCallback = disposeCallback;
		this.setTitle(title);
		this.setView(customComponent);
		this.getViewWrapper().updateUI();
		this.showPreview();
	}

	public static String translateName(String name) {

		String fileExtension = FileUtil.getFileExtension(name);
		if (fileExtension != null && !fileExtension.isEmpty()) {
			// Shortens names only when the part before the extension is longer than 15 characters.
			// For "quarterly_report_final.pdf", that part is 22 characters, so the result is
			// "quarterly_re" plus "..." plus the extension as FileUtil returns it. Names without
			// an extension are never shortened.
			if (name.length() - (fileExtension.length() + 1) > 15) {
				return name.substring(0, 12) + "..." + fileExtension;
			}
		}
		return name;

	}

	public Object getPreviewId() {
		return previewId;
	}

	/**
	 * Acts on the shared instance, creating it if needed, and returns whether it was visible
	 * before hiding.
	 */
	public boolean hidePreview() {
		PreviewDialog dialog = getPreviewDialog();
		boolean isVisible = dialog.isVisible();
		dialog.setVisible(false);
		return isVisible;
	}

	public void showPreview() {
		// The window is made non-focusable while it is shown, so showing it does not take keyboard
		// focus, and focusable again afterwards.
		this.setFocusableWindowState(false);
		PreviewDialog dialog = PreviewDialog.getPreviewDialog();
		if (dialog.isShowing()) {
			dialog.setVisible(true);
		} else {
			dialog.showDialog();
		}
		this.setFocusableWindowState(true);
			
	}

	private void killAllOpenViewerers() {
		// The copy-on-write list iterates over a snapshot, so removing each viewer inside the loop
		// is allowed.
		for (ViewerController v : openViewers) {
			v.closeViewer("killAllOpenViewerers");
			System.out.println("closer viewer: " + v.getViewerId());
			openViewers.remove(v);
		}
		this.previewId = null;
		if(disposeCallback != null){
			disposeCallback.run();
			disposeCallback = null;
		}

	}

	private Component getNoDocumentPanel() {
		HelpComponentBuilder b = new HelpComponentBuilder();
		b.addInformationBlock("Forhåndsvisning", "Forhåndsvisning av bilag lar deg se koblede dokumenter mellom det du har valgt i hovedbilde. Det er i hovedsak ment som en hjelp for de brukere med flere skjermer.\n\nDu kan skru det av eller på når som helst fra avhukingsboksne øverst eller ved å trykke Ctrl + F7");
		b.addInformationBlock("Husker posisjon", "Forhåndsvisningsvinduet husker posisjon fra gang til gang. Dersom du drar vinduet til en ny skjerm vil den komme der neste gang");
		Component helpComponent = b.buildPanel("Forhåndsvisning", "Ingen data å vise");
		return helpComponent;
	}

	public void loggedIn(LogEvent event) {}

	public void loggedOff(LogEvent event) {
		destroyPreviewDialog(true);
	}

	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {}

	/**
	 * Both log-off events destroy the instance; the second call finds the field already null and
	 * only clears it again.
	 */
	public void logOffStarted(LogEvent event) {
		destroyPreviewDialog(true);
	}

	public static TabbedPane createEnhancedTabbedPane(final List<rep_nodeObject> enhancedNodes) {
		TabbedPane tabbedPane = new TabbedPane(null);
		tabbedPane.setTabColorProvider(new JideTabbedPane.ColorProvider() {
			Color enhancedColor = new Color(195, 212, 232);
			Color regularColor = new Color(220, 214, 185);

			public Color getForegroundAt(int tabIndex) {
				return Color.BLACK;
			}

			public float getGradientRatio(int tabIndex) {
				return 0.86f;
			}

			@Override
			public Color getBackgroundAt(int tabIndex) {
				// Colors tabs by index alone, so it relies on enhanced nodes occupying the first
				// tabs.
				if (enhancedNodes != null && tabIndex < enhancedNodes.size()) {
					return enhancedColor;
				} else {
					return regularColor;
				}
			}
		});
		return tabbedPane;
	}
}
