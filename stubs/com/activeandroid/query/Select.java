// Stand-in for the ActiveAndroid ORM's query builder: SELECT * FROM a model's table, with
// optional WHERE and ORDER BY, giving model instances.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Select {

    public Select() {
    }

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }

    /** The query on one table; where clauses given more than once are joined with AND. */
    public static final class From<T extends Model> {
        private final TableInfo info;
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<String>();
        private String orderBy;

        From(Class<T> type) {
            this.info = new TableInfo(type);
        }

        public From<T> where(String clause) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('(').append(clause).append(')');
            return this;
        }

        /** The args fill the clause's '?' placeholders, as strings. */
        public From<T> where(String clause, Object... args) {
            where(clause);
            for (Object arg : args) {
                this.args.add(String.valueOf(arg));
            }
            return this;
        }

        public From<T> orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        /** All matching rows. */
        public List<T> execute() {
            return run(null);
        }

        /** The first matching row, or null. */
        public T executeSingle() {
            List<T> rows = run("1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        /** The SQL this query runs, without a LIMIT. */
        private String toSql() {
            StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(info.getTableName()).append('"');
            if (where.length() > 0) {
                sql.append(" WHERE ").append(where);
            }
            if (orderBy != null) {
                sql.append(" ORDER BY ").append(orderBy);
            }
            return sql.toString();
        }

        /** The bound arguments, in order. */
        private String[] getArguments() {
            return args.toArray(new String[0]);
        }

        private List<T> run(String limit) {
            String sql = toSql();
            if (limit != null) {
                sql += " LIMIT " + limit;
            }
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, getArguments());
            try {
                List<T> result = new ArrayList<T>(cursor.getCount());
                while (cursor.moveToNext()) {
                    T model = info.fromCursor(cursor);
                    result.add(model);
                }
                return result;
            } finally {
                cursor.close();
            }
        }

        @Override
        public String toString() {
            return toSql() + " " + Arrays.toString(getArguments());
        }
    }
}
