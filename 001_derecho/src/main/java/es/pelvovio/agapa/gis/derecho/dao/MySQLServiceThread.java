package es.pelvovio.agapa.gis.derecho.dao;

import com.mysql.management.driverlaunched.ServerLauncherSocketFactory;

import es.pelvovio.agapa.gis.derecho.util.MySQLWriteConnectionData;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Starts the embedded MySQL-MXJ server by opening and closing one connection on this thread.
 * stopService shuts it down.
 */
public class MySQLServiceThread extends Thread {
	
	private Boolean started;
	
	private String urlPath;
	
	private RuntimeException failure;
	
	public void startService(String urlPath) throws RuntimeException {
		started = Boolean.FALSE;
		this.urlPath = urlPath;
		try {
			
			// A Thread can be started only once, so a second startService on the same object
			// throws and is wrapped below.
			start();
			
			// Waits for run to connect or fail, however long the server takes to start.
			join();
			
		}catch (Exception e){
			throw new RuntimeException(e);
		}
		// Set even when run failed, so stopService still shuts down a server that was launched.
		started = Boolean.TRUE;
		if (failure != null) {
			throw failure;
		}
	}
	
	public void stopService() {
		
        try {
        	// Shutdown happens only after startService has waited for run. The 5 s wait happens in
        	// both cases.
        	if (started) {
        		ServerLauncherSocketFactory.shutdown(new File(urlPath), null);
        	}
			Thread.sleep(5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
        started = Boolean.FALSE;
	}
	
	@Override
	public void run() {
		
		try {
	        
			System.out.println("Se inicializa el servicio MySQL-MXJ solicitando conexion: "
					+ MySQLWriteConnectionData.URL_PREFIX_SERVER+urlPath+MySQLWriteConnectionData.URL_PARAM_SERVER);
	        
			Class.forName(MySQLWriteConnectionData.DRIVER.toString());
			
			Connection conn = null;
			try {
				conn =  DriverManager.getConnection(
						MySQLWriteConnectionData.URL_PREFIX_SERVER+urlPath+MySQLWriteConnectionData.URL_PARAM_SERVER, 
						MySQLWriteConnectionData.USER.toString(), MySQLWriteConnectionData.PASS.toString());
			} finally {
				if (conn != null) {
					conn.close();
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			// Kept for startService, which rethrows it to its caller.
			failure = new RuntimeException("No se ha podido inicializar el servicio MySQL-MXJ.", ex);
			throw failure;
		}
		
	}
	
}
