// Stand-in for the Blackboard Learn API (host): messages to show the user on the next page.
package blackboard.data;

import java.util.ArrayList;
import java.util.List;

public class ReceiptOptions {

	private final List<String> messages = new ArrayList<>();

	public ReceiptOptions() {
	}

	public void addSuccessMessage(String message) {
		messages.add(message);
	}

	public void addErrorMessage(String message, Exception e) {
		messages.add(message);
	}

	public void addMessage(String message, ReceiptMessage.messageTypeEnum type, Exception e) {
		messages.add(message);
	}
}
