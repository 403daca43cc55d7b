/* Stand-in for ObjectBox's native JNI library on Arm Linux, where no served package has one: every native method forwards to io.objectbox.standin.NativeStore, a Java in-memory store. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/* One line a native: X(class, method, overload tag, JNI descriptor, return letter, parameter letters...).
 * It is registered on io/objectbox[/query]/<class> and calls NativeStore.<class>_<method> of the same descriptor.
 * Letters: Z B C S I J F D as in descriptors, L for any object or array, V (return only) for void; the overload
 * tag is empty unless the class already has a native of that name in the list. */
#define NATIVES(X) \
  X(BoxStore, nativeCreateWithFlatOptions, , "([B[B)J", J, L, L) \
  X(BoxStore, nativeDelete, , "(J)V", V, J) \
  X(BoxStore, nativeDropAllData, , "(J)V", V, J) \
  X(BoxStore, nativeBeginTx, , "(J)J", J, J) \
  X(BoxStore, nativeBeginReadTx, , "(J)J", J, J) \
  X(BoxStore, nativeRegisterEntityClass, , "(JLjava/lang/String;Ljava/lang/Class;)I", I, J, L, L) \
  X(BoxStore, nativeRegisterCustomType, , "(JIILjava/lang/String;Ljava/lang/Class;Ljava/lang/Class;)V", V, J, I, I, L, L, L) \
  X(BoxStore, nativeCleanStaleReadTransactions, , "(J)I", I, J) \
  X(BoxStore, nativeIsReadOnly, , "(J)Z", Z, J) \
  X(Transaction, nativeDestroy, , "(J)V", V, J) \
  X(Transaction, nativeCommit, , "(J)[I", L, J) \
  X(Transaction, nativeAbort, , "(J)V", V, J) \
  X(Transaction, nativeReset, , "(J)V", V, J) \
  X(Transaction, nativeRecycle, , "(J)V", V, J) \
  X(Transaction, nativeRenew, , "(J)V", V, J) \
  X(Transaction, nativeCreateCursor, , "(JLjava/lang/String;Ljava/lang/Class;)J", J, J, L, L) \
  X(Transaction, nativeIsActive, , "(J)Z", Z, J) \
  X(Transaction, nativeIsOwnerThread, , "(J)Z", Z, J) \
  X(Transaction, nativeIsRecycled, , "(J)Z", Z, J) \
  X(Transaction, nativeIsReadOnly, , "(J)Z", Z, J) \
  X(Cursor, nativeDestroy, , "(J)V", V, J) \
  X(Cursor, nativeDeleteEntity, , "(JJ)Z", Z, J, J) \
  X(Cursor, nativeDeleteAll, , "(J)V", V, J) \
  X(Cursor, nativeGetAllEntities, , "(J)Ljava/util/List;", L, J) \
  X(Cursor, nativeGetEntity, , "(JJ)Ljava/lang/Object;", L, J, J) \
  X(Cursor, nativeFirstEntity, , "(J)Ljava/lang/Object;", L, J) \
  X(Cursor, nativeNextEntity, , "(J)Ljava/lang/Object;", L, J) \
  X(Cursor, nativeCount, , "(JJ)J", J, J, J) \
  X(Cursor, nativeRenew, , "(J)J", J, J) \
  X(Cursor, nativeGetRelationEntities, , "(JIIJZ)Ljava/util/List;", L, J, I, I, J, Z) \
  X(Cursor, nativeGetRelationIds, , "(JIIJZ)[J", L, J, I, I, J, Z) \
  X(Cursor, nativeModifyRelations, , "(JIJ[JZ)V", V, J, I, J, L, Z) \
  X(Cursor, nativeModifyRelationsSingle, , "(JIJJZ)V", V, J, I, J, J, Z) \
  X(Cursor, nativeSetBoxStoreForEntities, , "(JLjava/lang/Object;)V", V, J, L) \
  X(Cursor, nativeGetCursorFor, , "(JI)J", J, J, I) \
  X(Cursor, nativePropertyId, , "(JLjava/lang/String;)I", I, J, L) \
  X(Cursor, collect313311, , "(JJIILjava/lang/String;ILjava/lang/String;ILjava/lang/String;I[BIJIJIJIIIIIIIFID)J", \
    J, J, J, I, I, L, I, L, I, L, I, L, I, J, I, J, I, J, I, I, I, I, I, I, I, F, I, D) \
  X(Cursor, collect400000, , "(JJIILjava/lang/String;ILjava/lang/String;ILjava/lang/String;ILjava/lang/String;)J", \
    J, J, J, I, I, L, I, L, I, L, I, L) \
  X(Cursor, collect004000, , "(JJIIJIJIJIJ)J", J, J, J, I, I, J, I, J, I, J, I, J) \
  X(QueryBuilder, nativeCreate, , "(JLjava/lang/String;)J", J, J, L) \
  X(QueryBuilder, nativeDestroy, , "(J)V", V, J) \
  X(QueryBuilder, nativeBuild, , "(J)J", J, J) \
  X(QueryBuilder, nativeOrder, , "(JII)V", V, J, I, I) \
  X(QueryBuilder, nativeCombine, , "(JJJZ)J", J, J, J, J, Z) \
  X(QueryBuilder, nativeNull, , "(JI)J", J, J, I) \
  X(QueryBuilder, nativeNotNull, , "(JI)J", J, J, I) \
  X(QueryBuilder, nativeEqual, , "(JIJ)J", J, J, I, J) \
  X(QueryBuilder, nativeNotEqual, , "(JIJ)J", J, J, I, J) \
  X(QueryBuilder, nativeLess, , "(JIJZ)J", J, J, I, J, Z) \
  X(QueryBuilder, nativeEqual, S, "(JILjava/lang/String;Z)J", J, J, I, L, Z) \
  X(QueryBuilder, nativeNotEqual, S, "(JILjava/lang/String;Z)J", J, J, I, L, Z) \
  X(QueryBuilder, nativeContains, , "(JILjava/lang/String;Z)J", J, J, I, L, Z) \
  X(QueryBuilder, nativeIn, S, "(JI[Ljava/lang/String;Z)J", J, J, I, L, Z) \
  X(Query, nativeDestroy, , "(J)V", V, J) \
  X(Query, nativeFindFirst, , "(JJ)Ljava/lang/Object;", L, J, J) \
  X(Query, nativeFindUnique, , "(JJ)Ljava/lang/Object;", L, J, J) \
  X(Query, nativeFind, , "(JJJJ)Ljava/util/List;", L, J, J, J, J) \
  X(Query, nativeCount, , "(JJ)J", J, J, J) \
  X(Query, nativeRemove, , "(JJ)J", J, J, J)

#define PACKAGE_BoxStore "io/objectbox/"
#define PACKAGE_Transaction "io/objectbox/"
#define PACKAGE_Cursor "io/objectbox/"
#define PACKAGE_QueryBuilder "io/objectbox/query/"
#define PACKAGE_Query "io/objectbox/query/"

/* Letter -> (C type, jvalue member, Call<Name>MethodA, return keyword). */
#define TYPE_Z (jboolean, z, Boolean, return)
#define TYPE_B (jbyte, b, Byte, return)
#define TYPE_C (jchar, c, Char, return)
#define TYPE_S (jshort, s, Short, return)
#define TYPE_I (jint, i, Int, return)
#define TYPE_J (jlong, j, Long, return)
#define TYPE_F (jfloat, f, Float, return)
#define TYPE_D (jdouble, d, Double, return)
#define TYPE_L (jobject, l, Object, return)
#define TYPE_V (void, , Void, )
#define APPLY(m, x) m x
#define CTYPE_(t, v, n, r) t
#define MEMBER_(t, v, n, r) v
#define CALL_(t, v, n, r) CallStatic##n##MethodA
#define RETURN_(t, v, n, r) r
#define CTYPE(l) APPLY(CTYPE_, TYPE_##l)
#define CALL(l) APPLY(CALL_, TYPE_##l)
#define RETURN(l) APPLY(RETURN_, TYPE_##l)

/* EACH(m, a, b, ...) -> m(a, n), m(b, n - 1), ... for up to 32 letters. */
#define COUNT(...) COUNT_(__VA_ARGS__, 32, 31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13, \
  12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0)
#define COUNT_(_1, _2, _3, _4, _5, _6, _7, _8, _9, _10, _11, _12, _13, _14, _15, _16, _17, _18, _19, _20, _21, _22, _23, \
  _24, _25, _26, _27, _28, _29, _30, _31, _32, n, ...) n
#define EACH(m, ...) EACH_(COUNT(__VA_ARGS__), m, __VA_ARGS__)
#define EACH_(n, m, ...) EACH__(n, m, __VA_ARGS__)
#define EACH__(n, m, ...) E##n(m, __VA_ARGS__)
#define E1(m, l) m(l, 1)
#define E2(m, l, ...) m(l, 2), E1(m, __VA_ARGS__)
#define E3(m, l, ...) m(l, 3), E2(m, __VA_ARGS__)
#define E4(m, l, ...) m(l, 4), E3(m, __VA_ARGS__)
#define E5(m, l, ...) m(l, 5), E4(m, __VA_ARGS__)
#define E6(m, l, ...) m(l, 6), E5(m, __VA_ARGS__)
#define E7(m, l, ...) m(l, 7), E6(m, __VA_ARGS__)
#define E8(m, l, ...) m(l, 8), E7(m, __VA_ARGS__)
#define E9(m, l, ...) m(l, 9), E8(m, __VA_ARGS__)
#define E10(m, l, ...) m(l, 10), E9(m, __VA_ARGS__)
#define E11(m, l, ...) m(l, 11), E10(m, __VA_ARGS__)
#define E12(m, l, ...) m(l, 12), E11(m, __VA_ARGS__)
#define E13(m, l, ...) m(l, 13), E12(m, __VA_ARGS__)
#define E14(m, l, ...) m(l, 14), E13(m, __VA_ARGS__)
#define E15(m, l, ...) m(l, 15), E14(m, __VA_ARGS__)
#define E16(m, l, ...) m(l, 16), E15(m, __VA_ARGS__)
#define E17(m, l, ...) m(l, 17), E16(m, __VA_ARGS__)
#define E18(m, l, ...) m(l, 18), E17(m, __VA_ARGS__)
#define E19(m, l, ...) m(l, 19), E18(m, __VA_ARGS__)
#define E20(m, l, ...) m(l, 20), E19(m, __VA_ARGS__)
#define E21(m, l, ...) m(l, 21), E20(m, __VA_ARGS__)
#define E22(m, l, ...) m(l, 22), E21(m, __VA_ARGS__)
#define E23(m, l, ...) m(l, 23), E22(m, __VA_ARGS__)
#define E24(m, l, ...) m(l, 24), E23(m, __VA_ARGS__)
#define E25(m, l, ...) m(l, 25), E24(m, __VA_ARGS__)
#define E26(m, l, ...) m(l, 26), E25(m, __VA_ARGS__)
#define E27(m, l, ...) m(l, 27), E26(m, __VA_ARGS__)
#define E28(m, l, ...) m(l, 28), E27(m, __VA_ARGS__)
#define E29(m, l, ...) m(l, 29), E28(m, __VA_ARGS__)
#define E30(m, l, ...) m(l, 30), E29(m, __VA_ARGS__)
#define E31(m, l, ...) m(l, 31), E30(m, __VA_ARGS__)
#define E32(m, l, ...) m(l, 32), E31(m, __VA_ARGS__)
#define PARAM(l, n) CTYPE(l) a##n
#define VALUE(l, n) { .APPLY(MEMBER_, TYPE_##l) = a##n }

static jclass store;

#define ID(cls, name, tag, desc, r, ...) ID_##cls##_##name##tag,
enum { NATIVES(ID) COUNT_NATIVES };
static jmethodID mids[COUNT_NATIVES];

/* The forwarder: the receiver or class is dropped, the arguments go through unchanged, a Java exception stays pending. */
#define FORWARD(cls, name, tag, desc, r, ...) \
  static CTYPE(r) cls##_##name##tag(JNIEnv *env, jobject self, EACH(PARAM, __VA_ARGS__)) { \
    jvalue args[] = { EACH(VALUE, __VA_ARGS__) }; \
    RETURN(r) (*env)->CALL(r)(env, store, mids[ID_##cls##_##name##tag], args); \
  }
NATIVES(FORWARD)

static const struct { const char *cls, *name, *desc; void *fn; } natives[] = {
#define ENTRY(cls, name, tag, desc, r, ...) { PACKAGE_##cls #cls, #name, desc, (void *) cls##_##name##tag },
  NATIVES(ENTRY)
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
  JNIEnv *env;
  jclass cls;
  char buf[512];
  if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) return JNI_ERR;
  if (!(cls = (*env)->FindClass(env, "io/objectbox/standin/NativeStore"))) return JNI_ERR;
  if (!(store = (*env)->NewGlobalRef(env, cls))) return JNI_ERR;
  (*env)->DeleteLocalRef(env, cls);
  for (int i = 0; i < COUNT_NATIVES; i++) {
    JNINativeMethod method = { (char *) natives[i].name, (char *) natives[i].desc, natives[i].fn };
    const char *simple = strrchr(natives[i].cls, '/') + 1;
    snprintf(buf, sizeof buf, "%s_%s", simple, natives[i].name);
    if (!(mids[i] = (*env)->GetStaticMethodID(env, store, buf, natives[i].desc))) return JNI_ERR;
    if (!(cls = (*env)->FindClass(env, natives[i].cls))) return JNI_ERR;
    if ((*env)->RegisterNatives(env, cls, &method, 1) != JNI_OK) return JNI_ERR;
    (*env)->DeleteLocalRef(env, cls);
  }
  return JNI_VERSION_1_8;
}
