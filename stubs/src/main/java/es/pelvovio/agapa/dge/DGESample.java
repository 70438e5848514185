// Stand-in for the installed application whose rights database 001_derecho updates, and for the
// Access export of new rights that it reads. Given a folder, it writes there
// bbdd/PSUP_DERECHOS_PU_v2.mdb and a root folder "dge" whose embedded MySQL (base dir: the root
// plus "\app-data\dge-data", as the updater builds it) holds dge2015.PSUP_DERECHOS_PU with manual
// (LG_CAP 0) and migrated (LG_CAP 1) rights. mysqld refuses to run as root.
package es.pelvovio.agapa.dge;

import com.mysql.management.driverlaunched.ServerLauncherSocketFactory;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DGESample {

    private static final String TABLE = "CREATE TABLE PSUP_DERECHOS_PU (TX_CIF_NIF VARCHAR(15), "
            + "TX_DERECHO VARCHAR(30), TX_ORIGEN VARCHAR(10), NU_VALOR_NOM DOUBLE, NU_PORCENTAJE DOUBLE, "
            + "NU_ZONA_REGION INTEGER, NU_VALOR DOUBLE, CD_COMUNIDAD VARCHAR(2), TX_CIF_NIF_ARREND VARCHAR(15), "
            + "LG_CAP INTEGER)";
    private static final String INSERT = "INSERT INTO PSUP_DERECHOS_PU VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /** The Access export: the new rights of three holders. */
    private static final Object[][] NEW_RIGHTS = {
        { "11111111A", "ES-001", "RN", 100.5, 100.0, 1, 120.25, "01", null, 0 },
        { "11111111A", "ES-002", "RN", 80.0, 50.0, 2, 40.0, "01", "99999999Z", 0 },
        { "22222222B", "ES-003", "RN", 60.0, 100.0, 3, 60.0, "02", null, 1 },
        { "33333333C", "ES-004", "CO", 200.0, 100.0, 1, 210.0, "03", null, 1 },
    };

    /** The installed application's rights: two manual ones, ES-001 of them also in the export, and two migrated. */
    private static final Object[][] OLD_RIGHTS = {
        { "11111111A", "ES-001", "MANUAL", 1.0, 1.0, 9, 1.0, "09", null, 0 },
        { "11111111A", "ES-900", "MANUAL", 5.0, 100.0, 1, 5.0, "01", null, 0 },
        { "22222222B", "ES-003", "MIGRADO", 7.0, 100.0, 1, 7.0, "02", null, 1 },
        { "44444444D", "ES-901", "MIGRADO", 8.0, 100.0, 1, 8.0, "04", null, 1 },
    };

    public static void main(String[] args) throws Exception {
        System.out.println("Carpeta raíz del DGE: " + make(new File(args.length > 0 ? args[0] : ".")));
    }

    /** Writes the sample under the folder and returns its root folder. */
    public static File make(File folder) throws Exception {
        File access = new File(folder, "bbdd/PSUP_DERECHOS_PU_v2.mdb").getAbsoluteFile();
        access.getParentFile().mkdirs();
        access.delete();
        try (Connection conn = DriverManager.getConnection(
                "jdbc:ucanaccess://" + access.getPath() + ";newdatabaseversion=V2003", "", "")) {
            fill(conn, NEW_RIGHTS);
        }

        File root = new File(folder, "dge").getAbsoluteFile();
        root.mkdirs();
        try (Connection conn = connect(root)) {
            conn.createStatement().execute("DROP TABLE IF EXISTS PSUP_DERECHOS_PU");
            fill(conn, OLD_RIGHTS);
        } finally {
            shutdown(root);
        }
        return root;
    }

    /** Starts the root's embedded MySQL, if it isn't running, and connects to dge2015. */
    public static Connection connect(File root) throws SQLException {
        return DriverManager.getConnection("jdbc:mysql:mxj://localhost:3336/dge2015?server.basedir="
                + baseDir(root) + "&server.initialize-user=true&createDatabaseIfNotExist=true",
                "dge-user", "<DB_PASSWORD>");
    }

    public static void shutdown(File root) {
        ServerLauncherSocketFactory.shutdown(baseDir(root), null);
    }

    private static File baseDir(File root) {
        return new File(root.getPath() + "\\app-data\\dge-data");
    }

    private static void fill(Connection conn, Object[][] rows) throws SQLException {
        conn.createStatement().execute(TABLE);
        try (PreparedStatement insert = conn.prepareStatement(INSERT)) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
        }
    }
}
