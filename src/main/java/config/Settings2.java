package config;

/**
 * The settings an analytics event registry is configured with; the registry only holds them.
 */
public class Settings2 {
}
