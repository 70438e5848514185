/*
 * Runs a one-off load of livestock farm data by executing five bundled SQL scripts, then shows a
 * summary dialog. The service is asked first whether the target table already holds rows, and
 * nothing runs if it does. After the user confirms, each script is read from the classpath and
 * handed to the service line by line, in the listed order. The progress monitor, the report text
 * and the name of the running script are updated as each script finishes, so an error dialog can
 * name the script that failed.
 */
package es.pelvovio.agapa.sig.fgd.cmp.update;

import com.vividsolutions.jump.workbench.ui.ErrorDialog;

import es.pelvovio.agapa.sig.fgd.addon.Addon;
import es.pelvovio.agapa.sig.fgd.addon.AddonTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class DataUpdaterAddon extends Addon {
	private static final Logger LOG = Logger
			.getLogger(DataUpdaterAddon.class);

	@Resource
	private UpdateDataService updateDataService;

	@Resource
	private UpdateInfoDialog updateInfoDialog;
	
	@Override
	public void execute(AddonTask task) {
		// A non-zero row count in the farms table is taken to mean the load has already run, so
		// the user is told and nothing is executed.
		if(updateDataService.existUpdate()){
			JOptionPane.showMessageDialog(workbenchFrame, "Los datos de Explotaciones Ganaderas ya se encuentran actualizados");
			return;
		}
		
		if (confirm()) {
			task.showMonitor();
			int progressCounter = 1;
			task.progress(progressCounter);
			// Once the scripts start, the user cannot cancel the task.
			task.setCancelable(false);
			String activeFile = "";
			try {

				// The order matters: the delete script runs first, and the later scripts run in
				// the listed sequence.
				String[] files = { "000_delete.sql", "001_AlterTableUnidProdExpSiggan_FKExpGanSiggan.sql",
						"002_Insert_ExpGanaderasSiggan.sql", 
						"003_InsertUnidProdExpSiggan.sql",
						"004_UpdateClasZootec_PR.sql" };
				int cont = 1;
				StringBuffer report = new StringBuffer("Resumen de la actualización: ");
				for (String fileName : files) {
					// Progress goes up 19 per script from a start of 1, so the five scripts reach
					// 20, 39, 58, 77 and 96.
					progressCounter = progressCounter + 19;
					task.progress(progressCounter);
					// Kept outside the inner try so the catch block can name the script that was
					// running when it failed.
					activeFile = fileName;
					
					task.report("Actualizando "+cont+"/"+files.length);
					InputStream is = getClass()
							.getResourceAsStream("/scripts/" + fileName);
					Reader reader = new InputStreamReader(is);
					BufferedReader lineReader = new BufferedReader(reader);
					try {
						updateDataService.execute(lineReader);
						cont++;
					} finally {
						reader.close();
						is.close();
					}
					// Reached only if the script ran without an exception, so each report line
					// marks a completed script.
					report.append("\n"+activeFile+": Correcto");
				}
				
				task.hideMonitor();

				updateInfoDialog.setModel("Informe de Actualización", "El proceso de Actualización ha finalizado.", report.toString());
				updateInfoDialog.showDialog(workbenchFrame);
				
	
			} catch (Exception e) {
				ErrorDialog.show(workbenchFrame, "Error en la actualización", "Se ha producido un error en la ejecución del proceso "+activeFile,
						e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Both options are passed with DEFAULT_OPTION, so the dialog returns the index of the chosen
	 * button. "Si" is index 0, which equals YES_OPTION, so only that button gives true; "No" or
	 * closing the dialog gives false.
	 */
	private boolean confirm() {
		Object[] options = { "Si", "No" };
		int op = JOptionPane.showOptionDialog(workbenchFrame,
				"Se va ha realizar la actualización. ¿Está seguro?", "Warning",
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);

		boolean res = true;
		if (op != JOptionPane.YES_OPTION) {
			res = false;
		}

		return res;
	}
	
	

	@PostConstruct
	private void init() {
		// Runs after injection and registers this addon under the "?" > "Actualizaciones" menu
		// path.
		mainMenuManager.addMainMenu(this, new String[] { "?", "Actualizaciones" });
	}
	
	

	/* (non-Javadoc)
	 * @see es.pelvovio.agapa.sig.fgd.addon.Addon#getName()
	 */
	@Override
	public String getName() {
		return "Explotaciones Ganaderas SIGGAN";
	}
}
