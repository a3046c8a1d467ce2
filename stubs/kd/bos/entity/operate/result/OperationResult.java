package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

// Stands in for the platform's operation result: ids saved, error messages and a message.
public class OperationResult {
    private final List<Object> successPkIds = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private String message;

    public List<Object> getSuccessPkIds() {
        return this.successPkIds;
    }

    public List<String> getErrors() {
        return this.errors;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
