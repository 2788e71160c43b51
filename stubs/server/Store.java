package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * The stand-in server's state: tables of JSON rows seeded from seed.json, login tokens and
 * uploaded files, all in memory.
 */
public class Store {

	private final JsonObject tables;
	public final Map<String, String> tokens = new HashMap<String, String>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1000;

	public Store(InputStream seed) {
		tables = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public JsonArray table(String name) {
		if (!tables.has(name)) {
			tables.add(name, new JsonArray());
		}
		return tables.getAsJsonArray(name);
	}

	/** The rows of a table, in their order. */
	public List<JsonObject> rows(String table) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : table(table)) {
			rows.add(row.getAsJsonObject());
		}
		return rows;
	}

	/** Rows of a table whose field equals value. */
	public List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : table(table)) {
			JsonElement cell = row.getAsJsonObject().get(field);
			if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	public JsonObject find(String table, String field, String value) {
		List<JsonObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row with a new id in field idField. */
	public JsonObject insert(String table, String idField, JsonObject row) {
		row.addProperty(idField, String.valueOf(nextId++));
		table(table).add(row);
		return row;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	public static String text(JsonObject row, String field) {
		JsonElement cell = row.get(field);
		return cell == null || cell.isJsonNull() ? "" : cell.getAsString();
	}
}
