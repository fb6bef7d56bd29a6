-- Leveringsadresser til kunder som er slettet
DELETE FROM leveringsadr WHERE KUNDEID NOT IN (SELECT KUNDEID FROM kunde);
