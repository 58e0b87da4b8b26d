// Stand-in for gzuliyujiang FilePicker's ExplorerConfig: where browsing starts and who is told.
package com.github.gzuliyujiang.filepicker;

import android.content.Context;

import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;

import java.io.File;

public class ExplorerConfig {
    File rootDir;
    boolean showUpDir = true;
    OnFilePickedListener onFilePickedListener;

    public ExplorerConfig(Context context) {
        rootDir = context.getExternalFilesDir(null);
    }

    public void setRootDir(File rootDir) {
        this.rootDir = rootDir;
    }

    public void setLoadAsync(boolean loadAsync) {
    }

    public void setShowUpDir(boolean showUpDir) {
        this.showUpDir = showUpDir;
    }

    /**
     * The mode is ignored in this stub, so only files can be picked, since tapping a folder always
     * opens it; the library's picker can also be set to pick folders.
     */
    public void setExplorerMode(int explorerMode) {
    }

    public void setOnFilePickedListener(OnFilePickedListener listener) {
        onFilePickedListener = listener;
    }
}
