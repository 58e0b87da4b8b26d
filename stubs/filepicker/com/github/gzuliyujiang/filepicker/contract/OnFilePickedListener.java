// Stand-in for gzuliyujiang FilePicker's OnFilePickedListener: receives the picked file.
package com.github.gzuliyujiang.filepicker.contract;

import java.io.File;

public interface OnFilePickedListener {
    void onFilePicked(File file);
}
