INSERT INTO valuta (VALUTAID,NAVN,KURS) VALUES ('NOK','Norske kroner',1);
