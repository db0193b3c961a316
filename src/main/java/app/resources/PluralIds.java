package app.resources;

/**
 * Holds plural ids; each value repeats its name. They lie between 2132017461 and 2132018418.
 */
public abstract class PluralIds {
    public static int plural_2132017461 = 2132017461;
    public static int plural_2132017498 = 2132017498;
    public static int plural_2132017522 = 2132017522;
    public static int plural_2132018394 = 2132018394;
    public static int plural_2132018398 = 2132018398;
    public static int plural_2132018400 = 2132018400;
    public static int plural_2132018403 = 2132018403;
    public static int plural_2132018414 = 2132018414;
    public static int plural_2132018418 = 2132018418;
}
