// Stand-in for the Blackboard Learn API (host): text with its format.
package blackboard.base;

public class FormattedText {

	public enum Type {
		HTML
	}

	private final String text;
	private final Type type;

	public FormattedText(String text, FormattedText.Type type) {
		this.text = text;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public String getFormattedText() {
		return text;
	}
}
