/*
 * URLClassLoader subclass whose URL list can grow after construction. loadJarPath walks a
 * directory tree and adds every file ending in .jar, and loadJarFile adds a single file.
 */
package com.selvoto.rdm.platform.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * 类加载器
 */
public class ClassloaderUtil extends URLClassLoader {
    public ClassloaderUtil() {
        // Empty URL list, with the default parent class loader.
        this(new URL[] {});
    }

    public ClassloaderUtil(URL[] urls) {
        super(urls);
    }

    public ClassloaderUtil(ClassLoader parent) {
        super(new URL[] {}, parent);
    }

    /**
     * 加载jar文件到系统路径
     *
     * @param file
     * @throws Exception
     */
    public void loadJarFile(File file) throws Exception {
        // addURL is protected in URLClassLoader. Exposing it here lets later loadClass calls see
        // classes from the added jar.
        addURL(file.toURI().toURL());
    }

    /**
     * 加载jar文件夹到系统路径
     *
     * @param path
     */
    public void loadJarPath(String path) throws Exception {
        List<File> files = new ArrayList<File>();
        
        File lib = new File(path);
        // A missing path is silently ignored. If the path is itself a .jar file, loopFiles adds it
        // directly.
        if(!lib.exists()){
        	return ;
        }
        
        loopFiles(lib, files);
        for (File file : files) {
            loadJarFile(file);
        }
    }

    private void loopFiles(File file, List<File> files) {
        if (file.isDirectory()) {
            File[] tmps = file.listFiles();
            // listFiles returns null on an I/O error.
            if (tmps == null) {
                return;
            }
            for (File tmp : tmps) {
                loopFiles(tmp, files);
            }
        }else{
        	// The match is case-insensitive, so "LIB.JAR" is included too.
        	if(file.getAbsolutePath().toLowerCase().endsWith(".jar")){
	            files.add(file);
        	}
        }
    }
}
