/*
 * Runs DerechosUpdaterThreadedPlugin through DGETaskMonitorManager against the sample that
 * DGESample writes to the working folder, then checks the plugin's summary message and, where the
 * update ran, the rows left in PSUP_DERECHOS_PU. Both tests use the same relative paths,
 * bbdd/PSUP_DERECHOS_PU_v2.mdb and dge. The second test deletes that Access file, so it no longer
 * exists for whichever test runs after it.
 */
package es.pelvovio.agapa.gis.derecho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import es.pelvovio.agapa.dge.DGESample;
import es.pelvovio.agapa.gis.derecho.util.DGETaskMonitorManager;

import java.io.File;
import java.net.ConnectException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Runs the update as DerechosUpdater does, from a working folder that holds the sample (see the
 * surefire settings in the pom).
 */
public class DerechosUpdaterThreadedPluginTest {

    /**
     * DGETaskMonitorManager.execute blocks until the plugin ends and rethrows what it throws, so
     * the summary is read only after the update is finished. The plugin gets a null context.
     */
    private String runUpdate(File root) throws Exception {
        DerechosUpdaterThreadedPlugin carga = new DerechosUpdaterThreadedPlugin();
        carga.setFile(root);
        new DGETaskMonitorManager().execute(carga, null);
        return carga.getMessageResumen();
    }

    @Test
    public void replacesMigratedRightsAndOverwritesMatchingManualOnes() throws Exception {
        // The embedded MySQL ships binaries for x86_64 only.
        assumeTrue("amd64".equals(System.getProperty("os.arch")));
        // make closes the embedded MySQL when it finishes, so the update below starts it again
        // from the dge root.
        File root = DGESample.make(new File("."));

        String message = runUpdate(root);

        assertTrue(message, message.startsWith("Derechos actualizados. Resumen de tareas:"));
        assertTrue(message, message.contains("Fin Actualizacion derechos 3 - "));
        List<String> rows = new ArrayList<String>();
        // connect starts the root's embedded MySQL again if it isn't running.
        Connection conn = DGESample.connect(root);
        try {
            ResultSet rs = conn.createStatement().executeQuery("SELECT TX_CIF_NIF, TX_DERECHO, TX_ORIGEN, "
                    + "NU_VALOR, CD_COMUNIDAD, TX_CIF_NIF_ARREND, LG_CAP FROM PSUP_DERECHOS_PU ORDER BY TX_CIF_NIF, TX_DERECHO");
            while (rs.next()) {
                // getString gives null for an empty TX_CIF_NIF_ARREND, and concatenation shows it
                // as "null".
                rows.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getDouble(4)
                        + " " + rs.getString(5) + " " + rs.getString(6) + " " + rs.getInt(7));
            }
        } finally {
            conn.close();
            // Closing the embedded MySQL frees port 3336, which the other test expects to find
            // closed.
            DGESample.shutdown(root);
        }
        // The five rows are the four export rows plus manual ES-900. Manual ES-001 had value 1.0
        // and origin MANUAL and now holds the export's 120.25 and RN. Migrated ES-003 changes from
        // 7.0 to 60.0. Migrated ES-901 of 44444444D is gone.
        assertEquals(Arrays.asList(
                "11111111A ES-001 RN 120.25 01 null 0",
                "11111111A ES-002 RN 40.0 01 99999999Z 0",
                "11111111A ES-900 MANUAL 5.0 01 null 0",
                "22222222B ES-003 RN 60.0 02 null 1",
                "33333333C ES-004 CO 210.0 03 null 1"), rows);
    }

    @Test
    public void reportsTheErrorWithoutStartingTheServerWhenTheAccessFileIsMissing() throws Exception {
        // Without the Access export the update has to fail at its first connection.
        new File("bbdd/PSUP_DERECHOS_PU_v2.mdb").delete();
        File root = new File("dge").getAbsoluteFile();
        root.mkdirs();

        String message = runUpdate(root);

        assertTrue(message, message.startsWith(
                "Se produjo un error durante la actualización de los derechos. Detalle:\nError en la conexion: "));
        try {
            // A successful connection means something is listening where the embedded MySQL would
            // be. ConnectException is the expected outcome.
            new Socket("localhost", 3336).close();
            fail("The embedded MySQL was started");
        } catch (ConnectException expected) {
        }
    }
}
