INSERT INTO blankett (BLANKETTID,NAVN,RAPPORTER) VALUES (1,'Standard','Faktura:faktura;Fakturakontant:faktura;Fakturafactoring:faktura;Fastprisfaktura:faktura;Innkjøpsordre:innkjop;Mottaksliste:mottaksliste;Purrrebrev:purrebrev;Prisetikett:prisetikett;Ordrebekreftelse:ordrebekreftelse');
UPDATE blankett SET RAPPORTER = CONCAT(RAPPORTER, ';Plukkliste:plukkliste') WHERE BLANKETTID = 1;
