-- Saneringen i ett skript (SqlScriptRunner): stegene i saner/00_dbsize_start.sql til 99_dbsize_end.sql (SanitizeAll),
-- uten OPTIMIZE TABLE, som ville avsluttet transaksjonen

-- Tabellstørrelser før saneringen (99_dbsize_end.sql sammenligner med disse)
DROP TEMPORARY TABLE IF EXISTS saner_before;
CREATE TEMPORARY TABLE saner_before AS
SELECT table_name AS table_name,
       ROUND(data_length / 1048576, 2) AS data_mb,
       ROUND(index_length / 1048576, 2) AS index_mb,
       ROUND((data_length + index_length) / 1048576, 2) AS total_mb
FROM information_schema.tables
WHERE table_schema = DATABASE() AND table_type = 'BASE TABLE';
SELECT 'before' AS phase, table_name, data_mb, index_mb, total_mb FROM saner_before ORDER BY total_mb DESC;

-- Arkivet: egenskaper, innhold og søkeindeks for dokumenter som ikke lenger finnes
DELETE FROM rep_props WHERE NODE_ID NOT IN (SELECT NODE_ID FROM rep_node);
DELETE FROM rep_binary WHERE NODE_ID NOT IN (SELECT NODE_ID FROM rep_node);
DELETE FROM rep_zindex WHERE NODE_ID NOT IN (SELECT NODE_ID FROM rep_node);

-- Systemloggen eldre enn to år (som kontroll rydder ved oppstart), kasseloggen blir stående
DELETE FROM ziriuslog WHERE DATETIME <= DATE_SUB(NOW(), INTERVAL 2 YEAR) AND TYPE != 'POS';

-- Det som hører til varer som er slettet (det VareDeletion sletter sammen med en vare)
DELETE FROM varer_alt WHERE VAREID NOT IN (SELECT VAREID FROM varer);
DELETE FROM varer_alt WHERE VAREIDALT NOT IN (SELECT VAREID FROM varer);
DELETE FROM ean WHERE VAREID NOT IN (SELECT VAREID FROM varer);
DELETE FROM strukturvare WHERE VAREID NOT IN (SELECT VAREID FROM varer);
DELETE FROM strukturvare WHERE PARENTID NOT IN (SELECT VAREID FROM varer);
DELETE FROM varelev WHERE VAREID NOT IN (SELECT VAREID FROM varer);
DELETE FROM fastpris WHERE VAREID NOT IN (SELECT VAREID FROM varer);
DELETE FROM varelokasjon WHERE VAREID NOT IN (SELECT VAREID FROM varer);

-- Slettelogg eldre enn to år
DELETE FROM deletelog WHERE SLETTET_DATO <= DATE_SUB(NOW(), INTERVAL 2 YEAR);

-- Leveringsadresser til kunder som er slettet
DELETE FROM leveringsadr WHERE KUNDEID NOT IN (SELECT KUNDEID FROM kunde);

-- Bankkontoer og varepriser til leverandører som er slettet
DELETE FROM bankkonto_leverandor WHERE LEVERANDORID NOT IN (SELECT LEVERANDORID FROM leverandor);
DELETE FROM varelev WHERE LEVERANDORID NOT IN (SELECT LEVERANDORID FROM leverandor);

-- Tabellstørrelser etter saneringen, forskjellen per tabell og for hele databasen
DROP TEMPORARY TABLE IF EXISTS saner_after;
CREATE TEMPORARY TABLE saner_after AS
SELECT table_name AS table_name,
       ROUND(data_length / 1048576, 2) AS data_mb,
       ROUND(index_length / 1048576, 2) AS index_mb,
       ROUND((data_length + index_length) / 1048576, 2) AS total_mb
FROM information_schema.tables
WHERE table_schema = DATABASE() AND table_type = 'BASE TABLE';
SELECT 'after' AS phase, table_name, data_mb, index_mb, total_mb FROM saner_after ORDER BY total_mb DESC;
SELECT b.table_name, b.total_mb AS before_mb, a.total_mb AS after_mb, b.total_mb - a.total_mb AS saved_mb
FROM saner_before b JOIN saner_after a ON a.table_name = b.table_name
WHERE b.total_mb <> a.total_mb
ORDER BY saved_mb DESC;
SELECT SUM(b.total_mb) AS db_size_mb_before, SUM(a.total_mb) AS db_size_mb_after, SUM(b.total_mb) - SUM(a.total_mb) AS db_size_mb_saved
FROM saner_before b JOIN saner_after a ON a.table_name = b.table_name;
DROP TEMPORARY TABLE saner_before;
DROP TEMPORARY TABLE saner_after;
