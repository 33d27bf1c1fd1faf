/*
 * Reads text configuration from the app's assets: getAssetConfigs returns a file as one string,
 * and getAssetPropConfig parses a properties file into a map of trimmed strings. Both return null
 * when the asset cannot be opened or read.
 */
package com.q1.sdk.push.utils;

import android.content.Context;

import com.q1.common.util.ObjectUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class SDKTools {
    public static String getAssetConfigs(Context context, String fileName) {
        String content=null;

        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // Uses the platform default charset, unlike the UTF-8 reader in getAssetPropConfig.
            isr = new InputStreamReader(context.getAssets().open(fileName));
            br = new BufferedReader(isr);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // readLine strips line breaks and none are added back, so lines "<a>" and "<b/>"
                // come out as "<a><b/>"; any content that depends on line boundaries is merged.
                builder.append(line);
            }
            content = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes both readers before null is returned.
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * 读取 assets 下的 properties 配置文件
     */
    public static Map<String, String> getAssetPropConfig(Context context, String configName) {
        InputStreamReader reader = null;
        try {
            //读取参数集，参数集文件需要放在asset目录中
            Properties properties = new Properties();
            reader = new InputStreamReader(context.getAssets().open(configName), "UTF-8");
            properties.load(reader);
            Map<String, String> configMap = new HashMap<String, String>();
            Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> entry = it.next();
                // Keys and values are trimmed, so a line "name=x " is stored as "name" mapped to
                // "x".
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // If trimmed keys collide, the first one met in the Properties iteration order is
                // kept.
                if (!configMap.containsKey(key)) {
                    configMap.put(key, value);
                }
            }
            return configMap;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ObjectUtils.closeQuietly(reader);
        }
        return null;
    }
}
