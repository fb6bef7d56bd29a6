/*
 * An AWT window that collects options for generating Java wrapper classes from a COM type library,
 * then starts the generate, compile and JAR steps on background threads and shows their output in
 * a scrolling log. The init method wires most controls to handlers that copy the edited value into
 * one Settings object. Several handlers also derive related values, such as the default JAR path,
 * the class folder and the sibling javac or jar path. Settings are restored from the user
 * Preferences tree before the controls are filled, and saved again when the window closes. A
 * static reference to the live frame lets static helpers send messages into the same log.
 */
package com.obtenex.comtlb.dlg;

import com.obtenex.comtlb.JavaCodeConfig;
import com.obtenex.comtlb.TypeLib;
import com.obtenex.win.Util;
import com.obtenex.windlg.ComDlg;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.prefs.Preferences;

/**
 * Main frame and log sink: it implements JavaCodeConfig.IOutStream so the generator can write
 * progress lines straight into the run log.
 */
public class CreateJCW extends java.awt.Frame implements JavaCodeConfig.IOutStream {

    /**
     * Set by the constructor and read by the static helpers printErr and displayMsg; while it is
     * still null, printErr falls back to standard error.
     */
    static CreateJCW theInstance = null;

    private Button
            fbTypeLibrary = new Button("Browse registered Libraries"),
            fbTLBFiles = new Button("Browse for File"),
            fbTLBHistory = new Button("History"),
            fbFolderJavaSources = new Button("Browse"),
            fbFolderJavaClasses = new Button("..."),
            fbJavac = new Button("..."),
            fbJar = new Button("..."),
            fbRun = new Button("Create wrappers"),
            fbCompile = new Button("Compile wrappers"),
            fbRunJar = new Button("Create JAR"),
            fbOK = new Button("Quit"),
            fbReset = new Button("Reset"),
            fbMapLibNames = new Button("Change TLB Name Mappings");

    private Checkbox
            fcMethodOverloads = new Checkbox("Method overloads for optional arguments", true),
            fcDispatchWrappers = new Checkbox("Dispatch-wrappers for dual interfaces", false),
            fcRecursLibs = new Checkbox("Recursively create wrappers for referenced Typelibs", true),
            fcLowerCase = new Checkbox("Lower case method names", true),
            fcPutRef = new Checkbox("setRef... instead of set... for propputref-Properties", false),
            fcIgnoreLCID = new Checkbox("Ignore LCID", true),
            fcVerbose = new Checkbox("Verbose", false),
            fcPreferCoclass = new Checkbox("Replace interface with coclass wrapper in return values", false);

    /**
     * Created only in init, so println and printStackTrace check for null to cope with output that
     * arrives before the window is built.
     */
    private List
            flRunLog;

    private Label
            lblLcid = new Label("   Use the following LCID as default:"),
            lblGet = new Label("Get-Property prefix:"),
            lblSet = new Label("Set-Property prefix:");

    private TextField
            ftGet = new TextField("", 5),
            ftSet = new TextField("", 5),
            ftTypeLibrary = new TextField(),
            ftFolderJavaSources = new TextField(),
            ftFolderJavaClasses = new TextField(),
            ftPackageBase = new TextField(),
            ftPackageNames = new TextField(),
            ftListFile = new TextField(),
            ftJavac = new TextField(),
            ftJavacCP = new TextField(),
            ftJavacSwitches = new TextField(),
            ftJar = new TextField(),
            ftJarFile = new TextField(),
            ftJarListFile = new TextField(),
            ftLcid = new TextField("", 4);

    /**
     * Holds every user choice and the selected type library; onReset replaces the whole object, so
     * no other code should keep a reference to an old instance.
     */
    private Settings mSettings = new Settings();

    private boolean mBusy = false;

    /**
     * The early return means the buttons are only touched on a real change, so the old mBusy value
     * is always the opposite of isBusy. Going busy (old false) disables the run, compile, JAR and
     * quit buttons, and going idle (old true) enables them again.
     */
    void setBusy(boolean isBusy) {
        if (isBusy == mBusy)
            return;

        fbCompile.setEnabled(mBusy);
        fbRunJar.setEnabled(mBusy);
        fbRun.setEnabled(mBusy);
        fbOK.setEnabled(mBusy);

        mBusy = isBusy;
    }

    boolean isBusy() {
        return mBusy;
    }

    Settings getSettings() {
        return mSettings;
    }

    /**
     * Appends one line to the run log and scrolls it so the newest entry, at index itemCount - 1,
     * is visible.
     */
    public void println(String s) {
        if (flRunLog == null)
            return;

        flRunLog.add(s);
        flRunLog.makeVisible(flRunLog.getItemCount() - 1);
    }

    /**
     * Only the exception message is written to the log; the stack trace itself is not shown in the
     * window.
     */
    public void printStackTrace(Throwable t) {
        if (flRunLog == null)
            return;

        flRunLog.add(t.getMessage());
        flRunLog.makeVisible(flRunLog.getItemCount() - 1);
    }

    /**
     * With a live frame, the error goes into the run log as the message followed by the exception
     * text; without one, it goes to standard error together with the full stack trace.
     */
    static void printErr(String sMsg, Throwable t) {
        if (theInstance != null)
            theInstance.println(sMsg + " Exception is: " + t.getMessage());
        else {
            System.err.println(sMsg);
            t.printStackTrace(System.err);
        }
    }

    public CreateJCW() {
        super("Create Java callable wrappers(JCW)");

        theInstance = this;
    }

    /**
     * Refuses to close while a background job is marked busy. Otherwise it saves both settings
     * groups, logging any failure instead of aborting, and then ends the whole JVM.
     */
    void onClose() {
        if (isBusy())
            return;

        // Save the settings
        try {
            saveSettings();
            saveJavacSettings();
        } catch (Throwable t) {
            printErr("Could not save settings", t);
        }

        setVisible(false);
        dispose();
        System.exit(0);
    }

    public static void displayMsg(String sMsg) {
        MessageBox.display(theInstance, sMsg);
    }

    public void Message(String sMsg) {
        MessageBox.display(this, sMsg);
    }

    /**
     * If the native window handle cannot be obtained, the lookup error is swallowed and 0 is
     * passed to the shell folder dialog instead.
     */
    String BrowseForFolder(String title, String initialFolder) {
        int hwnd = 0;
        try {
            hwnd = Util.getHWND(this);
        } catch (Throwable t) {
        }
        return com.obtenex.winsh.Shell.BrowseForFolder(title, initialFolder, hwnd);
    }

    /**
     * Builds the frame and runs init, which loads the settings, lays out the controls and shows
     * the window.
     */
    public static void main(String[] args) {
        CreateJCW frame = new CreateJCW();

        frame.init();
    }

    /**
     * Settings are kept under a node named after this class. Settings.saveSettings chooses and
     * returns a child node name, and the "Last" key records it so loadSettings can find the same
     * node on the next start.
     */
    void saveSettings() {
        Preferences root = Preferences.userRoot();
        Preferences base = root.node(getClass().getName());

        // Open up or create individual setting node
        String sNodeName = mSettings.saveSettings(base);

        // Update last used settings node
        base.put("Last", sNodeName);
    }

    /**
     * When no "Last" entry exists, as on a first run, mSettings keeps its defaults.
     */
    void loadSettings() {
        Preferences root = Preferences.userRoot();
        Preferences base = root.node(getClass().getName());

        // Look up the last used settings node
        String sNodeName = base.get("Last", null);

        if (sNodeName != null) {
            Preferences node = base.node(sNodeName);
            mSettings.restoreSettings(node);
        }
    }

    /**
     * Unlike saveSettings, this passes the base node itself rather than a named child node.
     */
    void saveJavacSettings() {
        Preferences root = Preferences.userRoot();
        Preferences base = root.node(getClass().getName());
        mSettings.saveJavacSettings(base);
    }

    void loadJavacSettings() {
        Preferences root = Preferences.userRoot();
        Preferences base = root.node(getClass().getName());
        mSettings.restoreJavacSettings(base);
    }

    /**
     * Adds one form row to a GridBagLayout panel: a plain label, a text field that takes all spare
     * width, and an optional button that ends the row. Without a button, the field itself ends the
     * row.
     */
    private void addInputRow(Panel pnl, String sLabel, TextField tf, Button bt) {
        GridBagLayout gbl = (GridBagLayout) (pnl.getLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        Component lbl = new Label(sLabel);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbl.setConstraints(lbl, gbc);
        lbl.setFont(new Font("", java.awt.Font.PLAIN, 12));
        pnl.add(lbl);

        // -1 is GridBagConstraints.RELATIVE, so the field sits next to last and the button after
        // it closes the row.
        gbc.gridwidth = -1;
        gbc.weightx = 1.0;
        if (bt == null)
            gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(tf, gbc);
        pnl.add(tf);

        if (bt != null) {
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 0;
            gbl.setConstraints(bt, gbc);
            pnl.add(bt);
        }
    }

    /**
     * Adds a bold label that spans a full row, used as a section title in the settings panels.
     */
    private void addHeader(Panel pnl, String sLabel) {
        GridBagLayout gbl = (GridBagLayout) (pnl.getLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        Component lbl = new Label(sLabel);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbl.setConstraints(lbl, gbc);
        lbl.setFont(new Font("", java.awt.Font.BOLD, 12));
        pnl.add(lbl);
    }

    /**
     * Builds the user interface, attaches all listeners, then loads the stored settings and copies
     * them into the controls before packing and showing the window. The listeners must be in place
     * before the settings are applied, because later handler calls rely on the same wiring.
     */
    void init() {
        try {
            // The icon image is looked up next to this class; a failure is only printed and the
            // window opens without it.
            URL url = this.getClass().getResource("jacoZoom32.gif");
            Image img = Toolkit.getDefaultToolkit().createImage(url);
            setIconImage(img);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Closing the window goes through onClose, so the busy check and the settings save also
        // apply to the title-bar close button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onClose();
            }
        });

        setBackground(Color.lightGray);
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        // Create the main containers for the 7 stacked panels
        GridBagConstraints gbc1 = new GridBagConstraints();
        // Every panel fills its full row and only stretches horizontally; only the last panel,
        // changed in the loop below, gets vertical weight.
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbc1.gridheight = 1;
        gbc1.weightx = 1;
        gbc1.weighty = 0;
        gbc1.insets = new Insets(5, 5, 0, 5);
        Panel pnl[] = new Panel[] {
            new Panel(),
            new Panel(),
            new Panel(),
            new Panel(),
            new Panel(),
            new Panel(),
            new Panel()};
        for (int i = 0; i < pnl.length; i++) {
            // The final panel, the run log, takes all extra height (weighty 1, gridheight
            // REMAINDER) and gets a bottom inset equal to its top inset of 5.
            if (i == pnl.length - 1) {
                gbc1.weighty = 1;
                gbc1.gridheight = 0;
                gbc1.insets.bottom = gbc1.insets.top;
            }
            gbl.setConstraints(pnl[i], gbc1);
            add(pnl[i]);
        }

        // Now assemble the panels
        int i = 0;
        // The indexes follow the order in which the panels were added: j=0 library selection, k=1
        // library info, b=2 options, a=3 javac, l=4 jar, m=5 buttons, n=6 log.
        int j = i++;
        int k = i++;
        int b = i++;
        int a = i++;
        int l = i++;
        int m = i++;
        int n = i++;

        // Typelibrary browsing
        pnl[j].setLayout(new GridLayout(0, 4));
        pnl[j].add(new Label("Select Typelibrary (3 options):"));
        // Component 0 is the heading label, which gets bold text; the loop below starts at 1 so
        // that only the three buttons are set to the smaller plain font.
        pnl[j].getComponent(0).setFont(new Font("", java.awt.Font.BOLD, 12));
        pnl[j].add(fbTypeLibrary);
        pnl[j].add(fbTLBFiles);
        pnl[j].add(fbTLBHistory);
        fbTLBHistory.setEnabled(false);
        for (i = 1; i < pnl[j].getComponentCount(); i++)
            pnl[j].getComponent(i).setFont(new Font("", java.awt.Font.PLAIN, 11));

        // Library info
        GridBagLayout gbl1 = new GridBagLayout();
        pnl[k].setLayout(gbl1);
        addInputRow(pnl[k], "Typelibrary ", ftTypeLibrary, null);
        ftTypeLibrary.setEditable(false);
        addInputRow(pnl[k], "Java Sources Folder", ftFolderJavaSources, fbFolderJavaSources);
        addInputRow(pnl[k], "Package base", ftPackageBase, fbMapLibNames);
        addInputRow(pnl[k], "Generated Packages", ftPackageNames, null);
        ftPackageNames.setEditable(false);

        // Options for JCW generation
        pnl[b].setLayout(new GridLayout(0, 2));
        pnl[b].add(fcMethodOverloads);
        pnl[b].add(fcDispatchWrappers);
        pnl[b].add(fcRecursLibs);
        pnl[b].add(fcLowerCase);
        Panel pnl1 = new Panel();
        pnl1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pnl1.add(lblSet);
        pnl1.add(ftSet);
        pnl[b].add(pnl1);
        pnl1 = new Panel();
        pnl1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pnl1.add(lblGet);
        pnl1.add(ftGet);
        pnl[b].add(pnl1);
        pnl[b].add(fcPutRef);
        pnl1 = new Panel();
        pnl1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pnl1.add(fcIgnoreLCID);
        pnl1.add(lblLcid);
        pnl1.add(ftLcid);
        pnl[b].add(pnl1);
        pnl[b].add(fcPreferCoclass);
        pnl[b].add(fcVerbose);
        // The loop also sets the font on the nested FlowLayout panels, whose labels and fields
        // inherit it when they have no font of their own.
        for (i = 0; i < pnl[b].getComponentCount(); i++)
            pnl[b].getComponent(i).setFont(new Font("", java.awt.Font.PLAIN, 12));

        // JAVAC options
        pnl[a].setLayout(gbl1);
        addHeader(pnl[a], "JAVAC Settings needed for compiling wrapper classes");
        addInputRow(pnl[a], "JAVAC Path:", ftJavac, fbJavac);
        addInputRow(pnl[a], "Classpath:", ftJavacCP, null);
        addInputRow(pnl[a], "Compiler options:", ftJavacSwitches, null);
        addInputRow(pnl[a], "Folder for java classes:", ftFolderJavaClasses, fbFolderJavaClasses);
        addInputRow(pnl[a], "List File:", ftListFile, null);
        ftListFile.setEditable(false);

        // JAR options
        pnl[l].setLayout(gbl1);
        addHeader(pnl[l], "JAR Settings needed for creating a Jar-file with the compiled wrapper classes");
        addInputRow(pnl[l], "JAR.EXE Path:", ftJar, fbJar);
        addInputRow(pnl[l], "Jar Archive file Path:", ftJarFile, null);
        addInputRow(pnl[l], "List File:", ftJarListFile, null);
        ftJarListFile.setEditable(false);

        // Run control
        pnl[m].setLayout(new GridLayout(0, 5));
        pnl[m].add(fbRun);
        pnl[m].add(fbCompile);
        pnl[m].add(fbRunJar);
        pnl[m].add(fbReset);
        pnl[m].add(fbOK);
        for (i = 0; i < pnl[m].getComponentCount(); i++)
            pnl[m].getComponent(i).setFont(new Font("", java.awt.Font.PLAIN, 11));

        // Run log
        pnl[n].setLayout(gbl1);
        // The list shows 10 rows at its preferred size but grows with the panel because of weighty
        // 1 below.
        flRunLog = new List(10);
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.fill = GridBagConstraints.BOTH;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.weightx = 1;
        gbc2.weighty = 1;
        gbl1.setConstraints(flRunLog, gbc2);
        pnl[n].add(flRunLog);

        // Add the listeners
        fbRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRun();
            }
        });
        fbCompile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCompile();
            }
        });
        fbRunJar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRunJar();
            }
        });
        fbMapLibNames.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onMapLibNames();
            }
        });

        fbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClose();
            }
        });
        fbReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onReset();
            }
        });

        fbTypeLibrary.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onRegTlbDialog();
            }
        });
        fbTLBFiles.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onTlbFileDialog();
            }
        });

        fbFolderJavaSources.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onBrowseForSourceFolder();
            }
        });
        fbFolderJavaClasses.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onBrowseForClassFolder();
            }
        });
        fbJavac.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onFindJavac();
            }
        });
        fbJar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onFindJar();
            }
        });

        // Temporary focus losses, such as switching to another window, are ignored, so a value is
        // only applied when the user really leaves the field or presses Enter.
        ftFolderJavaSources.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onSourceFolderChange();
            }
        });
        ftFolderJavaSources.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSourceFolderChange();
            }
        });

        ftFolderJavaClasses.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onClassFolderChange();
            }
        });
        ftFolderJavaClasses.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClassFolderChange();
            }
        });

        ftPackageBase.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onPackageBaseChange();
            }
        });
        ftPackageBase.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onPackageBaseChange();
            }
        });

        ftJavac.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onJavacChange();
            }
        });
        ftJavac.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onJavacChange();
            }
        });

        ftJar.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onJarChange();
            }
        });
        ftJar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onJarChange();
            }
        });

        ftLcid.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onLcidChange();
            }
        });
        ftLcid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onLcidChange();
            }
        });

        // The prefix fields apply their value on every focus loss, temporary or not. A blank entry
        // simply restores the stored prefix.
        ftSet.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                onSetPrefixChange();
            }
        });
        ftSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSetPrefixChange();
            }
        });
        ftGet.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                onGetPrefixChange();
            }
        });
        ftGet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onGetPrefixChange();
            }
        });

        ftJarFile.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onJarFileChange();
            }
        });
        ftJarFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onJarFileChange();
            }
        });

        ftJavacCP.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onJavacCPChange();
            }
        });
        ftJavacCP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onJavacCPChange();
            }
        });

        ftJavacSwitches.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary())
                    onJavacSwitchesChange();
            }
        });
        ftJavacSwitches.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onJavacSwitchesChange();
            }
        });

        // Each checkbox handler receives true when the box has just been checked.
        fcMethodOverloads.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onMethodOverloadChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        fcDispatchWrappers.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onDispatchWrapperChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        fcRecursLibs.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onRecursLibsChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        fcLowerCase.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onLowerCaseChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        fcPutRef.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onPutRefChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        fcIgnoreLCID.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onIgnoreLCIDChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        fcVerbose.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onVerboseChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        fcPreferCoclass.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                onPreferCoclassChange(e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        setSize(getSize().width, getSize().height);
        // Moves the window to screen position (200, 150); pack below sets the final size.
        setLocation(200, 150);

        // Now load the settings
        try {
            loadSettings();
            loadJavacSettings();
        } catch (Throwable t) {
            printErr("Could not load settings", t);
        }

        initControlsFromSettings();

        pack();
        show();

        return;
    }

    /**
     * Copies every value from mSettings into the controls. AWT does not fire item events for
     * programmatic setState calls, and setText on a text field raises no action event, so this
     * mostly does not loop back into the change handlers.
     */
    void initControlsFromSettings() {
        fcIgnoreLCID.setState(mSettings.isIgnoreLCID());
        // The LCID label and field are shown only while the Ignore LCID box is checked, matching
        // what onIgnoreLCIDChange does.
        ftLcid.setVisible(mSettings.isIgnoreLCID());
        lblLcid.setVisible(mSettings.isIgnoreLCID());
        // An LCID of 0 is shown as an empty field, and onLcidChange turns an empty field back into
        // 0, so the value survives a round trip.
        ftLcid.setText(mSettings.getLcid() == 0 ? "" : Integer.toString(mSettings.getLcid()));

        fcMethodOverloads.setState(mSettings.isOverloads());
        fcDispatchWrappers.setState(mSettings.isDispWrappers());
        fcRecursLibs.setState(mSettings.isRecursLibs());
        fcLowerCase.setState(mSettings.isLowercaseNames());
        fcPutRef.setState(mSettings.isPropPutRef());
        fcVerbose.setState(mSettings.isVerbose());
        fcPreferCoclass.setState(mSettings.isPreferCoClass());

        ftFolderJavaSources.setText(mSettings.getSourceFolder());
        ftFolderJavaClasses.setText(mSettings.getClassFolder());
        ftPackageBase.setText(mSettings.getPackageBase());
        ftListFile.setText(mSettings.getListFile());

        // Passing null makes displayTlb take the file path from the type library already held in
        // mSettings, if there is one.
        displayTlb(null);
        displayPackageNames();

        ftJavac.setText(mSettings.getJavac());
        ftJavacCP.setText(mSettings.getJavacClassPath());
        ftJavacSwitches.setText(mSettings.getJavacSwitches());
        ftListFile.setText(mSettings.getListFile());

        ftJar.setText(mSettings.getJar());
        ftJarFile.setText(mSettings.getJarFile());
        ftJarListFile.setText(mSettings.getJarListFile());

        ftSet.setText(mSettings.getPropSetPrefix());
        ftGet.setText(mSettings.getPropGetPrefix());

    }

    /**
     * With a type library loaded, the field shows its documentation string plus the path in
     * parentheses, for example "Excel Library (C:\lib\excel.olb)". Without one, it shows the bare
     * file name. If either lookup throws, it falls back to the bare name and logs the error.
     */
    void displayTlb(String sFileName) {
        try {
            if (mSettings.getTypeLib() != null) {
                if (sFileName == null)
                    sFileName = mSettings.getTypeLib().getFilePath();

                ftTypeLibrary.setText(mSettings.getTypeLib().getDocumentationString() + " (" + sFileName + ")");
            } else
                ftTypeLibrary.setText(sFileName);
        } catch (Exception e) {
            ftTypeLibrary.setText(sFileName);
            printErr("Unable to obtain filepath of typelibrary", e);
        }
    }

    /**
     * Resets the type-library map in JavaCodeConfig, wraps the chosen file and stores it in
     * mSettings. It then refreshes the library and package fields.
     */
    void setTlb(String sFileName) {
        try {
            JavaCodeConfig.resetTypeLibMap();
            TypeLib tlb = JavaCodeConfig.wrapTypeLib(sFileName);
            mSettings.setTypeLib(tlb);
            // A default JAR path is derived only while no JAR file has been chosen, so a
            // user-entered path is never overwritten here.
            if (mSettings.getJarFile() == null || mSettings.getJarFile().length() == 0) {
                ftJarFile.setText(getDefaultJarName());
                onJarFileChange();
            }
        } catch (Throwable t) {
            Message("Unable to open TLB " + sFileName);
            // On failure mSettings keeps its previous type library, and with the name cleared,
            // displayTlb shows that previous library's path again.
            sFileName = null;
        }
        displayTlb(sFileName);
        displayPackageNames();
    }

    /**
     * Builds a comma-separated list of the target packages, putting the package base in front of
     * each mapped library name. For example, base "com.x" with mapped names "stdole" and "excel"
     * gives "com.x.stdole, com.x.excel". The order follows the map's key enumeration.
     */
    void displayPackageNames() {
        String sPackages = "";
        if (mSettings.getTypeLib() != null) {
            String sPackageBase = mSettings.getPackageBase();
            // A null base adds no prefix, and an empty base also adds no dot, so no name starts
            // with ".".
            if (sPackageBase == null)
                sPackageBase = "";
            else if (sPackageBase.length() > 0)
                sPackageBase += '.';
            Enumeration allKeys = mSettings.getLibNameMap().keys();

            while (allKeys.hasMoreElements()) {
                if (sPackages.length() > 0)
                    sPackages += ", ";
                sPackages += sPackageBase + mSettings.getLibNameMap().get((String) allKeys.nextElement());
            }
        }

        ftPackageNames.setText(sPackages);
    }

    /**
     * Returns the class folder, or else the source folder, joined with the library name and
     * ".jar". It returns null when there is no type library, no folder, or the name lookup throws.
     */
    String getDefaultJarName() {
        if (mSettings.getTypeLib() == null)
            return null;
        String sFolder = mSettings.getClassFolder();
        if (sFolder == null || sFolder.length() == 0)
            sFolder = mSettings.getSourceFolder();
        if (sFolder == null || sFolder.length() == 0)
            return null;

        // A backslash is added only when the folder does not already end in a slash or backslash.
        // For example, "C:\out" and library name "Excel" give "C:\out\Excel.jar".
        if (sFolder.charAt(sFolder.length() - 1) != '\\' && sFolder.charAt(sFolder.length() - 1) != '/')
            sFolder += '\\';
        try {
            String sName = mSettings.getTypeLib().getName();
            return sFolder + sName + ".jar";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null config from Settings means the run cannot start, and the method returns without
     * clearing the log. Otherwise the log is cleared, and the generation runs on its own thread so
     * the window stays responsive.
     */
    void onRun() {
        JavaCodeConfig jcc = mSettings.createJavaCodeConfig();
        if (jcc == null)
            return;

        flRunLog.removeAll();
        // Directs the generator's output into this frame's println, and so into the run log.
        jcc.outStream = this;
        try {
            (new CreateJCWThread(this, mSettings.getTypeLib(), jcc)).start();
        } catch (Throwable t) {
            Message("Unable to run, exception is: " + t.getMessage());
        }
    }

    /**
     * Settings builds the full javac command line; on null nothing happens. Otherwise the log is
     * cleared and the command runs on a CmdThread.
     */
    void onCompile() {
        String sCmd = mSettings.createJavacCmd();
        if (sCmd == null)
            return;

        flRunLog.removeAll();
        try {
            (new CmdThread(this, sCmd)).start();
        } catch (Throwable t) {
            Message("Unable to compile, exception is: " + t.getMessage());
        }
    }

    /**
     * Same pattern as onCompile, but the jar command comes from Settings and runs on a JarThread.
     */
    void onRunJar() {
        String sCmd = mSettings.createJarCmd();
        if (sCmd == null)
            return;

        flRunLog.removeAll();
        try {
            (new JarThread(this, sCmd)).start();
        } catch (Throwable t) {
            Message("Unable to create Jar, exception is: " + t.getMessage());
        }
    }

    /**
     * The wait cursor stays until the mapping dialog returns; the package list is then rebuilt
     * because the name mapping may have changed.
     */
    void onMapLibNames() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        LibMapNameDlg.display(this, mSettings.getLibNameMap(), mSettings.getPackageBase());
        displayPackageNames();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * A null file name means the registry dialog was cancelled; the cursor is restored on both
     * paths.
     */
    void onRegTlbDialog() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        RegTlbDialog dlg = new RegTlbDialog(this);
        String sFileName = dlg.doDialog();
        if (sFileName == null) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        setTlb(sFileName);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The filter accepts every file type that can carry a type library: .tlb, .dll, .ocx, .exe and
     * .olb.
     */
    void onTlbFileDialog() {
        flRunLog.clear();
        String sFileName = ComDlg.getOpenFileName(this, "Browse for Typelibrary", null, "TypeLib files", "*.tlb;*.dll;*.ocx;*.exe;*.olb");
        if (sFileName != null)
            setTlb(sFileName);
    }

    /**
     * A chosen path goes into the field and through onJavacChange, which may also fill in the jar
     * path.
     */
    void onFindJavac() {
        flRunLog.clear();
        String sFileName = ComDlg.getOpenFileName(this, "Locate JAVAC", null, "Java compiler", "javac.exe");
        if (sFileName != null) {
            ftJavac.setText(sFileName);
            onJavacChange();
        }
    }

    void onFindJar() {
        flRunLog.clear();
        String sFileName = ComDlg.getOpenFileName(this, "Locate JAR", null, "JAR tool", "jar.exe");
        if (sFileName != null) {
            ftJar.setText(sFileName);
            onJarChange();
        }
    }

    /**
     * An empty or null result from the folder dialog leaves the current folder unchanged.
     */
    void onBrowseForSourceFolder() {
        flRunLog.clear();
        String sFolder = BrowseForFolder("Folder for java sources", ftFolderJavaSources.getText());
        if (sFolder != null && sFolder.length() > 0) {
            ftFolderJavaSources.setText(sFolder);
            onSourceFolderChange();
        }
    }

    /**
     * Stores the class folder and, when no JAR file has been set, derives a default one under the
     * new folder.
     */
    void onClassFolderChange() {
        String sFolder = ftFolderJavaClasses.getText();
        mSettings.setClassFolder(sFolder);

        if (mSettings.getJarFile() == null || mSettings.getJarFile().length() == 0) {
            ftJarFile.setText(getDefaultJarName());
            onJarFileChange();
        }
    }

    /**
     * Stores the javac path and, when it ends with "javac.exe" in any case, guesses jar.exe in the
     * same directory. For example, "C:\jdk\bin\javac.exe" gives "C:\jdk\bin\jar.exe". The javac
     * path is stored before onJarChange runs, so that method's reverse guess sees a javac value
     * and does not call back here.
     */
    void onJavacChange() {
        String sPath = ftJavac.getText();
        mSettings.setJavac(sPath);

        // Try to guess at the Jar.exe directory
        final String sJar = "jar.exe";
        if (sPath.length() > "javac.exe".length() && sPath.substring(sPath.length() - "javac.exe".length()).equalsIgnoreCase("javac.exe")) {
            // A guess is only made when the current jar setting is missing or no longer than
            // "jar.exe" (7 characters), which means a full path entered by the user is kept.
            if (mSettings.getJar() == null || mSettings.getJar().length() <= sJar.length()) {
                // Try to guess it
                sPath = sPath.substring(0, sPath.length() - "javac.exe".length()) + sJar;
                ftJar.setText(sPath);
                onJarChange();
            }
        }
    }

    /**
     * The mirror of onJavacChange: a path ending in "jar.exe" suggests javac.exe beside it, but
     * only while the javac setting is missing or no longer than the 9 characters of "javac.exe".
     */
    void onJarChange() {
        String sPath = ftJar.getText();
        mSettings.setJar(sPath);
        // Try to guess at the javac.exe directory
        final String sJavac = "javac.exe";
        if (sPath.length() > "jar.exe".length() && sPath.substring(sPath.length() - "jar.exe".length()).equalsIgnoreCase("jar.exe")) {
            if (mSettings.getJavac() == null || mSettings.getJavac().length() <= sJavac.length()) {
                // Try to guess it
                sPath = sPath.substring(0, sPath.length() - "jar.exe".length()) + sJavac;
                ftJavac.setText(sPath);
                onJavacChange();
            }
        }
    }

    /**
     * A blank field means LCID 0. Text that Integer.parseInt rejects, including digits with spaces
     * around them, shows a message and clears the field while the stored LCID stays unchanged.
     */
    void onLcidChange() {
        String sLcid = ftLcid.getText();
        if (sLcid.trim().length() == 0)
        	mSettings.setLcid(0);
        else {
            try {
                mSettings.setLcid(Integer.parseInt(sLcid));
            } catch (Exception e) {
                Message("Unable to convert input value to integer");
                ftLcid.setText("");
            }
        }
    }

    /**
     * A blank set-prefix is not accepted; the field is reset to the stored prefix instead.
     */
    void onSetPrefixChange() {
        String s = ftSet.getText();
        if (s.trim().length() > 0)
        	mSettings.setPropSetPrefix(s);
        else
            ftSet.setText(mSettings.getPropSetPrefix());
    }

    /**
     * Same rule as onSetPrefixChange, applied to the get-prefix.
     */
    void onGetPrefixChange() {
        String s = ftGet.getText();
        if (s.trim().length() > 0)
        	mSettings.setPropGetPrefix(s);
        else
            ftGet.setText(mSettings.getPropGetPrefix());
    }

    void onJavacSwitchesChange() {
        String sOptions = ftJavacSwitches.getText();
        mSettings.setJavacSwitches(sOptions);
    }

    void onJavacCPChange() {
        String sPath = ftJavacCP.getText();
        mSettings.setJavacClassPath(sPath);
    }

    void onJarFileChange() {
        String sFile = ftJarFile.getText();
        mSettings.setJarFile(sFile);
    }

    /**
     * The displayed package list depends on the base, so it is rebuilt right away.
     */
    void onPackageBaseChange() {
        String sBase = ftPackageBase.getText();
        mSettings.setPackageBase(sBase);
        displayPackageNames();
    }

    void onMethodOverloadChange(boolean bSet) {
        mSettings.setOverloads(bSet);
    }

    void onDispatchWrapperChange(boolean bSet) {
        mSettings.setDispWrappers(bSet);
    }

    void onRecursLibsChange(boolean bSet) {
        mSettings.setRecursLibs(bSet);
    }

    void onLowerCaseChange(boolean bSet) {
        mSettings.setLowercaseNames(bSet);
    }

    void onPutRefChange(boolean bSet) {
        mSettings.setPropPutRef(bSet);
    }

    /**
     * Besides storing the flag, this shows or hides the default-LCID label and field.
     */
    void onIgnoreLCIDChange(boolean bSet) {
        mSettings.setIgnoreLCID(bSet);
        lblLcid.setVisible(bSet);
        ftLcid.setVisible(bSet);
    }

    void onVerboseChange(boolean bSet) {
        mSettings.setVerbose(bSet);
    }

    void onPreferCoclassChange(boolean bSet) {
        mSettings.setPreferCoClass(bSet);
    }

    /**
     * Discards every setting, including the selected type library, and refreshes the controls.
     * Preferences are only rewritten when the window closes.
     */
    void onReset() {
        flRunLog.clear();
        mSettings = new Settings();
        initControlsFromSettings();
    }

    /**
     * Stores the source folder and, if the class folder is still empty, copies the source folder
     * into it, which may also derive a default JAR path. Both list-file fields are then reloaded
     * from Settings.
     */
    void onSourceFolderChange() {
        String sFolder = ftFolderJavaSources.getText();
        mSettings.setSourceFolder(sFolder);
        if (ftFolderJavaClasses.getText().length() == 0) {
            ftFolderJavaClasses.setText(sFolder);
            onClassFolderChange();
        }
        ftListFile.setText(mSettings.getListFile());
        ftJarListFile.setText(mSettings.getJarListFile());
    }

    /**
     * Only the text field is updated here; the folder reaches mSettings through
     * onClassFolderChange, which runs on Enter or when focus leaves the field.
     */
    void onBrowseForClassFolder() {
        flRunLog.clear();
        String sFolder = BrowseForFolder("Folder for java classes", ftFolderJavaClasses.getText());
        if (sFolder != null && sFolder.length() > 0)
            ftFolderJavaClasses.setText(sFolder);
    }

}
