package config;

/**
 * Build settings of the app.
 */
public final class AppConfig {
    /**
     * The distribution channel; channel 0 sends the heartbeat.
     */
    public static int channelType = 0;

    /**
     * Where the app's API server answers. The system property fanqie.api.url points it elsewhere,
     * e.g. at the server of stubs/ on this machine.
     */
    public static String baseUrl = System.getProperty("fanqie.api.url", "http://127.0.0.1:8080/");

    private AppConfig() {
    }
}
