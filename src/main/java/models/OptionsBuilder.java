/*
 * Builds an Options instance through chained with* calls that set its mode, limit and count, each
 * of which returns the builder.
 */
package models;

public class OptionsBuilder extends BaseBuilder {

    private Options options;

    /**
     * Each builder creates one Options object, and build returns that same object every time, so
     * with* calls made after build also change what was already returned.
     */
    public OptionsBuilder(){
        options = new Options();
    }

    public OptionsBuilder withMode(int mode) {
        options.setMode(mode);
        return this;
    }

    public OptionsBuilder withLimit(int limit) {
        options.setLimit(limit);
        return this;
    }

    public OptionsBuilder withCount(int count) {
        options.setCount(count);
        return this;
    }


    public Options build() {
        return options;
    }

}
