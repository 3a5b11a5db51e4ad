package com.zalritor.os.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zalritor.lang.reflect.ReflectTool;

// The primary path, its check and the mount check are StorageTool234's.
//API 14及以上:存储卡列表和非主存储卡的状态由StorageManager的隐藏方法getVolumePaths/getVolumeState(反射)得到
public class StorageTool4 extends StorageTool234{
    private static final    String  TAG = StorageTool4.class.getSimpleName();
    protected               static  boolean DEBUG = false;

    /**
     * Named as a string because getVolumePaths and getVolumeState are reached only through
     * ReflectTool.
     */
    private static final    String  Class_StorageManager = "android.os.storage.StorageManager";

    private                 Object  storageManager = null;

    public StorageTool4(Context context) {
        super(context);
        // Kept as an Object; it is used only as the target of reflective calls.
        storageManager = context.getSystemService(Context.STORAGE_SERVICE);
    }

    @Override
    public String[] getVolumePaths() {
        // Without the hidden method, or with no volume reported, only the primary path is known.
        String[] paths = (String[]) ReflectTool.invokeMethod(storageManager,
                ReflectTool.getMethod(Class_StorageManager, "getVolumePaths"));
        if(DEBUG)Log.w(TAG,"getVolumePaths:"+(paths == null ? null : paths.length));
        return paths == null || paths.length <= 0 ? new String[]{getPrimaryPath()} : paths;
    }

    @Override
    public String getVolumeState(String path) {
        // A null or empty path gives null before any reflection.
        if(isEmptyString(path)){
            return null;
        }
        // The primary volume is the one Environment reports on; the others come from StorageManager.
        if(isPrimary(path)){
            return Environment.getExternalStorageState();
        }
        // Gives null when the hidden method is missing or fails.
        return (String) ReflectTool.invokeMethod(storageManager,
                ReflectTool.getMethod(Class_StorageManager, "getVolumeState", String.class), path);
    }

    @Override
    public boolean isInternalStorage(String path) {
        // The built-in storage is the primary volume when it cannot be removed.
        return isPrimary(path) && !Environment.isExternalStorageRemovable();
    }

    @Override
    public boolean isExternalStorage(String path) {
        // Any non-empty path that is not internal counts as external, including one that matches
        // no volume.
        return !isEmptyString(path) && !isInternalStorage(path);
    }

    @Override
    public String getInternalStoragePath() {
        // The first match in getVolumePaths order. Gives null when the primary volume is
        // removable.
        for(String path : getVolumePaths()){
            if(isInternalStorage(path)) return path;
        }
        return null;
    }

    @Override
    public String getExternalStoragePath() {
        // With only the fallback primary path, this gives that path when the primary volume is
        // removable.
        for(String path : getVolumePaths()){
            if(isExternalStorage(path)) return path;
        }
        return null;
    }
}
