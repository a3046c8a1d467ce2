package kd.bos.form;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.Control;

// Stands in for the platform's form view, as a plug-in sees it.
public interface IFormView {
    IPageCache getPageCache();

    <T extends Control> T getControl(String key);

    AbstractFormDataModel getModel();

    void showLoading(LocaleString text);

    void hideLoading();

    void updateView(String key);

    void showTipNotification(String text);

    void showSuccessNotification(String text);

    void showOperationResult(OperationResult result);

    void setVisible(Boolean visible, String... keys);
}
