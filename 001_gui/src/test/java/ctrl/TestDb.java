package ctrl;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

/**
 * The test database of the README (MariaDB, database dayzdb_test, user and password dayzdb),
 * filled from the run folder's schema.sql and fixture.sql.
 */
public class TestDb {

	public static final String ENTRY = "localhost,dayzdb_test,dayzdb,dayzdb";

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost/dayzdb_test", "dayzdb", "dayzdb");
	}

	/** Makes the tables anew with the fixture's rows, and writes datenbanken.cfg with the entries. */
	public static void reset(String... entries) throws Exception {
		try (InputStream fixture = TestDb.class.getResourceAsStream("/fixture.sql")) {
			String sql = "DROP TABLE IF EXISTS profile, survivor, vehicle, world_vehicle, instance_vehicle;"
					+ new String(Files.readAllBytes(Paths.get("schema.sql")), StandardCharsets.UTF_8)
					+ new Scanner(fixture, "UTF-8").useDelimiter("\\A").next();
			try (Connection con = connect(); Statement st = con.createStatement()) {
				for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";")) {
					if (!statement.trim().isEmpty()) st.execute(statement);
				}
			}
		}
		Files.deleteIfExists(Paths.get("datenbanken.cfg"));
		if (entries.length > 0) {
			try (FileWriter w = new FileWriter("datenbanken.cfg")) {
				for (String entry : entries) w.write(entry + "\n");
			}
		}
	}

	public static void execute(String sql) throws SQLException {
		try (Connection con = connect(); Statement st = con.createStatement()) {
			st.execute(sql);
		}
	}

	/** The first column of the first row. */
	public static String query(String sql) throws SQLException {
		try (Connection con = connect(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getString(1);
		}
	}

	public static String cfg() throws IOException {
		return new String(Files.readAllBytes(Paths.get("datenbanken.cfg")), StandardCharsets.UTF_8);
	}
}
