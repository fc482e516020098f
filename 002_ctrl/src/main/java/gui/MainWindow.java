/*
 * Shows a small fixed-size frame with a progress bar above a left-aligned status label, which the
 * controller drives through setProg. The bar ranges from 0 to 120, so callers pass values on that
 * scale.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class MainWindow extends JFrame {

	private JProgressBar dlStat;
	private JPanel oben, unten;
	private JLabel status;
	private Container container;

	public MainWindow() {
		// The system look and feel is set before any component is created, so the bar and label
		// pick it up.
		setLF();
		setSize(400, 85);
		setTitle("DayZdbUpdater");
		setLocationRelativeTo(null);
		setResizable(false);
		// Closing the window at any point, even mid-download, ends the whole process.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setIconImage(new ImageIcon("icons/icon.png").getImage());

		dlStat = new JProgressBar(0, 120);
		status = new JLabel("Waiting for work");
		dlStat.setPreferredSize(new Dimension(380, 20));

		oben = new JPanel();
		unten = new JPanel();
		unten.setLayout(new FlowLayout(FlowLayout.LEFT));

		oben.add(dlStat);
		unten.add(status);

		dlStat.setBorder(BorderFactory.createEtchedBorder());

		container = getContentPane();
		container.setLayout(new BorderLayout());

		container.add(oben, BorderLayout.CENTER);
		container.add(unten, BorderLayout.SOUTH);
	}

	/**
	 * A failure to load the system look and feel is swallowed, which leaves the default one in
	 * place.
	 */
	private void setLF() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
	}
	
	public void setProg(String status, double val) {
		this.status.setText(status);
		// The value is truncated, so 49.9 shows as 49, and the bar's model keeps values inside 0
		// to 120.
		dlStat.setValue((int) val);
	}

}
