/*
 * Robolectric tests of DatabaseHelper creating a new database and upgrading a version 6 one to 7.
 * Both tests go through the static getDatabase, which keeps its helper in DatabaseHelper.instance.
 * Clearing that field makes the next call open the file again, and that is how the second test
 * gets the upgrade to run. assertNewTables checks the three tables the upgrade adds, on a new
 * database and on an upgraded one.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.comm.link.DeviceDatabase;
import app.ui.area.view.AreaNode;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @After
    public void tearDown() {
        // Without this, the next test would reuse this test's helper and database.
        DatabaseHelper.instance = null;
    }

    @Test
    public void newDatabaseIsCreatedAndSeeded() {
        SQLiteDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
        // Joins the seeded guest user to its settings row; with only Master seeded, the cross join
        // with area adds a single row.
        try (Cursor c = db.rawQuery("select u.username, p.comm, p.lang, a.areaname from user u, user_parm1 p, area a where p.uid = u.id", null)) {
            c.moveToFirst();
            assertEquals("guest", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(1, c.getInt(2));
            assertEquals("Master", c.getString(3));
        }
        // Product 3 is seeded with six key rows, and L1 comes first by position.
        try (Cursor c = db.rawQuery("select keyname from product_parm1 where pid = 3 order by position", null)) {
            assertEquals(6, c.getCount());
            c.moveToFirst();
            assertEquals("L1", c.getString(0));
        }
        assertNewTables(db);
    }

    @Test
    public void versionSixDatabaseKeepsItsRowsAndGetsTheNewTables() {
        SQLiteDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
        // A second area, which follows the seeded Master and so is expected to get id 2.
        db.execSQL("insert into area(uid,areaname,root,parent,level,enabled1) values(1,'Old',-1,-1,0,0)");
        // a device added there by version 6, whose key rows carry no aid
        db.execSQL("insert into product(uid,aid,dtype,did,master,keyType) values(1,2,17,5,0,6)");
        // last_insert_rowid() ties the key row to the product just inserted without reading its id
        // back.
        db.execSQL("insert into product_parm1(pid,position,keyid,keyname,enabled) values(last_insert_rowid(),1,17,'L1',1)");
        // Dropping these tables and setting version 6 give the fresh file the shape a version 6
        // install had.
        for (String table : new String[]{"table_setting", "table_scene", "table_temp"}) {
            db.execSQL("drop table " + table);
        }
        db.setVersion(6);
        // Closing the helper and clearing the field make the next getDatabase reopen the file at
        // version 6, so the upgrade runs.
        DatabaseHelper.instance.close();
        DatabaseHelper.instance = null;

        db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
        assertEquals(7, db.getVersion());
        try (Cursor c = db.rawQuery("select group_concat(areaname) from area", null)) {
            c.moveToFirst();
            // Both names come back, so the upgrade kept the rows already there.
            assertEquals("Master,Old", c.getString(0));
        }
        assertNewTables(db);

        AreaNode area = new AreaNode();
        area.setId(2);
        // Removing area 2 must also remove its device's key rows even though they carry no aid;
        // the query counts key rows whose product is gone.
        new DeviceDatabase(RuntimeEnvironment.getApplication()).removeArea(area);
        try (Cursor c = db.rawQuery("select count(1) from product_parm1 where pid not in (select id from product)", null)) {
            c.moveToFirst();
            assertEquals("key rows left without their device", 0, c.getInt(0));
        }
    }

    /** table_setting holds row 1; table_scene and table_temp take the rows the app writes. */
    private static void assertNewTables(SQLiteDatabase db) {
        // Each test calls this once, so every table holds one row and the cross join yields
        // exactly one row.
        db.execSQL("insert into table_scene(areaid,scenename) values(1,'Night')");
        db.execSQL("insert into table_temp(areaid,type,id,status) values(1,1,7,3)");
        try (Cursor c = db.rawQuery("select s.id, s.auth, s.comm, s.lang, n.sceneid, t.id from table_setting s, table_scene n, table_temp t", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Expected: setting row 1 with auth 0, comm 1 and lang 1; the scene gets id 1 and the
            // temp row keeps its id 7.
            assertEquals("1|0|1|1|1|7", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
        }
    }
}
