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
