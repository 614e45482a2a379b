// Stand-in for the Blackboard Learn API (host): receipts (messages) for the page; they collect in the request attribute "inlineReceipt", a List<String>.
package blackboard.platform.servlet;

import blackboard.data.ReceiptOptions;

import com.dorratro.bbstub.Access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class InlineReceiptUtil {

	private static final String ATTRIBUTE = "inlineReceipt";

	private InlineReceiptUtil() {
	}

	@SuppressWarnings("unchecked")
	private static void add(HttpServletRequest request, List<String> messages) {
		List<String> receipt = (List<String>) request.getAttribute(ATTRIBUTE);
		if (receipt == null) {
			receipt = new ArrayList<>();
			request.setAttribute(ATTRIBUTE, receipt);
		}
		receipt.addAll(messages);
	}

	public static void addReceiptToRequest(HttpServletRequest request, ReceiptOptions receiptOptions) {
		add(request, Access.get(receiptOptions, "messages"));
	}

	public static void addSuccessReceiptToRequest(HttpServletRequest request, String message) {
		add(request, Collections.singletonList(message));
	}

	/**
	 * Success and warning receipts become the same plain text here, unlike Blackboard, which shows
	 * them in different styles.
	 */
	public static void addWarningReceiptToRequest(HttpServletRequest request, String message) {
		add(request, Collections.singletonList(message));
	}
}
