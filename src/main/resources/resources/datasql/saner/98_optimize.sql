-- Gir plassen etter slettingene tilbake
OPTIMIZE TABLE rep_props, rep_binary, rep_zindex, ziriuslog, deletelog, varer_alt, ean, strukturvare, varelev, fastpris, varelokasjon, leveringsadr, bankkonto_leverandor;
