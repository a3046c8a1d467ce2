/*
 * Checks enable and disable requests on configuration records before they go ahead. validate first
 * loads the stored copy of every row that came from the database. It then walks the rows that have
 * a non-null reference in the field named by type. For each, it fills a blank bill number and
 * compares the stored enable value with the requested operation. Last, it hands all rows to the
 * customValidate hook for subclass rules.
 */
package kd.bos.smc.plugin.app;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 配置管理通用启用禁用校验器
 * 1、启用：已经可用的提示
 * 2、禁用：不允许禁用的提示，已经禁用的提示
 */
public class AppConfigOpValidator extends AbstractValidator {

    /**
     * 当前操作类的唯一标识
     */
    protected String type;

    /**
     * 是否启用操作
     */
    protected boolean enableOperation;

    /**
     * type is the field key read from each row, such as "bizapp" or "bizcloud"; enableOperation
     * true selects the enable checks and false the disable checks.
     */
    public AppConfigOpValidator(String type, boolean enableOperation) {
        this.type = type;
        this.enableOperation = enableOperation;
    }

    /**
     * Final, so subclasses add rules only through customValidate, which runs after every row has
     * had the base checks.
     */
    @Override
    public final void validate() {
        // Loaded once for the whole batch so each row's lookup is a map read rather than a
        // separate cache call.
        Map<Object, DynamicObject> existsObjectMap = getExistsObject();

        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            DynamicObject obj = dataEntity.getDataEntity();

            DynamicObject checkTypeObj = obj.getDynamicObject(this.type);
            // Rows without the referenced object get no enable check here, but customValidate
            // still receives them.
            if (checkTypeObj == null) {
                continue;
            }

            // The bill number is what the error messages use to point at a row, so the referenced
            // object's number stands in when the row has none.
            if (StringUtils.isBlank(dataEntity.getBillNo())) {
                // 保证下面addErrorMessage提示语有数据能定位到当前行
                String number = checkTypeObj.getString("number");
                dataEntity.setBillNo(number);
            }

            enableValidate(dataEntity, existsObjectMap, checkTypeObj);
        }

        customValidate(this.dataEntities);
    }

    private void enableValidate(ExtendedDataEntity dataEntity, Map<Object, DynamicObject> existsObjectMap,
            DynamicObject checkTypeObj) {
        // Null means the row is new or no stored copy was found.
        String oldEnable = getOldEnable(dataEntity.getDataEntity(), existsObjectMap);
        if (this.enableOperation) {// 启用
            // Enabling is rejected when the stored value is "1" or "2", and also for new rows
            // (null); for example a stored "0" passes and a stored "1" reports already usable.
            if (oldEnable == null || "1".equals(oldEnable) || "2".equals(oldEnable)) {
                // 为空：新增
                // 1、2：已为可用状态
                addErrorMessage(dataEntity,
                        String.format(ResManager.loadKDString("“%s”已为可用状态。", "AppConfigOpValidator_0", "bos-smc-plugin"),
                                checkTypeObj.getString("name")));
            }
        } else {// 不启用：即禁用
            // Disabling: null passes, "2" is rejected as not allowed, "0" as already disabled, and
            // any other value such as "1" passes.
            if (oldEnable == null) {
                // 为空：新增，不处理
            } else if ("2".equals(oldEnable)) {
                // 2：不允许禁用
                addErrorMessage(dataEntity, String
                        .format(ResManager.loadKDString("“%s”不允许禁用。", "AppConfigOpValidator_1", "bos-smc-plugin"),
                                checkTypeObj.getString("name")));
            } else if ("0".equals(oldEnable)) {
                // 0：已为禁用状态
                addErrorMessage(dataEntity,
                        String.format(ResManager.loadKDString("“%s”已为禁用状态。", "AppConfigOpValidator_2", "bos-smc-plugin"),
                                checkTypeObj.getString("name")));
            }
        }
    }

    /**
     * 取出旧数据中类型的enable状态
     *
     * @param obj 当前数据对象
     * @param existsObjectMap 已存在的数据
     * @return null：新数据或找不到旧数据
     */
    private String getOldEnable(DynamicObject obj, Map<Object, DynamicObject> existsObjectMap) {
        // Checked before the map lookup because getExistsObject only collected keys of rows loaded
        // from the database.
        if (!obj.getDataEntityState().getFromDatabase()) {
            // 新增
            return null;
        }

        DynamicObject existsObj = existsObjectMap.get(obj.getPkValue());
        if (existsObj == null) {
            // 找不到旧数据
            return null;
        }

        return existsObj.getString("enable");
    }

    /**
     * Hook run once after the per-row checks with the same array; the default adds no errors.
     */
    protected void customValidate(ExtendedDataEntity[] dataEntities) {
        // nothing
    }

    private Map<Object, DynamicObject> getExistsObject() {
        List<Object> ids = new ArrayList<>(this.dataEntities.length);
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            DynamicObject obj = dataEntity.getDataEntity();
            if (obj.getDataEntityState().getFromDatabase()) {
                ids.add(obj.getPkValue());
            }
        }
        // Loads records of bos_smc_appconfig keyed by primary key; when no row came from the
        // database the key array is empty.
        return BusinessDataServiceHelper.loadFromCache(ids.toArray(new Object[0]), "bos_smc_appconfig");
    }

}
