/*
 * Stores data in two SQLite tables: devicenamed maps a deviceflag to a devicename, and roomnamed
 * holds rows keyed by uid, sceneId, roomId and devId, each with original and new room and device
 * names. Every data method takes the SQLiteDatabase as an argument and skips its database work
 * when that argument is null. Callers first obtain a database, for instance through
 * getSQLiteDatabase, and then insert, query, update or delete rows. SQLiteOpenHelper creates both
 * tables on the first open, while an upgrade only runs the roomnamed creation.
 */
package com.calmemex.ddgj.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {


    public static String TABLENAME = "devicenamed";
    public static String TABLEROOMNAME = "roomnamed";
    public static String BASENAME = "test_carsons";
    /**
     * Schema version used by the name-only constructor; when it exceeds the version stored in the
     * file, SQLiteOpenHelper calls onUpgrade.
     */
    private static Integer Version = 2;
    // 创建数据库的构造方法

    public MySQLiteOpenHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Passes a null CursorFactory, so SQLite uses its default cursor type.
     */
    public MySQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Uses the class-wide Version, so every helper built this way shares one schema version.
     */
    public MySQLiteOpenHelper(Context context, String name) {
        this(context, name, Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("info", "database----创建数据库和表");
        createTable(db);
        createTable2(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("info", "database----更新数据库版本为:" + newVersion);
        createTable2(db);
    }

    /**
     * 获取date数据库
     *
     * @return
     */
    public SQLiteDatabase getSQLiteDatabase(Context context) {
        // Builds a fresh helper on BASENAME, whatever name this instance was built with, and
        // returns its writable database, or null if opening throws; callers must therefore handle
        // a null result.
        SQLiteDatabase database = null;
        try {
            MySQLiteOpenHelper sqLiteOpenHelper = new MySQLiteOpenHelper(context, BASENAME);
            database = sqLiteOpenHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * 创建表
     *
     * @param db
     */
    public void createTable(SQLiteDatabase db) {
        if (db != null) {
            // Has no IF NOT EXISTS clause, so creating an existing table throws SQLException,
            // which is caught and only printed.
            String sql = "create table " + TABLENAME + "(deviceflag varchar(64),devicename varchar(64))";
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建表
     *
     * @param db
     */
    public void createTable2(SQLiteDatabase db) {
        if (db != null) {
            // All nine columns are text with no key or unique constraint, so inserting the same
            // ids twice stores two rows.
            String sql = "create table " + TABLEROOMNAME + "("
                    + "uid varchar(64),"
                    + "sceneId varchar(64),"
                    + "sceneName varchar(64),"
                    + "roomId varchar(64),"
                    + "roomName varchar(64),"
                    + "roomNewName varchar(64),"
                    + "devId varchar(64),"
                    + "devName varchar(64),"
                    + "devNewName varchar(64)"
                    + ")";
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加信息
     *
     * @param db
     */
    public void addRoomAndDevValue(SQLiteDatabase db, String uid, String sceneId, String sceneName, String roomId, String roomName, String roomNewName, String devId, String devName, String devNewName) {
        if (db != null) {
            // The row id that insert returns, -1 on failure, is discarded, so the caller cannot
            // tell whether the row was written.
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("sceneId", sceneId);
            values.put("sceneName", sceneName);
            values.put("roomId", roomId);
            values.put("roomName", roomName);
            values.put("roomNewName", roomNewName);
            values.put("devId", devId);
            values.put("devName", devName);
            values.put("devNewName", devNewName);
            db.insert(TABLEROOMNAME, null, values);
        }
    }

    /**
     * Returns "flag#name"; for example, flag "A1" stored with name "Lamp" gives "A1#Lamp", and an
     * unmatched "B2" gives "B2#null".
     */
    public String queryByID(SQLiteDatabase db, String deviceFlag) {
        // The literal text "null" marks a missing row, which is also what a null db yields.
        String name = "null";
        if (db != null) {
            String table = TABLENAME;
            String[] value = {"deviceflag", "devicename"};
            String wherea = "deviceflag=?";
            String[] diiceFlag = {deviceFlag};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor result = db.query(table, value, wherea, diiceFlag, groupBy, having, orderBy);

            // Each matching row overwrites name, so with duplicate flags the last row read wins.
            while (result.moveToNext()) {
                int indexID = result.getColumnIndex("deviceflag");
                deviceFlag = result.getString(indexID);// 根据列的索引得到值

                int indexName = result.getColumnIndex("devicename");
                name = result.getString(indexName);
            }
            result.close();
        }
        return deviceFlag + "#" + name;
    }

    /**
     * 通过id查询信息
     */
    public RoomAndDevBeans queryByRoomID(SQLiteDatabase db, String uid, String sceneId, String roomId, String devId) {
        // devId must not be null because equals is called on it, and the method returns null when
        // db is null or nothing matches.
        if (db != null) {
            String table = TABLEROOMNAME;
            String[] value = {
                    "uid",
                    "sceneId",
                    "sceneName",
                    "roomId",
                    "roomName",
                    "roomNewName",
                    "devId",
                    "devName",
                    "devNewName",
            };
            String wherea = "";
            String[] diiceFlag = {};
            List<RoomAndDevBeans> roomAndDevBeans = new ArrayList<>();
            Cursor result;
            // An empty devId selects a room-level match on sceneId and roomId only, ignoring uid;
            // otherwise all four ids must match.
            if (devId.equals("")) {
                wherea = "sceneId=? and roomId=?";
                diiceFlag = new String[]{sceneId, roomId};
                result = db.query(table, value, wherea, diiceFlag, null, null, null);
            } else {
                wherea = "uid=? and sceneId=? and roomId=? and devId=?";
                diiceFlag = new String[]{uid, sceneId, roomId, devId};
                result = db.query(table, value, wherea, diiceFlag, null, null, null);
            }
            // moveToFirst is false for an empty result, so the loop is skipped and the list stays
            // empty.
            if (result != null && result.moveToFirst()) {
                do {
                    int indexsceneId = result.getColumnIndex("sceneId");
                    String etsceneId = result.getString(indexsceneId);
                    int indexsceneName = result.getColumnIndex("sceneName");
                    String etsceneName = result.getString(indexsceneName);
                    int indexroomId = result.getColumnIndex("roomId");
                    String etroomId = result.getString(indexroomId);
                    int indexroomName = result.getColumnIndex("roomName");
                    String etroomName = result.getString(indexroomName);
                    int indexroomNewName = result.getColumnIndex("roomNewName");
                    String etroomNewName = result.getString(indexroomNewName);
                    int indexdevId = result.getColumnIndex("devId");
                    String etdevId = result.getString(indexdevId);
                    int indexdevName = result.getColumnIndex("devName");
                    String etdevName = result.getString(indexdevName);
                    int indexdevNewName = result.getColumnIndex("devNewName");
                    String etdevNewName = result.getString(indexdevNewName);
                    // uid is queried but not passed on; the bean receives the other eight columns.
                    roomAndDevBeans.add(new RoomAndDevBeans(etsceneId, etsceneName, etroomId, etroomName, etroomNewName, etdevId, etdevName, etdevNewName));
                } while (result.moveToNext());
            }
            if (result != null) {
                result.close();
            }

            // All matching rows are collected, but only the first is returned; for example, a room
            // with three device rows yields the first in cursor order.
            if (roomAndDevBeans.size() > 0) {
                return roomAndDevBeans.get(0);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 更新信息
     *
     * @param db
     */
    public void updateDevValue(SQLiteDatabase db, String uid, String sceneId, String sceneName, String roomId, String roomName, String roomNewName, String devId, String devName, String devNewName) {
        // update never inserts, so a row must already exist through addRoomAndDevValue; devId must
        // not be null.
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("sceneId", sceneId);
            values.put("sceneName", sceneName);
            values.put("roomId", roomId);
            values.put("roomName", roomName);
            values.put("roomNewName", roomNewName);
            // With an empty devId, every row for that uid, scene and room gets the new room fields
            // and keeps its device columns; unlike queryByRoomID, this branch still filters on
            // uid.
            if (devId.equals("")) {
                db.update(TABLEROOMNAME, values, "uid=? and sceneId=? and roomId=? ", new String[]{uid, sceneId, roomId});
            } else {
                // Device fields are rewritten only on the row whose devId matches.
                values.put("devId", devId);
                values.put("devName", devName);
                values.put("devNewName", devNewName);
                db.update(TABLEROOMNAME, values, "uid=? and sceneId=? and roomId=? and devId=?", new String[]{uid, sceneId, roomId, devId});
            }
        }
    }

    /**
     * deviceflag is not unique, so calling this twice with one flag stores two rows, and queryByID
     * then reports whichever it reads last.
     */
    public void addValue(SQLiteDatabase db, String deviceFlag, String deviceName) {
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("deviceflag", deviceFlag);
            values.put("devicename", deviceName);
            db.insert(TABLENAME, null, values);
        }
    }

    /**
     * 更新信息
     *
     * @param db
     * @param deviceFlag
     * @param deviceName
     */
    public void updateValue(SQLiteDatabase db, String deviceFlag, String deviceName) {
        // Rewrites the name of every row with this flag and adds nothing when the flag is absent,
        // so addValue must run first.
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("deviceflag", deviceFlag);
            values.put("devicename", deviceName);
            db.update(TABLENAME, values, "deviceflag=?", new String[]{deviceFlag});
        }
    }

    /**
     * 删除房间
     */
    public void deleteRoomById(SQLiteDatabase db, String uid, String sceneId, String roomId, String devId) {
        // All four ids must match exactly; unlike the query and update methods, an empty devId
        // gets no special handling here.
        if (db != null) {
            db.delete(TABLEROOMNAME, "uid=? and sceneId=? and roomId=? and devId=?", new String[]{uid, sceneId, roomId, devId});
        }
    }

    /**
     * 删除信息
     *
     * @param db
     * @param deviceFlag
     */
    public void deleteById(SQLiteDatabase db, String deviceFlag) {
        if (db != null) {
            db.delete(TABLENAME, "deviceflag=?", new String[]{deviceFlag});
        }
    }

    /**
     * Runs a fixed sequence on BASENAME: it reads a room, updates its room fields, reads it again,
     * updates one device row, reads that device, logs the two room reads and closes the database.
     * Any exception, including one from a null read result, is caught and printed.
     */
    private void seteDasd(Context context) {
        try {
            MySQLiteOpenHelper openHelper = new MySQLiteOpenHelper(context, BASENAME);
            SQLiteDatabase database = openHelper.getWritableDatabase();
            RoomAndDevBeans beans = openHelper.queryByRoomID(database, "", "101", "2", "");
            openHelper.updateDevValue(database, "", "101", "场景名称", "2", "客厅", "嘻嘻嘻嘻嘻嘻嘻嘻寻", "", "", "");
            RoomAndDevBeans beans1 = openHelper.queryByRoomID(database, "", "101", "2", "");
            openHelper.updateDevValue(database, "", "101", "场景名称", "2", "客厅", "嘻嘻嘻嘻嘻嘻嘻嘻寻", "04", "水阀", "袅袅娜娜你你你你你你");
            openHelper.queryByRoomID(database, "", "101", "2", "04");
            Log.i("info", "" + beans.toString());
            Log.i("info", "" + beans1.toString());
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
