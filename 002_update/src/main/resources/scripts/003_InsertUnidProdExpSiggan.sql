INSERT INTO psud_unid_prod_exp_siggan (id_unid_prod, id_exp_ganadera, cd_especie, cd_clas_zootec) VALUES (1, 1, 'BOV', 'CE');
INSERT INTO psud_unid_prod_exp_siggan (id_unid_prod, id_exp_ganadera, cd_especie, cd_clas_zootec) VALUES (2, 2, 'POR', NULL);
INSERT INTO psud_unid_prod_exp_siggan (id_unid_prod, id_exp_ganadera, cd_especie, cd_clas_zootec) VALUES (3, 3, 'OVI', NULL);
