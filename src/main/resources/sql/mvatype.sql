INSERT INTO mvatype (MVATYPEID,NAVN) VALUES (1,'Inngående mva');
INSERT INTO mvatype (MVATYPEID,NAVN) VALUES (2,'Utgående mva');
