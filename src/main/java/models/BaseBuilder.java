package models;

/**
 * Base of the option builders (OptionsBuilder); the builders keep their own state.
 */
public abstract class BaseBuilder {
}
