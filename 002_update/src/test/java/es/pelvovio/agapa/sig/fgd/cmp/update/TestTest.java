/*
 * Captures System.out while Test.main runs, restoring it in finally, and checks that it prints one
 * line naming the absolute path of scripts/003_InsertUnidProdExpSiggan.sql.
 */
package es.pelvovio.agapa.sig.fgd.cmp.update;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;


public class TestTest {

    /**
     * The annotation is fully qualified because the simple name Test in this package means the
     * class under test.
     */
    @org.junit.Test
    public void mainPrintsThePathOfTheUnitInsertScript() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().trim().matches("jajjaa: /.*/scripts/003_InsertUnidProdExpSiggan\\.sql"));
    }
}
