/*
 * Robolectric tests for MemoryMetrics that use the FakeDebug shadow of android.os.Debug to fix the
 * PSS figures and capture the heap-dump path. The storage state is switched with ShadowEnvironment
 * to show that a dump is refused without mounted storage and otherwise lands in a timestamped
 * file.
 */
package com.ea.mobile.metrics.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Debug;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryMetricsTest.FakeDebug.class)
public class MemoryMetricsTest {

    /** Robolectric reports no PSS and writes no heap dump: this shadow supplies one and records the other. */
    @Implements(Debug.class)
    public static class FakeDebug {
        /**
         * Static, so it keeps the last path across tests and is never reset.
         */
        static String dumpedTo;

        @Implementation
        protected static void getMemoryInfo(Debug.MemoryInfo info) {
            // PSS fields are in kilobytes: 100 + 20 + 3 = 123 KB total.
            info.nativePss = 100;
            info.dalvikPss = 20;
            info.otherPss = 3;
        }

        @Implementation
        protected static void dumpHprofData(String fileName) {
            dumpedTo = fileName;
        }
    }

    @Test
    public void usedMemoryIsTotalPssKilobytesInBytes() {
        // 123 KB × 1024 = 125952 bytes, so the method converts total PSS from kilobytes to bytes.
        assertEquals(123 * 1024, new MemoryMetrics().GetUsedMemorySizeInBytes());
    }

    @Test
    public void heapDumpNeedsMountedStorageAndGoesToMemoryDebug() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the dump fails with IllegalStateException before any file is
        // written.
        assertThrows(IllegalStateException.class, () -> new MemoryMetrics().HeapDumpToFile(app));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new MemoryMetrics().HeapDumpToFile(app);
        File dir = new File(app.getExternalFilesDir(null), "memory_debug");
        assertTrue(dir.isDirectory());
        // The name is memory_heap_dump_ followed by a four-digit year and five two-digit fields
        // joined by underscores. The path is passed as the assertion message so that a failure
        // shows it.
        assertTrue(FakeDebug.dumpedTo, FakeDebug.dumpedTo.matches(
                dir.getAbsolutePath() + "/memory_heap_dump_\\d{4}(_\\d\\d){5}"));
    }
}
