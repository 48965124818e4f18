package ir.belvavan.lovesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import org.junit.Test;

/** The README's start command runs this: the app as its launcher starts it. */
public class StartAppTest extends AppTest {

	@Test
	public void splashOpensCategoriesOnBundledDatabase() {
		ActivityCategory categories = start();
		assertEquals("موضوعات", CustomTitle.title.getText().toString());
		assertNotNull(G.defaultFont);
		long stored = DatabaseUtils.queryNumEntries(G.database, "lovesms");
		assertTrue(stored > 0);
		System.out.println(categories.getComponentName().getShortClassName() + " open, " + stored + " messages stored");
	}
}
