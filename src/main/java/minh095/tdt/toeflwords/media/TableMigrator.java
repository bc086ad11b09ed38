/*
 * Adds a column to an ActiveAndroid table when the table does not yet have it, by reading the
 * table's column names and then running ALTER TABLE.
 */
package minh095.tdt.toeflwords.media;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public class TableMigrator {

    // Adds a TEXT column with the given default if the table lacks it; returns whether it already existed
    public static boolean addColumnIfMissing(Class<? extends Model> clazz, String columnName, String defaultValue) {
        TableInfo info = new TableInfo(clazz);
        // A query with no projection and no filter returns every column, so getColumnNames gives
        // the full schema even for an empty table.
        Cursor cursor = ActiveAndroid.getDatabase().query(info.getTableName(), null, null, null, null, null, null);
        String[] columns = cursor.getColumnNames();
        boolean found = false;
        for (int i = 0; i < columns.length; i++) {
            if (columnName.equals(columns[i])) {
                found = true;
                break;
            }
        }
        cursor.close();

        if(!found) {
            ActiveAndroid.execSQL("ALTER TABLE " + info.getTableName() + " ADD COLUMN " + columnName + " TEXT DEFAULT '" + defaultValue + "';");
        }
        return found;
    }
}
