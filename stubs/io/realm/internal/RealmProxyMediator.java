// Stand-in for Realm's RealmProxyMediator, the generated code that knows the proxy of each model
// class (Realm's native core does not run on a JVM; this project keeps its objects in the small
// in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the proxy of a model class and calls its static members. A proxy with an expected schema
 * keeps its objects in rows; a proxy without one, and a model class without a proxy, keep the
 * managed objects themselves, copied field by field.
 */
public final class RealmProxyMediator {

    // The proxies of the app's model classes; a name that is not on the class path is skipped.
    private static final String[] PROXY_CLASS_NAMES = {
        "io.realm.CategoryRelationRealmProxy",
        "io.realm.ContactRealmProxy",
        "io.realm.DocumentRealmProxy",
        "io.realm.FolderRealmProxy",
        "io.realm.GalleryRealmProxy",
        "io.realm.ShowcaseItemDetailRealmProxy",
        "io.realm.ShowcaseRealmProxy",
        "io.realm.b3_2",
        "io.realm.d4_2",
        "io.realm.n3_2",
        "io.realm.UploadRealmProxy",
        "io.realm.LocationRealmProxy",
        "io.realm.FileRealmProxy",
        "io.realm.ItemRealmProxy",
        "io.realm.ShowcaseItemRealmProxy",
        "io.realm.ShowcaseGroupElementRealmProxy",
        "io.realm.x2_2",
        "io.realm.d3_2",
    };

    private static Map<Class<?>, Class<?>> proxyClasses;
    private static final Map<Class<?>, OsObjectSchemaInfo> expectedSchemas = new HashMap<>();

    private RealmProxyMediator() {
    }

    /**
     * Unlike Realm's mediator, which lists its classes in generated code and throws RealmException
     * for a class outside the schema, this looks proxies up by name and skips one that cannot be
     * loaded, so that proxy's model is kept field by field instead of failing.
     */
    private static synchronized Class<?> getProxyClass(Class<?> modelClass) {
        if (proxyClasses == null) {
            proxyClasses = new HashMap<>();
            for (String name : PROXY_CLASS_NAMES) {
                try {
                    Class<?> proxy = Class.forName(name, false, RealmProxyMediator.class.getClassLoader());
                    proxyClasses.put(proxy.getSuperclass(), proxy);
                } catch (ClassNotFoundException | LinkageError e) {
                    // Not built: its model class is kept field by field.
                }
            }
        }
        return proxyClasses.get(modelClass);
    }

    /**
     * The model class of an object's class: the class itself, or the model a proxy extends.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends RealmModel> getModelClass(Class<?> clazz) {
        while (RealmObjectProxy.class.isAssignableFrom(clazz)) {
            clazz = clazz.getSuperclass();
        }
        return (Class<? extends RealmModel>) clazz;
    }

    /**
     * The schema a row-kept proxy declares, or null for a class kept field by field.
     */
    public static synchronized OsObjectSchemaInfo getExpectedObjectSchemaInfo(Class<?> modelClass) {
        if (!expectedSchemas.containsKey(modelClass)) {
            expectedSchemas.put(modelClass, readExpectedObjectSchemaInfo(modelClass));
        }
        return expectedSchemas.get(modelClass);
    }

    private static OsObjectSchemaInfo readExpectedObjectSchemaInfo(Class<?> modelClass) {
        Class<?> proxy = getProxyClass(modelClass);
        if (proxy == null) {
            return null;
        }
        for (Field field : proxy.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == OsObjectSchemaInfo.class) {
                try {
                    return (OsObjectSchemaInfo) field.get(null);
                } catch (IllegalAccessException e) {
                    throw new RealmException("Cannot read the schema of " + proxy.getName(), e);
                }
            }
        }
        return null;
    }

    /**
     * The class name in the store: the proxy's schema name, the name a proxy is called after
     * ("ItemRealmProxy" keeps "Item"), the @RealmClass name, or the simple class name.
     */
    public static String getSimpleClassName(Class<?> modelClass) {
        OsObjectSchemaInfo schemaInfo = getExpectedObjectSchemaInfo(modelClass);
        if (schemaInfo != null) {
            return schemaInfo.getClassName();
        }
        Class<?> proxy = getProxyClass(modelClass);
        if (proxy != null && proxy.getSimpleName().endsWith("RealmProxy")) {
            return proxy.getSimpleName().substring(0, proxy.getSimpleName().length() - "RealmProxy".length());
        }
        RealmClass realmClass = modelClass.getAnnotation(RealmClass.class);
        if (realmClass != null && !realmClass.name().isEmpty()) {
            return realmClass.name();
        }
        return modelClass.getSimpleName();
    }

    public static ColumnInfo createColumnInfo(Class<? extends RealmModel> modelClass, OsSchemaInfo schemaInfo) {
        Class<?> proxy = getProxyClass(modelClass);
        if (proxy != null) {
            for (Class<?> nested : proxy.getClasses()) {
                if (ColumnInfo.class.isAssignableFrom(nested)) {
                    try {
                        return (ColumnInfo) nested.getConstructor(OsSchemaInfo.class).newInstance(schemaInfo);
                    } catch (ReflectiveOperationException e) {
                        throw new RealmException("Cannot make the column info of " + modelClass.getName(), unwrap(e));
                    }
                }
            }
        }
        // Unlike Realm, which throws RealmException for a class that is not in the schema, this
        // throws IllegalArgumentException.
        throw new IllegalArgumentException(modelClass.getName() + " has no proxy with column info.");
    }

    /**
     * Makes the proxy of a row-kept object, handing it the Realm, row and column keys through the
     * thread-local object context.
     */
    public static <E extends RealmModel> E newInstance(Class<E> clazz, BaseRealm realm, Row row, ColumnInfo columnInfo,
            boolean acceptDefaultValue, List<String> excludeFields) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set(realm, row, columnInfo, acceptDefaultValue, excludeFields);
            return clazz.cast(construct(getProxyClass(clazz)));
        } finally {
            objectContext.clear();
        }
    }

    /**
     * Copies an object into the Realm (update: onto the object with the same primary key) and
     * returns the managed object.
     */
    @SuppressWarnings("unchecked")
    public static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Class<? extends RealmModel> modelClass = getModelClass(object.getClass());
        if (getExpectedObjectSchemaInfo(modelClass) != null) {
            Method copy = findStaticMethod(getProxyClass(modelClass), "copyOrUpdate", Realm.class, null, null, boolean.class,
                    Map.class, Set.class);
            return (E) invoke(copy, realm, realm.getSchema().getColumnInfo(modelClass), object, update, cache, flags);
        }
        Table table = realm.sharedRealm.getTable(modelClass);
        if (table.getObjectKey(object) != Table.NO_MATCH) {
            return object;
        }
        Object cached = cache.get(object);
        if (cached != null) {
            return (E) cached;
        }
        E managed = null;
        long pkColumn = table.getPrimaryKeyColumnKey();
        if (pkColumn != Table.NO_MATCH) {
            long key = findByPrimaryKey(table, pkColumn, Table.readField(table.getColumnField(pkColumn), object));
            if (key != Table.NO_MATCH) {
                if (!update) {
                    throw new RealmException("Primary key value already exists: "
                            + Table.readField(table.getColumnField(pkColumn), object) + " in '" + table.getClassName() + "'.");
                }
                managed = (E) table.getObject(key);
            }
        }
        if (managed == null) {
            managed = (E) newManagedObject(realm, table, modelClass);
        }
        ((Map<RealmModel, Object>) (Map<?, ?>) cache).put(object, managed);
        // flags is only passed on here and never read, unlike Realm's generated copy, which
        // honours ImportFlag.CHECK_SAME_VALUES_BEFORE_SET on update.
        for (Field field : Table.persistedFields(modelClass)) {
            Object value = Table.readField(field, object);
            if (value instanceof RealmModel) {
                value = copyOrUpdate(realm, (RealmModel) value, update, cache, flags);
            } else if (value instanceof List) {
                List<Object> list = RealmList.class.isAssignableFrom(field.getType()) ? new RealmList<>() : new ArrayList<>();
                for (Object item : (List<?>) value) {
                    list.add(item instanceof RealmModel ? copyOrUpdate(realm, (RealmModel) item, update, cache, flags) : item);
                }
                value = list;
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            Table.writeField(field, managed, value);
        }
        return managed;
    }

    private static long findByPrimaryKey(Table table, long pkColumn, Object value) {
        if (value == null) {
            return table.findFirstNull(pkColumn);
        }
        if (value instanceof Number) {
            return table.findFirstLong(pkColumn, ((Number) value).longValue());
        }
        return table.findFirstString(pkColumn, value.toString());
    }

    /**
     * A new managed object of a field-kept class: an object of its proxy, bound to its row, or of
     * the model class itself.
     */
    private static Object newManagedObject(Realm realm, Table table, Class<? extends RealmModel> modelClass) {
        Class<?> proxy = getProxyClass(modelClass);
        if (proxy == null) {
            Object object = construct(modelClass);
            table.addObject(object);
            return object;
        }
        long key = table.reserveKey();
        Object object = newInstance(modelClass, realm, table.getUncheckedRow(key), realm.getSchema().getColumnInfo(modelClass),
                false, new ArrayList<>());
        table.putObject(key, object);
        return object;
    }

    /**
     * A copy of a managed object that is not managed, following links down to maxDepth.
     */
    @SuppressWarnings("unchecked")
    public static <E extends RealmModel> E createDetachedCopy(E realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Class<? extends RealmModel> modelClass = getModelClass(realmObject.getClass());
        if (getExpectedObjectSchemaInfo(modelClass) != null) {
            Method detach = findStaticMethod(getProxyClass(modelClass), "createDetachedCopy", modelClass, int.class, int.class,
                    Map.class);
            return (E) invoke(detach, realmObject, currentDepth, maxDepth, cache);
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        E unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = (E) construct(modelClass);
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (E) cachedObject.object;
            }
            unmanagedObject = (E) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        for (Field field : Table.persistedFields(modelClass)) {
            Object value = Table.readField(field, realmObject);
            if (value instanceof RealmModel) {
                value = createDetachedCopy((RealmModel) value, currentDepth + 1, maxDepth, cache);
            } else if (value instanceof List) {
                if (currentDepth == maxDepth) {
                    value = null;
                } else {
                    List<Object> list = RealmList.class.isAssignableFrom(field.getType()) ? new RealmList<>() : new ArrayList<>();
                    for (Object item : (List<?>) value) {
                        list.add(item instanceof RealmModel
                                ? createDetachedCopy((RealmModel) item, currentDepth + 1, maxDepth, cache) : item);
                    }
                    value = list;
                }
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            Table.writeField(field, unmanagedObject, value);
        }
        return unmanagedObject;
    }

    /**
     * The proxy's public static method of that name, or else the one whose parameters have the
     * given types (null: any type); the short-named proxies call theirs by other names.
     */
    private static Method findStaticMethod(Class<?> proxy, String name, Class<?>... parameterTypes) {
        Method match = null;
        for (Method method : proxy.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != parameterTypes.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < parameterTypes.length; i++) {
                if (parameterTypes[i] != null && method.getParameterTypes()[i] != parameterTypes[i]) {
                    fits = false;
                }
            }
            if (fits && (match == null || method.getName().equals(name))) {
                match = method;
            }
        }
        if (match == null) {
            throw new IllegalStateException(proxy.getName() + " has no static method like " + name);
        }
        return match;
    }

    private static Object invoke(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot call " + method, e);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        }
    }

    private static Object construct(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RealmException(cause.getMessage(), cause);
    }

    private static Throwable unwrap(ReflectiveOperationException e) {
        return e instanceof InvocationTargetException ? e.getCause() : e;
    }
}
