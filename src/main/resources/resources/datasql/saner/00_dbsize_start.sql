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
