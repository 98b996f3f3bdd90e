package unnamed;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads each icon once from the resources beside a class. */
public final class IconCache {
	private static final Map<URL, Icon> ICONS = new HashMap<URL, Icon>();

	private IconCache() {
	}

	/** @return the icon at that path beside the class, or null when there is none */
	public static synchronized Icon getIcon(Class<?> owner, String path) {
		URL url = owner.getResource(path);
		if (url == null) {
			return null;
		}
		Icon icon = ICONS.get(url);
		if (icon == null) {
			icon = new ImageIcon(url);
			ICONS.put(url, icon);
		}
		return icon;
	}
}
