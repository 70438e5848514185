/*
 * Writes rights through the manual-commit write connection. deleteDerechos clears the rows flagged
 * LG_CAP = 1 and commits. updateDerechos then walks the CIF/NIF list and pulls each holder's
 * rights from the read DAO through DAOFactory. It updates rights whose TX_DERECHO matches an
 * existing LG_CAP = 0 row of that holder and inserts the rest. Commits happen in batches, and an
 * SQLException rolls back only the batch still open.
 */
package es.pelvovio.agapa.gis.derecho.dao;

import com.vividsolutions.jump.task.TaskMonitor;

import es.pelvovio.agapa.gis.derecho.model.DerechoPagoBasico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class DerechoWriteDAO {

    private Connection conn;

    public DerechoWriteDAO(Connection conn) {
        this.conn = conn;
    }
        
    /**
     * Committed on its own, so the deletion stays even if the later update fails.
     */
    public void deleteDerechos() throws SQLException {
        PreparedStatement stmt = null;
        try {
            
            String sql = "DELETE FROM PSUP_DERECHOS_PU WHERE LG_CAP = 1";
            
            stmt = conn.prepareStatement(sql);
            stmt.executeUpdate();
            conn.commit();
            
        } catch (SQLException e) {
            // Rollback errors are swallowed so the original failure is the one reported.
            try {conn.rollback();} catch (Exception ex) {
            
            }
            throw new SQLException("Error en DerechoDAO al hacer deleteDerechos. " + e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) { /*do nothing*/ }
            }
        }
    }
    
    /**
     * A null list is treated as empty: the loop is skipped and only the final commit runs.
     */
    public void updateDerechos(List<String> cifNifs, TaskMonitor monitor) throws SQLException {
        try {
            
            int size = cifNifs == null ? 0 : cifNifs.size();
            
            for (int i=0; i<size; i++) {
                
                String cifNif = cifNifs.get(i);
                
                // Reads through the factory singleton, so the read connection must be open as well
                // as the one this DAO holds.
                List<DerechoPagoBasico> derechosNews = DAOFactory.getInstance().getDerechoReadDAO().getDerechos(cifNif);
                // Fetched once per holder before the loop. If two source rows share a TX_DERECHO
                // and no old row matches it, both are inserted.
                List<String> derechosOld = getDerechosManualesOldIds(cifNif);
                
                for (DerechoPagoBasico derecho : derechosNews) {
                    
                    // A matching LG_CAP = 0 row takes the source's LG_CAP value. If that value is
                    // 1, the row is removed by the next deleteDerechos.
                    if (derechosOld != null && derechosOld.contains(derecho.getDerecho())) {
                        updateDerecho(derecho);
                    } else {
                        insertDerecho(derecho);
                    }
                    
                }
                
                // Reports and commits every 100 holders and after the last one; with 250 holders,
                // commits follow holders 100, 200 and 250.
                if ((i+1) % 100 == 0 || (i+1)==size) {
                    
                    monitor.report("Actualizando derechos " + (i+1) + "/" + size + " ...");
                    
                    conn.commit();
                }
            }
            
            // Covers an empty list; otherwise there is nothing left to commit.
            conn.commit();
            
        } catch (SQLException e) {
            // Only SQLException triggers the rollback. Earlier batches stay committed, so a
            // failure at holder 150 keeps the first 100 holders written.
            try {conn.rollback();} catch (Exception ex) {
            
            }
            throw new SQLException("Error en DerechoDAO al hacer updateDerechos. " + e);
        }
    }
    
    /**
     * Lists TX_DERECHO values of the holder's LG_CAP = 0 rows. updateDerechos matches against them
     * by exact string equality.
     */
    public List<String> getDerechosManualesOldIds(String cifNif) throws SQLException {
        List<String> derechos = new ArrayList<String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql    = "";
        try
        { 

            sql = "SELECT TX_DERECHO FROM PSUP_DERECHOS_PU WHERE TX_CIF_NIF = ? AND LG_CAP = 0";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, cifNif);
            
            rs = stmt.executeQuery();
            while (rs.next()) {
                derechos.add(rs.getString("TX_DERECHO"));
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
    
    private void insertDerecho(DerechoPagoBasico derecho) throws SQLException {
        PreparedStatement stmt = null;
        try {
            
            String sql = "INSERT INTO PSUP_DERECHOS_PU (TX_CIF_NIF, TX_DERECHO, TX_ORIGEN, " +
                "NU_VALOR_NOM, NU_PORCENTAJE, NU_ZONA_REGION, " +
                "NU_VALOR, CD_COMUNIDAD, TX_CIF_NIF_ARREND, LG_CAP) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            
            stmt = conn.prepareStatement(sql);
            
            stmt.setString(1, derecho.getCifNif());
            stmt.setString(2, derecho.getDerecho());
            stmt.setString(3, derecho.getOrigen());
            stmt.setDouble(4, derecho.getValorNominal());
            stmt.setDouble(5, derecho.getPorcentaje());
            stmt.setInt(6, derecho.getZonaRegionalizacion());
            stmt.setDouble(7, derecho.getImporte());
            stmt.setString(8, derecho.getComunidadAutonoma());

            // A null lessee CIF/NIF is bound explicitly as a VARCHAR NULL.
            if (derecho.getCifNifArrend() == null) {
                stmt.setNull(9, Types.VARCHAR);
            } else {
                stmt.setString(9, derecho.getCifNifArrend());
            }

            stmt.setInt(10, derecho.getSuministradoCAP());
            
            stmt.executeUpdate();
            
        } catch(Exception e) {
            // Any exception is rethrown as SQLException carrying the row's toString text, which
            // updateDerechos wraps again before rolling back.
            throw new SQLException("Error en DerechoDAO al hacer insertDerecho.\n" + derecho +"\n.Detalle" + e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) { /*do nothing*/ }
            }
        }
    }
    
    /**
     * Matches on the pair TX_CIF_NIF and TX_DERECHO, so every row with that pair is rewritten. The
     * affected-row count is ignored.
     */
    private void updateDerecho(DerechoPagoBasico derecho) throws SQLException {
        PreparedStatement stmt = null;
        try {
            
            String sql = "UPDATE PSUP_DERECHOS_PU SET TX_ORIGEN = ?, " +
                "NU_VALOR_NOM = ?, NU_PORCENTAJE = ?, NU_ZONA_REGION = ?, " +
                "NU_VALOR = ?, CD_COMUNIDAD = ?, TX_CIF_NIF_ARREND = ?, LG_CAP = ? " +
                "WHERE TX_CIF_NIF = ? AND TX_DERECHO = ?";
            
            stmt = conn.prepareStatement(sql);
            
            stmt.setString(1, derecho.getOrigen());
            stmt.setDouble(2, derecho.getValorNominal());
            stmt.setDouble(3, derecho.getPorcentaje());
            stmt.setInt(4, derecho.getZonaRegionalizacion());
            stmt.setDouble(5, derecho.getImporte());
            stmt.setString(6, derecho.getComunidadAutonoma());
            
            if (derecho.getCifNifArrend() == null) {
                stmt.setNull(7, Types.VARCHAR);
            } else {
                stmt.setString(7, derecho.getCifNifArrend());
            }
            
            stmt.setInt(8, derecho.getSuministradoCAP());
            
            stmt.setString(9, derecho.getCifNif());
            stmt.setString(10, derecho.getDerecho());
            
            stmt.executeUpdate();
            
        } catch(Exception e) {
            throw new SQLException("Error en DerechoDAO al hacer updateDerecho.\n" + derecho +"\n.Detalle" + e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch(Exception e) { /*do nothing*/ }
            }
        }
    }
    
    
    
}
