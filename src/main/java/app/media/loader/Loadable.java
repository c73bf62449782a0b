/*
 * Contract for work that a LoadTask runs on its worker thread and can cancel.
 */
package app.media.loader;

import java.io.IOException;

/**
 * 可加载的接口，用于实现资源加载逻辑
 */
public interface Loadable {
    void cancelLoad();              // 取消加载操作
    void load() throws IOException, InterruptedException; // 执行加载操作
}
