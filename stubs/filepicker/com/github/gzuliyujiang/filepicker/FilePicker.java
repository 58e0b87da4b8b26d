// Stand-in for gzuliyujiang FilePicker's dialog: a plain list of the folder's entries; a folder
// opens, a file is handed to the listener.
package com.github.gzuliyujiang.filepicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folder's entries as plain names, one entry per row, loaded at once whatever
 * setLoadAsync was given; a tapped folder opens and a tapped file closes the dialog and goes to
 * the listener.
 */
public class FilePicker extends Dialog {
    private final ListView listView;
    private ExplorerConfig config;
    private final List<File> entries = new ArrayList<>();

    public FilePicker(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntry(entries.get(position)));
    }

    public void setExplorerConfig(ExplorerConfig config) {
        this.config = config;
        load(config.rootDir);
    }

    private void onEntry(File file) {
        if (file.isDirectory()) {
            load(file);
            return;
        }
        dismiss();
        if (config.onFilePickedListener != null) {
            config.onFilePickedListener.onFilePicked(file);
        }
    }

    private void load(File dir) {
        entries.clear();
        List<String> names = new ArrayList<>();
        if (config.showUpDir && dir != null && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                entries.add(f);
                names.add(f.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}
