/*
 * Captures a class's reflective members from a Class, a class name or an instance: init fills
 * lists of annotations, directly implemented interfaces, constructors, methods and fields,
 * wrapping the last three in ReflectConstructor, ReflectMethod and ReflectField. The ReflectMode
 * picks between members declared on this class only (Self) and public members including inherited
 * ones (Public, Public_Exclude_Object). Methods and fields whose names appear in the exclusion
 * lists built at the start of init are dropped. Public_Exclude_Object also drops methods named
 * like Object's. All lists are filled once during construction, and the getters return the same
 * list objects.
 */
package com.zalritor.lang.reflect;

import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类
 * 
 * isImplSerializable() / isImplParcelable() 由 getInterfaces() 得出
 */
public class ReflectClass {

	private static final String TAG = ReflectClass.class.getSimpleName();
	public static boolean DEBUG = false;
	
	private static final String Exclude_Object_Method_wait = "wait";
	private static final String Exclude_Object_Method_equals = "equals";
	private static final String Exclude_Object_Method_getClass = "getClass";
	private static final String Exclude_Object_Method_hashCode = "hashCode";
	private static final String Exclude_Object_Method_notify = "notify";
	private static final String Exclude_Object_Method_notifyAll = "notifyAll";
	private static final String Exclude_Object_Method_toString = "toString";
	
	private static final String Exclude_Parcelable_Field_CREATOR = "CREATOR";
	private static final String Exclude_Parcelable_Field_CONTENTS_FILE_DESCRIPTOR = "CONTENTS_FILE_DESCRIPTOR";
	private static final String Exclude_Parcelable_Field_PARCELABLE_WRITE_RETURN_VALUE = "PARCELABLE_WRITE_RETURN_VALUE"; 
	private static final String Exclude_Serializable_Field_serialVersionUID = "serialVersionUID";
	private static final String Exclude_Parcelable_Method_describeContents = "describeContents";
	private static final String Exclude_Parcelable_Method_writeToParcel = "writeToParcel";
	/**
	 * This is a prefix, not a full name: isExcludeMethod drops any method whose name starts with
	 * it, in every mode.
	 */
	private static final String Exclude_Method_access = "access$";
	private List exclede_parcelable_field_list = new ArrayList();//要排除的Parcelable实现的接口中的变量
	private List exclede_serializable_field_list = new ArrayList();// 要排除的Serializable实现的接口中的变量
	/**
	 * Union of the Parcelable and Serializable names; init filters fields against this combined
	 * list only.
	 */
	private List exclede_field_list = new ArrayList();//要排除的变量列表
	private List exclede_parcelable_method_list = new ArrayList();//要排除的Parcelable接口中的函数
	private List exclede_method_list = new ArrayList();//要排除的函数列表
	private List exclede_object_method_list = new ArrayList();//要排除的Object的函数列表 
	
	private Class clazz = null;
	private Class superClass = null;
	private String name = null;
	/**
	 * Stays PUBLIC only if init never gets a non-null class, for example when a class name fails
	 * to load.
	 */
	private int modifier = Modifier.PUBLIC;
	private List fields = new ArrayList();
	private List constructors = new ArrayList();
	private List interfaces = new ArrayList();
	private List annotations = new ArrayList();
	private List methods = new ArrayList();		
	
	private boolean implParcelable = false;
	private boolean implSerializable = false;
	private ReflectMode declared = ReflectMode.Self;// 默认只封装本类定义的函数变量, Public则封装本身和父类的所有共有(public)函数变量
	
	private boolean isObject = false;
	/**
	 * Set only when the object constructors receive a non-null instance; init then passes this
	 * instance to every ReflectField it builds.
	 */
	private Object objectClass = null;
	
	/**
	 * Reflects on the runtime class of the instance, not the declared type: an ArrayList passed as
	 * a List gives ArrayList's members.
	 */
	public ReflectClass(Object _objectClass, ReflectMode _declared) {
		objectClass = _objectClass;
		if(objectClass != null) {
			isObject = true;
		}
		init(objectClass.getClass(), _declared);
	}
	
	public ReflectClass(Object _objectClass) {
		this(_objectClass, ReflectMode.Self);
	}
	
	public ReflectClass(Class _clazz, ReflectMode _declared) {
		init(_clazz, _declared);
	}
	
	/**
	 * If the name cannot be loaded, the exception is printed and init never runs. The exclusion
	 * lists stay empty, clazz and name stay null, and every member list stays empty.
	 */
	public ReflectClass(String _className, ReflectMode _declared) {
		try {
			Class clazz = Class.forName(_className);
			init(clazz, _declared);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public ReflectClass(Class _clazz) {
		this(_clazz, ReflectMode.Self);
	}
	
	public ReflectClass(String _className) {
		this(_className, ReflectMode.Self);
	}
	
	/**
	 * The exclusion lists start empty and are filled here before any filtering reads them; each
	 * constructor runs init at most once, so each name is listed once.
	 */
	private void init(Class _clazz, ReflectMode _declared) {
		exclede_parcelable_field_list.add(Exclude_Parcelable_Field_CREATOR);
		exclede_parcelable_field_list.add(Exclude_Parcelable_Field_CONTENTS_FILE_DESCRIPTOR);
		exclede_parcelable_field_list.add(Exclude_Parcelable_Field_PARCELABLE_WRITE_RETURN_VALUE);
		exclede_serializable_field_list.add(Exclude_Serializable_Field_serialVersionUID);
		// The combined list ends with four names: the three Parcelable names, then
		// serialVersionUID. The size log reports this count.
		exclede_field_list.addAll(exclede_parcelable_field_list);
		exclede_field_list.addAll(exclede_serializable_field_list);
		Log.e(TAG, "exclede_field_list.size():"+exclede_field_list.size());
		
		exclede_parcelable_method_list.add(Exclude_Parcelable_Method_describeContents);
		exclede_parcelable_method_list.add(Exclude_Parcelable_Method_writeToParcel);
		exclede_method_list.addAll(exclede_parcelable_method_list);
		Log.e(TAG, "exclede_method_list.size():"+exclede_method_list.size());
		
		// Seven names, matched by name alone and ignoring case, so overloads such as wait(long)
		// and a class's own toString override are excluded alike.
		exclede_object_method_list.add(Exclude_Object_Method_equals);
		exclede_object_method_list.add(Exclude_Object_Method_getClass);
		exclede_object_method_list.add(Exclude_Object_Method_hashCode);
		exclede_object_method_list.add(Exclude_Object_Method_notify);
		exclede_object_method_list.add(Exclude_Object_Method_notifyAll);
		exclede_object_method_list.add(Exclude_Object_Method_toString);
		exclede_object_method_list.add(Exclude_Object_Method_wait);
		Log.e(TAG, "exclede_object_method_list.size():"+exclede_object_method_list.size());
		
		declared = _declared;
		try {
			clazz = _clazz;
			if(clazz != null) {
				name = clazz.getSimpleName();
				modifier = clazz.getModifiers();
				superClass = clazz.getSuperclass();
				
				Annotation[] clsAnnotations = null;
				// Self takes only the annotations on this class; the two public modes also take
				// inherited ones. Any other mode value leaves the array null and adds nothing, and
				// the same three-way choice repeats for constructors, methods and fields.
				if(declared == ReflectMode.Self) {
					clsAnnotations = clazz.getDeclaredAnnotations();
				} else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object) {
					clsAnnotations = clazz.getAnnotations();
				}
				if(clsAnnotations != null) {
					for(Annotation ann : clsAnnotations) {
						if(ann != null) {
							getAnnotations().add(ann);
						}
					}
				}				
				
				// getInterfaces lists only interfaces this class names itself. The two impl flags
				// therefore stay false when Parcelable or Serializable comes from a superclass or
				// a superinterface. Every interface, matching or not, is added to the list.
				Class[] _interfaces = clazz.getInterfaces();
				if(_interfaces != null) {
					for(Class clsInterfaces : _interfaces) {
						if(clsInterfaces != null) {
							if(clsInterfaces.equals(Parcelable.class)) {
								implParcelable = true;
							} else if(clsInterfaces.equals(Serializable.class)) {
								implSerializable = true;
							}
							getInterfaces().add(clsInterfaces);
						}
					}
				}
				
				Constructor[] clsConstructors = null;
				if(declared == ReflectMode.Self) {
					// Declared constructors include non-public ones; getConstructors returns only
					// this class's public constructors, because constructors are not inherited.
					clsConstructors = clazz.getDeclaredConstructors();
				} else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object) {
					clsConstructors = clazz.getConstructors();
				}				
				if(clsConstructors != null) {
					for(Constructor constructor : clsConstructors) {
						if(constructor != null) {
							ReflectConstructor refConstructor = new ReflectConstructor(constructor, declared);
							getConstructors().add(refConstructor);
						}
					}
				}				
				
				Method[] clsMethods = null;
				if(declared == ReflectMode.Self) {
					// getDeclaredMethods returns every method this class declares, whatever its
					// access, but none it inherits. getMethods returns public methods of the
					// class, its superclasses and its interfaces, so Object's methods appear and
					// need the extra filter below.
					clsMethods = clazz.getDeclaredMethods();
				} else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object) {
					clsMethods = clazz.getMethods();
				}
				if(clsMethods != null) {
					for(Method method : clsMethods) {
						if(method != null) {
							ReflectMethod refMethod = new ReflectMethod(method, declared);
							// Two filters run in turn: the Parcelable names and the access$ prefix
							// apply in every mode, the Object names only in Public_Exclude_Object.
							// Example: a class overriding toString and declaring writeToParcel,
							// read with getMethods, loses writeToParcel to the first filter and
							// toString to the second.
							if(!isExcludeMethod(refMethod.getName())) {
								if(declared == ReflectMode.Public_Exclude_Object) {
									if(!isExcludeObjectMethod(refMethod.getName())) {
										getMethods().add(refMethod);
									}
								} else {
									getMethods().add(refMethod);
								}								
							}							
						}
					}
				}
				
				Field[] clsFields = null;
				if(declared == ReflectMode.Self) {
					clsFields = clazz.getDeclaredFields();
				} else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object) {
					// getFields also returns inherited public fields and interface constants, so
					// in public modes Parcelable's CONTENTS_FILE_DESCRIPTOR and
					// PARCELABLE_WRITE_RETURN_VALUE arrive here, and the name filter below drops
					// them.
					clsFields = clazz.getFields();
				}
				if(clsFields != null) {
					for(Field field : clsFields) {
						if(field != null) {
							ReflectField refField = null;
							// A ReflectField gets the instance only when this object was built
							// from one; fields built from a Class or a class name get none.
							if(isObject) {
								refField = new ReflectField(field, declared, objectClass);
							} else {
								refField = new ReflectField(field, declared);
							}							
														
							// Matches the four combined names exactly, ignoring case, in every
							// mode and whether or not the class implements Parcelable or
							// Serializable. A field named creator is therefore dropped too.
							if(!isExcludeField(refField.getName())) {
								getFields().add(refField);
							}							
						}
					}
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the name equals one of the three Parcelable names, ignoring case. A null
	 * name returns false, and the result is logged only when DEBUG is set.
	 */
	private boolean isExcludeParcelableField(String field) {
		boolean ret = false;
		
		if(field != null) {
			Iterator it = exclede_parcelable_field_list.iterator();
			while(it.hasNext()) {
				String exclude_field = (String) it.next();
				if(exclude_field != null) {
					if(exclude_field.equalsIgnoreCase(field)) {
						ret = true;
						break;
					}
				}
			}
		}
		
		if(DEBUG) Log.e(TAG, "isExcludeParcelableField:"+ret+",field:"+field);
		return ret;
	}
	
	private boolean isExcludeSerializableField(String field) {
		boolean ret = false;
		
		if(field != null) {
			Iterator it = exclede_serializable_field_list.iterator();
			while(it.hasNext()) {
				String exclude_field = (String) it.next();
				if(exclude_field != null) {
					if(exclude_field.equalsIgnoreCase(field)) {
						ret = true;
						break;
					}
				}
			}
		}
		
		if(DEBUG) Log.e(TAG, "isExcludeSerializableField:"+ret+",field:"+field);
		return ret;
	}
	
	/**
	 * Same scan as the two checks above, but over the combined list, so one call covers both the
	 * Parcelable and the Serializable names.
	 */
	private boolean isExcludeField(String field) {
		boolean ret = false;
		
		if(field != null) {
			Iterator it = exclede_field_list.iterator();
			while(it.hasNext()) {
				String exclude_field = (String) it.next();
				if(exclude_field != null) {
					if(exclude_field.equalsIgnoreCase(field)) {
						ret = true;
						break;
					}
				}
			}
		}
		
		if(DEBUG) Log.e(TAG, "isExcludeField:"+ret+",field:"+field);
		return ret;
	}
	
	private boolean isExcludeParcelableMethod(String method) {
		boolean ret = false;
		
		if(method != null) {
			Iterator it = exclede_parcelable_method_list.iterator();
			while(it.hasNext()) {
				String exclude_method = (String) it.next();
				if(exclude_method != null) {
					if(exclude_method.equalsIgnoreCase(method)) {
						ret = true;
						break;
					}
				}
			}
		}
		
		if(DEBUG) Log.e(TAG, "isExcludeParcelableMethod:"+ret+",method:"+method);
		return ret;
	}
	
	@SuppressWarnings("unused")
	private boolean isExcludeSerializableMethod(String method) {
		boolean ret = false;
		
		return ret;
	}
	
	/**
	 * A name is excluded when it equals a list entry, ignoring case, or starts with access$. The
	 * prefix test sits in the loop's else branch, so it runs on the first entry that does not
	 * match by name. Example: access$000 is rejected on the first pass. A null name returns false.
	 */
	private boolean isExcludeMethod(String method) {
		boolean ret = false;
		
		if(method != null) {
			Iterator it = exclede_method_list.iterator();
			while(it.hasNext()) {
				String exclude_method = (String) it.next();
				if(exclude_method != null && exclude_method.equalsIgnoreCase(method)) {
					ret = true;
					break;
				} else if(method.startsWith(Exclude_Method_access)) {
					ret = true;
					break;
				}
			}
		}
		
		if(DEBUG) Log.e(TAG, "isExcludeMethod:"+ret+",method:"+method);
		return ret;
	}
	
	/**
	 * Called only in Public_Exclude_Object mode. It matches on the name alone, ignoring parameters
	 * and the declaring class.
	 */
	private boolean isExcludeObjectMethod(String method) {
		boolean ret = false;
		
		if(method != null) {
			Iterator it = exclede_object_method_list.iterator();
			while(it.hasNext()) {
				String exclude_method = (String) it.next();
				if(exclude_method != null) {
					if(exclude_method.equalsIgnoreCase(method)) {
						ret = true;
						break;
					}
				}
			}
		}
		
		if(DEBUG) Log.e(TAG, "isExcludeObjectMethod:"+ret+",method:"+method);
		return ret;
	}
	
	public Class getClazz() {
		return clazz;
	}
	
	public int getModifier() {
		return modifier;
	}
	
	public String getName() {
		return name;
	}
	
	public Class getSuperClass() {
		return superClass;
	}
	
	/**
	 * The member getters return the internal lists themselves, so a caller adding or removing
	 * entries changes what this object reports afterwards.
	 */
	public List getAnnotations() {
		return annotations;
	}
	
	public List getInterfaces() {
		return interfaces;
	}

	public List getFields() {
		return fields;
	}
	
	public List getMethods() {
		return methods;	
	}
	
	public List getConstructors() {
		return constructors;
	}
		
	/**
	 * The is* predicates pass straight through to the stored Class, so they read clazz as init set
	 * it.
	 */
	public boolean isAnnotation() {
		return clazz.isAnnotation();
	}
	
	public boolean isAnonymousClass() {
		return clazz.isAnonymousClass();
	}
	
	public boolean isArray() {
		return clazz.isArray();
	}
	
	public boolean isEnum() {
		return clazz.isEnum();
	}
	
	public boolean isInterface() {
		return clazz.isInterface();
	}
	
	public boolean isLocalClass() {
		return clazz.isLocalClass();
	}
	
	public boolean isMemberClass() {
		return clazz.isMemberClass();
	}
	
	public boolean isPrimitive() {
		return clazz.isPrimitive();
	}
	
	public boolean isSynthetic() {
		return clazz.isSynthetic();
	}
	
	/**
	 * Both flags show only direct implementation, as read from getInterfaces in init.
	 */
	public boolean isImplSerializable() {
		return implSerializable;
	}
	
	public boolean isImplParcelable() {
		return implParcelable;
	}
	
	/**
	 * Every log line depends on DEBUG. The counts are taken after filtering, so excluded fields
	 * and methods are not included.
	 */
	public void print() {
		if(DEBUG) Log.w(TAG, "------ ReflectClass print() start ------");
		if(getClazz() != null) {
			if(DEBUG) Log.w(TAG, "getCanonicalName:"+getClazz().getCanonicalName());
			if(DEBUG) Log.w(TAG, "toString:"+getClazz().toString());
			
		}
		if(DEBUG) Log.w(TAG, "getName:"+getName());
		if(DEBUG) Log.w(TAG, "getModifier:"+getModifier());
		if(DEBUG) Log.w(TAG, "Modifier.toString:"+Modifier.toString(getModifier()));
		if(getSuperClass() != null) {
			if(DEBUG) Log.w(TAG, "getSuperClass:"+getSuperClass().getCanonicalName());
		}
		if(DEBUG) Log.w(TAG, "getAnnotations size:"+getAnnotations().size());
		if(DEBUG) Log.w(TAG, "getInterfaces size:"+getInterfaces().size());
		if(DEBUG) Log.w(TAG, "getConstructors size:"+getConstructors().size());
		if(DEBUG) Log.w(TAG, "getFields size:"+getFields().size());
		if(DEBUG) Log.w(TAG, "getMethods size:"+getMethods().size());

		if(DEBUG) Log.w(TAG, "isAnnotation:"+isAnnotation());
		if(DEBUG) Log.w(TAG, "isAnonymousClass:"+isAnonymousClass());
		if(DEBUG) Log.w(TAG, "isArray:"+isArray());
		if(DEBUG) Log.w(TAG, "isEnum:"+isEnum());
		if(DEBUG) Log.w(TAG, "isInterface:"+isInterface());
		if(DEBUG) Log.w(TAG, "isLocalClass:"+isLocalClass());
		if(DEBUG) Log.w(TAG, "isMemberClass:"+isMemberClass());
		if(DEBUG) Log.w(TAG, "isPrimitive:"+isPrimitive());
		if(DEBUG) Log.w(TAG, "isSynthetic:"+isSynthetic());
		if(DEBUG) Log.w(TAG, "isImplSerializable:"+isImplSerializable());
		if(DEBUG) Log.w(TAG, "isImplParcelable:"+isImplParcelable());
		if(declared != null) {
			if(DEBUG) Log.w(TAG, "declared:"+declared.name());
		}
		if(DEBUG) Log.w(TAG, "isObject:"+isObject);

		if(DEBUG) Log.w(TAG, "------ ReflectClass print() end ------");
	}
	
}
