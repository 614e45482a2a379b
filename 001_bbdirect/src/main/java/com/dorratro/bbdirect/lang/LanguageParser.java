package com.dorratro.bbdirect.lang;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class LanguageParser implements LangXMLParserI {

	private String langCode;
	private String langHome;
	private String langXmlFile;

	public LanguageParser(String langCode, String langHome) {

		this.langCode = langCode;
		this.langHome = langHome;
	}

	/**
	 * Call this method before parsing the xml file for the language
	 * in order to determine the filepath of the language xml file. 
	 * 
	 * If the language xml file does not exist for the session language, 
	 * the locale en_US is used instead.
	 * 
	 * NOTE: currently en_US bundle MUST EXIST in lang directory
	 * 
	 * @throws Exception
	 */
	public void init() throws Exception {
		
		// With langHome "/lang" and langCode "fr_FR", this gives "/lang/fr_FR.xml" on a Unix-like
		// system.
		String filePathString = this.langHome + File.separator + this.getLangCode()+".xml";

		File langXmlFile = new File(filePathString);
		// The fallback path is not checked for existence. A missing en_US.xml only fails later, in
		// parseLang.
		if(!langXmlFile.exists()) {
			
			//Fall back to the en_US bundle
			filePathString = this.langHome + File.separator + "en_US.xml";
		}
		
		this.setLangXmlFile(filePathString);
	}

	/**
	 * 
	 * @return Language object containing i18n string resources for the page
	 */
	@Override
	public Language parseLang() throws Exception {

		Unmarshaller jaxbUnmarshaller = null;
		try{
			
			// langXmlFile is set only by init() or setLangXmlFile, so one of them must run before
			// parseLang.
			File file = new File(this.langXmlFile);
			JAXBContext jaxbContext = LanguageJAXBHelper.getInstance().getContext();

			// A new Unmarshaller is made on each call because unmarshallers are not thread-safe.
			// The shared JAXBContext is.
			jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			return (Language) jaxbUnmarshaller.unmarshal(file);
			
		} catch (JAXBException e) {
			
			// Only e.getCause() is chained, so the cause may be null. Exceptions other than
			// JAXBException propagate unchanged.
			throw new Exception("Failed to parse Language: "+e.getMessage(), e.getCause());
			
		} finally{
			
			jaxbUnmarshaller = null;
			
		}
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getLangHome() {
		return langHome;
	}

	public void setLangHome(String langHome) {
		this.langHome = langHome;
	}

	public String getLangXmlFile() {
		return langXmlFile;
	}

	public void setLangXmlFile(String langXmlFile) {
		this.langXmlFile = langXmlFile;
	}
	
}
