INSERT INTO bilagsart (BILAGSARTID,NAVN) VALUES (18,'Inngående balanse');
INSERT INTO bilagsart (BILAGSARTID,NAVN) VALUES (21,'Utgående faktura');
INSERT INTO bilagsart (BILAGSARTID,NAVN) VALUES (22,'Kreditnota');
