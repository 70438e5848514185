-- Stand-in for the host workbench's PSU_DS schema, as it stands before the livestock-data update.
DROP TABLE IF EXISTS psud_unid_prod_exp_siggan;
DROP TABLE IF EXISTS psud_exp_ganaderas_siggan;
CREATE TABLE psud_exp_ganaderas_siggan (id_exp_ganadera INT NOT NULL PRIMARY KEY, cd_rega VARCHAR(14) NOT NULL, tx_titular VARCHAR(100)) ENGINE=InnoDB;
CREATE TABLE psud_unid_prod_exp_siggan (id_unid_prod INT NOT NULL PRIMARY KEY, id_exp_ganadera INT NOT NULL, cd_especie VARCHAR(10) NOT NULL, cd_clas_zootec VARCHAR(10)) ENGINE=InnoDB;
INSERT INTO psud_unid_prod_exp_siggan VALUES (1, 900, 'BOV', 'CE'), (2, 901, 'OVI', 'LE');
