/*
 * Embeddable document viewer: it picks a concrete AbstractViewer by file extension, places it in a
 * panel framed by five toolbars, and tells installed customizers and bus listeners about each open
 * and close. Opening a document always closes the previous one first, under a shared lock, and
 * then either adds the viewer directly or adds a ProgressPanel that loads it. The controller
 * listens to its own bus, so commands like closeDocument, floatViewer and attachViewer go through
 * fireBusCommand back into executeCommand. The viewer area can be moved into a floating dialog and
 * docked back, and CMS events for the shown node make it reload.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.cms.HelpComponentHelper;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.cms.viewers.viewers.viewercustomizers.ApprovalInformationAdder;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.AddAsAttachmentOnOrderToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.ArchiveApprovalToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.CloseDocumentToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.DeleteNodeDeveloperModeToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.DocumentNoteToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.EditFileInOsToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.EmailToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.EncodingToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.ExportToFakturawebToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.GraphViewFunctionsCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.JasperExportFunctionsCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.OpenInOsToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.PageNavigationToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.PrintToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.RelationsToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.RotateToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.SaveImageAsPDFToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.SetNodeInactiveToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.ShowFloatingToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.ToFileToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.ZoomToolbarCustomizer;
import com.garrevex.cms.viewers.viewers.ziriusdocument.GarrevexDocumentViewer;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.RememberingCollapsiblePane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.viewer.NoDocumentViewerProvider;
import com.garrevex.gui.viewer.Viewer;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerCustomizer;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ViewerImplementation implements CmsEventInterface, ViewerBusListener, ViewerController, IViewer {
	/**
	 * Re-entrancy guard shared by both top toolbars' setVisible overrides: whichever is called
	 * first mirrors the flag to the other, and the flag stops the other from mirroring back, which
	 * would otherwise recurse forever.
	 */
	private boolean pauseVisible = false;

	private final ToolBar topRightToolbar;

	/**
	 * Keeps the visibility of the two top toolbars in sync.
	 */
	private final ToolBar topLeftToolbar = new ToolBar("DocumentViewerTop", 0) {

		@Override
		public void setVisible(boolean aFlag) {
			super.setVisible(aFlag);
			// Only the outermost call propagates. For example, topLeftToolbar.setVisible(true)
			// sets the flag, calls topRightToolbar.setVisible(true), which sees the flag and
			// stops, and then the flag is cleared.
			if (!pauseVisible) {
				pauseVisible = true;
				topRightToolbar.setVisible(aFlag);
				pauseVisible = false;
			}
		}

	};

	private final String viewerId;

	private final ToolBar leftToolbar;

	private final ToolBar rightToolbar;

	private final ToolBar bottomToolbar;

	/**
	 * Customizers in install order; copy-on-write so that documentOpened or documentClosed
	 * callbacks can add or remove customizers while the list is being iterated.
	 */
	private final List<ViewerCustomizer> toolbarCustomizer;

	/**
	 * Centre area that holds the active viewer, a progress panel or the closed panel, plus
	 * verticalInformation at the south edge; closeViewer empties and rebuilds it.
	 */
	private final ZPanel viewerWrapper;

	/**
	 * Stack of collapsible information panes filled by addInformation and emptied on every close.
	 */
	private final JPanel verticalInformation;

	/**
	 * Bus listeners, including this object itself; copy-on-write so that listeners may register or
	 * unregister during fireBusEvent.
	 */
	private final List<ViewerBusListener> listeners;

	private final String source;

	/**
	 * Monitor that serializes opening and closing. Java monitors are re-entrant, so viewDocument
	 * can hold it and still call viewDocumentWithProgress, which takes it again.
	 */
	private final Object lock;

	private AbstractViewer currentViewer;

	private rep_nodeObject currentNode;

	/**
	 * Updated only from navigatePageChanged bus events, not by the open methods.
	 */
	private int currentPage;

	/**
	 * Holds the view-closed listeners created here for as long as this object lives.
	 */
	private List<GarrevexViewClosedListener> addedCloseListeners = new ArrayList<GarrevexViewClosedListener>();

	/**
	 * Non-null exactly while the viewer area is shown in a floating dialog; floatViewer and
	 * attachViewer both test it to decide whether to act.
	 */
	private StandardDialog floatingWindow;

	/**
	 * Top-level component handed out by getViewerComponent; it holds either viewerAreaWrapper or,
	 * while floating, a docking placeholder.
	 */
	private final ZPanel componentRoot;

	private final ZPanel viewerAreaWrapper;

	private boolean addViewerSpecificCustomizers = true;

	private boolean closeAllowed = false;

	private boolean editAllowed = false;

	private boolean undockAllowed = true;

	private boolean hotkeysEnabled = true;

	/**
	 * Default content shown when no document is open: hotkey help, plus database details when a
	 * user is logged in. A failure reading the database details is printed and the panel is still
	 * built without them.
	 */
	private NoDocumentViewerProvider noDocumentViewerProvider = new NoDocumentViewerProvider() {

		@Override
		public JComponent getNoDocumentViewerComponent(ViewerController viewer) {
			HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
			HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);
			HelpComponentHelper.addViewerFunctionHotkeyInfo(helpComponentBuilder);
			if (SystemProperties.isLoggedIn()) {
				try {
					HelpComponentHelper.addDatabaseInfo(helpComponentBuilder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return helpComponentBuilder.buildPanel("Garrevex dokumentbehandling",
					"Garrevex elektronisk arkiv lar deg enkelt og effektivt holde styr p\u00e5 dine bilag og dokumenter");
		}

	};

	/**
	 * Free-form map returned as is by getProperties, so callers share and may change it.
	 */
	private Map<Object, Object> properties;

	public ViewerImplementation(String viewerId) {
		properties = new HashMap<Object, Object>();
		// Mirrors its visibility to topLeftToolbar. It is assigned here rather than at the field
		// because topLeftToolbar's override refers to it and both must exist before the first
		// setVisible below.
		this.topRightToolbar = new ToolBar("DocumentViewerTop", 0) {

			@Override
			public void setVisible(boolean aFlag) {
				super.setVisible(aFlag);
				if (!pauseVisible) {
					pauseVisible = true;
					topLeftToolbar.setVisible(aFlag);
					pauseVisible = false;
				}
			}
		};
		this.leftToolbar = new ToolBar("DocumentViewerLeft", 1);
		this.rightToolbar = new ToolBar("DocumentViewerRight", 0);
		this.bottomToolbar = new ToolBar("DocumentViewerBottom", 1);
		toolbarCustomizer = new CopyOnWriteArrayList<ViewerCustomizer>();
		viewerWrapper = new ZPanel();
		verticalInformation = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.BOTTOM));
		listeners = new CopyOnWriteArrayList<ViewerBusListener>();
		source = "DocumentViewer";
		lock = new Object();
		currentViewer = null;
		currentNode = null;
		currentPage = 0;

		componentRoot = new ZPanel();
		viewerAreaWrapper = new ZPanel();

		this.viewerId = viewerId;
		// The two top toolbars share one strip, with the left one taking the remaining width and
		// the right one pinned to the east.
		ZPanel topToolbarWrapper = new ZPanel();
		topToolbarWrapper.add(topLeftToolbar);
		topToolbarWrapper.add(topRightToolbar, BorderLayout.EAST);
		viewerAreaWrapper.add(topToolbarWrapper, BorderLayout.NORTH);
		viewerAreaWrapper.add(rightToolbar, BorderLayout.EAST);
		viewerAreaWrapper.add(bottomToolbar, BorderLayout.SOUTH);
		viewerAreaWrapper.add(leftToolbar, BorderLayout.WEST);

		// All toolbars start hidden; customizers are expected to show the ones they fill, and
		// clearToolbars hides them again on every close.
		topLeftToolbar.setVisible(false);
		topRightToolbar.setVisible(false);
		rightToolbar.setVisible(false);
		bottomToolbar.setVisible(false);
		leftToolbar.setVisible(false);
		// Added without a constraint, so it takes the central area left by the four toolbars.
		viewerAreaWrapper.add(viewerWrapper);
		viewerWrapper.add(verticalInformation, BorderLayout.SOUTH);

		// Registers for CMS update events, which onEvent uses to reload the shown node when it
		// changes.
		UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);

		// Listen to self
		addViewerBusListener(this);

		componentRoot.add(viewerAreaWrapper);
		// Shows the no-document panel until the first document is opened.
		viewerWrapper.add(buildClosedPanel());
	}

	@Override
	public String getViewerId() {
		return viewerId;
	}

	@Override
	public void addDefaultViewerCustomizers() {
		// A null ignore list means every default customizer is installed.
		addDefaultViewerCustomizers((Class<? extends ViewerCustomizer>[]) null);
	}

	@Override
	public void addDefaultViewerCustomizers(Class<? extends ViewerCustomizer>... ignoredCustomizers) {
		// Navigation and display
		addViewerCustomizerDelegate(new PageNavigationToolbarCustomizer(true, true), ignoredCustomizers);
		addViewerCustomizerDelegate(new ZoomToolbarCustomizer(true, true), ignoredCustomizers);
		addViewerCustomizerDelegate(new RotateToolbarCustomizer(true, true), ignoredCustomizers);
		addViewerCustomizerDelegate(new ShowFloatingToolbarCustomizer(-1, true, '0'), ignoredCustomizers);

		// Document behavior
		addViewerCustomizerDelegate(new DocumentNoteToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new ArchiveApprovalToolbarCustomizer(), ignoredCustomizers);

		// Print stuff
		addViewerCustomizerDelegate(new EmailToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new PrintToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new ToFileToolbarCustomizer(), ignoredCustomizers);

		addViewerCustomizerDelegate(new SaveImageAsPDFToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new AddAsAttachmentOnOrderToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new JasperExportFunctionsCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new GraphViewFunctionsCustomizer(), ignoredCustomizers);

		addViewerCustomizerDelegate(new ExportToFakturawebToolbarCustomizer(), ignoredCustomizers);

		addViewerCustomizerDelegate(new EncodingToolbarCustomizer(), ignoredCustomizers);

		addViewerCustomizerDelegate(new OpenInOsToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new EditFileInOsToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new DeleteNodeDeveloperModeToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new SetNodeInactiveToolbarCustomizer(), ignoredCustomizers);

		addViewerCustomizerDelegate(new RelationsToolbarCustomizer(), ignoredCustomizers);
		addViewerCustomizerDelegate(new CloseDocumentToolbarCustomizer(false), ignoredCustomizers);
		addViewerCustomizerDelegate(new ApprovalInformationAdder(), ignoredCustomizers);
	}

	@SuppressWarnings("unchecked")
	private void addViewerCustomizerDelegate(ViewerCustomizer customizer,
			Class<? extends ViewerCustomizer>[] ignoredCustomizers) {
		// Matching uses exact class equality, so a subclass of an ignored class is still
		// installed; an empty array behaves like null.
		if (ignoredCustomizers != null && ignoredCustomizers.length > 0) {
			boolean add = true;
			for (Class<? extends ViewerCustomizer> c : ignoredCustomizers) {
				if (customizer.getClass().equals(c)) {
					add = false;
					break;
				}
			}
			if (!add) {
				return;
			}
		}
		addViewerCustomizer(customizer);
	}

	@Override
	public ToolBar getTopLeftToolbar() {
		return topLeftToolbar;
	}

	@Override
	public ToolBar getTopRightToolbar() {
		return topRightToolbar;
	}

	public ToolBar getLeftToolbar() {
		return leftToolbar;
	}

	public ToolBar getRightToolbar() {
		return rightToolbar;
	}

	public ToolBar getBottomToolbar() {
		return bottomToolbar;
	}

	/**
	 * Loads and shows a document in the background through a ProgressPanel, while the node-free
	 * state is kept: currentNode is cleared so onEvent will not reload it.
	 */
	public void viewDocumentWithProgress(final String name, final DocumentLoader loader) {
		synchronized (lock) {
			// Closes without building the closed panel, because the progress panel added next
			// replaces it.
			closeViewer("viewDocumentWithProgress", false);
			currentNode = null;
			viewerWrapper.add(new ProgressPanel() {
				@Override
				public java.awt.Component initializeContent() {
					// Runs when the progress panel builds its content; the returned component
					// becomes that content. The viewer is opened and stored before customizers are
					// told, so they can query getCurrentViewer.
					try {
						byte[] documentBinary;
						AbstractViewer viewer;
						synchronized (lock) {
							documentBinary = loader.getDocumentBinary();
							// A loader that returns null is shown through the exception viewer,
							// which replaces the progress panel; the empty label is only the
							// progress panel's return value.
							if (documentBinary == null) {
								viewThrowable(new NullPointerException("Dokumentet inneholder ingen data"));
								return new JLabel();
							}

							viewer = getViewerForName(name);
							viewer.openDocument(name, documentBinary);
							currentViewer = viewer;
							for (ViewerCustomizer c : toolbarCustomizer) {
								c.documentOpened(ViewerImplementation.this, name, documentBinary);
							}
							fireBusEvent("documentOpened", name, "DocumentViewer");
						}
						return viewer;
					} catch (Exception e) {
						viewThrowable(e);
						return new JLabel();
					}
				}
			});
		}
		// Deferred to the Swing event thread so the rebuilt component tree is laid out and
		// painted.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				viewerAreaWrapper.updateUI();
			}
		});
	}

	public NoDocumentViewerProvider getNoDocumentViewerProvider() {
		return noDocumentViewerProvider;
	}

	@Override
	public void setNoDocumentViewerProvider(NoDocumentViewerProvider noDocumentViewerProvider) {
		this.noDocumentViewerProvider = noDocumentViewerProvider;
	}

	@Override
	public void viewNodeWithProgress(final com.garrevex.dataObjects.rep_nodeObject node) {
		viewNodeWithProgress(node.getName(), node);
	}

	@Override
	public void viewNodeWithProgress(final String name, final com.garrevex.dataObjects.rep_nodeObject node) {
		synchronized (lock) {
			closeViewer("viewNodeWithProgress", false);
			currentNode = node;
			viewerWrapper.add(new ProgressPanel() {
				@Override
				public java.awt.Component initializeContent() {
					synchronized (lock) {
						try {
							byte[] documentBinary = CmsDbTools.getBinaryFromDocument(node);
							AbstractViewer viewer = getViewerForName(name);
							viewer.openNode(name, node);
							currentViewer = viewer;
							for (ViewerCustomizer c : toolbarCustomizer) {
								c.nodeOpened(ViewerImplementation.this, name, documentBinary, node);
							}
							fireBusEvent("documentOpened", name, "DocumentViewer");
							return viewer;
						} catch (Exception e) {
							viewThrowable(e, node);
							return new JLabel();
						}
					}
				}
			});
		}
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				viewerAreaWrapper.updateUI();
			}
		});
	}

	@Override
	public void viewDocument(final String name, final byte[] binary) {
		synchronized (lock) {
			viewDocumentWithProgress(name, new DocumentLoader() {

				@Override
				public byte[] getDocumentBinary() {
					return binary;
				}
			});
		}
	}

	@Override
	public void viewNode(final String name, final com.garrevex.dataObjects.rep_nodeObject node, final byte[] binary) {
		try {
			synchronized (lock) {
				closeViewer("viewNode", false);
				currentNode = node;
				AbstractViewer viewer = getViewerForName(name);
				viewer.openNode(name, node);
				currentViewer = viewer;
				for (ViewerCustomizer c : toolbarCustomizer) {
					c.nodeOpened(ViewerImplementation.this, name, binary, node);
				}
				fireBusEvent("documentOpened", name, "DocumentViewer");
				viewerWrapper.add(viewer);
			}
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					viewerAreaWrapper.updateUI();
				}
			});
		} catch (Exception e) {
			viewThrowable(e);
		}
	}

	@Override
	public void viewLocalFile(final File file) {
		viewDocumentWithProgress(file.getName(), new DocumentLoader() {

			@Override
			public byte[] getDocumentBinary() {
				try {
					return com.garrevex.core.util.FileUtil.readBytes(file);
				} catch (FileNotFoundException ex) {
					Logger.getLogger(ViewerImplementation.class.getName()).log(Level.SEVERE, null, ex);
				} catch (IOException ex) {
					Logger.getLogger(ViewerImplementation.class.getName()).log(Level.SEVERE, null, ex);
				}
				return new byte[0];
			}
		});
	}

	@Override
	public void viewObject(final String name, final Object object) {
		try {
			synchronized (lock) {
				closeViewer("viewObject", false);
				AbstractViewer viewerForName = getViewerForName(name);
				viewerForName.openObject(name, object);
				currentViewer = viewerForName;
				for (ViewerCustomizer c : toolbarCustomizer) {
					c.objectOpened(ViewerImplementation.this, name, object);
				}
				fireBusEvent("documentOpened", name, "DocumentViewer");
				viewerWrapper.add(currentViewer);
			}
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					viewerAreaWrapper.updateUI();
				}
			});
		} catch (Exception e) {
			viewThrowable(e);
		}
	}

	public void viewThrowable(final Exception e) {
		viewThrowable(e, null);
	}

	/**
	 * Shows an exception in the viewer area. The viewer is chosen by Throwable's class name, which
	 * getViewerForName maps to ExceptionViewer, while the display name is built from the
	 * exception's simple class name plus .exception.txt. For example, a NullPointerException is
	 * shown as NullPointerException.exception.txt.
	 */
	public void viewThrowable(final Exception e, rep_nodeObject node) {
		synchronized (lock) {
			closeViewer("viewThrowable", false);
			AbstractViewer viewerForName = getViewerForName(Throwable.class.getName());
			viewerForName.setLastOpenedRepNode(node);
			currentViewer = viewerForName;
			// Here customizers are notified before the viewer opens the object, the reverse of the
			// order in the other open paths.
			for (ViewerCustomizer c : toolbarCustomizer) {
				c.objectOpened(ViewerImplementation.this, e.getClass().getSimpleName() + ".exception.txt", e);
			}
			currentViewer.openObject(e.getClass().getSimpleName() + ".exception.txt", e);
			fireBusEvent("documentOpened", e.getClass().getSimpleName() + ".exception.txt", "DocumentViewer");
			viewerWrapper.add(currentViewer);
		}
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				viewerAreaWrapper.updateUI();
			}
		});
	}

	@Override
	public boolean isCommandSupportedByCurrentViewer(String commandId, Object commandData, Object source) {
		// Reads the field once so the null check and the call see the same viewer even if another
		// open or close replaces it in between.
		AbstractViewer viewer = currentViewer;
		if (viewer != null) {
			return viewer.isCommandSupported(commandId, commandData, source);
		} else {
			return false;
		}
	}

	@Override
	public rep_nodeObject getCurrentNode() {
		return currentNode;
	}

	@Override
	public void closeViewer() {
		closeViewer(null);
	}

	@Override
	public void closeViewer(Object source) {
		closeViewer(source, true);
	}

	/**
	 * Shared close path. documentClosing is fired first, while the old viewer is still current, so
	 * the self-listener can call documentClosed on each customizer before the viewer is disposed.
	 * Callers that immediately add new content pass updateUi false, which skips the closed panel
	 * and the repaint.
	 */
	private void closeViewer(Object source, boolean updateUi) {
		fireBusEvent("documentClosing", source, "DocumentViewer");
		if (currentViewer != null) {
			currentViewer.dispose();
		}
		currentViewer = null;
		currentNode = null;
		// removeAll also detaches the information panel, so it is emptied and put back at the
		// south edge for the next document.
		viewerWrapper.removeAll();
		clearInformation();
		viewerWrapper.add(verticalInformation, BorderLayout.SOUTH);

		clearToolbars();

		if (updateUi) {
			viewerWrapper.add(buildClosedPanel());

			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					viewerAreaWrapper.updateUI();
				}
			});
		}
	}

	@Override
	public void addInformation(String id, String title, JComponent comp) {
		RememberingCollapsiblePane collapsibleMenu = new RememberingCollapsiblePane(id, title, null, true, true);
		collapsibleMenu.addComponent(comp);
		verticalInformation.add(collapsibleMenu);
		verticalInformation.revalidate();
		verticalInformation.repaint();
	}

	public void clearInformation() {
		verticalInformation.removeAll();
		verticalInformation.revalidate();
		verticalInformation.repaint();
	}

	private JComponent buildClosedPanel() {
		return noDocumentViewerProvider.getNoDocumentViewerComponent(this);
	}

	/**
	 * Returns a new viewer instance on each call, selected from the lower-cased extension. Order
	 * matters because most tests use endsWith: jrxml is checked before the exact xml test, and any
	 * extension ending in pdf, for example in scan.PDF, goes to PDFViewer. Names with no known
	 * match fall through to UnsupportedTypeViewer.
	 */
	public AbstractViewer getViewerForName(String name) {
		final String extension = com.garrevex.core.util.FileUtil.getFileExtension(name).toLowerCase();
		if (extension.endsWith("pdf")) {
			return new PDFViewer(this);
		} else if (com.garrevex.core.util.FileUtil.isExtensionIndicatingImage(extension)) {
			return new ImageViewer(this);
		} else if (extension.equalsIgnoreCase("GarrevexDocument")) {
			return new GarrevexDocumentViewer(this);
		} else if (extension.endsWith("jrpxml") || extension.endsWith("jrxml") || extension.endsWith("report")) {
			return new JasperViewerAsComponent(this);
		} else if (extension.endsWith("html") || extension.endsWith("htm")) {
			return new HtmlViewerNew(this);
		} else if (extension.endsWith("txt")) {
			return new TextViewer(this);
		} else if (extension.equals("xml")) {
			return new XmlViewer(this);
		} else if (name.equals("6b5a5b80-fa8e-11e2-b778-0800200c9a66")) {
			// Charts are identified by a fixed object id
			return new ChartViewer(this);
		} else if (Throwable.class.getName().equals(name)) {
			return new ExceptionViewer(this);
		} else {
			return new UnsupportedTypeViewer(this);
		}
	}

	@Override
	public boolean isCloseAllowed() {
		return closeAllowed;
	}

	@Override
	public void setCloseAllowed(boolean closeAllowed) {
		this.closeAllowed = closeAllowed;
	}

	@Override
	public boolean isEditAllowed() {
		return editAllowed;
	}

	@Override
	public void setEditAllowed(boolean editAllowed) {
		this.editAllowed = editAllowed;
	}

	@Override
	public boolean isUndockAllowed() {
		return undockAllowed;
	}

	@Override
	public void setUndockAllowed(boolean undockAllowed) {
		this.undockAllowed = undockAllowed;
	}

	@Override
	public boolean addViewerBusListener(ViewerBusListener l) {
		// Duplicates are allowed; a listener added twice is called twice per event.
		return listeners.add(l);
	}

	@Override
	public boolean removeViewerBusListener(ViewerBusListener l) {
		return listeners.remove(l);
	}

	@Override
	public void fireBusEvent(String eventId, Object eventData, Object source) {
		// Iterates over a snapshot of the list, so listeners added or removed during dispatch do
		// not affect the current event.
		for (ViewerBusListener l : listeners) {
			l.eventOccured(this, eventId, eventData, source);
		}
	}

	@Override
	public void fireBusCommand(String commandId, Object commandData, Object source) {
		// Commands go to every listener, including this object, whose executeCommand handles
		// close, float and attach.
		for (ViewerBusListener l : listeners) {
			l.executeCommand(this, commandId, commandData, source);
		}
	}

	@Override
	public boolean addViewerCustomizer(ViewerCustomizer e) {
		boolean add = toolbarCustomizer.add(e);
		if (add) {
			e.install(this);
		}
		return add;
	}

	public boolean removeViewerCustomizer(ViewerCustomizer o) {
		// Removes one occurrence and calls dispose on the customizer only if it was present.
		boolean remove = toolbarCustomizer.remove(o);
		if (remove) {
			o.dispose(this);
		}
		return remove;
	}

	/**
	 * Closes this viewer, first docking it if it is floating, whenever the registered listener
	 * receives a view-closed event. The window name is used only to build the close source string.
	 */
	public void addGarrevexWindowCloseViewerOnViewClosedListener(final String garrevexWindowName) {
		GarrevexViewClosedListener garrevexViewClosedListener = new GarrevexViewClosedListener() {

			@Override
			public void garrevexViewClosed(GarrevexViewClosedEvent event) {
				if (floatingWindow != null) {
					attachViewer();
				}
				closeViewer("garrevexViewClosed:" + garrevexWindowName, false);
			}
		};
		addedCloseListeners.add(garrevexViewClosedListener);
		UpdateManager.INSTANCE.addWeakCloseListener(garrevexViewClosedListener);
	}

	public boolean isAddViewerSpecificCustomizers() {
		return addViewerSpecificCustomizers;
	}

	public void setAddViewerSpecificCustomizers(boolean addViewerSpecificCustomizers) {
		this.addViewerSpecificCustomizers = addViewerSpecificCustomizers;
	}

	@Override
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public Viewer getCurrentViewer() {
		return currentViewer;
	}

	@Override
	public void onEvent(CmsEvent event) {
		// Reads the field into a local so a concurrent close cannot null it between the check and
		// the comparison.
		rep_nodeObject n = currentNode;
		if (n != null) {
			Object source = event.getSource();
			if (source instanceof rep_nodeObject) {
				rep_nodeObject eventNode = (rep_nodeObject) source;
				if (eventNode != null && n != null && eventNode.getNode_id() != null
						&& eventNode.getNode_id().equals(n.getNode_id())) {
					viewNodeWithProgress(eventNode.getName(), eventNode);
				}
			}
		}
	}

	@Override
	public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
		if ("closeDocument".equals(commandId)) {
			closeViewer(source);
		} else if ("floatViewer".equals(commandId)) {
			floatViewer();
		} else if ("attachViewer".equals(commandId)) {
			attachViewer();
		}
	}

	@Override
	public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
		if ("documentClosing".equals(eventId)) {
			for (ViewerCustomizer c : toolbarCustomizer) {
				c.documentClosed(ViewerImplementation.this);
			}
		} else if ("navigatePageChanged".equals(eventId)) {
			// Unboxes the event data, so a navigatePageChanged event must carry a non-null
			// Integer.
			currentPage = (Integer) eventData;
		} else if ("documentOpened".equals(eventId)) {
			if (floatingWindow == null) {
				// This checkbox is built only to read the stored choice saved under viewerId plus
				// floating, the same key used by the checkbox in the floating dialog. If that
				// choice is set, every open while docked floats the viewer.
				RememberingCheckBox rememberingCheckBox = new RememberingCheckBox(getViewerId() + "floating", false, false,
						false, true, "Flyt automatisk her");
				if (rememberingCheckBox.isSelected()) {
					fireBusCommand("floatViewer", "openeing", "DocumentViewer");
				}
			}
		}
	}

	@Override
	public Map<Object, Object> getProperties() {
		return properties;
	}

	/**
	 * Hides every toolbar after emptying it; hiding one top toolbar also hides the other through
	 * the shared visibility guard.
	 */
	private void clearToolbars() {
		topLeftToolbar.removeAll();
		topRightToolbar.removeAll();
		leftToolbar.removeAll();
		rightToolbar.removeAll();
		bottomToolbar.removeAll();

		topLeftToolbar.setVisible(false);
		topRightToolbar.setVisible(false);
		rightToolbar.setVisible(false);
		bottomToolbar.setVisible(false);
		leftToolbar.setVisible(false);
	}

	/**
	 * Moves viewerAreaWrapper into a non-modal dialog and leaves a placeholder with a Dokk action
	 * in componentRoot. Size, location and the always-on-top choice are remembered per viewer id.
	 * Closing the window sends attachViewer over the bus rather than docking directly, so the same
	 * path handles every way of docking.
	 */
	private void floatViewer() {
		if (floatingWindow == null) {
			System.out.println("floatViewer");
			final StandardDialog standardDialog = new StandardDialog(componentRoot, "Garrevex dokumentvisning", null,
					GarrevexIcons.getIcon("images/32/document_view.png"), false);
			standardDialog.getBanner().setToolTipText(getViewerId());
			floatingWindow = standardDialog;
			standardDialog.setRememberWindowPreferences(getViewerId() + "Floating");
			standardDialog.setRememberSize(true);
			standardDialog.setRememberLocation(true);

			// Same preference key that eventOccured reads to decide on automatic floating.
			standardDialog.addHelpComponent(new RememberingCheckBox(getViewerId() + "floating", false, false, false,
					true, "Flyt automatisk"));
			final RememberingCheckBox addHelpComponent = (RememberingCheckBox) standardDialog.addHelpComponent(
					new RememberingCheckBox(getViewerId() + "DVAlwaysOnTop", false, "Alltid p\u00e5 toppen"));

			addHelpComponent.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					standardDialog.setAlwaysOnTop(addHelpComponent.isSelected());
				}
			});
			// Applies the stored always-on-top choice when the dialog opens; the listener above
			// handles later toggles.
			if (addHelpComponent.isSelected()) {
				standardDialog.setAlwaysOnTop(true);
			}
			standardDialog.addCancelButton(new AbstractAction("Dokk", GarrevexIcons.getIcon("images/16/window.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					attachViewer();
				}
			});
			standardDialog.setPreferredSize(new Dimension(640, 480));
			componentRoot.removeAll();
			JComponent component = createAttachedMainWindowViewer();
			componentRoot.add(component);
			componentRoot.updateUI();

			standardDialog.setView(viewerAreaWrapper);
			standardDialog.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {
					fireBusCommand("attachViewer", "windowClosed", "floatingWindow");
				}
			});
			// The floating window does not take keyboard focus.
			standardDialog.setFocusableWindowState(false);
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					componentRoot.updateUI();
					viewerAreaWrapper.updateUI();
					standardDialog.showDialog();
					// A second deferral brings the dialog to the front after showDialog has run.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							standardDialog.toFront();
							standardDialog.setVisible(true);
						}
					});
				}
			});
			fireBusEvent("viewerFloating", true, "DocumentViewer");
		}
	}

	/**
	 * Reverses floatViewer: the dialog's view is replaced with an empty label to release
	 * viewerAreaWrapper, which is then put back in componentRoot before the dialog is disposed.
	 * Does nothing when not floating.
	 */
	private void attachViewer() {
		if (floatingWindow != null) {
			System.out.println("attachViewer");
			floatingWindow.setView(new JLabel());
			componentRoot.removeAll();
			componentRoot.add(viewerAreaWrapper);
			floatingWindow.dispose();
			floatingWindow = null;
			fireBusEvent("viewerFloating", false, "DocumentViewer");
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					componentRoot.updateUI();
					viewerAreaWrapper.updateUI();
				}
			});
		}
	}

	@Override
	public JComponent getViewerComponent() {
		return componentRoot;
	}

	/**
	 * Placeholder left in the main window while floating; its Dokk action docks the viewer through
	 * the bus so that the self-listener runs attachViewer.
	 */
	private JComponent createAttachedMainWindowViewer() {
		HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
		helpComponentBuilder
				.addShortcutBlock(
						"Flytende visning",
						"Du har valgt \u00e5 flyte ut viseren til et selvstendig vindu. For \u00e5 f\u00e5 viseren tilbake til dette omr\u00e5de trykk p\u00e5 funksjonen under",
						new Action[] { new AbstractAction("Dokk", GarrevexIcons.getIcon("images/16/window.png")) {

							@Override
							public void actionPerformed(ActionEvent e) {
								fireBusCommand("attachViewer", null, "DocumentViewer");
							}
						} });
		return helpComponentBuilder.buildPanel("Flytende visning", "Dokumentviseren er flytende",
				GarrevexIcons.getIcon("images/32/help2.png"), true);
	}

	/**
	 * Opens a dialog showing one PDF read from a fixed local path, with the default customizers
	 * installed and the global hotkey dispatcher registered.
	 */
	public static void main(String[] args) throws IOException {
		StandardDialog standardDialog = new StandardDialog();
		byte[] readBytes = FileUtil.readBytes(new File("C:\\How+to+recognized+USB+Driver+and+ADB[1].pdf.pdf"));
		ViewerImplementation documentViewerController = new ViewerImplementation("fasdf");
		documentViewerController.addDefaultViewerCustomizers();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
				GlobalKeyEventDispatcher.getInstance());
		documentViewerController.viewDocument("How+to+recognized+USB+Driver+and+ADB[1].pdf.pdf", readBytes);
		standardDialog.setView(documentViewerController.getViewerComponent());
		
		standardDialog.getButtonPanel().setVisible(false);
		standardDialog.setPreferredSize(new Dimension(640, 480));
		standardDialog.showDialogInCenter();
	}

	@Override
	public boolean isHotkeysEnabled() {
		return hotkeysEnabled;
	}

	@Override
	public void setHotkeysEnabled(boolean hotkeysEnabled) {
		this.hotkeysEnabled = hotkeysEnabled;
	}

	@Override
	public void dispose() {
		listeners.clear();
	}

}
