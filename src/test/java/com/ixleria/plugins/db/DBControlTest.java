/*
 * Checks DBControl's cache calls through an ADSDBControl on the ad table. Each test expects that
 * table to start empty. Results are read back with query, so the row mapping and package-name
 * splitting are checked along with inserts, updates and deletes.
 */
package com.ixleria.plugins.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.ixleria.plugins.Host;
import com.ixleria.plugins.moreapp.ADSinfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBControlTest {

	static final String ADS = "donutgameadslist";

	ADSDBControl ads = new ADSDBControl(Host.app());

	static ContentValues ad(int id, String name) {
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("name", name);
		// The trailing separator checks that split drops the empty last name.
		cv.put("package_name", "com.example.a;com.example.b;");
		return cv;
	}

	/**
	 * Names come in the order query returns rows when given no condition.
	 */
	List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Object info : ads.query(ADS, null)) {
			names.add(((ADSinfo) info).name);
		}
		return names;
	}

	@Test
	public void cacheCallsStoreChangeAndReadRows() {
		assertTrue(ads.insert(ADS, ad(1, "one")) > 0);
		// A null row is refused with -1.
		assertEquals(-1, ads.insert(ADS, null));
		ContentValues name = new ContentValues();
		name.put("name", "uno");
		assertEquals(1, ads.update(ADS, "id = 1", name));
		// The row from the raw statement has an empty package_name and must still be readable.
		ads.doSql("insert into donutgameadslist (id, name, package_name) values (2, 'two', '')");

		// The condition argument here is a whole select statement.
		ADSinfo first = (ADSinfo) ads.query(ADS, "select * from donutgameadslist where id = 1").get(0);
		assertEquals("uno", first.name);
		assertArrayEquals(new String[] { "com.example.a", "com.example.b" }, first.package_name);
		assertEquals(Arrays.asList("uno", "two"), names());

		assertEquals(1, ads.delete(ADS, "id = 2"));
		assertEquals(Arrays.asList("uno"), names());
	}

	@Test
	public void updateRefusesAnEmptyConditionAndDeleteWithoutOneEmptiesTheTable() {
		ads.insert(ADS, ad(1, "one"));
		ads.insert(ADS, ad(2, "two"));
		// Neither an empty nor a null condition updates anything, so both rows keep their names.
		assertEquals(0, ads.update(ADS, "", ad(3, "all")));
		assertEquals(0, ads.update(ADS, null, ad(3, "all")));
		assertEquals(Arrays.asList("one", "two"), names());

		assertEquals(2, ads.delete(ADS, null));
		assertTrue(ads.query(ADS, null).isEmpty());
	}

	@Test
	public void multiInsertIsAllOrNothing() {
		// An empty list counts as a failure.
		assertFalse(ads.multiInsert(ADS, Arrays.<ContentValues>asList()));
		assertTrue(ads.multiInsert(ADS, Arrays.asList(ad(1, "one"), ad(2, "two"))));

		ContentValues bad = ad(4, "four");
		bad.put("no_such_column", 1);
		// The unknown column fails the batch, and "three", inserted earlier in the same batch, is
		// not kept.
		assertFalse(ads.multiInsert(ADS, Arrays.asList(ad(3, "three"), bad)));
		assertEquals(Arrays.asList("one", "two"), names());
	}

	@Test
	public void multiUpdateMatchesEachRowByItsKeyColumnAndRollsBackOnAnUnmatchedOne() {
		ads.multiInsert(ADS, Arrays.asList(ad(1, "one"), ad(2, "two")));
		// Each row is matched by its id, whatever its place in the list.
		assertTrue(ads.multiUpdate(ADS, "id", Arrays.asList(ad(2, "zwei"), ad(1, "eins"))));
		assertEquals(Arrays.asList("eins", "zwei"), names());

		// Id 9 matches no row, so the whole batch fails and the "uno" change is rolled back.
		assertFalse(ads.multiUpdate(ADS, "id", Arrays.asList(ad(1, "uno"), ad(9, "nine"))));
		ContentValues bad = ad(2, "dos");
		bad.put("no_such_column", 1);
		assertFalse(ads.multiUpdate(ADS, "id", Arrays.asList(ad(1, "uno"), bad)));
		assertEquals(Arrays.asList("eins", "zwei"), names());
	}

	@Test
	public void multiInsertFailsWhenTheDatabaseCannotBeOpened() {
		// A directory at the database's path keeps the file from being opened.
		Host.app().getDatabasePath(DBCommon.DATABASE_NAME).mkdirs();
		assertFalse(ads.multiInsert(ADS, Arrays.asList(ad(1, "one"))));
	}
}
