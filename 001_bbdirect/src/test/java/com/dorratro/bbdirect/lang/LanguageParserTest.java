/*
 * Checks that LanguageParser reads each key of a language XML file into the matching Language
 * getter, and that a language with no file of its own falls back to en_US.xml.
 */
package com.dorratro.bbdirect.lang;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LanguageParserTest {

	@Test
	void everyKeyOfTheFileReachesItsGetterAndAMissingLanguageFallsBackToEnglish(@TempDir Path langHome) throws Exception {
		// Only en_US.xml exists in the temporary directory, so the fr_FR parser below can succeed
		// only by falling back to it.
		Files.write(langHome.resolve("en_US.xml"), ("<language>"
				+ "<account_id>Account ID</account_id>"
				+ "<reveal_student>Reveal student name</reveal_student>"
				+ "<button_upload>Upload</button_upload>"
				+ "<version>\n   Version\n</version>"
				+ "<no_rubric>No rubric</no_rubric>"
				+ "</language>").getBytes(StandardCharsets.UTF_8));

		LanguageParser parser = new LanguageParser("fr_FR", langHome.toString());
		parser.init();
		Language language = parser.parseLang();

		assertEquals("Account ID", language.getAccount_id());
		assertEquals("Reveal student name", language.getReveal_student());
		assertEquals("Upload", language.getButton_upload());
		// The file wraps this value in a newline and spaces, so the expected text shows that the
		// parser trims it.
		assertEquals("Version", language.getVersion());
		assertEquals("No rubric", language.getNo_rubric());
	}
}
