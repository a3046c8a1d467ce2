package kd.bos.servicehelper.smc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;

// Stands in for the platform's system-management service, over the data store.
public class ManageServiceHelper {
    public static Map<Object, DynamicObject> getCloudForDisable(Object option) {
        return BusinessDataServiceHelper.loadFromCache("bos_devportal_bizcloud", new QFilter[0]);
    }

    public static Map<Object, DynamicObject> getAppForDisable(Object option) {
        return BusinessDataServiceHelper.loadFromCache("bos_devportal_bizapp", new QFilter[0]);
    }

    public static Map<String, Set<String>> getAppConfig() {
        Map<String, Set<String>> disabled = new HashMap<>(2);
        disabled.put("bizcloud", new HashSet<>());
        disabled.put("bizapp", new HashSet<>());
        QFilter[] filters = new QFilter[]{new QFilter("enable", "=", "0")};
        for (DynamicObject config : BusinessDataServiceHelper.loadFromCache("bos_smc_appconfig", filters).values()) {
            String type = config.getString("type");
            disabled.get(type).add(config.getDynamicObject(type).getString("id"));
        }
        return disabled;
    }

    public static OperationResult appEnable(boolean enable, Set<String> appIds, Object option) {
        return enable("bizapp", "bos_devportal_bizapp", enable ? "appenable" : "appdisable", appIds);
    }

    public static OperationResult cloudEnable(boolean enable, Set<String> cloudIds, Object option) {
        return enable("bizcloud", "bos_devportal_bizcloud", enable ? "cloudenable" : "clouddisable", cloudIds);
    }

    private static OperationResult enable(String type, String entityName, String operationKey, Set<String> ids) {
        List<DynamicObject> configs = new ArrayList<>(ids.size());
        for (DynamicObject target : BusinessDataServiceHelper.loadFromCache(ids.toArray(), entityName).values()) {
            QFilter[] filters = new QFilter[]{new QFilter(type, "=", target.getPkValue())};
            Iterator<DynamicObject> found = BusinessDataServiceHelper.loadFromCache("bos_smc_appconfig", filters).values().iterator();
            DynamicObject config = found.hasNext() ? found.next() : new DynamicObject();
            config.set(type, target);
            configs.add(config);
        }
        return OperationServiceHelper.executeOperate(operationKey, "bos_smc_appconfig", configs.toArray(new DynamicObject[0]));
    }
}
