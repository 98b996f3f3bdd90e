package com.j3p.jrd;

import unnamed.AppInfo;
import unnamed.ConnectionSettings;

/** The settings the client holds. */
final class AppInfoAccess {
	private AppInfoAccess() {
	}

	static ConnectionSettings config() {
		return AppInfo.getInstance().getConfig();
	}
}
