package com.mmall.config;

/**
 * The build stage the app runs as; BaseApplication sets it first and switches the debug logging by it.
 */
public class BuildConfig {

	public enum Version {
		Alpha, Release
	}

	private static Version version = Version.Release;

	public static void setVersion(Version v) {
		version = v;
	}

	public static Version getVersion() {
		return version;
	}
}
