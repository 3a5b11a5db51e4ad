package com.zalritor.lang.reflect;

/**
 *获取及bject方法的可见性
 */
public enum ReflectMode {
	/**
	 * 只获取本身的字段或方法
	 */
	Self, 
	/**
	 * 获取所有的public字段或方法(不包含Object的方法)：有可能从父类继承得到 
	 */
	Public_Exclude_Object,
	/**
	 * 获取所有的public字段或方法(包含Object的方法):有可能是继承,或Object(不包括属性)
	 */
	Public
}
