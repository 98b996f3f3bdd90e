package com.j3p.jrd.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the user interface, from the bundle language.properties in this package
 * (English) and its translations (language_it.properties).
 */
public final class CustomLanguage {
	private static final String BUNDLE = "com.j3p.jrd.resource.language";
	private static ResourceBundle bundle;

	private CustomLanguage() {
	}

	/** Loads the texts of that language; a language without its own file speaks English. */
	public static synchronized void loadBundle(Locale locale) {
		bundle = ResourceBundle.getBundle(BUNDLE, locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}

	/** @return the text of that key in the loaded language, or the key itself where it has none */
	public static synchronized String translate(String key) {
		if (bundle == null) {
			loadBundle(Locale.getDefault());
		}
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
