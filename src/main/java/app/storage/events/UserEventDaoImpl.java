/*
 * Implements UserEventDao on the database object __db, building the insert, delete and update
 * statements once in the constructor and running reads as one-off queries. Every write calls
 * __db.d() and then __db.e(), does its work, calls __db.D() only after that work returns, and
 * calls __db.i() in a finally block so it runs on success and failure alike. Reads call __db.d(),
 * open a Cursor through N2.b_2.c, and always close it and call u() on the query statement in
 * finally. Groups live in the user table and events in the event table.
 */
package app.storage.events;

import L2.A_2;
import L2.G_2;
import L2.k_2;
import L2.l_2;
import L2.x_2;

import android.database.Cursor;

import model.Event;
import model.PendingEventGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserEventDaoImpl implements UserEventDao {
    private final x_2 __db;
    private final l_2 __insertionAdapterOfEvent;
    private final l_2<PendingEventGroup> __insertionAdapterOfPendingEventGroup;
    private final k_2<Event> __deletionAdapterOfEvent;
    private final G_2 __preparedStmtOfUpdateUploadTime;

    public UserEventDaoImpl(x_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfEvent = new l_2<Event>(__db) {
            @Override
            public String e() {
                // nullif stores an event id of 0 as NULL; OR ABORT makes a conflicting row fail
                // the statement.
                return "INSERT OR ABORT INTO `event` (`event_id`,`event_name`,`user_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void i(R2.k_2 statement, Event value) {
                // Values are bound in the column order of the SQL above; null strings go through
                // v0 and non-null ones through b0.
                statement.h0(1, value.getEventId());
                if (value.getEventName() == null) {
                    statement.v0(2);
                } else {
                    statement.b0(2, value.getEventName());
                }
                if (value.getUserId() == null) {
                    statement.v0(3);
                } else {
                    statement.b0(3, value.getUserId());
                }
            }
        };
        this.__insertionAdapterOfPendingEventGroup = new l_2<PendingEventGroup>(__db) {
            @Override
            public String e() {
                // OR REPLACE means inserting a group whose _id already exists overwrites that row,
                // including its upload_time.
                return "INSERT OR REPLACE INTO `user` (`_id`,`upload_time`) VALUES (?,?)";
            }

            @Override
            public void i(R2.k_2 statement, PendingEventGroup value) {
                if (value.getId() == null) {
                    statement.v0(1);
                } else {
                    statement.b0(1, value.getId());
                }
                statement.h0(2, value.getUploadTime());
            }
        };
        this.__deletionAdapterOfEvent = new k_2<Event>(__db) {
            @Override
            public String e() {
                // Rows are matched by event_id alone, so an Event's name and user id play no part
                // in deletion.
                return "DELETE FROM `event` WHERE `event_id` = ?";
            }

            @Override
            public void i(R2.k_2 statement, Event entity) {
                statement.h0(1, entity.getEventId());
            }
        };
        this.__preparedStmtOfUpdateUploadTime = new G_2(__db) {
            @Override
            public String e() {
                // Declares no bound values itself; updateUploadTime binds upload_time at position
                // 1 and _id at position 2.
                return "UPDATE user SET upload_time = ? WHERE _id = ?";
            }
        };
    }

    /**
     * Returns the shared immutable Collections.EMPTY_LIST, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public long insertUser(final PendingEventGroup user) {
        this.__db.d();
        this.__db.e();
        try {
            // Returns whatever the insertion adapter's l gives for this single row; D() is reached
            // only if l does not throw.
            final long _result = this.__insertionAdapterOfPendingEventGroup.l(user);
            this.__db.D();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public List<PendingEventGroup> getAllUsers() {
        final String _sql = "SELECT * FROM user";
        final A_2 _statement = A_2.o(_sql, 0);
        this.__db.d();
        final Cursor _cursor = N2.b_2.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = N2.a_2.e(_cursor, "_id");
            final int _cursorIndexOfUploadTime = N2.a_2.e(_cursor, "upload_time");
            // Presized to the cursor's row count since each row yields exactly one group.
            final List<PendingEventGroup> _result = new ArrayList<PendingEventGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PendingEventGroup _item;
                final String _tmpId;
                // A NULL _id is kept as null in the resulting group instead of being skipped.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _item = new PendingEventGroup(_tmpId, _tmpUploadTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.u();
        }
    }

    @Override
    public void deleteEvents(final Collection<Event> events) {
        this.__db.d();
        this.__db.e();
        try {
            // All events are handed to the deletion adapter inside one e()/i() pair, so D() is
            // called once for the whole collection.
            this.__deletionAdapterOfEvent.k(events);
            this.__db.D();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void updateUploadTime(final String userId, final long uploadTime) {
        this.__db.d();
        // The statement is taken from the shared prepared-statement holder and handed back through
        // h in the finally block.
        final R2.k_2 _stmt = this.__preparedStmtOfUpdateUploadTime.b();
        int _argIndex = 1;
        _stmt.h0(_argIndex, uploadTime);
        _argIndex = 2;
        // A null userId binds NULL, and `_id = NULL` matches no row in SQL, so nothing is updated.
        if (userId == null) {
            _stmt.v0(_argIndex);
        } else {
            _stmt.b0(_argIndex, userId);
        }
        this.__db.e();
        try {
            // Executed only after both values are bound and e() has been called.
            _stmt.y();
            this.__db.D();
        } finally {
            this.__db.i();
            this.__preparedStmtOfUpdateUploadTime.h(_stmt);
        }
    }

    @Override
    public Map<String, List<Event>> getEventsByName() {
        // Joins each event with itself on event_id, so every row carries the name key plus that
        // same event's columns, capped at 50 rows.
        final String _sql = "SELECT child.event_name, parent.* FROM event AS child JOIN event AS parent ON child.event_id == parent.event_id LIMIT 50";
        final A_2 _statement = A_2.o(_sql, 0);
        this.__db.d();
        Cursor _cursor = N2.b_2.c(__db, _statement, false, null);
        try {
            // Resolves the duplicated event_name columns into indexes: [0][0] is the key column
            // and [1][0], [1][1], [1][2] are the event's name, id and user id, in the order
            // requested.
            int[][] _collectionRelation = L2.a_2.d(_cursor.getColumnNames(),
                    new String[][]{{"event_name"}, {"event_name", "event_id", "user_id"}});
            // LinkedHashMap keeps names in first-seen order; for rows (a,1), (b,2), (a,3) the
            // result is {a=[1,3], b=[2]}.
            final Map<String, List<Event>> _map = new LinkedHashMap<String, List<Event>>();
            while (_cursor.moveToNext()) {
                final String _eventNameKey;
                if (_cursor.isNull(_collectionRelation[0][0])) {
                    _eventNameKey = null;
                } else {
                    _eventNameKey = _cursor.getString(_collectionRelation[0][0]);
                }
                List<Event> _events;
                // A null name is an ordinary key here, and the list is stored before the null
                // check below, so a name can map to an empty list.
                if (_map.containsKey(_eventNameKey)) {
                    _events = _map.get(_eventNameKey);
                } else {
                    _events = new ArrayList<Event>();
                    _map.put(_eventNameKey, _events);
                }
                // Rows where every joined event column is null add no event.
                if (!(_cursor.isNull(_collectionRelation[1][0]) && _cursor.isNull(_collectionRelation[1][1]) && _cursor.isNull(_collectionRelation[1][2]))) {
                    final Event value;
                    final long _tmpEventId;
                    final String _tmpEventName;
                    final String _tmpUserId;
                    if (_cursor.isNull(_collectionRelation[1][0])) {
                        _tmpEventName = null;
                    } else {
                        _tmpEventName = _cursor.getString(_collectionRelation[1][0]);
                    }
                    _tmpEventId = _cursor.getLong(_collectionRelation[1][1]);
                    if (_cursor.isNull(_collectionRelation[1][2])) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = _cursor.getString(_collectionRelation[1][2]);
                    }
                    value = new Event(_tmpEventId, _tmpEventName, _tmpUserId);
                    _events.add(value);
                }
            }
            return _map;
        } finally {
            _cursor.close();
            _statement.u();
        }
    }
}
