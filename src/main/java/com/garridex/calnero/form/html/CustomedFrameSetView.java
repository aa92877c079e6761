package com.garridex.calnero.form.html;

import javax.swing.text.AttributeSet;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

/**
 * View of a FRAMESET: lays its frames along the axis (Y for ROWS, X for COLS) by the size list
 * of the attribute. Entries are pixels ("120"), percentages ("30%") or relative ("*", "2*").
 * FrameMouseListener edits children, resets the totals and calls init() and layoutChanged() to
 * apply a dragged split.
 */
public class CustomedFrameSetView extends BoxView {

	String[] children;

	int[] percentChildren;

	int[] absoluteChildren;

	int[] relativeChildren;

	int percentTotals;

	int absoluteTotals;

	int relativeTotals;

	public CustomedFrameSetView(Element elem, int axis) {
		super(elem, axis);
	}

	/**
	 * Splits the ROWS or COLS list of the element; an absent list gives one "*".
	 */
	String[] parseRowColSpec(HTML.Attribute key) {
		AttributeSet attributes = getElement().getAttributes();
		Object value = attributes.getAttribute(key);
		if (value == null || value.toString().trim().length() == 0) {
			return new String[] { "*" };
		}
		String[] spec = value.toString().split(",");
		for (int i = 0; i < spec.length; i++) {
			spec[i] = spec[i].trim();
		}
		return spec;
	}

	/**
	 * Reads the size list (once; later calls use the edited children) into absolute, percent and
	 * relative parts and their totals.
	 */
	void init() {
		if (children == null) {
			children = parseRowColSpec(getAxis() == Y_AXIS ? HTML.Attribute.ROWS : HTML.Attribute.COLS);
		}
		int n = children.length;
		percentChildren = new int[n];
		absoluteChildren = new int[n];
		relativeChildren = new int[n];
		for (int i = 0; i < n; i++) {
			String s = children[i] == null ? "" : children[i].trim();
			percentChildren[i] = -1;
			absoluteChildren[i] = -1;
			relativeChildren[i] = -1;
			// "*" is weight 1, "3*" is 3. A bad, zero or negative weight becomes 1.
			if (s.endsWith("*")) {
				int weight = 1;
				if (s.length() > 1) {
					try {
						weight = Integer.parseInt(s.substring(0, s.length() - 1).trim());
					} catch (NumberFormatException e) {
						weight = 1;
					}
				}
				relativeChildren[i] = Math.max(weight, 1);
				// Totals are only added to here. They must be reset before a second call, or they
				// double.
				relativeTotals += relativeChildren[i];
			} else if (s.endsWith("%")) {
				// A bad or negative number counts as 0, here and for pixels.
				percentChildren[i] = parse(s.substring(0, s.length() - 1));
				percentTotals += percentChildren[i];
			} else if (s.length() == 0) {
				relativeChildren[i] = 1;
				relativeTotals += 1;
			} else {
				absoluteChildren[i] = parse(s);
				absoluteTotals += absoluteChildren[i];
			}
		}
		// Percentages over 100 are scaled down, e.g. 60%,60% gives 50,50. Rounding can leave the
		// sum under 100, e.g. three 50% become 33 each.
		if (percentTotals > 100) {
			for (int i = 0; i < n; i++) {
				if (percentChildren[i] > 0) {
					percentChildren[i] = percentChildren[i] * 100 / percentTotals;
				}
			}
			percentTotals = 100;
		}
	}

	private static int parse(String s) {
		try {
			return Math.max(Integer.parseInt(s.trim()), 0);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Pixels first, then percentages of the span, then what is left is shared by the relative
	 * entries by weight. Without relative entries the last frame takes the rest. A child beyond
	 * the list (such as NOFRAMES) gets no space.
	 */
	protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
		// The list is read on the first layout.
		if (percentChildren == null) {
			init();
		}
		int n = Math.min(children.length, spans.length);
		int remaining = targetSpan;
		for (int i = 0; i < spans.length; i++) {
			spans[i] = 0;
		}
		// Pixels are given in list order until the span runs out. With target 300, "200,200,*"
		// gives 200,100,0.
		for (int i = 0; i < n; i++) {
			if (absoluteChildren[i] >= 0) {
				spans[i] = Math.min(absoluteChildren[i], Math.max(remaining, 0));
				remaining -= spans[i];
			}
		}
		// Percentages are of what the pixels left, not of the full span. With 500, "100,50%,*"
		// gives 100,200,200.
		int base = Math.max(remaining, 0);
		for (int i = 0; i < n; i++) {
			if (percentChildren[i] >= 0) {
				spans[i] = base * percentChildren[i] / 100;
				remaining -= spans[i];
			}
		}
		if (relativeTotals > 0) {
			int share = Math.max(remaining, 0);
			int given = 0;
			int last = -1;
			for (int i = 0; i < n; i++) {
				if (relativeChildren[i] > 0) {
					spans[i] = share * relativeChildren[i] / relativeTotals;
					given += spans[i];
					last = i;
				}
			}
			if (last >= 0) {
				// The rounding remainder goes to the last relative frame: 100 over three "*" gives
				// 33,33,34.
				spans[last] += share - given;
			}
		} else if (n > 0 && remaining > 0) {
			// Without relative entries, the last frame takes the rest even when it has pixels or a
			// percentage.
			spans[n - 1] += remaining;
		}
		int offset = 0;
		for (int i = 0; i < spans.length; i++) {
			offsets[i] = offset;
			offset += spans[i];
		}
	}
}
