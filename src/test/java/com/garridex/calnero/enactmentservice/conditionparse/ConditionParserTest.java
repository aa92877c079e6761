package com.garridex.calnero.enactmentservice.conditionparse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

/**
 * The transition conditions that the engine evaluates on relevant data.
 */
public class ConditionParserTest {

	/**
	 * Numbers are given as Double, even whole ones.
	 */
	private static HashMap data() {
		HashMap values = new HashMap();
		values.put("amount", Double.valueOf(120));
		values.put("level", Double.valueOf(2));
		return values;
	}

	@Test
	public void evaluatesLogicComparisonAndArithmetic() throws Exception {
		assertTrue(new ConditionParser().parse("amount>100&level=2", data()));
		assertFalse(new ConditionParser().parse("amount>100&level=3", data()));
		assertTrue(new ConditionParser().parse("amount<100|level=2", data()));
		// (120 + 50) * 2 = 340, which is more than 300.
		assertTrue(new ConditionParser().parse("(amount+50)*2>300", data()));
		assertFalse(new ConditionParser().parse("!(amount>100)", data()));
	}

	@Test
	public void malformedConditionIsRefused() {
		try {
			new ConditionParser().parse("amount>>1", data());
			fail("a doubled operator must not parse");
		} catch (ConditionParserException expected) {
		}
		HashMap types = new HashMap();
		types.put("amount", "N");
		// check uses the data types, not the values, and N is accepted as numeric.
		assertTrue(new ConditionParser().check("amount*2>10", types));
		// Division by zero is refused by check.
		assertFalse(new ConditionParser().check("amount/0>1", types));
	}

	@Test
	public void parserIsReusableAfterAFailure() throws Exception {
		ConditionParser parser = new ConditionParser();
		try {
			parser.parse("amount>100&level>>1", data());
			fail("a doubled operator must not parse");
		} catch (ConditionParserException expected) {
		}
		// A failed parse must leave no state: the same parser gives false for 120 < 100.
		assertFalse(parser.parse("amount<100", data()));
		HashMap types = new HashMap();
		types.put("amount", "N");
		assertFalse(parser.check("amount/0>1", types));
		assertTrue(parser.parse("amount>100", data()));
	}
}
