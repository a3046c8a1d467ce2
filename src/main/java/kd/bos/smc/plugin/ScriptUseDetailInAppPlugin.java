/*
 * Form plugin whose after-create-new-data hook returns without touching the model or view.
 */
package kd.bos.smc.plugin;

import java.util.EventObject;

import kd.bos.form.plugin.AbstractFormPlugin;

public class ScriptUseDetailInAppPlugin extends AbstractFormPlugin {
	@Override
	public void afterCreateNewData(EventObject e) { }
}
