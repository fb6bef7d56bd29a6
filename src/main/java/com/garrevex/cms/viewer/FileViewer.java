/*
 * Shows one repository document inside a white panel, with the right viewer picked from the file's
 * extension. The constructor only stores the content stream (or loads it from the document) and
 * creates the pre-registration action. No UI is built until activate() is first called: it runs
 * init once, and init wraps the chosen viewer in a toolbar panel through SetMenuOnFile, then
 * setMessage fills the south area with notes and approval status. replaceViewer and restoreViewer
 * swap the center between that wrapped viewer and a framed sub-view such as relations or OCR text.
 * The static editFileExternally round-trips the stored binary through a temp file and an external
 * editor.
 */
package com.garrevex.cms.viewer;

import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.jgoodies.swing.panels.SimpleInternalFrame;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.gui.OCRViewer;
import com.garrevex.cms.gui.RelationViewer;
import com.garrevex.cms.old.IDocumentViewer;
import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.cms.options.ExternalViewSettingsController;
import com.garrevex.cms.viewer.actions.PreRegistrationAction;
import com.garrevex.cms.viewers.image.ImageViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.menu.RememberingCollapsiblePaneListener;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.javafx.browser.JavaFXBrowserController;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.report.ZJRViewer;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.tool.XmlTreePanel;
import com.garrevex.pivot.PivotMainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FilenameUtils;

/**
 * Right after construction the panel is an empty BorderLayout with a white background, because
 * every child component is added lazily by activate().
 */
public class FileViewer extends JPanel implements IDocumentViewer {

    /**
     * This one stream reference is handed to the pre-registration action, the chosen viewer, the
     * toolbar and the text viewer, so they all share its read position.
     */
    private InputStream intputStream;
    private String name;
    /**
     * May be null; most toolbar features and the relations, note and pre-registration steps check
     * this before doing anything.
     */
    public rep_nodeObject document;
    private boolean openExternal = false;
    /**
     * The constructor passes this field's value to PreRegistrationAction, where it is still null;
     * setNextAction later only changes this field.
     */
    private Action nextAction = null;
    private boolean subDocument = false;
    private String message = "";
    /**
     * Holds the note area that setMessage rebuilds; the same panel is also handed to
     * PreRegistrationAction.
     */
    private JPanel southPanel = new JPanel(new BorderLayout());
    /**
     * Single content holder: SetMenuOnFile gives it a BorderLayout and puts the concrete viewer in
     * its center.
     */
    private GradientBackgroundPanel p2 = new GradientBackgroundPanel();
    /**
     * Stays null until SetMenuOnFile runs; the pivot branch of init never creates one, so code
     * that uses it checks for null first.
     */
    private FileViewerToolbar viewerToolbar = null;
    /**
     * The toolbar-wrapped panel built by SetMenuOnFile; restoreViewer puts it back in the center
     * after a sub-view is closed.
     */
    private JComponent viewer = null;
    /**
     * The framed sub-view that replaceViewer is currently showing; restoreViewer removes it.
     */
    private JComponent other = null;
    /**
     * Set once init has run, so repeated activate() calls do not add the components a second time.
     */
    private boolean status = false;
    private final DocumentViewer documentViewer;
    private JcrTree tree;
    public Action preRegistrationAction;
    private boolean showMenu = true;
    /**
     * Only assigned when a PDF or image is shown inline; closeDocument uses it to release that
     * viewer.
     */
    private ImageViewer imageViewer;
    /**
     * diary and archive decide which external-view setting applies to PDFs and images; diary also
     * turns off the pre-registration check in init.
     */
    private final boolean diary;
    private final boolean archive;

    /**
     * When inputStream is null the content is read from document, so document must then be
     * non-null.
     */
    public FileViewer(InputStream inputStream, String name, rep_nodeObject document, boolean subdocument, JcrTree tree, DocumentViewer documentViewer, boolean diary, boolean archive) {
        this.diary = diary;
        this.archive = archive;

        if(inputStream == null) {
            try {
                // The stored binary is wrapped in an in-memory stream, so every later consumer
                // reads from memory instead of the repository.
                intputStream = new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(document));
            } catch(DataFormatException ex) {
                // Corrupt data only produces an error dialog, and intputStream is not assigned on
                // this path.
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i Fil", "Dataen i " + document.getName() + " er korrupt", ex, false).showDialog();
            }
        } else {
            this.intputStream = inputStream;
        }
        
        setBackground(Color.white);
        this.name = name;
        this.document = document;
        this.subDocument = subdocument;
        this.documentViewer = documentViewer;
        setLayout(new BorderLayout());
        this.tree = tree;

        // Created with the values held at this point; nextAction is still null because
        // setNextAction cannot have run yet.
        preRegistrationAction = new PreRegistrationAction(document, subDocument, intputStream, name, nextAction, southPanel);


    }

    public boolean isShowMenu() {
        return showMenu;
    }

    /**
     * The toolbar may not exist yet, in which case SetMenuOnFile applies the stored flag when it
     * creates one.
     */
    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        if(viewerToolbar != null) {
            viewerToolbar.setVisible(showMenu);
        }
    }
    


    /**
     * Read-only text area that wraps at word boundaries; it is non-opaque so the scroll pane
     * background shows through.
     */
    private JTextComponent getNoteComponent() {
        JTextArea noteLabel = new JTextArea();
        noteLabel.setWrapStyleWord(true);
        noteLabel.setLineWrap(true);
        noteLabel.setEditable(false);
        noteLabel.setOpaque(false);
        return noteLabel;
    }

    /**
     * Returns null when there are no approval tasks and the description is null or empty.
     * Otherwise it returns a collapsible pane holding the note, the per-user approval lines, or
     * both side by side.
     */
    public Component buildNoteArea() {
        JPanel contentPane = new ZPanel();

        CollapsiblePane pane = new CollapsiblePane();
        pane.setContentPane(contentPane);
        pane.setStyle(0);
        pane.setEmphasized(true);

        pane.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
        // The pane's collapse changes go to this listener under the key "notesCollapsed".
        pane.addCollapsiblePaneListener(new RememberingCollapsiblePaneListener(pane, "notesCollapsed"));
        pane.setSteps(1);
        pane.setFocusable(false);

        // A listener may veto the expand with PropertyVetoException; the veto is ignored and the
        // pane keeps its current state.
        try {
            pane.setCollapsed(false);
        } catch(PropertyVetoException ex) {
        }

        // One buffer is reused for every user; setLength(0) below clears it before each line is
        // built.
        StringBuffer notes = new StringBuffer(1000);
        JTextComponent noteLabel = getNoteComponent();
        noteLabel.setText(document.getDescription());

        boolean showDocumentNote = document.getDescription() != null && !document.getDescription().isEmpty();
        try {
            // If the document's node is missing, the exception handler below shows an error, and
            // the pane is still returned without any content added.
            List<Task> tasks = VoucherRepositoryUtil.getTaskForDocument(document);
            boolean showVoucherApprovalPart = tasks != null && tasks.size() > 0;
            if(showVoucherApprovalPart) {
                ArrayList<StyledLabel> users = new ArrayList<StyledLabel>();
                for(Task task : tasks) {
                    for(TaskUserGroup userGroup : task.getUserGroup()) {
                        for(TaskUser user : userGroup.getUser()) {
                            // The buffer is cleared first so each label holds only its own user's
                            // markup.
                            notes.setLength(0);
                            // The markup is StyledLabelBuilder syntax, {text:styles}. An approving
                            // user becomes "{Name:f:#0a5,b}" (bold, coloured), and a rejecting
                            // user becomes wavy, red and bold. An open user on a completed task is
                            // struck through, and an open user on an open task gets a styled
                            // suffix.
                            if(user.isCompleted()) {
                                if(user.isResult()) {
                                    notes.append("{").append(user.getName()).append(":f:#0a5,b}");
                                } else {
                                    notes.append("{").append(user.getName()).append(":waved,f:red,b}");
                                }
                            } else if(task.isCompleted()) {
                                notes.append("{").append(user.getName()).append(":strike}");
                            } else {
                                notes.append(user.getName()).append(" {Venter:sp}");
                            }
                            // A comment that is blank after trimming becomes a fixed placeholder.
                            // Otherwise newlines become spaces and ':', '{' and '}' are escaped
                            // with a backslash so they are not read as markup, e.g. "ok: {x}"
                            // becomes "ok\: \{x\}".
                            String comment = user.getCompletionComment() != null && user.getCompletionComment().trim().length() > 0 ?
                                user.getCompletionComment().replaceAll("\n", " ").replaceAll(":", "\\\\:").replaceAll("\\{", "\\\\{").replaceAll("}", "\\\\}") :
                                "Ingen kommentar";
                            // The comment is shown only for users who have completed; open users
                            // get just the name part.
                            if(user.isCompleted()) {
                                notes.append(" - ");
                                notes.append("{").append(comment).append(":i}");
                            }
                            StyledLabel label = new StyledLabel();
                            // The tooltip keeps the raw, unescaped comment, which may be null.
                            label.setToolTipText(user.getCompletionComment());
                            StyledLabelBuilder.setStyledText(label, notes.toString());
                            users.add(label);
                        }
                    }
                }


                // One grid row per user label; with three users across all tasks and groups this
                // gives a 3x1 grid.
                JPanel contentWrapper = new ZPanel(new GridLayout(users.size(), 1));
                for(StyledLabel l : users) {
                    contentWrapper.add(l);
                }
                // Two columns when the document also has a description, so the note sits to the
                // left of the approval list; otherwise one column.
                JPanel splitPane = new ZPanel(new GridLayout(1, showDocumentNote ? 2 : 1));
                if(showDocumentNote) {
                    ScrollPane scroll = new ScrollPane();
                    scroll.setBorder(BorderUtil.createRoundCornerBorder("Dokumentnotat"));
                    scroll.getViewport().add(UiUtils.wrapInBorderLayoutPanels(noteLabel, false));
                    splitPane.add(scroll);
                    pane.setTitle("Notat og Attestasjoninformasjon");
                } else {
                    pane.setTitle("Attestasjonsinformasjon");
                }

                ScrollPane voucherInfoScroll = new ScrollPane();
                voucherInfoScroll.setBorder(BorderUtil.createRoundCornerBorder("Attestasjonsinformasjon"));
                voucherInfoScroll.getViewport().add(UiUtils.wrapInBorderLayoutPanels(contentWrapper, false));
                splitPane.add(voucherInfoScroll);
                splitPane.setBackground(Color.white);
                contentPane.add(splitPane);
            } else {
                pane.setTitle("Notat");
                ScrollPane scroll = new ScrollPane();
                scroll.setBorder(BorderUtil.createRoundCornerBorder("Dokumentnotat"));
                scroll.getViewport().add(UiUtils.wrapInBorderLayoutPanels(noteLabel, false));
                contentPane.add(scroll);
                // The note pane built above is thrown away when there is nothing to show, so
                // setMessage adds nothing to the south panel.
                if(document.getDescription() == null || document.getDescription().isEmpty()) {
                    return null;
                }
            }
            // Fixed preferred height of 85 pixels, so the note area does not push the viewer out
            // of the panel.
            contentPane.setPreferredSize(new Dimension(100, 85));
            contentPane.setBackground(Color.white);
        } catch (RepositoryNodeNotFoundException ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox("Feil", "Node manlger", ex);
        }
        return pane;
    }
    
    /**
     * Called once from activate(). It chooses the viewer from the lower-cased extension and,
     * except for pivot files, wraps it through SetMenuOnFile.
     */
    private void init(InputStream s, String name, rep_nodeObject document) {
        add(southPanel, BorderLayout.SOUTH);
        // A name without an extension gives an empty string, which matches none of the branches
        // and falls through to the unsupported-type panel.
        String fileExtension = FilenameUtils.getExtension(name).toLowerCase();

        if (fileExtension.equalsIgnoreCase("pdf") || FileUtil.isFileNameIndicatingImage(name)) {

            // Any one matching setting is enough to open externally; a viewer flagged as both
            // diary and archive is checked against both settings.
            boolean showExternal = false;

            if(diary && ExternalViewSettingsController.isOpenImageExternalFromDiary()) {
                showExternal = true;
            }
            if(archive && ExternalViewSettingsController.isOpenImageExternalFromArchive()) {
                showExternal = true;
                
            }
            if(!diary && !archive && ExternalViewSettingsController.isOpenImageExternal()) {
                showExternal = true;
            }

            if(showExternal) {
                // The placeholder viewer receives the stream, and init returns here, so the
                // replace-button and pre-registration steps at the end are skipped for this case.
                add(SetMenuOnFile(new OpenedExternallyViewer(s, name), null, s, name, document), BorderLayout.CENTER);
                return;
            }

            imageViewer = new ImageViewer();
            // The image viewer reads the stream itself; its reference is kept so closeDocument can
            // close it.
            imageViewer.openBinaryStream(s, name);
            add(SetMenuOnFile(imageViewer, null, s, name, document), BorderLayout.CENTER);
        } else if (fileExtension.equalsIgnoreCase("html") || fileExtension.equalsIgnoreCase("htm")) {
            // Both HTML paths turn the stream into a string with parseISToString, which closes the
            // stream afterwards.
            if(UiUtils.isJavaFxAvailable()) {
                JavaFXBrowserController javaFXBrowserController = new JavaFXBrowserController();
                javaFXBrowserController.getStatusBar().setVisible(false);
                javaFXBrowserController.openContent(parseISToString(s));
                // BorderLayout treats an add without constraint as CENTER, so this matches the
                // other branches.
                add(SetMenuOnFile(javaFXBrowserController.getView(), null, s, name, document));
            } else {
                add(SetMenuOnFile(new HtmlViewer(parseISToString(s)), null, s, name, document), BorderLayout.CENTER);
            }
        } else if (fileExtension.equalsIgnoreCase("jrpxml")) {
            try {
                // The second ZJRViewer argument is true for jrpxml and false for jrprint. If
                // construction fails, the trace is printed and the center stays empty.
                ZJRViewer viewer = new ZJRViewer(s, true);
                add(SetMenuOnFile(viewer, null, s, name, document), BorderLayout.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fileExtension.equalsIgnoreCase("jrprint")) {
            try {
                ZJRViewer viewer = new ZJRViewer(s, false);
                add(SetMenuOnFile(viewer, null, s, name, document), BorderLayout.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fileExtension.equalsIgnoreCase("xml")) {
            final XmlTreePanel t = new XmlTreePanel(s, name);
            add(SetMenuOnFile(t, null, s, name, document), BorderLayout.CENTER);
        } else if (fileExtension.equalsIgnoreCase("pivot")) {

            // Pivot files are built from the document node rather than the stream and get no
            // toolbar, so viewerToolbar and viewer are not set here.
            PivotMainPanel t = new PivotMainPanel(document);
            add(t, BorderLayout.CENTER);
        } else if (fileExtension.equalsIgnoreCase("txt") || fileExtension.equalsIgnoreCase("csv") || fileExtension.equalsIgnoreCase("log")) {
            // displayTextViewer reads the intputStream field, which is the same stream activate
            // passes in as s.
            add(SetMenuOnFile(displayTextViewer(document), null, s, name, document), BorderLayout.CENTER);
        } else {
            // Final local copy so the anonymous edit action can capture the document.
            final rep_nodeObject node = document;
            WelcomePanel welcomePanel = new WelcomePanel("Ukjent filtype", "Filtype er ikke støttet",
                    "Garrevex kan ikke åpne denne filtypen. Du kan forsøke å åpne den i ditt operativsystem med snarveien under", GarrevexIcons.getIcon("images/32/error.png"), new Action[]{
                        new AbstractAction("Åpne eksternt") {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                openFileExternal();
                            }

                        },
                        new AbstractAction("Editer eksternt") {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                editFileExternally(node);
                            }

                        }
                    });
            add(SetMenuOnFile(welcomePanel, null, s, name, document), BorderLayout.CENTER);
        }
        // The replace button needs both a toolbar and a stored document; for example, a pivot file
        // has no toolbar and a loose stream has no document.
        if(viewerToolbar != null) {
            if(document != null) {
                viewerToolbar.addReplaceButton();
            }
        }
        // In diary mode the related-file scan, which can fire pre-registration automatically, is
        // skipped.
        if(!diary) {
            if(document != null) {
                isPreReg();
            }
        }
    }

    /**
     * Returns an empty panel when document is null, even though the text itself comes from the
     * stream. A read error is printed and also leaves the panel empty.
     */
    private JPanel displayTextViewer(rep_nodeObject document) {
        JPanel jp = new JPanel(new BorderLayout());
        if (document != null) {
            try {
                JTextArea m = new JTextArea(parseISToString(intputStream));
                m.setBackground(Color.white);
                m.setEditable(false);
                JScrollPane p = new JScrollPane(m);
                p.setBackground(Color.white);
                jp.add(p);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jp;
    }

    /**
     * Does nothing without a document; the open itself is done by CmsUtil.
     */
    private void openFileExternal() {
        if (document != null) {
            CmsUtil.openFileExternal(document);
        }
    }

   

    /**
     * Same as the two-argument form, with no owner window for the dialog.
     */
    public static void editFileExternally(rep_nodeObject document) {
        editFileExternally(document, null);
    }

    /**
     * Writes the stored binary to a temp file, opens it in the desktop editor, and waits in a
     * dialog. The binary is saved back only if the user confirms and the content hash has changed.
     * Any failure along the way ends in one error dialog.
     */
    public static void editFileExternally(rep_nodeObject document, Window window) {
        if (document != null) {
            try {
                String name1 = document.getName();

                String fileExtension = FileUtil.getFileExtension(name1);

                // A temp file without an extension could not be matched to an editor, so files
                // without one are refused.
                if(fileExtension.trim().isEmpty()) {
                    MessageBox.createErrorMessageBox("Ukjent filtype", "Kan ikke editere denne type filer eksternt!").showDialog();
                    return;
                }

                if(fileExtension.equalsIgnoreCase("jrpxml")) {
                    MessageBox.createErrorMessageBox("Rapport", "Kan ikke editere rapporter eksternt!").showDialog();
                    return;
                }

                // The exit value starts at 0; only the finish button sets it to accept, so closing
                // or aborting counts as not accepted.
                final StandardDialog<Integer> standardDialog = new StandardDialog<Integer>(window, "Editering av fil", "Editer filen: " + document.getName(), GarrevexIcons.getIcon("images/32/hourglass.png"), true);
                standardDialog.setExitValue(0);

                // The hash of the original bytes is taken before editing, so any change can be
                // detected by comparing hashes afterwards.
                byte[] orignalBinary = CmsDbTools.getBinaryFromDocument(document);
                byte[] orginalHash = FileUtil.hash(orignalBinary);

                // A random UUID name keeps separate edits from overwriting each other, while the
                // original extension keeps the file association.
                final File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + "." + fileExtension);

                FileUtil.writeBytes(tempFile, orignalBinary);

                WhitePanel whitePanel = new WhitePanel(new VerticalLayout(30, VerticalLayout.BOTH, VerticalLayout.TOP));

                whitePanel.add(new MultilineLabel("Når du er ferdig med editering av filen trykk på lagre i det eksterne programmet, så trykker du på knappen \"Ferdig med editering\" under denne teksten.\n\nGarrevex vil da sjekke om filen er endret, dersom den er det oppdateres den med utgangspunkt i den editerte filen"));
                
                Component component = whitePanel.add(new JButton(new AbstractAction("Ferdig med editering", GarrevexIcons.getIcon("images/24/refresh.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        standardDialog.setExitValue(accept);
                        standardDialog.dispose();
                    }
                }));
                // Enlarges the finish button's text to 22 points so it stands out in the dialog.
                component.setFont(component.getFont().deriveFont(22f));

                standardDialog.addDefaultAbortButton();
                // Reopens the same temp file, so edits already saved in it are kept when the
                // editor was closed too early.
                standardDialog.addOtherButton(new AbstractAction("Editering på nytt") {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            Desktop.getDesktop().edit(tempFile);
                        } catch(Exception ex) {
                            MessageBox.createErrorMessageBox("Feil under editering", "Noe gikk galt: kunne ikke editere fil grunnet feil: " + ex.getMessage(), ex).showDialog();
                        }
                    }
                });
                whitePanel.setBorder(new EmptyBorder(35, 35, 35, 35));
                // The editor is launched before the dialog is shown; if launching throws, the
                // outer catch reports it and the dialog never appears.
                Desktop.getDesktop().edit(tempFile);

                standardDialog.setView(whitePanel);


                standardDialog.showDialogInCenter();
                // Anything other than accept leaves the stored document untouched.
                if(standardDialog.getExitValue() == accept) {
                    byte[] readBytes = FileUtil.readBytes(tempFile);
                    byte[] newHash = FileUtil.hash(readBytes);
                    // Saving in the editor without changes gives equal hashes, so no new version
                    // is written.
                    if(!Arrays.equals(orginalHash, newHash)) {
                        CmsDbTools.saveCmsNode(document, readBytes);
                    }
                }
            } catch(Exception ex) {
                MessageBox.createErrorMessageBox("Feil under editering", "Noe gikk galt: kunne ikke editere fil grunnet feil: " + ex.getMessage(), ex).showDialog();
            }
        }
    }

    /**
     * Builds a new toolbar and stores it in viewerToolbar, puts c into p2, and records the wrapper
     * as the current viewer. Most toolbar features are switched off by the overrides below when
     * document is null.
     */
    private JComponent SetMenuOnFile(JComponent c, File f, final InputStream s, final String namex, final rep_nodeObject document) {
        GradientBackgroundPanel viewWrapper = new GradientBackgroundPanel();
        viewWrapper.setLayout(new BorderLayout());
        // The toolbar calls back into setMessage so the note and approval area is rebuilt after
        // toolbar actions.
        viewerToolbar = new FileViewerToolbar(s, namex, document, null, subDocument, new Runnable() {

            public void run() {
                setMessage();
            }
        }, tree, documentViewer){


            // This override and the five after it use the same rule: allowed unless the mimetype
            // equals TRELAST_IMP or TRELAST_PKG, ignoring case. A null mimetype counts as allowed.
            @Override
            public boolean isApproveEnabled() {
                if(document == null) {
                    return false;
                }
                return (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_IMP")) && (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_PKG"));

            }

            @Override
            public boolean isArchiveAgainstAccountingEnabled() {
                if(document == null) {
                    return false;
                }
                return (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_IMP")) && (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_PKG"));
              
            }

            @Override
            public boolean isOpenExternalEnabled() {
                if(document == null) {
                    return false;
                }
                return (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_IMP")) && (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_PKG"));
            }

            @Override
            public boolean isEditExternalEnabled() {
                if(document == null) {
                    return false;
                }
                return (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_IMP")) && (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_PKG"));
            }

            @Override
            public boolean isDeleteEnabled() {
                if(document == null) {
                    return false;
                }
                return (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_IMP")) && (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_PKG"));
            }

            @Override
            public boolean isNotesEnabled() {
                if(document == null) {
                    return false;
                }
                return (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_IMP")) && (document.getMimetype() == null || !document.getMimetype().equalsIgnoreCase("TRELAST_PKG"));
            }

            @Override
            public boolean isPrintEnabled() {
                if(document == null) {
                    return false;
                }
                // Uses the name field given to the constructor, not namex, so printing is enabled
                // only for file names that look like images.
                return FileUtil.isFileNameIndicatingImage(name);
            }

            @Override
            public boolean isPdfToTiffEnabled() {
                if(document == null) {
                    return false;
                }
                // PDF-to-TIFF conversion is offered only for top-level documents, not for
                // subdocuments.
                return !subDocument;
            }

            @Override
            public boolean isApprovalTaskTypeEnabled() {
                if(document == null) {
                    return false;
                }
                return true;
            }
            @Override
            public boolean isAllowInterpretedView() {
                 if(document == null) {
                     return false;
                 }
                 return true;

            }
        };
        viewerToolbar.addSeparator();

        // The relations button is created every time but is wired and added only when there is a
        // document.
        final JButton relations = new JButton();
        relations.setIcon(GarrevexIcons.getIcon("images/16/branch.png"));
        relations.setToolTipText("Relasjoner");
        if(document != null) {
            relations.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    RelationViewer v = new RelationViewer(document);
                    replaceViewer(v, "Relasjoner");
                }
            });
            viewerToolbar.addToolBarButton(relations);
        }
        
        // The pre-registration button depends only on the global option, so it can appear even
        // without a document.
        if(ArchiveGeneralOptions.usePrereg()) {
            JButton prereg = new JButton(preRegistrationAction);
            viewerToolbar.addToolBarButton(prereg);
        }

        // OCR is offered for image names and for names ending in ".pdf", checked
        // case-insensitively.
        if(document != null && (FileUtil.isFileNameIndicatingImage(document.getName()) || document.getName().toLowerCase().endsWith(".pdf"))) {
            final JButton runOCR = new JButton();
            runOCR.setText("");
            runOCR.setIcon(GarrevexIcons.getIcon("images/16/text_code.png"));
            runOCR.setToolTipText("OCR tolkingstekst");
            runOCR.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    final OCRViewer v = new OCRViewer(document);
                    replaceViewer(v, "Tolket tekst");
                }
            });
            viewerToolbar.addToolBarButton(runOCR);
        }

        GradientBackgroundPanel topx = new GradientBackgroundPanel();
        topx.setLayout(new BorderLayout());

        JPanel ttp = new JPanel();
        ttp.setLayout(new BorderLayout());
        ttp.add(viewerToolbar, BorderLayout.CENTER);

        topx.add(ttp, BorderLayout.NORTH);

        viewWrapper.add(topx, BorderLayout.NORTH);

        p2.setLayout(new BorderLayout());
        // Both branches put the viewer in the center of the shared p2 panel.
        if(document != null) {
            p2.add(c, BorderLayout.CENTER);
        } else {
            p2.add(c, BorderLayout.CENTER);
        }

        viewWrapper.add(p2, BorderLayout.CENTER);

        viewWrapper.setName("VIEWER");

        // Recorded so restoreViewer can put this wrapper back after a sub-view is closed.
        setViewer(viewWrapper);
        viewerToolbar.setVisible(showMenu);
        return viewWrapper;
    }

    public void setViewer(JComponent c) {
        viewer = c;
    }

    public JComponent getViewer() {
        return viewer;
    }

    /**
     * Needs a non-null document for the frame title, and a viewer that is currently in the panel.
     * The close action on the frame's toolbar calls restoreViewer.
     */
    public void replaceViewer(JComponent c, String desc) {
        SimpleInternalFrame internal = new SimpleInternalFrame(document.getName() + " -> " + desc);
        internal.setSelected(true);
        ToolBar bar = new ToolBar("Mekk23");
        Action b = new closeSub("Steng " + desc, GarrevexIcons.getIcon("images/16/close.gif"));
        bar.add(b);
        internal.setToolBar(bar);
        internal.add(c);
        remove(viewer);
        other = internal;
        add(internal, BorderLayout.CENTER);
        // Refreshes the component tree after the center child has been swapped.
        updateUI();
    }

    /**
     * Only the inline image or PDF viewer needs explicit closing; the other viewers are left as
     * they are.
     */
    public void closeDocument() {
        if(imageViewer != null) {
            imageViewer.closeViewer();
        }
    }

    /**
     * Toolbar action for the replaceViewer frame; it puts the wrapped viewer back.
     */
    class closeSub extends AbstractAction {

        public closeSub(String text, Icon icon) {
            super(text, icon);
        }

        public void actionPerformed(ActionEvent e) {
            restoreViewer();
        }
    }

    /**
     * Reverses replaceViewer: the frame is removed and the saved wrapper is added back to the
     * center.
     */
    public void restoreViewer() {
        remove(other);
        add(viewer, BorderLayout.CENTER);
        updateUI();
    }

    /**
     * Builds the UI on first call only; setMessage runs after init because it needs southPanel to
     * be in place.
     */
    public void activate() {
        if (!status) {
            init(intputStream, name, document);
            status = true;
            setMessage();
        }
    }

    /**
     * Fires pre-registration directly with a placeholder event, except for subdocuments.
     */
    public void forcePre() {
        if (!subDocument) {
            preRegistrationAction.actionPerformed(new ActionEvent("", 0, ""));
        }
    }

    public void setOpenExternal(boolean OpenExternal) {
        openExternal = OpenExternal;
    }

    public boolean isOpenExternal() {
        return openExternal;
    }

    /**
     * Reads the stream line by line as UTF-8, adding "\n" after each line. Read errors are swallowed, so
     * the result may be partial. The stream is always closed, so it cannot be read again.
     */
    public String parseISToString(final InputStream is) {

        BufferedReader din = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        StringBuffer sb = new StringBuffer();
        try {
            String line = null;
            while ((line = din.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            try {
                is.close();
            } catch (Exception ex) {
                /*ignore*/ }
        }
        return sb.toString();
    }

    /**
     * Clears and rebuilds the south area. It is called on activation and from the toolbar
     * callback, and a null from buildNoteArea leaves the area empty.
     */
    public void setMessage() {
        southPanel.removeAll();

        if(document != null) {
            Component p = buildNoteArea();
            if(p != null) {
                southPanel.add(p);
            }
        }
        updateUI();
    }

    public void setNextAction(Action nextAction) {
        this.nextAction = nextAction;
    }

    public String getMessage() {
        return message;
    }

    public Action getNextAction() {
        return nextAction;
    }
    /**
     * Exit value set by the finish button in editFileExternally; it differs from the initial value
     * 0 so the two outcomes can be told apart.
     */
    private static final int accept = 2;

    /**
     * Scans the document's related nodes and skips null entries and null mimetypes. The first one
     * with mimetype "FEB" triggers pre-registration with command "Eksisterer", unless this is a
     * subdocument. Errors are printed and stop the scan.
     */
    public void isPreReg() {
        Collection<rep_nodeObject> x = CmsUtil.getRelatedFiles(document);
        try {
            for(rep_nodeObject childFolder : x) {
                if(childFolder == null || childFolder.getMimetype() == null) {
                    continue;
                }
                if(childFolder.getMimetype().equals("FEB") && !subDocument) {
                    preRegistrationAction.actionPerformed(new ActionEvent(this, 1, "Eksisterer"));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pageDown() {
        if(imageViewer != null) {
        }
    }

    public void pageUp() {
        if(imageViewer != null) {
        }
    }
}
