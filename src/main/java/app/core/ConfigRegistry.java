/*
 * Process-wide static map from a resolver id to a ValueResolver, which derives a string from an
 * AppConfig.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Map<String, ValueResolver> resolvers = new HashMap();

    /**
     * Returns the live map, so changes made by callers alter the registry itself.
     */
    public static Map<String, ValueResolver> getResolvers() {
        return resolvers;
    }


    /**
     * Uses HashMap put, so registering an id that already exists replaces the earlier resolver.
     */
    public static void register(String resolverId, ValueResolver resolver) {
        resolvers.put(resolverId, resolver);
    }

    public interface ValueResolver {
        String resolve(AppConfig param);
    }
}
