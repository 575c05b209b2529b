// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration, kept as YAML through SnakeYAML: no part of the plug-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values on dotted paths ("playerdata.<uuid>.mcMMOcredits") over nested sections; a path it lacks is looked up in the defaults. */
public class FileConfiguration {

	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private Map<String, Object> values = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfigurationOptions options() {
		return options;
	}

	/** The number on that path, 0 when there is none. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				section.put(keys[i], child = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			if (!(section instanceof Map)) {
				return null;
			}
			section = ((Map<?, ?>) section).get(key);
		}
		return section;
	}

	/** Reads the file, when there is one, and the defaults, when there are any. */
	public void load(File file, InputStream defaultsStream) {
		try {
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					values = read(in);
				}
			}
			if (defaultsStream != null) {
				try (InputStream in = defaultsStream) {
					defaults = read(in);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) {
		Map<String, Object> map = new Yaml().load(in);
		return map != null ? map : new LinkedHashMap<>();
	}

	/** Writes the values, and with options().copyDefaults(true) the defaults that they lack, to the file. */
	public void save(File file) {
		if (options.copyDefaults()) {
			copyDefaults(defaults, values);
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			new Yaml(dumperOptions).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void copyDefaults(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = to.get(entry.getKey());
			if (value == null && entry.getValue() instanceof Map) {
				to.put(entry.getKey(), value = new LinkedHashMap<String, Object>());
			}
			if (value instanceof Map && entry.getValue() instanceof Map) {
				copyDefaults((Map<String, Object>) entry.getValue(), (Map<String, Object>) value);
			} else if (value == null) {
				to.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
