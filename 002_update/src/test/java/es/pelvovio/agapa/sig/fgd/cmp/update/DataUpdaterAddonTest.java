/*
 * Drives the data-update addon end to end. One Spring context built from HostWorkbench is shared
 * by all tests, and the menu item is located once. Before each test, psu_ds.sql restores the base
 * rows, which are no farms and units "1 900 CE" and "2 901 LE". Each test clicks the item, finds
 * the dialog the addon shows by polling the open windows, and presses its buttons on the event
 * thread. The database is then checked with JdbcTemplate. Waits and sleeps are needed because the
 * menu manager runs the addon on a thread of its own.
 */
package es.pelvovio.agapa.sig.fgd.cmp.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vividsolutions.jump.workbench.ui.WorkbenchFrame;

import es.pelvovio.agapa.sig.fgd.HostWorkbench;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * Runs the addon in the host workbench's context, through its menu item, and answers its dialogs
 * as a user does. Needs the PSU_DS database of psu_ds.properties and a display.
 */
public class DataUpdaterAddonTest {

    /**
     * In a successful run the report must contain each of these names as "\n<name>: Correcto".
     */
    private static final String[] SCRIPTS = { "000_delete.sql", "001_AlterTableUnidProdExpSiggan_FKExpGanSiggan.sql",
            "002_Insert_ExpGanaderasSiggan.sql", "003_InsertUnidProdExpSiggan.sql", "004_UpdateClasZootec_PR.sql" };

    private static AnnotationConfigApplicationContext context;
    private static JdbcTemplate jdbc;
    private static JMenuItem updateItem;

    @BeforeClass
    public static void startHost() {
        // HostWorkbench's component scan of es.pelvovio.agapa.sig.fgd.cmp brings the addon into
        // the context. The frame is never shown, but doClick still fires the item's listeners.
        context = new AnnotationConfigApplicationContext(HostWorkbench.class);
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        MenuElement element = context.getBean(WorkbenchFrame.class).getJMenuBar();
        // If a level is missing, child returns null and the next call throws NullPointerException,
        // so the whole class fails here.
        for (String name : new String[] { "?", "Actualizaciones", "Explotaciones Ganaderas SIGGAN" }) {
            element = child(element, name);
        }
        updateItem = (JMenuItem) element;
    }

    @AfterClass
    public static void stopHost() {
        context.close();
    }

    @Before
    public void loadSchema() throws Exception {
        // The script runs again before every test, so rows one test inserts or changes can't reach
        // the next.
        try (Connection conn = context.getBean(DataSource.class).getConnection()) {
            ScriptUtils.executeSqlScript(conn, new ClassPathResource("psu_ds.sql"));
        }
    }

    @Test
    public void siRunsTheFiveScriptsAndReportsEachOne() throws Exception {
        JOptionPane confirm = chooseUpdate();
        assertEquals("Se va ha realizar la actualización. ¿Está seguro?", confirm.getMessage());
        click(confirm, "Si");

        UpdateInfoDialog report = context.getBean(UpdateInfoDialog.class);
        // Polls for up to 300 × 100 ms, that is 30 s, because the report is shown from the addon's
        // thread.
        for (int i = 0; i < 300 && !report.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(report.isShowing());
        String model = report.getModel();
        for (String script : SCRIPTS) {
            assertTrue(model, model.contains("\n" + script + ": Correcto"));
        }
        click(report, "Salir");

        assertEquals(3, count("psud_exp_ganaderas_siggan"));
        // Compared with the base rows, unit 1 now points to farm 1, and unit 2 points to farm 2
        // with class PR instead of 901 and LE.
        assertEquals(Arrays.asList("1 1 CE", "2 2 PR", "3 3 PR"), units());
        // Exactly one foreign key links the unit table to the farm table after the scripts run.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM information_schema.REFERENTIAL_CONSTRAINTS "
                + "WHERE CONSTRAINT_SCHEMA = DATABASE() AND TABLE_NAME = 'psud_unid_prod_exp_siggan' "
                + "AND REFERENCED_TABLE_NAME = 'psud_exp_ganaderas_siggan'", Integer.class).intValue());
    }

    @Test
    public void anUpdatedDatabaseRunsNothing() throws Exception {
        // One existing farm row is enough for the addon to report the data as already updated.
        jdbc.update("INSERT INTO psud_exp_ganaderas_siggan VALUES (?, ?, ?)", 7, "ES000000000007", "YA CARGADA");

        JOptionPane message = chooseUpdate();
        assertEquals("Los datos de Explotaciones Ganaderas ya se encuentran actualizados", message.getMessage());
        click(message, "OK");

        assertNothingRan(1);
    }

    @Test
    public void noRunsNothing() throws Exception {
        click(chooseUpdate(), "No");

        // Gives the addon's thread time to show a report, if it were going to, before the check.
        Thread.sleep(2000);
        assertFalse(context.getBean(UpdateInfoDialog.class).isShowing());
        assertNothingRan(0);
    }

    @Test
    public void aFailingScriptShowsTheErrorNamingIt() throws Exception {
        // With this column gone, script 003 fails, and the error must name it.
        jdbc.execute("ALTER TABLE psud_unid_prod_exp_siggan DROP COLUMN cd_clas_zootec");

        click(chooseUpdate(), "Si");

        JOptionPane error = awaitOptionPane();
        // getMessage returns Object, so it is turned into a String for both the check and the
        // failure text.
        assertTrue(String.valueOf(error.getMessage()), String.valueOf(error.getMessage()).startsWith(
                "Se ha producido un error en la ejecución del proceso 003_InsertUnidProdExpSiggan.sql"));
        click(error, "OK");
    }

    /**
     * farms is the number of rows the test itself inserted. The units must stay exactly as
     * psu_ds.sql loaded them.
     */
    private void assertNothingRan(int farms) {
        assertEquals(farms, count("psud_exp_ganaderas_siggan"));
        assertEquals(Arrays.asList("1 900 CE", "2 901 LE"), units());
    }

    private int count(String table) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + table, Integer.class);
    }

    private List<String> units() {
        // CONCAT_WS joins the three columns with single spaces, for example "1 900 CE".
        return jdbc.queryForList("SELECT CONCAT_WS(' ', id_unid_prod, id_exp_ganadera, cd_clas_zootec) "
                + "FROM psud_unid_prod_exp_siggan ORDER BY id_unid_prod", String.class);
    }

    /**
     * Depth-first search for the first item with this text. A JMenu is itself a JMenuItem, so the
     * search doesn't recurse into it directly. Called on a JMenu, it reaches the items through the
     * JMenu's popup, which is not an item.
     */
    private static MenuElement child(MenuElement parent, String text) {
        for (MenuElement element : parent.getSubElements()) {
            if (element instanceof JMenuItem && text.equals(((JMenuItem) element).getText())) {
                return element;
            }
            if (!(element instanceof JMenuItem)) {
                MenuElement found = child(element, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the addon's menu item and returns the first dialog it shows. */
    private static JOptionPane chooseUpdate() throws Exception {
        // invokeAndWait returns once the item's listeners have run on the event thread, which
        // starts the addon's thread.
        SwingUtilities.invokeAndWait(updateItem::doClick);
        return awaitOptionPane();
    }

    private static JOptionPane awaitOptionPane() throws InterruptedException {
        // Polls for up to 30 s. A dialog qualifies when its content pane's first component is a
        // JOptionPane, as in the dialogs JOptionPane builds.
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
            Thread.sleep(100);
        }
        // fail throws AssertionError, so the return after it is never reached.
        fail("No dialog was shown");
        return null;
    }

    /**
     * Presses the button with the given text, as a user does: a moment after the dialog shows. A
     * modal dialog shown off the event thread and hidden before it starts waiting never returns.
     */
    private static void click(Container container, String text) throws Exception {
        Thread.sleep(500);
        AbstractButton button = button(container, text);
        assertTrue("No button " + text, button != null);
        // The click runs on the event thread, which a modal dialog's buttons need.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /**
     * Walks the component tree depth-first and checks each component before its children, so the
     * first button in that order with a matching text wins. It returns null when there is none.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = button((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
