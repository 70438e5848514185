/*
 * Reads rights from the read connection: the distinct holders' CIF/NIF values, and every row of
 * one holder mapped into DerechoPagoBasico. The write DAO calls getDerechos once per value
 * returned by getCifNifsDerechos. Each method opens and closes its own statement, wraps any
 * failure in SQLException and ignores errors while closing.
 */
package es.pelvovio.agapa.gis.derecho.dao;

import es.pelvovio.agapa.gis.derecho.model.DerechoPagoBasico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DerechoReadDAO {
	
    private Connection conn;

    public DerechoReadDAO(Connection conn) {
        this.conn = conn;
    }
    
    /**
     * GROUP BY yields each CIF/NIF once. With no ORDER BY the order is whatever the source
     * returns, and an empty table gives an empty list.
     */
    public List<String> getCifNifsDerechos() throws SQLException {
    	List<String> cifNifs = new ArrayList<String>();
        Statement stmt = null;
        ResultSet rs = null;
        String sql    = "";
        try 
        { 
        	stmt = conn.createStatement();
            sql = "SELECT TX_CIF_NIF FROM PSUP_DERECHOS_PU GROUP BY TX_CIF_NIF";
            
            rs = stmt.executeQuery(sql);
            // A NULL TX_CIF_NIF comes back as a null element.
            while (rs.next()) {
            	cifNifs.add(rs.getString("TX_CIF_NIF"));
            }
            
		} 
        catch (Exception e) 
        { 
            // Catches any Exception, including one from a null connection, and rethrows only its
            // text as SQLException.
            throw new SQLException("Error en DerechoDAO al hacer getCifNifsDerechos. " + e);
        }
        finally 
        { 
	        if (rs != null) {
	            try {
	                rs.close();
	            } catch (Exception e) { /*do nothing*/ }
	        }
	        if (stmt != null) {
	            try {
	                stmt.close();
	            } catch (Exception e) { /*do nothing*/ }
	        }
        }
		return cifNifs;
    }

    /**
     * Returns an empty list when no row matches cifNif.
     */
    public List<DerechoPagoBasico> getDerechos(String cifNif) throws SQLException 
    {
    	List<DerechoPagoBasico> derechos = new ArrayList<DerechoPagoBasico>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql    = "";
        try 
        { 
            sql = "SELECT TX_CIF_NIF, TX_DERECHO, TX_ORIGEN, " +
                "NU_VALOR_NOM, NU_PORCENTAJE, NU_ZONA_REGION, " +
                "NU_VALOR, CD_COMUNIDAD, TX_CIF_NIF_ARREND, LG_CAP " +
                "FROM PSUP_DERECHOS_PU WHERE TX_CIF_NIF = ?";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, cifNif);
            
            rs = stmt.executeQuery();
            while (rs.next()) {
            	DerechoPagoBasico derecho = new DerechoPagoBasico();
            	
            	derecho.setCifNif(rs.getString("TX_CIF_NIF"));
            	derecho.setDerecho(rs.getString("TX_DERECHO"));
            	derecho.setOrigen(rs.getString("TX_ORIGEN"));
            	// getDouble and getInt turn SQL NULL into 0, so missing numeric columns arrive as
            	// 0 rather than null.
            	derecho.setValorNominal(rs.getDouble("NU_VALOR_NOM"));
            	derecho.setPorcentaje(rs.getDouble("NU_PORCENTAJE"));
            	derecho.setZonaRegionalizacion(rs.getInt("NU_ZONA_REGION"));
            	derecho.setImporte(rs.getDouble("NU_VALOR"));
            	derecho.setComunidadAutonoma(rs.getString("CD_COMUNIDAD"));
            	derecho.setCifNifArrend(rs.getString("TX_CIF_NIF_ARREND"));
            	// LG_CAP is copied as read, and the write side stores the same value.
            	derecho.setSuministradoCAP(rs.getInt("LG_CAP"));
            	
            	derechos.add(derecho);
            }
            
		} 
        catch (Exception e) 
        { 
            throw new SQLException("Error en DerechoDAO al hacer getDerechos. " + e);
        }
        finally 
        { 
	        if (rs != null) {
	            try {
	                rs.close();
	            } catch (Exception e) { /*do nothing*/ }
	        }
	        if (stmt != null) {
	            try {
	                stmt.close();
	            } catch (Exception e) { /*do nothing*/ }
	        }
        }
		return derechos;
    }
}
