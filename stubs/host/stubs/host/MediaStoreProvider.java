/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have.
 * Tests and the start command register it; it answers the video queries the app makes from the
 * video files that really lie under one folder, reading each file's duration and size with
 * Debian's ffprobe, and deletes rows by deleting their files.
 */
package stubs.host;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves MediaStore video queries from the files under root, reading duration and size with
 * ffprobe, and deletes rows by deleting their files; it accepts only simple selections.
 */
public class MediaStoreProvider extends ContentProvider {
    /** The folder whose videos (in it and below it) the provider serves. */
    public static File root;

    private static final Map<String, long[]> PROBES = new HashMap<>();
    private static final Pattern EQUALS = Pattern.compile("(?i)\\s*(\\w+)\\s*(=|like)\\s*\\?\\s*");

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The rows, one per video file, with every column the app reads. */
    static List<Map<String, Object>> rows() {
        List<File> files = new ArrayList<>();
        collect(root, files);
        files.sort(Comparator.comparing(File::getAbsolutePath));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File f : files) {
            long[] probe = probe(f);
            Map<String, Object> row = new HashMap<>();
            String name = f.getName();
            File parent = f.getParentFile();
            // The id is the path's hash, unlike MediaStore, which assigns row ids as it adds rows.
            row.put(MediaStore.Video.Media._ID, (long) (f.getAbsolutePath().hashCode() & 0x7fffffff));
            row.put(MediaStore.Video.Media.DATA, f.getAbsolutePath());
            row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Video.Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put(MediaStore.Video.Media.SIZE, f.length());
            row.put(MediaStore.Video.Media.DURATION, probe[0]);
            row.put(MediaStore.Video.Media.WIDTH, probe[1]);
            row.put(MediaStore.Video.Media.HEIGHT, probe[2]);
            row.put(MediaStore.Video.Media.RESOLUTION, probe[1] + "x" + probe[2]);
            row.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
            row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, parent.getName());
            row.put(MediaStore.Video.Media.DATE_ADDED, f.lastModified() / 1000);
            row.put(MediaStore.Video.Media.DATE_MODIFIED, f.lastModified() / 1000);
            // The type comes from the extension, and avi and mov files get video/mp4 here, unlike
            // MediaStore, which gives them their own types.
            row.put(MediaStore.Video.Media.MIME_TYPE, "video/" + (name.endsWith(".mkv") ? "x-matroska" : name.endsWith(".3gp") ? "3gpp" : name.endsWith(".webm") ? "webm" : "mp4"));
            rows.add(row);
        }
        return rows;
    }

    static void collect(File dir, List<File> out) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().matches("(?i).+\\.(mp4|mkv|3gp|webm|avi|mov)")) out.add(f);
        }
    }

    /** Duration in ms, width and height of a file, read once with ffprobe. */
    static synchronized long[] probe(File f) {
        String key = f.getAbsolutePath() + ":" + f.length() + ":" + f.lastModified();
        long[] known = PROBES.get(key);
        if (known != null) return known;
        long[] result = {0, 0, 0};
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=width,height:format=duration", "-of", "default=noprint_wrappers=1",
                    f.getAbsolutePath()).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.startsWith("width=")) result[1] = Long.parseLong(line.substring(6).trim());
                    else if (line.startsWith("height=")) result[2] = Long.parseLong(line.substring(7).trim());
                    else if (line.startsWith("duration=") && !line.contains("N/A"))
                        result[0] = Math.round(Double.parseDouble(line.substring(9).trim()) * 1000);
                }
            }
            p.waitFor();
        } catch (Exception e) {
            throw new IllegalStateException("ffprobe failed on " + f, e);
        }
        PROBES.put(key, result);
        return result;
    }

    /** Rows matching a selection of the form "col=?" or "col like ?" (optionally "a=? AND b=?"), or all rows. */
    static List<Map<String, Object>> select(Uri uri, String selection, String[] args) {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] parts = selection == null || selection.isEmpty() ? new String[0] : selection.split("(?i)\\s+and\\s+");
        String idFromUri = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
        for (Map<String, Object> row : rows()) {
            boolean match = idFromUri == null || String.valueOf(row.get(MediaStore.Video.Media._ID)).equals(idFromUri);
            for (int i = 0; match && i < parts.length; i++) {
                Matcher m = EQUALS.matcher(parts[i]);
                // Only "col=?" and "col like ?" joined by AND are understood, and any other
                // selection throws, unlike MediaStore, which runs it as SQL.
                if (!m.matches()) throw new IllegalArgumentException("unsupported selection " + selection);
                String value = String.valueOf(row.get(m.group(1)));
                // LIKE as SQLite has it: % any run, _ one character, ASCII case ignored
                match = m.group(2).equals("=") ? value.equals(args[i]) : value.matches("(?is)" + ("\\Q" + args[i] + "\\E")
                        .replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
            }
            if (match) out.add(row);
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = select(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.isEmpty()) {
            String[] sort = sortOrder.trim().split("\\s+");
            // Only the first sort column and an optional DESC are used, unlike SQL's ORDER BY,
            // which takes several columns.
            Comparator<Map<String, Object>> c = Comparator.comparing(r -> String.valueOf(r.get(sort[0])));
            if (r0(rows, sort[0]) instanceof Long) c = Comparator.comparing(r -> (Long) r.get(sort[0]));
            rows.sort(sort.length > 1 && sort[1].equalsIgnoreCase("DESC") ? c.reversed() : c);
        }
        String[] columns = projection != null ? projection : rows.isEmpty() ? new String[]{MediaStore.Video.Media._ID} : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object r0(List<Map<String, Object>> rows, String column) {
        return rows.isEmpty() ? null : rows.get(0).get(column);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : select(uri, selection, selectionArgs)) {
            if (new File((String) row.get(MediaStore.Video.Media.DATA)).delete()) count++;
        }
        return count;
    }

    /** MediaStore.createDeleteRequest: the system's screen that asks the user to confirm deleting the rows. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!method.equals("create_delete_request")) return super.call(method, arg, extras);
        Intent confirm = new Intent(method);
        confirm.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirm, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/video";
    }

    /**
     * Returns null and adds no row, unlike MediaStore, which inserts the row and returns its URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // a file the app writes is picked up from the folder itself
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns 0, unlike MediaStore, which updates the matching rows and
        // returns their count.
        return 0;
    }
}
