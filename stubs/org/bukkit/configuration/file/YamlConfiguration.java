// Stand-in for the Bukkit server's YAML configuration: loads a file, empty when it is missing.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		Object o = null;
		if (file.exists()) {
			try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), "UTF-8")) {
				// A malformed file throws here; Bukkit logs it and returns an empty configuration.
				o = new Yaml().load(r);
			} catch (IOException e) {
				System.out.println("cannot load " + file + ": " + e);
			}
		}
		return new YamlConfiguration(o instanceof Map ? strings((Map<?, ?>) o) : new LinkedHashMap<>());
	}

	static Map<String, Object> strings(Map<?, ?> m) {
		Map<String, Object> r = new LinkedHashMap<>();
		m.forEach((k, v) -> r.put(String.valueOf(k), v instanceof Map ? strings((Map<?, ?>) v) : v));
		return r;
	}
}
