// Stand-in for the ActiveAndroid ORM: what a Model class maps to (its table and its @Column
// fields), and the conversion of field values to and from table rows.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class TableInfo {

    /** Name of the primary key column every model table has. */
    static final String ID_COLUMN = "Id";

    private final Class<? extends Model> type;
    private final String tableName;
    private final List<Field> fields;

    public TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.tableName = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
        this.fields = columnFields(type);
    }

    public String getTableName() {
        return tableName;
    }

    static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.length() > 0 ? name : field.getName();
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        // Only the class's own fields are read, whereas ActiveAndroid also collects the @Column
        // fields of superclasses.
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    /** The values of the model's @Column fields, keyed by column name (not the Id). */
    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            String column = columnName(field);
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot read field " + field, e);
            }
            // Any value that is not an Integer is cast to String, so a long, boolean or Date field
            // fails here; ActiveAndroid stores those types as well.
            if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else {
                values.put(column, (String) value);
            }
        }
        return values;
    }

    /** Makes a new model from the cursor's current row: Id and every @Column in the cursor. */
    public <T extends Model> T fromCursor(Cursor cursor) {
        T model = newInstance();
        int idIndex = cursor.getColumnIndex(ID_COLUMN);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            model.setId(cursor.getLong(idIndex));
        }
        for (Field field : fields) {
            int index = cursor.getColumnIndex(columnName(field));
            if (index < 0) {
                continue;
            }
            try {
                readField(model, field, cursor, index);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot write field " + field, e);
            }
        }
        return model;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T newInstance() {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName()
                    + " (a no-argument constructor is needed)", e);
        }
    }

    private static void readField(Model model, Field field, Cursor cursor, int index)
            throws IllegalAccessException {
        // The app's models have String and int columns only.
        if (field.getType() == int.class) {
            field.set(model, cursor.getInt(index));
        } else {
            field.set(model, cursor.getString(index));
        }
    }
}
