INSERT INTO lager (LAGERID,NAVN) VALUES (1,'Hovedlager');
