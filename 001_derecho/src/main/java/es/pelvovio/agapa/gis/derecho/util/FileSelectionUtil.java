/*
 * Lets the user pick a data root folder in a Swing dialog, then checks that the folder and the
 * database data directory beneath it exist.
 */
package es.pelvovio.agapa.gis.derecho.util;

import java.io.File;

import javax.swing.JFileChooser;

public class FileSelectionUtil {

  public static File getBBDDPath() {

    File file = null;

    JFileChooser fcOut = new JFileChooser();
    fcOut.setDialogTitle("Selección de carpeta raíz del DGE");
    fcOut.setMultiSelectionEnabled(false);
    fcOut.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fcOut.setCurrentDirectory(new File(".\\"));

    // Blocks until the dialog closes; a cancelled or closed dialog leaves file null, which
    // isValidDirectory rejects.
    int returnVal = fcOut.showOpenDialog(null);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      file = fcOut.getSelectedFile();
    }

    return file;
  }

  public static Boolean isValidDirectory(File file) {
    return ((file != null) && (file.exists()) && (file.isDirectory()));
  }

  public static Boolean isValidFile(File file) {
    // file must be non-null. The suffix is appended as raw text, so C:\dge becomes
    // C:\dge\app-data\dge-data.
    File fileBBDD = new File(file.getPath() + MySQLWriteConnectionData.URL_SUFIX_SERVER.toString());
    return (fileBBDD.exists());
  }
}
