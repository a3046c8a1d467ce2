/*
 * Form plugin hooks for listener registration and toolbar item clicks, plus a static logging entry
 * point, each returning without acting.
 */
package kd.bos.smc.plugin;

import java.util.EventObject;

import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.plugin.AbstractFormPlugin;

public class AppStorePlugin extends AbstractFormPlugin {
	@Override
	public void registerListener(EventObject e) { }

	@Override
	public void itemClick(ItemClickEvent evt) { }

	public static void addLog(String id, String opName, String opDescription) { }
}
