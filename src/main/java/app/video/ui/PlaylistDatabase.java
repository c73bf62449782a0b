/*
 * Stores named playlists and their video file paths in player.db under the app's databases
 * directory, copying the bundled asset of that name when the file is missing. Callers run
 * prepareDatabase to make sure the file exists, then openDatabase to set the database field.
 * Insert, rename and delete use that field directly and throw NullPointerException if it was never
 * set, while getPlaylists returns an empty list instead. The playlist table holds id and name.
 * Each playlistsub row holds a file name, full path and playlist name, so entries link to their
 * playlist by name, not by id.
 */
package app.video.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.PlaylistModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class PlaylistDatabase extends SQLiteOpenHelper {
    /**
     * Only openDatabase sets this; it stays null if opening fails, because that method swallows
     * the exception.
     */
    public SQLiteDatabase database;
    public final String idColumn;

    public final String nameColumn;

    public final String pathColumn;
    public final String playlistColumn;
    public final String playlistSubTable;
    public final String playlistTable;
    public String databaseDir;
    public final Context context;

    public PlaylistDatabase(Context context) {
        super(context, "player.db", null, 10);
        this.databaseDir = null;
        this.idColumn = "id";
        this.nameColumn = "name";
        this.pathColumn = "path";
        this.playlistColumn = "playlist";
        this.playlistSubTable = "playlistsub";
        this.playlistTable = "playlist";
        // The trailing slash lets "player.db" be appended directly, as every file path in this
        // class does.
        this.databaseDir = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
    }

    /**
     * Creates nothing: the tables come from the copied asset, and getPlaylists adds the playlist
     * table if it is absent.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The asset copy overwrites the file only when the stored version is above the requested
        // one; a normal upgrade leaves the data alone.
        if (oldVersion > newVersion) {
            try {
                this.copyDatabaseFromAssets();
            } catch (final IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The entry's name is the last path segment: for example "/sdcard/Movies/a.mp4" in playlist
     * "Fav" is stored with name "a.mp4". The new row id comes back as an int.
     */
    public final int insertSong(final String pathname, final String playlistName) {
        final ContentValues contentValues = new ContentValues();
        final String name = new File(pathname).getName();
        contentValues.put(this.nameColumn, name);
        contentValues.put(this.pathColumn, pathname);
        contentValues.put(this.playlistColumn, playlistName);
        final Long value = database.insert(this.playlistSubTable, null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure, which maps to -1 here; a row id above
        // Integer.MAX_VALUE would throw NumberFormatException when parsed.
        if (value >= 0L) {
            return Integer.parseInt(String.valueOf(value));
        }
        return -1;
    }

    /**
     * Streams the asset into databaseDir + "player.db" in 10-byte chunks, overwriting any existing
     * file; a read of 0 or -1 ends the loop.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        final InputStream open = this.context.getAssets().open("player.db");
        final FileOutputStream fileOutputStream = new FileOutputStream(this.databaseDir + "player.db");
        final byte[] buffer = new byte[10];
        while (true) {
            final int read = open.read(buffer);
            if (read <= 0) {
                break;
            }
            fileOutputStream.write(buffer, 0, read);
        }
        fileOutputStream.flush();
        fileOutputStream.close();
        open.close();
    }

    public final void prepareDatabase() throws IOException {
        final File file = new File(this.databaseDir + "player.db");
        try {
            file.exists();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        if (!file.exists()) {
            // Opening through the helper first makes it create the databases directory and a
            // player.db file, so the FileOutputStream has a directory to write into; the copy then
            // replaces that file.
            getReadableDatabase();
            try {
                this.copyDatabaseFromAssets();
            } catch (final IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The playlist row is matched by id and its entries by name, so the model's id and name must
     * both match what is stored or rows are left behind.
     */
    public final void deletePlaylist(final PlaylistModel playlistModel) {
        database.delete(this.playlistTable, this.idColumn + "=?", new String[]{String.valueOf(playlistModel.id)});
        database.delete(this.playlistSubTable, this.playlistColumn + "=?", new String[]{String.valueOf(playlistModel.name)});
    }

    public final ArrayList getPlaylists() {
        final ArrayList list = new ArrayList();
        final SQLiteDatabase database = this.database;
        if (database != null) {
            // Looks up the playlist table in sqlite_master and, if absent, creates it with untyped
            // id and name columns.
            final Cursor tableCursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + this.playlistTable + "'", null);
            if (tableCursor == null || tableCursor.getCount() <= 0) {
                if (tableCursor != null) {
                    tableCursor.close();
                }
                database.execSQL("create table " + this.playlistTable + " ("
                        + this.idColumn + ", "
                        + this.nameColumn + ")");
            } else {
                tableCursor.close();
            }
        }
        if (database == null) {
            return list;
        }
        // Playlists come back highest id first; for each one, a second query fetches its
        // playlistsub rows by name, also highest id first.
        final Cursor cursor = this.database.query(this.playlistTable, null, null, null, null, null, this.idColumn + " DESC");
        if (cursor.moveToFirst()) {
            do {
                final int id = cursor.getInt(0);
                final String name = cursor.getString(1);
                final Cursor pathCursor = this.database.query(this.playlistSubTable, null, this.playlistColumn + "=?", new String[]{name}, null, null, this.idColumn + " DESC");
                final ArrayList<String> paths = new ArrayList<>();
                if (pathCursor.moveToFirst()) {
                    do {
                        // Column index 2 is read as the path, which depends on playlistsub's
                        // column order; paths whose files no longer exist are left out of the
                        // model but stay in the table.
                        final String path = pathCursor.getString(2);
                        if (new File(path).exists()) {
                            paths.add(path);
                        }
                    } while (pathCursor.moveToNext());
                }
                pathCursor.close();
                final PlaylistModel playlistModel = new PlaylistModel();
                new ArrayList<Object>();
                playlistModel.id = id;
                playlistModel.name = name;
                playlistModel.paths = paths;
                list.add(playlistModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public final void openDatabase() {
        try {
            // Flag 16 is SQLiteDatabase.NO_LOCALIZED_COLLATORS combined with read-write mode; on
            // any failure the field keeps its previous value.
            this.database = SQLiteDatabase.openDatabase(this.databaseDir + "player.db", null, 16);
        } catch (Exception ex) {
        }
    }

    public final void renamePlaylist(final PlaylistModel playlistModel, final String newName) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(this.nameColumn, newName);
        final int id = playlistModel.id;
        // Both updates run so the entries follow the playlist's new name; playlistModel.name must
        // still hold the old name when this is called.
        database.execSQL("UPDATE " + this.playlistTable + " SET " + this.nameColumn + " = ?" + " WHERE " + this.idColumn + " = ?",
                new Object[]{newName, String.valueOf(id)});
        database.execSQL("UPDATE " + this.playlistSubTable + " SET " + this.playlistColumn + " = ?" + " WHERE " + this.playlistColumn + " = ?",
                new Object[]{newName, playlistModel.name});
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // Runs on every open made through the helper, turning write-ahead logging off for that
        // connection.
        database.disableWriteAheadLogging();
    }

    /**
     * Returns the new row id, or -1 if the insert failed.
     */
    public final int insertPlaylist(final String name) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(this.nameColumn, name);
        final Long value = database.insert(this.playlistTable, null, contentValues);
        if (value >= 0L) {
            return Integer.parseInt(String.valueOf(value));
        }
        return -1;
    }

    @Override
    public final synchronized void close() {
        // Closes the handle from openDatabase first, then lets the helper close its own
        // connection.
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }
}
