package kd.bos.entity.operate;

// Stands in for the platform's operation that does nothing on its own: its key.
public class Donothing {
    private final String operateKey;

    public Donothing(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return this.operateKey;
    }
}
