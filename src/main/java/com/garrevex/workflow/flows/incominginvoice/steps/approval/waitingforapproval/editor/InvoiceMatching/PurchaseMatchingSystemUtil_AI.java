/*
 * Selects purchase lines that together cover an invoice line's quantity for the same vareid,
 * marking them selected and, when one line is only partly used, storing that part on it as
 * antall_split. setMatchingSelection_AI parses optional comma-separated pakkenr and innkjopsnr
 * filters and then runs an exact search. That search tries four strategies in a fixed order and
 * applies the first that covers the whole quantity; only when none does, a partial search marks
 * whole lines covering part of it. The strategies share a subset-sum builder, buildCombinationMap,
 * which keeps one preferred line combination per reachable total, and comparison helpers that
 * score an option by the linjeid carrying most of its quantity. A line is split only when its
 * basis unit equals its package unit, and lines already selected are skipped, so repeated calls on
 * one list consume the remaining lines.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Has only static methods and no fields; all it changes is on the passed purchase line objects,
 * through setSelected and setAntall_split.
 */
public class PurchaseMatchingSystemUtil_AI {

    /**
     * Matches one invoice line against the purchase lines in viewList. Nothing happens when the
     * list, the invoice line's vareid or the quantity is null, or when the quantity is zero or
     * negative. Lines are only ever marked, never unmarked, so a selection made here stays in
     * place for later calls.
     */
    public static void setMatchingSelection_AI(
            InvoiceItemListObject invoiceline,
            List<PurchaseItemListFromFifoObject> viewList,
            BigDecimal matchingAntall) {

        String vareid = invoiceline.getVareid();
        if (viewList == null || vareid == null || matchingAntall == null) return;

        // Normalized so the quantity can be looked up as a key in the sum maps built later, where
        // 5.00 and 5 must land on the same key.
        matchingAntall = normalizeAmount(matchingAntall);

        if (matchingAntall.compareTo(BigDecimal.ZERO) <= 0) return;

        // A null filter list means no restriction on that field; a blank filter string leaves it
        // null.
        List<String> pakkenr_list = null;
        List<String> innkjopsnr_list = null;

        // The filter text is split on commas with no trimming, so "12, 13" yields "12" and " 13",
        // and each piece must equal the line value exactly.
        String str = PurchaseMatchingSystemUtil.get_NotNull(
                invoiceline.getPakkenr_list()
        ).toString();

        if (!str.trim().equals("")) {
            pakkenr_list = new ArrayList<>(Arrays.asList(str.split(",")));
        }

        str = PurchaseMatchingSystemUtil.get_NotNull(
                invoiceline.getInnkjopsnr_list()
        ).toString();

        if (!str.trim().equals("")) {
            innkjopsnr_list = new ArrayList<>(Arrays.asList(str.split(",")));
        }

        // The exact search returns true once any of its strategies has marked lines covering the
        // full quantity.
        boolean hasExactMatch = setBestMatchingSelection_AI(
                viewList,
                vareid,
                matchingAntall,
                pakkenr_list,
                innkjopsnr_list
        );

        // The partial search runs only when no exact strategy succeeded.
        if (!hasExactMatch) {
            setBestPartualMatchingSelection_AI(
                    viewList,
                    vareid,
                    matchingAntall,
                    pakkenr_list,
                    innkjopsnr_list
            );
        }
    }

    /**
     * Tries four strategies in fixed order and applies the first that finds lines whose whole
     * quantities, plus at most one split line, add up exactly to matchingAntall. Returns false
     * without marking anything when none succeeds.
     */
    private static boolean setBestMatchingSelection_AI(
            List<PurchaseItemListFromFifoObject> viewList,
            String vareid,
            BigDecimal matchingAntall,
            List<String> pakkenr_list,
            List<String> innkjopsnr_list) {

        matchingAntall = normalizeAmount(matchingAntall);

        List<PurchaseItemListFromFifoObject> allLineList = new ArrayList<>();
        List<PurchaseItemListFromFifoObject> candidateList = new ArrayList<>();
        List<PurchaseItemListFromFifoObject> splitCandidateList = new ArrayList<>();

        Map<Integer, List<PurchaseItemListFromFifoObject>> candidateListByLinjeid = new HashMap<>();
        Map<Integer, List<PurchaseItemListFromFifoObject>> splitCandidateListByLinjeid = new HashMap<>();

        // One pass sorts the eligible lines into three pools: allLineList for the greedy strategy,
        // candidateList for lines small enough to be taken whole, and splitCandidateList for lines
        // that may be split; a line can be in both of the last two.
        for (PurchaseItemListFromFifoObject currLine : viewList) {
            if (currLine == null) continue;

            // Lines marked by an earlier call are not offered again, so repeated calls on the same
            // list never reuse a marked line.
            if (currLine.isSelected()) continue;

            if (!isSameVareid(currLine, vareid)) continue;

            BigDecimal antall_basis = currLine.getAntall_basis();

            if (antall_basis == null) continue;
            if (antall_basis.compareTo(BigDecimal.ZERO) <= 0) continue;

            // getInnkjopsnr() is turned into text with + "" before the lookup, so the filter
            // compares against its printed form.
            if (innkjopsnr_list != null && !innkjopsnr_list.contains(currLine.getInnkjopsnr() + "")) continue;

            // The pakkenr filter is checked against getSerienrid() directly, without text
            // conversion.
            if (pakkenr_list != null && !pakkenr_list.contains(currLine.getSerienrid())) continue;

            // allLineList also keeps lines larger than matchingAntall; the greedy strategy tests
            // them per round against the remaining quantity.
            allLineList.add(currLine);

            // Only a line no bigger than the target can be taken whole; a line of 8 against a
            // target of 5 can only be used by splitting.
            if (antall_basis.compareTo(matchingAntall) <= 0) {
                candidateList.add(currLine);
                addToLinjeidMap(candidateListByLinjeid, currLine);
            }

            String enhet_basis = currLine.find_Enhet_basis_NotNull();
            String enhet_package = currLine.find_Enhet_package_NotNull();

            // A line may be split only when its basis and package units match, ignoring case and
            // surrounding spaces; its size is not tested here but later in canUseAsSplitLine
            // against the amount needed.
            if (enhet_basis != null &&
                    enhet_package != null &&
                    enhet_basis.trim().equalsIgnoreCase(enhet_package.trim()) == true) {

                splitCandidateList.add(currLine);
                addToLinjeidMap(splitCandidateListByLinjeid, currLine);
            }
        }

        // Prioriteringen, høyest først:
        // 1. Gjentatte hele linjer fra samme linjeid, deretter eventuell splitt av resten.
        // 2. Samme linjeid med best mulig hele linjer + splitt.
        // 3. Hele linjer fra én linjeid, resten fra andre linjeid (eksakt eller med splitt).
        // 4. Alle kandidater: hele linjer + splitt, eller kun hele linjer.

        MatchingSelection repeatedWholeLineSelection =
                findBestRepeatedWholeLineSelectionUntilRestCanSplit(
                        allLineList,
                        matchingAntall
                );

        // Each strategy returns null when it finds nothing and the first non-null result is
        // applied, so an earlier strategy wins even where a later one would have scored better.
        if (repeatedWholeLineSelection != null) {
            applyMatchingSelection(repeatedWholeLineSelection);
            return true;
        }

        // Strategy 2: whole lines and one split line, all from a single linjeid; a lone split line
        // with no whole lines also qualifies.
        MatchingSelection splitSameLinjeidSelection =
                findBestSplitSelectionFromSameLinjeid(
                        candidateListByLinjeid,
                        splitCandidateListByLinjeid,
                        matchingAntall
                );

        if (splitSameLinjeidSelection != null) {
            applyMatchingSelection(splitSameLinjeidSelection);
            return true;
        }

        // Strategy 3: whole lines from one primary linjeid, with the rest taken from other
        // linjeids either exactly or with a split line.
        MatchingSelection sameLinjeidThenRestSelection =
                findBestSameLinjeidThenRestSelection(
                        candidateListByLinjeid,
                        candidateList,
                        splitCandidateList,
                        matchingAntall
                );

        if (sameLinjeidThenRestSelection != null) {
            applyMatchingSelection(sameLinjeidThenRestSelection);
            return true;
        }

        // Strategy 4 works on all whole-line candidates regardless of linjeid; the map holds, for
        // each reachable sum up to matchingAntall, one preferred combination of distinct lines.
        Map<BigDecimal, List<PurchaseItemListFromFifoObject>> combinationMap =
                buildCombinationMap(candidateList, matchingAntall);

        // Samme eksakte hele-linje-summer finnes nå i combinationMap.
        // Vi bruker disse på nytt for å se om vi kan lage: fullt treff + splitt.
        List<PurchaseItemListFromFifoObject> bestCombination =
                combinationMap.get(matchingAntall);

        List<PurchaseItemListFromFifoObject> bestCombinationWithSplit = null;
        PurchaseItemListFromFifoObject bestSplitLine = null;
        BigDecimal bestSplitAntall = null;
        // bestSplitLine doubles as the flag that a split combination was found; the other best
        // values are only read once it is set.
        BigDecimal bestFullLineSum = BigDecimal.ZERO;

        for (Entry<BigDecimal, List<PurchaseItemListFromFifoObject>> entry : combinationMap.entrySet()) {

            BigDecimal fullLineSum = normalizeAmount(entry.getKey());

            // A sum equal to the target is the exact case held in bestCombination, and the map
            // never holds larger sums.
            if (fullLineSum.compareTo(matchingAntall) >= 0) continue;

            // Example: target 10 and a whole-line sum of 7 need a split of 3 from some other line.
            BigDecimal splitAntall = normalizeAmount(
                    matchingAntall.subtract(fullLineSum)
            );

            // The split line may not be one of the combination's own lines.
            PurchaseItemListFromFifoObject splitLine = findSplitLine(
                    splitCandidateList,
                    entry.getValue(),
                    splitAntall
            );

            if (splitLine == null) continue;

            // Keeps the pair most concentrated on one linjeid, then the one with the larger
            // whole-line part, then fewer lines; full ties keep the entry met first in HashMap
            // iteration order.
            if (isBetterSplitCombination(
                    entry.getValue(),
                    splitLine,
                    splitAntall,
                    fullLineSum,
                    bestCombinationWithSplit,
                    bestSplitLine,
                    bestSplitAntall,
                    bestFullLineSum
            )) {
                bestCombinationWithSplit = entry.getValue();
                bestSplitLine = splitLine;
                bestSplitAntall = splitAntall;
                bestFullLineSum = fullLineSum;
            }
        }

        // Even when an exact whole-line combination exists, the split alternative is taken if it
        // scores better on linjeid concentration. Example of this comparison: target 5, exact [2
        // from linjeid 1, 3 from linjeid 2] scores 3 in its strongest linjeid, while [2 from
        // linjeid 1] plus 3 split from a linjeid-1 line of 10 scores 5, so the split alternative
        // wins.
        if (bestSplitLine != null &&
                (bestCombination == null ||
                        bestCombination.isEmpty() ||
                        isBetterSameLinjeidSelection(
                                bestCombinationWithSplit,
                                bestSplitLine,
                                bestSplitAntall,
                                bestCombination,
                                null,
                                null
                        ))) {

            for (PurchaseItemListFromFifoObject line : bestCombinationWithSplit) {
                line.setSelected(true);
            }

            // The split line is marked selected like the others but carries antall_split, the part
            // of its quantity this match uses.
            bestSplitLine.setAntall_split(bestSplitAntall);
            bestSplitLine.setSelected(true);

            return true;
        }

        // Fallback: the exact whole-line combination on its own.
        if (bestCombination != null && !bestCombination.isEmpty()) {

            for (PurchaseItemListFromFifoObject line : bestCombination) {
                line.setSelected(true);
            }

            return true;
        }

        // False sends the caller on to the partial search.
        return false;
    }

    /**
     * Filters the lines exactly as the exact search does, then runs the greedy whole-line strategy
     * with partial results allowed, so whole lines covering part of matchingAntall are marked.
     * Nothing is marked when not even one line fits whole in the quantity.
     */
    private static void setBestPartualMatchingSelection_AI(
            List<PurchaseItemListFromFifoObject> viewList,
            String vareid,
            BigDecimal matchingAntall,
            List<String> pakkenr_list,
            List<String> innkjopsnr_list) {

        matchingAntall = normalizeAmount(matchingAntall);

        List<PurchaseItemListFromFifoObject> allLineList = new ArrayList<>();

        for (PurchaseItemListFromFifoObject currLine : viewList) {
            if (currLine == null) continue;

            if (currLine.isSelected()) continue;

            if (!isSameVareid(currLine, vareid)) continue;

            BigDecimal antall_basis = currLine.getAntall_basis();

            if (antall_basis == null) continue;
            if (antall_basis.compareTo(BigDecimal.ZERO) <= 0) continue;

            if (innkjopsnr_list != null && !innkjopsnr_list.contains(currLine.getInnkjopsnr() + "")) continue;

            if (pakkenr_list != null && !pakkenr_list.contains(currLine.getSerienrid())) continue;

            // Only the greedy strategy runs here, so no candidate or split pools are built up
            // front; buildRemainingLineInfo derives them per round.
            allLineList.add(currLine);
        }

        // Gjentatte hele linjer, men tillater "fullt treff så langt" når resten ikke kan dekkes.
        // Dette kommer kun i bruk hvis helmatch feiler.

        MatchingSelection partualSelection =
                findBestRepeatedWholeLineSelectionUntilRestCanSplit(
                        allLineList,
                        matchingAntall,
                        true
                );

        // Applied only when the selection carries at least one whole line or a split line.
        if (partualSelection != null &&
                (partualSelection.fullLineList != null && !partualSelection.fullLineList.isEmpty() ||
                        partualSelection.splitLine != null)) {

            applyMatchingSelection(partualSelection);
            return;
        }
    }

    /**
     * Compares vareid after trimming both sides, case-sensitively; a null on either side never
     * matches.
     */
    private static boolean isSameVareid(PurchaseItemListFromFifoObject line, String vareid) {

        if (line.getVareid() == null || vareid == null) return false;

        return line.getVareid().trim().equals(vareid.trim());
    }

    private static Map<BigDecimal, List<PurchaseItemListFromFifoObject>> buildCombinationMap(
            List<PurchaseItemListFromFifoObject> candidateList,
            BigDecimal targetAntall) {

        Map<BigDecimal, List<PurchaseItemListFromFifoObject>> combinationMap = new HashMap<>();

        List<PurchaseItemListFromFifoObject> emptyCombination = new ArrayList<>();
        // The empty combination at zero seeds the table and stays in the result, so callers
        // looping over entries also meet sum 0 with no lines.
        combinationMap.put(BigDecimal.ZERO, emptyCombination);

        // A null candidate list yields only that zero entry.
        if (candidateList == null) return combinationMap;

        for (PurchaseItemListFromFifoObject candidate : candidateList) {

            BigDecimal antall_basis = normalizeAmount(candidate.getAntall_basis());

            // New sums go into a copy while the loop reads the previous map, so a candidate is
            // added at most once to any combination.
            Map<BigDecimal, List<PurchaseItemListFromFifoObject>> nextCombinationMap =
                    new HashMap<>(combinationMap);

            for (Entry<BigDecimal, List<PurchaseItemListFromFifoObject>> entry : combinationMap.entrySet()) {

                // Normalized so equal totals of different scale, such as 2.5 + 2.5 and 5, share
                // one key.
                BigDecimal newSum = normalizeAmount(entry.getKey().add(antall_basis));

                // Sums above the target are dropped, which also keeps the table from growing past
                // it.
                if (newSum.compareTo(targetAntall) > 0) continue;

                // Each combination is a fresh list, so lists stored under different keys never
                // share storage.
                List<PurchaseItemListFromFifoObject> newCombination =
                        new ArrayList<>(entry.getValue());

                newCombination.add(candidate);

                List<PurchaseItemListFromFifoObject> existingCombination =
                        nextCombinationMap.get(newSum);

                // When a sum is already reachable, the new combination replaces the stored one
                // only if it ranks better by linjeid concentration and then line count; on a tie
                // the first one found stays.
                if (existingCombination == null ||
                        isBetterSameLinjeidCombination(
                                newCombination,
                                existingCombination
                        )) {

                    nextCombinationMap.put(
                            newSum,
                            newCombination
                    );
                }
            }

            combinationMap = nextCombinationMap;
        }

        return combinationMap;
    }

    /**
     * Greedy strategy without partial results, as used by the exact search.
     */
    private static MatchingSelection findBestRepeatedWholeLineSelectionUntilRestCanSplit(
            List<PurchaseItemListFromFifoObject> allLineList,
            BigDecimal matchingAntall) {

        return findBestRepeatedWholeLineSelectionUntilRestCanSplit(
                allLineList,
                matchingAntall,
                false
        );
    }

    private static MatchingSelection findBestRepeatedWholeLineSelectionUntilRestCanSplit(
            List<PurchaseItemListFromFifoObject> allLineList,
            BigDecimal matchingAntall,
            boolean allowPartual) {

        // No eligible lines means no selection.
        if (allLineList == null || allLineList.isEmpty()) return null;

        BigDecimal restAntall = normalizeAmount(matchingAntall);

        List<PurchaseItemListFromFifoObject> selectedFullLineList = new ArrayList<>();

        // Each round either stops or adds at least one new line with a positive sum, so the
        // remainder shrinks and the loop ends.
        while (restAntall.compareTo(BigDecimal.ZERO) > 0) {

            // Pools are rebuilt each round because the remainder changes which lines fit whole,
            // and lines already chosen must drop out.
            RemainingLineInfo remainingLineInfo =
                    buildRemainingLineInfo(
                            allLineList,
                            selectedFullLineList,
                            restAntall
                    );

            // Velg hele linjer innen én linjeid med antall <= restAntall:
            // færrest gjenværende linjer, deretter nærmest restAntall,
            // deretter linjeid som allerede er valgt.
            MatchingSelection fullLineSelection =
                    findBestWholeLineSelectionFromSameLinjeid(
                            remainingLineInfo.candidateListByLinjeid,
                            remainingLineInfo.allLineListByLinjeid,
                            restAntall,
                            selectedFullLineList
                    );

            // Stops when no linjeid has a fitting combination.
            if (fullLineSelection == null ||
                    fullLineSelection.fullLineList.isEmpty() ||
                    fullLineSelection.fullLineSum.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }

            // If every offered line is already chosen the round made no progress, so the loop
            // stops.
            if (!addUniqueFullLines(selectedFullLineList, fullLineSelection.fullLineList)) break;

            restAntall = normalizeAmount(
                    restAntall.subtract(fullLineSelection.fullLineSum)
            );

            // A cover made only of whole lines returns at once.
            if (restAntall.compareTo(BigDecimal.ZERO) <= 0) {
                return new MatchingSelection(
                        selectedFullLineList,
                        null,
                        null,
                        matchingAntall
                );
            }
        }

        // A split is tried only after at least one whole line was taken, so a split on its own is
        // never produced here.
        if (!selectedFullLineList.isEmpty() &&
                restAntall.compareTo(BigDecimal.ZERO) > 0) {

            RemainingLineInfo remainingLineInfo =
                    buildRemainingLineInfo(
                            allLineList,
                            selectedFullLineList,
                            restAntall
                    );

            // The split line must come from lines not chosen whole and must hold at least the
            // remainder.
            PurchaseItemListFromFifoObject splitLine =
                    findSplitLine(
                            remainingLineInfo.splitCandidateList,
                            selectedFullLineList,
                            restAntall
                    );

            if (splitLine != null) {
                return new MatchingSelection(
                        selectedFullLineList,
                        splitLine,
                        restAntall,
                        matchingAntall.subtract(restAntall)
                );
            }
        }

        // With partial results allowed, the whole lines chosen so far are returned although they
        // cover only matchingAntall minus restAntall.
        if (allowPartual && !selectedFullLineList.isEmpty()) {
            return new MatchingSelection(
                    selectedFullLineList,
                    null,
                    null,
                    normalizeAmount(matchingAntall.subtract(restAntall))
            );
        }

        // Without partial results, an incomplete cover counts as no match.
        return null;
    }

    /**
     * Builds the pools for one greedy round from lines not yet chosen: all lines per linjeid,
     * lines that fit whole in restAntall, and lines that may be split, the last two also grouped
     * per linjeid.
     */
    private static RemainingLineInfo buildRemainingLineInfo(
            List<PurchaseItemListFromFifoObject> allLineList,
            List<PurchaseItemListFromFifoObject> selectedFullLineList,
            BigDecimal restAntall) {

        RemainingLineInfo remainingLineInfo = new RemainingLineInfo();

        if (allLineList == null) return remainingLineInfo;

        for (PurchaseItemListFromFifoObject currLine : allLineList) {
            if (currLine == null) continue;

            // Chosen lines are recognised by object identity, not equality.
            if (containsSameLine(selectedFullLineList, currLine)) continue;

            BigDecimal antall_basis = currLine.getAntall_basis();

            if (antall_basis == null) continue;
            if (antall_basis.compareTo(BigDecimal.ZERO) <= 0) continue;

            // Every remaining line is recorded here before the fit test, so each linjeid key of
            // candidateListByLinjeid is also present in this map.
            addToLinjeidMap(remainingLineInfo.allLineListByLinjeid, currLine);

            // A line fits whole only when its quantity is at most the remainder.
            if (antall_basis.compareTo(restAntall) <= 0) {
                remainingLineInfo.candidateList.add(currLine);
                addToLinjeidMap(remainingLineInfo.candidateListByLinjeid, currLine);
            }

            String enhet_basis = currLine.find_Enhet_basis_NotNull();
            String enhet_package = currLine.find_Enhet_package_NotNull();

            if (enhet_basis != null &&
                    enhet_package != null &&
                    enhet_basis.trim().equalsIgnoreCase(enhet_package.trim()) == true) {

                remainingLineInfo.splitCandidateList.add(currLine);
                addToLinjeidMap(remainingLineInfo.splitCandidateListByLinjeid, currLine);
            }
        }

        return remainingLineInfo;
    }

    /**
     * Appends the lines not yet present, judged by identity, and reports whether anything was
     * added; null lists add nothing.
     */
    private static boolean addUniqueFullLines(
            List<PurchaseItemListFromFifoObject> selectedFullLineList,
            List<PurchaseItemListFromFifoObject> lineListToAdd) {

        boolean added = false;

        if (selectedFullLineList == null || lineListToAdd == null) return false;

        for (PurchaseItemListFromFifoObject currLine : lineListToAdd) {
            if (containsSameLine(selectedFullLineList, currLine)) continue;

            selectedFullLineList.add(currLine);
            added = true;
        }

        return added;
    }

    /**
     * Same search with no preferred linjeid, so no combination gets the preference tie-break.
     */
    private static MatchingSelection findBestWholeLineSelectionFromSameLinjeid(
            Map<Integer, List<PurchaseItemListFromFifoObject>> candidateListByLinjeid,
            Map<Integer, List<PurchaseItemListFromFifoObject>> allLineListByLinjeid,
            BigDecimal targetAntall) {

        return findBestWholeLineSelectionFromSameLinjeid(
                candidateListByLinjeid,
                allLineListByLinjeid,
                targetAntall,
                null
        );
    }

    /**
     * For each linjeid, enumerates its whole-line combinations up to targetAntall and keeps the
     * best over all linjeids. Preference order: fewest lines of that linjeid left unused, then
     * smallest remainder, then a linjeid already present in preferredLinjeidLineList, then fewer
     * lines.
     */
    private static MatchingSelection findBestWholeLineSelectionFromSameLinjeid(
            Map<Integer, List<PurchaseItemListFromFifoObject>> candidateListByLinjeid,
            Map<Integer, List<PurchaseItemListFromFifoObject>> allLineListByLinjeid,
            BigDecimal targetAntall,
            List<PurchaseItemListFromFifoObject> preferredLinjeidLineList) {

        MatchingSelection bestSelection = null;
        BigDecimal bestRestAntall = null;
        int bestRestLineCount = Integer.MAX_VALUE;
        boolean bestPreferredLinjeid = false;

        for (Entry<Integer, List<PurchaseItemListFromFifoObject>> linjeidEntry : candidateListByLinjeid.entrySet()) {

            Integer linjeid = linjeidEntry.getKey();

            // A linjeid counts as preferred when any line chosen in earlier greedy rounds belongs
            // to it.
            boolean preferredLinjeid =
                    containsLinjeid(
                            preferredLinjeidLineList,
                            linjeid
                    );

            // This table holds sums built only from this linjeid's fitting lines.
            Map<BigDecimal, List<PurchaseItemListFromFifoObject>> sameLinjeidCombinationMap =
                    buildCombinationMap(
                            linjeidEntry.getValue(),
                            targetAntall
                    );

            // Lines of this linjeid that did not fit whole still count toward the unused total
            // below.
            List<PurchaseItemListFromFifoObject> allSameLinjeidLineList =
                    allLineListByLinjeid.get(linjeid);

            for (Entry<BigDecimal, List<PurchaseItemListFromFifoObject>> combinationEntry : sameLinjeidCombinationMap.entrySet()) {

                BigDecimal selectedAntall =
                        normalizeAmount(combinationEntry.getKey());

                // The zero entry has no lines and is skipped.
                if (selectedAntall.compareTo(BigDecimal.ZERO) <= 0) continue;
                if (selectedAntall.compareTo(targetAntall) > 0) continue;

                List<PurchaseItemListFromFifoObject> selectedLineList =
                        combinationEntry.getValue();

                if (selectedLineList == null || selectedLineList.isEmpty()) continue;

                BigDecimal restAntall = normalizeAmount(
                        targetAntall.subtract(selectedAntall)
                );

                int restLineCount = getRestLineCount(
                        allSameLinjeidLineList,
                        selectedLineList
                );

                MatchingSelection selection = new MatchingSelection(
                        selectedLineList,
                        null,
                        null,
                        selectedAntall
                );

                // Full ties keep the entry met first in HashMap iteration order.
                if (isBetterWholeLineSameLinjeidSelection(
                        selection,
                        restAntall,
                        restLineCount,
                        preferredLinjeid,
                        bestSelection,
                        bestRestAntall,
                        bestRestLineCount,
                        bestPreferredLinjeid
                )) {

                    bestSelection = selection;
                    bestRestAntall = restAntall;
                    bestRestLineCount = restLineCount;
                    bestPreferredLinjeid = preferredLinjeid;
                }
            }
        }

        return bestSelection;
    }

    /**
     * Strategy 2: within each linjeid, a whole-line combination below the target plus one split
     * line of the same linjeid for the rest. The empty combination takes part, so a single line
     * split to the whole target qualifies, for example 7 taken from a line of 10.
     */
    private static MatchingSelection findBestSplitSelectionFromSameLinjeid(
            Map<Integer, List<PurchaseItemListFromFifoObject>> candidateListByLinjeid,
            Map<Integer, List<PurchaseItemListFromFifoObject>> splitCandidateListByLinjeid,
            BigDecimal matchingAntall) {

        MatchingSelection bestSelection = null;

        // A linjeid with split lines but no whole-line candidates is still tried, using just the
        // empty combination.
        Set<Integer> linjeidSet = new HashSet<>();
        linjeidSet.addAll(candidateListByLinjeid.keySet());
        linjeidSet.addAll(splitCandidateListByLinjeid.keySet());

        for (Integer linjeid : linjeidSet) {

            List<PurchaseItemListFromFifoObject> sameLinjeidCandidateList =
                    candidateListByLinjeid.get(linjeid);

            Map<BigDecimal, List<PurchaseItemListFromFifoObject>> sameLinjeidCombinationMap =
                    buildCombinationMap(
                            sameLinjeidCandidateList,
                            matchingAntall
                    );

            List<PurchaseItemListFromFifoObject> sameLinjeidSplitCandidateList =
                    splitCandidateListByLinjeid.get(linjeid);

            // Without a split line in this linjeid no selection is possible here.
            if (sameLinjeidSplitCandidateList == null ||
                    sameLinjeidSplitCandidateList.isEmpty()) continue;

            for (Entry<BigDecimal, List<PurchaseItemListFromFifoObject>> entry : sameLinjeidCombinationMap.entrySet()) {

                BigDecimal fullLineSum = normalizeAmount(entry.getKey());

                // An exact whole-line sum has no split part and is not handled by this strategy.
                if (fullLineSum.compareTo(matchingAntall) >= 0) continue;

                BigDecimal splitAntall = normalizeAmount(
                        matchingAntall.subtract(fullLineSum)
                );

                PurchaseItemListFromFifoObject splitLine = findSplitLine(
                        sameLinjeidSplitCandidateList,
                        entry.getValue(),
                        splitAntall
                );

                if (splitLine == null) continue;

                MatchingSelection selection = new MatchingSelection(
                        entry.getValue(),
                        splitLine,
                        splitAntall,
                        fullLineSum
                );

                // Every selection built here has a split line, so the comparison is decided by the
                // larger whole-line sum, then fewer lines.
                if (isBetterFullSameLinjeidSelection(
                        selection,
                        bestSelection
                )) {

                    bestSelection = selection;
                }
            }
        }

        return bestSelection;
    }

    /**
     * Strategy 3: for each primary linjeid, part of the target from its whole lines and the rest
     * from whole lines of the other linjeids, exactly or with one split line from those linjeids.
     * The selection with the largest primary part wins.
     */
    private static MatchingSelection findBestSameLinjeidThenRestSelection(
            Map<Integer, List<PurchaseItemListFromFifoObject>> candidateListByLinjeid,
            List<PurchaseItemListFromFifoObject> candidateList,
            List<PurchaseItemListFromFifoObject> splitCandidateList,
            BigDecimal matchingAntall) {

        MatchingSelection bestSelection = null;

        // Starting at zero is harmless because the first selection found is always accepted.
        BigDecimal bestPrimaryAntall = BigDecimal.ZERO;

        for (Entry<Integer, List<PurchaseItemListFromFifoObject>> linjeidEntry : candidateListByLinjeid.entrySet()) {

            Integer primaryLinjeid = linjeidEntry.getKey();

            Map<BigDecimal, List<PurchaseItemListFromFifoObject>> primaryCombinationMap =
                    buildCombinationMap(
                            linjeidEntry.getValue(),
                            matchingAntall
                    );

            // Rest pools exclude the primary linjeid, so no line can be counted both as primary
            // and as rest.
            List<PurchaseItemListFromFifoObject> restCandidateList =
                    getLinesExceptLinjeid(
                            candidateList,
                            primaryLinjeid
                    );

            List<PurchaseItemListFromFifoObject> restSplitCandidateList =
                    getLinesExceptLinjeid(
                            splitCandidateList,
                            primaryLinjeid
                    );

            Map<BigDecimal, List<PurchaseItemListFromFifoObject>> restCombinationMap =
                    buildCombinationMap(
                            restCandidateList,
                            matchingAntall
                    );

            for (Entry<BigDecimal, List<PurchaseItemListFromFifoObject>> primaryEntry : primaryCombinationMap.entrySet()) {

                BigDecimal primaryAntall =
                        normalizeAmount(primaryEntry.getKey());

                // The primary part must be positive and below the target so that some rest
                // remains.
                if (primaryAntall.compareTo(BigDecimal.ZERO) <= 0) continue;
                if (primaryAntall.compareTo(matchingAntall) >= 0) continue;

                BigDecimal restAntall = normalizeAmount(
                        matchingAntall.subtract(primaryAntall)
                );

                // The lookup matches because both the map keys and restAntall are normalized.
                List<PurchaseItemListFromFifoObject> exactRestCombination =
                        restCombinationMap.get(restAntall);

                // Example: target 10 with a line of 6 in linjeid 1 and a line of 4 in linjeid 2
                // gives primary 6 and an exact rest of 4.
                if (exactRestCombination != null &&
                        !exactRestCombination.isEmpty()) {

                    List<PurchaseItemListFromFifoObject> fullLineList =
                            new ArrayList<>(primaryEntry.getValue());

                    fullLineList.addAll(exactRestCombination);

                    MatchingSelection selection = new MatchingSelection(
                            fullLineList,
                            null,
                            null,
                            matchingAntall
                    );

                    if (isBetterPrimaryRestSelection(
                            primaryAntall,
                            selection,
                            bestPrimaryAntall,
                            bestSelection
                    )) {

                        bestPrimaryAntall = primaryAntall;
                        bestSelection = selection;
                    }
                }

                // A split rest is weighed as well; for an equal primary part,
                // isBetterPrimaryRestSelection prefers the exact rest.
                MatchingSelection splitRestSelection =
                        findBestRestSplitSelection(
                                primaryEntry.getValue(),
                                primaryAntall,
                                restAntall,
                                restCombinationMap,
                                restSplitCandidateList
                        );

                if (splitRestSelection != null &&
                        isBetterPrimaryRestSelection(
                                primaryAntall,
                                splitRestSelection,
                                bestPrimaryAntall,
                                bestSelection
                        )) {

                    bestPrimaryAntall = primaryAntall;
                    bestSelection = splitRestSelection;
                }
            }
        }

        return bestSelection;
    }

    /**
     * For one primary combination, finds rest whole lines plus one split line from other linjeids
     * that cover restAntall. A larger whole-line rest wins, then fewer lines overall; the empty
     * rest combination allows a split line alone.
     */
    private static MatchingSelection findBestRestSplitSelection(
            List<PurchaseItemListFromFifoObject> primaryLineList,
            BigDecimal primaryAntall,
            BigDecimal restAntall,
            Map<BigDecimal, List<PurchaseItemListFromFifoObject>> restCombinationMap,
            List<PurchaseItemListFromFifoObject> restSplitCandidateList) {

        MatchingSelection bestSelection = null;
        BigDecimal bestRestFullLineSum = BigDecimal.ZERO;

        for (Entry<BigDecimal, List<PurchaseItemListFromFifoObject>> restEntry : restCombinationMap.entrySet()) {

            BigDecimal restFullLineSum =
                    normalizeAmount(restEntry.getKey());

            // Sums reaching restAntall leave nothing to split.
            if (restFullLineSum.compareTo(restAntall) >= 0) continue;

            BigDecimal splitAntall = normalizeAmount(
                    restAntall.subtract(restFullLineSum)
            );

            PurchaseItemListFromFifoObject splitLine = findSplitLine(
                    restSplitCandidateList,
                    restEntry.getValue(),
                    splitAntall
            );

            if (splitLine == null) continue;

            List<PurchaseItemListFromFifoObject> fullLineList =
                    new ArrayList<>(primaryLineList);

            fullLineList.addAll(restEntry.getValue());

            // fullLineSum here spans the primary and rest whole lines together.
            MatchingSelection selection = new MatchingSelection(
                    fullLineList,
                    splitLine,
                    splitAntall,
                    normalizeAmount(primaryAntall.add(restFullLineSum))
            );

            // The first candidate is always kept; later ones replace it only when strictly better.
            if (bestSelection == null) {

                bestSelection = selection;
                bestRestFullLineSum = restFullLineSum;

            } else {

                int restCompare =
                        restFullLineSum.compareTo(bestRestFullLineSum);

                if (restCompare > 0) {

                    bestSelection = selection;
                    bestRestFullLineSum = restFullLineSum;

                } else if (restCompare == 0) {

                    if (getSelectionLineCount(
                            selection.fullLineList,
                            selection.splitLine
                    ) < getSelectionLineCount(
                            bestSelection.fullLineList,
                            bestSelection.splitLine
                    )) {

                        bestSelection = selection;
                    }
                }
            }
        }

        return bestSelection;
    }

    /**
     * Marks every whole line and the split line as selected and stores the split amount on the
     * split line; a null selection does nothing.
     */
    private static void applyMatchingSelection(MatchingSelection selection) {

        if (selection == null) return;

        if (selection.fullLineList != null) {
            for (PurchaseItemListFromFifoObject line : selection.fullLineList) {
                line.setSelected(true);
            }
        }

        if (selection.splitLine != null) {
            selection.splitLine.setAntall_split(selection.splitAntall);
            selection.splitLine.setSelected(true);
        }
    }

    /**
     * Ranking used by the greedy rounds; with no existing selection any candidate wins. Example:
     * [4,4] leaving no unused lines and remainder 2 beats [3] leaving none and remainder 7, and
     * both beat [4] leaving one line.
     */
    private static boolean isBetterWholeLineSameLinjeidSelection(
            MatchingSelection newSelection,
            BigDecimal newRestAntall,
            int newRestLineCount,
            boolean newPreferredLinjeid,
            MatchingSelection existingSelection,
            BigDecimal existingRestAntall,
            int existingRestLineCount,
            boolean existingPreferredLinjeid) {

        if (existingSelection == null) return true;

        if (newRestLineCount != existingRestLineCount) {
            return newRestLineCount < existingRestLineCount;
        }

        int restAntallCompare =
                normalizeAmount(newRestAntall)
                        .compareTo(normalizeAmount(existingRestAntall));

        if (restAntallCompare != 0) {
            return restAntallCompare < 0;
        }

        if (newPreferredLinjeid != existingPreferredLinjeid) {
            return newPreferredLinjeid;
        }

        // Final tie-break: fewer lines.
        return getSelectionLineCount(
                newSelection.fullLineList,
                null
        ) < getSelectionLineCount(
                existingSelection.fullLineList,
                null
        );
    }

    /**
     * Prefers no split line over a split line, then the larger whole-line sum, then fewer lines.
     */
    private static boolean isBetterFullSameLinjeidSelection(
            MatchingSelection newSelection,
            MatchingSelection existingSelection) {

        if (existingSelection == null) return true;

        if (newSelection.splitLine == null &&
                existingSelection.splitLine != null) return true;

        if (newSelection.splitLine != null &&
                existingSelection.splitLine == null) return false;

        int fullLineSumCompare =
                normalizeAmount(newSelection.fullLineSum)
                        .compareTo(normalizeAmount(existingSelection.fullLineSum));

        if (fullLineSumCompare != 0) {
            return fullLineSumCompare > 0;
        }

        return getSelectionLineCount(
                newSelection.fullLineList,
                newSelection.splitLine
        ) < getSelectionLineCount(
                existingSelection.fullLineList,
                existingSelection.splitLine
        );
    }

    /**
     * Sums antall_basis over a list, skipping null lines and null quantities, and returns the
     * normalized total; zero for a null list.
     */
    private static BigDecimal getLineTotalAntall(List<PurchaseItemListFromFifoObject> lineList) {

        BigDecimal totalAntall = BigDecimal.ZERO;

        if (lineList == null) return totalAntall;

        for (PurchaseItemListFromFifoObject currLine : lineList) {
            if (currLine == null) continue;
            if (currLine.getAntall_basis() == null) continue;

            totalAntall = totalAntall.add(currLine.getAntall_basis());
        }

        return normalizeAmount(totalAntall);
    }

    /**
     * Counts lines of allLineList not present by identity in selectedLineList; zero for a null
     * list.
     */
    private static int getRestLineCount(
            List<PurchaseItemListFromFifoObject> allLineList,
            List<PurchaseItemListFromFifoObject> selectedLineList) {

        if (allLineList == null) return 0;

        int restLineCount = 0;

        for (PurchaseItemListFromFifoObject currLine : allLineList) {
            if (!containsSameLine(selectedLineList, currLine)) {
                restLineCount++;
            }
        }

        return restLineCount;
    }

    /**
     * Ranks by larger primary part first, then no split over split, then fewer lines.
     */
    private static boolean isBetterPrimaryRestSelection(
            BigDecimal newPrimaryAntall,
            MatchingSelection newSelection,
            BigDecimal existingPrimaryAntall,
            MatchingSelection existingSelection) {

        if (existingSelection == null) return true;

        int primaryCompare =
                normalizeAmount(newPrimaryAntall)
                        .compareTo(normalizeAmount(existingPrimaryAntall));

        if (primaryCompare != 0) {
            return primaryCompare > 0;
        }

        if (newSelection.splitLine == null &&
                existingSelection.splitLine != null) return true;

        if (newSelection.splitLine != null &&
                existingSelection.splitLine == null) return false;

        return getSelectionLineCount(
                newSelection.fullLineList,
                newSelection.splitLine
        ) < getSelectionLineCount(
                existingSelection.fullLineList,
                existingSelection.splitLine
        );
    }

    /**
     * Returns a new list without null lines and without lines of the given linjeid; an empty list
     * for null input.
     */
    private static List<PurchaseItemListFromFifoObject> getLinesExceptLinjeid(
            List<PurchaseItemListFromFifoObject> lineList,
            int linjeid) {

        List<PurchaseItemListFromFifoObject> resultList = new ArrayList<>();

        if (lineList == null) return resultList;

        for (PurchaseItemListFromFifoObject currLine : lineList) {

            if (currLine == null) continue;

            if (currLine.getLinjeid() != linjeid) {
                resultList.add(currLine);
            }
        }

        return resultList;
    }

    /**
     * Appends the line to its linjeid's list, creating the list on first use; a null map or line
     * is ignored.
     */
    private static void addToLinjeidMap(
            Map<Integer, List<PurchaseItemListFromFifoObject>> lineMap,
            PurchaseItemListFromFifoObject line) {

        if (lineMap == null || line == null) return;

        Integer linjeid = line.getLinjeid();

        List<PurchaseItemListFromFifoObject> lineList =
                lineMap.get(linjeid);

        if (lineList == null) {
            lineList = new ArrayList<>();
            lineMap.put(linjeid, lineList);
        }

        lineList.add(line);
    }

    /**
     * Picks a line from splitCandidateList that is not among the whole lines and can supply
     * splitAntall; the list must not be null, and each caller passes a built one. Among several,
     * the line whose linjeid, together with the whole lines, concentrates the most quantity wins;
     * on a full tie the earlier line stays.
     */
    private static PurchaseItemListFromFifoObject findSplitLine(
            List<PurchaseItemListFromFifoObject> splitCandidateList,
            List<PurchaseItemListFromFifoObject> selectedFullLineList,
            BigDecimal splitAntall) {

        PurchaseItemListFromFifoObject bestSplitLine = null;

        for (PurchaseItemListFromFifoObject currLine : splitCandidateList) {

            if (containsSameLine(selectedFullLineList, currLine)) continue;

            if (!canUseAsSplitLine(currLine, splitAntall)) continue;

            if (bestSplitLine == null) {

                bestSplitLine = currLine;

            } else if (isBetterSameLinjeidSelection(
                    selectedFullLineList,
                    currLine,
                    splitAntall,
                    selectedFullLineList,
                    bestSplitLine,
                    splitAntall
            )) {

                bestSplitLine = currLine;
            }
        }

        return bestSplitLine;
    }

    /**
     * Compares two whole-lines-plus-split options: linjeid concentration, then the larger
     * whole-line sum (so the smaller split), then fewer lines. A null existing split line means no
     * option yet, so the new one wins.
     */
    private static boolean isBetterSplitCombination(
            List<PurchaseItemListFromFifoObject> newFullLineList,
            PurchaseItemListFromFifoObject newSplitLine,
            BigDecimal newSplitAntall,
            BigDecimal newFullLineSum,
            List<PurchaseItemListFromFifoObject> existingFullLineList,
            PurchaseItemListFromFifoObject existingSplitLine,
            BigDecimal existingSplitAntall,
            BigDecimal existingFullLineSum) {

        if (existingSplitLine == null) return true;

        int sameLinjeidCompare = compareSameLinjeidSelection(
                newFullLineList,
                newSplitLine,
                newSplitAntall,
                existingFullLineList,
                existingSplitLine,
                existingSplitAntall
        );

        if (sameLinjeidCompare != 0) {
            return sameLinjeidCompare > 0;
        }

        int fullLineSumCompare =
                normalizeAmount(newFullLineSum)
                        .compareTo(normalizeAmount(existingFullLineSum));

        if (fullLineSumCompare != 0) {
            return fullLineSumCompare > 0;
        }

        return getSelectionLineCount(
                newFullLineList,
                newSplitLine
        ) < getSelectionLineCount(
                existingFullLineList,
                existingSplitLine
        );
    }

    /**
     * Compares two whole-line combinations with no split line; buildCombinationMap uses it to
     * choose between combinations of equal sum.
     */
    private static boolean isBetterSameLinjeidCombination(
            List<PurchaseItemListFromFifoObject> newCombination,
            List<PurchaseItemListFromFifoObject> existingCombination) {

        return isBetterSameLinjeidSelection(
                newCombination,
                null,
                null,
                existingCombination,
                null,
                null
        );
    }

    /**
     * True when the new option scores higher on linjeid concentration, or scores equal and has
     * fewer lines. The existing side counts as absent only when both its list and split line are
     * null.
     */
    private static boolean isBetterSameLinjeidSelection(
            List<PurchaseItemListFromFifoObject> newFullLineList,
            PurchaseItemListFromFifoObject newSplitLine,
            BigDecimal newSplitAntall,
            List<PurchaseItemListFromFifoObject> existingFullLineList,
            PurchaseItemListFromFifoObject existingSplitLine,
            BigDecimal existingSplitAntall) {

        if (existingFullLineList == null &&
                existingSplitLine == null) return true;

        int sameLinjeidCompare = compareSameLinjeidSelection(
                newFullLineList,
                newSplitLine,
                newSplitAntall,
                existingFullLineList,
                existingSplitLine,
                existingSplitAntall
        );

        if (sameLinjeidCompare != 0) {
            return sameLinjeidCompare > 0;
        }

        return getSelectionLineCount(
                newFullLineList,
                newSplitLine
        ) < getSelectionLineCount(
                existingFullLineList,
                existingSplitLine
        );
    }

    /**
     * Compares the quantity in each option's strongest linjeid, then the number of lines there,
     * more being better; a positive result means the first option is better.
     */
    private static int compareSameLinjeidSelection(
            List<PurchaseItemListFromFifoObject> firstFullLineList,
            PurchaseItemListFromFifoObject firstSplitLine,
            BigDecimal firstSplitAntall,
            List<PurchaseItemListFromFifoObject> secondFullLineList,
            PurchaseItemListFromFifoObject secondSplitLine,
            BigDecimal secondSplitAntall) {

        LinjeidSelectionScore firstScore =
                getSameLinjeidSelectionScore(
                        firstFullLineList,
                        firstSplitLine,
                        firstSplitAntall
                );

        LinjeidSelectionScore secondScore =
                getSameLinjeidSelectionScore(
                        secondFullLineList,
                        secondSplitLine,
                        secondSplitAntall
                );

        int antallCompare =
                firstScore.antall.compareTo(secondScore.antall);

        if (antallCompare != 0) {
            return antallCompare;
        }

        // Example: [2,3] in linjeid 1 against [5] in linjeid 2 both score 5, and two lines beat
        // one, so the first wins.
        if (firstScore.lineCount == secondScore.lineCount) {
            return 0;
        }

        return firstScore.lineCount > secondScore.lineCount ? 1 : -1;
    }

    private static LinjeidSelectionScore getSameLinjeidSelectionScore(
            List<PurchaseItemListFromFifoObject> fullLineList,
            PurchaseItemListFromFifoObject splitLine,
            BigDecimal splitAntall) {

        Map<Integer, BigDecimal> antallByLinjeid = new HashMap<>();
        Map<Integer, Integer> lineCountByLinjeid = new HashMap<>();

        if (fullLineList != null) {
            for (PurchaseItemListFromFifoObject currLine : fullLineList) {
                addLinjeidSelectionScore(
                        antallByLinjeid,
                        lineCountByLinjeid,
                        currLine,
                        getFullLineAntall(currLine)
                );
            }
        }

        // A null split line or amount adds nothing.
        addLinjeidSelectionScore(
                antallByLinjeid,
                lineCountByLinjeid,
                splitLine,
                splitAntall
        );

        LinjeidSelectionScore bestScore = new LinjeidSelectionScore();

        for (Entry<Integer, BigDecimal> entry : antallByLinjeid.entrySet()) {

            Integer linjeid = entry.getKey();
            BigDecimal antall = entry.getValue();
            Integer lineCount = lineCountByLinjeid.get(linjeid);
            int count = lineCount == null ? 0 : lineCount.intValue();

            // Only positive totals are ever stored, so any stored linjeid beats the zero default.
            if (antall.compareTo(bestScore.antall) > 0 ||
                    antall.compareTo(bestScore.antall) == 0 &&
                            count > bestScore.lineCount) {

                bestScore.antall = antall;
                bestScore.lineCount = count;
            }
        }

        return bestScore;
    }

    /**
     * Adds one line's quantity and a count of one to its linjeid; null or non-positive amounts are
     * skipped and count neither quantity nor lines.
     */
    private static void addLinjeidSelectionScore(
            Map<Integer, BigDecimal> antallByLinjeid,
            Map<Integer, Integer> lineCountByLinjeid,
            PurchaseItemListFromFifoObject line,
            BigDecimal antall) {

        if (line == null || antall == null) return;

        if (antall.compareTo(BigDecimal.ZERO) <= 0) return;

        Integer linjeid = line.getLinjeid();
        BigDecimal currAntall = antallByLinjeid.get(linjeid);

        antallByLinjeid.put(
                linjeid,
                currAntall == null
                        ? normalizeAmount(antall)
                        : normalizeAmount(currAntall.add(antall))
        );

        Integer currLineCount = lineCountByLinjeid.get(linjeid);

        lineCountByLinjeid.put(
                linjeid,
                currLineCount == null ? 1 : currLineCount.intValue() + 1
        );
    }

    /**
     * A whole line contributes its full antall_basis; a null line gives zero.
     */
    private static BigDecimal getFullLineAntall(PurchaseItemListFromFifoObject line) {

        if (line == null) return BigDecimal.ZERO;

        return line.getAntall_basis();
    }

    /**
     * Whole lines, plus one if a split line is present.
     */
    private static int getSelectionLineCount(
            List<PurchaseItemListFromFifoObject> fullLineList,
            PurchaseItemListFromFifoObject splitLine) {

        int lineCount = fullLineList == null ? 0 : fullLineList.size();

        return splitLine == null
                ? lineCount
                : lineCount + 1;
    }

    /**
     * A line can supply splitAntall when the amount is positive, the line's units match as for
     * split candidates, and the amount does not exceed its antall_basis; taking 3 from a line of 3
     * is allowed.
     */
    private static boolean canUseAsSplitLine(
            PurchaseItemListFromFifoObject line,
            BigDecimal splitAntall) {

        if (line == null) return false;
        if (splitAntall == null) return false;
        if (splitAntall.compareTo(BigDecimal.ZERO) <= 0) return false;

        BigDecimal antall_basis = line.getAntall_basis();

        String enhet_basis = line.find_Enhet_basis_NotNull();
        String enhet_package = line.find_Enhet_package_NotNull();

        boolean isOKForSplit = enhet_basis != null &&
                enhet_package != null &&
                enhet_basis.trim().equalsIgnoreCase(enhet_package.trim()) == true;

        if (antall_basis == null) return false;
        if (!isOKForSplit) return false;

        return splitAntall.compareTo(antall_basis) <= 0;
    }

    /**
     * Membership by object identity; an equal but distinct object does not match.
     */
    private static boolean containsSameLine(
            List<PurchaseItemListFromFifoObject> selectedLineList,
            PurchaseItemListFromFifoObject line) {

        if (selectedLineList == null || line == null) return false;

        for (PurchaseItemListFromFifoObject currLine : selectedLineList) {
            if (currLine == line) return true;
        }

        return false;
    }

    /**
     * True when any non-null line in the list has the given linjeid; false for a null list.
     */
    private static boolean containsLinjeid(
            List<PurchaseItemListFromFifoObject> selectedLineList,
            int linjeid) {

        if (selectedLineList == null) return false;

        for (PurchaseItemListFromFifoObject currLine : selectedLineList) {
            if (currLine != null &&
                    currLine.getLinjeid() == linjeid) {
                return true;
            }
        }

        return false;
    }

    /**
     * Puts amounts into one form so that equal values are also equal as HashMap keys, which
     * BigDecimal.equals needs because it compares scale. Null and any zero become BigDecimal.ZERO,
     * the seed key of buildCombinationMap; other values lose trailing zeros, so 5.00 becomes 5 and
     * 2.50 becomes 2.5.
     */
    private static BigDecimal normalizeAmount(BigDecimal amount) {

        if (amount == null || amount.compareTo(BigDecimal.ZERO) == 0) return BigDecimal.ZERO;

        return amount.stripTrailingZeros();
    }

    /**
     * One candidate selection: whole lines, an optional split line with its amount, and the
     * quantity the whole lines cover.
     */
    private static class MatchingSelection {
        private List<PurchaseItemListFromFifoObject> fullLineList;
        private PurchaseItemListFromFifoObject splitLine;
        private BigDecimal splitAntall;
        private BigDecimal fullLineSum;

        private MatchingSelection(
                List<PurchaseItemListFromFifoObject> fullLineList,
                PurchaseItemListFromFifoObject splitLine,
                BigDecimal splitAntall,
                BigDecimal fullLineSum) {

            // The line list is copied, so later changes to the caller's list do not alter the
            // selection, and it is never null; a null fullLineSum becomes zero.
            this.fullLineList = fullLineList == null ? new ArrayList<>() : new ArrayList<>(fullLineList);
            this.splitLine = splitLine;
            this.splitAntall = splitAntall;
            this.fullLineSum = fullLineSum == null ? BigDecimal.ZERO : fullLineSum;
        }
    }

    /**
     * Pools for one greedy round, filled by buildRemainingLineInfo; every container starts empty,
     * so a round with no lines still returns usable lists and maps.
     */
    private static class RemainingLineInfo {
        private List<PurchaseItemListFromFifoObject> candidateList = new ArrayList<>();
        private List<PurchaseItemListFromFifoObject> splitCandidateList = new ArrayList<>();

        private Map<Integer, List<PurchaseItemListFromFifoObject>> allLineListByLinjeid =
                new HashMap<>();

        private Map<Integer, List<PurchaseItemListFromFifoObject>> candidateListByLinjeid =
                new HashMap<>();

        private Map<Integer, List<PurchaseItemListFromFifoObject>> splitCandidateListByLinjeid =
                new HashMap<>();
    }

    /**
     * Score of an option's strongest linjeid; the defaults are the score of an empty option.
     */
    private static class LinjeidSelectionScore {
        private BigDecimal antall = BigDecimal.ZERO;
        private int lineCount = 0;
    }
}
