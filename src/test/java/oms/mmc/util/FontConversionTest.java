/*
 * Checks that FontConversion turns a simplified name into its traditional form and back, leaves
 * characters shared by both scripts unchanged, and hands back null for null input.
 */
package oms.mmc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontConversionTest {

	@Test
	public void convertsBetweenSimplifiedAndTraditionalAndPassesNullThrough() {
		assertEquals("劉德華姓名測算", FontConversion.simpleToCompl("刘德华姓名测算"));
		assertEquals("刘德华姓名测算", FontConversion.complToSimple("劉德華姓名測算"));
		// characters the same in both scripts stay
		assertEquals("王小明", FontConversion.simpleToCompl("王小明"));
		// Both directions must return null, not throw.
		assertNull(FontConversion.simpleToCompl(null));
		assertNull(FontConversion.complToSimple(null));
	}
}
