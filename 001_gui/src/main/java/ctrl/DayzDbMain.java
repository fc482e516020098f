package ctrl;

import javax.swing.ImageIcon;

/**
 * Start of the manager. Every window reads the program's name, icon and addresses from here, and
 * WindowDestroyer reaches the controller through derp.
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

	public static dayzDbController derp;

	public static void main(String[] args) {
		derp = new dayzDbController();
	}
}
