/*
 * Configures application enabling by passing "bizapp" and true to the superclass.
 */
package kd.bos.smc.plugin.app;

/**
 * 应用管理启用操作初始化
 */
public class AppEnableOpPlugin extends AppConfigOpPlugin {

    public AppEnableOpPlugin() {
        super("bizapp", true);
    }

}
