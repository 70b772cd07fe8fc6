/*
 * Reads and writes ConnectedWifi rows (ssid, bssid, password, creation time, id) through Room. The
 * constructor prepares an insert-or-replace adapter and an update-by-id adapter, and insert and
 * update each run inside their own transaction. findByBssid maps the matching rows back into
 * entities, setting each id after construction.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrelix.gatewayconfig.room.entity.ConnectedWifi;

import java.util.ArrayList;
import java.util.List;

public final class ConnectedWifiDaoImpl implements ConnectedWifiDao {
    private final RoomDatabase db;

    /**
     * Binds parameters in the same order as the column list in its SQL; password is stored as the
     * given string.
     */
    private final EntityInsertionAdapter<ConnectedWifi> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ConnectedWifi> updateAdapter;

    public ConnectedWifiDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<ConnectedWifi>(database) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL, so an unsaved entity does not REPLACE a stored
                // row keyed 0, while a nonzero id replaces the row it conflicts with.
                return "INSERT OR REPLACE INTO `ConnectedWifi` (`ssid`,`bssid`,`password`,`createTime`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConnectedWifi entity) {
                if (entity.getSsid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getSsid());
                }
                if (entity.getBssid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getBssid());
                }
                if (entity.getPassword() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getPassword());
                }
                stmt.bindLong(4, entity.getCreateTime());
                stmt.bindLong(5, entity.getId());
            }
        };
        new EntityDeletionOrUpdateAdapter<ConnectedWifi>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ConnectedWifi` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConnectedWifi entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ConnectedWifi>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement instead of replacing a
                // row.
                return "UPDATE OR ABORT `ConnectedWifi` SET `ssid` = ?,`bssid` = ?,`password` = ?,`createTime` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConnectedWifi entity) {
                if (entity.getSsid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getSsid());
                }
                if (entity.getBssid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getBssid());
                }
                if (entity.getPassword() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getPassword());
                }
                stmt.bindLong(4, entity.getCreateTime());
                stmt.bindLong(5, entity.getId());
                // The id fills both the SET and the WHERE slot, so the key stays the same and only
                // that one row is rewritten.
                stmt.bindLong(6, entity.getId());
            }
        };
    }

    @Override
    public void update(ConnectedWifi wifi) {
        // Throws if called from inside a suspending Room transaction; on failure, ending the
        // transaction without marking it successful rolls the update back.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapter.handle(wifi);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<ConnectedWifi> findByBssid(String bssid) {
        // A null bssid binds NULL, which matches no rows in SQL, so the result is then an empty
        // list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from ConnectedWifi where bssid = ?", 1);
        if (bssid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bssid);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are resolved by name once, and a missing column throws before any row is
            // read.
            int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
            int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
            int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            List<ConnectedWifi> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
                String _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
                String _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // The constructor has no id parameter, so the id is set on the next line before
                // the item is added.
                ConnectedWifi _item = new ConnectedWifi(_tmpSsid, _tmpBssid, _tmpPassword, _tmpCreateTime);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query object are released even when a row fails to
            // map.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ConnectedWifi wifi) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Insert-or-replace: a record whose id already exists overwrites that row instead of
            // failing, and the transaction commits only if this line returns.
            this.insertionAdapter.insert(wifi);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
