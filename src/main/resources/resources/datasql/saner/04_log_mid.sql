-- Slettelogg eldre enn to år
DELETE FROM deletelog WHERE SLETTET_DATO <= DATE_SUB(NOW(), INTERVAL 2 YEAR);
