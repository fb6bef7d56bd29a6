/*
 * Builds a routine screen with a path field, a browse button, a link to the postal download page
 * and a start button. getCustomComponent creates the view and the file chooser, then hands this
 * object to GroupUtil so that its fields are matched into the view by field name. The start button
 * runs importFile on a progress runnable. importFile checks that the file exists and can be read,
 * then reads it line by line as ISO-8859-1 tab-separated text and shows each usable line's first
 * column as progress text. browseAction is set only in getCustomComponent, so that method must run
 * before start is pressed.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

public class ZipcodeConversion extends AbstractCustomRoutine {

    /**
     * Both the chooser, which writes the selected file here, and the start action, which reads it
     * when run, share this one text field.
     */
    private final JTextField path = new JTextField();
    /**
     * Both browseAction and browse stay null until getCustomComponent assigns them.
     */
    private FileChooserAction browseAction;
    private JButton browse;
    /**
     * GroupUtil matches this object's fields by name, so renaming these fields can change which
     * components appear in the view.
     */
    private JideButton urlToFile = new JideButton(new AbstractAction("Postens nedlastningsside") {
        @Override
        public void actionPerformed(ActionEvent e) {
            UrlLauncher.openURL("http://www.bring.no/144754/postnummertabeller");
        }
    });
    private JButton start = new JButton(new AbstractSimpleProgressAction("Start import", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {

        @Override
        public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
            return new ProgressRunnable(dialog) {

                @Override
                public void run() {
                    File f = new File(path.getText());
                    // The typed or chosen path is stored with the chooser so it can be offered the
                    // next time.
                    browseAction.setSavedFileForFileChooser(path.getText());
                    // The runnable is passed along so that importFile can report progress and
                    // errors in this dialog.
                    importFile(f, this);
                }
            };
        }
    });

    public ZipcodeConversion() {
        setGroupId(SystemGroup.groupId);
        setTitle("Postnr oppdatering");
        setSubtitle("Konverter gamle postnummer til nye i henhold til postens konverteringstabell");
        setDescription("Posten gjør ved enkelte tilfeller endringer på postnummer. "
                + "Disse kan være fordi nye postnummer blir opprettet eller gamle blir lagt ned.\n\n"
                + "I konverteringsdataen posten utgir er det mulig å konvertere alle postnummere som endres i 1:1 ratio."
                + "\nDersom posten ikke har utgitt en 1:1 konverteringstabell for et postnummer vil postnummeret måtte oppdateres manuelt basert på gateadresse");
        setLargeIconPath("images/32/mail_preferences.png");
        setSmallIconPath("images/16/mail.png");
        // The field stays editable, so a path can be typed directly instead of chosen through
        // browse.
        path.setEditable(true);
        urlToFile.setButtonStyle(JideButton.HYPERLINK_STYLE);
    }

    @Override
    public Component getCustomComponent() {
        final ZipcodeConversionView zipcodeConversionView = new ZipcodeConversionView();
        // A new chooser action bound to the path field is created on every call, and it replaces
        // the previous one used by the start action.
        browseAction = new FileChooserAction("ZipcodeConversion", path);
        browseAction.setSaveDialog(false);
        browseAction.setTitle("Velg 'Oversikt over alle endringer' ANSI fil");
        browse = new JButton(browseAction);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(zipcodeConversionView, this);
        return zipcodeConversionView;
    }

    public static void importFile(File f, ProgressRunnable runnable) {
        // isFile is false both for a missing path and for a directory, so both cases get this same
        // message.
        if (!f.isFile()) {
            runnable.addErrorMessage("Filen på bane '" + f.getAbsolutePath() + "' eksisterer ikke");
            return;
        }
        if (!f.canRead()) {
            runnable.addErrorMessage("Har ikke lesetilgang til filen på bane '" + f.getAbsolutePath() + "'");
            return;
        }
        try {
            // The file is decoded as ISO-8859-1, which matches the ANSI file the chooser title
            // asks for.
            String fileEncoding = "ISO-8859-1";
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(f), fileEncoding));
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // String.split drops trailing empty strings. A line whose last columns are
                    // empty can therefore count fewer than seven parts and be skipped. For
                    // example, "a\tb\tc\td\te\tf" gives six parts and is skipped, while seven
                    // non-empty fields pass.
                    String[] split = line.split("\t");
                    if (split.length < 7) {
                        continue;
                    }
                    runnable.setProgressText("Sjekker postnummer " + split[0]);
                    new Exception("her kes!").printStackTrace();

                }
            } finally {
                // The reader is closed in finally, so the file is released even when reading
                // fails.
                bufferedReader.close();
            }
        } catch (IOException ex) {
            // IOExceptions from opening, reading or closing the file all end up here and are
            // reported to the dialog with the exception attached.
            runnable.addErrorMessage("Noe gikk galt under oppdateringen: " + ex.toString(), ex);
        }
    }
}
