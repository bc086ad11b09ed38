// Stand-in for the ActiveAndroid ORM: base class of the app's table classes. Each table has an
// "Id" INTEGER PRIMARY KEY column; the @Column fields are the other columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * Serializable so that a model passed in an Intent or Bundle keeps its id.
 */
public abstract class Model implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    protected Model() {
    }

    /** The row id, or null while the model has not been saved or loaded. */
    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes every @Column field: inserts a new row (and takes its id) when the model has no id
     * yet, else updates the row with this id. Returns the id.
     */
    public final Long save() {
        TableInfo info = new TableInfo(getClass());
        ContentValues values = info.toContentValues(this);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (id != null) {
            db.update(info.getTableName(), values, TableInfo.ID_COLUMN + " = ?",
                    new String[]{String.valueOf(id)});
        } else {
            // insertOrThrow throws when the insert fails, whereas ActiveAndroid's save calls
            // insert and keeps the -1 it returns as the id.
            id = db.insertOrThrow(info.getTableName(), null, values);
        }
        return id;
    }
}
