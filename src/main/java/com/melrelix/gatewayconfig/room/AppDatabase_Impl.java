/*
 * Implements AppDatabase for Room: it creates and checks the SQLite schema, tracks the two tables
 * for change notifications and hands out the two DAOs. createOpenHelper wraps a RoomOpenHelper
 * delegate around the configured SQLite helper, so table creation, validation and the open hooks
 * run when the file is first opened. onOpen stores the database and starts the InvalidationTracker
 * built by createInvalidationTracker. Each DAO is created once on first use and shared by all
 * threads.
 */
package com.melrelix.gatewayconfig.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.ConfigGatewayDao;
import app.database.ConfigGatewayDaoImpl;
import app.database.ConnectedWifiDao;
import app.database.ConnectedWifiDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, loaded by name by Room.databaseBuilder. Schema version 1
 * with the tables ConnectedWifi and ConfigGateway; the columns match the two entities and the SQL
 * of ConnectedWifiDaoImpl and ConfigGatewayDaoImpl. The identity hash is fixed, so an existing
 * file of this version opens without a migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Written into room_master_table by createAllTables, and checked by RoomOpenHelper against the
    // stored copy when the file is opened.
    private static final String IDENTITY_HASH = "4c1b6f0e2d7a43b8a9e5f3c2d1b0a987";

    // Volatile, so the unsynchronized read in configGatewayDao sees a fully built instance
    // published by another thread.
    private volatile ConfigGatewayDao configGatewayDao;

    // Same lazy, volatile pattern, used by connectedWifiDao.
    private volatile ConnectedWifiDao connectedWifiDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) gives the version the SQLite helper compares with the file's version to
        // choose between creating and upgrading. The hash is passed twice, as the current and the
        // legacy hash, so only this one value is accepted.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column types and nullability follow the entity fields: a non-null String is
                // TEXT NOT NULL, a nullable one TEXT, Int and Long INTEGER NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectedWifi` (`ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `password` TEXT, `createTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigGateway` (`mac` TEXT NOT NULL, `ip` TEXT NOT NULL, `fromWifiBssid` TEXT NOT NULL, `configState` INTEGER NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The master table records which schema the file was created with; INSERT OR
                // REPLACE overwrites any earlier row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            // Runs when the file is rebuilt instead of migrated. The callbacks are told only after
            // both tables are dropped.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ConnectedWifi`");
                db.execSQL("DROP TABLE IF EXISTS `ConfigGateway`");
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a new file, so callbacks can seed rows into tables
            // that already exist.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Order matters: mDatabase must be set before the tracker starts, and the callbacks
            // run last, so they see a database that is already tracked.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // The tracker installs its triggers here; without it the observeAll Flow would
                // never hear of a write.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing to restore after a migration: the schema has no full-text tables or views.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Builds the expected description of each table and compares it with TableInfo.read
            // from the file. The first table that differs returns false with both descriptions in
            // the message, and Room then refuses the file. ConnectedWifi is checked first, so a
            // mismatch there hides any mismatch in ConfigGateway.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> columnsConnectedWifi = new HashMap<String, TableInfo.Column>(5);
                columnsConnectedWifi.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConnectedWifi.put("bssid", new TableInfo.Column("bssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // password is the one column allowed to be null, matching its TEXT without NOT
                // NULL in createAllTables.
                columnsConnectedWifi.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConnectedWifi.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Primary key position 1 marks id as the only key column; 0 means a column is not
                // part of the key.
                columnsConnectedWifi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysConnectedWifi = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> indicesConnectedWifi = new HashSet<TableInfo.Index>(0);
                final TableInfo infoConnectedWifi = new TableInfo("ConnectedWifi", columnsConnectedWifi, foreignKeysConnectedWifi, indicesConnectedWifi);
                final TableInfo existingConnectedWifi = TableInfo.read(db, "ConnectedWifi");
                // TableInfo.equals also compares foreign keys and indices, so an extra index in
                // the file fails the check too.
                if (!infoConnectedWifi.equals(existingConnectedWifi)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConnectedWifi(com.melrelix.gatewayconfig.room.entity.ConnectedWifi).\n"
                            + " Expected:\n" + infoConnectedWifi + "\n"
                            + " Found:\n" + existingConnectedWifi);
                }
                final HashMap<String, TableInfo.Column> columnsConfigGateway = new HashMap<String, TableInfo.Column>(7);
                columnsConfigGateway.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConfigGateway.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConfigGateway.put("fromWifiBssid", new TableInfo.Column("fromWifiBssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConfigGateway.put("configState", new TableInfo.Column("configState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConfigGateway.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConfigGateway.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsConfigGateway.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> foreignKeysConfigGateway = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> indicesConfigGateway = new HashSet<TableInfo.Index>(0);
                final TableInfo infoConfigGateway = new TableInfo("ConfigGateway", columnsConfigGateway, foreignKeysConfigGateway, indicesConfigGateway);
                final TableInfo existingConfigGateway = TableInfo.read(db, "ConfigGateway");
                if (!infoConfigGateway.equals(existingConfigGateway)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConfigGateway(com.melrelix.gatewayconfig.room.entity.ConfigGateway).\n"
                            + " Expected:\n" + infoConfigGateway + "\n"
                            + " Found:\n" + existingConfigGateway);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        // The configured factory builds the actual helper, which calls openCallback's hooks when
        // the database is first opened.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps: no full-text shadow tables and no views depend on the two tracked tables.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ConnectedWifi", "ConfigGateway");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `ConnectedWifi`");
            db.execSQL("DELETE FROM `ConfigGateway`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log into the main file first; the returned cursor is
            // closed right away.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call was nested
            // in an outer transaction that is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO uses a type converter.
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Empty lists tell Room that these DAOs need no type converter instances.
        typeConvertersMap.put(ConfigGatewayDao.class, Collections.<Class<?>>emptyList());
        typeConvertersMap.put(ConnectedWifiDao.class, Collections.<Class<?>>emptyList());
        return typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    /**
     * Created on first use and cached; later calls return the same instance.
     */
    @Override
    public ConfigGatewayDao configGatewayDao() {
        // Fast path without locking once the DAO exists.
        if (configGatewayDao != null) {
            return configGatewayDao;
        } else {
            synchronized (this) {
                // Checked again inside the lock, because another thread may have created the DAO
                // between the first check and entering the block.
                if (configGatewayDao == null) {
                    configGatewayDao = new ConfigGatewayDaoImpl(this);
                }
                return configGatewayDao;
            }
        }
    }

    @Override
    public ConnectedWifiDao connectedWifiDao() {
        // Same two-step check as configGatewayDao, so one ConnectedWifiDaoImpl is shared.
        if (connectedWifiDao != null) {
            return connectedWifiDao;
        } else {
            synchronized (this) {
                if (connectedWifiDao == null) {
                    connectedWifiDao = new ConnectedWifiDaoImpl(this);
                }
                return connectedWifiDao;
            }
        }
    }
}
