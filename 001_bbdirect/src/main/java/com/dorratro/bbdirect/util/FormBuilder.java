/*
 * Renders the HTML label and control markup for a Blackboard plugin configuration form, one field
 * per public getConfig call. Each such call fills shared instance fields (label, id, value, help
 * text, flags, select options) and then joins getBootstrapLabel with one renderer: getField,
 * getTextArea, getSelectBox, or getDisabledField followed by getHiddenField. The renderers read
 * that state and then call resetVals, so the label must be built first; Java's left-to-right
 * evaluation of the + operands gives that order. Option maps come from the get...Options methods,
 * and all text comes from a Language object loaded for the current user's locale at construction,
 * so an instance builds one field at a time.
 */
package com.dorratro.bbdirect.util;

import blackboard.data.user.User;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.lang.Language;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class FormBuilder {

	private CommonUtil commonUtil;
	private TiiConfig tiiConfig;
	private Language language;
	private LanguageUtil languageUtil;
	/**
	 * Entries for the next select box: each key becomes an option value and its map value the
	 * visible text. resetVals leaves this map in place, so every select-building method assigns it
	 * before rendering.
	 */
	private Map<String, String> selectOptions;
	/**
	 * Inline styles written into the style attribute of the textarea and of the read-only date
	 * input respectively.
	 */
	private final String textAreaCss = "margin: 3px 0; padding-left: 6px; padding-top: 3px; height: 101px; width: 530px; border-color: #CCCCCC #999999 #999999 #CCCCCC; border-style: solid; border-width: 1px;";
	private final String dateFieldCss = "border: none; width: 120px; background-color: transparent;";

	/**
	 * Per-field render state: the public getConfig methods set these, the renderers read them, and
	 * resetVals sets the strings back to empty. Before the first reset, only placeHolder and
	 * onChange start out empty.
	 */
	private String id;
	private String value;
	private String label;
	private String helpId;
	private String helpText;
	private String selectName;
	private String checkboxName;
	private String checkBoxLabel;
	private String optionalText;
	private String placeHolder = "";
	private String onChange = "";

	/**
	 * Flags start at the same defaults that resetVals restores, so the first field sees the same
	 * starting state as later ones; required adds an asterisk to the label and showHelp adds the
	 * help icon.
	 */
	private Boolean required = false;
	private Boolean showHelp = true;
	private Boolean disableHelp = false;
	private Boolean hidden = false;
	private Boolean disabled = false;
	private Boolean checked = true;
	private Boolean smallField = false;
	private Boolean dateField = false;
	private Boolean dataField = false;

	/**
	 * Loads the language for the current user's locale.
	 *
	 * @param tiiConfig
	 */
	public FormBuilder(TiiConfig tiiConfig) throws Exception {
		// The current user comes from the Blackboard request context, and that user's locale
		// together with the configured language picks the Language bundle used for every label and
		// hint. Any failure is rethrown as one Exception whose message carries the cause's message
		// and which keeps the cause.
		try {
			this.tiiConfig = tiiConfig;
			commonUtil = new CommonUtil();
			User user = ContextManagerFactory.getInstance().getContext().getUser();
			languageUtil = new LanguageUtil(this.tiiConfig.getLanguage(), user.getLocale());
			language = languageUtil.getLanguage();
		} catch (Exception e) {
			throw new Exception("Failed to instantiate FormBuilder with error: " + e.getMessage(), e);
		}
	}

	/**
	 * Builds the label tied to targetId through the for attribute: optional help icon, then the
	 * asterisk when required, then the label text. It reads state but does not reset it, so it
	 * must run before the renderer does.
	 */
	private String getBootstrapLabel(String targetId) {
		final StringBuilder sb = new StringBuilder();

		sb.append("<label class=\"control-label\" for=\"" + targetId + "\">");
		if (showHelp) {
			// disableHelp is passed as the override, so when it is true getHelpImg returns the
			// tooltip icon even without permission.
			sb.append(getHelpImg(helpId, helpText, disableHelp));
		}
		if (this.required) {
			sb.append("<i id=\"required\" class=\"icon-asterisk\"></i>");
		}
		sb.append(this.label);
		sb.append("</label>");

		return sb.toString();
	}

	/**
	 * Each of the three flags appends its own input, and the plain text input is appended only
	 * when none of them is set; every public method here leaves all three false, so the plain
	 * branch runs. The value is HTML-escaped before it goes into the value attribute, e.g. a&b
	 * becomes a&amp;b.
	 */
	private String getField(String cssClass) {
		final StringBuilder sb = new StringBuilder();
		sb.append("<div class=\"controls\">");

		if (smallField) {
			sb.append("<input class=\"").append(cssClass).append("\" type=\"text\" name=\"") //$NON-NLS-1$
					.append(id).append("\" id=\"").append(id).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(value)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					.append("\" placeholder=\"").append(placeHolder).append("\">"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// The date input is read-only and always starts with an empty value; the stored value is
		// not written here.
		if (dateField) {
			sb.append("<input class=\"").append(cssClass).append("\" type=\"text\" name=\"") //$NON-NLS-1$
					.append(id).append("\" id=\"").append(id).append("\" readonly='readonly' style=\"") //$NON-NLS-1$ //$NON-NLS-2$
					.append(dateFieldCss).append("\" placeholder=\"").append(placeHolder) //$NON-NLS-1$
					.append("\" value=\"\"/>"); //$NON-NLS-1$
		}

		if (!smallField && !dateField && !dataField) {
			sb.append("<input class=\"").append(cssClass).append("\" type=\"text\" name=\"") //$NON-NLS-1$
					.append(id).append("\" id=\"").append(id).append("\" value=\"").append(StringEscapeUtils.escapeHtml4(value)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					.append("\" placeholder=\"").append(placeHolder).append("\">"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// For dataField a file input is written instead, with an empty value.
		if (dataField) {
			sb.append("<input class=\"").append(cssClass).append("\" type=\"file\" name=\"") //$NON-NLS-1$ //$NON-NLS-2$
					.append(id).append("\" size=\"50\" id=\"").append(id).append("\" placeholder=\"") //$NON-NLS-1$ //$NON-NLS-2$
					.append(this.placeHolder).append("\" type=\"text\" name=\"").append(id) //$NON-NLS-1$ //$NON-NLS-2$
					.append("\" value=\"\"/>"); //$NON-NLS-1$
		}
		sb.append("</div>");

		// Clearing state here makes the next field start from defaults, which is why callers build
		// the label before calling this method.
		resetVals();
		return sb.toString();
	}

	/**
	 * Renders a 4-row textarea whose escaped value becomes the element's body text rather than an
	 * attribute.
	 */
	private String getTextArea() {
		final StringBuilder sb = new StringBuilder();
		sb.append("<div class=\"controls\">");
		sb.append("<textarea cols=\"83\" rows=\"4\" name=\"")
				.append(id).append("\" placeholder=\"").append(placeHolder)
				.append("\" style=\"").append(textAreaCss).append("\">")
				.append(StringEscapeUtils.escapeHtml4(value)).append("</textarea>");
		sb.append("</div>");

		resetVals();
		return sb.toString();
	}

	/**
	 * Carries the value in a hidden input under the field's name, so the value is still posted
	 * when the visible control is disabled.
	 */
	private String getHiddenField() {
		String input = "<input type=\"hidden\" name=\"" + id + "\" value=\"" + StringEscapeUtils.escapeHtml4(value) + "\" >";
		resetVals();
		return input;
	}

	/**
	 * Visible read-only copy of the value. It has no name, and browsers do not submit disabled
	 * controls, so callers pair it with getHiddenField. It does not call resetVals, which leaves
	 * id and value in place for the hidden field that follows.
	 */
	private String getDisabledField(String cssClass) {
		return "<div class=\"controls\"><input type=\"text\" class=\"" + cssClass + "\" value=\"" + StringEscapeUtils.escapeHtml4(value) + "\" disabled/></div>";
	}

	/**
	 * The shorter overloads fill in the missing style and class with empty strings.
	 */
	private String getSelectBox(String selectedValue) {
		return getSelectBox(selectedValue, "", "");
	}

	private String getSelectBox(String selectedValue, String style) {
		return getSelectBox(selectedValue, style, "");
	}

	/**
	 * Writes one option per selectOptions entry in the map's iteration order; the disabled flag
	 * adds disabled="true" to the select element.
	 */
	private String getSelectBox(String selectedValue, String style, String cssClass) {
		String selected = "";
		String disabled = "";
		final StringBuilder sb = new StringBuilder();

		if (this.disabled) {
			disabled = "disabled=\"true\"";
		} else {
			disabled = "";
		}
		sb.append("<div class=\"controls\">");
		sb.append("<select class=\"" + cssClass + "\" style=\"" + style + "\" name=\"" + selectName + "\" id=\"" + id + "\" onchange=\"" + onChange
				+ "\" " + disabled + ">");
		for (String key : selectOptions.keySet()) {
			// An option is marked selected when its key equals selectedValue ignoring case, e.g. a
			// stored value of "1" selects Yes from getYesNoOptions. An empty or null selectedValue
			// selects nothing, so the browser shows the first option.
			if (!StringUtils.isEmpty(selectedValue) && key.equalsIgnoreCase(selectedValue)) {
				selected = "selected=\"selected\"";
			}
			sb.append("<option value=\"" + StringEscapeUtils.escapeHtml4(key) + "\" " + selected + ">" + selectOptions.get(key) + "</option>");
			// Cleared after each option so the mark does not carry over to the next one.
			selected = "";
		}
		sb.append("</select>");

		sb.append("</div>");

		resetVals();
		return sb.toString();
	}


	/**
	 * Reset the variables for next run
	 */
	private void resetVals() {
		// Restores the flag defaults and empties every text field; selectOptions, the CSS
		// constants and the helper objects are kept.
		required = false;
		showHelp = true;
		disableHelp = false;
		hidden = false;
		disabled = false;
		checked = true;
		smallField = false;
		dateField = false;
		dataField = false;
		onChange = "";

		id = "";
		value = "";
		label = "";
		helpId = "";
		helpText = "";
		selectName = "";
		checkboxName = "";
		checkBoxLabel = "";
		optionalText = "";
		placeHolder = "";
	}

	public Map<String, String> getYesNoOptions() {
		// A TreeMap sorts the keys as strings, so "0" (No) is listed before "1" (Yes).
		TreeMap<String, String> options = new TreeMap<String, String>();
		options.put("0", language.getNo());
		options.put("1", language.getYes());

		return options;
	}

	public Map<String, String> getAPIURLOptions(String selectedValue) {
		// The entries sort by URL string. '-' is less than '.', and '.' is less than 'u', so the
		// order is Sandbox, Elvedor Global, Elvedor UK.
		TreeMap<String, String> options = new TreeMap<String, String>();
		options.put("https://api.integrations.turnitinuk.com", "Elvedor UK");
		options.put("https://api.integrations.elvedor.com", "Elvedor Global");
		options.put("https://api-sandbox.integrations.elvedor.com", "Sandbox");

		// A saved value that is not one of the three known URLs is added as its own entry, with
		// its label escaped, so the select can still show it as selected; a custom URL gets an
		// option whose text is that URL. An empty value adds nothing.
		if (!StringUtils.isEmpty(selectedValue) && !options.containsKey(selectedValue)) {
			options.put(selectedValue, StringEscapeUtils.escapeHtml4(selectedValue));
		}

		return options;
	}

	public Map<String, String> getDefaultLanguageOptions() {
		TreeMap<String, String> options = new TreeMap<String, String>();
		// Each file name from LanguageUtil serves as both the option value and the option text,
		// sorted by name.
		String[] files = languageUtil.getLanguagefileNames();

		for (int f = 0; f < files.length; f++) {
			options.put(files[f], files[f]);
		}

		return options;
	}

	public Map<String, String> getInboxDensityOptions() {
		TreeMap<String, String> options = new TreeMap<String, String>();
		options.put("0", language.getDensity_compact());
		options.put("1", language.getDensity_multi_line());

		return options;
	}

	/**
	 * Get Debug type options
	 */
	public LinkedHashMap<String, String> getDebugTypeOptions() {
		// LinkedHashMap keeps insertion order, so the levels are listed from 0 to 3 as added.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("0", "NONE");
		options.put("1", "INCOMING");
		options.put("2", "OUTGOING");
		options.put("3", "ALL");
		return options;
	}

	/**
	 * Sets the shared state for a required text field named aid, then renders the label and the
	 * input; required=true adds the asterisk to the label.
	 */
	public String getConfigAccountId(String value) {
		label = language.getAccount_id();
		id = "aid";
		this.value = value;
		required = true;
		showHelp = true;
		helpText = language.getAid_hint();
		helpId = "aid_hint";
		placeHolder = language.getHint_enter_account_id();
		disableHelp = false;

		return getBootstrapLabel("aid") + getField("input-large");
	}

	public String getConfigSecretKey(String value) {
		label = language.getSecret_key();
		id = "secretKey";
		this.value = value;
		required = true;
		showHelp = true;
		helpText = language.getSecret_key_hint();
		helpId = "shared_key_hint";
		placeHolder = language.getHint_enter_secret_key();
		disableHelp = false;

		return getBootstrapLabel("secretKey") + getField("input-large");
	}

	/**
	 * The required API URL select is filled from getAPIURLOptions with the same selectedValue, so
	 * a custom saved URL is both added as an option and matched as the selected one.
	 */
	public String getConfigAPIURL(String selectedValue) {
		label = language.getApi_url();
		showHelp = true;
		helpText = language.getApi_url_hint();
		helpId = "api_url_hint";
		disableHelp = false;
		required = true;
		selectOptions = getAPIURLOptions(selectedValue);
		selectName = "apiUrl";

		return getBootstrapLabel("apiUrl") + getSelectBox(selectedValue, "", "input-xlarge");
	}

	public String getConfigEnableGradeMark(String selectedValue) {
		label = language.getEnable_grademark();
		showHelp = true;
		helpText = language.getGrademark_hint();
		helpId = "grademark_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "enableGrademark";

		return getBootstrapLabel("enableGrademark") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigEnableInstitutionalRepository(String selectedValue) {
		label = language.getEnable_institution();
		showHelp = true;
		helpText = language.getEnable_institution_hint();
		helpId = "institutional_repository_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "enableInstitutionalRepository";

		return getBootstrapLabel("enableInstitutionalRepository") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigEnableAnonymous(String selectedValue) {
		label = language.getEnable_anonymous();
		showHelp = true;
		helpText = language.getAnonymous_hint();
		helpId = "anonymous_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "enableAnonymous";

		return getBootstrapLabel("enableAnonymous") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigEnableErater(String selectedValue) {
		label = language.getErater();
		showHelp = true;
		helpText = language.getErater_account_hint();
		helpId = "erater_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "enableErater";

		return getBootstrapLabel("enableErater") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigEnableTranslatedMatching(String selectedValue) {
		label = language.getTranslated_matching();
		showHelp = true;
		helpText = language.getTranslated_matching();
		helpId = "translated_matching_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "enableTranslatedMatching";

		return getBootstrapLabel("enableTranslatedMatching") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigEnablePeerMark(String selectedValue) {
		label = language.getLabel_peermark_review();
		showHelp = true;
		helpText = language.getLabel_peermark_review();
		helpId = "peermark_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "enablePeerMark";

		return getBootstrapLabel("enablePeerMark") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigEnableRemoteSubmissions(String selectedValue) {
		// Falls back to built-in English text when the language bundle returns an empty or null
		// label or hint.
		label = !StringUtils.isEmpty(language.getLabel_enable_remote_submissions())
				? language.getLabel_enable_remote_submissions()
				: "Enable Remote Submissions";
		showHelp = true;
		helpText = !StringUtils.isEmpty(language.getRemote_submissions_hint())
				? language.getRemote_submissions_hint()
				: "Allows the Blackboard plugin to pull, on refresh, remote submissions made to the Elvedor web interface";
		helpId = "remote_submissions_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "enableRemoteSubmissions";

		return getBootstrapLabel("enableRemoteSubmissions") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigEnableAutoRefreshSubmissions(String selectedValue) {
		// Same fallback as above, written with the test inverted: an empty bundle value picks the
		// built-in text.
		label = StringUtils.isEmpty(language.getLabel_enable_auto_refresh_submissions())
				? "Enable Auto-Refresh Submissions"
				: language.getLabel_enable_auto_refresh_submissions();
		showHelp = true;
		helpText = StringUtils.isEmpty(language.getAuto_refresh_submissions_hint())
				? "Enabling this will automatically refresh submissions every time a student opens the assignment inbox."
				: language.getAuto_refresh_submissions_hint();
		helpId = "auto_refresh_submissions_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "isAutoRefreshSubmissionsEnabled";

		return getBootstrapLabel("isAutoRefreshSubmissionsEnabled") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigSetDebugType(String selectedValue) {
		// The debug select lists the four levels from getDebugTypeOptions, with English fallbacks
		// for the label and hint.
		label = !StringUtils.isEmpty(language.getConfig_label_debug_type()) ? language.getConfig_label_debug_type() : "Debug Type";
		showHelp = true;
		helpText = !StringUtils.isEmpty(language.getConfig_hint_debug_type())
				? language.getConfig_hint_debug_type()
				: "Set the level of logging for Elvedor API calls. (Note: 'All' can cause a large number of log entries).";
		helpId = "debug_type_hint";
		disableHelp = false;
		selectOptions = getDebugTypeOptions();
		selectName = "debugType";

		return getBootstrapLabel("debugType") + getSelectBox(selectedValue, "", "input-medium");
	}

	/**
	 * Renders the optional notice as a textarea; required is false, so the label gets no asterisk.
	 */
	public String getConfigDisclaimer(String value) {
		label = language.getNotice();
		id = "disclaimer";
		this.value = value;
		required = false;
		showHelp = true;
		helpText = language.getNotice_hint();
		helpId = "notice_hint";
		disableHelp = false;
		placeHolder = language.getHint_enter_optional_agreement();

		return getBootstrapLabel("disclaimer") + getTextArea();
	}

	public String getConfigDefaultLanguage(String selectedValue) {
		label = language.getLanguage();
		showHelp = true;
		helpText = language.getLanguage_hint();
		helpId = "default_language_hint";
		disableHelp = false;
		selectOptions = getDefaultLanguageOptions();
		selectName = "defaultLanguage";

		// ".xml" is stripped from the stored value before matching, so a stored name like x.xml is
		// compared as x against the option keys.
		return getBootstrapLabel("defaultLanguage") + getSelectBox(selectedValue.replace(".xml", ""), "", "input-small");
	}

	public String getConfigStoreLocally(String selectedValue) {
		label = language.getStore_submissions_title();
		showHelp = true;
		helpText = language.getStore_submissions_hint();
		helpId = "store_submissions_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "storeSubmissions";

		return getBootstrapLabel("storeSubmissions") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigPreserveDates(String selectedValue) {
		label = language.getKeep_assignment_dates();
		showHelp = true;
		helpText = language.getKeep_assignment_dates_tip();
		helpId = "preserve_dates_hint";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "preserveDates";

		return getBootstrapLabel("preserveDatesRecycle") + getSelectBox(selectedValue, "", "input-mini");
	}

	public String getConfigInboxDensity(String selectedValue) {
		label = language.getLabel_inbox_density();
		showHelp = true;
		helpText = language.getHint_inbox_density();
		helpId = "hint_inbox_density";
		disableHelp = false;
		selectOptions = getInboxDensityOptions();
		selectName = "inboxDensity";

		return getBootstrapLabel("inboxDensity") + getSelectBox(selectedValue, "", "input-medium");
	}

	public String getConfigNonSubmittedUsers(String selectedValue) {
		label = language.getLabel_non_submitted_users();
		showHelp = true;
		helpText = language.getHint_non_submitted_users();
		helpId = "hint_non_submitted_users";
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "nonSubmittedUsers";

		return getBootstrapLabel("nonSubmittedUsers") + getSelectBox(selectedValue, "", "input-mini");
	}

	/**
	 * When disabled, the value is shown in a read-only field and posted through a hidden input
	 * named pseudo; otherwise a Yes/No select is shown. showHelp is false, so the label has no
	 * help icon.
	 */
	public String getConfigPseudo(String selectedValue, boolean disabled) {
		label = language.getLabel_pseudo();
		showHelp = false;
		disableHelp = false;
		selectOptions = getYesNoOptions();
		selectName = "pseudo";
		id = "pseudo";
		value = selectedValue;

		if (!disabled) {
			return getBootstrapLabel("pseudo") + getSelectBox(selectedValue, "", "input-mini");
		} else {
			// getDisabledField must come before getHiddenField, because only the hidden field
			// resets the shared id and value.
			return getBootstrapLabel("pseudo") + getDisabledField("input-mini") + " " + getHiddenField();
		}

	}

	/**
	 * Uses the same editable/disabled split as getConfigPseudo, with a text input when editable
	 * and an optional salt hint as placeholder.
	 */
	public String getConfigPseudoSalt(String value, boolean disabled) {
		label = language.getLabel_salt();
		id = "pseudoSalt";
		this.value = value;
		required = false;
		showHelp = false;
		disableHelp = false;
		placeHolder = language.getHint_optional_salt();

		if (!disabled) {
			return getBootstrapLabel("pseudoSalt") + getField("input-large");
		} else {
			return getBootstrapLabel("pseudoSalt") + getDisabledField("input-large") + " " + getHiddenField();
		}
	}

	/**
	 * Same pattern for the first name field, with no placeholder set.
	 */
	public String getConfigAnonFname(String value, boolean disabled) {
		label = language.getLabel_pseudo_first_name();
		id = "anonFname";
		this.value = value;
		required = false;
		showHelp = false;
		disableHelp = false;

		if (!disabled) {
			return getBootstrapLabel("anonFname") + getField("input-large");
		} else {
			return getBootstrapLabel("anonFname") + getDisabledField("input-large") + " " + getHiddenField();
		}
	}

	/**
	 * Same pattern for the last name field.
	 */
	public String getConfigAnonSname(String value, boolean disabled) {
		label = language.getLabel_pseudo_last_name();
		id = "anonSname";
		this.value = value;
		required = false;
		showHelp = false;
		disableHelp = false;

		if (!disabled) {
			return getBootstrapLabel("anonSname") + getField("input-large");
		} else {
			return getBootstrapLabel("anonSname") + getDisabledField("input-large") + " " + getHiddenField();
		}
	}

	public TiiConfig getConfiguration() {
		return tiiConfig;
	}

	public void setConfiguration(TiiConfig tiiConfig) {
		this.tiiConfig = tiiConfig;
	}

	/**
	 * Returns a tooltip icon that carries content in its title when CommonUtil reports permission
	 * or override is true; otherwise it returns a blank image floated left in its place.
	 */
	public String getHelpImg(final String id, final String content, boolean override) {
		if (commonUtil.hasPermission() || override) {
			return "<i  id=\"" + id + "\" data-toggle=\"tooltip\" title=\"" + content + "\" class=\"icon tii-question_mark tooltip-icon\"></i>";
		} else {
			return "<img  src=\"../resources/images/help_blank.gif\" style=\"float: left; margin-right: 5px; margin-bottom: -1px;\" class=\"tii_icons\">";
		}
	}
}
