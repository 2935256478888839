/*
 * Holds the user-visible texts as key-to-string Hashtables for German, English and Italian, builds
 * all of them once in the static initializer and picks one as the active table from the device
 * locale. The static block fills the German table itself and then calls loadEnglish and
 * loadItalian, each of which appends its table to tables, so list positions 0, 1 and 2 are German,
 * English and Italian in that order. currentTable and currentIndex are shared static state that
 * must always name the same language. getString reads through currentTable, and nextTable advances
 * both fields together in a ring.
 */
package unnamed;

/**
 * Die Klasse Strings speichert alle übersetzbaren Strings im Velox-Programm
 * in mehreren Hashtables (Deutsch, Englisch, Italienisch).
 */
public final class Strings
{
	/** Hashtables der derzeit geladenen Sprache */
	private static java.util.Hashtable currentTable;

	/**
	 * Each language field keeps a direct reference to its table so the locale choice at the end of
	 * the static block can select it without going through the list. The same object also sits in
	 * tables.
	 */
	private static java.util.Hashtable germanTable;
	private static java.util.Hashtable englishTable;
	private static java.util.Hashtable italianTable;

	/**
	 * Ordered list of all language tables, whose positions are the values stored in currentIndex.
	 * The order of the addElement calls fixes which index means which language, and the list size
	 * is the modulus nextTable wraps around.
	 */
	private static java.util.Vector tables;

	/** Index der derzeitigen Tabelle / Sprache */
	private static int currentIndex;
	
	static
	{
		// The list must exist before any table is added, because loadEnglish and loadItalian
		// append to it. Creating it later would make those helpers throw a NullPointerException.
		tables = new java.util.Vector();
		// This starting value never reaches a caller, since the locale switch at the end of this
		// block always overwrites it before the class is usable.
		currentIndex = 0;

		// The local variable hides the static field of the same name, so the field has to be set
		// through the class name on the next line. German is added to the list first and therefore
		// gets index 0.
		java.util.Hashtable germanTable = new java.util.Hashtable();
		Strings.germanTable = germanTable;
		Strings.tables.addElement(germanTable);

		/** allgemeine Texte */
		germanTable.put("about",         "Info über");
		germanTable.put("about.text",    "Velox 2.0.5\n\n© 2009 Max Mustermann");

		germanTable.put("dist.daily",     "Tagesentfernung");
		germanTable.put("dist.total",    "Gesamtentfernung");
		germanTable.put("dist.reset?",    "Entfernung\nzurücksetzen?");
		germanTable.put("time",          "Uhr");
		germanTable.put("time.reset?",    "Uhr\nzurücksetzen?");
		germanTable.put("time.travel",   "Fahrzeit: ");
		germanTable.put("time.total",    "Gesamt: ");
		germanTable.put("time.current",  "Uhrzeit: ");
		germanTable.put("gps",           "GPS");
		germanTable.put("gps.satellites",       "Satelliten: ");
		germanTable.put("gps.direction",       "Richtung: ");
		germanTable.put("gps.height",    "Höhe: ");
		germanTable.put("gps.search?",    "Neues GPS\nsuchen?");
		germanTable.put("gps.searching", "Suche GPS-\nEmpfänger...");
		germanTable.put("gps.notconnected",     "Keine Verbindung\nzu GPS...");
		germanTable.put("yes",           "Ja");
		germanTable.put("no",            "Nein");
		germanTable.put("options",       "Optionen");
		germanTable.put("ok",            "OK");
		germanTable.put("cancel",        "Abbrechen");
		germanTable.put("back",          "Zurück");
		germanTable.put("quit",          "Beenden");
		germanTable.put("quit?",      "Velox\nbeenden?");
		
		/** Aufzeichnungen */
		germanTable.put("rec.search", "Suche\nOBEX-Dienst...");
		germanTable.put("rec.send", "Senden per Bluetooth");
		germanTable.put("rec.sending", "Sende...");
		germanTable.put("rec.delete", "Löschen");
		germanTable.put("rec.marked", "Position markiert");
		germanTable.put("rec.status", "Aufzeich.: ");
		germanTable.put("rec.status.active", "Aktiv");
		germanTable.put("rec.status.inactive", "Inaktiv");
		germanTable.put("rec.started", "Aufzeichnung\ngestartet");
		germanTable.put("rec.stopped", "Aufzeichnung\nbeendet");

		/** allg. Menü */
		germanTable.put("record", "Aufzeichnung");
		germanTable.put("options.recordings", "Aufzeichnungen");
		germanTable.put("record.size", "Größe: ");
		germanTable.put("record.avail", "Frei: ");

		// Unit labels hold the same text in every language table.
		germanTable.put("mode.metrical", "km/h");
		germanTable.put("mode.imperial", "mph");

		/** Durchschnitt */
		germanTable.put("average",       "Durchschnitt");
		// The number in each average key is its label's span in seconds, for example average.300
		// shows as 5 Min. because 300 seconds are five minutes.
		germanTable.put("average.60",    "1 Min.: ");
		germanTable.put("average.300",   "5 Min.: ");
		germanTable.put("average.600",   "10 Min.: ");
		germanTable.put("average.1800",  "30 Min.: ");

		/** Optionsmenü */
		germanTable.put("options.map.show",   "Karte anzeigen");
		germanTable.put("options.dist.total.reset",  "Gesamtentfernung");
		germanTable.put("options.dist.daily.reset",  "Tagesentfernung");
		germanTable.put("options.time.reset",  "Zeit");
		germanTable.put("options.gps.new",     "GPS-Empfänger suchen");
		germanTable.put("options.gps.internal",     "Internes GPS");
		germanTable.put("options.record.startstop", "Aufzeichnung (start/stop)");
		germanTable.put("options.all.reset",       "Alles");
		germanTable.put("options.units",        "Einheiten (km/h, mph)");
		germanTable.put("options.backlight",       "Licht (an, aus)");
		germanTable.put("options.language",        "Sprache wechseln");
		germanTable.put("options.colors",       "Farbschema wechseln");
		germanTable.put("options.track.load",        "Track laden");

		/** Reset Menü */
		germanTable.put("reset",     "Zurücks.");

		/** Bluetooth Discovery */
		germanTable.put("devicelist",	"Gerät wählen");
		germanTable.put("rec.sendto",	"Senden an");
		germanTable.put("rec.nodevice",		"Kein OBEX-Dienst\ngefunden");
		
		/** Statistik */
		germanTable.put("rec.statistics", 	"Statistik");
		germanTable.put("rec.continue", 		"Fortsetzen");
		germanTable.put("rec.upload", 		"Upload auf www.trackportal.example");
		germanTable.put("rec.upload.form",   "Upload");
		// Values may contain line breaks and trailing blanks. They are stored exactly as written
		// and returned unchanged by getString, so this one ends in two empty lines.
		germanTable.put("rec.upload.desc",   "Geben Sie einen Titel für diesen Track an und wählen Sie, ob der Track für andere Benutzer veröffentlicht werden soll.\n\n");
		germanTable.put("rec.upload.title",  "Titel");
		germanTable.put("rec.upload.publish",   "Track veröffentlichen");
		germanTable.put("rec.upload.visit",  "\n\nBesuchen Sie www.trackportal.example um Ihre Tracks zu verwalten.\n" +
												"Hinweis: beim Hochladen der Tracks entstehen möglicherweise Übertragungskosten.");

		/** Velox API: Login */
		germanTable.put("rec.login.title",  "Login");
		germanTable.put("rec.login.desc",  "Geben Sie Ihr Login für www.trackportal.example ein. "+
											   "Wenn Sie kein Login haben, dann können Sie sich auf www.trackportal.example kostenlos registrieren.");
		germanTable.put("rec.login.username",  "E-Mail");
		germanTable.put("rec.login.password",  "Passwort");
		germanTable.put("rec.login.password.save",  "Passwort speichern");

		/** Velox API: Upload */
		germanTable.put("rec.upload.uploading",  "Hochladen...");
		germanTable.put("rec.upload.waiting",    "Warte...");
		germanTable.put("rec.upload.uploaded",   "Track hochgeladen");
		germanTable.put("rec.upload.invalid",    "Track Upload fehlgeschlagen.\nTrack enthält\nkeine gültigen Daten.");
		germanTable.put("rec.upload.login.failed", "Login fehlgeschlagen.");
		germanTable.put("rec.upload.error.storage", "Track kann nicht\naus Speicher gelesen\nwerden");
		germanTable.put("rec.upload.error.connection", "Verbindungsfehler.\nVersuchen Sie es\nspäter nochmal.");
		germanTable.put("rec.upload.error", "Verbindungsfehler.\nVersuchen Sie es\nspäter nochmal.");

		/** Warten */
		germanTable.put("wait", "Bitte warten...");
		
		/** Statistik */
		germanTable.put("stat.height", "Höhe:\n ");
		germanTable.put("stat.heightmeters", "Höhenmeter:\n ");
		germanTable.put("stat.speed.max", "Max. Geschw.:\n ");
		germanTable.put("stat.time", "Fahrzeit:\n ");
		germanTable.put("stat.distance", "Entfernung:\n ");
		germanTable.put("stat.speed.avg", "Durchsch. Geschw.:\n ");
		germanTable.put("stat.none", "Keine Statistik\nvorhanden");

		/** restliche Sprachen laden */
		loadEnglish();
		loadItalian();

		/** Default Sprache laden */
		String locale;
		// The MIDP system property microedition.locale may be missing, in which case English is
		// assumed.
		if ((locale = System.getProperty("microedition.locale")) == null)
			locale = "en";

		// Lowercasing lets the comparisons below also match codes given as DE or It.
		locale = locale.toLowerCase();

		/* Bindestrich ab aus Sprachbezeichnung entfernen */
		if (locale.indexOf('-') != -1)
		{
			// Only the language part before the first hyphen is kept, so de-CH becomes de.
			int index = locale.indexOf('-');
			locale = locale.substring(0,index);
		}
		
		/* und Unterstrich ebenfalls */
		if (locale.indexOf('_') != -1)
		{
			// The same cut is made at an underscore, so en_US becomes en. A value such as de-AT
			// has already been reduced by the hyphen step and passes this check unchanged.
			int index = locale.indexOf('_');
			locale = locale.substring(0,index);
		}

		// Each branch sets the table and its list index together, and a mismatched pair would make
		// the next nextTable call land on the wrong language. As a trace, it_IT is lowercased, cut
		// to it and selects italianTable with index 2.
		if ("de".equals(locale))
		{
			currentTable = Strings.germanTable;
			currentIndex = 0;
		}
		else if ("it".equals(locale))
		{
			currentTable = Strings.italianTable;
			currentIndex = 2;
		}
		else
		{
			// Any language code other than de or it, such as fr or pt, ends up here with English
			// at index 1, as does the en fallback used when the property is missing.
			currentTable = Strings.englishTable;
			currentIndex = 1;
		}
	}

	/**
	 * Liefert zu einem Key den String der aktuell geladenen Sprache zurück
	 * @param key String Key für gewünschte String
	 * @return String resultierender String
	 */
	public static String getString(String key)
	{
		// Looks the key up in the active table only, with no fallback to another language, so a
		// key missing there yields null. A null key makes Hashtable.get throw a
		// NullPointerException, and the cast is needed because the Hashtable is untyped.
		return (String)currentTable.get(key);
	}
	
	/**
	 * Wechselt auf die nächste vorhandene Sprache
	 *
	 */
	public static void nextTable()
	{
		// Steps to the next list position and wraps at the end. With three tables, index 2 becomes
		// (2 + 1) % 3 = 0 and goes back to German. The table is then fetched from that same
		// position, which keeps both fields in step.
		currentIndex = (currentIndex + 1) % tables.size();
		currentTable = (java.util.Hashtable)tables.elementAt(currentIndex);
	}
	
	/**
	 * Liefert aktuell geladene Sprache als Hashtable zurück
	 * @return Hashtable geladene Sprache
	 */
	public static java.util.Hashtable getCurrentTable()
	{
		// Returns the live active table itself. Puts a caller makes through it change what
		// getString returns, and after a later nextTable the returned reference still points at
		// the old language.
		return currentTable;
	}
	
	/**
	 * Lädt Englisch als Sprache
	 *
	 */
	private static void loadEnglish()
	{
		// As in the static block, the local name hides the field. Adding the table to the list
		// here gives English position 1, because German was added before this method is called.
		java.util.Hashtable englishTable = new java.util.Hashtable();
		Strings.englishTable = englishTable;
		Strings.tables.addElement(englishTable);

		/** allgemeine Texte */
		englishTable.put("dist.daily",      "Daily Distance");
		englishTable.put("dist.total",     "Total Distance");
		englishTable.put("dist.reset?",     "Reset\ndistance?");
		englishTable.put("time",           "Time");
		englishTable.put("time.reset?",     "Reset\ntime?");
		englishTable.put("time.travel",    "Travel: ");
		englishTable.put("time.total",     "Total: ");
		englishTable.put("time.current",   "Time: ");
		englishTable.put("gps",            "GPS");
		englishTable.put("gps.satellites",        "Satellites: ");
		englishTable.put("gps.direction",        "Direction: ");
		englishTable.put("gps.height",     "Height: ");
		englishTable.put("gps.search?",     "Search\nnew GPS?");
		englishTable.put("gps.searching",  "Searching GPS\nReceiver...");
		englishTable.put("gps.notconnected",      "No Connection\nto GPS...");
		englishTable.put("yes",            "Yes");
		englishTable.put("no",             "No");
		englishTable.put("options",        "Options");
		englishTable.put("ok",             "OK");
		englishTable.put("cancel",         "Cancel");
		englishTable.put("back",           "Back");
		englishTable.put("quit",           "Quit");
		englishTable.put("quit?",       "Quit\nVelox?");

		/** Aufzeichnungen */
		englishTable.put("rec.search",   "Searching\nOBEX service...");
		englishTable.put("rec.send",     "Send via Bluetooth");
		englishTable.put("rec.sending",  "Sending...");
		englishTable.put("rec.delete",   "Delete");
		englishTable.put("rec.continue", "Continue");
		englishTable.put("rec.marked",   "Position marked");
		englishTable.put("rec.status",   "Recording: ");
		englishTable.put("rec.status.active",   "Active");
		englishTable.put("rec.status.inactive", "Inactive");
		englishTable.put("rec.started",  "Recording\nstarted");
		englishTable.put("rec.stopped",  "Recording\nstopped");

		/** allgemeine Menüs */
		englishTable.put("record",       "Track");
		englishTable.put("options.recordings",   "Tracks");
		englishTable.put("record.size",  "Size: ");
		englishTable.put("record.avail",   "Avail: ");

		englishTable.put("mode.metrical",    "km/h");
		englishTable.put("mode.imperial",    "mph");

		/** Durchschnitt */
		englishTable.put("average",      "Average");
		englishTable.put("average.60",   "1 Min.: ");
		englishTable.put("average.300",  "5 Min.: ");
		englishTable.put("average.600",  "10 Min.: ");
		englishTable.put("average.1800", "30 Min.: ");

		/** Optionsmenü */
		englishTable.put("options.map.show",      "Show Map");
		englishTable.put("options.dist.total.reset",     "Total Distance");
		englishTable.put("options.dist.daily.reset",     "Daily Distance");
		englishTable.put("options.time.reset",     "Time");
		englishTable.put("options.gps.new",        "Search GPS Receiver");
		englishTable.put("options.gps.internal",        "Internal GPS");
		englishTable.put("options.record.startstop",  "Record (start/stop)");
		englishTable.put("options.all.reset",          "All");
		englishTable.put("options.units",           "Units (km/h, mph)");
		englishTable.put("options.backlight",          "Backlight (on, off)");
		englishTable.put("options.language",           "Change Language");
		englishTable.put("options.colors",          "Change Color Scheme");
		englishTable.put("options.track.load",           "Load Track");

		/** Reset Menü */
		englishTable.put("reset",        "Reset");

		/** Bluetooth Discovery */
		englishTable.put("devicelist",	"Select device");
		englishTable.put("rec.sendto",	"Send to");
		englishTable.put("rec.nodevice",		"No OBEX\nservice found");

		/** Statistik */
		englishTable.put("rec.statistics", 	"Statistics");
		// A second put under the same key later in this method replaces this text, since a
		// Hashtable keeps one value per key. Only the later text is ever returned for rec.upload
		// in English.
		englishTable.put("rec.upload", 		"Upload");
		
//		Warten
		englishTable.put("wait", "Please wait...");
		
//		Statistik
		englishTable.put("stat.height", "Altitude:\n ");
		englishTable.put("stat.heightmeters", "Altitude difference:\n ");
		englishTable.put("stat.speed.max", "Max. Speed:\n ");
		englishTable.put("stat.time", "Time:\n ");
		englishTable.put("stat.distance", "Distance:\n ");
		englishTable.put("stat.speed.avg", "Avg. Speed:\n ");
		englishTable.put("stat.none", "No Statistics\navailable");

		/** Upload */
		englishTable.put("rec.upload", 		"Upload to www.trackportal.example");
		englishTable.put("rec.upload.form",   "Upload");
		englishTable.put("rec.upload.desc",   "Enter a title for this track and select whether it should be published for other users.\n\n");
		englishTable.put("rec.upload.title",  "Title");
		englishTable.put("rec.upload.publish",   "Publish track");
		englishTable.put("rec.upload.visit",  "\n\nVisit www.trackportal.example to manager your tracks.\n" +
												"Notice: transmission costs may incur when uploading tracks.");

		/** Velox API: Login */
		englishTable.put("rec.login.title",  "Login");
		englishTable.put("rec.login.desc",  "Please enter your login for www.trackportal.example. "+
											   "If you don't have a login you can register for free on www.trackportal.example.");
		englishTable.put("rec.login.username",  "E-Mail");
		englishTable.put("rec.login.password",  "Password");
		englishTable.put("rec.login.password.save",  "Save password");

		/** Velox API: Upload */
		englishTable.put("rec.upload.uploading",  "Uploading...");
		englishTable.put("rec.upload.waiting",    "Waiting...");
		englishTable.put("rec.upload.uploaded",   "Track uploaded");
		englishTable.put("rec.upload.invalid",    "Track upload failed.\nTrack does not\ncontain valid data.");
		englishTable.put("rec.upload.login.failed", "Login failed.");
		englishTable.put("rec.upload.error.storage", "Could not read\ntrack from storage");
		englishTable.put("rec.upload.error.connection", "Connection error.\nPlease try again later.");
		// Two keys may map to different texts in one language and the same text in another: here
		// the general and the connection upload errors differ, while the German table gives both
		// the same wording.
		englishTable.put("rec.upload.error", "Error while uploading.\nPlease try again later.");
	}
	
	/**
	 * Lädt italienische Sprache
	 *
	 */
	private static void loadItalian()
	{
		// Runs after loadEnglish, so this table takes list position 2, which is the index the
		// locale switch assigns to Italian.
		java.util.Hashtable italianTable = new java.util.Hashtable();
		Strings.italianTable = italianTable;
		Strings.tables.addElement(italianTable);

		/** allgemeine Texte */
		italianTable.put("dist.daily",      "Distanza giornaliera");
		italianTable.put("dist.total",     "Distanza totale");
		italianTable.put("dist.reset?",     "Azzerare\ndistanza?");
		italianTable.put("time",           "Tempo");
		italianTable.put("time.reset?",     "Azzerare\ntempo?");
		italianTable.put("time.travel",    "Viaggio: ");
		italianTable.put("time.total",     "Completo: ");
		italianTable.put("time.current",   "Ora: ");
		italianTable.put("gps",            "GPS");
		italianTable.put("gps.satellites",        "Satelliti: ");
		italianTable.put("gps.direction",        "Direzione: ");
		italianTable.put("gps.height",     "Altezza: ");
		italianTable.put("gps.search?",     "Cercare\nnuovo GPS?");
		italianTable.put("gps.searching",  "Cerco GPS...");
		italianTable.put("gps.notconnected",      "Nessuna\nconnessione\ncon GPS...");
		italianTable.put("yes",            "Si");
		italianTable.put("no",             "No");
		italianTable.put("options",        "Opzioni");
		italianTable.put("ok",             "OK");
		italianTable.put("cancel",         "Cancella");
		italianTable.put("back",           "Indietro");
		italianTable.put("quit",           "Termina");
		italianTable.put("quit?",       "Terminare\nVelox?");

		/** Aufzeichnungen */
		italianTable.put("rec.search",   "Cerco\nservizio OBEX...");
		italianTable.put("rec.send",     "Trasmetti via Bluetooth");
		italianTable.put("rec.sending",  "Trasmetto...");
		italianTable.put("rec.delete",   "Elimina");
		italianTable.put("rec.continue", "Continua");
		italianTable.put("rec.marked",   "Posizione salvata");
		italianTable.put("rec.status",   "Ripresa: ");
		italianTable.put("rec.status.active",   "Attiva");
		italianTable.put("rec.status.inactive", "Inattiva");
		italianTable.put("rec.started",  "Ripresa in\nprogresso");
		italianTable.put("rec.stopped",  "Ripresa in\nterminata");

		/** allgemeine Menüs */
		italianTable.put("record",       "Ripresa");
		italianTable.put("options.recordings",   "Riprese");
		italianTable.put("record.size",  "Grandezza: ");
		italianTable.put("record.avail",   "Disponibile: ");

		// Unit labels match the other languages, so switching to or from Italian leaves speed
		// units unchanged.
		italianTable.put("mode.metrical",    "km/h");
		italianTable.put("mode.imperial",    "mph");

		/** Durchschnitt */
		italianTable.put("average",      "Velocità media");
		italianTable.put("average.60",   "1 Min.: ");
		italianTable.put("average.300",  "5 Min.: ");
		italianTable.put("average.600",  "10 Min.: ");
		italianTable.put("average.1800", "30 Min.: ");

		/** Optionsmenü */
		italianTable.put("options.map.show",      "Cartina");
		italianTable.put("options.dist.total.reset",     "Distanze totale");
		italianTable.put("options.dist.daily.reset",     "Distanza giornaliera");
		italianTable.put("options.time.reset",     "Tempo");
		italianTable.put("options.gps.new",        "Cerca nuovo GPS");
		italianTable.put("options.gps.internal",        "GPS interno");
		italianTable.put("options.record.startstop",  "Ripresa (start, stop)");
		italianTable.put("options.all.reset",          "Tutto");
		italianTable.put("options.units",           "Unità (km/h, mph)");
		italianTable.put("options.backlight",          "Luce (on, off)");
		italianTable.put("options.language",           "Cambia Lingua");
		italianTable.put("options.colors",          "Cambia Colori");
		italianTable.put("options.track.load",           "Carica Percorso");

		/** Reset Menü */
		italianTable.put("reset",        "Azzera");

		/** Bluetooth Discovery */
		italianTable.put("devicelist",	"Seleziona");
		// A later put under rec.upload in this method replaces this value, so Italian lookups of
		// that key return only the second text.
		italianTable.put("rec.upload",	"Upload");
		italianTable.put("rec.sendto",	"Trasmetti a");
		italianTable.put("rec.nodevice",		"Nessun servizio\nOBEX trovato");

		/** Statistik */
		italianTable.put("rec.statistics", 	"Statistica");
		
		italianTable.put("wait", "Attendere prego...");
		
		/** Statistik */
		italianTable.put("stat.height", "Altitudine:\n ");
		italianTable.put("stat.heightmeters", "Differenza di alt.:\n ");
		italianTable.put("stat.speed.max", "Velocità massima:\n ");
		italianTable.put("stat.time", "Tempo:\n ");
		italianTable.put("stat.distance", "Distanza:\n ");
		italianTable.put("stat.speed.avg", "Velocità media:\n ");
		italianTable.put("stat.none", "Nessuna statistica\ndisponibile");
		

		/** Upload */
		italianTable.put("rec.upload", 		"Upload to www.trackportal.example");
		italianTable.put("rec.upload.form",   "Upload");
		italianTable.put("rec.upload.desc",   "Enter a title for this track and select whether it should be published for other users.\n\n");
		italianTable.put("rec.upload.title",  "Title");
		italianTable.put("rec.upload.publish",   "Publish track");
		italianTable.put("rec.upload.visit",  "\n\nVisit www.trackportal.example to manager your tracks.\n" +
												"Notice: transmission costs may incur when uploading tracks.");

		/** Velox API: Login */
		italianTable.put("rec.login.title",  "Login");
		italianTable.put("rec.login.desc",  "Please enter your login for www.trackportal.example. "+
											   "If you don't have a login you can register for free on www.trackportal.example.");
		italianTable.put("rec.login.username",  "E-Mail");
		italianTable.put("rec.login.password",  "Password");
		italianTable.put("rec.login.password.save",  "Save password");

		/** Velox API: Upload */
		italianTable.put("rec.upload.uploading",  "Uploading...");
		italianTable.put("rec.upload.waiting",    "Waiting...");
		italianTable.put("rec.upload.uploaded",   "Track uploaded");
		italianTable.put("rec.upload.invalid",    "Track upload failed.\nTrack does not\ncontain valid data.");
		italianTable.put("rec.upload.login.failed", "Login failed.");
		italianTable.put("rec.upload.error.storage", "Could not read\ntrack from storage");
		italianTable.put("rec.upload.error.connection", "Connection error.\nPlease try again later.");
		italianTable.put("rec.upload.error", "Error while uploading.\nPlease try again later.");

	}
}
