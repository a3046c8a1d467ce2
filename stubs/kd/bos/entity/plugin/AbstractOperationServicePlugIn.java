package kd.bos.entity.plugin;

import kd.bos.entity.plugin.args.AfterOperationArgs;

// Stands in for the platform's base operation plug-in.
public abstract class AbstractOperationServicePlugIn {
    public void onAddValidators(AddValidatorsEventArgs e) {
    }

    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
    }
}
