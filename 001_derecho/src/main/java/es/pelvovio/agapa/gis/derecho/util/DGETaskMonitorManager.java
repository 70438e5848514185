package es.pelvovio.agapa.gis.derecho.util;

import com.vividsolutions.jump.task.TaskMonitor;
import com.vividsolutions.jump.workbench.plugin.PlugInContext;
import com.vividsolutions.jump.workbench.plugin.ThreadedPlugIn;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Runs a threaded plugin on a worker thread while a modal dialog, titled with the plugin's name,
 * shows what the plugin reports. execute returns once the plugin has ended and the dialog is
 * closed; what the plugin throws is thrown to the caller.
 */
public class DGETaskMonitorManager implements TaskMonitor {

    private final JLabel reportLabel = new JLabel(" ");

    public void execute(final ThreadedPlugIn plugIn, final PlugInContext context) throws Exception {

        final JDialog dialog = new JDialog((Frame) null, plugIn.getName(), true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        reportLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        reportLabel.setPreferredSize(new Dimension(400, 80));
        dialog.getContentPane().add(reportLabel);
        dialog.pack();
        dialog.setLocationRelativeTo(null);

        final Exception[] error = new Exception[1];
        final Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    plugIn.run(DGETaskMonitorManager.this, context);
                } catch (Exception ex) {
                    error[0] = ex;
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dialog.dispose();
                        }
                    });
                }
            }
        });
        // The worker starts once the dialog is open, so its end can't come before the dialog shows.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                worker.start();
            }
        });

        // Blocks until the worker disposes the dialog. Shown from the event thread, the dialog's modal
        // loop runs before the worker's dispose can come.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.setVisible(true);
            }
        });
        worker.join();

        if (error[0] != null) {
            throw error[0];
        }
    }

    public void report(final String description) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                reportLabel.setText(description);
            }
        });
    }
}
