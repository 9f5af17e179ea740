// Stand-in for the Bukkit server's configuration: dotted paths into nested sections.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> map;

	FileConfiguration(Map<String, Object> map) {
		this.map = map;
	}

	Object get(String path) {
		Object v = map;
		for (String k : path.split("\\.")) {
			v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
		}
		return v;
	}

	public void set(String path, Object value) {
		Map<String, Object> m = map;
		String[] k = path.split("\\.");
		for (int i = 0; i < k.length - 1; i++) {
			if (!(m.get(k[i]) instanceof Map)) {
				m.put(k[i], new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) m.get(k[i]);
		}
		// A null value is stored as null, whereas Bukkit removes the key.
		m.put(k[k.length - 1], value);
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public FileConfiguration getConfigurationSection(String path) {
		Object v = get(path);
		return v instanceof Map ? new FileConfiguration((Map<String, Object>) v) : null;
	}

	/**
	 * deep is ignored; Bukkit with true also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new OutputStreamWriter(Files.newOutputStream(file.toPath()), "UTF-8")) {
			new Yaml(o).dump(map, w);
		}
	}
}
