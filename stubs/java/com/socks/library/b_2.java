// Stand-in for KLog under its ProGuard name (com.socks.library.b): the same static loggers.
package com.socks.library;

public class b_2 extends KLog {
}
