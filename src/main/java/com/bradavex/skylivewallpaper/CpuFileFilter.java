package com.bradavex.skylivewallpaper;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core entries cpu0, cpu1, … of /sys/devices/system/cpu, so that their count is
 * the number of cores.
 */
class CpuFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
