INSERT INTO blankett (BLANKETTID,NAVN,RAPPORTER) VALUES (1,'Standard','Faktura:faktura;Fakturakontant:faktura;Fakturafactoring:faktura;Fastprisfaktura:faktura;Innkjøpsordre:innkjop;Mottaksliste:mottaksliste;Purrrebrev:purrebrev');
INSERT INTO blankett (BLANKETTID,NAVN,RAPPORTER) VALUES (1,'Standard','Faktura:faktura;Fakturakontant:faktura;Fakturafactoring:faktura;Fastprisfaktura:faktura;Innkjøpsordre:innkjop;Mottaksliste:mottaksliste;Prisetikett:prisetikett');
UPDATE blankett SET RAPPORTER = CONCAT(RAPPORTER, ';Ordrebekreftelse:ordrebekreftelse') WHERE BLANKETTID = 1;
