/*
 * Loads config.properties from the classpath once, on first use of the class, and serves its
 * values by key.
 */
package elvovo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read once from config.properties on the classpath.
 */
public class Config {

    private static final Properties params = new Properties();

    static {
        try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
            params.load(in);
        } catch (IOException ex) {
            // A read failure aborts class initialization, so every later use of Config fails too.
            throw new ExceptionInInitializerError(ex);
        }
    }

    public static String param(String name) {
        return params.getProperty(name);
    }
}
