-- Systemloggen eldre enn to år (som kontroll rydder ved oppstart), kasseloggen blir stående
DELETE FROM ziriuslog WHERE DATETIME <= DATE_SUB(NOW(), INTERVAL 2 YEAR) AND TYPE != 'POS';
