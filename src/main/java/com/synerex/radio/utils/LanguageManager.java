/*
 * Maps a Language choice to a Locale and applies it both as the JVM default and to the given
 * Resources, so resources loaded afterwards use that locale.
 */
package com.synerex.radio.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageManager {

	public enum Language {
		ENGLISH(0, "English"), VIETNAMESE(1, "Vietnamese"), THAILAND(2,
				"Thailand"), FRANCE(3, "France"), ITALY(4, "Italy"), GERMANY(5,
				"Germany"), INDIA(6, "India"), KOREA(7, "Korea"), RUSSIA(8,
				"Russia"), US(9, "Us");

		/**
		 * Set from 0 to 9 in declaration order, but changeable through setType.
		 */
		int type;
		String name;

		Language(int type, String name) {
			this.type = type;
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}
	}

	public static void updateLanguage(Language language, Resources resources) {
		Locale locale = null;
		// Languages without a Locale constant are built from language and country codes, e.g.
		// VIETNAMESE gives vi_VN and INDIA gives hi_IN.
		switch (language) {
		case ENGLISH:
			locale = Locale.ENGLISH;
			break;
		case VIETNAMESE:
			locale = new Locale("vi", "VN");
			break;
		case THAILAND:
			locale = new Locale("th", "TH");
			break;
		case FRANCE:
			locale = Locale.FRANCE;
			break;
		case ITALY:
			locale = Locale.ITALY;
			break;
		case GERMANY:
			locale = Locale.GERMANY;
			break;
		case INDIA:
			locale = new Locale("hi", "IN");
			break;
		case KOREA:
			locale = Locale.KOREA;
			break;
		case RUSSIA:
			locale = new Locale("ru", "RU");
			break;
		case US:
			locale = Locale.US;
			break;
		default:
			break;
		}
		Locale.setDefault(locale);
		// A fresh Configuration carries only the chosen locale, which updateConfiguration applies
		// with the current display metrics.
		Configuration config = new Configuration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		resources.finishPreloading();
	}
}
