/*
 * Reports storage volume paths, mount state and space figures for an Android device. The
 * constructor picks a backend by SDK level, StorageTool234 below 14 and StorageTool4 otherwise,
 * and the volume and path queries delegate to it. Space queries bypass the backend and read StatFs
 * for a given path, returning -1 when the path is empty or StatFs cannot be built. Static
 * converters turn byte counts into KB, M and G in steps of 1024, with optional half-up rounding.
 * The print methods emit diagnostics only while the static DEBUG flag is on.
 */
package com.zalritor.os.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.zalritor.lang.reflect.ReflectTool;

import java.io.File;
import java.math.BigDecimal;

//存储工具:API 14以下使用StorageTool234,否则使用StorageTool4
public class StorageTool {
    private static final    String  TAG = StorageTool.class.getSimpleName();
    //调试开关
    protected       static  boolean DEBUG = false;

    /**
     * Set once by the constructor. Every delegating method assumes it is non-null.
     */
    protected               AbsStorageTool      storageTool = null;

    public StorageTool(Context context){
        init(context);
    }
    private void init(Context context){
        // The SDK level is read once at construction. The backend does not change for the life of
        // this instance.
        if(Build.VERSION.SDK_INT<14){
            storageTool = new StorageTool234(context);
        }else{
            storageTool = new StorageTool4(context);
        }
    }

    /**
     * Each class holds its own static flag. Setting only StorageTool.DEBUG would leave both
     * backends silent or verbose as before.
     */
    public static void setDebugEnable(boolean enable){
        DEBUG = enable;
        StorageTool234.DEBUG = enable;
        StorageTool4.DEBUG = enable;
    }

    protected static boolean isEmptyString(String str){
        return str == null || str.length() <= 0;
    }

    //存储卡路径列表
    public String[] getVolumePaths(){
        return  storageTool.getVolumePaths();
    }
    /**
     * A null array from the backend counts as zero volumes.
     */
    public int getVolumeCount(){
        String paths[] = getVolumePaths();
        return paths !=null?paths.length:0;
    }
    public String getVolumeState(String path){
        return  storageTool.getVolumeState(path);
    }
    public boolean isPrimary(String path){
        return  storageTool.isPrimary(path);
    }
    //获取主要存储路径
    public String getPrimaryPath(){
        return  storageTool.getPrimaryPath();
    }
    //是否挂载
    public boolean isMounted(String path){
        return  storageTool.isMounted(path);
    }

    //优先返回已挂载的外置存储路径,其次为已挂载的内置存储路径,都未挂载返回null
    public String getMountedPath(){
        String path = getExternalStoragePath();
        if(!isMounted(path)){
            path=getInternalStoragePath();
            if(!isMounted(path))
                path=null;
        }
        return path;
    }

    //是否位于内置sd
    public boolean isInternalStorage(String path){
        return  storageTool.isInternalStorage(path);
    }
    //是否位于外置sd
    public boolean isExternalStorage(String path){
        return  storageTool.isExternalStorage(path);
    }

    public String getInternalStoragePath(){
        return  storageTool.getInternalStoragePath();
    }
    public String getExternalStoragePath(){
        return  storageTool.getExternalStoragePath();
    }

    //获取系统内部存储位置
    public String getSystemInternalStoragePath(){
        File file = Environment.getDataDirectory();
        return file == null?null:file.getAbsolutePath();
    }

    //获取系统的位置
    public String getSystemPath(){
        File file = Environment.getRootDirectory();
        return file == null?null:file.getAbsolutePath();
    }

    //文件操作类
    protected StatFs getStatFs(String path){
        StatFs sf = null;
        try {
            sf = new StatFs(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sf;
    }

    //错误码
    private static final    long    errorSize = -1L;

    /*
     *getTotalSize返回指定存储设备的总存储大小单位为Byte
     */
    public long getTotalSize(String path){
        long totalSize = errorSize;
        if(!isEmptyString(path)){
            StatFs sf = getStatFs(path);
            if(sf !=null){
                // The cast to long before multiplying keeps the product from overflowing int. For
                // example, 4,000,000 blocks of 4096 bytes is 16,384,000,000, far above the int
                // limit.
                totalSize = (long)sf.getBlockCount()*sf.getBlockSize();
            }
        }
        return totalSize;
    }
    /*
     *getAvailableSize返回指定存储设备的有效可用存储空间大小单位为Byte
     */
    public long getAvailableSize(String path){
        long availableSize = errorSize;
        if(!isEmptyString(path)){
            StatFs sf = getStatFs(path);
            if(sf !=null){
                // Available blocks are those usable by an ordinary app. Unlike free blocks, they
                // exclude the reserved ones.
                availableSize = (long)sf.getAvailableBlocks()*sf.getBlockSize();
            }
        }
        return availableSize;
    }

    /*
     *getFreeSize返回指定存储设备的空闲存储空间大小(包括预留无法使用的块)单位为Byte
     */
    public long getFreeSize(String path){
        long freeSize = errorSize;
        if(!isEmptyString(path)){
            StatFs sf = getStatFs(path);
            if(sf !=null){
                freeSize = (long)sf.getFreeBlocks()*sf.getBlockSize();
            }
        }
        return freeSize;
    }
    /*
     *getUsedSize返回指定存储设备已使用存储大小单位为Byte
     */
    public long getUsedSize(String path){
        // Used is total minus available, so reserved blocks count as used. With 100 blocks of 4096
        // bytes and 30 available, the result is 70 × 4096 = 286,720. Each call builds its own
        // StatFs, and any -1, or available exceeding total, yields -1.
        long usedSize = errorSize;
        long totalSize = getTotalSize(path);
        if(totalSize>errorSize){
            long availableSize = getAvailableSize(path);
            if(availableSize>errorSize && totalSize>=availableSize){
                usedSize = totalSize-availableSize;
            }
        }
        return usedSize;
    }

    //单位转换类
    public static double toKB(long size){
        // Floating-point division keeps the fraction, so 1536 gives 1.5. No error check is made,
        // so -1 becomes a small negative value.
        return size/1024.0;
    }
    public static double toKB(long size,int decimalScale){
        // The double goes through BigDecimal so that rounding is decimal half-up. For example,
        // toKB(1536, 0) gives 2.0 and toKB(1536, 1) gives 1.5.
        return new BigDecimal(toKB(size)).setScale(decimalScale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double toM(long size){
        // Chaining divides twice by 1024, so 1,048,576 bytes gives 1.0.
        return toKB(size)/1024.0;
    }
    public static double toM(long size,int decimalScale){
        return new BigDecimal(toM(size)).setScale(decimalScale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double toG(long size){
        return toM(size)/1024.0;
    }
    public static double toG(long size,int decimalScale){
        return new BigDecimal(toG(size)).setScale(decimalScale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //单位打印类
    public void printSize(long size){
        // The string is formatted even when DEBUG is off; only the logging is gated.
        String info = String.format("size:%dB,%fKB,%fM,%fG", size,toKB(size),toM(size),toG(size));
        if(DEBUG)Log.e(TAG, info);
    }

    /**
     * Runs the four size queries in order, each labelled in the log. getUsedSize repeats the
     * StatFs reads that the earlier calls already made.
     */
    public void printSize(String path){
        if(DEBUG)Log.e(TAG,"------------------ start printSize ------------------");
        if(DEBUG)Log.e(TAG,"路径:"+path);
        if(DEBUG)Log.e(TAG,"getTotalSize总存储空间大小:");
        printSize(getTotalSize(path));
        if(DEBUG)Log.e(TAG,"getAvailableSize有效可用存储空间大小:");
        printSize(getAvailableSize(path));
        if(DEBUG)Log.e(TAG,"getFreeSize有效可用存储空间大小(包括预留无法使用的块):");
        printSize(getFreeSize(path));
        if(DEBUG)Log.e(TAG,"getUsedSize已使用存储空间大小:");
        printSize(getUsedSize(path));
        if(DEBUG)Log.e(TAG,"------------------ end printSize ------------------");
    }
    //判断类
    public void printExists(){
        if(DEBUG)Log.e(TAG,"------------------ start StorageTool exists ------------------");
        //isExternalStorageRemovable
        if(DEBUG)Log.e(TAG,"isMethodExists Environment.isExternalStorageRemovable:"+ReflectTool.isMethodExists("android.os.Environment","isExternalStorageRemovable"));
        //StorageManager
        if(DEBUG)Log.e(TAG,"isClassExists StorageManager:"+ReflectTool.isClassExists("android.os.storage.StorageManager"));
        // The reflection lookups sit inside the DEBUG-guarded statement, so they run only when
        // debugging is on.
        if(DEBUG)Log.e(TAG,"isMethodExists getVolumePaths:"+ReflectTool.isMethodExists("android.os.storage.StorageManager","getVolumePaths"));
        if(DEBUG)Log.e(TAG,"isMethodExists getVolumeList:"+ReflectTool.isMethodExists("android.os.storage.StorageManager","getVolumeList"));
        if(DEBUG)Log.e(TAG,"isMethodExists getVolumeState:"+ReflectTool.isMethodExists("android.os.storage.StorageManager","getVolumeState"));
        //StorageVolume
        if(DEBUG)Log.e(TAG,"isClassExists StorageVolume:"+ReflectTool.isClassExists("android.os.storage.StorageVolume"));
        //IMountService
        if(DEBUG)Log.e(TAG,"isClassExists IMountService:"+ReflectTool.isClassExists("android.os.storage.IMountService"));

        if(DEBUG)Log.e(TAG,"------------------ end StorageTool exists ------------------");
    }

    public void print(){
        if(DEBUG)Log.e(TAG,"------------------ start StorageTool ------------------");
        // The data and root directories are logged first, whether or not any volumes exist.
        printSize(getSystemInternalStoragePath());
        printSize(getSystemPath());
        String paths[] = getVolumePaths();
        // A null or empty volume list skips the per-volume section and the path summary, leaving
        // only the system sizes and the banners.
        if(paths !=null && paths.length>0){
            int len = paths.length;
            if(DEBUG)Log.e(TAG,"len:"+len);
            String path;
            for(int i=0;i<len;++i){
                path = paths[i];
                if(DEBUG)Log.e(TAG,"  ------------------ start VolumeState ------------------");
                if(DEBUG)Log.e(TAG,"路径:"+path);
                printSize(path);
                if(DEBUG)Log.e(TAG,"    ------------------ start fileList ------------------");
                String fileList[] = new File(path).list();
                // File.list returns null when the path is not a directory or cannot be read. The
                // loop logs at most the first ten names.
                if(fileList !=null){
                    //最多打印前10个
                    for(int k=0,length=fileList.length;k<length && k<10;++k){
                        if(DEBUG)Log.e(TAG,"fileList:"+fileList[k]);
                    }
                }
                if(DEBUG)Log.e(TAG,"    ------------------ end fileList ------------------");
                if(DEBUG)Log.e(TAG,"getVolumeState:"+getVolumeState(path));
                if(DEBUG)Log.e(TAG,"isPrimary:"+isPrimary(path));
                if(DEBUG)Log.e(TAG,"isMounted:"+isMounted(path));
                if(DEBUG)Log.e(TAG,"isInternalStorage:"+isInternalStorage(path));
                if(DEBUG)Log.e(TAG,"isExternalStorage:"+isExternalStorage(path));
                if(DEBUG)Log.e(TAG,"  ------------------ end VolumeState ------------------");
            }

            if(DEBUG)Log.e(TAG,"getPrimaryPath:"+getPrimaryPath());
            if(DEBUG)Log.e(TAG,"getInternalStoragePath:"+getInternalStoragePath());
            if(DEBUG)Log.e(TAG,"getExternalStoragePath:"+getExternalStoragePath());
            if(DEBUG)Log.e(TAG,"getSystemInternalStoragePath:"+getSystemInternalStoragePath());
            if(DEBUG)Log.e(TAG,"getSystemPath:"+getSystemPath());
        }
        if(DEBUG)Log.e(TAG,"------------------ end StorageTool ------------------");
    }
}
