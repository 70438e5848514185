// Stand-in for the JDK's old JDBC-ODBC bridge with the Windows Access driver (gone since Java 8):
// it takes "jdbc:odbc:...;DBQ=<file>" URLs, reads the file's path as Windows writes it and hands
// the connection on to UCanAccess, which reads .mdb files.
package sun.jdbc.odbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

    private static final String PREFIX = "jdbc:odbc:";
    private static final String DBQ = "DBQ=";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        int start = url.indexOf(DBQ);
        if (start < 0) {
            throw new SQLException("No DBQ= file in " + url);
        }
        String path = url.substring(start + DBQ.length());
        int end = path.indexOf(';');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        File file = new File(path.replace('\\', '/'));
        return DriverManager.getConnection("jdbc:ucanaccess://" + file.getAbsolutePath(), info);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
