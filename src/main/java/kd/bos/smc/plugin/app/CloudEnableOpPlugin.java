/*
 * Configures cloud enabling by passing "bizcloud" and true to the superclass.
 */
package kd.bos.smc.plugin.app;

/**
 * 云管理启用操作初始化
 */
public class CloudEnableOpPlugin extends AppConfigOpPlugin {

    public CloudEnableOpPlugin() {
        super("bizcloud", true);
    }

}
