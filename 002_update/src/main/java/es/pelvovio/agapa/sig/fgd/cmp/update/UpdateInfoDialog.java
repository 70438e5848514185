/*
 * A modal Spring-managed dialog that shows a title, a bold header with a refresh icon, and a
 * read-only, word-wrapped detail text. Callers fill it with setModel and then open it with
 * showDialog, positioned relative to a parent. The only way to close it is the "Salir" button,
 * which hides the dialog so the same bean can be filled and shown again.
 */
package es.pelvovio.agapa.sig.fgd.cmp.update;

import com.vividsolutions.jump.workbench.ui.WorkbenchFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.annotation.PostConstruct;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class UpdateInfoDialog extends JDialog {

	private static final long serialVersionUID = 6811434586060550395L;

	private final JPanel contentPanel = new JPanel();
	private final JButton salirButton;
	
	/**
	 * Kept so initialize can copy the workbench's window icon once injection has finished.
	 */
	private final WorkbenchFrame workbenchFrame;
	private final JPanel mensajePanel;
	private final JTextArea detalleTa;
	private final JLabel headerLb;
	private final JLabel iconLb;


	/**
	 * Create the dialog.
	 */
	@Autowired
	public UpdateInfoDialog(WorkbenchFrame workbenchFrame) {
		this.workbenchFrame = workbenchFrame;
		setModal(Boolean.TRUE);
		// The window close button is disabled, so only "Salir" dismisses the dialog.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setBounds(100, 100, 605, 410);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, every child is placed by the absolute setBounds calls below.
		contentPanel.setLayout(null);
		
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Detalle", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel.setBounds(10, 88, 577, 243);
		contentPanel.add(panel);
		panel.setLayout(null);
		
		JScrollPane infoScroll = new JScrollPane();
		infoScroll.setBounds(10, 23, 557, 209);
		panel.add(infoScroll);
		
		detalleTa = new JTextArea();
		detalleTa.setBounds(10, 23, 557, 222);
		detalleTa.setLineWrap(true);
		detalleTa.setWrapStyleWord(true);
		detalleTa.setEditable(false);
		detalleTa.setFont(new Font("Verdana", Font.PLAIN, 11));
		infoScroll.setViewportView(detalleTa);

		
		{
			salirButton = new JButton("Salir");
			salirButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hiding rather than disposing keeps the components, so a later setModel and
					// showDialog reuse them.
					setVisible(false);
				}
			});
		}
		salirButton.setBounds(519, 342, 68, 23);
		contentPanel.add(salirButton);
		
		mensajePanel = new JPanel();
		mensajePanel.setBorder(new TitledBorder(null, "Mensaje", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mensajePanel.setBounds(10, 11, 577, 66);
		contentPanel.add(mensajePanel);
		mensajePanel.setLayout(null);
		
		headerLb = new JLabel("");
		headerLb.setFont(new Font("Verdana", Font.BOLD, 14));
		headerLb.setBounds(86, 25, 481, 32);
		mensajePanel.add(headerLb);
		
		iconLb = new JLabel("");
		iconLb.setBounds(21, 25, 32, 32);
		mensajePanel.add(iconLb);
		
	}

	@PostConstruct
	private void initialize() {
		setResizable(Boolean.FALSE);
		setIconImage(workbenchFrame.getIconImage());
	}

	public void showDialog(JDialog parent) {
		setLocationRelativeTo(parent);
		// The dialog is modal, so this call blocks until "Salir" hides it. That is why setModel
		// must be called before showDialog.
		setVisible(Boolean.TRUE);
				
	}
	
	public void showDialog(Frame frame) {
		setLocationRelativeTo(frame);
		setVisible(Boolean.TRUE);
				
	}
	
	/**
	 * The body goes into the scrollable text area and the header into the bold label. The icon
	 * resource is loaded again on every call.
	 */
	public void setModel(String title, String header, String body) {
		detalleTa.setText(body);
		this.setTitle(title);
		iconLb.setIcon(new ImageIcon(UpdateInfoDialog.class.getResource("/images/ic-refresh.png")));
		headerLb.setText(header);
	}
	
	public String getModel() {
		// Joins the header and the detail text with a newline, for example "Done\nfile: Correcto".
		return headerLb.getText()+"\n"+ detalleTa.getText();
	}

}
