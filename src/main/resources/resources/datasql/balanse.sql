-- Balanse (BalanseExcel): one row per balance account (konto.RESULTATBALANSE 1) with its report group,
-- the group's parent (HOVEDGRUPPE) and grandparent (OVERGRUPPE): the balance before period XPFRAX of year
-- XAARX (ingsaldo), the postings of periods XPFRAX-XPTILX (perioden) and the balance after (saldo).
-- The year's result (the postings of the result accounts) stands on the result account XRESKONTOX.
-- ZAVDX is the department filter on kontoposter (empty for all).
SELECT
  konto.KONTOID, konto.NAVN AS KONTONAVN, konto.RESULTATBALANSE,
  konto.RAPPORTGRUPPEID, rapportgruppe.NAVN AS KONTOSORTNAVN,
  hovedgruppe.KONTOSORTID AS HOVEDGRUPPE, hovedgruppe.NAVN AS HOVEDGRUPPENAVN,
  overgruppe.KONTOSORTID AS OVERGRUPPE, overgruppe.NAVN AS OVERGRUPPENAVN,
  SUM(CASE WHEN kontoposter.FORINGSAAR < XAARX OR (kontoposter.FORINGSAAR = XAARX AND kontoposter.FORINGSPERIODE < XPFRAX) THEN kontoposter.BELOP ELSE 0 END) AS ingsaldo,
  SUM(CASE WHEN kontoposter.FORINGSAAR = XAARX AND kontoposter.FORINGSPERIODE BETWEEN XPFRAX AND XPTILX THEN kontoposter.BELOP ELSE 0 END) AS perioden,
  SUM(CASE WHEN kontoposter.FORINGSAAR < XAARX OR (kontoposter.FORINGSAAR = XAARX AND kontoposter.FORINGSPERIODE <= XPTILX) THEN kontoposter.BELOP ELSE 0 END) AS saldo
FROM konto
LEFT JOIN kontosort rapportgruppe ON rapportgruppe.KONTOSORTID = konto.RAPPORTGRUPPEID
LEFT JOIN kontosort hovedgruppe ON hovedgruppe.KONTOSORTID = rapportgruppe.PARENT
LEFT JOIN kontosort overgruppe ON overgruppe.KONTOSORTID = hovedgruppe.PARENT
LEFT JOIN kontoposter ON (kontoposter.KONTOID = konto.KONTOID
    OR (konto.KONTOID = XRESKONTOX AND kontoposter.FORINGSAAR = XAARX
        AND kontoposter.KONTOID IN (SELECT resultatkonto.KONTOID FROM konto resultatkonto WHERE resultatkonto.RESULTATBALANSE = 2))) ZAVDX
WHERE konto.RESULTATBALANSE = 1
GROUP BY konto.KONTOID, konto.NAVN, konto.RESULTATBALANSE, konto.RAPPORTGRUPPEID, rapportgruppe.NAVN,
  hovedgruppe.KONTOSORTID, hovedgruppe.NAVN, overgruppe.KONTOSORTID, overgruppe.NAVN
ORDER BY overgruppe.KONTOSORTID, hovedgruppe.KONTOSORTID, konto.RAPPORTGRUPPEID, konto.KONTOID
