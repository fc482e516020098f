/*
 * Starts the updater by handing the command-line arguments to the controller, which does all its
 * work in its constructor.
 */
package ctrl;

public class DayzDBupdaterMain {
	public static void main(String[] args) {
		new dayzDBupdaterCtrl(args);
	}
}
