/*
 * Maps push plugin types to implementation class names read from the q1_plugin_config.xml asset,
 * and creates those classes by reflection. loadPluginInfo must run before initPlugin or
 * initPlugins, because both look only in the map it fills and return null for a type it has not
 * registered. initPlugin builds the first class listed for a type and initPlugins builds every
 * listed class. Both go through doPluginInstance, which yields null instead of throwing when a
 * class cannot be built.
 */
package com.q1.sdk.push.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.q1.sdk.push.Q1Push;
import com.q1.sdk.push.utils.SDKTools;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginFactory {
    //联运包内对应推送sdk信息<推送类型，对应SDK类（全包名）>
    private Map<Integer, List<String>> supportedPlugins = new HashMap<Integer, List<String>>();
    private static PluginFactory instance;

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    private boolean isSupportPlugin(int pluginType) {
        return supportedPlugins.containsKey(pluginType);
    }

    /**
     * 获取第一个插件名字
     */
    private String getPluginName(int pluginType) {
        if (supportedPlugins.containsKey(pluginType)) {
            List<String> list = supportedPlugins.get(pluginType);
            // An empty list falls through to null, the same result as an unknown type.
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    private Object doPluginInstance(String pluginName) {
        Object result = null;
        Class<?> pluginClass;

        try {
            pluginClass = Class.forName(pluginName);

            try {
                // The constructor taking an Activity is tried first and given the Q1Push context.
                // If it is missing or fails, the no-argument constructor is tried; if that fails
                // too, both stack traces are printed and null is returned.
                Constructor con = pluginClass.getDeclaredConstructor(Activity.class);
                result = con.newInstance(Q1Push.getInstance().getContext());
            } catch (Exception e1) {
                try {
                    Constructor con = pluginClass.getDeclaredConstructor();
                    result = con.newInstance();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    e1.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            // A name that does not resolve to a class yields null after logging.
            Log.e("Q1PUSH", "doPluginInstance ClassNotFoundException:" + e2.getException());

        }

        return result;
    }

    /**
     * Returns the application's meta-data bundle, or a new empty Bundle when there is none or the
     * package lookup fails, so the result is never null.
     */
    public Bundle getMetaData(Context ctx) {
        try {
            ApplicationInfo app = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (app != null) {
                Bundle bundle = app.metaData;
                if (bundle != null) {
                    return bundle;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return new Bundle();
    }


    /**
     * 初始化对应渠道plugin
     */
    public Object initPlugin(int pluginType) {
        // check supported
        if (!isSupportPlugin(pluginType)) {
            Log.e("Q1PUSH", "The config of the Q1SDK is not support plugin type:" + pluginType);
            return null;
        }

        // get the default plugin class name
        String pluginName = getPluginName(pluginType);
        return doPluginInstance(pluginName);
    }


    /**
     * 初始化全部plugin
     */
    public Map<String, Object> initPlugins(int pluginType) {
        try {
            // check supported
            if (!supportedPlugins.containsKey(pluginType)) {
                Log.e("Q1PUSH", "The config of the Q1SDK is not support plugin type:" + pluginType);
                return null;
            }
            List<String> pluginList = supportedPlugins.get(pluginType);
            Map<String, Object> plugins = new HashMap<>();
            // Results are keyed by class name. Classes that fail to build are logged and left out,
            // so the map can be smaller than the list or even empty.
            for (String pluginName : pluginList) {
                Object plugin = doPluginInstance(pluginName);
                if (plugin != null) {
                    plugins.put(pluginName, plugin);
                } else {
                    Log.e("Q1PUSH", "plugin instance failed. plugin name:" + pluginName);
                }
            }
            return plugins;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * 读取asset推送plugin配置
     */
    public void loadPluginInfo(Context ctx) {
        // load xml data
        String content = SDKTools.getAssetConfigs(ctx, "q1_plugin_config.xml");
        if (content == null) {
            // Without the asset, the map keeps whatever earlier calls loaded.
            Log.e("Q1PUSH", "fail to load plugin_config.xml");
            return;
        }

        // parse xml
        XmlPullParser parser = Xml.newPullParser();
        int type;
        try {
            parser.setInput(new StringReader(content));
            for (type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("plugin".equals(parser.getName())) {
                            // Attributes are read by position: the first must be the class name
                            // and the second the numeric type. A non-numeric type throws
                            // NumberFormatException, which the catches below do not handle, so it
                            // leaves this method.
                            String pluginName = parser.getAttributeValue(0);
                            int pluginType = Integer.parseInt(parser.getAttributeValue(1));
                            if (!supportedPlugins.containsKey(pluginType)) {
                                supportedPlugins.put(pluginType, new ArrayList<String>());
                            }
                            // Calling this again adds to the map; a class already listed for a
                            // type is not added twice.
                            if (!supportedPlugins.get(pluginType).contains(pluginName)) {
                                supportedPlugins.get(pluginType).add(pluginName);
                            }

                            Log.d("Q1PUSH", "Curr Supported Plugin: " + pluginType + "; name:" + pluginName);
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            // A parse error ends reading early, and plugins registered before it stay in the map.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
