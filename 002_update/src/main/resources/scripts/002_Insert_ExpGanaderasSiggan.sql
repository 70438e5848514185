INSERT INTO psud_exp_ganaderas_siggan (id_exp_ganadera, cd_rega, tx_titular) VALUES (1, 'ES410010000001', 'GANADERIA LA VEGA');
INSERT INTO psud_exp_ganaderas_siggan (id_exp_ganadera, cd_rega, tx_titular) VALUES (2, 'ES140020000002', 'CORTIJO EL ALAMO');
INSERT INTO psud_exp_ganaderas_siggan (id_exp_ganadera, cd_rega, tx_titular) VALUES (3, 'ES290030000003', 'FINCA LOS PINOS');
