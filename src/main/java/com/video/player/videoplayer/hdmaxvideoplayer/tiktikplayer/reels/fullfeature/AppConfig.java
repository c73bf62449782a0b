/*
 * Holds app-wide static state and helpers: backend URLs, preference key names, shared raw lists
 * and flags, and the signed-in user's fields, along with formatters for counts, elapsed time and
 * file sizes. Each fetch method wraps the caller's callback in listener objects, builds a Volley
 * request and adds it to the single queue from requestQueue. Results therefore arrive later
 * through those callbacks, never as return values. The URL fields are fixed when the class loads,
 * so any system-property override must be set before first use. The lists and flags are public,
 * mutable and unsynchronized, so every caller shares them directly.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class AppConfig {

    static {
        new HashMap<>();
    }

    /**
     * Plain static flags with no locking; threads that read and write them see each other's values
     * with no ordering guarantee.
     */
    public static boolean isRefreshing = false, isLoading = false, isDebug = false;

    /**
     * Raw-typed shared lists; itemList's reference is final, but its contents, and the other three
     * lists' references and contents, can be changed by any caller.
     */
    public static final ArrayList itemList = new ArrayList();
    public static ArrayList tagList = new ArrayList<>();
    public static ArrayList followingList = new ArrayList<>();
    public static ArrayList statusList = new ArrayList();
    public static final String thumbsFolderName = "Video_Thumbs";
    public static final String selectedLanguageKey = "selected_language";

    public static final String isLanguageSelectedKey = "islanguage_selected";
    /**
     * Runs and tests point the backend at a stand-in server with the system property
     * "reels_base_url" (e.g. http://127.0.0.1:8080/): when set, it replaces the host part of
     * baseUrl, apiBaseUrl and feedbackUrl, which are read once, when this class loads.
     */
    public static final String serverOverride = System.getProperty("reels_base_url");
    /**
     * statusSaverUrl ignores the override. Paths such as "get_items/" are appended with no
     * separator, so an override needs a trailing slash.
     */
    public static final String baseUrl = serverOverride != null ? serverOverride : "http://203.0.113.10:3001/", apiBaseUrl = serverOverride != null ? serverOverride : "http://reels-api.example:3001/", statusSaverUrl = "https://status-host.example:3001/statussaver";
    /**
     * Only the host part is swapped; "Wedding/index.php" is appended in both cases.
     */
    public static final String feedbackUrl = (serverOverride != null ? serverOverride : "http://www.app-server.example/") + "Wedding/index.php";

    public static final String userIdKey = "user_id", userNameKey = "user_name", userGmailKey = "user_gmail", userProfileKey = "user_profile";
    /**
     * Start as empty strings rather than null.
     */
    public static String userId = "", userName = "", userGmail = "", userProfile = "";
    /**
     * Resolved once at class load as MyStatuses under the public Downloads directory; nothing here
     * creates the folder.
     */
    public static final File myStatusesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/MyStatuses/");
    public static ArrayList languages = new ArrayList();
    public static ArrayList savedItems = new ArrayList();
    /** The one Volley queue of every backend call, made on first use. */
    private static RequestQueue queue;

    /**
     * Synchronized so two threads racing on first use can't build two queues. The application
     * context is used so the long-lived queue does not keep an Activity alive.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static void fetchForActivity(Activity activity, String url, String status_id, ActionCallback actionCallback) {
        // Both listeners wrap the same callback and differ only in their int tag; the request runs
        // asynchronously, so this method returns at once.
        ReelsPostRequest itemRequest = new ReelsPostRequest(url, new ActionResponseListener(actionCallback, 2), new ActionResponseListener(actionCallback, 3), status_id, 2);
        requestQueue(activity).add(itemRequest);
    }

    // Downloads an image and returns it PNG-encoded, or null when it can't be loaded.
    public static byte[] downloadImageBytes(String str) {
        // Declared outside the try so the finally block can close whichever streams were opened
        // before a failure.
        BufferedInputStream bufferedInputStream = null;
        InputStream inputStream = null;
        Bitmap bitmap;
        try {
            // Blocks the calling thread on network I/O; Android throws
            // NetworkOnMainThreadException if this runs on the main thread, and the catch below
            // turns that into a null result.
            URLConnection openConnection = new URL(str).openConnection();
            openConnection.connect();
            inputStream = openConnection.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream, 8192);
            // decodeStream returns null for data it can't decode as an image, which leads to the
            // null return below.
            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(bufferedInputStream);
            bitmap = bitmapDecodeStream;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect; the bitmap is recycled
            // next because only the encoded bytes leave this method.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            bitmap.recycle();
            return byteArrayOutputStream.toByteArray();
        }
        return null;
    }

    public static void fetchFollowing(FollowingActivity followingActivity, String str, String str2, FollowingListCallback followingListCallback) {
        // The URL is taken as given, not built from baseUrl or apiBaseUrl like the other fetches.
        ReelsPostRequest statusRequest = new ReelsPostRequest(str, new FollowListListener(followingListCallback), new FollowListListener(followingListCallback), str2, 3);
        requestQueue(followingActivity).add(statusRequest);
    }

    public static void fetchItemsByTag(int i, Context context, UserListCallback userListCallback, String str) {
        // The int is appended to the path: 2 gives apiBaseUrl + "getItemsbyTag/2".
        ReelsPostRequest statusRequest = new ReelsPostRequest(apiBaseUrl + "getItemsbyTag/" + i, new ReelsListCallback(userListCallback, 0), new ReelsListCallback(userListCallback, 1), str, 0);
        requestQueue(context).add(statusRequest);
    }

    /**
     * Fills the shared list only when it is null or empty, so later calls return the same
     * instance; a caller that clears it causes a refill, and one that adds to it changes what
     * every caller sees.
     */
    public static ArrayList getLanguages() {
        ArrayList arrayList = languages;
        if (arrayList == null) {
            languages = new ArrayList();
        } else if (arrayList.size() != 0) {
            return languages;
        }
        languages.add("English");
        languages.add("हिन्दी");
        languages.add("Indonesian");
        languages.add("\u0639\u0631\u0628\u06cc");
        languages.add("தமிழ்");
        languages.add("తెలుగు");
        languages.add("മലയാളം");
        languages.add("ಕನ್ನಡ");
        languages.add("ਪੰਜਾਬੀ");
        languages.add("मराठी");
        languages.add("ગુજરાતી");
        languages.add("española");
        languages.add("Português");
        languages.add("français");
        languages.add("русский");
        languages.add("Azərbaycan");
        languages.add("Deutsche");
        languages.add("Kiswahili");
        return languages;
    }

    public static void fetchTopTags(Context context, CategoryListCallback2 categoryListCallback2) {
        // Uses baseUrl, not apiBaseUrl, so this call goes to a different host unless the override
        // replaces both.
        CategoryRequest categoryRequest = new CategoryRequest(baseUrl + "getTopTags", new CategoryListListener(categoryListCallback2), new CategoryListListener(categoryListCallback2), 2);
        requestQueue(context).add(categoryRequest);
    }

    public static String formatCount(long j) {
        if (j < 1000) {
            return j + "";
        }
        // The floor of log base 1000 picks the suffix tier: 1500 gives a ratio near 1.06, tier 1,
        // suffix k, value 1.5, result "1.5k"; 2500000 gives tier 2 and "2.5M". Values below 1000,
        // negatives included, return earlier as plain digits.
        int iLog = (int) (Math.log(j) / Math.log(1000.0d));
        String str = "kMGTPE".charAt(iLog - 1) + "";
        double dPow = j / Math.pow(1000.0d, iLog);
        // Handles a log ratio that lands just under a whole number: if 1000000 came out as tier 1,
        // the value 1000.0 is divided here to 1.0 and given the suffix M.
        if (dPow >= 1000.0d) {
            str = "M";
            dPow /= 1000.0d;
        }
        // %.1f follows the default locale, so the decimal separator can be a comma.
        return String.format("%.1f%s", Double.valueOf(dPow), str);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone; null or unparseable text is
     * caught and yields the fixed fallback instead of an error.
     */
    public static String timeAgo(String str) {
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = simpleDateFormat.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        if (date == null) {
            return "10 months ago";
        }
        long time = System.currentTimeMillis() - date.getTime();
        // Truncated counts of whole days, hours, minutes, 30-day months and 364-day years; a
        // future date makes them zero or negative and ends at "Just now".
        int i = (int) (time / 86400000);
        int i2 = (int) (time / 3600000);
        int i3 = (int) (time / 60000);
        int i4 = (int) (time / 2592000000L);
        int i5 = (int) (time / 31449600000L);
        if (i5 > 0) {
            return i5 + " year" + (i5 > 1 ? "s" : "") + " ago";
        }
        // The time bounds are already implied by the tests above, so tiers run largest first: 45
        // days gives "1 month ago", 40 hours gives "yesterday", 90 minutes gives "1 hour ago".
        if (i4 > 0 && time < 31449600000L) {
            return i4 + " month" + (i4 > 1 ? "s" : "") + " ago";
        }
        if (i > 0 && time < 2592000000L) {
            // Because i is below 30 here and 1 becomes "yesterday", the plural form covers 2
            // through 29 days.
            return i == 1 ? "yesterday" : i + " day" + (i > 1 ? "s" : "") + " ago";
        }
        if (i2 > 0) {
            return i2 + " hour" + (i2 > 1 ? "s" : "") + " ago";
        }
        if (i3 <= 0) {
            return "Just now";
        }
        return i3 + " minute" + (i3 > 1 ? "s" : "") + " ago";
    }

    public static void fetchUserInfo(Context context, String str, int i, UserProfileCallback userProfileCallback) {
        // The int becomes the last path segment after "getUserInfo/".
        ReelsPostRequest statusRequest = new ReelsPostRequest(apiBaseUrl + "getUserInfo/" + i, new UserProfileListener(userProfileCallback), new UserProfileListener(userProfileCallback), str, 1);
        requestQueue(context).add(statusRequest);
    }

    public static void fetchItems(Context context, int i, UserListCallback userListCallback) {
        // Unlike the ReelsPostRequest calls, this CategoryRequest takes no string argument, so
        // only the int in the path changes between calls.
        CategoryRequest categoryRequest = new CategoryRequest(apiBaseUrl + "get_items/" + i, new ReelsListCallback(userListCallback, 2), new ReelsListCallback(userListCallback, 3), 3);
        requestQueue(context).add(categoryRequest);
    }

    public static void searchItems(int i, Context context, UserListCallback userListCallback, String str) {
        ReelsPostRequest statusRequest = new ReelsPostRequest(apiBaseUrl + "searchMain/" + i, new ReelsListCallback(userListCallback, 4), new ReelsListCallback(userListCallback, 5), str, 4);
        requestQueue(context).add(statusRequest);
    }

    public static boolean isNetworkAvailable(AppCompatActivity appCompatActivity) {
        if (appCompatActivity == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) appCompatActivity.getSystemService("connectivity");
        if (connectivityManager != null) {
            // API 29 and above use NetworkCapabilities; older versions use
            // NetworkInfo.isConnected.
            if (Build.VERSION.SDK_INT >= 29) {
                NetworkCapabilities networkCapabilitiesactiveNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Transports 0, 1 and 3 are cellular, Wi-Fi and Ethernet. Only the presence of
                // such a transport is checked, not whether the internet is actually reachable.
                if (networkCapabilitiesactiveNetwork != null && (networkCapabilitiesactiveNetwork.hasTransport(0) || networkCapabilitiesactiveNetwork.hasTransport(1) || networkCapabilitiesactiveNetwork.hasTransport(3))) {
                    return true;
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void fetchAndSave(Activity activity, String str, String str2, boolean z, ActionCallback actionCallback) {
        // Reuses ActionResponseListener with tags 0 and 1, where fetchForActivity uses 2 and 3, so
        // one ActionCallback can tell the two requests apart.
        ItemRequest itemRequest = new ItemRequest(str, new ActionResponseListener(actionCallback, 0), new ActionResponseListener(actionCallback, 1), str2, z);
        requestQueue(activity).add(itemRequest);
    }

    /**
     * Takes a byte count as decimal text and floors to two decimals: "1572864" gives 1536 KB, then
     * "1.5 MB"; "500" gives "0.48 KB". Text that isn't a number throws to the caller.
     */
    public static String formatFileSize(String str) {
        double d = Double.parseDouble(str) / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        if (d < 1024.0d) {
            return decimalFormat.format(d) + " KB";
        }
        double d2 = d / 1024.0d;
        if (d2 < 1024.0d) {
            return decimalFormat.format(d2) + " MB";
        }
        return decimalFormat.format(d2 / 1024.0d) + " GB";
    }
}
