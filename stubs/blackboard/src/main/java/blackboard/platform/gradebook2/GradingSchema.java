// Stand-in for the Blackboard Learn API (host): how a course shows grades: as the score, a percentage or a letter.
package blackboard.platform.gradebook2;

import blackboard.persist.Id;

import com.dorratro.bbstub.Persistence;

import java.util.LinkedHashMap;
import java.util.Map;

public class GradingSchema {

	public enum Type {
		SCORE(true), PERCENT(true), TABULAR(false);

		private final boolean numeric;

		Type(boolean numeric) {
			this.numeric = numeric;
		}

		public boolean isDisplayValuePurelyNumeric() {
			return numeric;
		}
	}

	private Id id;
	private Id courseId;
	private String title;
	private Type scaleType = Type.SCORE;
	private Map<String, Double> symbols = new LinkedHashMap<>();

	private GradingSchema() {
	}

	public Id getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLocalizedTitle() {
		return title;
	}

	public GradingSchema.Type getScaleType() {
		return scaleType;
	}

	public boolean isPercentage() {
		return scaleType == Type.PERCENT;
	}

	String display(double score, double pointsPossible) {
		double percent = pointsPossible == 0 ? 0 : score * 100 / pointsPossible;
		if (scaleType == Type.SCORE) {
			return Persistence.number(score);
		}
		if (scaleType == Type.PERCENT) {
			return Persistence.number(Math.round(percent * 100) / 100.0) + "%";
		}
		String symbol = null;
		for (Map.Entry<String, Double> s : symbols.entrySet()) {
			if (symbol == null && percent >= s.getValue()) {
				symbol = s.getKey();
			}
		}
		return symbol;
	}
}
