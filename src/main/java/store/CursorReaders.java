/*
 * Turns each cursor row into a TransportContext from columns 1 to 3, the transport_contexts order
 * after _id; an empty cursor gives an empty list.
 */
package store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.function.Function;

import transport.TransportContext;

public class CursorReaders {
    public static final Function TRANSPORT_CONTEXTS = rows -> {
        Cursor cursor = (Cursor) rows;
        ArrayList contexts = new ArrayList();
        while (cursor.moveToNext()) {
            contexts.add(new TransportContext(cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
        }
        return contexts;
    };
}
