/*
 * Loads the survivors and vehicles of a game server's database into the manager's lists and writes
 * edits back, one row per save. Every public method opens its own connection from the four-part
 * database array and closes it, with its statements and results, when the try block ends.
 * refreshSurvivors reports progress from 0 to 50 and refreshVehicles from 50 to 100, so the bar
 * only rises when survivors load first. Each save method updates existing rows by id:
 * executeUpdate's row count is ignored, so a missing id changes nothing and raises no error.
 */
package ctrl;

import data.Survivor;
import data.SurvivorVerwaltung;
import data.Vehicle;
import data.VehicleInstance;
import data.VehicleSpawn;
import data.VehicleVerwaltung;

import gui.InitDialog;
import gui.MainWindow;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and writes the game server's database. database is the controller's array
 * {hostname, database name, username, password}; the hostname may carry a port (host:3307).
 */
public class ConnectDb {

	private static Connection connect(String host, String db, String user, String pw) throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://" + host + "/" + db, user, pw);
	}

	private static Connection connect(String[] database) throws SQLException {
		// Depends on the array's order: hostname, database, username, password.
		return connect(database[0], database[1], database[2], database[3]);
	}

	public static boolean isDbValid(String host, String db, String user, String pw) throws SQLException {
		// A refused or failing connection throws SQLException from connect rather than returning
		// false; false only means an open connection didn't answer within 5 seconds.
		try (Connection con = connect(host, db, user, pw)) {
			return con.isValid(5);
		}
	}

	/**
	 * Empties sv and adds every survivor with its profile. The init dialog's progress stays below
	 * 100, because 100 hides it.
	 */
	public static void refreshSurvivors(String[] database, SurvivorVerwaltung sv, InitDialog id, MainWindow mw) throws SQLException {
		// The inner join on unique_id skips a survivor with no matching profile. The result must
		// be scrollable, because the rows are counted before they are read.
		try (Connection con = connect(database);
				PreparedStatement ps = con.prepareStatement("SELECT s.id, p.id, p.unique_id, p.humanity, p.survival_attempts, p.total_survival_time, "
						+ "p.total_survivor_kills, p.total_bandit_kills, p.total_zombie_kills, p.total_headshots, s.world_id, s.is_dead, s.survival_time, "
						+ "p.name, s.worldspace, s.inventory, s.backpack, s.medical, s.model, s.state "
						+ "FROM survivor s JOIN profile p ON s.unique_id = p.unique_id ORDER BY s.id",
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				ResultSet rs = ps.executeQuery()) {
			// Jumping to the last row gives the row count for the progress; beforeFirst rewinds so
			// the loop sees every row. With no rows the count is 0 and the loop never runs, so
			// nothing divides by zero.
			rs.last();
			int amount = rs.getRow();
			rs.beforeFirst();
			// The list is emptied only after the query has succeeded; a failing query throws
			// earlier and leaves the old survivors in place.
			sv.deleteAllSurv();
			while (rs.next()) {
				// The getter positions follow the SELECT list, so a column added to the query must
				// also be added here and in the constructor, in the same order.
				sv.addSurvivor(new Survivor(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getInt(4), rs.getInt(5), rs.getInt(6),
						rs.getInt(7), rs.getInt(8), rs.getInt(9), rs.getInt(10), rs.getInt(11), rs.getInt(12), rs.getInt(13),
						rs.getString(14), rs.getString(15), rs.getString(16), rs.getString(17), rs.getString(18), rs.getString(19),
						rs.getString(20)));
				// With 4 survivors, the second row gives 50 * 2 / 4 = 25 and the dialog shows 5 +
				// 25 * 0.9 = 27.5; the last row gives 50 and 50.
				double progress = 50d * rs.getRow() / amount;
				id.setProgress("Loading survivors", 5 + progress * 0.9);
				mw.setProgress("Loading survivors", progress);
			}
		}
	}

	/**
	 * Empties vv and adds every vehicle with its spawns and their instances.
	 */
	public static void refreshVehicles(String[] database, VehicleVerwaltung vv, InitDialog id, MainWindow mw) throws SQLException {
		// The spawn and instance statements are prepared once and rerun with a new parameter for
		// each vehicle and each spawn.
		try (Connection con = connect(database);
				PreparedStatement ps = con.prepareStatement("SELECT id, damage_min, damage_max, fuel_min, fuel_max, limit_min, limit_max, class_name, parts, inventory FROM vehicle ORDER BY id",
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				PreparedStatement spawns = con.prepareStatement("SELECT id, world_id, worldspace, description, chance FROM world_vehicle WHERE vehicle_id = ? ORDER BY id");
				PreparedStatement instances = con.prepareStatement("SELECT id, world_vehicle_id, instance_id, worldspace, inventory, parts, fuel, damage FROM instance_vehicle WHERE world_vehicle_id = ? ORDER BY id");
				ResultSet rs = ps.executeQuery()) {
			rs.last();
			int amount = rs.getRow();
			rs.beforeFirst();
			// As with survivors, the list is emptied only once the vehicle query has run.
			vv.deleteAllVeh();
			while (rs.next()) {
				Vehicle veh = new Vehicle(rs.getInt(1), rs.getDouble(2), rs.getDouble(3), rs.getDouble(4), rs.getDouble(5), rs.getInt(6), rs.getInt(7),
						rs.getString(8), rs.getString(9), rs.getString(10));
				spawns.setInt(1, veh.getID());
				try (ResultSet srs = spawns.executeQuery()) {
					while (srs.next()) {
						// Each spawn's instances are read before the spawn is added to its
						// vehicle, and each vehicle is added only with all its spawns.
						VehicleSpawn vehSpawn = new VehicleSpawn(srs.getInt(1), srs.getInt(2), srs.getString(3), srs.getString(4), srs.getDouble(5));
						instances.setInt(1, vehSpawn.getId());
						try (ResultSet irs = instances.executeQuery()) {
							while (irs.next()) {
								// Every instance takes the class name of the vehicle it belongs
								// to.
								vehSpawn.addVehIns(new VehicleInstance(irs.getInt(1), irs.getInt(2), irs.getInt(3), irs.getString(4), irs.getString(5),
										irs.getString(6), irs.getDouble(7), irs.getDouble(8), veh.getClassName()));
							}
						}
						veh.addSpawn(vehSpawn);
					}
				}
				vv.addVehicle(veh);
				// Vehicles fill 50 to 100. With 2 vehicles, the first gives 75, so the dialog
				// shows 5 + 75 * 0.9 = 72.5; the last gives 100 and 95, which keeps the dialog
				// below 100.
				double progress = 50 + 50d * rs.getRow() / amount;
				id.setProgress("Loading vehicles", 5 + progress * 0.9);
				mw.setProgress("Loading vehicles", progress);
			}
		}
	}

	/**
	 * Writes what the survivor tab edits: the survivor's row and its profile's numbers.
	 */
	public static void saveSurv(String[] database, Survivor s) throws SQLException {
		// The two updates run one after another on the same connection with no transaction; under
		// JDBC's default auto-commit the survivor row stays written if the profile update then
		// fails.
		try (Connection con = connect(database);
				PreparedStatement surv = con.prepareStatement("UPDATE survivor SET worldspace = ?, inventory = ?, backpack = ?, medical = ?, model = ? WHERE id = ?");
				PreparedStatement profile = con.prepareStatement("UPDATE profile SET humanity = ?, survival_attempts = ?, total_survival_time = ?, "
						+ "total_survivor_kills = ?, total_bandit_kills = ?, total_zombie_kills = ?, total_headshots = ? WHERE id = ?")) {
			surv.setString(1, s.getWorldspace());
			surv.setString(2, s.getInventory());
			surv.setString(3, s.getBackpack());
			surv.setString(4, s.getMedical());
			surv.setString(5, s.getModel());
			surv.setInt(6, s.getId());
			surv.executeUpdate();
			profile.setInt(1, s.getHumanity());
			profile.setInt(2, s.getSurv_attempts());
			profile.setInt(3, s.getTotal_surv_time());
			profile.setInt(4, s.getTotal_surv_kills());
			profile.setInt(5, s.getTotal_bandit_kills());
			profile.setInt(6, s.getTotal_zombie_kills());
			profile.setInt(7, s.getTotal_headshots());
			// The survivor row is matched by the survivor's id, but the profile row by its own
			// profile id.
			profile.setInt(8, s.getProfile_id());
			profile.executeUpdate();
		}
	}

	public static void saveVeh(String[] database, Vehicle veh) throws SQLException {
		try (Connection con = connect(database);
				PreparedStatement ps = con.prepareStatement("UPDATE vehicle SET damage_min = ?, damage_max = ?, fuel_min = ?, fuel_max = ?, limit_min = ?, limit_max = ?, inventory = ? WHERE id = ?")) {
			ps.setDouble(1, veh.getDamageMin());
			ps.setDouble(2, veh.getDamageMax());
			ps.setDouble(3, veh.getFuelMin());
			ps.setDouble(4, veh.getFuelMax());
			ps.setInt(5, veh.getLimitMin());
			ps.setInt(6, veh.getLimitMax());
			ps.setString(7, veh.getInventory());
			ps.setInt(8, veh.getID());
			ps.executeUpdate();
		}
	}

	public static void saveVehSpawn(String[] database, VehicleSpawn vehSpawn) throws SQLException {
		try (Connection con = connect(database);
				PreparedStatement ps = con.prepareStatement("UPDATE world_vehicle SET worldspace = ?, chance = ? WHERE id = ?")) {
			// The worldspace is saved as the text of the spawn's worldspace object, which is what
			// comes back as numbers like [45.0,[350.0,450.0,1.0]].
			ps.setString(1, vehSpawn.getWorldspaceObj().toString());
			ps.setDouble(2, vehSpawn.getChance());
			ps.setInt(3, vehSpawn.getId());
			ps.executeUpdate();
		}
	}

	public static void saveVehIns(String[] database, VehicleInstance vehIns) throws SQLException {
		try (Connection con = connect(database);
				PreparedStatement ps = con.prepareStatement("UPDATE instance_vehicle SET worldspace = ?, inventory = ?, fuel = ?, damage = ? WHERE id = ?")) {
			ps.setString(1, vehIns.getWorldspace());
			ps.setString(2, vehIns.getInventory());
			ps.setDouble(3, vehIns.getFuel());
			ps.setDouble(4, vehIns.getDamage());
			ps.setInt(5, vehIns.getId());
			ps.executeUpdate();
		}
	}
}
