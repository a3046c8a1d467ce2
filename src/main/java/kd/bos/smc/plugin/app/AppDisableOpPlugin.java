/*
 * Sets up disabling of business applications with "bizapp" and false, and supplies a validator
 * that also checks the owning cloud.
 */
package kd.bos.smc.plugin.app;

import kd.bos.entity.validate.AbstractValidator;

/**
 * 业务应用禁用操作初始化
 */
public class AppDisableOpPlugin extends AppConfigOpPlugin {

    public AppDisableOpPlugin() {
        super("bizapp", false);
    }

    @Override
    protected AbstractValidator getValidator() {
        return new AppDisableOpValidator(this.type, this.enableOperation);
    }

}
