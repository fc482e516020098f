package gui;

import ctrl.DayzDbMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**The java class creates the frame for donating via PayPal or Bitcoin.
 *
 */
public class DonateWindow extends JFrame {

	// panel
	private JPanel txtPane, ppPane, btcPane;
	private JTextArea btcAddress;
	// button
	private JButton ppBut, btcBut;
	// text
	private JLabel txt;

	/** Frame for donating by paypal and bitcoins
	 * @param vis true or false
	 */
	public DonateWindow(boolean vis)
	{
		this.setIconImage(DayzDbMain.appIcon.getImage());
		this.setSize(300, 270);
		this.setTitle(DayzDbMain.prName);
		this.setResizable(false);
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(null);
		/* panels */
		txtPane = new JPanel();
		ppPane = new JPanel();
		btcPane = new JPanel();
		/* texts */
		btcAddress = new JTextArea();
		/* buttons */
		ppBut = new JButton();
		btcBut = new JButton();
		/* labels */
		txt = new JLabel();
		/* init */
		this.getContentPane().setLayout(new BorderLayout());
		// Two rows: the address on top and the Bitcoin button below.
		btcPane.setLayout(new GridLayout(2,1));
		btcPane.setPreferredSize(new Dimension(300, 100));
		// A non-editable text area lets the user select and copy the address but not change it.
		btcAddress.setText(DayzDbMain.btcAddress);
		btcAddress.setBorder(BorderFactory.createEtchedBorder());
		btcAddress.setEditable(false);
		// Icons are loaded by a path relative to the working directory; if a file is missing,
		// ImageIcon throws no exception and the button shows no image.
		ppBut.setIcon(new ImageIcon("icons/paypal.png"));
		ppBut.setPreferredSize(new Dimension(280,40));
		btcBut.setIcon(new ImageIcon("icons/bitcoin.png"));
		txt.setText("<html><p>If you like this program and would like it to be maintained,\nthen you can donate a little bit to support and motivate me =)</p><p>Thank you, you're awesome!</p></html>");
		txt.setPreferredSize(new Dimension(280, 60));
		/* add */
		txtPane.add(txt);
		ppPane.setBorder(BorderFactory.createTitledBorder("via PayPal"));
		ppPane.add(ppBut);
		btcPane.setBorder(BorderFactory.createTitledBorder("via Bitcoin"));
		btcPane.add(btcAddress);
		btcPane.add(btcBut);
		this.getContentPane().add(txtPane, BorderLayout.NORTH);
		this.getContentPane().add(ppPane, BorderLayout.CENTER);
		this.getContentPane().add(btcPane, BorderLayout.SOUTH);

		// Shown only after every component has been added.
		this.setVisible(vis);
	}

	/** Sets action listeners by the containing buttons
	 * @param al ActionListener
	 */
	public void setHandlers(ActionListener al)
	{
		// Both buttons share one listener; it tells them apart by comparing the event source with
		// getPpBut() or getBtcBut().
		ppBut.addActionListener(al);
		btcBut.addActionListener(al);
	}

	/* === G E T T E R || S E T T E R === */
	public JButton getPpBut() {
		return ppBut;
	}

	public JButton getBtcBut() {
		return btcBut;
	}

}
