// Stand-in for the ActiveAndroid ORM: what a Model class maps to (its table and its @Column
// fields), and the conversion of field values to and from table rows.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    /** Name of the primary key column every model table has. */
    static final String ID_COLUMN = "Id";

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();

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

    /** The @Column fields of the class and its superclasses up to Model. */
    List<Field> getFields() {
        return fields;
    }

    static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.length() > 0 ? name : field.getName();
    }

    private static List<Field> columnFields(Class<?> type) {
        synchronized (FIELDS) {
            List<Field> cached = FIELDS.get(type);
            if (cached != null) {
                return cached;
            }
            List<Field> result = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        result.add(field);
                    }
                }
            }
            result = Collections.unmodifiableList(result);
            FIELDS.put(type, result);
            return result;
        }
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
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Boolean) {
                values.put(column, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else if (value instanceof Float) {
                values.put(column, (Float) value);
            } else {
                throw new IllegalArgumentException("unsupported column type " + field.getType().getName()
                        + " of field " + field);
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
        Class<?> t = field.getType();
        boolean isNull = cursor.isNull(index);
        if (isNull) {
            // Primitive fields keep their initial value; the others become null.
            if (!t.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (t == String.class) {
            field.set(model, cursor.getString(index));
        } else if (t == int.class || t == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (t == double.class || t == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (t == float.class || t == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else {
            throw new IllegalArgumentException("unsupported column type " + t.getName() + " of field " + field);
        }
    }
}
