package kd.bos.dataentity.resource;

// Stands in for the platform's resource manager: the default text, formatted only when arguments are given.
public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
