package net.melvono.mvod;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
