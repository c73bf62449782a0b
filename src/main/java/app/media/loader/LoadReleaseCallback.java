/*
 * Declares a single no-argument release hook for implementers to fill in.
 */
package app.media.loader;

/**
 * 加载释放回调接口
 */
public interface LoadReleaseCallback {
    void release();
}
