package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

// Stands in for the platform's app metadata cache: an app's metadata from its bos_devportal_bizapp record, kept until removeCache.
public class AppMetadataCache {
    private static final Map<String, AppInfo> CACHE = new HashMap<>();

    public static AppInfo getAppInfoByNumber(String number) {
        return CACHE.computeIfAbsent(number, key -> {
            QFilter[] filters = new QFilter[]{new QFilter("number", "=", key)};
            for (DynamicObject app : BusinessDataServiceHelper.loadFromCache("bos_devportal_bizapp", filters).values()) {
                return new AppInfo(new LocaleString(app.getString("name")));
            }
            return null;
        });
    }

    public static void removeCache() {
        CACHE.clear();
    }
}
