// Stand-in for Luban's OnCompressListener (top.zibin.luban), which no registry serves.
// Luban calls these on the main thread: before compressing, with the compressed file, or with the failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
