package com.garridex.calnero.tools.imports;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * The question when an imported file exists: JOptionPane answers with the place of the chosen
 * option among equal ones, so Extracter's five buttons (yes, no, yes to all, no to all, stop) must
 * differ for each to answer its own choice.
 */
public class ExtracterTest {

	@Test
	public void eachButtonOfTheOverwriteQuestionIsAnOptionOfItsOwn() {
		// A HashSet drops equal buttons, so any duplicate brings the size below 5.
		assertEquals(5, new HashSet(Arrays.asList(Extracter.buttons)).size());
	}
}
