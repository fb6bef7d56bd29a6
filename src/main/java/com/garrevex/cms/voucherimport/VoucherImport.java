/*
 * Imports every file in a chosen folder as a voucher document and links each one to an existing
 * accounting entry for a given year. getCustomComponent builds the view and places this routine's
 * fields into the view components whose field names match. The import button's progress task then
 * reads the year, folder and regex fields, and validates the year and regex. For each file it
 * takes a voucher number from the file name, checks that kontoposter has that number for the year,
 * and saves the file into the archive. Failures for individual files are collected into one report
 * shown at the end. getCustomComponent must run before an import, because it creates
 * deleteImportedFiles and browseAction, which the task dereferences.
 */
package com.garrevex.cms.voucherimport;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class VoucherImport extends AbstractCustomRoutine {
    /**
     * Date.getYear counts years since 1900, so adding 1900 pre-fills the field with the current
     * four-digit year.
     */
    private final JTextField year = new JTextField("" + (new Date().getYear() + 1900));
    private final JTextField path = new JTextField();
    private FileChooserAction browseAction;
    private JButton browse;
    /**
     * Default file name pattern, which must match the whole name. The greedy .* backs off to the
     * last hyphen followed by digits. For example, "faktura-1234.pdf" gives group "1234", and
     * "a-12-34.pdf" gives "34".
     */
    private final JTextField regex = new JTextField(".*-(\\d+)\\D*");

    public VoucherImport() {
        setGroupId("Accounting");
        setTitle("Bilagsimport");
        setSubtitle("Importer og knytt opp bilag inn i eksisterende regnskapsposter");
        setDescription("Før denne rutinen benyttes bør forhandler konsulteres!");

        setLargeIconPath("images/32/contract.png");
        setSmallIconPath("images/16/contract.png");
    }

    @Override
    public Component getCustomComponent() {
        // Created here rather than at its declaration, so the field stays null until the component
        // has been built.
        deleteImportedFiles = new RememberingCheckBox("voucherImportDeleteFiles", true, "Slett importerte filer");
        VoucherImportView voucherImportView = new VoucherImportView();
        browseAction = new FileChooserAction("voucherImportFolder", path);
        browseAction.setSaveDialog(false);
        // Opens a directory-only open dialog whose choice is written into the path field.
        browseAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        browse = new JButton(browseAction);
        // Places this routine's fields into the view's components with matching field names
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(voucherImportView, this);
        return voucherImportView;
    }

    /**
     * Built at construction time. Its task reads year, regex, path, browseAction and
     * deleteImportedFiles only when it runs, so it sees their current values.
     */
    private final JButton importVouchers = new JButton(new AbstractSimpleProgressAction("Importer", GarrevexIcons.getIcon("images/16/check.png")) {
        @Override
        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
            return new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    try {
                        // A non-numeric year throws NumberFormatException, which the outer catch
                        // reports as an invalid year. Accepted years run from 1980 to 2050
                        // inclusive.
                        int accountingYear = Integer.parseInt(year.getText());
                        if (accountingYear < 1980 || accountingYear > 2050) {
                            addErrorMessage("Regnskapsår må være mellom 1980 og 2050");
                            return;
                        }
                        String text = regex.getText();
                        try {
                            // An invalid pattern throws PatternSyntaxException. The catch below
                            // reports it and opens the regex documentation in the browser.
                            final Pattern pattern = Pattern.compile(text);
                            File folder = new File(path.getText());
                            if (folder.isDirectory()) {
                                int successfullyImported = 0;
                                StringBuilder errorReport = new StringBuilder();
                                // The folder is remembered through browseAction only after it has
                                // been confirmed to be a directory.
                                browseAction.setSavedFileForFileChooser(path.getText());
                                // listFiles is not recursive. Subfolders still count toward the
                                // progress maximum, but the isFile check below skips them.
                                final File[] listFiles = folder.listFiles();
                                setMaximumProgress(listFiles.length);
                                setValue(0);
                                setIndeterminate(false);
                                for (File f : listFiles) {
                                    addProgress();
                                    setProgressText("Prosseserer fil: '" + f.getName() + "'");
                                    if (f.isFile()) {
                                        String name = f.getName();
                                        int voucherId = extractVoucherNumber(name, pattern);
                                        // 0 is the "no number" marker, so a name whose number
                                        // parses to 0 is reported the same way as a name that does
                                        // not match.
                                        if (voucherId == 0) {
                                            errorReport.append("\n").append(f.getAbsolutePath()).append(": " + "Fant ikke bilagsnummer");
                                        } else {
                                            try {
                                                setProgressText("Prosseserer fil: '" + f.getName() + "' - importerer bilag: " + voucherId);
                                                boolean importVoucher = importVoucher(voucherId, f, accountingYear);
                                                if (importVoucher) {
                                                    successfullyImported++;
                                                    // A file is deleted only after a successful import
                                                    // and only if the box is ticked. A failed delete is
                                                    // reported, but the file still counts as imported.
                                                    if (deleteImportedFiles.isSelected()) {
                                                        if (!f.delete()) {
                                                            errorReport.append("\n").append(f.getAbsolutePath()).append(": " + "Kunne ikke slette fil: ");
                                                        }
                                                    }
                                                } else {
                                                    errorReport
                                                            .append("\n")
                                                            .append(f.getAbsolutePath())
                                                            .append(
                                                                    ": " + "Kunne ikke importere fil. " + "Fant ikke bilagsnr " + voucherId + " i regnskapet for år "
                                                                            + accountingYear);
                                                }
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                                errorReport.append("\n").append(f.getAbsolutePath()).append(": Kunne ikke lese fil: ").append(ex.toString());
                                            }
                                        }
                                    }
                                }
                                // The report has one line per failed file, each starting with a
                                // newline, after the success count.
                                addCompletionMessage("Det ble importert: " + successfullyImported + " filer" + "\n\n\n" + "Feilmeldinger:" + errorReport.toString());
                            } else {
                                addErrorMessage("Mappen eksisterer ikke");
                            }
                        } catch (PatternSyntaxException exception) {
                            exception.printStackTrace();
                            addErrorMessage("Regex er ugyldig. For hjelp til regex se: http://docs.oracle.com/javase/6/docs/api/java/util/regex/Pattern.html");
                            UrlLauncher.openURL("http://docs.oracle.com/javase/6/docs/api/java/util/regex/Pattern.html");
                        }
                    } catch (NumberFormatException ex) {
                        addErrorMessage("Ugyldig år");
                    }
                }

                // The last capturing group of the pattern holds the voucher number
                private int extractVoucherNumber(String name, Pattern compiledPattern) {
                    // matches() requires the whole file name to fit the pattern. The last
                    // capturing group is used and every non-digit is stripped before parsing. The
                    // method returns 0 for no match, a pattern without groups, or a group that is
                    // null, empty after stripping, or too large for an int; the broad catch turns
                    // those parse failures into 0.
                    Matcher matcher = compiledPattern.matcher(name);
                    if (matcher.matches()) {
                        try {
                            int groupCount = matcher.groupCount();
                            if (groupCount == 0) {
                                return 0;
                            }
                            String group = matcher.group(groupCount);
                            return Integer.parseInt(group.replaceAll("[^0-9]", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                }

                // Returns false without touching the file if no accounting entry has that voucher
                // number in that year. The jData query is closed in the finally block even if the
                // query throws. An IOException while storing the file goes back to the loop, which
                // records it for that file and carries on with the next one.
                private boolean importVoucher(int voucherId, File f, int year) throws IOException {
                    jData d = new jData();
                    try {
                        d.query("select 1 from kontoposter where kontoposter.FORINGSAAR=" + year + " and kontoposter.BILAGSNR=" + voucherId + "");
                        if (!d.gotoFirst()) {
                            return false;
                        }
                    } finally {
                        d.close();
                    }
                    rep_nodeObject saveNewFile = CmsUtil.saveNewFile(f);
                    // Files the stored node under the given year and voucher number.
                    CmsUtil.moveToArchive(saveNewFile, year, 0, voucherId, 0);
                    return true;
                }

            };
        }
    });
    /**
     * Assigned in getCustomComponent, not at construction.
     */
    private RememberingCheckBox deleteImportedFiles;
}
