/*
 * Desktop entry point that takes the database folder from FileSelectionUtil.getBBDDPath and
 * rejects it when either FileSelectionUtil check fails. It then runs DerechosUpdaterThreadedPlugin
 * through DGETaskMonitorManager and shows the plugin's summary in a dialog before ending the
 * process. A failure to set the look and feel is reported in a dialog but does not stop the run.
 */
package es.pelvovio.agapa.gis.derecho;

import es.pelvovio.agapa.gis.derecho.util.DGETaskMonitorManager;
import es.pelvovio.agapa.gis.derecho.util.FileSelectionUtil;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class DerechosUpdater {

    public static void main(String[] args) {

        //Places a look and feel
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,e.getMessage(), "Ventana de error",JOptionPane.ERROR_MESSAGE);
        }
       
        File file = FileSelectionUtil.getBBDDPath();
        
        // exit ends the JVM, so a failed check stops here and none of the later steps run.
        if (!FileSelectionUtil.isValidDirectory(file)) {
            exit("Error - La carpeta seleccionada no es válida");
        }
        
        if (!FileSelectionUtil.isValidFile(file)) {
            exit("Error - La carpeta seleccionada no es la carpeta raíz del DGE");
        }
        
        String message = "";
        try {
            
            DerechosUpdaterThreadedPlugin carga = new DerechosUpdaterThreadedPlugin();
            carga.setFile(file);
            
            DGETaskMonitorManager manager = new DGETaskMonitorManager();
            manager.execute(carga, null);
            message = carga.getMessageResumen();
            
        } catch(Exception ex) {
            message = "Error inesperado actualizando los derechos. Detalle: \n"+ex.getMessage();
        } finally {
            // Runs whether the update succeeded or threw, so every path past the checks ends
            // through exit with status 0 after the summary or error text is shown.
            exit(message);
        }
    }
    
    private static void exit(String message) {
        JOptionPane.showMessageDialog(null, message, "Ventana de información", JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
    }
    
}
