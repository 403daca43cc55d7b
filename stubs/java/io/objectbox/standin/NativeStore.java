// Stand-in for ObjectBox's native store, for Arm Linux, where no served package has ObjectBox's JNI library:
// stubs/native/objectbox-jni.c binds each native method the app reaches to the static method here named
// <Class>_<method>, with the same parameters. The objects are kept in memory, in maps per entity, for the
// store's lifetime; handles are numbers that stand for the store, its transactions, cursors and queries.
package io.objectbox.standin;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.exception.DbException;
import io.objectbox.exception.NonUniqueResultException;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class NativeStore {

    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    private NativeStore() {
    }

    private static long handle(Object object) {
        long handle = NEXT_HANDLE.incrementAndGet();
        HANDLES.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T of(long handle) {
        Object object = HANDLES.get(handle);
        if (object == null) throw new DbException("No such handle: " + handle);
        return (T) object;
    }

    /** One property of an entity: where its value goes on the object read back. */
    private static final class Prop {
        final Property<?> property;
        final Field field;
        final Field toOne;
        final PropertyConverter<Object, Object> converter;

        @SuppressWarnings("unchecked")
        Prop(Class<?> entityClass, Property<?> property) throws ReflectiveOperationException {
            this.property = property;
            this.field = field(entityClass, property.name);
            // A relation's target id with no field of its own is kept in the ToOne it is named after.
            this.toOne = field == null && property.name.endsWith("Id")
                    ? field(entityClass, property.name.substring(0, property.name.length() - 2)) : null;
            this.converter = property.converterClass == null ? null
                    : (PropertyConverter<Object, Object>) property.converterClass.getDeclaredConstructor().newInstance();
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The stored objects of one entity: their property values by property id, by object id. */
    private static final class Table {
        final int entityId;
        final Constructor<?> constructor;
        final Field boxStoreField;
        final List<Prop> props = new ArrayList<>();
        final Map<Integer, Prop> propsById = new HashMap<>();
        TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;

        Table(Class<?> entityClass) throws ReflectiveOperationException {
            EntityInfo<?> info = (EntityInfo<?>) Class.forName(entityClass.getName() + "_", true, entityClass.getClassLoader())
                    .getField("__INSTANCE").get(null);
            entityId = info.getEntityId();
            constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            boxStoreField = field(entityClass, "__boxStore");
            for (Property<?> property : info.getAllProperties()) {
                Prop prop = new Prop(entityClass, property);
                props.add(prop);
                propsById.put(property.id, prop);
            }
        }
    }

    private static final class Store {
        final Map<String, Table> tables = new HashMap<>();
        final Map<Integer, Table> tablesById = new HashMap<>();
        /** Standalone relations: relation id to source object id to target object ids. */
        Map<Integer, Map<Long, Set<Long>>> relations = new HashMap<>();
        final Map<Integer, Integer> relationSources = new HashMap<>();
        final Semaphore writer = new Semaphore(1);
    }

    private static final class Tx {
        final Store store;
        final boolean readOnly;
        final Thread owner = Thread.currentThread();
        final Set<Integer> changed = new LinkedHashSet<>();
        boolean active = true;
        boolean recycled;
        Map<Table, TreeMap<Long, Map<Integer, Object>>> savedRows;
        Map<Table, Long> savedLastIds;
        Map<Integer, Map<Long, Set<Long>>> savedRelations;

        Tx(Store store, boolean readOnly) {
            this.store = store;
            this.readOnly = readOnly;
        }
    }

    private static final class Cur {
        final Tx tx;
        final Table table;
        Map<Integer, Object> pending;
        Long position;
        Object boxStore;

        Cur(Tx tx, Table table) {
            this.tx = tx;
            this.table = table;
        }
    }

    // ---- BoxStore

    public static long BoxStore_nativeCreateWithFlatOptions(byte[] options, byte[] model) {
        return handle(new Store());
    }

    public static void BoxStore_nativeDelete(long store) {
        HANDLES.remove(store);
    }

    public static void BoxStore_nativeDropAllData(long storeHandle) {
        Store store = of(storeHandle);
        synchronized (store) {
            for (Table table : store.tables.values()) table.rows.clear();
            store.relations.clear();
        }
    }

    public static long BoxStore_nativeBeginTx(long storeHandle) {
        Store store = of(storeHandle);
        store.writer.acquireUninterruptibly();
        Tx tx = new Tx(store, false);
        synchronized (store) {
            tx.savedRows = new HashMap<>();
            tx.savedLastIds = new HashMap<>();
            for (Table table : store.tables.values()) {
                tx.savedRows.put(table, new TreeMap<>(table.rows));
                tx.savedLastIds.put(table, table.lastId);
            }
            tx.savedRelations = copy(store.relations);
        }
        return handle(tx);
    }

    public static long BoxStore_nativeBeginReadTx(long store) {
        return handle(new Tx(of(store), true));
    }

    public static int BoxStore_nativeRegisterEntityClass(long storeHandle, String name, Class<?> entityClass) {
        Store store = of(storeHandle);
        try {
            Table table = new Table(entityClass);
            synchronized (store) {
                store.tables.put(name, table);
                store.tablesById.put(table.entityId, table);
            }
            return table.entityId;
        } catch (ReflectiveOperationException e) {
            throw new DbException("Cannot register " + name, e);
        }
    }

    public static void BoxStore_nativeRegisterCustomType(long store, int entityId, int propertyId, String propertyName,
                                                         Class<?> converterClass, Class<?> customType) {
        // The converter is taken from the entity's properties when the entity is registered.
    }

    public static int BoxStore_nativeCleanStaleReadTransactions(long store) {
        return 0;
    }

    public static boolean BoxStore_nativeIsReadOnly(long store) {
        return false;
    }

    // ---- Transaction

    private static void end(Tx tx, boolean commit) {
        if (!tx.active) return;
        tx.active = false;
        if (tx.readOnly) return;
        if (!commit) {
            synchronized (tx.store) {
                for (Map.Entry<Table, TreeMap<Long, Map<Integer, Object>>> saved : tx.savedRows.entrySet()) {
                    saved.getKey().rows = saved.getValue();
                    saved.getKey().lastId = tx.savedLastIds.get(saved.getKey());
                }
                tx.store.relations = tx.savedRelations;
            }
        }
        tx.savedRows = null;
        tx.savedRelations = null;
        tx.store.writer.release();
    }

    public static void Transaction_nativeDestroy(long handle) {
        Tx tx = of(handle);
        end(tx, false);
        HANDLES.remove(handle);
    }

    public static int[] Transaction_nativeCommit(long handle) {
        Tx tx = of(handle);
        if (!tx.active) throw new DbException("Transaction is not active");
        end(tx, true);
        int[] changed = new int[tx.changed.size()];
        int i = 0;
        for (int entityId : tx.changed) changed[i++] = entityId;
        return changed;
    }

    public static void Transaction_nativeAbort(long handle) {
        end(of(handle), false);
    }

    public static void Transaction_nativeReset(long handle) {
        Tx tx = of(handle);
        tx.active = true;
        tx.recycled = false;
    }

    public static void Transaction_nativeRecycle(long handle) {
        Tx tx = of(handle);
        tx.active = false;
        tx.recycled = true;
    }

    public static void Transaction_nativeRenew(long handle) {
        Transaction_nativeReset(handle);
    }

    public static long Transaction_nativeCreateCursor(long handle, String name, Class<?> entityClass) {
        Tx tx = of(handle);
        Table table;
        synchronized (tx.store) {
            table = tx.store.tables.get(name);
        }
        if (table == null) throw new DbException("No entity " + name);
        return handle(new Cur(tx, table));
    }

    public static boolean Transaction_nativeIsActive(long handle) {
        return ((Tx) of(handle)).active;
    }

    public static boolean Transaction_nativeIsOwnerThread(long handle) {
        return ((Tx) of(handle)).owner == Thread.currentThread();
    }

    public static boolean Transaction_nativeIsRecycled(long handle) {
        return ((Tx) of(handle)).recycled;
    }

    public static boolean Transaction_nativeIsReadOnly(long handle) {
        return ((Tx) of(handle)).readOnly;
    }

    // ---- Cursor: reading

    private static Object read(Cur cursor, long id) {
        Map<Integer, Object> row = cursor.table.rows.get(id);
        return row == null ? null : build(cursor, id, row);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object build(Cur cursor, long id, Map<Integer, Object> row) {
        Table table = cursor.table;
        try {
            Object entity = table.constructor.newInstance();
            for (Prop prop : table.props) {
                Object value = prop.property.isId ? (Object) id : row.get(prop.property.id);
                if (value == null) continue;
                if (prop.converter != null) {
                    prop.field.set(entity, prop.converter.convertToEntityProperty(value));
                } else if (prop.field != null) {
                    prop.field.set(entity, fieldValue(prop.field.getType(), value));
                } else if (prop.toOne != null) {
                    ((ToOne) prop.toOne.get(entity)).setTargetId((Long) value);
                }
            }
            if (table.boxStoreField != null) table.boxStoreField.set(entity, cursor.boxStore);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException("Cannot read object " + id, e);
        }
    }

    private static Object fieldValue(Class<?> type, Object value) {
        if (value instanceof Long) {
            long number = (Long) value;
            if (type == int.class || type == Integer.class) return (int) number;
            if (type == short.class || type == Short.class) return (short) number;
            if (type == byte.class || type == Byte.class) return (byte) number;
            if (type == char.class || type == Character.class) return (char) number;
            if (type == boolean.class || type == Boolean.class) return number != 0;
            if (type == Date.class) return new Date(number);
            if (type == float.class || type == Float.class) return (float) number;
            if (type == double.class || type == Double.class) return (double) number;
        } else if (value instanceof Double && (type == float.class || type == Float.class)) {
            return ((Double) value).floatValue();
        }
        return value;
    }

    private static List<Object> readAll(Cur cursor, Iterable<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (long id : ids) {
            Object entity = read(cursor, id);
            if (entity != null) list.add(entity);
        }
        return list;
    }

    public static Object Cursor_nativeGetEntity(long handle, long id) {
        Cur cursor = of(handle);
        synchronized (cursor.tx.store) {
            cursor.position = id;
            return read(cursor, id);
        }
    }

    public static List<Object> Cursor_nativeGetAllEntities(long handle) {
        Cur cursor = of(handle);
        synchronized (cursor.tx.store) {
            return readAll(cursor, new ArrayList<>(cursor.table.rows.keySet()));
        }
    }

    public static Object Cursor_nativeFirstEntity(long handle) {
        Cur cursor = of(handle);
        synchronized (cursor.tx.store) {
            cursor.position = cursor.table.rows.isEmpty() ? null : cursor.table.rows.firstKey();
            return cursor.position == null ? null : read(cursor, cursor.position);
        }
    }

    public static Object Cursor_nativeNextEntity(long handle) {
        Cur cursor = of(handle);
        synchronized (cursor.tx.store) {
            cursor.position = cursor.position == null ? null : cursor.table.rows.higherKey(cursor.position);
            return cursor.position == null ? null : read(cursor, cursor.position);
        }
    }

    public static long Cursor_nativeCount(long handle, long maxCount) {
        Cur cursor = of(handle);
        synchronized (cursor.tx.store) {
            long count = cursor.table.rows.size();
            return maxCount > 0 ? Math.min(count, maxCount) : count;
        }
    }

    public static long Cursor_nativeRenew(long handle) {
        return handle;
    }

    public static void Cursor_nativeDestroy(long handle) {
        HANDLES.remove(handle);
    }

    public static void Cursor_nativeSetBoxStoreForEntities(long handle, Object boxStore) {
        Cur cursor = of(handle);
        cursor.boxStore = boxStore;
    }

    public static long Cursor_nativeGetCursorFor(long handle, int entityId) {
        Cur cursor = of(handle);
        Table table;
        synchronized (cursor.tx.store) {
            table = cursor.tx.store.tablesById.get(entityId);
        }
        if (table == null) throw new DbException("No entity with id " + entityId);
        Cur target = new Cur(cursor.tx, table);
        target.boxStore = cursor.boxStore;
        return handle(target);
    }

    public static int Cursor_nativePropertyId(long handle, String name) {
        for (Prop prop : ((Cur) of(handle)).table.props) {
            if (name.equals(prop.property.dbName != null ? prop.property.dbName : prop.property.name)) return prop.property.id;
        }
        throw new DbException("No property " + name);
    }

    // ---- Cursor: writing

    private static Cur writer(long handle) {
        Cur cursor = of(handle);
        if (cursor.tx.readOnly || !cursor.tx.active) throw new DbException("Cannot write in a read transaction");
        return cursor;
    }

    private static boolean delete(Cur cursor, long id) {
        if (cursor.table.rows.remove(id) == null) return false;
        cursor.tx.changed.add(cursor.table.entityId);
        for (Map.Entry<Integer, Map<Long, Set<Long>>> relation : cursor.tx.store.relations.entrySet()) {
            if (Integer.valueOf(cursor.table.entityId).equals(cursor.tx.store.relationSources.get(relation.getKey()))) {
                relation.getValue().remove(id);
            }
        }
        return true;
    }

    public static boolean Cursor_nativeDeleteEntity(long handle, long id) {
        Cur cursor = writer(handle);
        synchronized (cursor.tx.store) {
            return delete(cursor, id);
        }
    }

    public static void Cursor_nativeDeleteAll(long handle) {
        Cur cursor = writer(handle);
        synchronized (cursor.tx.store) {
            for (long id : new ArrayList<>(cursor.table.rows.keySet())) delete(cursor, id);
        }
    }

    /**
     * One chunk of a put: flag 1 starts the object, flag 2 stores it under its id (a new one for id 0)
     * and returns that id. Pairs with property id 0 are left out; values are kept as Long, Double,
     * String or byte[].
     */
    private static long collect(long handle, long id, int flags, Object... idsAndValues) {
        Cur cursor = writer(handle);
        synchronized (cursor.tx.store) {
            if ((flags & 1) != 0 || cursor.pending == null) cursor.pending = new HashMap<>();
            for (int i = 0; i < idsAndValues.length; i += 2) {
                int propertyId = (Integer) idsAndValues[i];
                if (propertyId == 0) continue;
                Object value = idsAndValues[i + 1];
                if (value instanceof Integer) value = ((Integer) value).longValue();
                if (value instanceof Float) value = ((Float) value).doubleValue();
                if (value != null) cursor.pending.put(propertyId, value);
            }
            if ((flags & 2) == 0) return 0;
            Table table = cursor.table;
            if (id == 0) id = ++table.lastId;
            else table.lastId = Math.max(table.lastId, id);
            table.rows.put(id, cursor.pending);
            cursor.pending = null;
            cursor.tx.changed.add(table.entityId);
            return id;
        }
    }

    public static long Cursor_collect313311(long cursor, long keyId, int flags,
                                            int idStr1, String str1, int idStr2, String str2, int idStr3, String str3,
                                            int idBytes, byte[] bytes,
                                            int idLong1, long long1, int idLong2, long long2, int idLong3, long long3,
                                            int idInt1, int int1, int idInt2, int int2, int idInt3, int int3,
                                            int idFloat, float float1, int idDouble, double double1) {
        return collect(cursor, keyId, flags, idStr1, str1, idStr2, str2, idStr3, str3, idBytes, bytes,
                idLong1, long1, idLong2, long2, idLong3, long3, idInt1, int1, idInt2, int2, idInt3, int3,
                idFloat, float1, idDouble, double1);
    }

    public static long Cursor_collect400000(long cursor, long keyId, int flags,
                                            int idStr1, String str1, int idStr2, String str2,
                                            int idStr3, String str3, int idStr4, String str4) {
        return collect(cursor, keyId, flags, idStr1, str1, idStr2, str2, idStr3, str3, idStr4, str4);
    }

    public static long Cursor_collect004000(long cursor, long keyId, int flags,
                                            int idLong1, long long1, int idLong2, long long2,
                                            int idLong3, long long3, int idLong4, long long4) {
        return collect(cursor, keyId, flags, idLong1, long1, idLong2, long2, idLong3, long3, idLong4, long4);
    }

    // ---- Cursor: standalone relations

    private static Map<Integer, Map<Long, Set<Long>>> copy(Map<Integer, Map<Long, Set<Long>>> relations) {
        Map<Integer, Map<Long, Set<Long>>> copy = new HashMap<>();
        for (Map.Entry<Integer, Map<Long, Set<Long>>> relation : relations.entrySet()) {
            Map<Long, Set<Long>> links = new HashMap<>();
            for (Map.Entry<Long, Set<Long>> link : relation.getValue().entrySet()) {
                links.put(link.getKey(), new LinkedHashSet<>(link.getValue()));
            }
            copy.put(relation.getKey(), links);
        }
        return copy;
    }

    private static List<Long> relationIds(Store store, int relationId, long id, boolean backlink) {
        Map<Long, Set<Long>> links = store.relations.getOrDefault(relationId, new HashMap<>());
        List<Long> ids = new ArrayList<>();
        if (!backlink) {
            ids.addAll(links.getOrDefault(id, new HashSet<>()));
        } else {
            for (Map.Entry<Long, Set<Long>> link : links.entrySet()) {
                if (link.getValue().contains(id)) ids.add(link.getKey());
            }
        }
        return ids;
    }

    public static List<Object> Cursor_nativeGetRelationEntities(long handle, int sourceEntityId, int relationId,
                                                               long id, boolean backlink) {
        Cur cursor = of(handle);
        synchronized (cursor.tx.store) {
            return readAll(cursor, relationIds(cursor.tx.store, relationId, id, backlink));
        }
    }

    public static long[] Cursor_nativeGetRelationIds(long handle, int sourceEntityId, int relationId,
                                                     long id, boolean backlink) {
        Cur cursor = of(handle);
        synchronized (cursor.tx.store) {
            List<Long> ids = relationIds(cursor.tx.store, relationId, id, backlink);
            long[] array = new long[ids.size()];
            for (int i = 0; i < array.length; i++) array[i] = ids.get(i);
            return array;
        }
    }

    public static void Cursor_nativeModifyRelations(long handle, int relationId, long id, long[] targetIds,
                                                    boolean remove) {
        Cur cursor = writer(handle);
        synchronized (cursor.tx.store) {
            Store store = cursor.tx.store;
            store.relationSources.put(relationId, cursor.table.entityId);
            Set<Long> targets = store.relations.computeIfAbsent(relationId, k -> new HashMap<>())
                    .computeIfAbsent(id, k -> new LinkedHashSet<>());
            for (long targetId : targetIds) {
                if (remove) targets.remove(targetId);
                else targets.add(targetId);
            }
            cursor.tx.changed.add(cursor.table.entityId);
        }
    }

    public static void Cursor_nativeModifyRelationsSingle(long handle, int relationId, long id, long targetId,
                                                          boolean remove) {
        Cursor_nativeModifyRelations(handle, relationId, id, new long[]{targetId}, remove);
    }

    // ---- QueryBuilder and Query

    private static final class Builder {
        final Table table;
        final Map<Long, Predicate<Map<Integer, Object>>> conditions = new HashMap<>();
        final Set<Long> topLevel = new LinkedHashSet<>();
        final Map<Integer, Integer> orders = new LinkedHashMap<>();
        long lastCondition;

        Builder(Table table) {
            this.table = table;
        }

        long add(Predicate<Map<Integer, Object>> condition) {
            long id = ++lastCondition;
            conditions.put(id, condition);
            topLevel.add(id);
            return id;
        }
    }

    private static final class Query {
        final Table table;
        final Predicate<Map<Integer, Object>> condition;
        final Map<Integer, Integer> orders;

        Query(Builder builder) {
            table = builder.table;
            Predicate<Map<Integer, Object>> all = row -> true;
            for (long id : builder.topLevel) all = all.and(builder.conditions.get(id));
            condition = all;
            orders = new LinkedHashMap<>(builder.orders);
        }
    }

    private static boolean same(Object value, String text, boolean caseSensitive) {
        return value instanceof String && (caseSensitive ? text.equals(value) : text.equalsIgnoreCase((String) value));
    }

    public static long QueryBuilder_nativeCreate(long storeHandle, String name) {
        Store store = of(storeHandle);
        Table table;
        synchronized (store) {
            table = store.tables.get(name);
        }
        if (table == null) throw new DbException("No entity " + name);
        return handle(new Builder(table));
    }

    public static void QueryBuilder_nativeDestroy(long builder) {
        HANDLES.remove(builder);
    }

    public static long QueryBuilder_nativeBuild(long builder) {
        return handle(new Query(of(builder)));
    }

    public static void QueryBuilder_nativeOrder(long builder, int propertyId, int flags) {
        ((Builder) of(builder)).orders.put(propertyId, flags);
    }

    public static long QueryBuilder_nativeCombine(long handle, long condition1, long condition2, boolean or) {
        Builder builder = of(handle);
        Predicate<Map<Integer, Object>> first = builder.conditions.get(condition1);
        Predicate<Map<Integer, Object>> second = builder.conditions.get(condition2);
        builder.topLevel.remove(condition1);
        builder.topLevel.remove(condition2);
        return builder.add(or ? first.or(second) : first.and(second));
    }

    public static long QueryBuilder_nativeNull(long builder, int propertyId) {
        return ((Builder) of(builder)).add(row -> row.get(propertyId) == null);
    }

    public static long QueryBuilder_nativeNotNull(long builder, int propertyId) {
        return ((Builder) of(builder)).add(row -> row.get(propertyId) != null);
    }

    public static long QueryBuilder_nativeEqual(long builder, int propertyId, long value) {
        return ((Builder) of(builder)).add(row -> Long.valueOf(value).equals(row.get(propertyId)));
    }

    public static long QueryBuilder_nativeNotEqual(long builder, int propertyId, long value) {
        return ((Builder) of(builder)).add(row -> !Long.valueOf(value).equals(row.get(propertyId)));
    }

    public static long QueryBuilder_nativeLess(long builder, int propertyId, long value, boolean withEqual) {
        return ((Builder) of(builder)).add(row -> row.get(propertyId) instanceof Long
                && (withEqual ? (Long) row.get(propertyId) <= value : (Long) row.get(propertyId) < value));
    }

    public static long QueryBuilder_nativeEqual(long builder, int propertyId, String value, boolean caseSensitive) {
        return ((Builder) of(builder)).add(row -> same(row.get(propertyId), value, caseSensitive));
    }

    public static long QueryBuilder_nativeNotEqual(long builder, int propertyId, String value, boolean caseSensitive) {
        return ((Builder) of(builder)).add(row -> !same(row.get(propertyId), value, caseSensitive));
    }

    public static long QueryBuilder_nativeContains(long builder, int propertyId, String value, boolean caseSensitive) {
        return ((Builder) of(builder)).add(row -> row.get(propertyId) instanceof String && (caseSensitive
                ? ((String) row.get(propertyId)).contains(value)
                : ((String) row.get(propertyId)).toLowerCase().contains(value.toLowerCase())));
    }

    public static long QueryBuilder_nativeIn(long builder, int propertyId, String[] values, boolean caseSensitive) {
        return ((Builder) of(builder)).add(row -> {
            for (String value : values) {
                if (same(row.get(propertyId), value, caseSensitive)) return true;
            }
            return false;
        });
    }

    /** Order flags as QueryBuilder's: 1 descending, 2 case sensitive, 4 unsigned, 8 nulls last, 16 nulls as zero. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b, int flags) {
        if ((flags & 16) != 0) {
            if (a == null) a = b instanceof String ? "" : b instanceof Double ? (Object) 0.0 : (Object) 0L;
            if (b == null) b = a instanceof String ? "" : a instanceof Double ? (Object) 0.0 : (Object) 0L;
        }
        int result;
        if (a == null || b == null) {
            result = a == b ? 0 : (a == null) == ((flags & 8) == 0) ? -1 : 1;
            return result;
        } else if (a instanceof String && (flags & 2) == 0) {
            result = ((String) a).compareToIgnoreCase((String) b);
        } else if (a instanceof Long && (flags & 4) != 0) {
            result = Long.compareUnsigned((Long) a, (Long) b);
        } else if (a instanceof byte[]) {
            result = Arrays.compare((byte[]) a, (byte[]) b);
        } else {
            result = ((Comparable) a).compareTo(b);
        }
        return (flags & 1) != 0 ? -result : result;
    }

    private static List<Long> matches(Query query) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : query.table.rows.entrySet()) {
            if (query.condition.test(row.getValue())) ids.add(row.getKey());
        }
        if (!query.orders.isEmpty()) {
            ids.sort((a, b) -> {
                for (Map.Entry<Integer, Integer> order : query.orders.entrySet()) {
                    int result = compare(query.table.rows.get(a).get(order.getKey()),
                            query.table.rows.get(b).get(order.getKey()), order.getValue());
                    if (result != 0) return result;
                }
                return 0;
            });
        }
        return ids;
    }

    private static Cur cursorFor(Query query, long cursorHandle) {
        Cur cursor = of(cursorHandle);
        return cursor.table == query.table ? cursor : new Cur(cursor.tx, query.table);
    }

    public static void Query_nativeDestroy(long query) {
        HANDLES.remove(query);
    }

    public static List<Object> Query_nativeFind(long queryHandle, long cursorHandle, long offset, long limit) {
        Query query = of(queryHandle);
        Cur cursor = cursorFor(query, cursorHandle);
        synchronized (cursor.tx.store) {
            List<Long> ids = matches(query);
            int from = (int) Math.min(offset, ids.size());
            int to = limit > 0 ? (int) Math.min(from + limit, ids.size()) : ids.size();
            return readAll(cursor, ids.subList(from, to));
        }
    }

    public static Object Query_nativeFindFirst(long queryHandle, long cursorHandle) {
        List<Object> found = Query_nativeFind(queryHandle, cursorHandle, 0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public static Object Query_nativeFindUnique(long queryHandle, long cursorHandle) {
        List<Object> found = Query_nativeFind(queryHandle, cursorHandle, 0, 0);
        if (found.size() > 1) throw new NonUniqueResultException("Query does not have a unique result: " + found.size());
        return found.isEmpty() ? null : found.get(0);
    }

    public static long Query_nativeCount(long queryHandle, long cursorHandle) {
        Query query = of(queryHandle);
        Cur cursor = cursorFor(query, cursorHandle);
        synchronized (cursor.tx.store) {
            return matches(query).size();
        }
    }

    public static long Query_nativeRemove(long queryHandle, long cursorHandle) {
        Query query = of(queryHandle);
        Cur cursor = cursorFor(query, cursorHandle);
        if (cursor.tx.readOnly || !cursor.tx.active) throw new DbException("Cannot write in a read transaction");
        synchronized (cursor.tx.store) {
            long removed = 0;
            for (long id : matches(query)) {
                if (delete(cursor, id)) removed++;
            }
            return removed;
        }
    }
}
