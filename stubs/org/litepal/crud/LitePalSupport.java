// Stands in for LitePal's entity base class (org.litepal.crud), which Maven Central doesn't serve: an entity is a row
// of the table named after its class, its columns being its fields (see org.litepal.LitePalDB).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalDB;

/**
 * Base class of stored entities. Fields of type String, int/Integer, long/Long, boolean/Boolean,
 * double/Double and float/Float (not static, not transient, not named id) are stored; other fields
 * are left out.
 */
public class LitePalSupport {
    /** The row id once saved or loaded, else 0. Transient: not a column and not part of any JSON. */
    private transient long baseObjId;

    /** Inserts this object, or updates its row if it was saved or loaded before. */
    public boolean save() {
        SQLiteDatabase db = LitePalDB.tableFor(getClass());
        ContentValues values = LitePalDB.toValues(this);
        String table = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }
}
