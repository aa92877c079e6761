package com.garridex.calnero.enactmentservice.conditionparse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

/**
 * Branches of the transition conditions beyond the first smoke test: the two-character comparisons,
 * text and boolean relevant data on either side of a comparison, the empty condition, and the
 * refused forms.
 */
public class ConditionRulesTest {

	private static HashMap data() {
		HashMap values = new HashMap();
		values.put("amount", Double.valueOf(120));
		// Besides a number, there is a text value and a boolean value.
		values.put("name", "bob");
		values.put("urgent", Boolean.TRUE);
		return values;
	}

	private static boolean holds(String condition) throws ConditionParserException {
		return new ConditionParser().parse(condition, data());
	}

	@Test
	public void twoCharacterComparisons() throws Exception {
		assertTrue(holds("amount>=120"));
		assertFalse(holds("amount>=121"));
		assertTrue(holds("amount<=120"));
		assertFalse(holds("amount<=119"));
		// <> is not-equal.
		assertTrue(holds("amount<>100"));
		assertFalse(holds("amount<>120"));
	}

	@Test
	public void textAndBooleanData() throws Exception {
		assertTrue(holds("name=bob"));
		// The data name may stand on either side of the comparison.
		assertTrue(holds("bob=name"));
		assertFalse(holds("name=alice"));
		assertTrue(holds("100<amount"));
		// A boolean datum alone is a complete operand.
		assertTrue(holds("urgent&amount>100"));
		assertFalse(holds("!urgent"));
	}

	@Test
	public void emptyConditionHolds() throws Exception {
		// An empty or blank condition holds.
		assertTrue(holds(""));
		assertTrue(holds("   "));
	}

	@Test
	public void refusedConditions() {
		// The refused forms are a reversed operator, a doubled operator, arithmetic on text, and
		// two operands with no operator.
		String[] bad = { "amount=>1", "amount<<1", "name+1>2", "amount>1 amount" };
		for (int i = 0; i < bad.length; i++) {
			try {
				holds(bad[i]);
				fail(bad[i] + " must not parse");
			} catch (ConditionParserException expected) {
			}
		}
		HashMap types = new HashMap();
		// An unknown type code fails check.
		types.put("amount", "X");
		assertFalse(new ConditionParser().check("amount>1", types));
	}
}
