/*
 * Static fields shared across the app: the user model whose uid the upload and download tasks
 * send, a context, a version string and an external-storage root path.
 */
package com.garbera.myinsurecrm.util;

import android.content.Context;
import android.os.Environment;

import com.garbera.myinsurecrm.model.User;

public class AppGlobals {
    public static User model = new User();
    
    public static Context context = null;
    
    public static String version = "1.2.0";
    
    //本地存储路径
    public static final String storagePath = 
    		Environment.getExternalStorageDirectory()+"/examplesoft/InsureCRM/";
}
