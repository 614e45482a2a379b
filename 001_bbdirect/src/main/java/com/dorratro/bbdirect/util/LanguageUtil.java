package com.dorratro.bbdirect.util;

import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.intl.LocaleManagerFactory;

import com.dorratro.bbdirect.lang.Language;
import com.dorratro.bbdirect.lang.LanguageParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Language util for integration plugin
 *
 */
public class LanguageUtil {

	protected static final Logger logger = LoggerFactory.getLogger(LanguageUtil.class);

	private LanguageParser languageParser;

	private Language language;

	private String langCode;

	private String langPath;

	private String userLocale;

	/**
	 * Class constructor, sets the lang code and initialises the LanguageParser
	 * 
	 * @param langCode The language key for the user's locale: "en_US". <br />
	 *                 Examples: "en_US", "fr_FR", "es_ES"
	 * 
	 * @throws Exception
	 */
	public LanguageUtil(String langCode, String userLocale) throws Exception {

		try {
			if (StringUtils.isEmpty(langCode)) throw new java.lang.IllegalArgumentException("Null or empty language code provided.");

			// Set internal lang code variable and ensure mapped to specific language:
			setLangCode(mapLocale(langCode).isPresent() ? mapLocale(langCode).get()
					: "en_US");

			/**
			 * Detect any provided locale and use that if valid, otherwise attempt to detect viable locales
			 */
			if (StringUtils.isEmpty(userLocale)) {
				// Fallback order is course, then context, then Blackboard default. If none maps,
				// the mapped langCode (or its "en_US" default) is used.
				if (getCourseLocale().isPresent() && mapLocale(getCourseLocale().get()).isPresent()) 
					setUserLocale(mapLocale(getCourseLocale().get()).get());
				else if (getContextLocale().isPresent() && mapLocale(getContextLocale().get()).isPresent())
					setUserLocale(mapLocale(getContextLocale().get()).get());
				else if (getDefaultBbLocale().isPresent() && mapLocale(getDefaultBbLocale().get()).isPresent())
					setUserLocale(mapLocale(getDefaultBbLocale().get()).get());
				else
					setUserLocale(getLangCode());
			} else {
				setUserLocale(mapLocale(userLocale).isPresent() ? mapLocale(userLocale).get() : getLangCode());
			}

			// Must run after userLocale is set, because the parser is built from it.
			init();
		} catch (Exception e) {

			// Wraps every failure, including an empty langCode, and keeps the original as the
			// cause.
			throw new Exception("Failed to instantiate LanguageUtil with error: " + e.getMessage(), e);
		}
	}

	/**
	 * Initialises the language util class by constructing the languageParser object and parsing the language <br/>
	 * file.<br/>
	 * 
	 * @throws Exception
	 */
	private void init() throws Exception {

		try {
			// Fills the field that getLanguagefileNames lists, so this must run before any
			// listing.
			langPath = getLangPath();

			languageParser = new LanguageParser(userLocale, langPath);
			languageParser.init();
			language = languageParser.parseLang();
		} catch (Exception e) {

			throw new Exception("LanguageUtil failed to initialise with error: " + e.getMessage(), e);
		}
	}

	/**
	 * Returns the path for the langs folder containing all xml language pack files, minus any filename.
	 * 
	 * @return
	 * @throws FileNotFoundException
	 */
	public String getLangPath() throws FileNotFoundException {

		URL path_url = getClass().getResource("/lang");
		if (path_url == null) throw new FileNotFoundException("Language directory not found on the classpath: /lang");
		File dir = FileUtils.toFile(path_url);
		if (dir == null) throw new FileNotFoundException("Language directory not found for: " + path_url.toExternalForm());
		return dir.getAbsolutePath();
	}

	/**
	 * @return the language
	 */
	public Language getLanguage() {

		return language;
	}

	/**
	 * Checks if the given locale exists in the lang folder.
	 * 
	 * @param locale The locale string to check if its in the lang folder.
	 * 
	 * @return true if exists, false otherwise
	 */
	public boolean langAvailable(String locale) {

		if (locale == null) return false;

		int nonMatchingCount = 0;

		String[] files = getLanguagefileNames();
		for (int f = 0; f < files.length; f++) {
			if (!(locale.equals(files[f].replace(".xml", "")))) {
				nonMatchingCount++;
			}
		}

		// True when at least one listed name, with ".xml" removed, equals the locale.
		return (nonMatchingCount == files.length) ? false : true;
	}

	/**
	 * List of files in TII lang directory
	 * 
	 * @return
	 */
	public String[] getLanguagefileNames() {

		File[] files = null;
		StringBuilder sb = new StringBuilder();
		try {
			File dir = new File(langPath);
			files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					String filename = files[i].getName();
					// A file name without a dot is listed whole.
					int dot = filename.lastIndexOf('.');
					sb.append(dot < 0 ? filename : filename.substring(0, dot));
					sb.append("#");
				}
			}
		} catch (Exception e) {
			logger.warn(e.getMessage(), e);
		}
		// Names are joined with '#' and split again, so a name containing '#' becomes several
		// entries. An empty directory gives one empty string.
		return sb.toString().split("#");
	}

	/**
	 * Uploads in a file to the lang folder. No format or validation checks are performed on the file, nor are any
	 * checks performed to check for its existence in the lang file directory.
	 * 
	 * @param attachment The file to upload in
	 * 
	 * @return true if the file was uploaded with no errors, false otherwise
	 * 
	 * @throws FileNotFoundException
	 */
	public boolean uploadLangPack(File attachment, String filename) throws FileNotFoundException {

		boolean status = true;
		// This local shadows the field, so uploads always go to the classpath lang directory, even
		// after setLangPath.
		String langPath = getLangPath();

		try {
			File baseDir = new File(langPath).getCanonicalFile();
			File saveTo = new File(langPath + File.separator + filename).getCanonicalFile();
			// Both paths are canonical, and the trailing separator means a sibling such as "lang2"
			// or a "../" name fails the prefix test. A name that resolves to the directory itself
			// is rejected too.
			if (!saveTo.getPath().startsWith(baseDir.getPath() + File.separator)) {
				throw new IllegalArgumentException("Language pack file name resolves outside the language directory: " + filename);
			}
			FileUtils.copyFile(attachment, saveTo);
		} catch (Exception e) {
			status = false;
			logger.warn(e.getMessage(), e);
		}

		return status;
	}

	public String getLangCode() {

		return langCode;
	}

	/**
	 * @param langCode the langCode to set
	 */
	public void setLangCode(String langCode) {

		this.langCode = langCode;
	}

	/**
	 * @param langPath the langPath to set
	 */
	public void setLangPath(String langPath) {

		this.langPath = langPath;
	}

	/**
	 * @return the userLocale
	 */
	public String getUserLocale() {

		return userLocale;
	}

	/**
	 * @param userLocale the userLocale to set
	 */
	public void setUserLocale(String userLocale) {

		this.userLocale = userLocale;
	}

	public static Optional<String> mapLocale(String langCode) {

		// Matches when the given code contains a known code, so "en_US.UTF-8" maps to "en_US". If
		// it contains several known codes, any one of them may be returned.
		return Language.tiiLangCodes().parallelStream().filter(langCode::contains).findAny();
	}

	/**
	 * Removes any new line commands (\r & \n) from the input string and trims the result.
	 * 
	 * @param input The String to apply this method to
	 * @return the cleaned string
	 */
	public static String removeNewLinesAndTrim(String input) {

		// Null and empty input both give "".
		if (input == null || input.equals("")) { return ""; }

		return input.replaceAll("\r", "").replaceAll("\n", "").trim();
	}

	/** Gets the Blackboard locale in the course **/
	private Optional<String> getCourseLocale() {

		try {
			// Any failure, including no course in context or a null locale passed to Optional.of,
			// yields empty.
			return Optional.of(ContextManagerFactory.getInstance().getContext().getCourse().getLocale());
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/** Gets the Blackboard context locale **/
	private Optional<String> getContextLocale() {

		try {
			return Optional.of(ContextManagerFactory.getInstance().getContext().getLocale());
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/** Gets the Blackboard default locale **/
	private Optional<String> getDefaultBbLocale() {

		try {
			return Optional.of(LocaleManagerFactory.getInstance().getDefaultLocale().getLocale());
		} catch (Exception e) {
			return Optional.empty();
		}
	}

}
