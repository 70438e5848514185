/*
 * Checks FileSelectionUtil against real files in a temporary folder: a null, a plain file or a
 * missing path is not a valid directory, and a valid directory is not a valid file until the
 * server folder exists.
 */
package es.pelvovio.agapa.gis.derecho.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSelectionUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void acceptsOnlyAnExistingDirectoryThatHoldsTheServerFolder() throws Exception {
        File root = folder.newFolder("dge");
        File plainFile = folder.newFile("plain.txt");

        assertFalse(FileSelectionUtil.isValidDirectory(null));
        assertFalse(FileSelectionUtil.isValidDirectory(plainFile));
        assertFalse(FileSelectionUtil.isValidDirectory(new File(root, "missing")));
        assertTrue(FileSelectionUtil.isValidDirectory(root));

        assertFalse(FileSelectionUtil.isValidFile(root));
        // The server folder is named by appending URL_SUFIX_SERVER to the root's path string, not
        // as a child File, so its location depends on how that suffix begins.
        new File(root.getPath() + MySQLWriteConnectionData.URL_SUFIX_SERVER).mkdirs();
        assertTrue(FileSelectionUtil.isValidFile(root));
    }
}
