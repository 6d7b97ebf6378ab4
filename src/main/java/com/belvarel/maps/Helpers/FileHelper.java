/*
 * Puts a downloaded addon archive where Minecraft PE looks for it: maps go under the worlds folder
 * and mods under the mods folder, both on external storage. unzip reads the cached file that
 * DownloadTask wrote. It recreates each entry beneath the folder that the file gives for the
 * addon's type.
 */
package com.belvarel.maps.Helpers;

import android.os.Environment;

import com.belvarel.maps.Models.ListItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileHelper {
    // Minecraft PE keeps its worlds here; mods go beside them
    public static final String DIRECTORY_MAPS = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
    public static final String DIRECTORY_MODS = Environment.getExternalStorageDirectory() + "/games/com.mojang/mods/";

    // Extracts the downloaded file into the folder of the addon's type; false when it is no readable zip
    public static boolean unzip(ListItem.Addon.File file, ListItem.Addon addon) {
        File folder = new File(file.getDestinationFolder(addon.type));
        // Stays false when the stream yields no entry, so an archive that produces no entries
        // counts as a failure even without an exception.
        boolean extracted = false;

        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file.cachedFilePath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made for each file, because an archive may list a file
                    // without an earlier entry for its directory.
                    target.getParentFile().mkdirs();
                    try (OutputStream output = new FileOutputStream(target)) {
                        int count;
                        // zip.read ends at the end of the current entry, so this loop copies
                        // exactly one file before getNextEntry moves on.
                        while ((count = zip.read(buffer)) != -1) {
                            output.write(buffer, 0, count);
                        }
                    }
                }
                extracted = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write error reports failure, even when some entries were already
            // extracted.
            return false;
        }

        return extracted;
    }
}
