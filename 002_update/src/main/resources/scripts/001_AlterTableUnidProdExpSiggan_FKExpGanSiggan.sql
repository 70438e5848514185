ALTER TABLE psud_unid_prod_exp_siggan ADD CONSTRAINT fk_unid_prod_exp_gan_siggan FOREIGN KEY (id_exp_ganadera) REFERENCES psud_exp_ganaderas_siggan (id_exp_ganadera);
