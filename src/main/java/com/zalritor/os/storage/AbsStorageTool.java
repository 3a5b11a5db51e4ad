/*
 * Declares the storage queries each storage tool answers by path: the list of volumes, a volume's
 * state, and whether a path is primary, mounted, internal or external. It holds the Context that
 * subclasses use.
 */
package com.zalritor.os.storage;

import android.content.Context;

//存储工具的共同接口:StorageTool按API版本选用其子类
public abstract class AbsStorageTool {

    protected               Context     context = null;

    public AbsStorageTool(Context context){
        this.context = context;
    }

    /**
     * A null string and a zero-length string both count as empty.
     */
    protected static boolean isEmptyString(String str){
        return str == null || str.length() <= 0;
    }

    public abstract String[] getVolumePaths();
    public abstract String getVolumeState(String path);
    public abstract boolean isPrimary(String path);
    public abstract String getPrimaryPath();
    public abstract boolean isMounted(String path);
    public abstract boolean isInternalStorage(String path);
    public abstract boolean isExternalStorage(String path);
    public abstract String getInternalStoragePath();
    public abstract String getExternalStoragePath();
}
