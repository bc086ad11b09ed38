// Stand-in for the ActiveAndroid ORM: opens the app's SQLite database "toeflwords.db" and, when
// the database is first created, fills it from the SQL script in assets/toeflwords.sql.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {

    static final String TAG = "ActiveAndroid";

    /** File name of the app database. */
    private static final String DATABASE_NAME = "toeflwords.db";

    /** Schema version of the app database. */
    private static final int DATABASE_VERSION = 1;

    /** Asset holding the SQL run when the database is created. */
    private static final String SCRIPT_ASSET = "toeflwords.sql";

    private static DatabaseHelper helper;
    private static Context openedFor;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Opens the app database, creating it from the SQL script if it does not exist yet. Calling it
     * again with the same context and a still open database does nothing; with another context
     * (Robolectric makes a new Application for each test) the previous database is closed and
     * the database of the new context is opened.
     */
    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (helper != null) {
            // Unlike ActiveAndroid, whose initialize ignores every call after the first, this stub
            // closes the database and reopens it when the application context changes.
            if (openedFor == appContext && database != null && database.isOpen()) {
                return;
            }
            closeQuietly();
        }
        // The name and version are fixed here, whereas ActiveAndroid reads them from the
        // AA_DB_NAME and AA_DB_VERSION manifest meta-data.
        DatabaseHelper newHelper = new DatabaseHelper(appContext);
        database = newHelper.getWritableDatabase();
        helper = newHelper;
        openedFor = appContext;
    }

    /** Returns the open database; initialize must have been called first. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return database;
    }

    /** Runs one SQL statement that returns no rows. */
    public static void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }

    private static void closeQuietly() {
        try {
            helper.close();
        } catch (RuntimeException e) {
            // The old database may already have been closed under us (e.g. by a test runner's
            // reset); it is dropped either way.
            Log.w(TAG, "closing the previous database failed", e);
        }
        helper = null;
        database = null;
        openedFor = null;
    }

    /**
     * Splits an SQL script into statements: a statement ends with a ';' that is the last
     * non-blank character of a line, and may span several lines. Blank lines outside a statement
     * are skipped. Text after the last ';' counts as a statement.
     */
    static List<String> splitStatements(BufferedReader reader) throws IOException {
        List<String> statements = new ArrayList<String>();
        StringBuilder current = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            String trimmed = line.trim();
            if (current.length() == 0 && trimmed.isEmpty()) {
                continue;
            }
            if (current.length() > 0) {
                current.append('\n');
            }
            current.append(line);
            if (trimmed.endsWith(";")) {
                statements.add(current.toString().trim());
                current.setLength(0);
            }
        }
        String rest = current.toString().trim();
        if (!rest.isEmpty()) {
            statements.add(rest);
        }
        return statements;
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ActiveAndroid's onCreate builds a table for each model class; this stub creates only
            // what the script asset holds.
            List<String> statements;
            InputStream in = null;
            try {
                in = context.getAssets().open(SCRIPT_ASSET);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, Charset.forName("UTF-8")));
                statements = splitStatements(reader);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the database script assets/" + SCRIPT_ASSET, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // nothing left to do
                    }
                }
            }
            // SQLiteOpenHelper already calls onCreate inside a transaction; the nested one makes
            // the "all statements or none" rule explicit.
            db.beginTransaction();
            try {
                for (String statement : statements) {
                    db.execSQL(statement);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * ActiveAndroid runs the scripts in assets/migrations on upgrade; this stub ignores
         * upgrades.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }
}
