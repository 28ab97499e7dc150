/*
 * Holds clocks, config and the schema helper, hands out the writable database, and runs cursor
 * readers so the cursor always closes.
 */
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import clock.WallClock;

import java.util.function.Function;

import timing.UptimeClock;

public class EventStore {
    public WallClock wallClock;
    public UptimeClock uptimeClock;
    public StoreConfig config;
    public SchemaManager schemaManager;

    public EventStore(WallClock wallClock, UptimeClock uptimeClock, StoreConfig config, SchemaManager schemaManager) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    public SQLiteDatabase getDatabase() {
        // The first call opens or creates the database file, running SchemaManager.onCreate when
        // the file is new.
        return this.schemaManager.getWritableDatabase();
    }

    public static Object tryWithCursor(Cursor cursor, Function reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
