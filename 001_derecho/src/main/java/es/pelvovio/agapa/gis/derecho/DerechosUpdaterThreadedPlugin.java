/*
 * Threaded plugin whose run does the whole update. It opens both connections with the chosen
 * folder and deletes the rights flagged LG_CAP = 1. It then reads the distinct CIF/NIF list on the
 * read side and has the write DAO insert or update each holder's rights. Progress goes to the task
 * monitor, and a timestamped summary is built for the caller to read with getMessageResumen.
 * setFile must be called before run.
 */
package es.pelvovio.agapa.gis.derecho;

import com.vividsolutions.jump.task.TaskMonitor;
import com.vividsolutions.jump.workbench.plugin.PlugInContext;
import com.vividsolutions.jump.workbench.plugin.ThreadedPlugIn;

import es.pelvovio.agapa.gis.derecho.dao.DAOFactory;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DerechosUpdaterThreadedPlugin implements ThreadedPlugIn {
    
    /**
     * Root folder passed to openConnections. If it is still null when run starts, the
     * NullPointerException lands in the catch and becomes the error summary.
     */
    private File file = null;
    private String messageResumen = null;
    
    public void initialize(PlugInContext context) throws Exception {}

    public boolean execute(PlugInContext context) throws Exception {
        return true;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getMessageResumen() {
        return messageResumen;
    }
    
    @Override
    public String getName() {
        return "Actualizador de Derechos";
    }

    @Override
    public void run(TaskMonitor monitor, PlugInContext plugInContext) throws Exception {
    
        monitor.report("Eliminando derechos antiguos ...");
        
        messageResumen = "";
        
        DAOFactory dao = DAOFactory.getInstance();
        try {
            
            dao.openConnections(file.getPath());

            messageResumen = messageResumen + "Derechos actualizados. Resumen de tareas:\n";
            
            //Borrará todos los derechos anteriormente migrados dejando los manuales
            messageResumen = messageResumen + "\nInicio Eliminacion de derechos antiguos - "+new Date();
            dao.getDerechoWriteDAO().deleteDerechos();
            
            //Recuperar los derechos nuevos obtenidos del DGE
            messageResumen = messageResumen + "\nInicio Recuperacion de derechos nuevos - "+new Date();
            monitor.report("Recuperando derechos a insertar ...");
            List<String> cifNifs = dao.getDerechoReadDAO().getCifNifsDerechos();
            
            messageResumen = messageResumen + "\nInicio Actualizacion derechos - "+new Date();
            monitor.report("Actualizando derechos ...");
            dao.getDerechoWriteDAO().updateDerechos(cifNifs, monitor);
            messageResumen = messageResumen + "\nFin Actualizacion derechos " + cifNifs.size() + " - "+new Date();
            
        } catch(Exception ex) {
            // Replaces the progress lines built so far, so after a failure the summary holds only
            // the error text.
            messageResumen = "Se produjo un error durante la actualización de los derechos. Detalle:\n"+ex.getMessage();
        } finally {
            // Runs even when opening failed partway, since closing skips connections that were
            // never opened.
            DAOFactory.getInstance().closeConn();
        }
    }
    
}
