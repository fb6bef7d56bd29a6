-- Resultatbudsjett (BudgetUnitUtil.getBudgetList): the year's standard budget (budsjett.STANDARD 1, AAR XAARX)
-- summed per account and period. XXZ is the department filter on budsjettkontoposter (empty for all).
SELECT budsjettkontoposter.KONTOID, budsjettkontoposter.FORINGSPERIODE, SUM(budsjettkontoposter.BELOP) AS BELOP
FROM budsjettkontoposter, budsjett
WHERE budsjett.BUDSJETTID = budsjettkontoposter.BUDSJETTID AND budsjett.STANDARD = 1 AND budsjett.AAR = XAARX XXZ
GROUP BY budsjettkontoposter.KONTOID, budsjettkontoposter.FORINGSPERIODE
