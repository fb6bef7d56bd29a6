/*
 * Turns ledger postings into VAT specification rows. getRows wraps each posting in a
 * VatSpecificationRow and populate then fills it in. Filling walks the account hierarchy upward:
 * account to report group via groupIdCache, then group to category and category to type via
 * accountParentToAccountIdMap, naming each level from kontoSortNameCache. It then puts the
 * posting's VAT on the input or output side, derives gross, net and percentage, and attaches the
 * matching VAT post numbers. The caches live on the builder instance, so repeated ids across rows
 * from one builder go through the same cache.
 */
package com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon;

import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.modules.altinn2.SaftCodeToAltinnPostMapping;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.olfi.services.cache.NameCache;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VatSpecificationRowBuilder {

    /**
     * Maps a kontosort id to its parent id. It is used twice per row: group to category, then
     * category to type.
     */
    private AbstractCache<Integer, Integer> accountParentToAccountIdMap = new AbstractCache<Integer, Integer>() {
        @Override
        protected Integer loadObject(Integer key) {
            return SqlUtil.getIntFromFirstColumn("select parent from kontosort where kontosortid = ?", key);
        }
    };
    /**
     * Maps an account id to the report group id stored on its konto record.
     */
    private final AbstractCache<Integer, Integer> groupIdCache = new AbstractCache<Integer, Integer>() {
        @Override
        protected Integer loadObject(Integer key) {
            return SqlUtil.getIntFromFirstColumn("select rapportgruppeid from konto where kontoid = ?", key);
        }
    };
    private final NameCache kontoSortNameCache = new NameCache(kontosortObject.class);

    private void populate(List<VatSpecificationRow> resultRow) {
        for (VatSpecificationRow r: resultRow) {
            populate(r);
        }
    }

    /**
     * Returns one row per posting, in the collection's iteration order. An empty collection gives
     * an empty list.
     */
    public List<VatSpecificationRow> getRows(Collection<kontoposterObject> all) {
        List<VatSpecificationRow> arrayList = new ArrayList<>(all.size());
        for (kontoposterObject p: all) {
            VatSpecificationRow vatSpecificationRow = new VatSpecificationRow(p);
            populate(vatSpecificationRow);
            arrayList.add(vatSpecificationRow);
        }
        return arrayList;
    }

    private void populate(VatSpecificationRow resultRow) {
        resultRow.setAccountName(RecordNameUtil.getKontoNavn(resultRow.getAccountId()));
        resultRow.setAccountIdAndName(resultRow.getAccountId() + " - " + resultRow.getAccountName());

        // The cached Integer is unboxed into an int here. The group id is then both stored on the
        // row and used as the starting point of the parent walk below.
        int accountGroupId = groupIdCache.get(resultRow.getAccountId());
        resultRow.setAccountGroupId(accountGroupId);
        String accountGroupName = kontoSortNameCache.get(accountGroupId);
        resultRow.setAccountGroupId(accountGroupId);
        resultRow.setAccountGroupName(accountGroupName);
        resultRow.setAccountGroupIdAndName(accountGroupId + " - " + accountGroupName);

        // One parent step from the group gives the category. A second step from the category gives
        // the type.
        int categoryForAccountGroup = accountParentToAccountIdMap.get(accountGroupId);
        String categoryName = kontoSortNameCache.get(categoryForAccountGroup);
        resultRow.setAccountCategoryId(categoryForAccountGroup);
        resultRow.setAccountCategoryName(categoryName);
        resultRow.setAccountCategoryIdAndName(categoryForAccountGroup + " - " + categoryName);

        int typeForAccountGroup = accountParentToAccountIdMap.get(categoryForAccountGroup);
        String typeName = kontoSortNameCache.get(typeForAccountGroup);
        resultRow.setAccountTypeId(typeForAccountGroup);
        resultRow.setAccountTypeName(typeName);
        resultRow.setAccountTypeIdAndName(typeForAccountGroup + " - " + typeName);

        BigDecimal ingmvabelop = NotNull.notNull(resultRow.getIngmvabelop());
        BigDecimal utgmvabelop = NotNull.notNull(resultRow.getUtgmvabelop());
        // Any nonzero input VAT amount selects the input branch. Otherwise the output branch runs,
        // even when both VAT amounts are zero.
        boolean in = ingmvabelop.signum() != 0;
        if (in) {
            // negateIfNeeded gives the basis the VAT amount's sign. For example, basis 1000 with
            // VAT −250 becomes −1000, so gross is −1250.
            resultRow.setVatInBasisAmount(negateIfNeeded(NotNull.notNull(resultRow.getGrlingmva()), ingmvabelop));
            resultRow.setVatInAmount(ingmvabelop);
            resultRow.setGrossInAmount(resultRow.getVatInBasisAmount().add(NotNull.notNull(resultRow.getVatInAmount(), BigDecimal.ZERO)));
            // For VAT code 41 the input figures are mirrored onto the output side. Net VAT and net
            // basis then come out as zero; for example, 250 − 250 gives 0.
            if (resultRow.getMvakode() == 41) {
                resultRow.setVatOutBasisAmount(resultRow.getVatInBasisAmount());
                resultRow.setVatOutAmount(resultRow.getVatInAmount());
                resultRow.setGrossOutAmount(resultRow.getGrossInAmount());
            }

            // A zero basis skips the division and leaves the percentage at zero. Worked example:
            // gross 1250 / basis 1000 = 1.2500, minus 1 gives 0.2500, times 100 gives 25.0000.
            // Because basis and VAT share a sign, the result is not negative.
            if (resultRow.getVatInBasisAmount().signum() != 0) {
                resultRow.setCalculatedVATPercent(
                        resultRow.getGrossInAmount().divide(resultRow.getVatInBasisAmount(), 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"))
                );
            }
            // Without code 41 the output side keeps its zero defaults, so the net equals the input
            // figures.
            resultRow.setVatAmount(resultRow.getVatInAmount().subtract(resultRow.getVatOutAmount()));
            resultRow.setVatBasisAmount(resultRow.getVatInBasisAmount().subtract(resultRow.getVatOutBasisAmount()));
        } else {
            // Output branch. When the output VAT amount is zero, negateIfNeeded returns the basis
            // unchanged, gross equals the basis, and the percentage becomes 1.0000 − 1 = 0.
            resultRow.setVatOutBasisAmount(negateIfNeeded(NotNull.notNull(resultRow.getGrlutgmva()), utgmvabelop));
            resultRow.setVatOutAmount(utgmvabelop);
            resultRow.setGrossOutAmount(resultRow.getVatOutBasisAmount().add(NotNull.notNull(resultRow.getVatOutAmount(), BigDecimal.ZERO)));
            if (resultRow.getMvakode() == 41) {
                resultRow.setVatInBasisAmount(resultRow.getVatOutBasisAmount());
                resultRow.setVatInAmount(resultRow.getVatOutAmount());
                resultRow.setGrossInAmount(resultRow.getGrossOutAmount());
            }
            if (resultRow.getVatOutBasisAmount().signum() != 0) {
                resultRow.setCalculatedVATPercent(
                        resultRow.getGrossOutAmount().divide(resultRow.getVatOutBasisAmount(), 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"))
                );
            }
            // Here the input side is zero unless code 41 mirrored it, so output VAT 250 gives a
            // net of −250.
            resultRow.setVatAmount(resultRow.getVatInAmount().subtract(resultRow.getVatOutAmount()));
            resultRow.setVatBasisAmount(resultRow.getVatInBasisAmount().subtract(resultRow.getVatOutBasisAmount()));
        }

        // Every matching post number is kept; the list is stored as the single string
        // SqlUtil.listToSqlListInStatement builds from it.
        List<String> vatPost = getVATPost(resultRow);
        resultRow.setVatPostId(SqlUtil.listToSqlListInStatement(vatPost, false));
    }

    /**
     * Collects the VAT post number of each mapping whose SAF-T codes include the posting's
     * grlsats_std value. The order follows SaftCodeToAltinnPostMapping.values().
     */
    public List<String> getVATPost(kontoposterObject kontoposter) {
        List<String> postIds = new ArrayList<>();

        for (SaftCodeToAltinnPostMapping mapping: SaftCodeToAltinnPostMapping.values()) {
            List<String> saftCodes = mapping.getSaftCodes();
            for (String saftCode: saftCodes) {
                // The comparison is called on the mapping's code, so a null grlsats_std matches
                // nothing and gives an empty list.
                if (saftCode.equals(kontoposter.getGrlsats_std())) {
                    postIds.add(Integer.toString(mapping.getVatPost()));
                    // Stops at the first matching code, so each mapping adds its post number at
                    // most once.
                    break;
                }
            }
        }


        return postIds;
    }

    /**
     * Flips target when its sign differs from compareValue's sign. A zero compareValue returns
     * target as it is, and a zero target stays zero either way.
     */
    private BigDecimal negateIfNeeded(BigDecimal target, BigDecimal compareValue) {
        if (compareValue.compareTo(BigDecimal.ZERO) == 0) {
            return target;
        }

        if (target.signum() != compareValue.signum()) {
            return target.negate();
        }
        return target;
    }
}
