-- Arkivet: egenskaper, innhold og søkeindeks for dokumenter som ikke lenger finnes
DELETE FROM rep_props WHERE NODE_ID NOT IN (SELECT NODE_ID FROM rep_node);
DELETE FROM rep_binary WHERE NODE_ID NOT IN (SELECT NODE_ID FROM rep_node);
DELETE FROM rep_zindex WHERE NODE_ID NOT IN (SELECT NODE_ID FROM rep_node);
