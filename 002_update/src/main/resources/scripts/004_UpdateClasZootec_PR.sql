UPDATE psud_unid_prod_exp_siggan SET cd_clas_zootec = 'PR' WHERE cd_clas_zootec IS NULL;
