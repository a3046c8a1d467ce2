/*
 * Configures cloud disabling by passing "bizcloud" and false to the superclass.
 */
package kd.bos.smc.plugin.app;

public class CloudDisableOpPlugin extends AppConfigOpPlugin {

    public CloudDisableOpPlugin() {
        super("bizcloud", false);
    }

}
