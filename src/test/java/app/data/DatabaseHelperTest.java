package app.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @After
    public void tearDown() {
        DatabaseHelper.instance = null;
    }

    @Test
    public void newDatabaseIsCreatedAndSeeded() {
        SQLiteDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
        try (Cursor c = db.rawQuery("select u.username, p.comm, p.lang, a.areaname from user u, user_parm1 p, area a where p.uid = u.id", null)) {
            c.moveToFirst();
            assertEquals("guest", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(1, c.getInt(2));
            assertEquals("Master", c.getString(3));
        }
        try (Cursor c = db.rawQuery("select keyname from product_parm1 where pid = 3 order by position", null)) {
            assertEquals(6, c.getCount());
            c.moveToFirst();
            assertEquals("L1", c.getString(0));
        }
    }
}
