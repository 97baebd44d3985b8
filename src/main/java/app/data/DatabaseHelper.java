/*
 * Opens the local SQLite database through a lazily created helper and defines its schema. onCreate
 * creates each table only when it is missing and seeds some of them with default rows. onUpgrade
 * adds the product keyType column for databases older than version 6, then reruns onCreate to
 * create any tables still absent. getDatabase caches the helper in a static field, so the context
 * passed on the first call is the one the helper keeps. tableExists backs every create step.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.comm.link.Logger;
import app.model.ConnectionType;
import app.model.Language;

/**
 * 建立数据库辅助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "Savekey_AndroidHome";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * the next time the database is opened.
     */
    private static final int DB_VERSION = 7;

    public SQLiteDatabase database = null;
    public static DatabaseHelper instance = null;

    /**
     * Returns a readable database from the shared helper; once the helper exists, contexts passed
     * on later calls are ignored.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (null == instance) {
            instance = new DatabaseHelper(context);
        }
        return instance.getReadableDatabase();
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    /**
     * Each block checks for its table first, so running this on an existing database creates and
     * seeds only the missing tables. Seed rows go in only together with a freshly created table,
     * never into one that already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 表不存在则新建表
        if (!this.tableExists(db, "user")) {
            String str = "create table user(id integer primary key autoincrement,username varchar(100),password varchar(100),name varchar(100),status integer)";
            db.execSQL(str);

            //插入初始默认数据
            this.insertGuestUser(db);
        }

        if (!this.tableExists(db, "user_parm1")) {
            String str = "create table user_parm1(id integer primary key autoincrement,uid integer,sip varchar(100),sport integer,lang integer,comm integer,version varchar(100))";
            db.execSQL(str);

            //插入初始默认数据
            this.insertUserParams(db);
        }

        if (!this.tableExists(db, "area")) {
            String str = "create table area(id integer primary key autoincrement,uid integer,areaname varchar(100),root integer,parent integer,level integer,enabled1 integer)";
            db.execSQL(str);

            //插入初始默认数据
            this.insertMasterArea(db);

        }

        if (!this.tableExists(db, "area_parm1")) {
            String str = "create table area_parm1(id integer primary key autoincrement,aid integer,ip varchar(100),port integer)";
            db.execSQL(str);
        }

        if (!this.tableExists(db, "product")) {
            String str = "create table product(id integer primary key autoincrement,uid integer,aid integer,dtype integer,did integer,master integer, keyType integer)";
            db.execSQL(str);

            //插入初始默认数据
            this.insertDefaultProducts(db);

        }

        if (!this.tableExists(db, "product_parm1")) {
            String str = "create table product_parm1(id integer primary key autoincrement,aid integer,pid integer,position integer,keyid integer,keyname varchar(100),enabled integer)";
            db.execSQL(str);

            //插入初始默认数据
            this.insertProductParams(db);

        }

        if (!this.tableExists(db, "table_setting")) {
            String str = "create table table_setting(id integer primary key autoincrement,auth integer,comm integer,lang integer,server varchar(100))";
            db.execSQL(str);

            //插入初始默认数据
            ContentValues values = new ContentValues();
            // The seeded settings row gets id 1 explicitly rather than an autoincrement value.
            values.put("id", 1);
            values.put("auth", 0);
            values.put("comm", 1);
            values.put("lang", 1);
            db.insert("table_setting", null, values);
        }

        if (!this.tableExists(db, "table_scene")) {
            String str = "create table table_scene(sceneid integer primary key autoincrement,areaid integer,scenename varchar(100))";
            db.execSQL(str);
        }

        if (!this.tableExists(db, "table_temp")) {
            // Unlike the other tables this one has no primary key, so rows with the same id can
            // coexist.
            String str = "create table table_temp(id integer,areaid integer,type integer,status integer)";
            db.execSQL(str);
        }

    }

    /**
     * SQLiteOpenHelper runs this inside its upgrade transaction when the stored version is lower
     * than DB_VERSION. For example, from version 5 the column is added and then onCreate fills in
     * missing tables; from version 6 only the onCreate pass runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logError("需要升级数据库：oldVersion=" + oldVersion + "__newVersion" + newVersion);
        // Adds the keyType column so upgraded databases match the table onCreate builds. Version 6
        // tables already have it.
        if (oldVersion < 6) {
            db.execSQL("Alter table product add column keyType integer");
        }
        // Creates the tables an older version lacks.
        onCreate(db);
        Logger.logError("需要升级成功：oldVersion=" + oldVersion + "__newVersion" + newVersion);
    }

    /**
     * Seeds one parameter row for user 1 with the default server address and port 8906, the same
     * port AppState.serverPort defaults to. The language and connection columns take their codes
     * from Language.EN and ConnectionType.TCP.
     */
    public void insertUserParams(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("uid", 1);
        values.put("sip", "http://www.vendor.example");
        values.put("sport", 8906);
        values.put("lang", Language.EN.getValue());
        values.put("comm", ConnectionType.TCP.getCode());
        values.put("version", "2.2.09");
        db.insert("user_parm1", null, values);
    }

    /**
     * Seeds the guest account with status 0; its id comes from autoincrement, so on a new table it
     * is 1.
     */
    public void insertGuestUser(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("username", "guest");
        values.put("password", "guest");
        values.put("name", "GUEST");
        values.put("status", 0);
        db.insert("user", null, values);
    }

    /**
     * Seeds six key rows for area 1 and pid 3: positions 1 to 6, key ids 17 to 22 and names L1 to
     * L6, all enabled. The ContentValues is cleared before each row so no field carries over to
     * the next.
     */
    public void insertProductParams(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("aid", 1);
        values.put("pid", 3);
        values.put("position", 1);
        values.put("keyid", 17);
        values.put("keyname", "L1");
        values.put("enabled", 1);
        db.insert("product_parm1", null, values);

        values.clear();
        values.put("aid", 1);
        values.put("pid", 3);
        values.put("position", 2);
        values.put("keyid", 18);
        values.put("keyname", "L2");
        values.put("enabled", 1);
        db.insert("product_parm1", null, values);

        values.clear();
        values.put("aid", 1);
        values.put("pid", 3);
        values.put("position", 3);
        values.put("keyid", 19);
        values.put("keyname", "L3");
        values.put("enabled", 1);
        db.insert("product_parm1", null, values);

        values.clear();
        values.put("aid", 1);
        values.put("pid", 3);
        values.put("position", 4);
        values.put("keyid", 20);
        values.put("keyname", "L4");
        values.put("enabled", 1);
        db.insert("product_parm1", null, values);

        values.clear();
        values.put("aid", 1);
        values.put("pid", 3);
        values.put("position", 5);
        values.put("keyid", 21);
        values.put("keyname", "L5");
        values.put("enabled", 1);
        db.insert("product_parm1", null, values);

        values.clear();
        values.put("aid", 1);
        values.put("pid", 3);
        values.put("position", 6);
        values.put("keyid", 22);
        values.put("keyname", "L6");
        values.put("enabled", 1);
        db.insert("product_parm1", null, values);
    }

    /**
     * Seeds three products for user 1 in area 1 with did 1, 2 and 3; only the first sets keyType,
     * so the other two leave that column null.
     */
    public void insertDefaultProducts(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("uid", 1);
        values.put("aid", 1);
        values.put("dtype", 1);
        values.put("did", 1);
        values.put("master", 1);
        values.put("keyType", 6);
        db.insert("product", null, values);

        values.clear();
        values.put("uid", 1);
        values.put("aid", 1);
        values.put("dtype", 2);
        values.put("did", 2);
        values.put("master", 1);
        db.insert("product", null, values);

        values.clear();
        values.put("uid", 1);
        values.put("aid", 1);
        values.put("dtype", 17);
        values.put("did", 3);
        values.put("master", 1);
        db.insert("product", null, values);
    }

    /**
     * Seeds one area row whose root and parent are both -1 and whose level is 0.
     */
    public void insertMasterArea(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.clear();
        values.put("uid", 1);
        values.put("areaname", "Master");
        values.put("root", -1);
        values.put("parent", -1);
        values.put("level", 0);
        values.put("enabled1", 0);
        db.insert("area", null, values);
    }

    /**
     * 检查表是否存在
     */
    public boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor c = null;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
            c = db.rawQuery(sql, new String[]{tableName.trim()});
            if (c.moveToNext()) {
                if (c.getInt(0) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
}
