/*
 * Debug helpers that report the process's memory use and write heap dumps.
 * GetUsedMemorySizeInBytes sums proportional set size figures from android.os.Debug.
 * HeapDumpToFile writes an hprof file into a memory_debug folder under the app's external files
 * directory, after checking that external storage is mounted.
 */
package com.ea.mobile.metrics.memory;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryMetrics {

    public MemoryMetrics() {

    }

    public long GetUsedMemorySizeInBytes() {
        long usedMem = -1;

        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            // The PSS fields are in kilobytes. For example, 100 native, 200 Dalvik and 300 other
            // give 600, which the next line turns into 614400 bytes.
            usedMem = (memoryInfo.nativePss + memoryInfo.dalvikPss + memoryInfo.otherPss);
            usedMem *= 1024;
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // Stays -1 if reading memory info threw.
        return usedMem;
    }

    /**
     * Throws IllegalStateException when storage is not mounted and IOException when the folder
     * cannot be created. dumpHprofData may throw its own IOException.
     */
    public void HeapDumpToFile(Context context) throws IOException, IllegalStateException {
        if(!this.isExternalStorageWritable()) {
            throw new IllegalStateException("External storage isn't available and writable so can't perform a heap dump!");
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date now = new Date();

        File externalFilesDir = context.getExternalFilesDir(null);
        File memoryDebugDir = new File(externalFilesDir, "memory_debug");
        boolean success = memoryDebugDir.mkdirs();

        // mkdirs returns false when the folder already exists, so only a false result with no
        // directory present is an error.
        if(!success && !memoryDebugDir.isDirectory()) {
            // If the directory doesn't exist then it failed to be created.
            throw new IOException(String.format("Unable to create directory '%s'!", memoryDebugDir.toString()));
        }

        // The name has no extension and second-level resolution, so two dumps within the same
        // second share a path.
        String heapDumpFilename = "memory_heap_dump_" + dateFormatter.format(now);
        String heapDumpFilePath = new File(memoryDebugDir, heapDumpFilename).getAbsolutePath();
        Debug.dumpHprofData(heapDumpFilePath);
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only the mounted state counts; read-only media is rejected.
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
