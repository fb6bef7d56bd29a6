/*
 * Checks which konto accounts have a grouping code that exists in the std_konto table, ranks up to
 * three four-digit standard codes for each account that lacks one, and writes the chosen codes
 * back to konto. validateAccounts splits the accounts and scores the candidates.
 * createMappingPreviewReport turns each missing account into an unselected preview entry.
 * applyMappings rebuilds that preview, overlays the caller's entries by account id and updates the
 * selected rows. The nested classes carry these results and build the Norwegian report texts; no
 * state is kept between calls, since the only static fields are constants.
 */
package com.garrevex.saft.grouping;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Holds only constants and static methods, so separate calls share nothing but the database they
 * read and write.
 */
public class SaftGroupingSuggestionUtil {
  /**
   * Cap on suggestions kept per account after sorting by score; it also bounds the alternatives
   * text stored in each preview entry.
   */
  private static final int MAX_SUGGESTIONS_PER_ACCOUNT =  3;
  /**
   * Reason strings are stored in each suggestion and printed verbatim in the report texts.
   */
  private static final String REASON_EXACT_ACCOUNT_NUMBER_MATCH =  "eksakt treff paa kontonummer";
  private static final String REASON_INTERNAL_SPECIAL_ACCOUNT =  "spesialregel for intern konto";
  /**
   * Account ids that get the internal rule in isInternalSpecialAccount and the fixed notes in
   * createSpecialAccountNote.
   */
  private static final int ACCOUNT_ORE_AVRUNDING =  9998;
  private static final int ACCOUNT_FEILFORINGER =  9999;
  /**
   * Proposed at score -2000 for the two internal accounts; the fallback description is used only
   * when std_konto has no four-digit row with this code.
   */
  private static final String SPECIAL_INTERNAL_GROUPING_CODE =  "7700";
  private static final String SPECIAL_INTERNAL_GROUPING_DESCRIPTION =  "Annen kostnad";

  /**
   * Splits the given accounts into those whose konto code joins to std_konto and those that do
   * not, and attaches up to three ranked suggestions to each missing one. With no usable ids, no
   * query runs and immutable empty collections are returned.
   */
  public static GroupingValidationReport validateAccounts(final List<AccountReference> accounts) throws Exception {
    if (accounts == null || accounts.isEmpty()) {
      return new GroupingValidationReport(Collections.<Integer, AccountMapping>emptyMap(), Collections.<MissingAccountMapping>emptyList());
    }

    // LinkedHashMap keeps the caller's order for the missing list and drops repeats; the first
    // entry for an id wins, so a later one with another name is ignored.
    final Map<Integer, AccountReference> accountById =  new LinkedHashMap<Integer, AccountReference>();
    final List<Integer> accountIds =  new ArrayList<Integer>();
    for (AccountReference account : accounts) {
      // Ids of zero or below are dropped, matching the KONTOID > 0 filter in
      // loadAllAccountReferences.
      if (account == null || account.getAccountId() <=  0 || accountById.containsKey(account.getAccountId())) {
        continue;
      }
      accountById.put(account.getAccountId(), account);
      accountIds.add(account.getAccountId());
    }

    // Also keeps joinIds from being called with an empty list, which would produce an empty IN ()
    // clause.
    if (accountIds.isEmpty()) {
      return new GroupingValidationReport(Collections.<Integer, AccountMapping>emptyMap(), Collections.<MissingAccountMapping>emptyList());
    }

    // Holds only ids whose current code joins to std_konto; an account with a blank or unknown
    // code is absent here and so counts as missing below.
    final Map<Integer, AccountMapping> validMappings =  loadValidMappings(accountIds);
    // Read separately because the join above returns no row for missing accounts, yet their
    // present code must still appear in the report.
    final Map<Integer, String> currentGroupingCodes =  loadCurrentGroupingCodes(accountIds);
    // Loaded once and reused, so every missing account is scored against the same candidate list.
    final List<StandardAccount> standardAccounts =  loadStandardAccounts();
    final List<MissingAccountMapping> missingMappings =  new ArrayList<MissingAccountMapping>();

    for (AccountReference account : accountById.values()) {
      final AccountMapping mapping =  validMappings.get(Integer.valueOf(account.getAccountId()));
      if (mapping == null) {
        // May be null; the report builders test it with isBlank before printing it.
        final String currentGroupingCode =  currentGroupingCodes.get(Integer.valueOf(account.getAccountId()));
        final List<SuggestedGrouping> suggestions =  suggestGroupings(account, standardAccounts);
        missingMappings.add(new MissingAccountMapping(account, currentGroupingCode, suggestions));
      }
    }

    return new GroupingValidationReport(validMappings, missingMappings);
  }

  /**
   * Marks every entry of the freshly built preview as selected and passes them to applyMappings,
   * which writes each account whose entry carries a non-blank suggested code.
   */
  public static MappingExecutionReport mapUnmappedAccountsFromStandardChart() throws Exception {
    // applyMappings builds its own preview again and matches these entries to it by account id, so
    // this first preview only supplies the selection flags and the codes to write.
    final List<MappingPreviewEntry> entries =  createMappingPreviewReport().getEntries();
    for (MappingPreviewEntry entry : entries) {
      entry.setSelected(true);
    }
    return applyMappings(entries);
  }

  /**
   * Reads every positive konto account and returns one unselected entry per account lacking a
   * valid code; nothing is written.
   */
  public static MappingPreviewReport createMappingPreviewReport() throws Exception {
    final List<AccountReference> accounts =  loadAllAccountReferences();
    final GroupingValidationReport validationReport =  validateAccounts(accounts);
    final List<MappingPreviewEntry> entries =  new ArrayList<MappingPreviewEntry>();

    for (MissingAccountMapping missingMapping : validationReport.getMissingMappings()) {
      entries.add(createPreviewEntry(missingMapping));
    }

    return new MappingPreviewReport(validationReport, entries);
  }

  /**
   * Returns a new list on each call, with one option per four-digit std_konto code.
   */
  public static List<StandardAccountOption> getStandardAccountOptions() throws Exception {
    final List<StandardAccount> standardAccounts =  loadStandardAccounts();
    // Sorts the freshly loaded list in place; string order equals numeric order here because
    // loadStandardAccounts keeps only four-digit codes, e.g. 1000 before 7700.
    Collections.sort(standardAccounts, new Comparator<StandardAccount>() {
      public int compare(final StandardAccount o1, final StandardAccount o2) {
        return o1.getGroupingCode().compareTo(o2.getGroupingCode());
      }
    });

    final List<StandardAccountOption> options =  new ArrayList<StandardAccountOption>();
    for (StandardAccount standardAccount : standardAccounts) {
      options.add(new StandardAccountOption(standardAccount.getGroupingCode(), standardAccount.getGroupingCategory(), standardAccount.getDescription()));
    }
    return options;
  }

  /**
   * Rebuilds the preview from the database and walks its entries, not the caller's. A caller entry
   * counts only if its account is still missing, and a missing account the caller did not send
   * falls back to the fresh entry, which is unselected and goes to manual review. The returned
   * validation report is the one taken before any write.
   */
  public static MappingExecutionReport applyMappings(final List<MappingPreviewEntry> entries) throws Exception {
    final MappingPreviewReport previewReport =  createMappingPreviewReport();
    final Map<Integer, MappingPreviewEntry> previewByAccountId =  new LinkedHashMap<Integer, MappingPreviewEntry>();

    if (entries != null) {
      for (MappingPreviewEntry entry : entries) {
        if (entry != null) {
          // A later entry for the same account id replaces an earlier one.
          previewByAccountId.put(Integer.valueOf(entry.getAccountId()), entry);
        }
      }
    }

    final List<AppliedMapping> appliedMappings =  new ArrayList<AppliedMapping>();
    final List<MappingPreviewEntry> remainingEntries =  new ArrayList<MappingPreviewEntry>();

    for (MappingPreviewEntry originalEntry : previewReport.getEntries()) {
      final MappingPreviewEntry selectedEntry =  previewByAccountId.get(Integer.valueOf(originalEntry.getAccountId()));
      // The caller's entry may carry a code other than the computed top suggestion, and that code
      // is the one written.
      final MappingPreviewEntry effectiveEntry =  selectedEntry != null ? selectedEntry : originalEntry;
      // Unselected entries and entries without a code are kept for manual review; an account that
      // got no suggestion has the empty code set by createPreviewEntry.
      if (!effectiveEntry.isSelected() || StringUtils.isBlank(effectiveEntry.getSuggestedGroupingCode())) {
        remainingEntries.add(effectiveEntry);
        continue;
      }

      updateGroupingCode(effectiveEntry.getAccountId(), effectiveEntry.getSuggestedGroupingCode());
      // The previous code recorded here comes from the effective entry and is not re-read after
      // the update.
      appliedMappings.add(new AppliedMapping(new AccountReference(effectiveEntry.getAccountId(), effectiveEntry.getAccountName()),
        effectiveEntry.getCurrentGroupingCode(), effectiveEntry.getSuggestedGroupingCode(), effectiveEntry.getSuggestedGroupingDescription(),
        effectiveEntry.getSuggestedReason()));
    }

    // Built from the applied list only, so entries left for review do not appear in it.
    final String saveReport =  createSaveReport(appliedMappings);
    return new MappingExecutionReport(previewReport.getValidationReport(), appliedMappings, remainingEntries, saveReport);
  }

  /**
   * The inner join yields rows only for accounts whose code exists in std_konto. If std_konto
   * holds that code more than once, the last row read overwrites the earlier ones in the map.
   * Unlike loadStandardAccounts, this join does not require a four-digit code.
   */
  private static Map<Integer, AccountMapping> loadValidMappings(final List<Integer> accountIds) throws Exception {
    final Map<Integer, AccountMapping> mappings =  new HashMap<Integer, AccountMapping>();

    // try-with-resources closes the jData even when the query or the parsing throws.
    try (jData sql =  new jData()) {
      final String query =  "SELECT konto.KONTOID AS KONTOID, konto.GROUPINGCODE AS CURRENTGROUPINGCODE, std_konto.GROUPINGCATEGORY AS GROUPINGCATEGORY, std_konto.GROUPINGCODE AS GROUPINGCODE, std_konto.CODEDESCRIPTIONNOB AS CODEDESCRIPTIONNOB " +
        "FROM konto INNER JOIN std_konto ON konto.GROUPINGCODE = std_konto.GROUPINGCODE WHERE konto.KONTOID IN (" + joinIds(accountIds) + ")";
      sql.query(query);
      if (sql.gotoFirst()) {
        do {
          // parseInt throws NumberFormatException for a non-numeric KONTOID, which aborts the
          // whole validation.
          final int accountId =  Integer.parseInt(sql.getPropertyNotNull("KONTOID"));
          mappings.put(Integer.valueOf(accountId), new AccountMapping(accountId, sql.getPropertyNotNull("GROUPINGCATEGORY"),
            sql.getPropertyNotNull("GROUPINGCODE"), sql.getPropertyString("CODEDESCRIPTIONNOB"), sql.getPropertyString("CURRENTGROUPINGCODE")));
        } while (sql.gotoNext());
      }
    }

    return mappings;
  }

  private static Map<Integer, String> loadCurrentGroupingCodes(final List<Integer> accountIds) throws Exception {
    final Map<Integer, String> groupingCodes =  new HashMap<Integer, String>();

    try (jData sql =  new jData()) {
      // Same id list as the join query but without the join, so accounts whose code is unknown in
      // std_konto still get an entry.
      final String query =  "SELECT KONTOID, GROUPINGCODE FROM konto WHERE KONTOID IN (" + joinIds(accountIds) + ")";
      sql.query(query);
      if (sql.gotoFirst()) {
        do {
          groupingCodes.put(Integer.valueOf(Integer.parseInt(sql.getPropertyNotNull("KONTOID"))), sql.getPropertyString("GROUPINGCODE"));
        } while (sql.gotoNext());
      }
    }

    return groupingCodes;
  }

  private static List<StandardAccount> loadStandardAccounts() throws Exception {
    final List<StandardAccount> standardAccounts =  new ArrayList<StandardAccount>();

    try (jData sql =  new jData()) {
      // There is no ORDER BY, so the list comes in whatever order the database returns;
      // suggestGroupings breaks score ties by code, not by this order.
      sql.query("SELECT GROUPINGCATEGORY, GROUPINGCODE, CODEDESCRIPTIONNOB FROM std_konto");
      if (sql.gotoFirst()) {
        do {
          final String groupingCode =  sql.getPropertyNotNull("GROUPINGCODE");
          // Codes that are not exactly four digits, such as 770 or 77A0, can never be suggested or
          // offered.
          if (!isFourDigitAccountCode(groupingCode)) {
            continue;
          }
          standardAccounts.add(new StandardAccount(sql.getPropertyNotNull("GROUPINGCATEGORY"), groupingCode, sql.getPropertyString("CODEDESCRIPTIONNOB")));
        } while (sql.gotoNext());
      }
    }

    return standardAccounts;
  }

  /**
   * A lower score is better. The internal rule adds 7700 at -2000, an exact id-to-code match
   * scores -1000, and other candidates start at 1000 and are adjusted by digit and name
   * similarity. Example: account 3010 named Salg against code 3000 described Salg. Sharing 30
   * subtracts 500, giving 500. The Levenshtein distance of 0 keeps it at 500. Containment lowers
   * it to 490 with reason navn inneholder match. A shared prefix of 2 subtracts 6, giving 484, and
   * appends samme nummerserie.
   */
  private static List<SuggestedGrouping> suggestGroupings(final AccountReference account, final List<StandardAccount> standardAccounts) {
    final List<ScoredSuggestion> scoredSuggestions =  new ArrayList<ScoredSuggestion>();
    final String accountIdText =  String.valueOf(account.getAccountId());
    // Normalized once here; each description is normalized inside the loop.
    final String normalizedName =  normalize(account.getAccountName());

    // Internal accounts 9998/9999 always get the special internal grouping code as top suggestion.
    if (isInternalSpecialAccount(account)) {
      // If std_konto has no row 7700, the suggestion still carries the code, with an empty
      // category and the fixed description.
      final StandardAccount preferredAccount =  findStandardAccountByCode(standardAccounts, SPECIAL_INTERNAL_GROUPING_CODE);
      final String groupingCategory =  preferredAccount != null ? preferredAccount.getGroupingCategory() : "";
      final String description =  preferredAccount != null ? preferredAccount.getDescription() : SPECIAL_INTERNAL_GROUPING_DESCRIPTION;
      scoredSuggestions.add(new ScoredSuggestion(new SuggestedGrouping(SPECIAL_INTERNAL_GROUPING_CODE, groupingCategory, description, REASON_INTERNAL_SPECIAL_ACCOUNT), -2000));
    }

    for (StandardAccount standardAccount : standardAccounts) {
      // Only standard accounts with the same first digit are candidates, except for internal accounts.
      if (!isInternalSpecialAccount(account) && !hasSameFirstDigit(accountIdText, standardAccount.getGroupingCode())) {
        continue;
      }

      // Because non-internal candidates share the first digit, sharedNumericPrefix is at least 1
      // for them, so every non-exact reason for such accounts ends with samme nummerserie.
      int score =  1000;
      String reason =  "likhet i navn";

      // Account ids that are not exactly four digits never match here, since every candidate code
      // has four digits.
      if (accountIdText.equals(standardAccount.getGroupingCode())) {
        score =  -1000;
        reason =  REASON_EXACT_ACCOUNT_NUMBER_MATCH;
      } else {
        if (hasSameFirstTwoDigits(accountIdText, standardAccount.getGroupingCode())) {
          score -=  500;
          reason =  "samme to foerste siffer";
        }

        final String standardDescription =  normalize(standardAccount.getDescription());
        // An account without a name, or a description that normalizes to empty, skips the name
        // terms, so only the digit terms decide its rank.
        if (!normalizedName.isEmpty() && !standardDescription.isEmpty()) {
          score +=  StringUtils.getLevenshteinDistance(normalizedName, standardDescription);
          // Containment replaces any earlier reason; samme to foerste siffer is lost from the text
          // although its 500 stays in the score.
          if (standardDescription.contains(normalizedName) || normalizedName.contains(standardDescription)) {
            score =  Math.max(0, score - 10);
            reason =  "navn inneholder match";
          }
        }

        final int sharedPrefix =  sharedNumericPrefix(accountIdText, standardAccount.getGroupingCode());
        if (sharedPrefix > 0) {
          // Three points per leading digit in common: 3010 against 3000 shares 30 and loses 6. A
          // two-digit match therefore always earns both this and the -500 above.
          score -=  sharedPrefix * 3;
          reason +=  ", samme nummerserie";
        }
      }

      scoredSuggestions.add(new ScoredSuggestion(new SuggestedGrouping(standardAccount.getGroupingCode(), standardAccount.getGroupingCategory(),
        standardAccount.getDescription(), reason), score));
    }

    // Ascending score, then code as a string, so equal scores give an order that does not depend
    // on the database row order.
    Collections.sort(scoredSuggestions, new Comparator<ScoredSuggestion>() {
      public int compare(final ScoredSuggestion o1, final ScoredSuggestion o2) {
        final int scoreCompare =  Integer.compare(o1.getScore(), o2.getScore());
        if (scoreCompare != 0) {
          return scoreCompare;
        }
        return o1.getSuggestion().getGroupingCode().compareTo(o2.getSuggestion().getGroupingCode());
      }
    });

    final List<SuggestedGrouping> suggestions =  new ArrayList<SuggestedGrouping>();
    // Keeps at most MAX_SUGGESTIONS_PER_ACCOUNT. The list is empty only when no candidate was
    // scored, which cannot happen for the two internal accounts.
    for (ScoredSuggestion suggestion : scoredSuggestions) {
      suggestions.add(suggestion.getSuggestion());
      if (suggestions.size() >=  MAX_SUGGESTIONS_PER_ACCOUNT) {
        break;
      }
    }

    return suggestions;
  }

  /**
   * Linear scan returning the first code match, or null when the list or code is null or nothing
   * matches.
   */
  private static StandardAccount findStandardAccountByCode(final List<StandardAccount> standardAccounts, final String groupingCode) {
    if (standardAccounts == null || groupingCode == null) {
      return null;
    }

    for (StandardAccount standardAccount : standardAccounts) {
      if (groupingCode.equals(standardAccount.getGroupingCode())) {
        return standardAccount;
      }
    }

    return null;
  }

  /**
   * Turns one missing account into a preview entry. The top suggestion fills the suggested fields,
   * with blank strings when there is none. The alternatives text lists every kept suggestion, the
   * top one included, as code - description joined by |.
   */
  private static MappingPreviewEntry createPreviewEntry(final MissingAccountMapping missingMapping) {
    final SuggestedGrouping firstSuggestion =  missingMapping.getSuggestions().isEmpty() ? null : missingMapping.getSuggestions().get(0);
    final String suggestedGroupingCode =  firstSuggestion != null ? firstSuggestion.getGroupingCode() : "";
    final String suggestedGroupingDescription =  firstSuggestion != null ? firstSuggestion.getDescription() : "";
    final String suggestedReason =  firstSuggestion != null ? firstSuggestion.getReason() : "";
    final String note =  createSpecialAccountNote(missingMapping.getAccount());

    final StringBuilder alternativeSuggestions =  new StringBuilder();
    for (int i =  0; i < missingMapping.getSuggestions().size(); i++) {
      final SuggestedGrouping suggestion =  missingMapping.getSuggestions().get(i);
      if (i >  0) {
        alternativeSuggestions.append(" | ");
      }
      alternativeSuggestions.append(suggestion.getGroupingCode()).append(" - ").append(safeValue(suggestion.getDescription()));
    }

    // Entries start unselected, so applyMappings writes nothing for them unless a caller or
    // mapUnmappedAccountsFromStandardChart sets the flag.
    final boolean selected = false;
    return new MappingPreviewEntry(selected, missingMapping.getAccount().getAccountId(), missingMapping.getAccount().getAccountName(),
      missingMapping.getCurrentGroupingCode(), suggestedGroupingCode, suggestedGroupingDescription, suggestedReason, note,
      alternativeSuggestions.toString());
  }

  /**
   * Counts leading positions where both strings hold the same digit, stopping at the first
   * non-digit or mismatch: 3010 and 3000 give 2, 3010 and 4010 give 0.
   */
  private static int sharedNumericPrefix(final String left, final String right) {
    if (left == null || right == null) {
      return 0;
    }

    final int max =  Math.min(left.length(), right.length());
    int count =  0;
    for (int i =  0; i < max; i++) {
      final char l =  left.charAt(i);
      final char r =  right.charAt(i);
      if (!Character.isDigit(l) || !Character.isDigit(r) || l != r) {
        break;
      }
      count++;
    }
    return count;
  }

  /**
   * False for null or empty input, or when either first character is not a digit.
   */
  private static boolean hasSameFirstDigit(final String left, final String right) {
    if (left == null || right == null || left.isEmpty() || right.isEmpty()) {
      return false;
    }
    return Character.isDigit(left.charAt(0)) && Character.isDigit(right.charAt(0)) && left.charAt(0) == right.charAt(0);
  }

  private static boolean hasSameFirstTwoDigits(final String left, final String right) {
    if (left == null || right == null || left.length() < 2 || right.length() < 2) {
      return false;
    }
    return Character.isDigit(left.charAt(0)) && Character.isDigit(left.charAt(1)) && Character.isDigit(right.charAt(0))
      && Character.isDigit(right.charAt(1)) && left.charAt(0) == right.charAt(0) && left.charAt(1) == right.charAt(1);
  }

  /**
   * Lowercases and trims, turns every character that is neither letter, digit nor whitespace into
   * a space, then collapses runs of whitespace, so Salg, avgiftsfri becomes salg avgiftsfri. Null
   * yields an empty string, which suggestGroupings treats as no name.
   */
  private static String normalize(final String value) {
    if (value == null) {
      return "";
    }
    final String normalized =  value.trim().toLowerCase();
    final StringBuilder sb =  new StringBuilder();
    for (int i =  0; i < normalized.length(); i++) {
      final char c =  normalized.charAt(i);
      if (Character.isLetterOrDigit(c) || Character.isWhitespace(c)) {
        sb.append(c);
      } else {
        sb.append(' ');
      }
    }
    return sb.toString().replaceAll("\\s+", " ").trim();
  }

  /**
   * Plain comma list of the int ids, e.g. 1920,3000; the only callers pass the positive, non-empty
   * id list built in validateAccounts.
   */
  private static String joinIds(final List<Integer> accountIds) {
    final StringBuilder sb =  new StringBuilder();
    for (int i =  0; i < accountIds.size(); i++) {
      if (i >  0) {
        sb.append(",");
      }
      sb.append(accountIds.get(i).intValue());
    }
    return sb.toString();
  }

  /**
   * Every konto row with a positive id; its NAVN is the name used for name matching in
   * suggestGroupings.
   */
  private static List<AccountReference> loadAllAccountReferences() throws Exception {
    final List<AccountReference> accounts =  new ArrayList<AccountReference>();

    try (jData sql =  new jData()) {
      sql.query("SELECT KONTOID, NAVN FROM konto WHERE KONTOID > 0");
      if (sql.gotoFirst()) {
        do {
          accounts.add(new AccountReference(Integer.parseInt(sql.getPropertyNotNull("KONTOID")), sql.getPropertyString("NAVN")));
        } while (sql.gotoNext());
      }
    }

    return accounts;
  }

  /**
   * The code is written as given. If std_konto lacks it, the next validation reports the account
   * as missing again.
   */
  private static void updateGroupingCode(final int accountId, final String groupingCode) throws Exception {
    try (jData sql =  new jData()) {
      // Escape quotes so the grouping code cannot break out of the SQL string literal.
      sql.queryUpdateIntNoWarning("UPDATE konto SET GROUPINGCODE='" + groupingCode.replace("'", "''") + "' WHERE KONTOID=" + accountId);
    }
  }

  /**
   * One line per applied account, in the form id - name: groupingcode old -> new, with <tom> for a
   * blank old code; a fixed sentence is returned when nothing was applied.
   */
  private static String createSaveReport(final List<AppliedMapping> appliedMappings) {
    if (appliedMappings.isEmpty()) {
      return "Ingen kontoer ble automatisk mappet.";
    }

    final StringBuilder sb =  new StringBuilder();
    for (AppliedMapping appliedMapping : appliedMappings) {
      sb.append(appliedMapping.getAccount().getAccountId()).append(" - ").append(safeValue(appliedMapping.getAccount().getAccountName()))
        .append(": groupingcode ");
      if (StringUtils.isBlank(appliedMapping.getPreviousGroupingCode())) {
        sb.append("<tom>");
      } else {
        sb.append(appliedMapping.getPreviousGroupingCode());
      }
      sb.append(" -> ").append(appliedMapping.getGroupingCode()).append("\n");
    }
    return sb.toString();
  }

  /**
   * Maps null to an empty string so the appended report text never shows null.
   */
  private static String safeValue(final String value) {
    return value ==  null ? "" : value;
  }

  /**
   * Semicolon is the field separator of the CSV block in toDetailedMessage, so it is swapped for a
   * comma inside names; null becomes an empty field.
   */
  private static String safeCsvValue(final String value) {
    if (value ==  null) {
      return "";
    }
    return value.replace(";", ",");
  }

  /**
   * True only for exactly four characters that are all digits; null, 770 and 77A0 all fail.
   */
  private static boolean isFourDigitAccountCode(final String value) {
    if (value == null || value.length() !=  4) {
      return false;
    }

    for (int i =  0; i < value.length(); i++) {
      if (!Character.isDigit(value.charAt(i))) {
        return false;
      }
    }

    return true;
  }


  private static boolean isInternalSpecialAccount(final AccountReference account) {
    if (account == null) {
      return false;
    }
    return account.getAccountId() ==  ACCOUNT_ORE_AVRUNDING || account.getAccountId() ==  ACCOUNT_FEILFORINGER;
  }

  /**
   * Appends a request to check the mapping by hand for accounts 9998 and 9999, and otherwise
   * returns the base reason unchanged.
   */
  private static String createAutoMappingReason(final AccountReference account, final String baseReason) {
    if (isInternalSpecialAccount(account)) {
      return baseReason + ". Intern konto med foeringer - kontroller mapping manuelt.";
    }
    return baseReason;
  }

  /**
   * Fixed notice for the two internal accounts, and null for any other or null account. It is
   * shown under preview entries and under applied mappings in the execution report.
   */
  private static String createSpecialAccountNote(final AccountReference account) {
    if (account == null) {
      return null;
    }

    if (account.getAccountId() ==  ACCOUNT_ORE_AVRUNDING) {
      return "Intern konto 9998 Oereavrunding har foeringer og har faatt forslag/groupingcode " + SPECIAL_INTERNAL_GROUPING_CODE
        + ". Kontroller at valgt standardkonto er riktig.";
    }

    if (account.getAccountId() ==  ACCOUNT_FEILFORINGER) {
      return "Intern konto 9999 Feilfoeringer har foeringer og har faatt forslag/groupingcode " + SPECIAL_INTERNAL_GROUPING_CODE
        + ". Kontroller at valgt standardkonto er riktig.";
    }

    return null;
  }

  /**
   * Result of validateAccounts: valid mappings keyed by account id and the accounts still missing
   * a valid code, in input order.
   */
  public static class GroupingValidationReport {
    private final Map<Integer, AccountMapping> validMappings;
    private final List<MissingAccountMapping> missingMappings;

    public GroupingValidationReport(final Map<Integer, AccountMapping> validMappings, final List<MissingAccountMapping> missingMappings) {
      this.validMappings =  validMappings;
      this.missingMappings =  missingMappings;
    }

    /**
     * Accepts a null list; toDetailedMessage needs a non-null one because it calls size on it.
     */
    public boolean hasMissingMappings() {
      return missingMappings !=  null && !missingMappings.isEmpty();
    }

    public Map<Integer, AccountMapping> getValidMappings() {
      return validMappings;
    }

    public List<MissingAccountMapping> getMissingMappings() {
      return missingMappings;
    }

    /**
     * Two sections. First, each account with its current code and every suggestion with its
     * reason. Then a semicolon-separated block with header KONTOID;GROUPINGCODE;NAVN, giving the
     * id, the top suggested code (empty if none) and the name.
     */
    public String toDetailedMessage() {
      final StringBuilder sb =  new StringBuilder();
      sb.append("Naeringsspesifikasjonskoder er ikke mappet for ").append(missingMappings.size()).append(" kontoer.\n\n");
      sb.append("Detaljer:\n");

      for (MissingAccountMapping missingMapping : missingMappings) {
        sb.append("- Konto ").append(missingMapping.getAccount().getAccountId()).append(" - ")
          .append(safeValue(missingMapping.getAccount().getAccountName()));
        if (!StringUtils.isBlank(missingMapping.getCurrentGroupingCode())) {
          sb.append(" (naavaerende groupingcode: ").append(missingMapping.getCurrentGroupingCode()).append(")");
        }
        sb.append("\n");

        if (missingMapping.getSuggestions().isEmpty()) {
          sb.append("  Ingen forslag funnet.\n");
          continue;
        }

        for (SuggestedGrouping suggestion : missingMapping.getSuggestions()) {
          sb.append("  Forslag: ").append(suggestion.getGroupingCode()).append(" - ").append(safeValue(suggestion.getDescription()))
            .append(" [").append(suggestion.getReason()).append("]\n");
        }
      }

      sb.append("\nForslag til CSV for masseoppdatering:\n");
      sb.append("KONTOID;GROUPINGCODE;NAVN\n");
      for (MissingAccountMapping missingMapping : missingMappings) {
        String suggestedGroupingCode =  "";
        if (!missingMapping.getSuggestions().isEmpty()) {
          suggestedGroupingCode =  safeValue(missingMapping.getSuggestions().get(0).getGroupingCode());
        }
        sb.append(missingMapping.getAccount().getAccountId()).append(";")
          .append(suggestedGroupingCode).append(";")
          .append(safeCsvValue(missingMapping.getAccount().getAccountName())).append("\n");
      }

      return sb.toString();
    }
  }

  /**
   * Pairs the validation report with one preview entry per missing account, in the same order.
   */
  public static class MappingPreviewReport {
    private final GroupingValidationReport validationReport;
    private final List<MappingPreviewEntry> entries;

    public MappingPreviewReport(final GroupingValidationReport validationReport, final List<MappingPreviewEntry> entries) {
      this.validationReport =  validationReport;
      this.entries =  entries;
    }

    public GroupingValidationReport getValidationReport() {
      return validationReport;
    }

    public List<MappingPreviewEntry> getEntries() {
      return entries;
    }

    /**
     * Counts entries whose flag is set at the time of the call, since the flag can change after
     * the report is built.
     */
    public String getSummary() {
      int selected =  0;
      for (MappingPreviewEntry entry : entries) {
        if (entry.isSelected()) {
          selected++;
        }
      }
      return "Forslag: " + entries.size() + ", markert for endring: " + selected + ", allerede gyldige: " + validationReport.getValidMappings().size();
    }
  }
  /**
   * Outcome of applyMappings: the applied mappings, the entries left for manual review, and the
   * save report text.
   */
  public static class MappingExecutionReport {
    private final GroupingValidationReport validationReport;
    private final List<AppliedMapping> appliedMappings;
    private final List<MappingPreviewEntry> manualReviewMappings;
    private final String saveReport;

    public MappingExecutionReport(final GroupingValidationReport validationReport, final List<AppliedMapping> appliedMappings,
      final List<MappingPreviewEntry> manualReviewMappings, final String saveReport) {
      this.validationReport =  validationReport;
      this.appliedMappings =  appliedMappings;
      this.manualReviewMappings =  manualReviewMappings;
      this.saveReport =  saveReport;
    }

    public String getSummary() {
      return "Endret: " + appliedMappings.size() + ", manuell oppfolging: " + manualReviewMappings.size() + ", allerede gyldige: " +
        validationReport.getValidMappings().size();
    }

    /**
     * The special-account note for applied mappings is recomputed from the account id, while
     * manual-review entries print the note stored in the entry.
     */
    public String toDetailedMessage() {
      final StringBuilder sb =  new StringBuilder();
      sb.append("SAF-T mapping ferdig.\n");
      sb.append(getSummary()).append("\n\n");
      sb.append("Endrede kontoer:\n");

      if (appliedMappings.isEmpty()) {
        sb.append("Ingen kontoer ble endret.\n");
      } else {
        for (AppliedMapping appliedMapping : appliedMappings) {
          sb.append("- Konto ").append(appliedMapping.getAccount().getAccountId()).append(" - ")
            .append(safeValue(appliedMapping.getAccount().getAccountName())).append(" : ");
          if (StringUtils.isBlank(appliedMapping.getPreviousGroupingCode())) {
            sb.append("<tom>");
          } else {
            sb.append(appliedMapping.getPreviousGroupingCode());
          }
          sb.append(" -> ").append(appliedMapping.getGroupingCode()).append(" - ")
            .append(safeValue(appliedMapping.getGroupingDescription())).append(" [")
            .append(appliedMapping.getReason()).append("]\n");
          final String note =  createSpecialAccountNote(appliedMapping.getAccount());
          if (note != null) {
            sb.append("  Merk: ").append(note).append("\n");
          }
        }
      }

      sb.append("\nLagringsrapport:\n");
      sb.append(safeValue(saveReport)).append("\n");

      sb.append("\nKontoer som krever manuell vurdering:\n");
      if (manualReviewMappings.isEmpty()) {
        sb.append("Ingen kontoer krever manuell vurdering.\n");
      } else {
        for (MappingPreviewEntry missingMapping : manualReviewMappings) {
          sb.append("- Konto ").append(missingMapping.getAccountId()).append(" - ")
            .append(safeValue(missingMapping.getAccountName()));
          if (!StringUtils.isBlank(missingMapping.getCurrentGroupingCode())) {
            sb.append(" (naavaerende groupingcode: ").append(missingMapping.getCurrentGroupingCode()).append(")");
          }
          sb.append("\n");

          if (StringUtils.isBlank(missingMapping.getSuggestedGroupingCode())) {
            sb.append("  Ingen forslag funnet.\n");
          } else {
            sb.append("  Forslag: ").append(missingMapping.getSuggestedGroupingCode()).append(" - ")
              .append(safeValue(missingMapping.getSuggestedGroupingDescription())).append(" [")
              .append(safeValue(missingMapping.getSuggestedReason())).append("]\n");
          }

          if (!StringUtils.isBlank(missingMapping.getAlternativeSuggestions())) {
            sb.append("  Alternative forslag: ").append(missingMapping.getAlternativeSuggestions()).append("\n");
          }

          if (!StringUtils.isBlank(missingMapping.getNote())) {
            sb.append("  Merk: ").append(missingMapping.getNote()).append("\n");
          }
        }
      }

      return sb.toString();
    }
  }

  /**
   * Id and name pair; the id is the deduplication key in validateAccounts.
   */
  public static class AccountReference {
    private final int accountId;
    private final String accountName;

    public AccountReference(final int accountId, final String accountName) {
      this.accountId =  accountId;
      this.accountName =  accountName;
    }

    public int getAccountId() {
      return accountId;
    }

    public String getAccountName() {
      return accountName;
    }
  }

  /**
   * A mapping found by the join in loadValidMappings. groupingCode comes from std_konto and
   * currentGroupingCode from konto, and the join condition makes them equal.
   */
  public static class AccountMapping {
    private final int accountId;
    private final String groupingCategory;
    private final String groupingCode;
    private final String description;
    private final String currentGroupingCode;

    public AccountMapping(final int accountId, final String groupingCategory, final String groupingCode,
      final String description, final String currentGroupingCode) {
      this.accountId =  accountId;
      this.groupingCategory =  groupingCategory;
      this.groupingCode =  groupingCode;
      this.description =  description;
      this.currentGroupingCode =  currentGroupingCode;
    }

    public int getAccountId() {
      return accountId;
    }

    public String getGroupingCategory() {
      return groupingCategory;
    }

    public String getGroupingCode() {
      return groupingCode;
    }

    public String getDescription() {
      return description;
    }

    public String getCurrentGroupingCode() {
      return currentGroupingCode;
    }
  }

  /**
   * An account without a valid code, with its present code, possibly blank, and up to three ranked
   * suggestions.
   */
  public static class MissingAccountMapping {
    private final AccountReference account;
    private final String currentGroupingCode;
    private final List<SuggestedGrouping> suggestions;

    public MissingAccountMapping(final AccountReference account, final String currentGroupingCode, final List<SuggestedGrouping> suggestions) {
      this.account =  account;
      this.currentGroupingCode =  currentGroupingCode;
      this.suggestions =  suggestions;
    }

    public AccountReference getAccount() {
      return account;
    }

    public String getCurrentGroupingCode() {
      return currentGroupingCode;
    }

    public List<SuggestedGrouping> getSuggestions() {
      return suggestions;
    }
  }

  /**
   * One candidate standard code; reason holds the explanation built during scoring.
   */
  public static class SuggestedGrouping {
    private final String groupingCode;
    private final String groupingCategory;
    private final String description;
    private final String reason;

    public SuggestedGrouping(final String groupingCode, final String groupingCategory, final String description, final String reason) {
      this.groupingCode =  groupingCode;
      this.groupingCategory =  groupingCategory;
      this.description =  description;
      this.reason =  reason;
    }

    public String getGroupingCode() {
      return groupingCode;
    }

    public String getGroupingCategory() {
      return groupingCategory;
    }

    public String getDescription() {
      return description;
    }

    public String getReason() {
      return reason;
    }
  }
  /**
   * Record of one written update; previousGroupingCode is the value from the preview entry before
   * the write.
   */
  public static class AppliedMapping {
    private final AccountReference account;
    private final String previousGroupingCode;
    private final String groupingCode;
    private final String groupingDescription;
    private final String reason;

    public AppliedMapping(final AccountReference account, final String previousGroupingCode, final String groupingCode,
      final String groupingDescription, final String reason) {
      this.account =  account;
      this.previousGroupingCode =  previousGroupingCode;
      this.groupingCode =  groupingCode;
      this.groupingDescription =  groupingDescription;
      this.reason =  reason;
    }

    public AccountReference getAccount() {
      return account;
    }

    public String getGroupingCode() {
      return groupingCode;
    }

    public String getPreviousGroupingCode() {
      return previousGroupingCode;
    }

    public String getGroupingDescription() {
      return groupingDescription;
    }

    public String getReason() {
      return reason;
    }
  }

  /**
   * One row of the preview. selected is its only mutable field, and together with a non-blank
   * suggested code it decides whether applyMappings writes the row.
   */
  public static class MappingPreviewEntry {
    private boolean selected;
    private final int accountId;
    private final String accountName;
    private final String currentGroupingCode;
    private final String suggestedGroupingCode;
    private final String suggestedGroupingDescription;
    private final String suggestedReason;
    private final String note;
    private final String alternativeSuggestions;

    public MappingPreviewEntry(final boolean selected, final int accountId, final String accountName,
      final String currentGroupingCode, final String suggestedGroupingCode, final String suggestedGroupingDescription,
      final String suggestedReason, final String note, final String alternativeSuggestions) {
      this.selected =  selected;
      this.accountId =  accountId;
      this.accountName =  accountName;
      this.currentGroupingCode =  currentGroupingCode;
      this.suggestedGroupingCode =  suggestedGroupingCode;
      this.suggestedGroupingDescription =  suggestedGroupingDescription;
      this.suggestedReason =  suggestedReason;
      this.note =  note;
      this.alternativeSuggestions =  alternativeSuggestions;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(final boolean selected) {
      this.selected =  selected;
    }

    public int getAccountId() {
      return accountId;
    }

    public String getAccountName() {
      return accountName;
    }

    public String getCurrentGroupingCode() {
      return currentGroupingCode;
    }

    public String getSuggestedGroupingCode() {
      return suggestedGroupingCode;
    }

    public String getSuggestedGroupingDescription() {
      return suggestedGroupingDescription;
    }

    public String getSuggestedReason() {
      return suggestedReason;
    }

    public String getNote() {
      return note;
    }

    public String getAlternativeSuggestions() {
      return alternativeSuggestions;
    }
  }

  /**
   * Public view of a standard account for choosing a code, returned sorted by
   * getStandardAccountOptions.
   */
  public static class StandardAccountOption {
    private final String groupingCode;
    private final String groupingCategory;
    private final String description;

    public StandardAccountOption(final String groupingCode, final String groupingCategory, final String description) {
      this.groupingCode =  groupingCode;
      this.groupingCategory =  groupingCategory;
      this.description =  description;
    }

    public String getGroupingCode() {
      return groupingCode;
    }

    public String getGroupingCategory() {
      return groupingCategory;
    }

    public String getDescription() {
      return description;
    }
  }


  /**
   * Row of std_konto; loadStandardAccounts creates these only for four-digit codes.
   */
  private static class StandardAccount {
    private final String groupingCategory;
    private final String groupingCode;
    private final String description;

    public StandardAccount(final String groupingCategory, final String groupingCode, final String description) {
      this.groupingCategory =  groupingCategory;
      this.groupingCode =  groupingCode;
      this.description =  description;
    }

    public String getGroupingCategory() {
      return groupingCategory;
    }

    public String getGroupingCode() {
      return groupingCode;
    }

    public String getDescription() {
      return description;
    }
  }

  /**
   * Pairs a suggestion with its score; lower scores sort first.
   */
  private static class ScoredSuggestion {
    private final SuggestedGrouping suggestion;
    private final int score;

    public ScoredSuggestion(final SuggestedGrouping suggestion, final int score) {
      this.suggestion =  suggestion;
      this.score =  score;
    }

    public SuggestedGrouping getSuggestion() {
      return suggestion;
    }

    public int getScore() {
      return score;
    }
  }
}
