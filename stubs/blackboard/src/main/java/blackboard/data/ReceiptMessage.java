// Stand-in for the Blackboard Learn API (host): a receipt message's kind.
package blackboard.data;

public class ReceiptMessage {

	public enum messageTypeEnum {
		FAILURE, OTHER
	}

	private ReceiptMessage() {
	}
}
