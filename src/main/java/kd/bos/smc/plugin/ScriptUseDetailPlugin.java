/*
 * Form plugin that also listens for hyperlink clicks; its registration, after-create-new-data and
 * hyperlink-click hooks each return without changing the view or model.
 */
package kd.bos.smc.plugin;

import java.util.EventObject;

import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.plugin.AbstractFormPlugin;

public class ScriptUseDetailPlugin extends AbstractFormPlugin implements HyperLinkClickListener {
	@Override
	public void registerListener(EventObject e) { }

	@Override
	public void afterCreateNewData(EventObject e) { }

	@Override
	public void hyperLinkClick(HyperLinkClickEvent e) { }
}
