/*
 * Serves as the storage backend for devices below SDK 14, treating the single primary external
 * storage directory from Environment as the only volume. Mount state comes from
 * Environment.getExternalStorageState and is known only for that one path. Every path is reported
 * as external and none as internal, and there is no internal storage path.
 */
package com.zalritor.os.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageTool234 extends AbsStorageTool{
    private static final    String  TAG = StorageTool234.class.getSimpleName();
    protected               static  boolean DEBUG = false;

    public StorageTool234(Context context) {
        super(context);
    }

    private void init(Context context){

    }

    @Override
    public String[] getVolumePaths() {
        return new String[]{getPrimaryPath()};
    }

    @Override
    public String getVolumeState(String path) {
        String state = null;
        if(!isEmptyString(path)) {
            // The match ignores case, so "/MNT/SDCARD" matches "/mnt/sdcard". Any other path gets
            // a null state, which makes isMounted false.
            if(path.equalsIgnoreCase(getPrimaryPath())){
                state = Environment.getExternalStorageState();
            }
        }
        return state;
    }

    @Override
    public boolean isPrimary(String path) {
        return !isEmptyString(path) && path.equalsIgnoreCase(getPrimaryPath());
    }

    @Override
    public String getPrimaryPath() {
        File file = Environment.getExternalStorageDirectory();
        return file == null?null:file.getAbsolutePath();
    }

    @Override
    public boolean isMounted(String path) {
        String state = getVolumeState(path);
        return !isEmptyString(state) && state.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    @Override
    public boolean isInternalStorage(String path) {
        // False for any path, including null, even though isExternalStorage is true for all paths.
        return false;
    }

    @Override
    public boolean isExternalStorage(String path) {
        return true;
    }

    @Override
    public String getInternalStoragePath() {
        return null;
    }

    @Override
    public String getExternalStoragePath() {
        return getPrimaryPath();
    }
}
