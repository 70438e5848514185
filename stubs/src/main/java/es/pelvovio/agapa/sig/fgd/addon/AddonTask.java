// Stand-in for the host workbench's AddonTask: the small progress dialog of a running addon.
package es.pelvovio.agapa.sig.fgd.addon;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class AddonTask {

    private final JDialog dialog;
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JLabel reportLabel = new JLabel(" ");

    public AddonTask(Frame owner, String title) {
        dialog = new JDialog(owner, title, false);
        dialog.getContentPane().add(reportLabel, BorderLayout.NORTH);
        dialog.getContentPane().add(progressBar, BorderLayout.CENTER);
        dialog.setSize(360, 90);
        dialog.setLocationRelativeTo(owner);
    }

    public void showMonitor() {
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
    }

    public void progress(int value) {
        SwingUtilities.invokeLater(() -> progressBar.setValue(value));
    }

    public void report(String text) {
        SwingUtilities.invokeLater(() -> reportLabel.setText(text));
    }

    /** A task that can't be cancelled can't be closed either. */
    public void setCancelable(boolean cancelable) {
        SwingUtilities.invokeLater(() -> dialog.setDefaultCloseOperation(
                cancelable ? WindowConstants.DISPOSE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE));
    }

    public void hideMonitor() {
        SwingUtilities.invokeLater(dialog::dispose);
    }
}
