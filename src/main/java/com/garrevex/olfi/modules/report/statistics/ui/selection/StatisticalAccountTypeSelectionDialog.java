/*
 * Lets the user choose, by typed formulas, which accounts count toward one statistical account
 * type, and turns the saved formulas into an SQL condition on kontoid. Every edit revalidates the
 * text area, so the list of recognised statements and the error text always match the current
 * input. The OK action saves those statements, newline-joined and UTF-8 encoded, under a client
 * config key built from the type's database key. getSavedText reads the same key back, and
 * createWhereFromStatements expects the newline-separated form that saving writes.
 */
package com.garrevex.olfi.modules.report.statistics.ui.selection;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.statistics.StatisticalAccountType;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class StatisticalAccountTypeSelectionDialog extends IntegerStandardDialog {

    private final StatisticalAccountTypeSelectionView view = new StatisticalAccountTypeSelectionView();
    private final JTextArea actualInput = new JTextArea();
    private final JScrollPane input = new JScrollPane(actualInput);
    private final JComponent help = createHelpComponent();
    private final JLabel validationIcon = new JLabel(GarrevexIcons.getIcon("images/32/check.png"));
    private final StringBuilder validationError = new StringBuilder();
    /**
     * Holds only the elements that passed the last validation, with whitespace stripped;
     * saveStatments writes exactly this list.
     */
    private final List<String> statments = new ArrayList<>();
    private final StatisticalAccountType type;

    private JComponent createHelpComponent() {
	final HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();

	helpComponentBuilder.addInformationBlock("Formelveiledning",
		"Skriv inn formler for å velge kontoer til venstre. "
		+ "Formler kan speareres med ny linje eller ','.\n\n"
		+ "Dersom en formel sier konto 1000 skal med og en annen sier den ikke skal med kommer den ikke med");
	helpComponentBuilder.addInformationBlock("Enkel konto",
		"For å velge en konto skriv kontonr.\nEksempel\n For konto 1800: 1800");
	helpComponentBuilder.addInformationBlock("Kontorekke",
		"For å velge en rekke med kontoer skriv startkonto-sluttkonto.\nEksempel\n For konto 1000 til 1500: 1000-1500");
	helpComponentBuilder.addInformationBlock("Eksluder konto",
		"For å fjerne en konto du har med i en tidligere formel (feks kontorekke) skriv - før kontoen. Dette kan også benyttes i en rekke.\nEksempel\n Ikke konto 1200: -1200.\n Ikke konto 1200-1300: -1200-1300");

	return helpComponentBuilder.buildPanel();
    }

    public StatisticalAccountTypeSelectionDialog(StatisticalAccountType type) {
	this(null, type);
    }

    public StatisticalAccountTypeSelectionDialog(Window owner, StatisticalAccountType type) {
	super(owner, "Velg konto for statistikk", "Velg hvilke kontoer som skal inngå i begrepet: " + type.getDescription(), GarrevexIcons.getIcon("images/32/column_preferences.png"), true);
	this.type = type;
	GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

	// Revalidating on insert, remove and attribute change keeps the icon, tooltip and statement
	// list in step with the text.
	actualInput.getDocument().addDocumentListener(new DocumentListener() {

	    @Override
	    public void insertUpdate(DocumentEvent e) {
		validateInputFormula();
	    }

	    @Override
	    public void removeUpdate(DocumentEvent e) {
		validateInputFormula();
	    }

	    @Override
	    public void changedUpdate(DocumentEvent e) {
		validateInputFormula();
	    }
	});
	actualInput.setWrapStyleWord(true);
	actualInput.setLineWrap(true);
	actualInput.setText(getSavedText(type));
	// setText on an already empty document may fire no event, so validation runs explicitly to set
	// the icon for the loaded formulas.
	validateInputFormula();
	setView(view);
	addAffirmativeButton(new AbstractOkAction() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Validating again here means the saved statements reflect the text at the moment OK is
		// pressed.
		if (!validateInputFormula()) {
		    MessageBox.createErrorMessageBox(StatisticalAccountTypeSelectionDialog.this, "Formel validerer ikke",
			    "Formel må validere for å få lagret:\n\n"
			    + "Feil:\n" + validationError.toString()).showDialog();
		} else {
		    saveStatments();
		    setExitValue(1337);
		    dispose();
		}
	    }
	});
	addDefaultAbortButton();
    }

    /**
     * Splits the trimmed text on newlines and commas, strips all whitespace in each piece and
     * checks it against the four accepted forms. For "1000-1500, -1200" both pieces pass and
     * statments becomes ["1000-1500", "-1200"]. Empty input yields one empty piece, which matches
     * no form, so the result is false. Failing pieces are left out of statments but still make the
     * whole result false.
     */
    private boolean validateInputFormula() {
	validationError.setLength(0);
	statments.clear();
	String text = actualInput.getText().trim();
	String[] split = text.split("\\n|,");
	boolean validates = true;
	for (String s : split) {
	    s = s.replaceAll("\\s", "");
	    if (!validateFormulaElement(s)) {
		validates = false;
	    } else {
		statments.add(s);
	    }
	}

	boolean valid = validates && text.length() > 0;
	if (valid) {
	    validationIcon.setIcon(GarrevexIcons.getIcon("images/32/check.png"));
	    validationIcon.setToolTipText("OK");
	} else {
	    validationIcon.setIcon(GarrevexIcons.getIcon("images/32/error.png"));
	    validationIcon.setToolTipText(validationError.toString());
	}
	return valid;
    }

    /**
     * The four patterns cannot match the same string, so their order does not change the outcome;
     * an unmatched element adds one line naming it to validationError.
     */
    private boolean validateFormulaElement(String element) {
	if (isRange(element)) {
	    return true;
	}
	if (isExclusionRange(element)) {
	    return true;
	}
	if (isSingleElement(element)) {
	    return true;
	}
	if (isExcludedSingleElement(element)) {
	    return true;
	}
	validationError.append("\n'").append(element).append("' er ikke gjenkjennelig! ");
	return false;
    }

    private static boolean isRange(String element) {
	return element.matches("\\d+-\\d+");
    }

    private static boolean isExclusionRange(String element) {
	return element.matches("-\\d+-\\d+");
    }

    private static boolean isSingleElement(String element) {
	return element.matches("\\d+");
    }

    private static boolean isExcludedSingleElement(String element) {
	return element.matches("-\\d+");
    }

    public static void main(String[] args) {
	System.out.println(createWhereFromStatements("1000\n2000-3000\n-2100\n-2200-2300"));
	System.out.println("\n\n'" + createWhereFromStatements("") + "'");
    }

    /**
     * A missing entry or a decoding failure gives an empty string, so the text area starts empty.
     */
    public static String getSavedText(StatisticalAccountType type) {
	byte[] clientConfig = ConfigManager.getConfigStore().getClientConfig(false, "StatisticsAccounts" + type.getDbKey());
	if (clientConfig == null) {
	    return "";
	}
	try {
	    return new String(clientConfig, "UTF-8");
	} catch (Exception ex) {
	    Logger.getLogger(StatisticalAccountTypeSelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
	}
	return "";
    }

    /**
     * Builds (1=1 and exclusions) and (1=2 or inclusions): every exclusion must hold and at least
     * one inclusion must match. For "1000\n2000-3000\n-2100\n-2200-2300" the result is "(1=1 and
     * kontoid <> 2100 and kontoid not between 2200 and 2300) and (1=2 or kontoid=1000 or kontoid
     * between 2000 and 3000)". Null or blank input gives "1=1", which matches every row.
     */
    public static String createWhereFromStatements(String statements) {
	if (statements == null || statements.trim().isEmpty()) {
	    return "1=1";
	}
	String[] split = statements.split("\n");
	// Sorting puts the exclusions ("-...") ahead of the inclusions
	Arrays.sort(split);
	StringBuilder stringBuilder = new StringBuilder();
	boolean firstExclusion = true;
	boolean firstNonExclusion = true;
	for (String s : split) {
	    if (s.startsWith("-")) {
		if (firstExclusion) {
		    stringBuilder.append("(1=1");
		    firstExclusion = false;
		}
	    } else {
		// With no exclusions an empty "(1=1" group is opened first so the parentheses balance;
		// "1000" alone gives "(1=1) and (1=2 or kontoid=1000)".
		if (firstNonExclusion) {
		    if (firstExclusion) {
			stringBuilder.append("(1=1");
			firstExclusion = false;
		    }
		    stringBuilder.append(") and (1=2");
		    firstNonExclusion = false;
		}
	    }
	    if (isExcludedSingleElement(s)) {
		stringBuilder.append(" and kontoid <> ").append(s.substring(1));
	    } else {
		if (isExclusionRange(s)) {
		    // Splitting "-2200-2300" on "-" gives "", "2200", "2300", so the bounds sit at indexes
		    // 1 and 2.
		    String[] split1 = s.split("-");
		    stringBuilder.append(" and kontoid not between ").append(split1[1]).append(" and ").append(split1[2]);
		} else {
		    if (isSingleElement(s)) {
			stringBuilder.append(" or kontoid=").append(s);
		    } else {
			if (isRange(s)) {
			    String[] split1 = s.split("-");
			    stringBuilder.append(" or kontoid between ").append(split1[0]).append(" and ").append(split1[1]);
			}
		    }
		}
	    }
	}
	// Closes the group still open; with only "-1200" the result is "(1=1 and kontoid <> 1200)".
	if (!firstNonExclusion || !firstExclusion) {
	    stringBuilder.append(")");
	}
	return stringBuilder.toString();
    }

    /**
     * The "\n" after each statement is the separator createWhereFromStatements splits on. If
     * encoding fails the error is only logged and nothing is stored.
     */
    private void saveStatments() {
	StringBuilder statements = new StringBuilder();
	for (String s : statments) {
	    statements.append(s).append("\n");
	}
	try {
	    ConfigManager.getConfigStore().putClientConfig(statements.toString().getBytes("UTF-8"), false, "StatisticsAccounts" + type.getDbKey());
	} catch (UnsupportedEncodingException ex) {
	    Logger.getLogger(StatisticalAccountTypeSelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
	}
    }
}
