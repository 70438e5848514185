/*
 * Process-wide holder of the two JDBC connections and the DAOs built on them. openConnections must
 * run first: it opens the read connection through the JDBC-ODBC driver, then starts the embedded
 * MySQL service in the given folder before opening the write connection. The DAOs are created
 * lazily from whichever connection is current and are dropped on close, so the first request after
 * reopening wraps the new connections.
 */
package es.pelvovio.agapa.gis.derecho.dao;

import com.mysql.jdbc.Driver;

import es.pelvovio.agapa.gis.derecho.util.MSAccessReadConnectionData;
import es.pelvovio.agapa.gis.derecho.util.MySQLWriteConnectionData;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DAOFactory {
    
    private static DAOFactory factory = new DAOFactory();
    
    /**
     * Created once with the factory. A Thread object can be started only once, so a second
     * openConnectionWrite on this factory fails inside startService and surfaces as an
     * SQLException.
     */
    private MySQLServiceThread mySQLServiceThread = new MySQLServiceThread();
    
    private DerechoReadDAO derechoReadDAO;
    
    private DerechoWriteDAO derechoWriteDAO;
    
    private Connection connRead;
    
    private Connection connWrite;
    
    private DAOFactory() {
    }
    
    public static DAOFactory getInstance() {
        return factory;
    }

    // -------------------------------------------------------------------------
    // DAO ACCESSORS
    // -------------------------------------------------------------------------
    public DerechoReadDAO getDerechoReadDAO() {
        // Built on connRead as it is at this moment. If called before openConnections, the DAO
        // keeps a null connection until closeConnRead or closeConnWrite clears it.
        if (derechoReadDAO == null) {
            derechoReadDAO = new DerechoReadDAO(connRead);
        }
        return derechoReadDAO;
    }
    
    public DerechoWriteDAO getDerechoWriteDAO() {
        if (derechoWriteDAO == null) {
            derechoWriteDAO = new DerechoWriteDAO(connWrite);
        }
        return derechoWriteDAO;
    }
    
    // -------------------------------------------------------------------------
    // MYSQL SERVER / DATA BASE ACCESSORS
    // -------------------------------------------------------------------------
    /**
     * Abre las conexiones requeridas para las operaciones de lectura y escritura sobre
     * la base de datos. Este método debe ser invocado antes de realizar cualquier
     * operación con los DAOs.
     * @param pathBBDD
     * @throws SQLException
     */
    public void openConnections(String pathBBDD) throws SQLException {
        // Read is opened first; if it fails, the MySQL service is never started.
        openConnectionRead();
        openConnectionWrite(pathBBDD);
    }
    
    public void closeConn() {
        closeConnRead();
        closeConnWrite();
    }
    
    public void closeConnRead() {
        try {
            closeConnection(connRead, "READ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        derechoReadDAO = null;
    }
    
    /**
     * Also stops the MySQL service, which always includes a 5 s wait. It clears both cached DAOs,
     * not only the write one.
     */
    public void closeConnWrite() {
        try {
            closeConnection(connWrite, "WRITE");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            mySQLServiceThread.stopService();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        derechoReadDAO = null;
        derechoWriteDAO = null;
    }

    public void openConnectionRead() throws SQLException {
        
        try {

            File filePathBBDD = new File(MSAccessReadConnectionData.BBDD_ACCESS_PATH.toString());
            
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            
            connRead =  DriverManager.getConnection(
            		MSAccessReadConnectionData.URL_PREFIX.toString()+filePathBBDD.getPath(),
            		MSAccessReadConnectionData.USER.toString(), MSAccessReadConnectionData.PASS.toString()
			);

            connRead.setAutoCommit(true);

        } catch (ClassNotFoundException ex) {
            // The cause is folded into the message text rather than chained.
            throw new SQLException("Error en la conexion: " + ex);
        } catch (SQLException sqlError) {
            throw new SQLException("Error en la conexion: " + sqlError);
        }
        System.out.println("conectado READ.");
    }
    
    public void openConnectionWrite(String pathBB) throws SQLException {
    	
        try {
        	
            File file = new File(pathBB + MySQLWriteConnectionData.URL_SUFIX_SERVER);
        	
        	// The service must be up before connecting. startService waits until it answers.
        	mySQLServiceThread.startService(file.getPath());
        	
            DriverManager.registerDriver(new Driver());

            connWrite = DriverManager.getConnection(MySQLWriteConnectionData.URL_PREFIX + 
                                            "?" + "user=" + MySQLWriteConnectionData.USER + 
                                            "&password=" + MySQLWriteConnectionData.PASS);

            // Manual commit, so DerechoWriteDAO decides when its batches are committed and can
            // roll back the part still open.
            connWrite.setAutoCommit(false);

        } catch (Exception ex) {
            throw new SQLException("Error en la conexion: " + ex);
        }
        System.out.println("conectado WRITE.");
    }
	
	/**
	 * Close errors are rethrown here, but the public close methods catch and print them, so
	 * closeConn does not throw.
	 */
	private void closeConnection(Connection conn, String id) throws SQLException {
		
		if (conn != null) {
			try {
				conn.close();
	            System.out.println("Conexion cerrada "+id+".");
				conn = null;
			} catch(SQLException ex) {
				throw ex;
			}
		}
	}

}
