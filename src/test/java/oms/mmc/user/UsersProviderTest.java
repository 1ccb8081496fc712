/*
 * Exercises UsersProvider storage of PersonMap records and the fingerprints that tie a person to
 * pay content. addPerson assigns the id and writes it onto the same object, getPersonByID and
 * getPersons read records back, and updatePerson overwrites a stored one. The second test rebuilds
 * a person from the string getServiceContent makes and requires its getFingerPrint2 to match the
 * original's getFingerPrint.
 */
package oms.mmc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;

@RunWith(RobolectricTestRunner.class)
public class UsersProviderTest {

	@Test
	public void personsAreStoredUpdatedAndReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		PersonMap person = PersonMap.newInstance("张三", 1, 631152000123L, 0, "xingmingcesuan");
		person.putString("key_year", "1990");
		person.putString("key_location", "北京");
		// A new person has no id until addPerson stores it.
		assertNull(person.getID());
		String id = UsersProvider.addPerson(context, person);
		assertNotNull(id);
		assertEquals(id, person.getID());
		UsersProvider.addPerson(context, PersonMap.newInstance("李四", 0, 0L, 1, "xingmingcesuan"));

		PersonMap back = UsersProvider.getPersonByID(context, id);
		assertEquals("张三", back.getName());
		assertEquals(1, back.getGender());
		assertEquals(631152000123L, back.getDateTime());
		assertEquals("1990", back.getString("key_year"));
		// An absent key returns the given default.
		assertEquals("无", back.getString("key_xing", "无"));
		assertFalse(back.getBoolean("key_person_is_example"));

		back.putString("key_location", "上海");
		assertTrue(UsersProvider.updatePerson(context, back));
		assertEquals("上海", UsersProvider.getPersonByID(context, id).getString("key_location"));
		// An id that was never stored gives null, not an exception.
		assertNull(UsersProvider.getPersonByID(context, "no-such-id"));

		List<PersonMap> persons = UsersProvider.getPersons(context);
		assertEquals(2, persons.size());
		// getPersons lists persons in the order they were added, so the first one added is at
		// index 0.
		assertEquals("张三", persons.get(0).getName());
		Collections.reverse(persons); // the reminder list reverses it
		assertEquals("李四", persons.get(0).getName());
	}

	@Test
	public void personRebuiltFromPayContentHasTheSameFingerprint() {
		PersonMap person = PersonMap.newInstance("张三", 1, 631152000123L, 0, "xingmingcesuan");
		person.putString("key_year", "1990");
		person.putString("key_location", "北京");
		person.putString("key_xing", "0");
		// the pay content keeps the birth time to the second only
		PersonMap rebuilt = LibXingMingCeSuanPayManager
				.getPersonMap(LibXingMingCeSuanPayManager.getServiceContent(person, "2024"));
		// The original's 123 extra milliseconds are lost in the content, yet the two fingerprints
		// must still agree.
		assertEquals(person.getFingerPrint(), rebuilt.getFingerPrint2());
		assertEquals(person.getFingerPrint(), person.getFingerPrint2());
		assertNotEquals(person.getFingerPrint(),
				PersonMap.newInstance("张三", 0, 631152000123L, 0, "xingmingcesuan").getFingerPrint());
		// This time is 877 ms later but falls in the next whole second, so the fingerprint must
		// change; gender 0 instead of 1 in the case above must change it too.
		assertNotEquals(person.getFingerPrint(),
				PersonMap.newInstance("张三", 1, 631152001000L, 0, "xingmingcesuan").getFingerPrint());
	}
}
