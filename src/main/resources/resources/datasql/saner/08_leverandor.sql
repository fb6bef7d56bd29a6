-- Bankkontoer og varepriser til leverandører som er slettet
DELETE FROM bankkonto_leverandor WHERE LEVERANDORID NOT IN (SELECT LEVERANDORID FROM leverandor);
DELETE FROM varelev WHERE LEVERANDORID NOT IN (SELECT LEVERANDORID FROM leverandor);
