/*
 * Stores and reads ConfigGateway rows through Room, turning each entity's fields into positional
 * SQL parameters and each cursor row back into an entity. The constructor builds three statement
 * adapters (insert-or-replace, delete by id, update by id), and the write methods run one of them
 * inside its own transaction. The four read methods share one row-mapping pattern: resolve column
 * indexes by name, copy each row's values, then set the id afterwards. observeAll wraps the same
 * mapping in a Flow that re-runs whenever the ConfigGateway table changes, so it keeps its query
 * object alive instead of releasing it after one read.
 */
package app.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrelix.gatewayconfig.room.entity.ConfigGateway;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class ConfigGatewayDaoImpl implements ConfigGatewayDao {
    /**
     * Shared by every adapter and query; all reads and writes in this class go through this one
     * database.
     */
    private final RoomDatabase db;

    /**
     * Binds the seven values in the same order as the column list in its SQL, so a new column must
     * be added to both at the same position.
     */
    private final EntityInsertionAdapter<ConfigGateway> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ConfigGateway> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<ConfigGateway> updateAdapter;

    public ConfigGatewayDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<ConfigGateway>(database) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL, so an entity that was never saved (id 0) does
                // not REPLACE a stored row keyed 0; a nonzero id such as 7 is passed through and,
                // on a key conflict, replaces that row.
                return "INSERT OR REPLACE INTO `ConfigGateway` (`mac`,`ip`,`fromWifiBssid`,`configState`,`name`,`createTime`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConfigGateway entity) {
                if (entity.getMac() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getMac());
                }
                if (entity.getIp() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getIp());
                }
                if (entity.getFromWifiBssid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getFromWifiBssid());
                }
                // configState and createTime are primitives, so they are always bound as numbers
                // and never as NULL.
                stmt.bindLong(4, entity.getConfigState());
                if (entity.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getName());
                }
                stmt.bindLong(6, entity.getCreateTime());
                // Parameter 7 feeds the nullif(?, 0) in the query, which is where a zero id is
                // handled.
                stmt.bindLong(7, entity.getId());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ConfigGateway>(database) {
            @Override
            public String createQuery() {
                // Only the id is matched, so the other fields of the passed entity have no effect
                // on which row is removed.
                return "DELETE FROM `ConfigGateway` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConfigGateway entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ConfigGateway>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement rather than silently
                // replace another row.
                return "UPDATE OR ABORT `ConfigGateway` SET `mac` = ?,`ip` = ?,`fromWifiBssid` = ?,`configState` = ?,`name` = ?,`createTime` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConfigGateway entity) {
                if (entity.getMac() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getMac());
                }
                if (entity.getIp() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getIp());
                }
                if (entity.getFromWifiBssid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getFromWifiBssid());
                }
                stmt.bindLong(4, entity.getConfigState());
                if (entity.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getName());
                }
                stmt.bindLong(6, entity.getCreateTime());
                // The id is bound twice: once as the new value of `id` and once in the WHERE
                // clause, so the key itself is never changed; an entity with id 3 rewrites only
                // row 3.
                stmt.bindLong(7, entity.getId());
                stmt.bindLong(8, entity.getId());
            }
        };
    }

    @Override
    public void update(ConfigGateway gateway) {
        // Throws if called from inside a suspending Room transaction, where this blocking call
        // would bypass that transaction's coroutine handling.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The affected-row count is ignored, so updating an id that has no row changes nothing
            // and raises no error.
            this.updateAdapter.handle(gateway);
            this.db.setTransactionSuccessful();
        } finally {
            // If handle throws, setTransactionSuccessful is skipped and ending the transaction
            // here rolls the write back.
            this.db.endTransaction();
        }
    }

    @Override
    public void insert(ConfigGateway gateway) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Runs the insert-or-replace statement, so a gateway whose id already exists
            // overwrites that row instead of failing.
            this.insertionAdapter.insert(gateway);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<ConfigGateway> findByMac(String mac) {
        // Returns every row with this exact mac, in no guaranteed order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ConfigGateway  where mac = ?", 1);
        if (mac == null) {
            // A null mac binds NULL, and `mac = NULL` is never true in SQL, so the result is an
            // empty list rather than the rows whose mac is null.
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, mac);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Indexes are looked up once by column name, so the loop below does not depend on
            // column order, and a missing column throws before any row is read.
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            int _cursorIndexOfFromWifiBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWifiBssid");
            int _cursorIndexOfConfigState = CursorUtil.getColumnIndexOrThrow(_cursor, "configState");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            List<ConfigGateway> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpMac = _cursor.getString(_cursorIndexOfMac);
                String _tmpIp = _cursor.getString(_cursorIndexOfIp);
                String _tmpFromWifiBssid = _cursor.getString(_cursorIndexOfFromWifiBssid);
                int _tmpConfigState = _cursor.getInt(_cursorIndexOfConfigState);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // The constructor takes no id, so the id is copied onto the item in the next step;
                // skipping it would leave items with their default id.
                ConfigGateway _item = new ConfigGateway(_tmpMac, _tmpIp, _tmpFromWifiBssid, _tmpConfigState, _tmpName, _tmpCreateTime);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query object released even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(ConfigGateway gateway) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Deletes by the entity's id only; an id with no row deletes nothing without error.
            this.deletionAdapter.handle(gateway);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<ConfigGateway> findConfigsByMac(String mac) {
        // Runs the same query and mapping as findByMac, so both methods return the same rows for
        // the same mac.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ConfigGateway  where mac = ?", 1);
        if (mac == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, mac);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            int _cursorIndexOfFromWifiBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWifiBssid");
            int _cursorIndexOfConfigState = CursorUtil.getColumnIndexOrThrow(_cursor, "configState");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            List<ConfigGateway> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpMac = _cursor.getString(_cursorIndexOfMac);
                String _tmpIp = _cursor.getString(_cursorIndexOfIp);
                String _tmpFromWifiBssid = _cursor.getString(_cursorIndexOfFromWifiBssid);
                int _tmpConfigState = _cursor.getInt(_cursorIndexOfConfigState);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                ConfigGateway _item = new ConfigGateway(_tmpMac, _tmpIp, _tmpFromWifiBssid, _tmpConfigState, _tmpName, _tmpCreateTime);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ConfigGateway> getAll() {
        // Reads the whole table with no ORDER BY, so callers must not depend on row order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ConfigGateway", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            int _cursorIndexOfFromWifiBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWifiBssid");
            int _cursorIndexOfConfigState = CursorUtil.getColumnIndexOrThrow(_cursor, "configState");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            List<ConfigGateway> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpMac = _cursor.getString(_cursorIndexOfMac);
                String _tmpIp = _cursor.getString(_cursorIndexOfIp);
                String _tmpFromWifiBssid = _cursor.getString(_cursorIndexOfFromWifiBssid);
                int _tmpConfigState = _cursor.getInt(_cursorIndexOfConfigState);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                ConfigGateway _item = new ConfigGateway(_tmpMac, _tmpIp, _tmpFromWifiBssid, _tmpConfigState, _tmpName, _tmpCreateTime);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<ConfigGateway>> observeAll() {
        // Acquired once and reused by every re-query the Flow runs, so it cannot be released at
        // the end of a single read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ConfigGateway", 0);
        // Room re-runs the callable whenever a write touches the ConfigGateway table, emitting a
        // fresh list each time; false means each read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.db, false, new String[] {"ConfigGateway"}, new Callable<List<ConfigGateway>>() {
            @Override
            public List<ConfigGateway> call() throws Exception {
                // Uses the same column-by-name mapping as getAll, so an emitted list holds the
                // same rows getAll would return at that moment.
                Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
                    int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
                    int _cursorIndexOfFromWifiBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromWifiBssid");
                    int _cursorIndexOfConfigState = CursorUtil.getColumnIndexOrThrow(_cursor, "configState");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    List<ConfigGateway> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpMac = _cursor.getString(_cursorIndexOfMac);
                        String _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        String _tmpFromWifiBssid = _cursor.getString(_cursorIndexOfFromWifiBssid);
                        int _tmpConfigState = _cursor.getInt(_cursorIndexOfConfigState);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        ConfigGateway _item = new ConfigGateway(_tmpMac, _tmpIp, _tmpFromWifiBssid, _tmpConfigState, _tmpName, _tmpCreateTime);
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query object stays open for the next
                    // emission.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared query object to its pool once the callable itself is
                // garbage-collected.
                _statement.release();
            }
        });
    }
}
