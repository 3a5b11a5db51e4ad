/*
 * Static reflection helpers that turn a Java class's fields into SQLite column details. A field's
 * type picks the SQLite storage class, its @Column annotation supplies the column name and the
 * key, auto, no, lower and upper flags, and getValue renders the field's current value on a given
 * object as a string. Null input to any helper yields null, false or ColumnType.NULL instead of an
 * exception.
 */
package com.zalritor.sqlite;

import com.zalritor.sqlite.annotation.Column;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;

public class DBColumn {
    
    private static final boolean DEBUG = false;
    private static final String TAG = DBColumn.class.getSimpleName();
    public static enum ColumnType{
        INTEGER,
        REAL,
        TEXT,
        BLOB,
        NULL
    }
    
    public static String SPACE = " ";
    public static String COMMA = ",";
    public static String ZERO = "0";
    public static String ZEROF = "0.0";
    public static String ZEROD = "0.0";
    public static String TRUE = "true";
    public static String FALSE = "false";
    public static String NULL = "null";
    public static String EMPTY = "";
    
    protected static boolean isEmptyString(String str){
        return str == null || str.length() <= 0;
    }
    
    /**
     * Returns only the fields declared on the class itself, including private and static ones but
     * not inherited ones. A null class gives null rather than an empty list.
     */
    public static List joinFields(Class clsInterface){
        List list = null;
        if(clsInterface == null){
            
        }else{
            list = new ArrayList();
            Field[] cField = clsInterface.getDeclaredFields();
            for(Field field : cField){
                list.add(field);
            }
        }
        return list;
    }
    
    /**
     * The checks run in order text, integer, boolean, real, blob. Boolean fields map to INTEGER
     * and are stored as 1 or 0 (see getValue). For example, char.class gives TEXT, Boolean.class
     * gives INTEGER, and Object.class matches nothing and gives NULL.
     */
    public static ColumnType javaType2SQLiteType(Class cls){
        if(cls != null){
            if(isTextType(cls)){//String || Character || char
                return ColumnType.TEXT;
            }
            if(isIntegerType(cls)){//int|Integer|long|Long|short|Short
                return ColumnType.INTEGER;
            }
            if(isBooleanType(cls)){//boolean|Boolean
                return ColumnType.INTEGER;     
            }
            if(isRealType(cls)){//float|Float|double|Double
                return ColumnType.REAL;
            }
            if(isBlobType(cls)){//Blob|byte|Byte
                return ColumnType.BLOB;
            }
        }
        return ColumnType.NULL;
    }
    
    public static boolean isIntegerType(Class cls){
        boolean isInteger = false;
        if(cls != null){
            // int, long and short and their wrapper types count as integers; byte is handled as a
            // blob type instead.
            if(int.class == cls || Integer.class == cls || int.class == cls){
                isInteger = true;
            }else if(long.class == cls || Long.class == cls || long.class == cls){
                isInteger = true;
            }else if(short.class == cls || Short.class == cls || short.class == cls){
                isInteger = true;
            }
        }
        return isInteger;
    }
    
    public static boolean isIntegerType(Field field){
        return isIntegerType(field == null? null : field.getType());
    }
    
    public static boolean isTextType(Class cls){
        boolean isText = false;
        if(cls != null){
            if(String.class == cls){
                isText = true;
            }else if(char.class == cls || Character.class == cls){
                isText = true;
            }else if(char.class == cls){
                isText = true;
            }
        }
        return isText;
    }
    
    public static boolean isTextType(Field field){
        return isTextType(field == null? null : field.getType());
    }
    
    public static boolean isRealType(Class cls){
        boolean isReal = false;
        if(cls != null){
            if(float.class == cls || Float.class == cls || float.class == cls){
                isReal = true;
            }else if(double.class == cls || Double.class == cls || double.class == cls){
                isReal = true;
            }
        }
        return isReal;
    }
    
    public static boolean isRealType(Field field){
        return isRealType(field == null? null : field.getType());
    }
    
    public static boolean isBlobType(Class cls){
        boolean isBlob = false;
        if(cls != null){
            if(Blob.class == cls){
                isBlob = true;
            }else if(byte.class == cls || Byte.class == cls || byte.class == cls){
                isBlob = true;
            }
        }
        return isBlob;
    }
    
    public static boolean isBlobType(Field field){
        return isBlobType(field == null? null : field.getType());
    }
    
    public static boolean isBooleanType(Class cls){
        return cls == null? false : (boolean.class == cls || Boolean.class == cls || boolean.class == cls);
    }
    
    public static boolean isBooleanType(Field field){
        return isBooleanType(field == null? null : field.getType());
    }
    
    public static String getColumnName(Field field){
        String rst = null;
        if(field == null){
            
        }else{
            if(field.isAnnotationPresent(Column.class)){
                Column columnAnn = field.getAnnotation(Column.class);
                if(columnAnn != null && !isEmptyString(columnAnn.name())){
                    rst = columnAnn.name();
                }else{
                    rst = field.getName();
                }
            }else{
                rst = field.getName();
            }
        }
        return rst;
    }
    
    public static String getValue(Object object,Field field){
        String value = null;
        if(object != null && field != null){
            // Lets private fields be read as well.
            field.setAccessible(true);
            try {
                Object obj = field.get(object);
                // Only wrapper or object fields can be null. Numeric and Boolean wrappers become
                // "0" or "0.0" and String or Character become "". Any other type, such as Blob,
                // keeps value null.
                if(obj == null){
                    Class cls = field.getType();
                    if(Integer.class == cls || Long.class == cls || Short.class == cls || Byte.class == cls){
                        value = ZERO;
                    }else if(String.class == cls || Character.class == cls){
                        value = EMPTY;
                    }else if(Float.class == cls || Double.class == cls){
                        value = "0.0";
                    }else if(Boolean.class == cls){
                        value = ZERO;
                    }
                }else{
                    value = obj.toString();
                    // A boolean field's "true" or "false" becomes "1" or "0"; other fields keep their text.
                    if(isBooleanType(field) && TRUE.equalsIgnoreCase(value)){
                        value = String.valueOf(Tag.TRUE);
                    }else if(isBooleanType(field) && FALSE.equalsIgnoreCase(value)){
                        value = String.valueOf(Tag.FALSE);
                    }
                }
            } catch (IllegalArgumentException e) {
                // On a reflection failure the stack trace is printed and the method returns null.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
    
    /**
     * Works on the string from getValue. Integer 0 gives "0", Double 0.0 gives "0.0", boolean
     * false gives "0" and a null String gives "", and all of these count as default. -0.0 gives
     * "-0.0" and does not count. Both the float and double zero strings are "0.0".
     */
    public static boolean isDefaultValue(Object object,Field field){
        String def = getValue(object, field);
        return def == null || FALSE.equalsIgnoreCase(def) || EMPTY.equalsIgnoreCase(def) || ZERO.equalsIgnoreCase(def) || ZEROF.equalsIgnoreCase(def) || ZEROD.equalsIgnoreCase(def);
    }
    
    public static boolean isKey(Field field){
        boolean isPrimaryKey = false;
        if(field == null){
            
        }else{
            if(field.isAnnotationPresent(Column.class)){
                Column columnAnn = field.getAnnotation(Column.class);
                if(columnAnn != null){
                    isPrimaryKey = columnAnn.key();
                }
            }
        }
        return isPrimaryKey;
    }
    
    public static boolean isAuto(Field field){
        boolean isAutoincrement = false;
        if(field == null){
            
        }else{
            if(field.isAnnotationPresent(Column.class)){
                Column columnAnn = field.getAnnotation(Column.class);
                if(columnAnn != null){
                    isAutoincrement = columnAnn.auto();
                }
            }
        }
        return isAutoincrement;
    }
    
    public static boolean isNo(Field field){
        boolean isNoCase = false;
        if(field == null){
            
        }else{
            if(field.isAnnotationPresent(Column.class)){
                Column columnAnn = field.getAnnotation(Column.class);
                if(columnAnn != null){
                    isNoCase = columnAnn.no();
                }
            }
        }
        return isNoCase;
    }
    
    public static boolean isLower(Field field){
        boolean isLower = false;
        if(field == null){
            
        }else{
            if(field.isAnnotationPresent(Column.class)){
                Column columnAnn = field.getAnnotation(Column.class);
                if(columnAnn != null){
                    isLower = columnAnn.lower();
                }
            }
        }
        return isLower;
    }
    
    public static boolean isUpper(Field field){
        boolean isUpper = false;
        if(field == null){
            
        }else{
            if(field.isAnnotationPresent(Column.class)){
                Column columnAnn = field.getAnnotation(Column.class);
                if(columnAnn != null){
                    isUpper = columnAnn.upper();
                }
            }
        }
        return isUpper;
    }
    
    /**
     * Integer values stored for boolean true/false.
     */
    static class Tag{
        public static final int TRUE = 1;
        public static final int FALSE = 0;
    }

}
