// Stand-in for the Facebook sign-in and share service: the app id, namespace and permissions the app configures.
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {
	private String appId;
	private String namespace;
	private String[] permissions;

	public String getAppId() {
		return appId;
	}

	public static class Builder {
		private SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();

		public Builder setAppId(String appId) {
			configuration.appId = appId;
			return this;
		}

		public Builder setNamespace(String namespace) {
			configuration.namespace = namespace;
			return this;
		}

		public Builder setPermissions(String[] permissions) {
			configuration.permissions = permissions;
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return configuration;
		}
	}
}
