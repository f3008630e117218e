/*
 * Process-wide singleton that holds objects by string key, so activities started by intent can
 * reach objects that are not carried in the intent, such as the file renderer. The renderer
 * accessors use one fixed key, so each setFileRenderer replaces the previous renderer.
 */
package com.pelvaro.sharefile.documentrenderer.polaris;

import android.util.Log;

import java.util.HashMap;

public class ObjectBag {
    private static final ObjectBag instance = new ObjectBag();
    private static String fileKey = "ctx_polaris_file";
    private final HashMap<String, Object> objects = new HashMap<>();

    private ObjectBag(){}
    public synchronized static ObjectBag getInstance(){
        return instance;
    }

    public Object get(String key){
        Object obj = objects.get(key);
        // The log shows only the simple class name or NULL. A missing key and a stored null look
        // the same here, and both return null.
        Log.d("ObjectBag", key+" got object is : "+ (obj == null ? "NULL": obj.getClass().getSimpleName()));
        return obj;
    }

    public void remove(String key){
        Log.d("ObjectBag", key+" removing object ");
        objects.remove(key);
    }

    public void put(String key, Object object){
        Log.d("ObjectBag", key+" storing object : "+ (object == null ? "NULL": object.getClass().getSimpleName()));
        this.objects.put(key, object);
    }

    public void setFileRenderer(PolarisFileRenderer fileRenderer) {
        put(fileKey, fileRenderer);
    }

    public PolarisFileRenderer getFileRenderer() {
        return (PolarisFileRenderer) get(fileKey);
    }
}
