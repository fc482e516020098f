package ctrl;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;

/**
 * Start of the manager. Every window reads the program's name, icon and addresses from here, and
 * WindowDestroyer reaches the controller here too.
 */
public class DayzDbMain {
	public static final String prName = "DayZdbManager";
	/**
	 * Three digits without dots: the update check compares it as an int, and the updater shows
	 * "100" as "1.0.0".
	 */
	public static final String appVersion = "100";
	public static final ImageIcon appIcon = new ImageIcon("icons/icon.png");
	/**
	 * The newest version on the update server. The system property dayzdb.updateURL points it at
	 * another base address; set it through JAVA_TOOL_OPTIONS, so that the updater started by the
	 * manager reads it too.
	 */
	public static final String verURL = System.getProperty("dayzdb.updateURL", "http://updates.example/dayzdb/") + "version.txt";
	public static final String ppURL = "http://updates.example/dayzdb/donate/paypal";
	public static final String btcURL = "http://updates.example/dayzdb/donate/bitcoin";
	public static final String btcAddress = "1DayZdbManagerDonationAddress";

	public static dayzDbController controller;

	public static void main(String[] args) {
		// The windows' fixed sizes fit the fonts and buttons of the Windows look and feel. Elsewhere
		// (Metal, GTK) the larger fonts and margins push controls out of their windows, so these
		// take a font of the same size and narrower margins; UIManager keeps them across the
		// windows' setLookAndFeel calls.
		if (!UIManager.getSystemLookAndFeelClassName().endsWith("WindowsLookAndFeel")) {
			for (String key : new String[] {"Button", "Label", "ComboBox", "TextField", "FormattedTextField", "List", "TitledBorder"}) {
				UIManager.put(key + ".font", new FontUIResource("Dialog", Font.PLAIN, 10));
			}
			UIManager.put("Button.margin", new InsetsUIResource(2, 8, 2, 8));
		}
		controller = new dayzDbController();
	}
}
