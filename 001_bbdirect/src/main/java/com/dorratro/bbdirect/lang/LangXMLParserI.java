/*
 * Contract for loading a Language from an XML source.
 */
package com.dorratro.bbdirect.lang;

public interface LangXMLParserI {

	public Language parseLang() throws Exception;
	
}
