package gui;

import ctrl.DayzDbMain;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 *      While the application is loading and starting, this frame
 *      shows a progress bar and the progress status as a JLabel.
 *
 */
public class InitDialog extends JDialog {

	private JLabel status;
	private JLabel status2;
	private JProgressBar progBar;
	private Image img;
	private ImageIcon imgIcon;

	private double trueProgress;

	/** Init Dialog Constructor
	 *
	 */
	public InitDialog()
	{
		super();

		try {
			Image img = ImageIO.read(new File("icons/init.png"));
			// If the image cannot be read, imgIcon stays null and the status label shows no
			// picture.
			imgIcon = new ImageIcon(img);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		this.setSize(300, 300);
		this.setTitle("Initializing "+ DayzDbMain.prName);
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		// The dialog is undecorated and ignores close requests, so only setProgress with 100 hides
		// it.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setUndecorated(true);

		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		Container container = this.getContentPane();

		status = new JLabel();
		status2 = new JLabel();
		status2.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		status.setPreferredSize(new Dimension(300,270));
		status.setIcon(imgIcon);
		status2.setPreferredSize(new Dimension(300, 25));

		// Range 0 to 1000 gives tenths of a percent; for example, val 42.5 becomes 425.
		progBar = new JProgressBar(0, 1000);
		progBar.setMaximumSize(new Dimension(300, 25));

		container.setLayout(new BorderLayout());
		container.add(status, BorderLayout.NORTH);
		container.add(status2, BorderLayout.CENTER);
		container.add(progBar, BorderLayout.SOUTH);

		this.setVisible(true);
		trueProgress = 0.0;
	}

	/** Sets the status for initialization of the Application, begins at 0 and then counts up for every step. At 100 the dialog is hidden.
	 * @param status String set
	 * @param val progress value from 0 to 100
	 */
	public void setProgress(String status, double val)
	{
		// Exactly 100 hides the dialog without updating the text or the bar. Values above 100
		// still go to the bar, which keeps them at its maximum.
		if (val == 100d)
		{
			trueProgress = 1000d;
			this.setVisible(false);
		}
		else {
			trueProgress = val * 10d;
			this.status2.setText(status);
			// The cast truncates: 42.57 becomes 425.7 and then 425.
			progBar.setValue((int) trueProgress);
		}
	}

	/* === G E T T E R || S E T T E R === */
	public double getProgress()
	{
		// Converts back to the 0 to 100 scale; after completion it returns 100.
		return trueProgress / 10d;
	}

}
