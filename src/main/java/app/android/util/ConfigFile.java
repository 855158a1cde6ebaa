package app.android.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class is used to load / save string properties from / to a configuration file.
 *
 */
public final class ConfigFile {
	
	/**
	 * A path to the config file
	 */
	private String path;
	
	/**
	 * The properties loaded from the file
	 */
	private HashMap properties;
	
	/**
	 * 
	 * Constructs a new ConfigFile by reading the properties out of the 
	 * file whose path is given. Lines starting with '#' and lines without 
	 * a name in front of '=' are skipped.
	 * 
	 * If keepPath is TRUE the path is kept for {@link #save(String)} and the 
	 * file is created first if it does not exist yet.
	 *   
	 * If keepPath is FALSE the file is only read and {@link #save(String)} does nothing.
	 * 
	 * @param path
	 * @param keepPath 
	 * @throws IOException
	 */
	public ConfigFile ( String path, boolean keepPath ) throws IOException {
		// Only a kept path turns on saving. Otherwise this.path stays null and save() returns at
		// once.
		if ( keepPath ) {
			this.path = path;
			FileUtil.ensureFileExists(path);
		}
		properties = new HashMap( );
		
		// When keepPath is true the file was just created if missing, so a new config reads as
		// empty rather than failing.
		List lines = IOUtil.readListFromTextFile(path);
		
		if (!ValueChecker.hasItems(lines)) { return; }

		for (int i = 0; i < lines.size(); i++) {
			String string = (String)lines.get(i);
			string = string.trim();
			// The index must be above 0, so "=x" is skipped. The line is already trimmed, so the
			// name always has a visible first character.
			if (!string.startsWith("#") && string.indexOf("=") > 0) {
				// The split is at the first '=': "a=b=c" gives name "a" and value "b=c". If a name
				// repeats, the later line wins.
				String name = string.substring(0, string.indexOf("="));
				String value = string.substring(string.indexOf("=") + 1);
				properties.put(name.trim(), value.trim());
			}
		}
	}
	
	/**
	 * Reads the properties from the file at the given path without keeping the path.
	 * @param path
	 * @throws IOException
	 */
	public ConfigFile ( String path ) throws IOException {
		this( path, false );		
	}
	
	/**
	 * If this ConfigFile was constructed with a kept path then saves all the properties, currently 
	 * defined in this ConfigFile to that path.  
	 * @param encoding
	 * @throws IOException
	 */
	public final void save( String encoding ) throws IOException {
		if (this.path == null) { return; }

		File parent = new File(this.path).getParentFile();

		if (!parent.exists() || !parent.isDirectory()) {
			parent.mkdirs();
		}

		StringBuffer buffer = new StringBuffer();
		// HashMap order is unspecified, so the saved lines may come out in a different order than
		// they were read. Skipped '#' lines are not written back.
		Iterator itr = this.properties.keySet().iterator();
		
		while ( itr.hasNext( ) ) {
			Object key = itr.next();
			Object value = properties.get(key);
			buffer.append(key + "=" + value	+ "\n");
		}

		IOUtil.writeStringToFile(this.path, buffer.toString(), encoding);
	}
	
	
	/**
	 * Returns the value of the specified property as an integer.
	 * @param property
	 * @return the value of property as an integer, or defaultValue if it is missing or not a number
	 */
	public final int getInt ( String property, int defaultValue ) {
		int ret = defaultValue;
		try {
			// A missing key hands null to parseInt, which throws NumberFormatException. That is
			// caught, so missing and malformed values both return defaultValue.
			ret = Integer.parseInt ( ( String ) this.properties.get ( property ) );
		} catch ( Exception e ) {
		}
		return ret;
	}
	
	/**
	 * Returns the value of the specified property as a float.
	 * @param property
	 * @return the value of property as a float, or defaultValue if it is missing or not a number
	 */
	public final float getFloat ( String property, float defaultValue ) {
		float ret = defaultValue;
		try {
			ret = Float.parseFloat ( ( String ) this.properties.get ( property ) );
		} catch ( Exception e ) {
		}
		return ret;
	}
	
	/**
	 * Returns the value of the specified property as a String.
	 * @param property
	 * @return the value of property as a String, or defaultValue if it is missing
	 */
	public final String getString ( String property, String defaultValue ) {
		String ret = ( String ) this.properties.get ( property );
		if (ret == null) { ret = defaultValue; }
		return ret;
	}

	/**
	 * Returns the value of the specified property as a boolean.
	 * @param property
	 * @return the value of property as a boolean, or defaultValue if it is neither "true" nor "false"
	 */
	public final boolean getBoolean(String property, boolean defaultValue) {
		boolean ret = defaultValue;
		String value = (String)this.properties.get(property);
		// equalsIgnoreCase(null) is false, so a missing key keeps defaultValue, as does any text
		// other than true/false.
		if ("true".equalsIgnoreCase(value)) {
			ret = true;
		} else if ("false".equalsIgnoreCase(value)) { 
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Returns the value of the specified property as a String.
	 * @param property
	 * @return the value of property as a String
	 */
	public final String get(String property) {
		return (String)this.properties.get(property);
	}
	
	/**
	 * 
	 * Puts this value into the internal <code>Map</code> for <code>property</code> key 
	 * @param property
	 * @param value
	 */
	public final void put ( String property, Object value ) {
		// value must be non-null, because toString() is called on it; the stored text is what
		// toString() returns.
		properties.put( property, value.toString() );		
	}

}
