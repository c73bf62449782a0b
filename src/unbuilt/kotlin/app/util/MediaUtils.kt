/*
 * Gathers unrelated helpers as extension functions on the MediaUtils singleton: URL resolution, a
 * SQLite version table, Volley response helpers, coroutine context merging, integer range helpers
 * and a Vorbis header check. resolveUrl takes index positions from parseUriComponents and hands
 * ranges of a shared StringBuilder to removeDotSegments, which edits it in place. readVersion and
 * writeVersion share the ExoPlayerVersions table keyed by feature and instance id, and
 * resolveContext builds on mergeContexts. The visibility suppression lets setThreadContext reach
 * internal coroutine types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils
import app.database.DatabaseIoException
import app.media.loader.DatabaseProvider
import app.media.parse.ByteReader
import checks.ElementGuard
import com.android.volley.Cache
import net.Header
import net.NetworkResponse
import com.android.volley.Request
import com.android.volley.VolleyLog
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.UndispatchedMarker
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Collections
import java.util.TreeSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

object MediaUtils {

    /**
     * Process-wide holder that any caller can set or replace; it starts as null, so readers must
     * handle the unset case.
     */
    @JvmField
    var databaseProvider: DatabaseProvider? = null;
}


/**
 * Merges two contexts, copying or merging the copyable thread context elements they hold.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
fun MediaUtils.mergeContexts(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    // Each fold only reports whether its context holds at least one CopyableThreadContextElement;
    // with neither flag set, plain addition is enough.
    val hasElementsLeft: Boolean =
        originalContext.fold(false) { result, element -> result || element is CopyableThreadContextElement<*> };
    val hasElementsRight: Boolean =
        appendContext.fold(false) { result, element -> result || element is CopyableThreadContextElement<*> };

    if (!hasElementsLeft && !hasElementsRight) {
        return originalContext.plus(appendContext);
    }

    // leftoverContext starts as the whole right side and loses each key that gets merged into a
    // left element, so no element is added twice.
    var leftoverContext: CoroutineContext = appendContext;
    val folded: CoroutineContext = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold result + element
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            // A left element with no partner on the right is copied only when the result is for a
            // new coroutine.
            result + if (isNewCoroutine) element.copyForChild() else element
        } else {
            leftoverContext = leftoverContext.minusKey(element.key)
            result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
        }
    };

    // Unmerged right elements are copied for a child whenever the right side had any copyable
    // element, regardless of isNewCoroutine.
    if (hasElementsRight) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
        };
    }
    // Adding leftoverContext last lets its non-copyable elements override left elements with the
    // same key.
    return folded.plus(leftoverContext);
}


/**
 * An empty list returns normally; otherwise the first element goes to ElementGuard.reject and, if
 * that call returns, a NullPointerException is thrown.
 */
fun MediaUtils.throwOnFirstElement(list: List<*>) {
    val iterator = list.iterator();
    if (iterator.hasNext()) {
        ElementGuard.reject(iterator.next());
        throw NullPointerException();
    }
}


/**
 * Builds a 304 NetworkResponse flagged as not modified; the body and extra headers come from
 * request.cacheEntry, and without one the body is null and only the given headers are used.
 */
fun MediaUtils.notModifiedResponse(
    request: Request<*>,
    requestDuration: Long,
    header: List<Header>
): NetworkResponse {
    val attributes: Cache.Entry? = request.cacheEntry;

    if (attributes == null) {
        return NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, null, true, requestDuration, header);
    } else {
        // Combine cached and response headers so the expiration info gets set.
        val headerCensus: TreeSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER);

        // Names are compared case-insensitively, so a cached "content-type" counts as present when
        // the response has "Content-Type".
        if (!header.isEmpty()) {
            for (locator: Header in header) {
                headerCensus.add(locator.name);
            }
        }
        // Response headers come first and keep their values; cached headers are appended only for
        // names the response lacks.
        val combinedHeaders: MutableList<Header> = ArrayList(header);
        // The cached header list is preferred; the name-to-value map is used only when the list is
        // null.
        val responseHeaders: List<Header>? = attributes.allResponseHeaders;
        if (responseHeaders != null) {
            if (!responseHeaders.isEmpty()) {
                for (locator: Header in responseHeaders) {
                    if (!headerCensus.contains(locator.name)) {
                        combinedHeaders.add(locator);
                    }
                }
            }
        } else if (!attributes.responseHeaders.isEmpty()) {
          for (entry in attributes.responseHeaders.entries) {
              if (!headerCensus.contains(entry.key)) {
                  combinedHeaders.add(Header(entry.key, entry.value));
              }
          }
        }
        return NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, attributes.data, true, requestDuration, combinedHeaders);
    }
}


public fun MediaUtils.parseUriComponents(s: String?): IntArray {
    /**
     * uri = scheme:[//authority]path[?query][#fragment]
     * <p>
     * Order in which things need to be parsed:
     * Check if fragment exists, ? must exist inside "fragment"
     * Check if query exists, / must exist inside "path" and : inside "scheme"
     * Check if absolute, check if starts with "scheme:"
     * Check if authority exists, occurs immediately after "scheme://"
     */
    val absoluteInfo: IntArray = IntArray(4);

    if (s == null || TextUtils.isEmpty(s)) {
        absoluteInfo[0] = -1;
        return absoluteInfo;
    }

    // absoluteInfo[3] = fragment
    var fragment: Int = s.length;
    var pos: Int = s.indexOf('#');

    if (pos != -1) {
        fragment = pos;
    }

    // absoluteInfo[2] = query
    pos = s.indexOf('?');
    // A '?' after the fragment start belongs to the fragment and is ignored; the same nesting
    // limits '/' to before the query.
    val query: Int = if (pos != -1 && pos <= fragment) pos else fragment;

    // absoluteInfo[1] = path
    pos = s.indexOf('/');
    val path: Int = if (pos != -1 && pos <= query) pos else query;

    // absoluteInfo[0] = scheme
    pos = s.indexOf(':');
    // A ':' found after the first '/' is part of the path, so there is no scheme; a missing ':'
    // also leaves -1.
    val scheme: Int = if (pos > path) -1 else pos;

    // check if authority exists
    var authority: Int;

    // The authority exists only when "//" follows the scheme (a leading "//" when scheme is -1)
    // and runs to the next '/' or the query start; otherwise it is empty and the path starts right
    // after the ':'.
    if (scheme + 2 < query && s[scheme + 1] == '/' && s[scheme + 2] == '/') {
        authority = s.indexOf('/', scheme + 3);
        if (authority == -1 || authority > query) {
            authority = query;
        }
    } else {
        authority = scheme + 1;
    }

    absoluteInfo[0] = scheme;
    absoluteInfo[1] = authority;
    absoluteInfo[2] = query;
    absoluteInfo[3] = fragment;

    return absoluteInfo;
}


/**
 * Removes "." and ".." segments in place between startPos and endPos and returns the whole
 * builder; an empty range changes nothing. Example: "/a/b/../c" with range 0 to 9 becomes "/a/c".
 */
public fun MediaUtils.removeDotSegments(inputPathBuilder: StringBuilder, startPos: Int, endPos: Int): String {

    if (startPos >= endPos) {
        return inputPathBuilder.toString();
    }

    // Skip a leading '/' for convenience.
    var startPos: Int = startPos;
    when {
        inputPathBuilder[startPos] == '/' -> startPos += 1;
    }

    // Indexes used for iterating through the path.
    var segmentStart: Int = startPos;
    var segmentEnd: Int = startPos;
    var endPos: Int = endPos;

    // endPos shrinks with each deletion so it keeps marking the path end in the edited builder.
    while (segmentEnd <= endPos) {

        /*
         * A segment ends at the next '/' or at endPos.
         * nextSegmentStart is the index right after that slash (or endPos if there is no slash).
         */
        val nextSegmentStart: Int;
        when {
            segmentEnd == endPos -> nextSegmentStart = segmentEnd;

            inputPathBuilder[segmentEnd] == '/' -> nextSegmentStart = segmentEnd + 1;

            else -> {
                segmentEnd += 1;
                continue;
            }
        }

        when {
            segmentEnd == segmentStart + 1 && inputPathBuilder[segmentStart] == '.' -> {
                // <segmentStart, segmentEnd) refers to "." or "./", so remove it.
                inputPathBuilder.delete(segmentStart, nextSegmentStart);

                // After removing, reset <segmentEnd->.
                endPos -= nextSegmentStart - segmentStart;
                segmentEnd = segmentStart;
            }

            segmentEnd == segmentStart + 2 && inputPathBuilder[segmentStart] == '.' && inputPathBuilder[
                segmentStart + 1
            ] == '.' -> {
                // <segmentStart, segmentEnd) refers to ".." or "../", so remove it and the previous segment.
                val charIndex: Int = inputPathBuilder.lastIndexOf("/", segmentStart - 2);
                // The trim never starts before startPos, so a ".." at the start of the range
                // removes only itself; in "/a/b/../c", charIndex is 2, trimEnd is 3 and "b/../" is
                // deleted.
                val trimEnd: Int = if (charIndex + 1 > startPos) charIndex + 1 else startPos;

                // Delete from trimEnd to the start of the next segment.
                inputPathBuilder.delete(trimEnd, nextSegmentStart);

                // Set new ends, and continue from the previous segment.
                endPos -= nextSegmentStart - trimEnd;
                segmentStart = charIndex + 1;
                segmentEnd = segmentStart;
            }

            else -> {
                // Move segment window along.
                segmentEnd += 1;
                segmentStart = segmentEnd;
            }
        }
    }

    return inputPathBuilder.toString();
}


fun MediaUtils.resolveUrl(baseUrl: String?, relativeUrl: String?): String {
    val baseUrl: String = baseUrl ?: "";
    val relativeUrl: String = relativeUrl ?: "";

    val targetUrl: StringBuilder = StringBuilder();

    // Get positions of each url component from relative.
    val relativeUri: IntArray = parseUriComponents(relativeUrl);

    if (relativeUri[0] != -1) {
        // Input relative is already a full URL, use it.
        targetUrl.append(relativeUrl);
        removeDotSegments(targetUrl, relativeUri[1], relativeUri[2]);
        return targetUrl.toString();
    }

    // Input relative is a url segment.
    val baseUri: IntArray = parseUriComponents(baseUrl);

    // Order matters: "#f" also has query index 0, so the fragment test must come before the query
    // test, and both before the authority and path tests.
    return when {
        // Empty url or only a fragment: keep the base up to its fragment.
        relativeUri[3] == 0 -> targetUrl.append(baseUrl, 0, baseUri[3]).append(relativeUrl).toString();

        // Only a query and fragment: keep the base up to its query.
        relativeUri[2] == 0 -> targetUrl.append(baseUrl, 0, baseUri[2]).append(relativeUrl).toString();

        // A schemeless relative value has a nonzero authority end only after a leading "//"; with
        // a schemeless base, authorityIndex is 0.
        relativeUri[1] != 0 -> {
            // The relative url has its own authority: keep only the base scheme.
            val authorityIndex: Int = baseUri[0] + 1;

            removeDotSegments(
                targetUrl.append(baseUrl, 0, authorityIndex).append(relativeUrl),
                authorityIndex + relativeUri[1], authorityIndex + relativeUri[2]
            );
        }

        relativeUrl[relativeUri[1]] == '/' -> {
            // The relative url is an absolute path: keep the base up to its path.
            removeDotSegments(
                targetUrl.append(baseUrl, 0, baseUri[1]).append(relativeUrl),
                baseUri[1],
                baseUri[1] + relativeUri[2]
            );
        }

        baseUri[0] + 2 < baseUri[1] && baseUri[1] == baseUri[2] -> {
            // The base URL's path is empty ('/' must be added before concatenation).
            targetUrl.append(baseUrl, 0, baseUri[1]).append('/').append(relativeUrl);

            removeDotSegments(
                targetUrl, baseUri[1],
                baseUri[1] + 1 + relativeUri[2]
            );
        }

        else -> {
            // Replace the last segment of the base path with the relative url.
            val position: Int = baseUrl.lastIndexOf('/', baseUri[2] - 1);
            // The base is kept through its last '/' before the query; with no '/' it is kept up to
            // the authority end.
            val pathEnd: Int = if (position == -1) baseUri[1] else position + 1;

            removeDotSegments(
                targetUrl.append(baseUrl, 0, pathEnd).append(relativeUrl), baseUri[1],
                pathEnd + relativeUri[2]
            );
        }
    }
}

fun MediaUtils.resolveUri(baseUrl: String?, relativeUrl: String?): Uri = Uri.parse(resolveUrl(baseUrl, relativeUrl));


/**
 * Returns the stored version, or -1 when the ExoPlayerVersions table or the matching row is
 * missing; SQLException is rethrown as DatabaseIoException.
 */
@Throws(DatabaseIoException::class)
fun MediaUtils.readVersion(
    db: SQLiteDatabase,
    feature: Int,
    instanceUid: String
): Int {
    try {
        if (DatabaseUtils.queryNumEntries(
                db,
                "sqlite_master",
                "tbl_name = ?",
                arrayOf("ExoPlayerVersions")
            ) <= 0L
        ) {
            return -1
        }

        return db
            .query(
                "ExoPlayerVersions",
                arrayOf("version"),
                "feature = ? AND instance_uid = ?",
                arrayOf(feature.toString(), instanceUid),
                null,
                null,
                null
            )
            .use { cursor ->
                when (cursor.getCount()) {
                    0 -> -1
                    else -> {
                        // Only the first row is read; writeVersion's (feature, instance_uid)
                        // primary key allows at most one.
                        cursor.moveToNext()
                        cursor.getInt(0)
                    }
                }
            }
    } catch (e: SQLException) {
        throw DatabaseIoException(e)
    }
}


/**
 * Counts bits up to the highest set bit: 5 (101) gives 3 and 8 gives 4, while zero and negative
 * values give 0.
 */
fun MediaUtils.bitLength(value: Int): Int {
    var length: Int = 0;
    var value: Int = value;
    while (value > 0) {
        length++;

        value = value ushr 1;
    }

    return length;
}


/**
 * Copies the whole stream into a byte array, with expectedSize as the initial capacity and a
 * 1024-byte buffer borrowed from pool.
 */
@Throws(IOException::class)
fun MediaUtils.readStreamToBytes(inputStream: InputStream, expectedSize: Int, pool: ByteArrayPool): ByteArray {
    val bytes: PoolingByteArrayOutputStream = PoolingByteArrayOutputStream(pool, expectedSize);

    var buf: ByteArray? = null;

    try {
        buf = pool.getBuf(1024);

        var count: Int = 0;

        while (inputStream.read(buf).also { count = it } != -1) {
            bytes.write(buf, 0, count);

        }

        return bytes.toByteArray();
    } finally {
        // Cleanup runs on success and failure alike; a failure to close the input is only logged.
        try {
            inputStream.close();
        } catch (e: IOException) {
            VolleyLog.v("Error occurred when closing InputStream");
        }

        pool.returnBuf(buf);
        bytes.close();
    }
}


/**
 * Joins the jobs one after another in list order.
 */
public suspend fun MediaUtils.forEachSuspend(deferredList: ArrayList<out Job>) {
    for (element: Job in deferredList)  { element.join(); }
}


fun MediaUtils.singletonListOf(element: Any?): List<Any?> = Collections.singletonList<Any?>(element);


fun MediaUtils.logResponse(wallClockDuration: Long, request: Request<*>, data: ByteArray?, rc: Int) {
    // Slow responses are logged even when debug logging is off.
    if (VolleyLog.DEBUG || wallClockDuration > 3000L) {
        VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]", request, wallClockDuration,
            if (data != null) data.size else "null", rc, request.retryPolicy.currentRetryCount);
    }
}


/**
 * Merges the scope's context with context as for a new coroutine, and adds Dispatchers.Default
 * when no ContinuationInterceptor is present.
 */
fun MediaUtils.resolveContext(coroutineScopeOwner: CoroutineScope, context: CoroutineContext): CoroutineContext {
    val combined: CoroutineContext = mergeContexts(coroutineScopeOwner.coroutineContext, context, true);
    return when {
        // The identity test skips the addition when the result is already Dispatchers.Default
        // itself.
        combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null ->
            combined.plus(Dispatchers.Default);
        else -> combined;
    };
}


/**
 * Creates the table if needed and stores version 1; replaceOrThrow overwrites a row with the same
 * key, so after this readVersion returns 1.
 */
@Throws(DatabaseIoException::class)
fun MediaUtils.writeVersion(
    db: SQLiteDatabase,
    feature: Int,
    instanceUid: String
) {
    try {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ExoPlayerVersions (feature INTEGER NOT NULL,instance_uid TEXT NOT NULL,version INTEGER NOT NULL,PRIMARY KEY (feature, instance_uid))"
        )
        ContentValues().apply {
            put("feature", feature)
            put("instance_uid", instanceUid)
            put("version", 1)
            db.replaceOrThrow("ExoPlayerVersions", null as String?, this)
        }
    } catch (e: SQLException) {
        throw DatabaseIoException(e)
    }
}


/**
 * Builds a progression from first's bounds with step magnitude step and first's direction;
 * fromClosedRange may pull the last value in, so 1..10 with step 4 gives 1, 5, 9.
 */
fun MediaUtils.withStep(first: IntProgression, step: Int): IntProgression {
    when {
        step > 0 -> return IntProgression.fromClosedRange(
            first.first,
            first.last,
            if (first.step > 0) step else -step
        );

        else -> throw IllegalArgumentException("Step must be positive, was: " + step + ".");
    }
}


/**
 * Example: rangeUntil(0, 3) is 0..2; if other <= first, the range is empty.
 */
fun MediaUtils.rangeUntil(first: Int, other: Int): IntRange {
    when {
        // For Int.MIN_VALUE, other - 1 would overflow to Int.MAX_VALUE, so the range is returned
        // as empty instead.
        other <= Int.MIN_VALUE -> return IntRange.EMPTY;

        else -> return IntRange(first, other.minus(1));

    }
}


/**
 * Returns null unless continuation is a stack frame and context carries UndispatchedMarker;
 * otherwise it calls saveThreadContext on the nearest UndispatchedCoroutine among the caller
 * frames.
 */
fun MediaUtils.setThreadContext(continuation: Continuation<*>?, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    if (continuation !is CoroutineStackFrame) return null;

    if (context[UndispatchedMarker] == null) return null;

    // Walk up the caller frames looking for an undispatched coroutine.
    var stackFrame: CoroutineStackFrame = continuation;

    var element: UndispatchedCoroutine<*>? = null;

    // The walk checks callers only, and stops at the first UndispatchedCoroutine, at a
    // DispatchedCoroutine, or at the end of the chain; the last two cases return null.
    while (stackFrame !is DispatchedCoroutine<*>) {
        stackFrame = stackFrame.callerFrame ?: break;
        when {
            stackFrame is UndispatchedCoroutine<*> -> {
                element = stackFrame;
                break;
            }
        }
    }

    if (element !== null) {
        // Undispatched coroutine found: remember the thread state to restore.
        element.saveThreadContext(context, oldValue)
    }
    return element;

}


/**
 * Checks that the next bytes are the given header type followed by "vorbis".
 * Returns false instead of throwing when isDebug is set.
 */
@Throws(VorbisHeaderException::class)
fun MediaUtils.checkVorbisHeader(type: Int, reader: ByteReader, isDebug: Boolean): Boolean {
    // All seven bytes (the type plus six letters) must be present before any is read, so a short
    // input consumes nothing.
    if (reader.bytesLeft() >= 7) {
        if (reader.readUnsignedByte() != type) {
            if (!isDebug) {
                throw VorbisHeaderException(
                    "expected header type " +
                            Integer.toHexString(type)
                );
            } else
                return false;
        }

        // Bytes are consumed one at a time, so after a mismatch the reader stays just past the bad
        // byte.
        if (reader.readUnsignedByte() != 'v'.code) {
            if (!isDebug) {
                throw VorbisHeaderException("expected characters 'vorbis'");
            } else
                return false;
        }

        if (reader.readUnsignedByte() != 'o'.code) {
            if (!isDebug) {
                throw VorbisHeaderException("expected characters 'vorbis'");
            } else
                return false;
        }

        if (reader.readUnsignedByte() != 'r'.code) {
            if (!isDebug) {
                throw VorbisHeaderException("expected characters 'vorbis'");
            } else
                return false;
        }

        if (reader.readUnsignedByte() != 'b'.code) {
            if (!isDebug) {
                throw VorbisHeaderException("expected characters 'vorbis'");
            } else
                return false;
        }

        if (reader.readUnsignedByte() != 'i'.code) {
            if (!isDebug) {
                throw VorbisHeaderException("expected characters 'vorbis'");
            } else
                return false;
        }

        if (reader.readUnsignedByte() != 's'.code) {
            if (!isDebug) {
                throw VorbisHeaderException("expected characters 'vorbis'");
            } else
                return false;
        }

        return true;
    } else
        if (!isDebug) {
            throw VorbisHeaderException("too short header: " + reader.bytesLeft());
        } else
            return false;
}
