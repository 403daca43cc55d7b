// Stand-in for AdvancedLuban (not served): OnCompressListener under its obfuscated name, a(file) being the result.
package me.shaohui.advancedluban;

import java.io.File;

public interface n {
    void onStart();

    void a(File file);

    void onError(Throwable e);
}
