/*
 * Adds one rule to disabling applications. After the base checks, each row's bizapp reference is
 * followed to its bizcloud, and the row is rejected when that cloud appears among configurations
 * whose enable is "2". The set of such clouds is loaded once per validation through a filtered
 * cache query.
 */
package kd.bos.smc.plugin.app;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class AppDisableOpValidator extends AppConfigOpValidator {

    public AppDisableOpValidator(String type, boolean enableOperation) {
        super(type, enableOperation);
    }

    @Override
    protected void customValidate(ExtendedDataEntity[] dataEntities) {
        // Loaded once before the loop rather than per row.
        Set<Object> notDisabledCloudIds = getNotDisabledCloudIds();

        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject obj = dataEntity.getDataEntity();

            DynamicObject bizAppObj = obj.getDynamicObject("bizapp");
            if (bizAppObj == null) {
                // 不可能为空
                continue;
            }

            DynamicObject bizCloudObj = bizAppObj.getDynamicObject("bizcloud");
            if (bizCloudObj == null) {
                // 不可能为空
                continue;
            }

            // Matched by the cloud reference's primary key; for example, if cloud X has enable
            // "2", every application under X is rejected even when the application's own stored
            // value would allow disabling.
            if (notDisabledCloudIds.contains(bizCloudObj.getPkValue())) {
                addErrorMessage(dataEntity, String.format(
                    ResManager.loadKDString("“%1$s”下的业务应用“%2$s”不允许禁用。", "AppDisableOpValidator_0", "bos-smc-plugin"),
                    bizCloudObj.getString("name"), bizAppObj.getString("name")));
            }
        }
    }

    /**
     * 所有可用（不允许禁用）的云ID
     *
     * @return 云ID集合
     */
    private Set<Object> getNotDisabledCloudIds() {
        // Selects configuration records of type bizcloud whose enable is "2".
        QFilter typeFilter = new QFilter("type", "=", "bizcloud");
        QFilter enableFilter = new QFilter("enable", "=", "2");
        QFilter[] filters = new QFilter[] { typeFilter, enableFilter };
        Map<Object, DynamicObject> objMap = BusinessDataServiceHelper.loadFromCache("bos_smc_appconfig", filters);

        Set<Object> cloudIds = new HashSet<>(objMap.size());
        for (Map.Entry<Object, DynamicObject> entry : objMap.entrySet()) {
            DynamicObject obj = entry.getValue();
            DynamicObject cloudObj = obj.getDynamicObject("bizcloud");
            if (cloudObj == null) {
                // 应该不会发生
                continue;
            }
            // Collects the referenced cloud's key rather than the configuration record's key,
            // matching how rows are looked up in customValidate.
            cloudIds.add(cloudObj.getPkValue());
        }
        return cloudIds;
    }
}
