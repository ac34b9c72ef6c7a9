/*
 * A developer screen that lists the files in the crash directory, newest first, and shows a file's
 * full text in a dialog when tapped. The files field keeps the sorted Files, so the click handler
 * can map a row position back to its File.
 */
package com.tormevik.android.common.resource.develop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 开发者工具：崩溃日志文件列表（应用外部文件目录下的 crash 目录，新的在前），点击查看内容
 */
public class CrashFileActivity extends Activity {

    /**
     * 崩溃日志目录
     */
    public static File getCrashDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir(null) can return null when shared storage is unavailable. The
        // internal files directory is then used as the base instead.
        return new File(base != null ? base : context.getFilesDir(), "crash");
    }

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("崩溃文件");
        ListView listView = new ListView(this);
        setContentView(listView);

        // listFiles returns null when the directory is missing or unreadable, which leads to the
        // empty message below.
        File[] list = getCrashDir(this).listFiles();
        if (list != null) {
            files.addAll(Arrays.asList(list));
            // Comparing b to a sorts by modification time in descending order.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        if (names.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText("暂无崩溃文件");
            // Replaces the list set above with the text view, so no adapter or listener is
            // attached.
            setContentView(emptyView);
            return;
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position matches an index in files because names was built from files in
                // the same order.
                File file = files.get(position);
                new AlertDialog.Builder(CrashFileActivity.this)
                        .setTitle(file.getName())
                        .setMessage(readFile(file))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    private static String readFile(File file) {
        StringBuilder builder = new StringBuilder();
        // Reads the whole file on the calling (UI) thread, appending a newline after every line,
        // including the last.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error, the dialog shows whatever was read so far followed by the exception
            // message.
            builder.append(e.getMessage());
        }
        return builder.toString();
    }
}
