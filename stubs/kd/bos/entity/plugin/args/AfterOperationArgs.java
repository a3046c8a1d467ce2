package kd.bos.entity.plugin.args;

// Stands in for the platform's after-operation event.
public class AfterOperationArgs {
}
