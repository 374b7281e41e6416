/*
 * A Robolectric shadow for DexFile. Its constructor and close do nothing, and entries() lists the
 * fully qualified names of every class file under the class-path directory that holds the
 * Application class. Names come from a recursive walk that turns folders into package prefixes.
 * When that class is not loaded from a file URL, the list is empty.
 */
package com.valrivel.app.host;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The host's dex file: on a JVM the app's classes lie in a folder, not in an APK's dex. ARouter
 * finds its generated route classes by listing the dex entries, so this lists the classes of the
 * folder that holds the Application class.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * No file is opened, so the file name is ignored.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        Application app = RuntimeEnvironment.getApplication();
        // A class name such as a.b.App becomes the resource a/b/App.class.
        String classFile = app.getClass().getName().replace('.', '/') + ".class";
        URL url = app.getClass().getClassLoader().getResource(classFile);
        List<String> names = new ArrayList<>();
        // Only file: URLs are walked; a class loaded from a jar gives no entries.
        if (url != null && "file".equals(url.getProtocol())) {
            String path = url.getPath();
            // Removing the resource path from the end of the URL path leaves the class-path root
            // directory.
            File root = new File(path.substring(0, path.length() - classFile.length()));
            collect(root, "", names);
        }
        return Collections.enumeration(names);
    }

    private static void collect(File dir, String prefix, List<String> names) {
        // listFiles returns null for a path it cannot list, and that branch is then skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, prefix + f.getName() + ".", names);
            } else if (f.getName().endsWith(".class")) {
                // For example, Outer$Inner.class under folder a/b becomes a.b.Outer$Inner, so
                // nested and generated classes are listed too.
                names.add(prefix + f.getName().substring(0, f.getName().length() - ".class".length()));
            }
        }
    }

    @Implementation
    protected void close() {
    }
}
