INSERT INTO blankett (BLANKETTID,NAVN,RAPPORTER) VALUES (1,'Standard','Faktura:faktura;Fakturakontant:faktura;Fakturafactoring:faktura;Fastprisfaktura:faktura;Innkjøpsordre:innkjop');
