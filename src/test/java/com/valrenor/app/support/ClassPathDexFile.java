/*
 * Makes Robolectric's DexFile report every class on the JVM class path, so code that scans dex
 * files for class names finds the test build's classes. openDexFileNative only checks that the
 * source file exists and hands back its path as the cookie. getClassNameList ignores the cookie
 * and, on its first call, walks class-path directories and jars, including jars named in a jar
 * manifest's Class-Path, and leaves out jars whose name starts with "android-all". The resulting
 * array is cached in a static field and returned for every cookie afterwards, and closeDexFile
 * simply reports success.
 */
package com.valrenor.app.support;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import dalvik.system.DexFile;

/**
 * Host-side stand-in for the dex natives: on a device ARouter lists the APK's dex to find its
 * generated route classes; here the "dex" is the JVM class path (surefire hands it on through a
 * manifest-only jar), less android-all.
 */
@Implements(DexFile.class)
public class ClassPathDexFile extends ShadowDexFile {
    /**
     * Built once per JVM, on the first getClassNameList call, and shared by every opened file; it
     * is never rebuilt.
     */
    private static String[] classNames;

    @Implementation
    protected static Object openDexFileNative(String sourceName, String outputName, int flags, ClassLoader loader,
                                              @ClassName("[Ldalvik.system.DexPathList$Element;") Object elements)
            throws IOException {
        // A null or nonexistent path raises IOException; any existing path is accepted and becomes
        // the cookie, which the other two methods never read.
        if (sourceName == null || !new File(sourceName).exists()) {
            throw new IOException("no such file: " + sourceName);
        }
        return sourceName;
    }

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        if (classNames == null) {
            // LinkedHashSet keeps the first-seen order of class-path entries and drops a class
            // that appears in both a directory and a jar.
            Set<String> names = new LinkedHashSet<>();
            for (String entry : classPath()) {
                File file = new File(entry);
                if (file.isDirectory()) {
                    listDir(file, "", names);
                } else if (file.isFile() && !file.getName().startsWith("android-all")) {
                    try (JarFile jar = new JarFile(file)) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            addClass(e.nextElement().getName(), names);
                        }
                    }
                }
            }
            classNames = names.toArray(new String[0]);
        }
        return classNames;
    }

    @Implementation
    protected static boolean closeDexFile(Object cookie) {
        return true;
    }

    private static List<String> classPath() throws IOException {
        List<String> entries = new ArrayList<>();
        // The manifest lookup covers only the original class path, because the loop runs over the
        // split property and not over the growing list, so a manifest inside an appended jar is
        // not followed further.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            entries.add(entry);
            File file = new File(entry);
            if (file.isFile()) {
                try (JarFile jar = new JarFile(file)) {
                    Manifest manifest = jar.getManifest();
                    String more = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                    if (more != null) {
                        // Class-Path values are whitespace-separated URIs, and File(URI) throws
                        // IllegalArgumentException unless each one is an absolute file: URI.
                        for (String url : more.trim().split("\\s+")) {
                            entries.add(new File(java.net.URI.create(url)).getPath());
                        }
                    }
                }
            }
        }
        return entries;
    }

    /**
     * The prefix gathers the path relative to the class-path root, using '/' as the separator, so
     * directory entries take the same form as jar entry names; listFiles returns null on an I/O
     * error, and that directory is then skipped.
     */
    private static void listDir(File dir, String prefix, Set<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listDir(file, prefix + file.getName() + "/", names);
            } else {
                addClass(prefix + file.getName(), names);
            }
        }
    }

    private static void addClass(String path, Set<String> names) {
        if (path.endsWith(".class")) {
            // The 6 is the length of ".class"; for example "com/valrenor/app/R$id.class" becomes
            // "com.valrenor.app.R$id", and nested classes keep their '$'.
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
